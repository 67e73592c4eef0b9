// Stand-in for OkGo's HttpParams: written from this app's calls. Text values and files by key.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        List<File> files = fileParams.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParams.put(key, files);
        }
        files.add(file);
    }

    public void put(HttpParams params) {
        urlParams.putAll(params.urlParams);
        for (String key : params.fileParams.keySet()) {
            for (File file : params.fileParams.get(key)) {
                put(key, file);
            }
        }
    }
}
