// Stand-in for SmartRefreshLayout's RefreshLayout api: written from this app's calls. The app
// only receives it in its listeners and calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
