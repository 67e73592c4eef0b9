// Stand-in for OkGo's Progress: written from this app's calls.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes done so far over the total, 0 to 1. */
    public float fraction;
    public long currentSize;
    public long totalSize;
}
