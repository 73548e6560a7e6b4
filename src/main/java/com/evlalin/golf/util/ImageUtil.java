/*
 * Bitmap helpers around one output directory: save writes JPEG or PNG files with unique names
 * under getPath, and the download and ratio helpers return their results through saveBitmap. Other
 * methods decode files, convert drawables, shrink a bitmap until its JPEG size fits a limit, and
 * give a content Uri for sharing, preferring the media store entry over FileProvider.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.evlalin.golf.app.SysApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：保存到应用的 golf 目录、缩放、网络图片下载、文件转content Uri（分享用）
 */
public class ImageUtil {

    /**
     * 保存图片、视频的目录：应用文件目录下的 golf
     */
    public static String getPath() {
        // The directory is created on demand, so save can open a file in it directly.
        File dir = new File(SysApp.getInstance().getFilesDir(), "golf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 以JPEG（质量80）保存，返回文件路径，失败返回null
     */
    public static String saveBitmap(Bitmap bitmap) {
        return save(bitmap, Bitmap.CompressFormat.JPEG, 80, ".jpg");
    }

    /**
     * 以PNG无损保存，返回文件路径，失败返回null
     */
    public static String saveBitmapNoCompress(Bitmap bitmap) {
        return save(bitmap, Bitmap.CompressFormat.PNG, 100, ".png");
    }

    private static String save(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String suffix) {
        if (bitmap == null) {
            return null;
        }
        // Names combine the current milliseconds with a random number from 0 to 999, so two saves
        // in the same millisecond are unlikely to collide.
        File file = new File(getPath(), System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件的content Uri：在系统媒体库中时取库中的，否则由应用的 FileProvider 给出（file_paths 含应用文件、缓存和外部存储目录）
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Only images that the media store indexes by this exact absolute path are found here. A
        // match yields the store's own Uri with the row id appended.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A file that is not in the store must exist for FileProvider. The authority is the
        // package name plus ".fileprovider", and the file must sit under a directory the provider
        // declares.
        if (!imageFile.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
    }

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1
        // pixel to keep createBitmap from failing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 下载网络图片，失败返回null（需在子线程调用）
     */
    public static Bitmap net2Bitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect timeout is set. decodeStream returns null for data that is not an
            // image, and that null passes straight to the caller.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载网络图片保存到本地，返回文件路径（需在子线程调用）
     */
    public static String NetBitmapToLocal(String url) {
        // A failed download gives null, which save turns into a null path.
        return saveBitmap(net2Bitmap(url));
    }

    /**
     * 按比例缩小本地图片，使宽不超过maxWidth、高不超过maxHeight，另存后返回新路径；
     * 不需要缩小或读不出时返回原路径
     */
    public static String ratio(String imgPath, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds. Unreadable files report a width of -1 and return
        // the original path.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0 || (width <= maxWidth && height <= maxHeight)) {
            return imgPath;
        }
        float scale = Math.min(maxWidth / width, maxHeight / height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles while the halved size still covers the target, so decoding never
        // drops below it. For 4000 x 3000 with a 1000 x 1000 limit, scale is 0.25 and the target
        // is 1000 x 750. The loop stops at 4, which decodes about 1000 x 750.
        while (width / (options.inSampleSize * 2) >= width * scale && height / (options.inSampleSize * 2) >= height * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(imgPath, options);
        if (sampled == null) {
            return imgPath;
        }
        // The exact resize to the target comes last. Sides are clamped to 1 so that extreme ratios
        // cannot yield a zero side.
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, Math.max(1, (int) (width * scale)),
                Math.max(1, (int) (height * scale)), true);
        String path = saveBitmap(scaled);
        return path == null ? imgPath : path;
    }

    /**
     * 等比缩小图片，直到JPEG压缩后不超过maxSizeKB千字节（微信分享缩略图的大小限制）
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSizeKB) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        // Each pass shrinks both sides to 80 percent, about 64 percent of the pixels, and then
        // measures again. The 1-pixel floor ends the loop even if the limit is never met.
        while (sizeKB(result) > maxSizeKB && result.getWidth() > 1 && result.getHeight() > 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(0.8f, 0.8f);
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        }
        return result;
    }

    private static double sizeKB(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size() / 1024.0;
    }
}
