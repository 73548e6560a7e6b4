/*
 * Publishes a circle post of text, photos, a video or a link. send works out the type from the url
 * maps; on a first send it saves a local CircleItem and broadcasts it. It then either posts text
 * straight away or asks for a Qiniu upload token and starts an UploadData thread. When the token
 * arrives, commonConectResult reuses hosted images, uploads local files, or downloads link images
 * before uploading them, and each success adds a map to newUrls. UploadData waits until newUrls is
 * as large as oldUrls, sorts by index, strips index and posts the list.
 */
package com.evlalin.golf.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quarevia.bean.CircleItem;
import com.quarevia.bean.PhotoInfo;
import com.quarevia.bean.User;
import com.quarevia.utils.BeanToBeanUtils;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布动态的工具类
 *
 */
public class SendInteractionUntil implements IConnection {

    /**
     * It is volatile because UploadData reads it on its own thread while the main thread and
     * upload callbacks set it; once it is true, the thread stops waiting.
     */
    private volatile boolean isReady = false;
    private String id;
    /**
     * send replaces this with the caller's list itself, so UploadHandle's removals shrink that
     * same list.
     */
    private List<HashMap<String, String>> oldUrls = new ArrayList<>();
    // Filled on the main thread and by the upload callbacks while UploadData polls its size.
    private List<HashMap<String, String>> newUrls = Collections.synchronizedList(new ArrayList<HashMap<String, String>>());
    private long busId;
    private int busType;
    private int scope;
    private String content;
    private int msgType;
    private JSONArray labels;

    private static final String PREFIX_VIDEO = "video/";
    private String token;

