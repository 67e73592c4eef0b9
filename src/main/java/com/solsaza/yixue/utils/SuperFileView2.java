/*
 * A frame holding a single centred text view that reports a document's name, size and type. The
 * screen registers an OnGetFilePathListener. show() hands this view to that listener, which is
 * expected to pass a File back through displayFile. Until then the text reads 文档加载中..., and
 * onStopDisplay blanks it.
 */
package com.solsaza.yixue.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/*
 * 描述：文档查看控件。show()时通过OnGetFilePathListener向页面要文件路径，
 * displayFile(File)显示已下载文档的名称、大小和类型。
 */
public class SuperFileView2 extends FrameLayout {

    private TextView tvFileInfo;
    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvFileInfo = new TextView(context);
        tvFileInfo.setTextColor(Color.parseColor("#333333"));
        tvFileInfo.setTextSize(16);
        tvFileInfo.setGravity(Gravity.CENTER);
        tvFileInfo.setText("文档加载中...");
        addView(tvFileInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener mOnGetFilePathListener) {
        this.mOnGetFilePathListener = mOnGetFilePathListener;
    }

    public void show() {
        // Without a listener, show() does nothing and the loading text stays on screen.
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File mFile) {
        // A null file and a path that does not exist both end up in the 文件不存在 branch.
        if (mFile != null && mFile.exists()) {
            String type = Md5Tool.getFileType(mFile.getName());
            // Formatter.formatFileSize turns the byte count into a short form with a unit such as
            // KB or MB. An empty type string from Md5Tool.getFileType is shown as 未知.
            tvFileInfo.setText("文件名称：" + mFile.getName()
                    + "\n文件大小：" + Formatter.formatFileSize(getContext(), mFile.length())
                    + "\n文件类型：" + (type.length() > 0 ? type : "未知"));
        } else {
            tvFileInfo.setText("文件不存在");
        }
    }

    public void onStopDisplay() {
        tvFileInfo.setText("");
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
