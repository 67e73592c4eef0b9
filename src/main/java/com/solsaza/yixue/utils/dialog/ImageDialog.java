/*
 * A dialog with no title that shows the single image view from dialog_image and closes itself when
 * that image is tapped.
 */
package com.solsaza.yixue.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaza.yixue.R;

/*
 * 描述：查看大图，点击图片关闭
 */
public class ImageDialog extends Dialog {

    @BindView(R.id.image_pic)
    public ImageView imagePic;

    public ImageDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);
        // Binding only works after setContentView has created the view. imagePic is public so
        // other code can put a picture into it.
        ButterKnife.bind(this);
        imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
