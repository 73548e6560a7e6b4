/*
 * Static helpers for the app's image and media work: picking or shooting a photo and passing it to
 * the system crop screen, caching downloaded images and videos in private app directories,
 * multipart form posts to server endpoints named in string resources, and uploads through the
 * Qiniu SDK. Picker and camera requests start activities whose results the host activity must pass
 * back into onActivityResult here, which forwards them to startCrop; the request codes 1115 to
 * 1117 link those steps. Network helpers start a new Thread per call and call their listeners on
 * that worker thread, while downloadApk and the three-argument getImageURI block the caller and
 * report progress to a Handler as what=1000 messages. Download caches are keyed by an MD5 of the
 * URL and trust a file only after GotyeService has recorded its download as successful. The
 * remaining methods decode, downsample, rotate, watermark and recompress bitmaps locally.
 */
package com.evlalin.golf.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.view.BFPopView;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageHelper {

    /**
     * Request codes passed to startActivityForResult. The host activity's onActivityResult must
     * hand the same codes back, so the switch there can tell a gallery pick from a camera shot.
     * CROP_BIG_PICTURE marks the crop screen's result, and that switch leaves it untouched.
     */
    public static final int CHOOSE_BIG_PICTURE = 1115;
    public static final int TAKE_BIG_PICTURE = 1116;
    public static final int CROP_BIG_PICTURE = 1117;
    /**
     * Crop output target in the app's internal files dir. It is built in a static initializer, so
     * SysApp.getInstance() must already return the application when this class is first used, or
     * class loading fails. Every crop writes the same temp.jpg, so two crops running at once share
     * one file.
     */
    private static File cropFile = new File(SysApp.getInstance().getFilesDir().getAbsolutePath(), "temp.jpg");
    private static Uri imageCropUri = Uri.fromFile(cropFile);

    /**
     * Reads a cached logo from the private Images dir. The name joins gameId and shortVersionName
     * with no separator, so game 12 with "v3" maps to 12v3.jpg, the path saveLocalLogo and
     * saveLocalLogoEx write. Returns null when the file is absent or cannot be opened, and
     * decodeStream also yields null for bytes it cannot decode.
     */
    public static Bitmap getLocalLogo(int gameId, String shortVersionName) {
        String filepath = SysApp.sysApp.getDir("Images", Context.MODE_PRIVATE).getPath() + "/" + gameId + shortVersionName + ".jpg";
        File file = new File(filepath);
        if (file.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("pk", "load " + filepath);
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Byte-for-byte copy through a 1444-byte buffer. A missing source does nothing, an existing
     * target is overwritten, and any I/O error is only printed, so the caller cannot tell whether
     * the copy happened.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an existing file to the Images-dir path that getLocalLogo reads, which makes it the
     * cached logo for that gameId and shortVersionName pair.
     */
    public static void saveLocalLogo(int gameId, String shortVersionName, String oldfilepath) {
        String filepath = SysApp.sysApp.getDir("Images", Context.MODE_PRIVATE).getPath() + "/" + gameId + shortVersionName + ".jpg";
        copyFile(oldfilepath, filepath);
        Log.i("pk", "已经保存");
    }

    /**
     * Writes a logo from a bitmap to the getLocalLogo path. The bytes are PNG even though the name
     * ends in .jpg. BitmapFactory detects the format from the content, so getLocalLogo still reads
     * them, and the quality argument has no effect on lossless PNG. A null bitmap throws
     * NullPointerException, which these catches do not cover.
     */
    public static void saveLocalLogoEx(int gameId, String shortVersionName, Bitmap bitmap) {
        String filepath = SysApp.sysApp.getDir("Images", Context.MODE_PRIVATE).getPath() + "/" + gameId + shortVersionName + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(filepath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            Log.i("pk", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback pair for the multipart uploads below. Both are called on the upload's worker
     * thread, so UI work must be posted to the main thread. onSecusses receives the raw response
     * body as a String, and the caller's object comes back only through onError.
     */
    public interface UploadImageListener {
        void onSecusses(Object object);

        void onError(Exception e, Object object);
    }

    /**
     * Posts one image to the getUploadImageURL endpoint on a new thread, as multipart parts
     * fileName, fileData and jsonStr. gameId only picks the JSON key: 0 sends {"userName":
     * gameSuffix}, any other value sends {"groupNo": gameSuffix}, and gameId itself is never sent.
     * Any exception, such as a missing file or a network failure, goes to onError. A response with
     * any HTTP status that carries a body goes to onSecusses.
     */
    public static void uploadImage(final String imagePath, final int gameId, final String gameSuffix,
                                   final UploadImageListener listener, final Object object) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.i("pk", "start");
                    // A new DefaultHttpClient for each call, so uploads share no connections or
                    // cookie store.
                    HttpClient httpClient = new DefaultHttpClient();
                    httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

                    HttpPost httpPost = new HttpPost(SysApp.sysApp.getResources().getString(R.string.getUploadImageURL));

                    MultipartEntity multipartEntity = new MultipartEntity();
                    File file = new File(imagePath);
                    StringBody filename = new StringBody(file.getName());
                    multipartEntity.addPart("fileName", filename);
                    FileBody fileBody = new FileBody(file, "image/jpg");
                    // 把文件加到HTTP的post请求中
                    multipartEntity.addPart("fileData", fileBody);

                    StringBody jsonStr = null;
                    JSONObject json = new JSONObject();
                    if (gameId == 0) {
                        json.put("userName", gameSuffix);
                    } else {
                        json.put("groupNo", gameSuffix);
                    }
                    jsonStr = new StringBody(json.toJSONString());
                    Log.i("pk", "" + jsonStr);
                    multipartEntity.addPart("jsonStr", jsonStr);

                    // 发送请求
                    httpPost.setEntity(multipartEntity);
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("pk", "response");
                    InputStream is = response.getEntity().getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while (true) {
                        int next = is.read();
                        if (next == -1) {
                            break;
                        }
                        baos.write(next);
                    }
                    // The body was read one byte at a time until -1; toString() decodes those
                    // bytes with the platform default charset.
                    String result = baos.toString();
                    listener.onSecusses(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, object);
                }
            }

            ;
        }.start();

    }

    public interface LoadImageListener {
        void onSecusses(Bitmap bitmap, Object object);

        void onError(Exception e, Object object);
    }

    /**
     * Downloads and decodes an image on a new thread, with a 5-second connect timeout. Any status
     * other than 200 reaches onError as an Exception with the message "time out", whatever the
     * real status. A 200 response whose bytes cannot be decoded reaches onSecusses with a null
     * bitmap. Both callbacks run on the worker thread.
     */
    public static void loadImageFromUrl(final String uri, final LoadImageListener listener, final Object object) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(uri);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url
                            .openConnection();
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");
                    if (httpURLConnection.getResponseCode() == 200) {
                        InputStream is = httpURLConnection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        listener.onSecusses(bitmap, object);
                    } else {
                        throw new Exception("time out");
                    }
                } catch (Exception e) {
                    listener.onError(e, object);
                }
            }

            ;
        }.start();
    }

    /**
     * Asks for permission to read storage, then opens the system gallery with ACTION_PICK. The
     * chosen image comes back to the activity under CHOOSE_BIG_PICTURE, and onActivityResult here
     * turns it into a crop request. The activity must be an AppCompatActivity, because
     * RxPermissions is built from that cast. If the user refuses,
     * TDevice.getAppDetailSettingIntent is shown with the explanatory texts.
     */
    public static void takeImageFromLocal(final Activity activity, final int aspectX, final int aspectY, final String imagePath) {
        RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                    } else {
                        TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机存储权限", "\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });

    }

    /**
     * Same flow as the four-argument overload: the picked image comes back under
     * CHOOSE_BIG_PICTURE and is cropped from onActivityResult.
     */
    public static void takeImageFromLocal(Activity activity, int aspectX, int aspectY, String imagePath,int outputX, int outputY) {
        RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                    } else {
                        TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机存储权限", "\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }


    /**
     * Requests camera, audio and both storage permissions at once, and RxPermissions emits true
     * only when all four are granted. The camera app writes the shot to temp.jpg at the root of
     * external storage. onActivityResult rebuilds that location under TAKE_BIG_PICTURE, so the
     * file name and provider authority must match in both places.
     */
    public static void takeImageFromCamera(Activity activity, int aspectX, int aspectY, String imagePath) {
        RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) activity);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(activity, "com.evlalin.golf.fileprovider",
                                            new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));

                        }
                        activity.startActivityForResult(intent, TAKE_BIG_PICTURE);
                    } else {
                        TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });

    }

    /**
     * Passes picker and camera results to startCrop and returns null in every branch. A cancelled
     * or failed result returns before any work is done. CHOOSE_BIG_PICTURE crops the URI the
     * gallery returned. TAKE_BIG_PICTURE rebuilds the temp.jpg URI that takeImageFromCamera gave
     * the camera as its output, because the shot was written to that file. Other codes fall
     * through the switch.
     */
    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, boolean bHeadImage) {
        if (resultCode != Activity.RESULT_OK)
            return null;
        switch (requestCode) {
            case CHOOSE_BIG_PICTURE:
                // data is read without a null check, so a RESULT_OK pick must carry an Intent.
                Uri uri = data.getData();
                startCrop(activity, uri, bHeadImage);
                break;
            case TAKE_BIG_PICTURE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.evlalin.golf.fileprovider",
                            new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                    startCrop(activity, contentUri, bHeadImage);
                } else {
                    Uri uri2 = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                    startCrop(activity, uri2, bHeadImage);
                }
                break;
        }
        return null;
    }

    /**
     * Opens the system crop activity on the given image. bHeadImage picks a 1:1 crop box with a
     * 400x400 output; otherwise a 5:2 box with the larger output size set below is used. The
     * read-URI grant lets the crop app open FileProvider content URIs. The cropped JPEG goes to
     * imageCropUri in the app's files dir, and return-data asks for it in the result Intent too,
     * under CROP_BIG_PICTURE.
     */
    private static void startCrop(Activity activity, Uri imageFileUri, boolean bHeadImage) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageFileUri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        if (bHeadImage) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
        } else {
            intent.putExtra("aspectX", 5);
            intent.putExtra("aspectY", 2);
            intent.putExtra("outputX", 1000);
            intent.putExtra("outputY", 500);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, CROP_BIG_PICTURE);
    }

    /**
     * Encodes the bitmap as JPEG at quality 70, creating or overwriting iconFilepath; failures are
     * only printed.
     */
    public static void saveImage(Bitmap bitmap, String iconFilepath) {
        FileOutputStream out = null;
        File file = new File(iconFilepath);
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过解析uri来获取bitmap
     */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap;
        ContentResolver cr = SysApp.sysApp.getContentResolver();
        try {
            bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Builds a chooser in a BFPopView attached to layout: a white vertical list of 45dp rows for
     * gallery, camera and cancel, with 1-pixel grey lines between them. Each option holds the
     * popup in its view tag, so its click handler can close it after starting the permission
     * request. That request goes on asynchronously after the popup has closed, and its result
     * reaches the activity under the request codes above.
     */
    public static void startTakeImageView(Activity activity, RelativeLayout layout, final int aspectX, final int aspectY, final String imagePath) {
        final Activity fActivity = activity;
        final BFPopView popupView = new BFPopView();
        LinearLayout ll = new LinearLayout(activity);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llp);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(0xffffffff);
        popupView.setContentView(ll);

        // Row height in pixels for 45dp on this device's density, shared by all three rows.
        int itemHeight = CommonTool.dip2px(fActivity, 45);
        {
            View lineView = new View(fActivity);
            lineView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1));
            lineView.setBackgroundColor(Color.rgb(200, 200, 200));
            ll.addView(lineView);
        }
        {
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    itemHeight);
            TextView tv = new TextView(fActivity);
            tv.setText("从本地相册选择");
            tv.setTextColor(0xff000000);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(pp);
            tv.setTag(popupView);
            tv.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    takeImageFromLocal(fActivity, aspectX, aspectY, imagePath);
                    BFPopView pw = (BFPopView) v.getTag();
                    pw.close();
                }
            });
            ll.addView(tv);
        }
        {
            View lineView = new View(fActivity);
            lineView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1));
            lineView.setBackgroundColor(Color.rgb(200, 200, 200));
            ll.addView(lineView);
        }
        {
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, itemHeight);
            TextView tv = new TextView(fActivity);
            tv.setText("拍照并选择");
            tv.setTextColor(0xff000000);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(pp);
            tv.setTag(popupView);
            tv.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    takeImageFromCamera(fActivity, aspectX, aspectY, imagePath);
                    BFPopView pw = (BFPopView) v.getTag();
                    pw.close();
                }
            });
            ll.addView(tv);
        }
        {
            View lineView = new View(fActivity);
            lineView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1));
            lineView.setBackgroundColor(Color.rgb(200, 200, 200));
            ll.addView(lineView);
        }
        {
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, itemHeight);
            TextView tv = new TextView(fActivity);
            tv.setText("取消");
            tv.setTextColor(0xff000000);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(pp);
            ll.addView(tv);

        }

        popupView.showIn(layout);
    }


    /**
     * Overload that posts one picture for a balls application to the createBallsPictureRequire
     * endpoint. The parts are file, ballsId, ballsPicType, pictureId and the logged-in userName.
     * The numeric ids are sent as decimal strings, so ballsApplyId 42 becomes "42".
     * SysModel.getUserInfo() must be non-null here; otherwise the NullPointerException goes to
     * onError.
     */
    public static void uploadImage(final String imagePath, final int type, final long ballsApplyId, final long pictureId,
                                   final UploadImageListener listener, final Object object) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

                    HttpPost httpPost = new HttpPost(SysApp.sysApp.getResources().getString(R.string.createBallsPictureRequire));

                    MultipartEntity multipartEntity = new MultipartEntity();
                    File file = new File(imagePath);
                    FileBody fileBody = new FileBody(file, "image/jpg");
                    // 把文件加到HTTP的post请求中
                    multipartEntity.addPart("file", fileBody);

                    StringBody ballsIdStr = new StringBody("" + ballsApplyId);
                    multipartEntity.addPart("ballsId", ballsIdStr);

                    StringBody ballsPicTypeStr = new StringBody("" + type);
                    multipartEntity.addPart("ballsPicType", ballsPicTypeStr);

                    StringBody pictureIdStr = new StringBody("" + pictureId);
                    multipartEntity.addPart("pictureId", pictureIdStr);

                    StringBody userNameStr = new StringBody(SysModel.getUserInfo().getUserName());
                    multipartEntity.addPart("userName", userNameStr);

                    // 发送请求
                    httpPost.setEntity(multipartEntity);
                    HttpResponse response = httpClient.execute(httpPost);
                    InputStream is = response.getEntity().getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while (true) {
                        int next = is.read();
                        if (next == -1) {
                            break;
                        }
                        baos.write(next);
                    }
                    String result = baos.toString();
                    listener.onSecusses(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, object);
                }
            }

            ;
        }.start();
    }

    /**
     * Creates a balls application in one multipart request to createBallsApplyRequire. It sends
     * three images, all under the part name file, plus text fields. Free-text fields are encoded
     * as UTF-8, and the requirement, day and instruction lists are sent as JSON strings. The
     * result and errors reach the listener the same way as in the other uploads.
     */
    public static void uploadImage2(final String fileFront, final String fileRight, final String fileLeft, final String groupNo, final String content, final String ballsApplyId, final String name,
                                    final String startTime, final String endTime, final String address, final String applyPlayers, final String scopes, final String linkMan, final String linkPhone,
                                    final List<RequiresBean> requiresBean, final List<DaysBean> daysBeans, final String sponsor, final List<BallsInstruction> contentsBean, final String isNeedFee, final String isNeedRandom, final String randomCode,
                                    final UploadImageListener listener, final Object object) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    // HTTP/1.0 together with the Connection: Close header below tells the server
                    // not to keep the connection open after this response.
                    httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_0);
                    HttpPost httpPost = new HttpPost(SysApp.sysApp.getResources().getString(R.string.createBallsApplyRequire));

                    MultipartEntity multipartEntity = new MultipartEntity();
                    httpPost.addHeader("Connection", "Close");
                    //用于json对象
                    String str = JSON.toJSONString(requiresBean, SerializerFeature.DisableCircularReferenceDetect);
                    String strDays = JSON.toJSONString(daysBeans, SerializerFeature.DisableCircularReferenceDetect);

                    File file1 = new File(fileFront);
                    File file2 = new File(fileRight);
                    File file3 = new File(fileLeft);
                    // The same part name is repeated, so three parts named file go out in the
                    // order front, right, left, and the server receives them in that order.
                    multipartEntity.addPart("file", new FileBody(file1, "image/jpg"));
                    multipartEntity.addPart("file", new FileBody(file2, "image/jpg"));
                    multipartEntity.addPart("file", new FileBody(file3, "image/jpg"));

                    multipartEntity.addPart("userName", new StringBody(SysModel.getUserInfo().getUserName()));
                    multipartEntity.addPart("groupNo", new StringBody(groupNo));
                    multipartEntity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
                    multipartEntity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
                    multipartEntity.addPart("ballsApplyId", new StringBody(ballsApplyId));
                    multipartEntity.addPart("startTime", new StringBody(startTime));
                    multipartEntity.addPart("endTime", new StringBody(endTime));
                    multipartEntity.addPart("address", new StringBody(address, Charset.forName("UTF-8")));
                    multipartEntity.addPart("applyPlayers", new StringBody(applyPlayers, Charset.forName("UTF-8")));
                    multipartEntity.addPart("linkMan", new StringBody(linkMan, Charset.forName("UTF-8")));
                    multipartEntity.addPart("linkPhone", new StringBody(linkPhone));
                    multipartEntity.addPart("sponsor", new StringBody(sponsor, Charset.forName("UTF-8")));
                    multipartEntity.addPart("requires", new StringBody(str, Charset.forName("UTF-8")));
                    multipartEntity.addPart("rounds", new StringBody(strDays, Charset.forName("UTF-8")));
                    multipartEntity.addPart("scopes", new StringBody(scopes, Charset.forName("UTF-8")));
                    multipartEntity.addPart("contents", new StringBody(JSON.toJSONString(contentsBean), Charset.forName("UTF-8")));

                    multipartEntity.addPart("isNeedFee", new StringBody(isNeedFee));
                    multipartEntity.addPart("isNeedRandom", new StringBody(isNeedRandom));
                    multipartEntity.addPart("randomCode", new StringBody(randomCode));

                    // 发送请求
                    httpPost.setEntity(multipartEntity);
                    HttpResponse response = httpClient.execute(httpPost);
                    InputStream is = response.getEntity().getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while (true) {
                        int next = is.read();
                        if (next == -1) {
                            break;
                        }
                        baos.write(next);
                    }
                    String result = baos.toString();
                    listener.onSecusses(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, object);
                }
            }

            ;
        }.start();
    }

    /**
     * Edits an existing balls application at modifyBallsApply. It sends the same text and JSON
     * fields as uploadImage2, but no image parts and no fee or random-code fields.
     * modifyUploadImage is the counterpart that replaces a picture.
     */
    public static void uploadImage3(final String groupNo, final String content, final String ballsApplyId, final String name,
                                    final String startTime, final String endTime, final String address, final String scopes, final String linkMan, final String linkPhone,
                                    final List<RequiresBean> requiresBean, final List<DaysBean> daysBeans, final String sponsor, final List<BallsInstruction> contentsBean,
                                    final UploadImageListener listener, final Object object) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_0);
                    HttpPost httpPost = new HttpPost(SysApp.sysApp.getResources().getString(R.string.modifyBallsApply));

                    MultipartEntity multipartEntity = new MultipartEntity();
                    //用于json对象
                    String strRequires = JSON.toJSONString(requiresBean);
                    String strDays = JSON.toJSONString(daysBeans);

                    multipartEntity.addPart("userName", new StringBody(SysModel.getUserInfo().getUserName()));
                    multipartEntity.addPart("groupNo", new StringBody(groupNo));
                    multipartEntity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
                    multipartEntity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
                    multipartEntity.addPart("ballsApplyId", new StringBody(ballsApplyId));
                    multipartEntity.addPart("startTime", new StringBody(startTime));
                    multipartEntity.addPart("endTime", new StringBody(endTime));
                    multipartEntity.addPart("address", new StringBody(address, Charset.forName("UTF-8")));
                    multipartEntity.addPart("linkMan", new StringBody(linkMan, Charset.forName("UTF-8")));
                    multipartEntity.addPart("linkPhone", new StringBody(linkPhone));
                    multipartEntity.addPart("sponsor", new StringBody(sponsor, Charset.forName("UTF-8")));
                    multipartEntity.addPart("requires", new StringBody(strRequires));
                    multipartEntity.addPart("rounds", new StringBody(strDays, Charset.forName("UTF-8")));
                    multipartEntity.addPart("scopes", new StringBody(scopes));
                    multipartEntity.addPart("contents", new StringBody(JSON.toJSONString(contentsBean), Charset.forName("UTF-8")));

                    // 发送请求
                    httpPost.setEntity(multipartEntity);
                    HttpResponse response = httpClient.execute(httpPost);
                    InputStream is = response.getEntity().getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while (true) {
                        int next = is.read();
                        if (next == -1) {
                            break;
                        }
                        baos.write(next);
                    }
                    String result = baos.toString();
                    listener.onSecusses(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, object);
                }
            }

            ;
        }.start();
    }

    //修改报名图片
    public static void modifyUploadImage(final String imagePath, final int type, final String ballsApplyId,
                                         final UploadImageListener listener, final Object object) {
        // Replaces one picture of an existing application at modifyBallsApplyPic. Unlike the
        // long-id overload of uploadImage, it takes ballsApplyId as a string, sends it under the
        // part name ballsApplyId, and sends no pictureId.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_0);
                    HttpPost httpPost = new HttpPost(SysApp.sysApp.getResources().getString(R.string.modifyBallsApplyPic));

                    MultipartEntity multipartEntity = new MultipartEntity();
                    File file = new File(imagePath);
                    FileBody fileMain = new FileBody(file, "image/jpg");
                    // 把文件加到HTTP的post请求中
                    multipartEntity.addPart("file", fileMain);

                    StringBody ballsIdStr = new StringBody(ballsApplyId);
                    multipartEntity.addPart("ballsApplyId", ballsIdStr);

                    StringBody ballsPicTypeStr = new StringBody("" + type);
                    multipartEntity.addPart("ballsPicType", ballsPicTypeStr);

                    StringBody userNameStr = new StringBody(SysModel.getUserInfo().getUserName());
                    multipartEntity.addPart("userName", userNameStr);

                    // 发送请求
                    httpPost.setEntity(multipartEntity);
                    HttpResponse response = httpClient.execute(httpPost);
                    InputStream is = response.getEntity().getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while (true) {
                        int next = is.read();
                        if (next == -1) {
                            break;
                        }
                        baos.write(next);
                    }
                    String result = baos.toString();
                    listener.onSecusses(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, object);
                }
            }

            ;
        }.start();
    }

    /**
     * Downloads url into root_path/filename on the calling thread, creating missing directories
     * first. It must therefore not run on the main thread, where Android rejects network calls.
     * Returns the absolute path, or null for any status other than 200. Connection and I/O errors
     * propagate to the caller, and the handler must be non-null.
     */
    public static String downloadApk(String url, String root_path, String filename, Handler handler) throws Exception {
        File filePath = new File(root_path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File apkfile = new File(root_path, filename);
        URL url_apk = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url_apk.openConnection();
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        if (httpURLConnection.getResponseCode() == 200) {
            InputStream is = httpURLConnection.getInputStream();
            FileOutputStream fos = new FileOutputStream(apkfile);
            int length = 0;
            byte[] buffer = new byte[1024];
            double percent = 0;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
                // Each chunk adds length / contentLength * 100 to the running total. For a
                // 4096-byte file read in full 1024-byte chunks, arg1 runs 25, 50, 75, 100, and one
                // more message with arg1 100 follows the loop.
                double curPercent = percent + (double) length / (double) httpURLConnection.getContentLength() * 100;
                percent = curPercent;
                Message msg = new Message();
                msg.what = 1000;
                msg.arg1 = (int) curPercent;
                handler.sendMessage(msg);
            }
            is.close();
            fos.close();
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 100;
            handler.sendMessage(msg);
            return apkfile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Cache lookup for a remote image: the file name is MD5.encode of the url plus .png, in the
     * private Images dir. A file counts only after GotyeService has marked its name as downloaded.
     * A file that is present without that mark is treated as incomplete and deleted. On a miss the
     * method returns null at once, so callers must ask again later to get the path.
     */
    public static String getImageURI(String url) throws Exception {
        String filename = MD5.encode(url) + ".png";
        File filePath = SysApp.sysApp.getDir("Images", Context.MODE_PRIVATE);
        File imagefile = new File(filePath.getPath() + "/", filename);
        if (imagefile.exists()) {
            if (GotyeService.getFileDownloadIsSucess(filename)) {
                return imagefile.getAbsolutePath();
            } else {
                imagefile.delete();
            }
        }
        // Each miss starts a new thread, so repeated calls before the first download finishes
        // fetch the same file again into the same path.
        new DownLoadImageThread(url, imagefile, filename).start();
        return null;
    }

    /**
     * Same cache scheme for videos, using .mp4 names in the private Videos dir and the same
     * download thread class.
     */
    public static String getVideoURI(String url) throws Exception {
        String filename = MD5.encode(url) + ".mp4";
        File filePath = SysApp.sysApp.getDir("Videos", Context.MODE_PRIVATE);
        File imagefile = new File(filePath.getPath() + "/", filename);
        if (imagefile.exists()) {
            if (GotyeService.getFileDownloadIsSucess(filename)) {
                return imagefile.getAbsolutePath();
            } else {
                imagefile.delete();
            }
        }
        new DownLoadImageThread(url, imagefile, filename).start();
        return null;
    }

    /**
     * Background download for getImageURI and getVideoURI. The success mark is recorded only after
     * the whole body is written and both streams are closed, which is how those lookups tell a
     * finished file from a partial one. Errors and non-200 responses leave no mark, so the next
     * lookup deletes any partial file and starts again.
     */
    static class DownLoadImageThread extends Thread {
        String url;
        File file;
        String name;
        Handler handler;

        public DownLoadImageThread(String url, File file, String name) {
            this.url = url;
            this.file = file;
            this.name = name;
        }

        @Override
        public void run() {
            try {
                URL new_url = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) new_url.openConnection();
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                if (httpURLConnection.getResponseCode() == 200) {
                    InputStream is = httpURLConnection.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    int length = 0;
                    byte[] buffer = new byte[1024];
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    is.close();
                    fos.close();
                    GotyeService.setFileDownloadSucess(name);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous variant that downloads into fileDir and reports progress to handler. A cache hit
     * sends one message with what=1000, arg1=100 and arg2=2, and returns the path without any
     * network access. Returns null on a non-200 status; other failures throw to the caller.
     */
    public static String getImageURI(String url, File fileDir, Handler handler) throws Exception {
        String filename;
        // URLs with this prefix always get a .jpg name. Otherwise the extension is taken from the
        // last '.', so a url ending in a.png gives the MD5 plus .png. If that is not an image
        // type, a timestamp to the second is added, so such a URL is normally downloaded again on
        // each call. A url with no '.' at all makes substring(-1) throw.
        if (url.startsWith("http://rongcloud-image")) {
            filename = MD5.encode(url) + ".jpg";
        } else {
            filename = MD5.encode(url) + url.substring(url.lastIndexOf("."));
            if (!MediaFileUtils.isImageFileType(filename)) {
                filename = MD5.encode(url) + DateUtil.getDateString("yyyyMMddHHmmss") + ".jpg";
            }
        }

        File imagefile = new File(fileDir, filename);
        if (imagefile.exists()) {
            if (GotyeService.getFileDownloadIsSucess(filename)) {
                {
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.arg1 = 100;
                    msg.arg2 = 2;
                    handler.sendMessage(msg);
                }
                return imagefile.getAbsolutePath();
            } else {
                imagefile.delete();
            }
        }
        URL url_image = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url_image.openConnection();
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        if (httpURLConnection.getResponseCode() == 200) {

            InputStream is = httpURLConnection.getInputStream();
            FileOutputStream fos = new FileOutputStream(imagefile);
            int length = 0;
            byte[] buffer = new byte[1024];
            double percent = 0;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
                double curPercent = percent + (double) length / (double) httpURLConnection.getContentLength() * 100;
                percent = curPercent;
                Message msg = new Message();
                msg.what = 1000;
                msg.arg1 = (int) curPercent;
                // arg2 is arg1 modulo 3, so 50 percent gives 2 and 51 gives 0, and successive
                // progress values cycle through 0, 1 and 2.
                if (msg.arg1 % 3 == 0) {
                    msg.arg2 = 0;
                } else if (msg.arg1 % 3 == 1) {
                    msg.arg2 = 1;
                } else {
                    msg.arg2 = 2;
                }
                handler.sendMessage(msg);
            }
            is.close();
            fos.close();
            // The mark is set only after the full write, so a later call finds this file as a
            // cache hit.
            GotyeService.setFileDownloadSucess(filename);
            return imagefile.getAbsolutePath();

        }
        return null;
    }

    //七牛上传配置：设置了上传主机（R.string.qiniu_base，构建时由 qiniu.base 填入）时，经 http 以表单上传（不分片）直传该主机，区域查询也去该主机，不记上传日志
    private static Configuration.Builder qiniuConfig(Context context) {
        Configuration.Builder builder = new Configuration.Builder();
        String base = context.getString(R.string.qiniu_base);
        if (!TextUtils.isEmpty(base)) {
            String host = Uri.parse(base).getAuthority();
            builder.zone(new FixedZone(new String[]{host})).useHttps(false).putThreshhold(Integer.MAX_VALUE);
            Config.preQueryHost = host;
            Config.isRecord = false;
        }
        return builder;
    }

    public static void uploadImageQny(final Context context, final String filePath, final String token, final UpCompletionHandler completionHandler) {
        // The timeouts and chunk size go on top of qiniuConfig's settings. Each call builds its
        // own UploadManager, so no manager state is shared between uploads.
        Configuration config = qiniuConfig(context)
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10) //链接超时，10秒
                .responseTimeout(60) //服务器响应超时，60秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        //图片命名：用户名加时间戳加随机数
        String key = SysModel.getUserInfo().getUserName() + System.currentTimeMillis() + (int) (Math.random() * 100 + 1) + ".jpg";
        // put returns at once; the SDK calls completionHandler with the key, the response info and
        // the JSON response when the upload ends.
        uploadManager.put(new File(filePath), key, token, completionHandler, null);
    }

    public static void uploadImageQny(final Context context, final String filePath, final String token, final UpCompletionHandler completionHandler, final UploadOptions uploadOptions) {
        Configuration config = qiniuConfig(context)
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10) //链接超时，10秒
                .responseTimeout(60) //服务器响应超时，60秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        //图片命名，防止重名。使用用户名加上时间戳
        String key = SysModel.getUserInfo().getUserName() + System.currentTimeMillis() + ".jpg";
        uploadManager.put(new File(filePath), key, token, completionHandler, uploadOptions);
    }


    /**
     * Video upload keyed by user name and millisecond timestamp, with the extension
     * MediaFileUtils.getFileNameType gives for filePath, so the stored key keeps the source file's
     * type.
     */
    public static void uploadVideoQny(final Context context, final String filePath, final String token, final UpCompletionHandler completionHandler) {
        Configuration config = qiniuConfig(context)
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10) //链接超时，10秒
                .responseTimeout(60) //服务器响应超时，60秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        String fileNameType = MediaFileUtils.getFileNameType(filePath);
        String key = SysModel.getUserInfo().getUserName() + System.currentTimeMillis() + "." + fileNameType;
        uploadManager.put(new File(filePath), key, token, completionHandler, null);
    }

    public static void uploadVideoQny(final Context context, final String filePath, final String token, final UpCompletionHandler completionHandler, final UploadOptions uploadOptions) {
        Configuration config = qiniuConfig(context)
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10) //链接超时，10秒
                .responseTimeout(60) //服务器响应超时，60秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        //文件命名，防止重名。使用用户名加上时间戳
        String fileNameType = MediaFileUtils.getFileNameType(filePath);
        String key = SysModel.getUserInfo().getUserName() + System.currentTimeMillis() + "." + fileNameType;
        uploadManager.put(new File(filePath), key, token, completionHandler, uploadOptions);
    }

    public static void uploadFileQny(final Context context, final String filePath, final String token, final UpCompletionHandler completionHandler, final UploadOptions uploadOptions) {
        Configuration config = qiniuConfig(context)
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10) //链接超时，10秒
                .responseTimeout(60) //服务器响应超时，60秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        //文件命名：UUID加扩展名
        String fileType = FileExtensionUtils.getFileType(filePath);
        // The key is a UUID from StringUtil plus the type from FileExtensionUtils, so unlike the
        // other uploads this one does not need SysModel.getUserInfo().
        String key = StringUtil.getUUID() + '.' + fileType;
        uploadManager.put(new File(filePath), key, token, completionHandler, uploadOptions);
    }


    //获取视频第一帧
    public static Bitmap getFirstFrame(String videoPath) {
        // With no time given, getFrameAtTime lets the retriever choose a representative frame.
        // setDataSource throws IllegalArgumentException for a path it cannot open.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        return media.getFrameAtTime();
    }

    //居中水印
    public static Bitmap createWaterMaskCenter(Bitmap bgBitmap, Bitmap waterBitmap) {
        // Centres the mark by offsetting half the size difference: a 1000x500 background with a
        // 200x100 mark draws it at (400, 200). A mark larger than the background gets negative
        // offsets and is clipped equally on both sides.
        return createWaterMaskBitmap(bgBitmap, waterBitmap, (bgBitmap.getWidth() - waterBitmap.getWidth()) / 2, ((bgBitmap.getHeight() - waterBitmap.getHeight()) / 2));
    }

    /**
     * Draws the background, then the mark, into a new ARGB_8888 bitmap the size of the background,
     * so the mark ends up on top and both inputs stay unchanged. Returns null for a null
     * background.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap bgBitmap, Bitmap watermark, int paddingLeft, int paddingTop) {
        if (bgBitmap == null) {
            return null;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        // 创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        // 将该图片作为画布
        Canvas canvas = new Canvas(newBitmap);
        // 在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        // 保存
        canvas.save();
        // 恢复
        canvas.restore();
        return newBitmap;
    }

    /**
     * Downsamples an image file in place. A bounds-only decode reads the size without pixels; then
     * inSampleSize becomes the integer ratio of the long side to its limit. A 4000x3000 image with
     * width 1000 gives 4, and a 3000x3600 image with height 1200 gives 3. A square image takes
     * neither branch and is not downsampled. The result is encoded as JPEG at quality 100 over the
     * original path, so the source bytes are replaced.
     */
    public static void compressImage(String imagePath, float height, float width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
        opts.inJustDecodeBounds = false;
        int originalWidth = opts.outWidth;
        int originalHeight = opts.outHeight;
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > width) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (opts.outWidth / width);
        } else if (originalWidth < originalHeight && originalHeight > height) {//如果高度高的话根据高度固定大小缩放
            be = (int) (opts.outHeight / height);
        }
        // Keeps the sample size at least 1 when a negative limit makes the ratio zero or negative.
        if (be <= 0) be = 1;
        opts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(imagePath, opts);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传一张图片（球包、报告等的照片），回调服务器的返回（含picUrl）
     */
    public static void UploadImage(String imagePath, UploadImageListener listener) {
        // gameId 0 makes uploadImage send the current user name under the JSON key userName. The
        // object passed to onError is null.
        uploadImage(imagePath, 0, SysModel.getUserInfo().getUserName(), listener, null);
    }

    /**
     * 照片的拍摄方向（EXIF），返回需要旋转的角度：0、90、180、270
     */
    public static int getBitmapDegree(String path) {
        // Reads the EXIF orientation tag and maps the three pure rotations to degrees. A missing
        // tag, normal orientation, the mirrored variants and a file that cannot be read all give
        // 0. Pass the result to rotateBitmapByDegree to turn a camera photo upright.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the same instance for a null bitmap or 0 degrees. Otherwise it returns a new,
     * filtered, rotated bitmap, so 90 degrees turns 400x300 into 300x400. The input is not
     * recycled, so the caller keeps ownership of both bitmaps.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取Uri指向的图片，长边缩到不超过800像素
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        // Reads the URI twice: a bounds-only decode gives the size, then a full decode runs on a
        // reopened stream, because the first stream has been consumed. The sample size is the
        // integer ratio of the long side to 800, so 3000x2000 gives 3. An image whose long side is
        // 800 or less decodes at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = longSide > 800 ? longSide / 800 : 1;
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * JPEG质量逐步降低，直到不超过100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        // Starts at quality 100 and re-encodes in steps of 10 while the JPEG is above the limit,
        // stopping at quality 10 even if the result is still larger. Sizes are compared in whole
        // kilobytes by integer division, so 102,399 bytes counts as 100 and passes. The returned
        // bitmap is decoded from the final JPEG bytes, so it carries the compression loss, and the
        // input bitmap is left as it was.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
    }
}
