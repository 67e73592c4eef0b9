// Stand-in for the ImagePicker library's CropImageView: written from this app's calls.
package com.lzy.imagepicker.view;

/** Holds the crop frame shapes the picker is told to use. */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
