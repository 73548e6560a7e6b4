/*
 * Binds course reviews from the base adapter's data into rows with an avatar, nickname, review
 * time and text. A review without a nickname gets a freshly inflated empty placeholder view
 * instead of a row.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.vote.CourseEvaluateBean;
import com.evlalin.golf.widget.AvatarView;

/**
 * 球场评价列表适配器
 *
 */

public class CourseEvaluateAdapter extends ListBaseAdapter {

    Activity activity;

    public CourseEvaluateAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        View currentView;
        final ViewHolder holder;
        // The placeholder view carries no tag, so when it comes back as convertView this check
        // inflates a real row instead of reading a missing holder.
        if (convertView == null || convertView.getTag() == null) {
            currentView = getLayoutInflater(activity).inflate(R.layout.list_cell_course_evaluate, null);
            holder = new ViewHolder(currentView);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = (ViewHolder) currentView.getTag();
        }
        final CourseEvaluateBean.DataBean.UserEvaluationListBean bean = (CourseEvaluateBean.DataBean.UserEvaluationListBean) _data.get(position);
        if (bean.getNickName() == null) {
            // The holder obtained above goes unused for this position; the placeholder is inflated
            // anew on each call and is never tagged.
            return getLayoutInflater(activity).inflate(R.layout.view_empty, null);
        }
        String logo = bean.getLogo();
        String nickName = bean.getNickName();
        String evaluationTime = bean.getEvaluationTime();
        String context = bean.getContext();

        // Only the nickname is checked, so logo, time and text are shown as the bean returns them.
        holder.headImage.setAvatarUrl(logo);
        holder.name.setText(nickName);
        holder.time.setText(evaluationTime);
        holder.evaluate.setText(context);

        return currentView;
    }

    class ViewHolder {
        AvatarView headImage;
        TextView name, time, evaluate;

        public ViewHolder(View currentView) {
            name = (TextView) currentView.findViewById(R.id.name);
            evaluate = (TextView) currentView.findViewById(R.id.evaluate);
            time = (TextView) currentView.findViewById(R.id.date);
            headImage = (AvatarView) currentView.findViewById(R.id.head_image);
        }
    }
}
