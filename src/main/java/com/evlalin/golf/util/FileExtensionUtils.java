/*
 * Maps files to a MIME type and a list icon, and converts Uris returned by a file picker into
 * filesystem paths. The pre-KitKat route goes straight to getDataColumn. The KitKat route first
 * decodes document Uris by provider authority into a path, a download id or a media table row, and
 * then also ends in getDataColumn, which answers file Uris directly and otherwise reads the _data
 * column.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.content.Intent;

import com.evlalin.golf.R;

import java.io.File;

/**
 * 文件扩展名、MIME类型、图标以及文件选择器返回的Uri转路径
 */
public class FileExtensionUtils {

    /**
     * 扩展名（不含点，小写），如 "pdf"
     */
    public static String getFileType(String path) {
        return MediaFileUtils.getFileNameType(path);
    }

    public static String getMimeType(File file) {
        String mimeType = MediaUtils.getMimeTypeFromExtension(file.getName());
        // Unknown extensions fall back to the wildcard type, so callers always get a non-null MIME
        // type.
        return mimeType == null ? "*/*" : mimeType;
    }

    /**
     * 文件列表里的图标
     */
    public static int getIconResouce(String path) {
        // The path is ignored, and every file gets the same icon.
        return R.drawable.icon_file;
    }

    /**
     * API 19以前：选择器返回的content或file Uri转成路径
     */
    public static String handlePathBeforeKitKat(Activity activity, Intent data) {
        return getDataColumn(activity, data.getData(), null, null);
    }

    /**
     * API 19起：文档Uri（外部存储、下载、媒体）与普通content、file Uri转成路径
     */
    public static String handlePathOnKitKat(Activity activity, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids look like "primary:Download/a.pdf", which gives the external
                // storage directory plus "/Download/a.pdf". Ids on other volumes fall through to
                // null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Ids with the "raw:" prefix already carry the path after it.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id must be numeric: "42" is appended as the row id to the
                    // public downloads Uri, and a non-numeric id returns null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(activity, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // A media id such as "image:42" picks the images table and queries the row whose
                // _id is 42. Unknown types use the generic files table.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return getDataColumn(activity, uri, null, null);
    }

    private static String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // File Uris already carry the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
