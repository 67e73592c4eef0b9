// Stand-in for OkGo's CacheMode: written from this app's calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Only the network answers (the default). */
    NO_CACHE,
    /** The cached body (if any) answers first, then the network answers and refreshes the cache. */
    FIRST_CACHE_THEN_REQUEST
}