    public void send(String id, List<HashMap<String, String>> urls, String content, int busType, long busId, int scope, JSONArray labels) {
        this.oldUrls = urls;
        this.content = content;
        this.busType = busType;
        this.busId = busId;
        this.scope = scope;
        this.labels = labels;

        // The result is 0 for text or event posts, 1 for photos, 2 for video and 3 for a link.
        msgType = getMsgType(urls);
        // 说明没有传id需要上传图片
        if (id == null) {
            // The local id is "local" plus epoch milliseconds; for example, a send at 1000 ms
            // gives "local1000".
            this.id = "local" + new Date().getTime();

            CircleItem item = new CircleItem();
            item.setContent(content);
            item.setId(this.id);
            item.setUser(new User(SysModel.getUserInfo().getUserName(), SysModel.getUserInfo().getNickName(), SysModel.getUserInfo().getLogo()));
            item.setCreateTime(DateUtil.getDateString("yyyy-MM-dd HH:mm"));
            item.setExpand(false);
            item.setType("" + msgType);
            item.setBusType(busType);
            item.setBusId(busId);
            item.setScope(scope);

            if (msgType == 1) {
                if (urls != null) {
                    List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
                    for (int i = 0; i < urls.size(); i++) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        if (urls.get(i).get("imgurl").startsWith("http:")) {
                            photoInfo.setUrl(urls.get(i).get("imgurl"));
                            photoInfo.setUrlSmall(urls.get(i).get("imgurl") + "?imageView2/1/w/" + 300 + "/h/" + 300);
                        } else {
                            photoInfo.setUrl("file://" + urls.get(i).get("imgurl"));
                            photoInfo.setUrlSmall("file://" + urls.get(i).get("imgurl"));
                        }
                        // The fixed 300 size matches the size requested in the small URL above.
                        photoInfo.setH(300);
                        photoInfo.setW(300);
                        photos.add(photoInfo);
                    }
                    item.setPhotos(photos);
                }
            }
            else if (msgType == 2) {
                if (urls != null && urls.size() > 0) {
                    // Only the first map is used for video; its imgurlsmall is treated as a local
                    // cover file.
                    item.setVideoUrl(urls.get(0).get("imgurl"));
                    item.setVideoImgUrl("file://" + urls.get(0).get("imgurlsmall"));
                }
            }
            else if (msgType == 3) {
                if (urls != null && urls.size() > 0) {
                    // Link posts take imgurl, url and title from the first map only.
                    item.setLinkImg(urls.get(0).get("imgurl"));
                    item.setLinkUrl(urls.get(0).get("url"));
                    item.setLinkTitle(urls.get(0).get("title"));
                }
            }
            else {
                // 文字和事件无需上传,保存后直接发布
                BeanToBeanUtils.saveCircleItem(item,"" + busType);

                Intent addIntent = new Intent("CircleCommonFragment.add_item");
                SysApp.getInstance().sendBroadcast(addIntent);

                Intent refreshIntent = new Intent("CircleCommonFragment.refresh_list");
                refreshIntent.putExtra("type", "focus");
                SysApp.getInstance().sendBroadcast(refreshIntent);

                // Text and event posts skip the token request and upload thread and post oldUrls
                // with labels at once.
                NetRequestTools.sendInteraction(SysApp.getInstance(), this, content, msgType, oldUrls, "", busType, busId, scope, labels);
                return;
            }
            // The item is saved before the broadcast that carries it under "circleItem", so the
            // list and the store agree.
            BeanToBeanUtils.saveCircleItem(item,"" + busType);

            Intent intent = new Intent("CircleCommonFragment.add_item");
            intent.putExtra("type", "focus");
            intent.putExtra("circleItem", item);
            SysApp.getInstance().sendBroadcast(intent);

            // The token request and the waiting thread start together; the thread polls until the
            // upload callbacks fill newUrls.
            NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), this);
            new UploadData().start();
        } else {// 表示该条只是上传失败，需要重新上传
            // A retry creates no new local item and keeps the caller's id, so the delete on result
            // 1357 targets the existing record.
            this.id = id;

            //事件无需新上传,直接发布内容即可
            if(msgType == 0){
                // On this retry path, text posts go out without labels.
                NetRequestTools.sendInteraction(SysApp.getInstance(), this, content, msgType, oldUrls, "", busType, busId, scope, null);
            }else {
                NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), this);
                new UploadData().start();
            }

        }
    }

    /**
     * 获取动态类型
     */
    private int getMsgType(List<HashMap<String, String>> urls) {
        // 判断类型
        if (urls == null || urls.size() == 0) {
            // 文字和事件
            return 0;
        }
        // Maps are checked in order. The first with a url key gives 3, and the first whose imgurl
        // names a video file gives 2; otherwise the result is 1. For example, [photo.jpg,
        // clip.mp4] gives 2.
        for (HashMap<String, String> url : urls) {
            if (url.get("url") != null) {
                // 链接
                return 3;
            }
            if (url.get("imgurl") != null) {
                File file = new File(url.get("imgurl"));
                String tmpName = file.getName();
                if (isVedioFile(tmpName)) {
                    // 视频
                    return 2;
                }
            }
        }
        // 图片
        return 1;
    }

    /**
     * The lookup uses only the name's extension through the JDK FileNameMap, so the file does not
     * need to exist.
     */
    private static String getMimeType(String fileUrl) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(fileUrl);
    }

    public static boolean isVedioFile(String fileUrl) {
        String type = getMimeType(fileUrl);
        // 未知扩展名时type为null
        return !TextUtils.isEmpty(fileUrl) && type != null && type.contains(PREFIX_VIDEO);
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result,int mothed) {
        // This branch reads data.upToken from the result and starts every upload in one pass over
        // oldUrls.
        if (mothed == 1350) {
            try {
                JSONObject object = new JSONObject(result);
                object = object.getJSONObject("data");
                token = object.getString("upToken");

                if (oldUrls != null) {
                    //连续循环上传
                    for (int i = 0; i < oldUrls.size(); i++) {

                        if (msgType == 3) {
                            // A link without an image gets empty image fields so the checks below
                            // and the index sort can read them.
                            if (oldUrls.get(i).get("imgurl") == null) {
                                oldUrls.get(i).put("imgurl", "");
                                oldUrls.get(i).put("imgurlsmall","");
                                oldUrls.get(i).put("imgurlslim","");
                                oldUrls.get(i).put("index","0");
                            }

                            // Empty or already hosted link images go straight to newUrls at index
                            // 0 without uploading.
                            if (oldUrls.get(i).get("imgurl").equals("") || oldUrls.get(i).get("imgurl").startsWith("http://media.example")) {
                                oldUrls.get(i).put("index","0");
                                newUrls.add(oldUrls.get(i));
                            } else {
                                // 下载图片在上传到七牛云
                                download(oldUrls.get(i).get("imgurl"));
                            }
                        } else {
                            // Hosted images are reused without uploading, with a 300 by 300 small
                            // URL and a slim URL. Their index i keeps their position after
                            // sorting.
                            if (oldUrls.get(i).get("imgurl").startsWith("http:")) {
                                HashMap imageMap = new HashMap<>();
                                imageMap.put("imgurl", oldUrls.get(i).get("imgurl"));
                                imageMap.put("imgurlsmall",oldUrls.get(i).get("imgurl") + "?imageView2/1/w/" + 300 + "/h/" + 300);
                                imageMap.put("imgurlslim",oldUrls.get(i).get("imgurl") + "?imageslim");
                                imageMap.put("index",i);
                                newUrls.add(imageMap);
                            } else {
                                if (isVedioFile(oldUrls.get(i).get("imgurl"))) {
                                    // All videos share videoHandle, which always records index 0.
                                    ImageHelper.uploadVideoQny(SysApp.getInstance(), oldUrls.get(i).get("imgurl"), token, videoHandle);
                                } else {
                                    // Each local image gets UploadHandle(i), so its result sorts
                                    // back to position i.
                                    ImageHelper.uploadImageQny(SysApp.getInstance(), oldUrls.get(i).get("imgurl"), token, new UploadHandle(i));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 无法开始上传,停止等待线程,该条保留为发送失败
                isReady = true;
            }
        }else if(mothed == 1357){
            // 发送失败，删除本地数据并刷新界面
            BeanToBeanUtils.deleteCircleItem(id);
            // The refresh broadcast follows the delete so the list drops the failed item.
            Intent intent = new Intent("CircleCommonFragment.refresh_list");
            intent.putExtra("type", "focus");
            SysApp.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * On success, stores the hosted video URL and a cover URL built from a video frame with resize
     * and watermark parameters, at index 0.
     */
    UpCompletionHandler videoHandle = new UpCompletionHandler() {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                HashMap imageMap = new HashMap<>();
                imageMap.put("index", 0);
                imageMap.put("imgurl", "http://media.example/" + key);
                imageMap.put("imgurlsmall", "http://media.example/" + key + "?vframe/jpg/offset/1%7CimageView2/1/w/" + 300 + "/h/" + 300 + "%7Cwatermark/1/image/aHR0cDovL3lvdWppYW4udWotdGVjaC5jb20vMDkwOHZpZGVvLnBuZw==/dissolve/100/gravity/Center/dx/0/dy/0" + ".jpg");
                newUrls.add(imageMap);
            } else {
                // 视频上传失败,停止等待线程,该条保留为发送失败
                isReady = true;
            }
        }
    };

    /**
     * 下载网络图片
     */
    Handler saveImagehandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 999:

                    ProgressManager.closeProgress();

                    String path = (String) msg.obj;
                    // 下载完毕后在上传到七牛云
                    ImageHelper.uploadImageQny(SysApp.getInstance(), path, token, new UploadHandle(0));
                    break;
            }
        }
    };

    /**
     * 从网络上下载图片
     *
     * @param url 下载图片的网址
     */
    private void download(String url) {

        // Only values starting with http are downloaded; anything else is uploaded as a local
        // path.
        if (url != null && url.startsWith("http")) {
            AsyncImageTask task = new AsyncImageTask(saveImagehandler);
            // The cache location is built once, as "share_logo" under the app's files directory,
            // and reused for later downloads.
            if (path == null)
                path = SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "share_logo";
            task.setCachePath(path);
            task.executeOnExecutor(AsyncImageTask.threadPoolExecutor, url);
        } else {
            // 直接上传七牛云
            ImageHelper.uploadImageQny(SysApp.getInstance(), url, token, new UploadHandle(0));
        }
    }

    /**
     * Set on the first download and kept for later ones.
     */
    private String path = null;

    class UploadData extends Thread {

        @Override
        public void run() {

            // The loop ends either when the two list sizes match or when a failure sets isReady.
            // Only the sizes are compared, not the entries.
            while (!isReady) {

                if (oldUrls.size() == newUrls.size()) {

                    // Setting the flag first means the loop exits after this single posting pass.
                    isReady = true;

                    // 升序
                    Collections.sort(newUrls, new Comparator<HashMap<String, String>>() {

                        @Override
                        public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                            // index may hold an Integer or the String "0", so String.valueOf
                            // followed by parseInt handles both; for example, entries at 2, 0, 1
                            // sort to 0, 1, 2.
                            if (Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index"))) == 0) {
                                return Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index")));
                            }
                            return Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index")));
                        }
                    });

                    // index is removed after sorting so the posted maps carry only their URL
                    // fields.
                    for (HashMap<String, String> map : newUrls) {
                        map.remove("index");
                    }

                    // The upload list is posted with labels; a 1357 result for this request
                    // deletes the local item.
                    NetRequestTools.sendInteraction(SysApp.getInstance(), SendInteractionUntil.this, content, msgType, newUrls, "", busType, busId, scope, labels);

                    for (int i = 0; i < oldUrls.size(); i++) {
                        File file;
                        try {
                            file = new File(oldUrls.get(i).get("imgurl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    class UploadHandle implements UpCompletionHandler {

        int index = 0;
        /**
         * The map is captured at construction, so a failure removes this exact entry even if
         * earlier removals shift the positions.
         */
        private HashMap<String, String> entry;

        public UploadHandle(int index) {
            this.index = index;
            // An index past the end gives null; for example, with three maps, UploadHandle(5) has
            // no entry to remove.
            this.entry = oldUrls.size() > index ? oldUrls.get(index) : null;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {

            if (info.isOK()) {
                HashMap imageMap = new HashMap<>();
                imageMap.put("index", index);
                imageMap.put("imgurl", "http://media.example/" + key);
                imageMap.put("imgurlsmall", "http://media.example/" + key + "?imageView2/1/w/" + 300 + "/h/" + 300);
                imageMap.put("imgurlslim", "http://media.example/" + key + "?imageslim");
                // Link posts copy title and url from the first map, because the uploaded image
                // replaces that map.
                if(msgType==3){
                    imageMap.put("title", oldUrls.get(0).get("title"));
                    imageMap.put("url", oldUrls.get(0).get("url"));
                }
                newUrls.add(imageMap);
            } else {
                // 若上传某条失败,则从正式上传的集合中将其剔除
                if (entry != null) {
                    // Removing the failed map lowers oldUrls' size, so UploadData can still see
                    // the sizes match and post the remaining images.
                    oldUrls.remove(entry);
                }
            }
        }
    }
}
