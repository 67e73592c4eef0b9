/*
 * Builds a title-less dialog offering to view the chosen image or to cancel. The constructor binds
 * both buttons but wires only cancel, which dismisses the dialog. The page showing the dialog sets
 * tvBtnLook's click itself, so that field is public.
 */
package com.solsaza.yixue.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaza.yixue.R;

/*
 * 描述：已选图片的操作框：查看大图(点击事件由页面设置)、取消
 */
public class LookAndRestImageDialog extends Dialog {

    @BindView(R.id.tv_btn_look)
    public TextView tvBtnLook;
    @BindView(R.id.tv_btn_cancle)
    TextView tvBtnCancle;

    public LookAndRestImageDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView adds content, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_look_and_rest_image);
        ButterKnife.bind(this);
        tvBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
