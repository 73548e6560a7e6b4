/*
 * Publishes one photo or video for a single hole of a game. When no id is given, send first saves
 * a local placeholder record and broadcasts a refresh; in every case it then asks for a Qiniu
 * upload token. The token arrives in commonConectResult, which uploads the file through
 * videoHandle or an UploadHoleHandle. On success, each handler posts the uploaded key with busId
 * and holeIndex. The callbacks read fields that send sets, so send must run before any of them.
 */
package com.evlalin.golf.util;

import android.content.Intent;

import com.quarevia.bean.GamesInteractionBean;
import com.quarevia.utils.BeanToBeanUtils;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.fragment.sub.OurPlayMomentsFragment;
import com.evlalin.golf.inf.IConnection;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布球场的工具类
 *
 */
public class SendBallInteractionUtils2 implements IConnection {

    private boolean isReady = false;
    private String id;
    private String imgeUrl = null;
    private long busId;
    private int busType;
    private int holeIndex;
    private String content;
    private String filePath;
    private int msgType;

    private static final String PREFIX_VIDEO = "video/";
    private String token;

    public void send(String id, String filePath, String compressPath, String content, int busType, long busId, int holeIndex,String holeName){
        this.filePath = filePath;
        this.content = content;
        this.busType = busType;
        this.busId = busId;
        this.holeIndex = holeIndex;
        // msgType is 2 when the path's extension maps to a video MIME type and 1 otherwise; the
        // upload handlers reuse it when posting.
        msgType = SendInteractionUntil.isVedioFile(filePath) ? 2 : 1;

        //没传id，说明是第一次发布的本地图片和视频
        if (id == null) {
            //保存自动生成的id
            this.id = "local" + DateUtil.getDateString("yyyy-MM-dd HH:mm:ss.SSS");

            // The placeholder hole record lets the list show the post before its upload finishes,
            // and it shares the generated id so later deletes find it.
            GamesInteractionBean.DataBean.HolesBean holesBean = new GamesInteractionBean.DataBean.HolesBean();

            holesBean.setBusId(busId);
            holesBean.setId(this.id);
            holesBean.setAreaName("");
            holesBean.setHoleName(holeName);
            holesBean.setHoleIndex(holeIndex);

            if(msgType==1){
                if (filePath != null) {
                    List<GamesInteractionBean.DataBean.HolesBean.ImagesBean> images = new ArrayList<>();
                    GamesInteractionBean.DataBean.HolesBean.ImagesBean imagesBean = new GamesInteractionBean.DataBean.HolesBean.ImagesBean();

                    imagesBean.setImgUrl("file://" + this.filePath);
                    imagesBean.setCompressUrl("file://"+ this.filePath);
                    imagesBean.setInteractionId(this.id);
                    imagesBean.setMsgType(msgType);

                    images.add(imagesBean);
                    holesBean.setImages(images);
                }
            }else {
                if (filePath != null) {
                    List<GamesInteractionBean.DataBean.HolesBean.ImagesBean> images = new ArrayList<>();
                    GamesInteractionBean.DataBean.HolesBean.ImagesBean imagesBean = new GamesInteractionBean.DataBean.HolesBean.ImagesBean();

                    // For video, the raw path is stored as imgUrl, and compressPath, which only
                    // this branch uses, fills the compressed URL.
                    imagesBean.setImgUrl(this.filePath);
                    imagesBean.setCompressUrl("file://"+ compressPath);
                    imagesBean.setInteractionId(this.id);
                    imagesBean.setMsgType(msgType);
                    images.add(imagesBean);
                    holesBean.setImages(images);
                }
            }

            // The record is keyed by the string forms of busType and busId; for example, 3 and 42
            // become "3" and "42".
            BeanToBeanUtils.saveGameInteraction(holesBean,""+busType,""+busId);

            // The broadcast is sent after saving, so a refresh triggered by it can find the new
            // record.
            Intent intent = new Intent(OurPlayMomentsFragment.INTENT_ACTION_REFRESH);
            SysApp.getInstance().sendBroadcast(intent);
        } else {
            this.id = id;
        }

        // Both new and retried posts continue from here in commonConectResult once the token
        // request answers.
        NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), SendBallInteractionUtils2.this);
    }


    @Override
    public void commonConectResult(String result,int mothed) {
        // The 1350 branch reads data.upToken from the result. A JSON failure is only printed, and
        // the local record stays.
        if  (mothed == 1350) {
            try {
                JSONObject object = new JSONObject(result);
                object = object.getJSONObject("data");
                token = object.getString("upToken");

                // With no file on disk there is nothing to upload, so the placeholder is removed
                // by id.
                if (filePath == null || !new File(filePath).exists()) {
                    BeanToBeanUtils.deleteGameInteraction(id);

                } else {
                    if (SendInteractionUntil.isVedioFile(filePath)) {
                        ImageHelper.uploadVideoQny(SysApp.getInstance(), filePath, token, videoHandle);
                    } else {
                        // Only one file is sent per call, so the image handler always gets index
                        // 0.
                        ImageHelper.uploadImageQny(SysApp.getInstance(), filePath, token, new UploadHoleHandle(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mothed == 1365) {
            // Result code 1365 deletes the local record with the id that send stored.
            BeanToBeanUtils.deleteGameInteraction(id);
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String networkType, Object msg) {
        return 0;
    }

    /**
     * On a successful video upload, posts the hosted key URL with type 4, busId and holeIndex. A
     * failed upload takes no action here, so the placeholder remains.
     */
    UpCompletionHandler videoHandle = new UpCompletionHandler() {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {

                NetRequestTools.sendBallInteraction(SysApp.getInstance(), SendBallInteractionUtils2.this, msgType, "http://media.example/" + key, "", 4, busId, holeIndex);

            }
        }
    };

    /**
     * Image completion posts the same way on success. On failure it deletes the placeholder by id.
     */
    class UploadHoleHandle implements UpCompletionHandler {

        int index = 0;

        public UploadHoleHandle(int index) {
            this.index = index;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {

            if (info.isOK()) {

                NetRequestTools.sendBallInteraction(SysApp.getInstance(), SendBallInteractionUtils2.this, msgType, "http://media.example/" + key, "", 4, busId, holeIndex);

            } else {
                BeanToBeanUtils.deleteGameInteraction(id);
            }
        }
    }
}
