// Stand-in for the LFilePicker library's LFilePicker: written from this app's calls.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

/**
 * Opens LFilePickerActivity for a result; the chosen files come back under "paths"
 * (a String ArrayList) with RESULT_OK.
 */
public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String startPath;
    private String title = "选择文件";
    private String titleColor = "#ffffff";
    private String[] fileFilter;
    private boolean mutilyMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The stand-in list has no icons, so every style looks the same. */
    public LFilePicker withIconStyle(int style) {
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public LFilePicker withTitleColor(String color) {
        titleColor = color;
        return this;
    }

    /** Only files whose names end with one of these (case ignored) are listed; folders always are. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        intent.putExtra(LFilePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(LFilePickerActivity.EXTRA_TITLE_COLOR, titleColor);
        intent.putExtra(LFilePickerActivity.EXTRA_FILTER, fileFilter);
        intent.putExtra(LFilePickerActivity.EXTRA_MULTI, mutilyMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
