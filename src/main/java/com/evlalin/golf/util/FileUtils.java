/*
 * Creates, writes and reads files under the app's files directory (SDCardRoot) or under
 * caller-given paths, and works out cache paths for downloaded content. Both create methods store
 * the file they make in the static updateFile, so the String writeToSDFromInput overload (and the
 * stream overload, which also calls createFileInSDCard) leaves it pointing at the written file.
 * The write helpers print exceptions instead of throwing, while saveBuffer and getBuffer pass
 * IOException to the caller. getBufferCachedPath turns a URL into a hashed filename and chooses
 * between the internal and external cache directories, depending on whether an SD card is
 * available.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.os.Build;

import com.evlalin.golf.app.SysApp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 此类中封装的是对文件操作的一些方法
 */
public class FileUtils {
    /**
     * Computed once when the class loads and ends with a separator, so callers append a relative
     * path directly: dir "img" and file "a.png" give "<filesDir>/img/a.png".
     */
    public static String SDCardRoot = SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    /**
     * Shared static state that each create method overwrites with the File it just made.
     */
    public static File updateFile;
    /**
     * 在SD卡上创建文件
     */
    public static File createFileInSDCard(String fileName, String dir)
            {
        // createNewFile makes no parent directories, so dir must already exist under SDCardRoot.
        // An IOException is only printed, and the File object is still returned.
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateFile = file;
        return file;

    }


    public static File createFileInDataCard(String fileName, String dir)
    {
        // Same as createFileInSDCard, except dir is a full path and is not placed under
        // SDCardRoot.
        File file = new File(dir + File.separator + fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateFile = file;
        return file;

    }

    /**
     * 在SD卡上创建目录
     *
     * @param dir
     */
    public static File creatSDDir(String dir) {
        File dirFile = new File(SDCardRoot + dir + File.separator);
        // The mkdirs result is ignored, so the File is returned whether or not the directory was
        // made.
        dirFile.mkdirs();
        return dirFile;
    }


    public static File creatDataDir(String dir)
    {
        // dir is taken as a complete path, not relative to SDCardRoot.
        File dirFile = new File(dir + File.separator);
        dirFile.mkdirs();
        return dirFile;
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String dir, String fileName) {
        // Uses the same SDCardRoot/dir/fileName layout that createFileInSDCard builds.
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public static File writeToSDFromInput(String path, String fileName,
                                          InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // Unlike the String overload, this does not create the directory first, so path must
            // already exist.
            file = createFileInSDCard(fileName, path);
             // Append is false, so an existing file is truncated before the copy.
             output = new FileOutputStream(file,
                    false);

            // Copies in 4 KB chunks until read returns -1. The input stream is not closed here and
            // stays with the caller.
            byte buffer[] = new byte[4 * 1024];
            int temp;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    public static File writeToSDFromInput(String path, String fileName, String buffer) {
        File file = null;
        OutputStreamWriter writer = null;
        try {
            // Creates the directory first so createNewFile can succeed on a new path.
            creatSDDir(path);
            file = createFileInSDCard(fileName, path);

            // Append is true, so repeated calls add text to the end of the file; the writer uses
            // the platform default charset.
            FileOutputStream out = new FileOutputStream(file,
                    true);
             writer = new OutputStreamWriter(out);
            writer.write(buffer);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File writeToDataFromInput(String fileName, String buffer, Context context) {
        OutputStreamWriter writer = null;
        try {
            // MODE_APPEND adds to the app-private file instead of replacing it. The method always
            // returns null.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_APPEND);
            writer = new OutputStreamWriter(out);
            writer.write(buffer);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveBuffer(String filePath, byte[] data) throws IOException {
        File saveFile = new File(filePath);
        // Writes only once: if a file already exists at filePath, it is left untouched and data is
        // discarded.
        if (saveFile.exists()) {
            return;
        }
        // filePath must include a directory component for getParentFile to give a directory.
        File parent = saveFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        saveFile.createNewFile();

        FileOutputStream fos = new FileOutputStream(filePath);
        fos.write(data);
        fos.flush();
        fos.close();
    }



    public static byte[] getBuffer(String filePath) throws IOException {
        File file = new File(filePath);
        // A missing file gives null rather than an exception; otherwise the whole content is read
        // 1 KB at a time.
        if (!file.exists()) {
            return null;
        }

        FileInputStream inputSteam = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(inputSteam);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        byte[] temp = new byte[1024];
        int size = 0;
        while ((size = bis.read(temp)) != -1) {
            baos.write(temp, 0, size);
        }

        inputSteam.close();

        bis.close();

        byte[] ret = baos.toByteArray().clone();
        baos.close();
        return ret;
    }

    /**
     * Synchronized across callers. Returns a path only and neither creates nor checks the file. It
     * returns null if hashing fails, or if the external path could not be built while a card is
     * present.
     */
    static synchronized public String getBufferCachedPath(String urlPath, Context context) {
        String waitingDir;
        String filename = null;
        try {
            filename = md5(urlPath);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        String cachedDir_0, cachedDir_1;
        cachedDir_0 = cachedDir_1 = null;
        try {
            cachedDir_0 = context.getCacheDir().getAbsolutePath() + "/"
                    + filename;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cachedDir_1 = FileUtils.getExternalCacheDir(context)
                    + File.separator + filename;
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasSdCard = CommonTool.sdCardIsAvailable();

        // Example: with no SD card this gives "<cacheDir>/<md5>". With a card it gives "<external
        // cache>/cache/<md5>".
        if (!hasSdCard && cachedDir_0 != null) {
            waitingDir = cachedDir_0;
        } else {
            if (cachedDir_1 != null) {
                waitingDir = cachedDir_1;
            } else {
                return null;
            }
        }
        return waitingDir;
    }
    /**
     * 取字符串md5值
     *
     * @param val
     * @return
     */
    private static String md5(String val) {
        return MD5.encode(val);
    }

    public static String getExternalCacheDir(Context context) {
        // On API levels above FROYO, uses the external cache directory plus "/cache". If that
        // throws, for example when no external cache is returned, it falls through to the
        // files-directory path below.
        if (FileUtils.hasExternalCacheDir()) {
            try {
                return context.getExternalCacheDir().getPath() + File.separator
                        + "cache";
            } catch (Exception e) {}
        }

        // Fallback cache path under the app's files directory
        final String cacheDir = "/Android/data/" + context.getPackageName()
                + "/cache/img/";
        return SysApp.getInstance().getFilesDir().getAbsolutePath() + cacheDir;
    }

    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

}
