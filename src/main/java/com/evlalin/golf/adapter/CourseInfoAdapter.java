/*
 * Shows club activities in a RecyclerView, one ClubActivityInfoListBean per row, with a type icon,
 * title and subtitle. The adapter owns its list: setList replaces the contents, addList appends,
 * and both refresh the whole view. The bean's type string picks the icon and also decides what a
 * tap opens. "flow" and "team" open GameDetailsNineLatticeActivity, and "cheap" and "consult" open
 * ClubActivityDetailActivity.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ClubActivityDetailActivity;
import com.evlalin.golf.activity.sub.GameDetailsNineLatticeActivity;
import com.evlalin.golf.bean.CourseInfoDiscountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名活动列表
 */
public class CourseInfoAdapter extends RecyclerView.Adapter<CourseInfoAdapter.CourseInfoHolder> {

    private Activity mContext;
    private ArrayList<CourseInfoDiscountBean.DataBean.ClubActivityInfoListBean> mList = new ArrayList<>();

    public CourseInfoAdapter(Activity context) {
        this.mContext = context;
    }

    public void setList(List<CourseInfoDiscountBean.DataBean.ClubActivityInfoListBean> list) {
        // Copies the items into the adapter's own list, so later changes to the caller's list show
        // only after another setList or addList; the argument must not be null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<CourseInfoDiscountBean.DataBean.ClubActivityInfoListBean> list) {
        // Appends to what is already shown, so 10 rows plus 10 more gives 20; the whole view is
        // refreshed rather than only the new range.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CourseInfoAdapter.CourseInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_course_info__discount, parent, false);
        return new CourseInfoAdapter.CourseInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseInfoAdapter.CourseInfoHolder holder, int position) {
        final CourseInfoDiscountBean.DataBean.ClubActivityInfoListBean bean = mList.get(position);
        holder.desc.setText(bean.getSubhead());
        holder.title.setText(bean.getTitle());
        // Putting the constant first means a null type matches no branch; unmatched types set no
        // background, so a recycled holder keeps its previous icon.
        if ("flow".equals(bean.getType())) {
            holder.logo.setBackgroundResource(R.drawable.course_info_flow);
        } else if ("team".equals(bean.getType())) {
            holder.logo.setBackgroundResource(R.drawable.course_info_team);
        } else if ("cheap".equals(bean.getType())) {
            holder.logo.setBackgroundResource(R.drawable.course_info_cheap);
        } else if ("consult".equals(bean.getType())) {
            holder.logo.setBackgroundResource(R.drawable.course_info_consult);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subhead is sent as the address extra; any type other than the four known
                // ones makes the tap do nothing.
                if ("flow".equals(bean.getType()) || "team".equals(bean.getType())) {
                    Intent intent = new Intent(mContext, GameDetailsNineLatticeActivity.class);
                    intent.putExtra("ballsApplyId", bean.getBallsId());
                    intent.putExtra("address", bean.getSubhead());
                    mContext.startActivity(intent);
                } else if ("cheap".equals(bean.getType()) || "consult".equals(bean.getType())) {
                    Intent intent = new Intent(mContext, ClubActivityDetailActivity.class);
                    intent.putExtra("clubActivityId", bean.getClubActivityId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CourseInfoHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title, desc;
        private LinearLayout item;

        public CourseInfoHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
