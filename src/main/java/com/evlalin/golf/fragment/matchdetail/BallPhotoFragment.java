/*
 * Shows the photo and video moments for one ball and lets players of that ball upload new ones.
 * onCreateView reads the LiveBallBean "ball" and the "holeName" from the arguments, then initView
 * places an OurPlayMomentsFragment in fragment_area with the ball id, busType 4 and an isHaveMe
 * flag. The image and video buttons appear only when isHaveMe finds the logged-in user among the
 * ball's users or assists. Each button requests storage permissions through RxPermissions and then
 * opens a PictureSelector gallery limited to images or to videos. The picks come back in
 * onActivityResult, which sends each file through SendBallInteractionUtils2 with the ball id,
 * busType, holeIndex and holeName.
 */
package com.evlalin.golf.fragment.matchdetail;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.sub.OurPlayMomentsFragment;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.MediaFileUtils;
import com.evlalin.golf.util.SendBallInteractionUtils2;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BallPhotoFragment extends BaseTabFragment {


    /**
     * busType goes with every upload, while initView passes the literal 4 to the child fragment,
     * so the two agree only while this stays 4.
     */
    private int busType = 4;
    /**
     * This field is private and never reassigned, so every upload from this fragment carries hole
     * index 1.
     */
    private int holeIndex = 1;
    private String holeName = "";

    private LiveBallBean ball;

    private View contentView;

    private OurPlayMomentsFragment fragment;

    private static String TAG = "BallPhotoFragment";

    private TextView imageBtn, videoBtn;

    public BallPhotoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // The view is inflated once and returned again on later calls, so its widgets and
        // listeners carry over.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_ball_photo, null);
        }

        // The arguments must be present and hold "ball", because initView reads ball.getBallId()
        // right after; a missing "holeName" leaves holeName null.
        ball = (LiveBallBean)getArguments().getSerializable("ball");

        holeName = getArguments().getString("holeName");

        initView(contentView);

        return contentView;
    }

    public void initView(View view) {
        
        fragment = new OurPlayMomentsFragment();

        // replace swaps out any earlier child in fragment_area, and commitAllowingStateLoss lets
        // the commit run even after the host has saved its state.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        Bundle args = new Bundle();
        args.putLong("busId",ball.getBallId());
        args.putInt("busType",4);
        args.putBoolean("isHaveMe", isHaveMe());
        fragment.setArguments(args);

        ft.replace(R.id.fragment_area, fragment, TAG);

        ft.commitAllowingStateLoss();

        imageBtn = view.findViewById(R.id.imageBtn);
        videoBtn = view.findViewById(R.id.videoBtn);

        // GONE removes both buttons from the layout, so non-players see only the moments list.
        if(isHaveMe()){
            imageBtn.setVisibility(View.VISIBLE);
            videoBtn.setVisibility(View.VISIBLE);
        }else{
            imageBtn.setVisibility(View.GONE);
            videoBtn.setVisibility(View.GONE);
        }

        videoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxPermissions permissions = new RxPermissions(getActivity());
                // RxPermissions emits a single boolean for the two permissions together, and that
                // boolean is true only when both are granted.
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {

                                // Opens the video-only gallery with up to 4 picks, multiple
                                // selection, no camera button, no compression and a 120-second
                                // limit; the result is tagged CHOOSE_REQUEST, which is the code
                                // onActivityResult checks for.
                                PictureSelector.create(activity)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .theme(R.style.picture_default_style)
                                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                                        .maxSelectNum(4)// 最大图片选择数量 int
                                        .imageSpanCount(4)// 每行显示个数 int
                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 int PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                        .previewImage(true)// 是否可预览图片 true or false
                                        .isCamera(false)// 是否显示拍照按钮 ture or false
                                        .compress(false)// 是否压缩 true or false
                                        .isGif(false)// 是否显示gif图片 true or false
                                        .previewEggs(true)// 预览図片的时候是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                        .previewVideo(false)// 是否预览视频 true or false
                                        .videoMaxSecond(120)// 最大视频时长 int
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调

                            } else { // Oups permission denied
                                // On denial, the activity and two message strings are handed to
                                // TDevice.getAppDetailSettingIntent instead of opening the picker.
                                TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");//引导用户至设置页手动授权
                            }
                        });
            }
        });

        imageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxPermissions permissions = new RxPermissions(getActivity());
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {

                                // The settings match the video button, but the gallery is limited
                                // to images.
                                PictureSelector.create(activity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .theme(R.style.picture_default_style)
                                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                                        .maxSelectNum(4)// 最大图片选择数量 int
                                        .imageSpanCount(4)// 每行显示个数 int
                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 int PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                        .previewImage(true)// 是否可预览图片 true or false
                                        .isCamera(false)// 是否显示拍照按钮 ture or false
                                        .compress(false)// 是否压缩 true or false
                                        .isGif(false)// 是否显示gif图片 true or false
                                        .previewEggs(true)// 预览図片的时候是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                        .previewVideo(false)// 是否预览视频 true or false
                                        .videoMaxSecond(120)// 最大视频时长 int
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调

                            } else { // Oups permission denied
                                TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");//引导用户至设置页手动授权
                            }
                        });
            }
        });

    }

    /**
     * Returns true on the first player, searching users and then assists, whose user name equals
     * the logged-in user's name. For example, with users [a, b], assists [c] and a logged-in user
     * c, the user loop finds nothing and the assists loop returns true. A null ball or no match
     * returns false.
     */
    public boolean isHaveMe(){
        boolean isHaveMe = false;

        if(ball != null && ball.getUserList() != null){
            for(GolfPlayerBean player : ball.getUserList()){
                if(player.getUserName().equals(SysModel.getUserInfo().getUserName())){
                    return true;
                }
            }
        }

        if(ball != null && ball.getAssists() != null){
            for(GolfPlayerBean player : ball.getAssists()){
                if(player.getUserName().equals(SysModel.getUserInfo().getUserName())){
                    return true;
                }
            }
        }

        return isHaveMe;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 结果回调
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled, so a cancelled pick does nothing.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                        ArrayList<Map<String, Object>> mMapList = new ArrayList<Map<String, Object>>();

                        // The selected LocalMedia entries are read from the result Intent in the
                        // order they were picked.
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);

                        for (int i = 0; i < images.size(); i++) {
                            LocalMedia localMedia = images.get(i);
                            Map<String, Object> oneCahceMap = new HashMap<String, Object>();
                            // Each file is sent on its own with a new SendBallInteractionUtils2.
                            // The compressed path is used when the media was compressed, and the
                            // real path otherwise.
                            if (localMedia.isCompressed()) {
                                new SendBallInteractionUtils2()
                                        .send(null, localMedia.getCompressPath(), "", "", busType, ball.getBallId(),holeIndex, holeName);
                                // 压缩后的路径

                            } else {
                                oneCahceMap.put("imgUrl", localMedia.getRealPath());
                                if (!MediaFileUtils.isImageFileType(localMedia.getRealPath())) {
                                    String video_file = localMedia.getRealPath();
                                }
                                new SendBallInteractionUtils2()
                                        .send(null, localMedia.getRealPath(), "", "", busType, ball.getBallId(),holeIndex, holeName);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
