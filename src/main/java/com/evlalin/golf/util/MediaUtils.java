/*
 * Finds MIME types either by sniffing a file's first bytes or from its extension, and copies a
 * local image or video into the shared MediaStore collection. syncMediaToGallery expects a MIME
 * type like the ones the two lookups return.
 */
package com.evlalin.golf.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 媒体文件的MIME类型与同步到系统相册
 */
public class MediaUtils {

    /**
     * 按文件内容判断MIME类型，判断不出返回null
     */
    public static String getMimeType(Context context, String path) {
        if (path == null) {
            return null;
        }
        // The buffered wrapper supplies mark/reset, which guessContentTypeFromStream needs to peek
        // at the header and rewind; a missing or unreadable file lands in the catch and gives
        // null.
        try (InputStream in = new java.io.BufferedInputStream(new FileInputStream(path))) {
            return URLConnection.guessContentTypeFromStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按扩展名判断MIME类型
     */
    public static String getMimeTypeFromExtension(String path) {
        String extension = MediaFileUtils.getFileNameType(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // MimeTypeMap sees only the extension; when it knows none, including an empty one, the
        // JDK's name-based table is tried on the whole path, and the result can still be null.
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(path);
        }
        return mimeType;
    }

    /**
     * 把图片或视频文件复制进系统媒体库，使其出现在相册中
     */
    public static void syncMediaToGallery(Context context, String path, String mimeType) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Only types starting with "video" go to the video collection; null and every other type,
        // audio included, are inserted as images.
        boolean isVideo = mimeType != null && mimeType.startsWith("video");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            Uri uri = context.getContentResolver().insert(collection, values);
            // A null URI means the resolver made no row, so there is nowhere to write and nothing
            // is copied.
            if (uri == null) {
                return;
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no sign that the file did not reach the
            // gallery.
            e.printStackTrace();
        }
    }
}
