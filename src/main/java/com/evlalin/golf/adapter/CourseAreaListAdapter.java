/*
 * Builds each row of a course-area list from a ClubsBean held in the base adapter's data. A row
 * shows the logo, the name, and the average score both as text and as a star rating. It also shows
 * a favourite icon and a strip of small facility icons parsed from the bean's setting string.
 * analysisStr splits that string on commas, and each piece is split on "|" into a name and an
 * image URL. The resulting list feeds both the icon strip and the CourseAreaDialog that opens when
 * the strip is tapped, while favourite taps are posted to the owner's Handler with the row
 * position.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.CourseAreaBean;
import com.evlalin.golf.widget.CourseAreaDialog;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场区域列表适配器
 */

public class CourseAreaListAdapter extends ListBaseAdapter {

    Activity mActivity;
    /**
     * Receives a message with what 1 and arg1 set to the row position whenever a favourite icon is
     * tapped.
     */
    Handler mHandler;
    /**
     * Overwritten on every loop pass in getRealView, so after binding they hold the last entry's
     * name and URL for the most recently bound row.
     */
    String dialogName, dialogUrl;

    public CourseAreaListAdapter(Activity activity, Handler mHandler) {
        this.mActivity = activity;
        this.mHandler = mHandler;
    }

    @Override
    protected View getRealView(int pos, View convertView, ViewGroup parent) {

        //内部类对象
        final ViewHolder holder;
        View currentView;
        // A recycled view without a holder tag is not reused; a fresh row is inflated and tagged
        // so later calls can take the reuse path.
        if (convertView == null || convertView.getTag() == null) {
            currentView = getLayoutInflater(mActivity).inflate(R.layout.list_cell_course_area, null);
            holder = new ViewHolder(currentView);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = (ViewHolder) currentView.getTag();
        }
        final CourseAreaBean.DataBean.ClubsBean bean = (CourseAreaBean.DataBean.ClubsBean) _data.get(pos);
        final List<String> dialogData = analysisStr(bean.getSetting());

        if (bean.getClubLogo() != null) {
            holder.ivHead.setUrl(bean.getClubLogo());
        }
        if (bean.getClubName() != null) {
            holder.tvCourseName.setText(bean.getClubName());
        }
        if (bean.getAvgScore() != null) {
            holder.tvScore.setText(bean.getAvgScore());
        }
        if (holder.mLayout != null) {
            // Recycled rows still carry the icons added for their previous position, so the strip
            // is emptied before new ones are added.
            holder.mLayout.removeAllViews();
        }
        // Each entry is expected to look like name|url: for "a|u1,b|u2" two 50 by 50 pixel icons
        // are added, loading u1 and u2, each with a 25 pixel right margin. An entry with no "|"
        // has no element at index 1, and that lookup throws.
        for (int i = 0; i < dialogData.size(); i++) {
            String dialogNameUrl = dialogData.get(i);
            dialogName = dialogNameUrl.split("\\|")[0];
            dialogUrl = dialogNameUrl.split("\\|")[1];
            SimpleImageView mSImageView = new SimpleImageView(mActivity);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(50, 50);
            linearParams.rightMargin = 25;
            linearParams.gravity = Gravity.CENTER;
            mSImageView.setLayoutParams(linearParams);
            mSImageView.setUrl(dialogUrl);
            holder.mLayout.addView(mSImageView);
        }

        // Only the exact string "yes" shows the filled favourite drawable and anything else shows
        // the outline one; getCollection must not return null.
        if (bean.getCollection().equals("yes")) {
            holder.ivCollection.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.course_area_shoucang));
        } else {
            holder.ivCollection.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.course_area_shoucangk));
        }
        if (bean.getAvgScore() != null) {
            // The score text must parse as a float, so "4.5" fills four and a half stars.
            holder.mRatingBar.setRating(Float.parseFloat(bean.getAvgScore()));
        }
        holder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = pos;
                mHandler.sendMessage(message);
            }
        });
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the same parsed list as the strip, so it shows this row's
                // entries.
                dialog(dialogData);
            }
        });
        return currentView;
    }

    private void dialog(List<String> list) {
        CourseAreaDialog courseAreaDialog = new CourseAreaDialog(mActivity, list);
        courseAreaDialog.show();
    }

    /**
     * Returns an empty list for null or empty input, which leaves the strip empty and gives the
     * dialog nothing to show.
     */
    private List<String> analysisStr(String setting) {
        List<String> strings = new ArrayList<>();
        //将获取的setting以逗号为隔断拆分存储
        if (setting != null && !"".equals(setting)) {
            String[] settings = setting.split(",");
            for (int i = 0; i < settings.length; i++) {
                strings.add(settings[i]);
            }
        }
        return strings;
    }

    class ViewHolder {
        ImageView ivCollection;
        SimpleImageView ivHead;
        TextView tvCourseName, tvScore;
        SimpleRatingBar mRatingBar;
        LinearLayout mLayout;

        public ViewHolder(View currentView) {
            ivCollection = (ImageView) currentView.findViewById(R.id.shoucang);
            ivHead = (SimpleImageView) currentView.findViewById(R.id.group_logo);
            tvCourseName = (TextView) currentView.findViewById(R.id.course_name);
            tvScore = (TextView) currentView.findViewById(R.id.tv_score);
            mRatingBar = (SimpleRatingBar) currentView.findViewById(R.id.simpleRatingBar);
            mLayout = (LinearLayout) currentView.findViewById(R.id.settingLayout);
        }
    }
}
