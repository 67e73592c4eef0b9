// Stand-in for the ImagePicker library's ImageItem: written from this app's calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One chosen image: the path of its file. */
public class ImageItem implements Serializable {
    public String path;
}
