/*
 * Wraps a Captcha view in a dialog. The constructor leaves the dialog empty, and init() removes
 * the title, sets the layout and binds captCha. Until init runs, captCha stays null.
 */
package com.solsaza.yixue.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luozm.captcha.Captcha;
import com.solsaza.yixue.R;

/*
 * 描述：发送验证码前的滑动验证。先init()再show()，验证结果由页面通过captCha的监听处理
 */
public class YanZhengDialog extends Dialog {

    @BindView(R.id.capt_cha)
    public Captcha captCha;

    public YanZhengDialog(Context context) {
        super(context);
    }

    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yan_zheng);
        ButterKnife.bind(this);
    }
}
