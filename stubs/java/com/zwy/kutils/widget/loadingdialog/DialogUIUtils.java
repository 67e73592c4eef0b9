// Stand-in for KUtils' DialogUIUtils: written from this app's calls. showLoadingHorizontal builds a
// loading dialog (spinner and text side by side); show() shows it and hands back the Dialog.
package com.zwy.kutils.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUIUtils {

    /**
     * @param cancelable        the back key closes it
     * @param outsideTouchable  a touch outside closes it
     * @param whiteBackground   a white box with dark text, else a dark box with white text
     */
    public static Loading showLoadingHorizontal(Context context, CharSequence msg, boolean cancelable,
                                                boolean outsideTouchable, boolean whiteBackground) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(whiteBackground ? Color.WHITE : Color.parseColor("#cc000000"));
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView label = new TextView(context);
        label.setText(msg);
        label.setTextColor(whiteBackground ? Color.DKGRAY : Color.WHITE);
        label.setPadding(pad, 0, 0, 0);
        box.addView(label);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new Loading(dialog);
    }

    public static class Loading {
        private final Dialog dialog;

        Loading(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
