/*
 * Title-less dialog with start-time, end-time and cancel buttons, all public and bound in the
 * constructor. None gets a listener here, so the page wires every click after creating the dialog,
 * cancel included.
 */
package com.solsaza.yixue.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaza.yixue.R;

/*
 * 描述：选择开始时间或结束时间，点击事件由页面设置
 */
public class SelectDialog extends Dialog {

    @BindView(R.id.btn_start_time)
    public TextView btnStartTime;
    @BindView(R.id.btn_end_time)
    public TextView btnEndTime;
    @BindView(R.id.tv_btn_cancle)
    public TextView tvBtnCancle;

    public SelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select);
        ButterKnife.bind(this);
    }
}
