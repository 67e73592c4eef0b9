/*
 * Builds a horizontal row of three text views (minus, count, plus) in code, with no layout file.
 * Taps on minus and plus both go to onClick, which moves value by one, rewrites the count and then
 * notifies the listener.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 描述：数量加减控件 (- 数量 +)。从1开始，最少为0，数量变化时回调OnAddSubClickListener。
 */
public class addSubView extends LinearLayout implements View.OnClickListener {

    private TextView tvSub;
    private TextView tvNumber;
    private TextView tvAdd;
    /**
     * Only onClick changes this value; nothing else sets it, so the count starts at 1 on every new
     * view.
     */
    private int value = 1;
    private OnAddSubClickListener onAddSubClickListener;

    public addSubView(Context context) {
        this(context, null);
    }

    public addSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // createText appends each view as it is made, so the order of these calls fixes the order
        // on screen: minus, count, plus.
        tvSub = createText(context, "-");
        tvNumber = createText(context, String.valueOf(value));
        tvAdd = createText(context, "+");
        tvSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    private TextView createText(Context context, String text) {
        // This is 30 dp in pixels, truncated: at density 2.75 it is 82 px. It serves as each
        // cell's height and minimum width.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(size);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Any view other than tvSub counts as a plus tap; only tvSub and tvAdd have this listener.
        if (v == tvSub) {
            // At 0, a minus tap returns early, so neither the text nor the listener is told
            // anything.
            if (value <= 0) {
                return;
            }
            value--;
        } else {
            // There is no upper bound, so repeated plus taps keep counting.
            value++;
        }
        tvNumber.setText(String.valueOf(value));
        // The listener hears the new value after the text is updated; for example, a plus tap from
        // 1 reports 2.
        if (onAddSubClickListener != null) {
            onAddSubClickListener.onNumberChange(value);
        }
    }

    public void setOnAddSubClickListener(OnAddSubClickListener onAddSubClickListener) {
        this.onAddSubClickListener = onAddSubClickListener;
    }

    public interface OnAddSubClickListener {
        void onNumberChange(int value);
    }
}
