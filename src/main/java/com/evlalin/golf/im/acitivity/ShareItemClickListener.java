/*
 * Handles a tap in ConversationFragmentActivity's share dialog. Every tap first asks RxPermissions
 * for storage read and write access. If both are granted, the row position selects an action on
 * the activity: 0 calls Share, 1 calls Share2, 2 starts a one-key share of several generated score
 * images, 3 calls shareVisitor, and any other position only closes the dialog. A denial shows a
 * prompt pointing to the app's permission settings and leaves the dialog open.
 */
package com.evlalin.golf.im.acitivity;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.SharePerScoreFragment;
import com.evlalin.golf.fragment.SingleTechScoreFragment;
import com.evlalin.golf.fragment.matchdetail.DkskSelfFragment;
import com.evlalin.golf.fragment.matchdetail.DkskSelfOutFragment;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The listener writes directly into this activity's package-visible fields, so it must share
     * the activity's package.
     */
    final ConversationFragmentActivity conversationActivity;
    final CommonDialog selectDialog;

    ShareItemClickListener(ConversationFragmentActivity activity, CommonDialog dialog) {
        conversationActivity = activity;
        selectDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A new permission request runs on each tap. The subscriber gets a single boolean, which
        // is true only when every requested permission is granted.
        new RxPermissions(conversationActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (position == 0) {
                            conversationActivity.Share();

                            selectDialog.dismiss();
                        } else if (position == 1) {
                            conversationActivity.Share2();
                            selectDialog.dismiss();
                        } else if (position == 2) {
                            // Position 2 closes the dialog first, then resets all six image path
                            // fields to null. After the reset, null marks an image whose callback
                            // has not run yet.
                            selectDialog.dismiss();
                            conversationActivity.dkskImgPath = null;
                            conversationActivity.jstjImgPath = null;
                            conversationActivity.scoreImgPath = null;
                            conversationActivity.imagePaths = null;
                            conversationActivity.dkskoutImgPath=null;
                            conversationActivity.sharePerScoreImgPath=null;
                            // Fetches the ball's interaction list with the argument 4; the
                            // response is delivered to the activity, which is passed as the
                            // listener.
                            NetRequestTools.getBallInteractionList(SysApp.getInstance(), conversationActivity, conversationActivity.bean.getBallId(), 4);
                            ProgressManager.showProgress(conversationActivity, "正在获取图片");

                            // Five helper objects are built only to render images, and each starts
                            // its own load through getData. Each callback saves its bitmap
                            // uncompressed, stores the file path, and calls setOneKeyShare. That
                            // means setOneKeyShare runs once per image, in whatever order the
                            // images finish.
                            new ReportCardFragment(conversationActivity, conversationActivity.bean, null, new ReportCardFragment.ScoreCardImageCallBack() {
                                @Override
                                public void getScoreCardImage(Bitmap bitmap, View view) {
                                    if (bitmap != null) {
                                        conversationActivity.scoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                    } else {
                                        // A missing bitmap stores an empty string rather than
                                        // null, so the field still shows that this callback has
                                        // run. The same pattern repeats for each of the five
                                        // images.
                                        conversationActivity.scoreImgPath = "";
                                    }
                                    conversationActivity.setOneKeyShare();
                                }
                            }).getData();

                            new DkskSelfFragment(conversationActivity, conversationActivity.bean, new DkskSelfFragment.ScoreCardImageCallBack() {
                                @Override
                                public void getScoreCardImage(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        conversationActivity.dkskImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                    } else {
                                        conversationActivity.dkskImgPath = "";
                                    }
                                    conversationActivity.setOneKeyShare();
                                }
                            }).getData();
                            new SingleTechScoreFragment(conversationActivity, conversationActivity.bean, new SingleTechScoreFragment.ScoreCardImageCallBack() {
                                @Override
                                public void getScoreCardImage(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        conversationActivity.jstjImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                    } else {
                                        conversationActivity.jstjImgPath = "";
                                    }
                                    conversationActivity.setOneKeyShare();
                                }
                            }).getData();
                            new DkskSelfOutFragment(conversationActivity, conversationActivity.bean, new DkskSelfOutFragment.ScoreCardImageCallBack() {
                                @Override
                                public void getScoreCardImage(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        conversationActivity.dkskoutImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                    } else {
                                        conversationActivity.dkskoutImgPath = "";
                                    }
                                    conversationActivity.setOneKeyShare();
                                }
                            }).getData();


                            new SharePerScoreFragment(conversationActivity, conversationActivity.bean, new SharePerScoreFragment.ScoreCardImageCallBack() {
                                @Override
                                public void getScoreCardImage(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        conversationActivity.sharePerScoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                    } else {
                                        conversationActivity.sharePerScoreImgPath = "";
                                    }
                                    conversationActivity.setOneKeyShare();
                                }
                            }).getData();


                        } else if (position == 3) {
                            // Position 3 runs the visitor share and then closes the dialog.
                            conversationActivity.shareVisitor();

                            selectDialog.dismiss();
                        } else {
                            // Any other position only closes the dialog.
                            selectDialog.dismiss();
                        }
                    } else {
                        // When either permission is refused, no share starts, and the user is sent
                        // toward the system settings with an explanatory message.
                        TDevice.getAppDetailSettingIntent(conversationActivity, "此功能需要访问手机SD卡权限", "\"高球陪伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }
}
