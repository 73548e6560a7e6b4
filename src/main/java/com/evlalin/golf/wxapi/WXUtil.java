/*
 * Wraps the WeChat OpenSDK for the app: OAuth-style login and binding, app payment, sharing text,
 * web pages, images and mini-program cards, launching mini-programs, and opening customer-service
 * chat, plus helpers that capture views as bitmaps. A static IWXAPI is kept in wxApi; regToWx
 * always replaces it, while the login, bind and init helpers create it only when it is null, and
 * most share methods use whatever api the caller passes in. Every thumbnail goes through
 * bmpToByteArray to stay near the 32 KiB limit. Web-page shares rewrite the title with reBuild and
 * then report the share through NetRequestTools.userWxShareLog, using a numeric code from
 * getShareType.
 */
package com.evlalin.golf.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXUtil {

    /**
     * Used for every createWXAPI and registerApp call here, and as the appId field of payment
     * requests.
     */
    public static final String appId = "YOUR_WX_APP_ID";

    /**
     * Shared instance for the auth helpers. regToWx overwrites it on every call, while wxLogin,
     * wxBind, wxBindForOldUser and initWx fill it only when it is null. wxAppPay and both
     * WXLaunchMiniProgram overloads build their own local instances and leave it untouched.
     */
    private static IWXAPI wxApi;

    /**
     * Builds a fresh instance with signature checking enabled and registers the app id on it,
     * replacing any earlier one. This is the only place in this class that calls registerApp;
     * openWxKeFu relies on it for that.
     */
    public static IWXAPI regToWx(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例

        wxApi = WXAPIFactory.createWXAPI(context, appId, true);

        // 将该app注册到微信

        wxApi.registerApp(appId);

        return wxApi;

    }

    /**
     * Shows a progress indicator and sends an authorization request for the snsapi_userinfo scope.
     * The three auth methods differ only in state, which WeChat echoes back in the authorization
     * response. The progress indicator is not dismissed here.
     */
    public static void wxLogin(Context context) {
        ProgressManager.showProgress(context, " ");
        // Unlike regToWx, this lazy creation does not call registerApp.
        if (null == wxApi)
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        wxApi.sendReq(req);
    }

    /**
     * Same request as wxLogin, but tagged with the bind state value.
     */
    public static void wxBind(Context context) {
        ProgressManager.showProgress(context, " ");
        if (null == wxApi)
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind";
        wxApi.sendReq(req);
    }

    /**
     * Same request as wxLogin, but tagged with the old-user bind state value.
     */
    public static void wxBindForOldUser(Context context) {
        ProgressManager.showProgress(context, " ");
        if (null == wxApi)
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bindForOldUser";
        wxApi.sendReq(req);
    }

    /**
     * Builds a PayReq from server-prepared fields on a new local api, created on every call. The
     * partner id is fixed here rather than passed in. The progress indicator shown first is not
     * dismissed in this method.
     */
    public static void wxAppPay(Context context, String prepayid,
                                String noncestr, String timestamp, String packageValue,
                                String sign, String signType, String orderId) {
        ProgressManager.showProgress(context, " ");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = packageValue;
        request.sign = sign;
        // signType is carried in extData rather than in a signing field of the request.
        request.extData = signType;
        api.sendReq(request);
    }

    /**
     * Creates the shared instance only if none exists, without registering the app and without
     * showing progress.
     */
    public static void initWx(Context context) {
        if (null == wxApi)
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
    }

    //分享文本
    public static void sendTextToWX(Activity activity, IWXAPI api, String text,
                                    int wxSceneSession) {
        // Null or empty text returns silently, so no request is sent.
        if (null == text || text.length() == 0) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // The argument follows this method's own rule: 0 selects Timeline and any other value
        // selects Session. This differs from the web-page sharers, which pass their scene value
        // straight through to the SDK.
        req.scene = (wxSceneSession == 0) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //将WEB进行了分享
    public static void shareWebPageCommon(Activity activity, IWXAPI api,
                                          int wxSceneSession, String desc, String url, String title) {
        // Runs entirely on the caller's thread. url must be non-null because reBuild and
        // getShareType both call contains on it. The thumbnail is the bundled ic_golf drawable,
        // and it is recycled once compressed.
        String newtitle = reBuild(desc, url, title);

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = newtitle;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_golf);

        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Here the value is used directly as the SDK scene constant.
        req.scene = wxSceneSession;
        api.sendReq(req);
        // The share is logged right after the request is handed over, whatever boolean sendReq
        // returns.
        NetRequestTools.userWxShareLog(activity, null, getShareType(url), url);
    }

    //将WEB进行了分享
    public static void shareWebPageCommon(Activity activity, IWXAPI api,
                                          int wxSceneSession, String desc, String url, String title, String img) {
        // The title is computed on the caller's thread. Building the message, loading and
        // compressing the thumbnail, sending and logging all run on a new background thread. The
        // caller gets no signal when that thread finishes or fails, and activity is touched from
        // that thread.
        String newtitle = reBuild(desc, url, title);

        new Thread() {
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = newtitle;
                msg.description = desc;
                Bitmap thumb;
                // A null or empty img falls back to the bundled icon, which is recycled after
                // compression. Otherwise ImageUtil.net2Bitmap loads img and getZoomImage is
                // applied with 32.0. bmpToByteArray still applies the 31 KiB cap afterward.
                if (null == img || "".equals(img)) {
                    thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_golf);
                    msg.thumbData = bmpToByteArray(thumb, true);
                } else {
                    Bitmap bitmap = ImageUtil.net2Bitmap(img);
                    double droptPata = 32.0;
                    Bitmap bmp = ImageUtil.getZoomImage(bitmap, droptPata);
                    // needRecycle is false here, so bmp and bitmap are left for the garbage
                    // collector.
                    msg.thumbData = bmpToByteArray(bmp, false);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = wxSceneSession;
                api.sendReq(req);
                NetRequestTools.userWxShareLog(activity, null, getShareType(url), url);
            }
        }.start();

    }

    //将youzantian分享
    public static void shareYouZanWebPageCommon(Activity activity, IWXAPI api,
                                                int wxSceneSession, String desc, String url, String title, String img) {
        // Same flow as the six-argument shareWebPageCommon, but moved to a background thread. The
        // thumbnail is always the bundled ic_golf drawable, and the share is logged with
        // getShareType(url).
        String newtitle = reBuild(desc, url, title);

        new Thread() {
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = newtitle;
                msg.description = desc;
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_golf);

                msg.thumbData = bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = wxSceneSession;
                api.sendReq(req);
                NetRequestTools.userWxShareLog(activity, null, getShareType(url), url);

            }
        }.start();

    }

    /**
     * Reads the whole response body into memory in 2 KiB chunks. Any exception is printed and a
     * one-element array is returned instead of null, so a caller cannot tell a failure from a
     * one-byte body. The connection and stream are closed only on the success path.
     */
    public static byte[] loadRawDataFromURL(String urlStr) {

        try {
            int nRead;
            byte[] data = new byte[1024 * 2];
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream ins = connection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(ins);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // read returns -1 at end of stream; each chunk writes only the nRead bytes actually
            // filled.
            while ((nRead = bis.read(data)) != -1) {
                bos.write(data, 0, nRead);
            }

            connection.disconnect();
            ins.close();
            byte[] rawData = bos.toByteArray();
            bos.flush();
            return rawData;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return new byte[1];
    }

    /**
     * 分享小程序
     *
     * @param activity
     * @param api
     * @param path     (带参的数据)
     */
    public static void sendMiniProgram(Activity activity, IWXAPI api,
                                       String url, int wxSceneSession, String title, String desc,
                                       Bitmap thumb, String path) {
        // Shares a release-type mini-program card whose page is fixed to the index page. The
        // caller's path becomes its scene query value. webpageUrl is the page WeChat shows where
        // the mini program cannot be opened.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        // Example: path "id=5" gives "/pages/index/index?scene=id=5". path is inserted as-is, with
        // no encoding.
        miniProgramObj.path = "/pages/index/index?" + "scene=" + path;// 小程序页面路径;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = desc;
        // thumb is optional; when given, it is compressed and then recycled, so the caller must
        // not reuse it.
        if (null != thumb)
            msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Fixed at 0, the SDK's chat-session scene.
        req.scene = 0;

        api.sendReq(req);

    }

    /**
     * 手动生成image分享到微信
     */

    public static void shareMaxMiniProgram(IWXAPI api,
                                           String url, String desc, String title,
                                           Bitmap thumb, String path) {
        // Uses a different mini-program id from shareMiniProgram but otherwise builds the same
        // card. Note that msg.title receives desc and msg.description receives title. The share is
        // logged against the application context, with path rather than url as the logged target.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MAX_MINI_PROGRAM_ID";
        miniProgramObj.path = path; // 小程序页面路径;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = desc;
        msg.description = title;

        if (null != thumb)
            msg.thumbData = bmpToByteArray(ScreenShotUtil.resizeBitmap(
                    ScreenShotUtil.cropImageFromTopLeft(thumb, thumb.getWidth(), thumb.getWidth()), 320, 320), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = 0;

        api.sendReq(req);

        NetRequestTools.userWxShareLog(SysApp.getInstance(), null, getShareType(url), path);

    }

    /**
     * 手动生成保存成picture分享到微信
     *
     * @param thumb
     * @param path
     */
    public static void shareMiniProgram(IWXAPI api,
                                        String url, String desc, String title,
                                        Bitmap thumb, String path) {
        // Identical to shareMaxMiniProgram except for the mini-program id: same desc/title swap,
        // square crop, 320×320 resize, fixed scene 0 and path-based logging.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;

        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        miniProgramObj.path = path; // 小程序页面路径;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = desc;
        msg.description = title;

        if (null != thumb)
            msg.thumbData = bmpToByteArray(ScreenShotUtil.resizeBitmap(
                    ScreenShotUtil.cropImageFromTopLeft(thumb, thumb.getWidth(), thumb.getWidth()), 320, 320), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = 0;

        api.sendReq(req);

        NetRequestTools.userWxShareLog(SysApp.getInstance(), null, getShareType(url), path);

    }

    /**
     * Sends bm as a full image with a scaled thumbnail. Both are derived from bm before
     * bm.recycle(), so the caller must not use bm after this call. The scene uses the same
     * 0-means-Timeline rule as sendTextToWX.
     */
    public static void sendBitMapToWX(Activity activity, IWXAPI api, Bitmap bm, int wxSceneSession) {

        WXImageObject imgObj = new WXImageObject(bm);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is always 80 wide by 150 tall, whatever the aspect ratio. Example:
        // 1080×1920 (0.5625) is squeezed to 80×150 (about 0.533).
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, 80, 150, true);
        bm.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = (wxSceneSession == 0) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    public static void sendBitMapToWX(Activity activity, IWXAPI api, Bitmap bm, String path, int wxSceneSession) {

        WXImageObject imgObj;
        // A non-blank path makes WeChat read the image from that file. Otherwise bm itself is the
        // image. bm must be non-null either way, because the thumbnail is scaled from it, and it
        // is recycled in both cases.
        if (!StringUtil.isBlank(path)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(path);
        } else {
            imgObj = new WXImageObject(bm);
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, 80, 150, true);
        bm.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = (wxSceneSession == 0) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    /**
     * Compresses to a thumbnail of at most 31 KiB when it can: PNG first, then JPEG at quality 85,
     * 80, … down to 0, stopping as soon as size/1024 is 31 or less (32767 bytes passes, 32768 does
     * not). After the quality 0 attempt the loop ends even if the data is still larger. bmp is
     * recycled only when needRecycle is true, and callers must not use it afterwards in that case.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Every retry recompresses the original bmp rather than the previous output, so quality
        // losses do not compound. The first attempt is always lossless PNG, even for photos.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 85;
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        while (true) {  //循环判断如果压缩后图片是否大于32kb,大于继续压缩
            if (output.toByteArray().length / 1024 > 31) {
                // reset clears the earlier attempt so the size check only sees the newest
                // encoding.
                output.reset();//重置baos即清空
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);//这里压缩options到output
                if (quality >= 5) {
                    quality -= 5;//每次都减少5
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        try {
            // After this, bmp is unusable for the caller when needRecycle was true.
            if (needRecycle)
                bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes a transaction id from the type plus current milliseconds, e.g. "img" followed by the
     * millisecond clock. Two calls with the same type in the same millisecond produce the same id.
     * A null type yields just the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 当前activity截图
     */

    public static Bitmap myShot(Activity activity) {
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        // Captures the decor view's drawing cache and cuts off the status bar. The crop starts at
        // the top of the visible window frame and spans the display's width and height. Example: a
        // 1080×1920 display with rect.top 72 gives a 1080×1848 bitmap taken from y=72. The region
        // must fit inside the cache, or createBitmap throws.
        view.buildDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // 获取屏幕宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();

        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);

        // 去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0,
                statusBarHeights, widths, heights - statusBarHeights);
        // 销毁缓存信息
        view.destroyDrawingCache();

        return bmp;
    }

    /**
     * ListView截屏
     *
     * @return
     */
    public static Bitmap getbBitmap(ListView lv) {
        // 创建对应大小的bitmap
        int h = 0;
        // Sums the heights of the currently attached rows only, so a scrolled list yields just
        // what is on screen. Fifty extra pixels are added below. Example: three 200 px rows give a
        // bitmap 650 px tall.
        for (int i = 0; i < lv.getChildCount(); i++) {
            h += lv.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(lv.getWidth(), h + 50,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Draws the list as currently laid out into the new bitmap.
        lv.draw(canvas);
        // 测试输出
        FileOutputStream out = null;
        try {
            // A PNG copy is also written to a fixed external-storage path. If opening fails, the
            // stack trace is printed and writing is skipped; write errors are swallowed silently.
            out = new FileOutputStream("/" + "sdcard/" + "screen_test" + ".png");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (out != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * 整个LinahtLayout 截屏
     *
     * @return
     */
    public static Bitmap getbBitmap(LinearLayout lv) {
        // 创建对应大小的bitmap
        int h = 0;
        int w = 0;
        for (int i = 0; i < lv.getChildCount(); i++) {
            h = lv.getChildAt(i).getHeight();
            w = lv.getChildAt(i).getWidth();
        }

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        lv.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED in both directions lets the layout take its full natural
        // size. It is then laid out at the origin, so the drawing cache covers all of its content
        // rather than just the visible area.
        lv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lv.layout(0, 0, lv.getMeasuredWidth(), lv.getMeasuredHeight());
        lv.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, so it stays tied to lv's cache
        // rather than being a separate copy made here.
        Bitmap bmp = lv.getDrawingCache();
        // 测试输出
        FileOutputStream out = null;
        try {
            out = new FileOutputStream("/" + "sdcard/" + "screen_test" + ".png");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (out != null) {
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
            }
        }
        return bmp;
    }

    /**
     * 重建标题栏
     *
     * @param desc
     * @param url
     * @param title
     * @return
     */
    public static String reBuild(String desc, String url, String title) {
        // Appends " 快来点赞" for the match share page and for four ballsShare pages. The billboard
        // and activity-detail branches keep the title unchanged, as does any other url. Example: a
        // url containing "match/share.jsp" with title "Round" gives "Round 快来点赞". url must be
        // non-null.
        String newtitle = title;
        if (url.contains("match/share.jsp")) {
            newtitle = title + " 快来点赞";
        } else if(url.contains("ballsShare/ballsEndShare.jsp")){
            newtitle = title + " 快来点赞";
        }else if(url.contains("group/billboard.html")){

        }else if(url.contains("ballsShare/redWordShareBird.jsp")){
            newtitle = title + " 快来点赞";
        } else if(url.contains("ballsShare/redWordShareEagle.jsp")){
            newtitle = title + " 快来点赞";
        }else if(url.contains("ballsShare/redWordShareOneIn.jsp")){
            newtitle = title + " 快来点赞";
        }else if(url.contains("activityball/activityDetailInfo.html")){

        }
        return newtitle;
    }

    /**
     * 分享小程序
     *
     * @param api
     * @param url
     * @param desc
     * @param title
     * @param thumb
     * @param path
     */
    public static void shareMallMiniProgram(IWXAPI api,
                                            String url, String desc, String title,
                                            Bitmap thumb, String path) {
        // Like shareMiniProgram, but the thumbnail is compressed as given, without cropping or
        // resizing. It is not recycled, so the caller keeps ownership of it.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;

        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        miniProgramObj.path = path; // 小程序页面路径;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = desc;
        msg.description = title;

        if (null != thumb)
            msg.thumbData = bmpToByteArray(thumb, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = 0;

        api.sendReq(req);

        NetRequestTools.userWxShareLog(SysApp.getInstance(), null, getShareType(url), path);
    }

    /**
     * Variant where the caller supplies the logged share code directly instead of deriving it from
     * url. Its transaction id is only the millisecond timestamp, with no type prefix.
     */
    public static void shareMallMiniProgram(IWXAPI api, String url, String desc, String title,
                                            Bitmap thumb, String path, int shareType) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        miniProgramObj.path = path; // 小程序页面路径;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = desc;
        msg.description = title;
        if (null != thumb)
            msg.thumbData = bmpToByteArray(thumb, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
        NetRequestTools.userWxShareLog(SysApp.getInstance(), null, shareType, path);
    }

    /**
     * WXLaunchMiniProgram
     */

    public static void WXLaunchMiniProgram(Context context) {

        // Uses the two-argument createWXAPI, unlike the other methods here, which pass true. The
        // launched path always carries the current user's name from SysModel, so getUserInfo()
        // must return a user.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_LAUNCH_MINI_PROGRAM_ID";  // 填小程序原始id
        req.path = "/pages/index/index?userName=" + SysModel.getUserInfo().getUserName();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 先打开微信，再拉起小程序的指定页面
     */

    public static void WXLaunchMiniProgram(Context context, String path) {

        // This is null when WeChat is not installed, and nothing is launched then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (null == intent)
            return;
        // Starts WeChat through a fresh launcher intent aimed at its launch component;
        // FLAG_ACTIVITY_NEW_TASK allows this from a non-Activity context. The mini-program request
        // is sent afterward.
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(intent.getComponent());
        context.startActivity(launchIntent);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // Appends userName with "&" when path already has a query and "?" otherwise. Example:
        // "/pages/a?x=1" becomes "/pages/a?x=1&userName=U", and "/pages/a" becomes
        // "/pages/a?userName=U". path must be non-null.
        if (path.contains("?")) {
            req.path = path + "&userName=" + SysModel.getUserInfo().getUserName();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        } else {
            req.path = path + "?userName=" + SysModel.getUserInfo().getUserName();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        api.sendReq(req);
    }


    /**
     * @param desc
     * @param url
     * @param title
     */
    public static void shareWebPageNewHandle(Activity activity, IWXAPI api,
                                             int sCene, String desc, String url, String title,String img) {
        // Same as the six-argument shareWebPageCommon except for the thumbnail. Here img is a
        // local file path decoded with BitmapFactory.decodeFile, which returns null for a file it
        // cannot decode. bmpToByteArray needs a real bitmap, and it recycles the decoded one.
        String newtitle = reBuild(desc, url, title);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = newtitle;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeFile(img);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sCene;
        api.sendReq(req);
        NetRequestTools.userWxShareLog(activity, null, getShareType(url), url);
    }

    /**
     * @param context
     * @param url
     */
    public static void openWxKeFu(Context context,String url){
        // Calling regToWx here re-creates and re-registers the shared wxApi as a side effect.
        IWXAPI api = WXUtil.regToWx(context);
        // Nothing is sent, and nothing is reported, when the installed WeChat reports a supported
        // API level below this value.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WX_CORP_ID";
            req.url =url;
            api.sendReq(req);
        }
    }

    /**
     * 保存图片并分享到微信朋友圈的路径进行统计
     */

    public static int getShareType(String url) {
        // Patterns are tested in order and the first substring match wins, so earlier, broader
        // patterns take precedence over later ones. An unmatched url returns 0, the same code as
        // "and/and.html". Codes 18, 19, 37 and 47 are never produced by the fixed patterns and can
        // only come from the "&shareType=" fallback.
        int shareType = 0;
        if (url.contains("and/and.html")) {
            shareType = 0;
        } else if (url.contains("match/share.jsp")) {
            shareType = 1;
        } else if (url.contains("dateBall/dateBall.jsp")) {
            shareType = 2;
        } else if (url.contains("friends/vs.html")) {
            shareType = 3;
        } else if (url.contains("ballsShare/ballsMonthShare.jsp")) {
            shareType = 4;
        } else if (url.contains("PerBar/ParRanking.html")) {
            shareType = 5;
        } else if (url.contains("balls/StrokePlayView.html")||url.contains("SportsReform/TeamBar/TeamRank.html")) {
            shareType = 6;
        } else if (url.contains("balls/MatchPlayView.html")||url.contains("SportsReform/TeamHole/TeamHole.html")) {
            shareType = 7;
        } else if (url.contains("balls/matches/index.html")) {
            shareType = 8;
        } else if (url.contains("balls/points/index.html")||url.contains("SportsReform/TeamPoint/TeamScoreRanking.html")) {
            shareType = 9;
        } else if (url.contains("group/groupRecruit.html")) {
            shareType = 10;
        } else if (url.contains("ballsShare/redWordShareBird.jsp")) {
            shareType = 11;
        } else if (url.contains("ballsShare/ballsEndShare.jsp")) {
            shareType = 12;
        } else if (url.contains("group/billboard.html")) {
            shareType = 13;
        } else if (url.contains("ballsShare/redWordShareEagle.jsp")) {
            shareType = 14;
        } else if (url.contains("ballsShare/redWordShareOneIn.jsp")) {
            shareType = 15;
        } else if (url.contains("activityball/activityDetailInfo.html")) {
            shareType = 16;
        } else if (url.contains("view/teamApply/teamApplyIndex.html")) {
            shareType = 17;
        } else if (url.contains("public/guess/guessIndex.html")) {
            shareType = 20;
        } else if (url.contains("balls/sign/index.html")) {
            shareType = 21;
        } else if (url.contains("public/matchActSign/index")) {
            shareType = 22;
        } else if (url.contains("ballAnalysis/index")) {
            shareType = 23;
        } else if (url.contains("view/ballsShare/playerPopularDayRank.html")) {
            shareType = 24;
            /**
             * 排行榜
             */
        } else if (url.contains("view/ballsShare/playerPopularWeekRank")) {
            shareType = 25;
        } else if (url.contains("view/ballsShare/playerPopularMonthRank")) {
            shareType = 26;
        } else if (url.contains("view/ballsShare/friendsPopularWeekRank")) {
            shareType = 27;
        } else if (url.contains("view/ballsShare/playerPointDayRank.html")) {
            shareType = 28;

        } else if (url.contains("view/ballsShare/playerPointWeekRank.html")) {
            shareType = 29;
        } else if (url.contains("view/ballsShare/playerPointMonthRank.html")) {
            shareType = 30;
        } else if (url.contains("view/ballsShare/friendsPointWeekRank.html")) {
            shareType = 31;
        } else if (url.contains("techScore")) {
            shareType = 32;
        } else if (url.contains("SportsReform/PerPoint/PersonalScoreRanking.html")) {
            shareType = 33;
        } else if (url.contains("match/view/ballsShare/techRecordAnalysis.html")) {
            shareType = 34;
        } else if (url.contains("view/ballsShare/personMultiTechAnalysis.html")) {
            shareType = 35;
        }else if (url.contains("match/glhmatch") ||
                url.contains("match/TeamRank") || url.contains("match/PopularityRank") ) {
            shareType = 36;

        }  else if (url.contains("match/TeamGroup.html")) {
            shareType = 38;
        } else if (url.contains("match/GuessingList.html")) {
            shareType = 39;
        }else if(url.contains("match/piclist.html")){
            shareType = 40;
        }else if(url.contains("match/ballnote.html")){
            shareType = 41;
        }else if(url.contains("match/OddGuessing.html") || url.contains("match/OddGuessingInfo.html")
                || url.contains("match/GuessingCompetition.html")
                || url.contains("match/GuessingResult.html")){
            shareType = 42;
        }else if(url.contains("CombinatorialStroke") ){
            shareType = 43;
        }else if(url.contains("match/shareMsg.html") ){
            shareType = 44;
        }else if(url.contains("PublicFile/activityJoin.html") ){
            shareType = 45;

        }else if(url.contains("RulePlayShare.html") ){
            shareType = 46;
        } else if (url.contains("Performance2018.html")) {
            //积分赛成就
            shareType = 48;
        }else if(url.contains("/pages/newScore/place")){
            //战绩总览
            shareType = 49;
        }else if(url.contains("match/matchIndex")) {
            //赛事点进去首页
            shareType = 50;
        }else if(url.contains("/shareDiscount/pages/preferential/preferentialIndex") ){
            //优惠论坛分享
            shareType = 51;
        }else if(url.contains("/shareDiscount/pages/teeTime/teetimeIndex") ){
            //约球
            shareType = 52;
        }else if(url.contains("&shareType=")){
                // 取参数名之后、下一个参数之前的数字
                int start = url.indexOf("&shareType=") + "&shareType=".length();
                // Takes the digits between "&shareType=" and the next '&', or to the end of the
                // string. Example: "x?a=1&shareType=7&b=2" gives "7", hence 7. A shareType that is
                // the first query parameter ("?shareType=7") does not match this branch, and the
                // branch is reached only when no fixed pattern matched.
                int end = url.indexOf('&', start);
                String sub = end < 0 ? url.substring(start) : url.substring(start, end);
                // A non-numeric or empty value throws NumberFormatException. Example: a url ending
                // in "&shareType=" yields "" and throws.
                shareType = Integer.parseInt(sub);
        }
        return shareType;
    }

    public static boolean isWechartInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent; any exception is printed and
            // reported as false.
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
