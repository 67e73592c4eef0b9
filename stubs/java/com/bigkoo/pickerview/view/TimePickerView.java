// Stand-in for the PickerView library's TimePickerView: written from this app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Columns for the shown parts of year, month, day, hour, minute and second, kept inside the
 * range; 确定 reports the date. Parts that are not shown keep the value of the starting date.
 */
public class TimePickerView extends PickerDialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final boolean centerLabel;
    private final boolean cyclic;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final int[] mins = new int[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean[] type,
                          Calendar start, Calendar end, boolean cyclic, String[] labels, boolean centerLabel) {
        // The divider colour, text colour and text size are fixed here, whereas the library's
        // builder lets a caller set each of them.
        super(context, title, 0xFFDDDDDD, 0xFF000000, 18);
        this.listener = listener;
        this.type = type;
        this.cyclic = cyclic;
        this.labels = labels;
        this.centerLabel = centerLabel;
        this.start = start;
        this.end = end;
        for (int k = 0; k < 6; k++) {
            if (!type[k]) {
                continue;
            }
            final int field = k;
            pickers[k] = addColumn();
            if (centerLabel && labels[k].length() > 0) {
                TextView label = new TextView(context);
                label.setText(labels[k]);
                columns.addView(label);
            }
            pickers[k].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(FIELDS[field], mins[field] + newVal);
                    refresh(field + 1);
                }
            });
        }
        clamp();
        refresh(0);
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refresh(0);
    }

    @Override
    void onConfirm(View confirm) {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), confirm);
        }
    }

    /** Sets one part; the day is kept inside the new month. */
    private void set(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp();
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Refills the columns from part `from` on: each runs from the range's bound where the parts before it meet that bound. */
    private void refresh(int from) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int k = 0; k < 6; k++) {
            int field = FIELDS[k];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            int value = current.get(field);
            if (k >= from && pickers[k] != null) {
                mins[k] = min;
                String[] texts = new String[max - min + 1];
                for (int i = 0; i < texts.length; i++) {
                    int shown = field == Calendar.MONTH ? min + i + 1 : min + i;
                    String text = field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown);
                    texts[i] = centerLabel ? text : text + labels[k];
                }
                fill(pickers[k], texts, value - min);
                pickers[k].setWrapSelectorWheel(cyclic);
            }
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }
}
