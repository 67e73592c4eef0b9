// Stand-in for OkGo's CacheManager: written from this app's calls. An in-memory cache of
// response bodies keyed by the request's cacheKey.
package com.lzy.okgo.db;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, String> bodies = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized String get(String key) {
        return bodies.get(key);
    }

    public synchronized void put(String key, String body) {
        bodies.put(key, body);
    }

    public synchronized boolean clear() {
        bodies.clear();
        return true;
    }
}
