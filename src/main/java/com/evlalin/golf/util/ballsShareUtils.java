/*
 * Shows a share sheet for a ball game and then, depending on iscloseActivity, closes the calling
 * activity or opens the group ball list. Share builds the description from time and course, wires
 * the platform click to WXUtil's web-page share and the cancel button to its own follow-up, then
 * shows the dialog. GroupBallsActivity is the helper that opens the group list.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GroupBallsActivity;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ballsShareUtils {

    /**
     * Holds the most recent dialog so the platform listener can dismiss it; each Share call
     * replaces it.
     */
    private static ShareDialog dialog;
    /***
     * 分享
     * @param context
     * @param pageUrl 分享链接
     * @param endTime 比赛时间
     * @param golfName 球场名称
     * @param ball_id id
     * @param groupName 分享标题
     * @param groupno 所属球队
     * @param iscloseActivity 分享后 是否关闭这个Activity  1 关闭 ,0 不关闭，并跳转分组球局页面
     */
    public static void Share(final Activity context, final String pageUrl, String endTime,final String golfName,long ball_id, final String groupName, final int iscloseActivity, final String groupno) {
        // For example, endTime 10:00 and golfName Lake give two lines: 时间:10:00, then 球场:Lake.
        final String dersc = "时间:"+endTime+"\n球场:"+golfName;
        dialog = new ShareDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        final IWXAPI api = WXUtil.regToWx(context);

        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                WXUtil.shareWebPageCommon(context,api, platform, dersc, pageUrl, groupName);
                dialog.dismiss();
                // After sharing, a value of 1 closes the activity; unlike cancel, a value of 0
                // does not open the group list here.
                if(iscloseActivity == 1){
                    context.finish();
                }
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // On cancel, 1 closes the activity and 0 opens the group ball list; any other
                // value only dismisses the dialog.
                if(iscloseActivity == 1){
                    context.finish();
                }else if(iscloseActivity == 0){
                    GroupBallsActivity(context, groupno);
                }
            }
        });

        dialog.show();
    }

    /**
     * 跳转 分组球局界面
     */
    public static void GroupBallsActivity(Activity activity,String groupno) {

        Intent intent = new Intent(activity, GroupBallsActivity.class);
        intent.putExtra("groupNo", groupno);
        // role 3 and openTab 0 are fixed for this entry point.
        intent.putExtra("role",3);
        intent.putExtra("openTab",0);
        activity.startActivity(intent);
    }

}
