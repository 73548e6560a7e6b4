/*
 * Rebuilds a row each time setData runs. It clears the area, lays it out horizontally and adds up
 * to eight 32 dp avatars with 4 dp right margins, then appends a "N人围观" label. The label uses the
 * count argument, not the list size.
 */
package com.evlalin.golf.activity.balls;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.List;

/**
 * 赛事详情页的“围观群众”：一排围观者头像（最多8个）加围观人数
 */
public class OnlookersUtil {

    private static final int MAX_AVATARS = 8;

    private final Activity activity;
    private final LinearLayout area;
    private final String ballsId;

    public OnlookersUtil(Activity activity, LinearLayout area, String ballsId) {
        this.activity = activity;
        this.area = area;
        this.ballsId = ballsId;
    }

    public void setData(List<GolfPlayerBean> players, int count) {
        area.removeAllViews();
        area.setOrientation(LinearLayout.HORIZONTAL);
        area.setGravity(Gravity.CENTER_VERTICAL);
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (32 * density);
        int margin = (int) (4 * density);
        // players must not be null. With 12 players only the first 8 avatars are shown, while the
        // label still shows whatever count was passed, such as 57.
        for (int i = 0; i < players.size() && i < MAX_AVATARS; i++) {
            AvatarView avatar = new AvatarView(activity);
            avatar.setAvatarUrl(players.get(i).getLogo());
            // The nickname serves as the avatar's accessibility description.
            avatar.setContentDescription(players.get(i).getNickName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            area.addView(avatar, params);
        }
        TextView countView = new TextView(activity);
        countView.setText(count + "人围观");
        area.addView(countView);
    }
}
