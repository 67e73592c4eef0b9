// Stand-in for YCDialog's CustomDialogFragment: written from this app's calls. A support
// DialogFragment with a title, an optional message and cancel/ok buttons; a button without its
// listener just closes the dialog. dismissDialogFragment closes the one shown last.
package com.pedaily.yc.ycdialoglib.dialogFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialogFragment extends DialogFragment {
    private static CustomDialogFragment current;

    private FragmentManager fragmentManager;
    private String title;
    private String content;
    private String cancelContent = "取消";
    private String okContent = "确定";
    private int cancelColor = Color.BLACK;
    private int okColor = Color.BLACK;
    private float dimAmount = 0.5f;
    private String tag = "CustomDialogFragment";
    private boolean cancelOutside = true;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    public static CustomDialogFragment create(FragmentManager fragmentManager) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public CustomDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialogFragment setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
        return this;
    }

    public CustomDialogFragment setOkContent(String okContent) {
        this.okContent = okContent;
        return this;
    }

    public CustomDialogFragment setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public CustomDialogFragment setOkColor(int okColor) {
        this.okColor = okColor;
        return this;
    }

    public CustomDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public CustomDialogFragment setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CustomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CustomDialogFragment setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CustomDialogFragment setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    /** Shows it at once, so getDialog() answers right after. */
    public void show() {
        current = this;
        showNow(fragmentManager, tag);
    }

    public static void dismissDialogFragment() {
        if (current != null) {
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);

        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, content == null ? pad : pad / 2);
        box.addView(titleView);
        if (content != null) {
            TextView contentView = new TextView(getActivity());
            contentView.setText(content);
            contentView.setTextColor(Color.DKGRAY);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(pad, 0, pad, pad);
            box.addView(contentView);
        }
        box.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.addView(button(cancelContent, cancelColor, cancelListener),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(line(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(button(okContent, okColor, okListener),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        box.addView(buttons);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(dimAmount);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }

    private View line() {
        View line = new View(getActivity());
        line.setBackgroundColor(Color.LTGRAY);
        return line;
    }

    private TextView button(String text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismissAllowingStateLoss();
            }
        });
        return button;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
