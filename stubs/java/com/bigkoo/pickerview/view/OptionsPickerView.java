// Stand-in for the PickerView library's OptionsPickerView: written from this app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One column per level; the second and third columns follow the choice in the column before.
 * 确定 reports the chosen index of each level (0 for a level that is not there).
 */
public class OptionsPickerView<T> extends PickerDialog {
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    /**
     * The columns here are the platform's NumberPicker, whereas the library draws its own wheel
     * views.
     */
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColor, int textSizeSp) {
        super(context, title, dividerColor, textColor, textSizeSp);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        columns.removeAllViews();
        column1 = addColumn();
        column2 = items2 == null ? null : addColumn();
        column3 = items3 == null ? null : addColumn();
        fill(column1, texts(items1), 0);
        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh2();
            }
        });
        if (column2 != null) {
            column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh3();
                }
            });
        }
        refresh2();
    }

    private void refresh2() {
        if (column2 != null) {
            fill(column2, texts(at(items2, column1.getValue())), 0);
        }
        refresh3();
    }

    private void refresh3() {
        if (column3 != null) {
            List<List<T>> level3 = at(items3, column1.getValue());
            fill(column3, texts(at(level3, column2.getValue())), 0);
        }
    }

    @Override
    void onConfirm(View confirm) {
        if (listener != null && column1 != null) {
            listener.onOptionsSelect(column1.getValue(),
                    column2 == null ? 0 : column2.getValue(),
                    column3 == null ? 0 : column3.getValue(), confirm);
        }
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static String[] texts(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = list.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
