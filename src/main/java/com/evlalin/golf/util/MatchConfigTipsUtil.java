/*
 * Highlights a given view with a MaterialShowcaseView overlay telling the user to tap it to swap
 * player positions. showTips draws the overlay only for tip types 1, 2 and 20; any other type does
 * nothing.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.view.View;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 *
 * 比赛配置引导使用
 */
public class MatchConfigTipsUtil
{

    /**
     *
     * @param view 引导的view
     * @param activity 上下文
     * @param tipsType 展示类型
     */
    public static void showTips(View view,Activity activity,int tipsType)
    {
        switch (tipsType)
        {
            case 1:
                show2SHTips(view,activity,tipsType);
                break;
            case 2:
                show2SHTips(view,activity,tipsType);
                break;
            case 20:
                show2SHTips(view,activity,tipsType);
                break;

        }
    }


    /**
     * 提示点击按钮交换球员位置
     */
    private static void show2SHTips(View view,Activity activity,int tipsType)
    {
        // The overlay uses a rectangular highlight, is drawn over the navigation bar, and appears
        // after a 200 ms delay. Its dismiss button reads "知道了".
        MaterialShowcaseView.Builder showcaseBuilder=  new MaterialShowcaseView.Builder(activity)
                .setTarget(view).withRectangleShape(true)
                .renderOverNavigationBar()
                .setDismissText("知道了")
                .setContentText("点击按钮交换球员位置")
                .setDelay(200);

        showcaseBuilder.show();
    }

}
