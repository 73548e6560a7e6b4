/*
 * Pulls a lowercase extension out of a path and checks it against a fixed list of image
 * extensions; isImageFileType relies on getFileNameType returning "" and never null.
 */
package com.evlalin.golf.util;

import java.util.Locale;

/**
 * 按文件扩展名判断媒体类型
 */
public class MediaFileUtils {

    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};

    /**
     * 扩展名（不含点，小写），没有扩展名返回""
     */
    public static String getFileNameType(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "dir.v2/photo" gives "" and not
        // "v2/photo"; "a/b.JPG" gives "jpg", and a trailing dot gives "".
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFileType(String path) {
        String type = getFileNameType(path);
        for (String imageType : IMAGE_TYPES) {
            if (imageType.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
