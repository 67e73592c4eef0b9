/*
 * Thin static wrappers around OkGo that build a GET or POST, attach a tag, optional headers and
 * either form parameters or a body, then start the request asynchronously with the caller's
 * callback. The tag lets callers cancel matching requests through OkGo. The WithCache variants use
 * FIRST_CACHE_THEN_REQUEST with a caller-chosen cache key, so the callback can get cached data
 * first and then the network response. Download methods use FileCallback instead of
 * StringCallback. clearOkgoCahce is the only instance method.
 */
package com.solsaza.yixue.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OkgoUtils {
    /**
     * Same as the overload below, plus request headers.
     */
    public static void getRequest(String url, Object tag, HttpHeaders headermap, HttpParams httpParams, StringCallback stringCallback) {
        GetRequest<String> getRequest = OkGo.<String>get(url);//请求方式和请求url
        getRequest.tag(tag)//请求的 tag, 主要用于取消对应的请求
        .headers(headermap)//请求头
        .params(httpParams).execute(stringCallback);
    }

    public static void getRequest(String url, Object tag, HttpParams httpParams, StringCallback stringCallback) {
        GetRequest<String> getRequest = OkGo.<String>get(url);//请求方式和请求url
        getRequest.tag(tag)//请求的 tag, 主要用于取消对应的请求
                .params(httpParams).execute(stringCallback);
    }

    /**
     * Requests that share a cacheKey read and overwrite the same cache entry, so each kind of
     * request needs a distinct key.
     */
    public static void getRequestWithCache(String url, Object tag, String cachekey, HttpHeaders headermap, Map<String, String> map, StringCallback stringCallback) {
        GetRequest<String> getRequest = OkGo.<String>get(url);//请求方式和请求url
        getRequest.tag(tag)//请求的 tag, 主要用于取消对应的请求
                .cacheKey(cachekey)//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST) //缓存模式：先使用缓存，再请求网络
                .headers(headermap)//请求头
                .params(map).execute(stringCallback);
    }

    /**
     * Sends the map entries as form parameters together with the headers.
     */
    public static void postRequest(String url, Object tag, HttpHeaders headermap, Map<String, String> map, StringCallback stringCallback) {
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag).headers(headermap)//请求头
                .params(map)
                .execute(stringCallback);

    }
    public static void postRequest(String url, Object tag, HttpParams httpParams, StringCallback stringCallback) {
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag)
                .params(httpParams)
                .execute(stringCallback);

    }

    /**
     * POST counterpart of getRequestWithCache, with the same cache-key and cache-mode rules.
     */
    public static void postRequestWithCache(String url, Object tag, String cachekey, HttpHeaders headermap, Map<String, String> map, StringCallback stringCallback) {
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag)
                .cacheKey(cachekey)//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST) //缓存模式：先使用缓存，再请求网络
                .headers(headermap)//请求头
                .params(map)
                .execute(stringCallback);
    }

    /**
     * 将参数集合转为json后以 post 方式上传
     *
     * @param headermap 请求头
     * @param map       请求参数
     */
    public static void upJson(String url, Object tag, HttpHeaders headermap, Map<String, String> map, StringCallback stringCallback) {
        // The map is turned into a JSON object, sent as the request body, and not also sent as
        // form parameters.
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag)
                .headers(headermap)//请求头
                .upJson(jsonObject)
                .execute(stringCallback);
    }

    /**
     * @param headermap 请求头
     * @param upString  上传的字符串
     */
    public static void upString(String url, Object tag, HttpHeaders headermap, String upString, StringCallback stringCallback) {
        // The string is sent unchanged as the raw request body.
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag)
                .headers(headermap)//请求头
                .upString(upString).execute(stringCallback);

    }

    /**
     * The byte array is sent unchanged as the raw request body.
     */
    public static void upBytes(String url, Object tag, HttpHeaders headermap, byte[] bytes, StringCallback stringCallback) {
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag)
                .headers(headermap)//请求头
                .upBytes(bytes).execute(stringCallback);

    }

    /**
     * 上传文件
     *
     * @param headermap 请求集合
     * @param map       请求参数
     */
    public static void upFile(String url, Object tag, HttpHeaders headermap, Map<String, String> map, File file, StringCallback stringCallback) {
        // Sends the map's form parameters and a single file through upFile.
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.tag(tag)
                .headers(headermap)//请求头
                .params(map).upFile(file)
                .execute(stringCallback);

    }

    /**
     * 上传文件
     * @param headermap 请求集合
     * @param key  addFileParams中的key
     * @param files 文件
     */
    public static void upListFile(String url, Object tag, HttpHeaders headermap, Map<String, String> map,String key,List<File> files, StringCallback stringCallback) {
        // Every file in the list is added under the same form key.
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest
                .headers(headermap)//请求头
                .tag(tag)
                .params(map)
                .addFileParams(key, files)
                .execute(stringCallback);

    }

    /**
     * 文件下载
     */
    public static void downLoad(String url, Object tag, HttpHeaders headermap, Map<String, String> map, FileCallback fileCallback) {
        // Typed as File, so the response goes to the FileCallback rather than being read as a
        // string.
        GetRequest<File> getRequest = OkGo.<File>get(url);//请求方式和请求url
        getRequest.tag(tag)//请求的 tag, 主要用于取消对应的请求
                .headers(headermap)//请求头
                .params(map).execute(fileCallback);
    }

    /**
     * 文件下载
     */
    public static void downLoad(String url, FileCallback fileCallback) {
        // No tag, headers or parameters, so this download cannot be cancelled by tag.
        OkGo.<File>get(url)
                .execute(fileCallback);
    }
    /**
     * 清除OkGo默认的数据库的内容和其数据库表中所有的数据
     *
     * @return true 清理成功
     */
    public boolean clearOkgoCahce() {
        // Clears OkGo's whole cache store, including the entries the WithCache methods rely on,
        // and returns the result of CacheManager.clear().
        return CacheManager.getInstance().clear();
    }

}
