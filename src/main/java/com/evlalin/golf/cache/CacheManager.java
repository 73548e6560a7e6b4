/*
 * Keeps each cached string as a UTF-8 file under a results folder of the app cache directory; both
 * saveObject and readObject go through cacheFile, so one key always maps to one file.
 */
package com.evlalin.golf.cache;

import android.content.Context;

import com.evlalin.golf.util.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 接口返回数据的本地缓存
 * key 一般为 请求码 + "_" + 请求参数，值为服务器返回的原文，存于应用的缓存目录，无网络时读取
 */
public class CacheManager {

    public static void saveObject(Context context, String value, String key) {
        try {
            // Files.write creates the file or truncates an existing one, so saving under a key
            // replaces the earlier value.
            Files.write(cacheFile(context, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public static String readObject(Context context, String key) {
        File file = cacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File cacheFile(Context context, String key) {
        // mkdirs runs on every call so the folder is back even after the cache directory was
        // cleared.
        File dir = new File(context.getCacheDir(), "results");
        dir.mkdirs();
        return new File(dir, MD5.encode(key));
    }
}
