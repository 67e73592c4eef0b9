// Stand-in for AllenVersionChecker's APKDownloadListener: written from this app's calls. Called on
// the main thread.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
