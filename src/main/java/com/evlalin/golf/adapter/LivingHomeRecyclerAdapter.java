/*
 * Feeds a RecyclerView with ball entries, or with a single placeholder row while there are none.
 * When mList is empty, getItemCount reports 1 and getItemViewType reports EMPTY_ITEM, so
 * onCreateViewHolder builds an EmptyHolder that shows the empty-state text. Otherwise every row is
 * a LivingViewHolder bound to the mList entry at the same position. Each data row shows names,
 * time, course, watcher count and pictures, picks icons from the entry's living status and numeric
 * status, and lays out player avatars by player count. Tapping a row opens a screen chosen by
 * status, and tapping a picture opens ImagePagerActivity on the entry's full picture list.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.widgets.MultiImageView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.LivingHomeBean;
import com.evlalin.golf.widget.AvatarView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class LivingHomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LivingHomeBean.BallListBean> mList = new ArrayList<>();
    /**
     * View type values: getItemViewType returns one of these two, and onCreateViewHolder branches
     * on them.
     */
    private static int EMPTY_ITEM = 0;
    private static int DATA_ITEM = 1;
    OpenActivityListener mOpenActivityListener;


    /**
     * Appends rather than replaces, so repeated calls accumulate entries; because the constructor
     * keeps the caller's list object, the appended entries land in that list as well.
     */
    public void setList(List<LivingHomeBean.BallListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (mList.size() == 0) {
            return EMPTY_ITEM;
        } else {
            return DATA_ITEM;
        }
    }

    public LivingHomeRecyclerAdapter(Context context, List<LivingHomeBean.BallListBean> list) {
        mContext = context;
        // Keeps the given list object itself; setList and the bind code work on it directly.
        mList = list;
    }


    public Object getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == EMPTY_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_empty_data_item, parent, false);
            holder = new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_living_home, parent, false);
            holder = new LivingViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The placeholder is visible only while the list is empty.
        if (holder instanceof EmptyHolder) {
            EmptyHolder mHolder = (EmptyHolder) holder;

            if (mList.size() == 0) {
                mHolder.mLayout.setVisibility(View.VISIBLE);
                mHolder.emptyText.setText("暂无视频直播球局");
            } else {
                mHolder.mLayout.setVisibility(View.GONE);
            }

        } else {
            LivingViewHolder mHolder = (LivingViewHolder) holder;
            // Position maps straight to mList because the placeholder row only exists when the
            // list is empty.
            LivingHomeBean.BallListBean bean = mList.get(position);


            mHolder.names.setText(bean.getNickNameStr());
            mHolder.time.setText(bean.getPlayTime());
            mHolder.courseName.setText(bean.getShortName());
            mHolder.peopleNum.setText(bean.getRoomUser() + "人围观");
            mHolder.multiImageView.setList(BeanToBeanUtils.pic2Photo(bean.getPicList()));

            Drawable camera = mContext.getResources().getDrawable(R.drawable.living_home_living_camera);
            Drawable point = mContext.getResources().getDrawable(R.drawable.living_home_living_point);

            Drawable camera2 = mContext.getResources().getDrawable(R.drawable.living_home_stop_camera);
            Drawable point2 = mContext.getResources().getDrawable(R.drawable.living_home_stop_point);

            // setCompoundDrawables draws each drawable with the bounds already set on it, so
            // without these calls the icons would have no size.
            camera.setBounds(0, 0, camera.getIntrinsicWidth(), camera.getIntrinsicHeight());
            point.setBounds(0, 0, point.getIntrinsicWidth(), point.getIntrinsicHeight());
            camera2.setBounds(0, 0, camera2.getIntrinsicWidth(), camera2.getIntrinsicHeight());
            point2.setBounds(0, 0, point2.getIntrinsicWidth(), point2.getIntrinsicHeight());

            // The course icon follows the living status string, while the hole text and its dot
            // follow the numeric status, so the two can differ for the same entry.
            if ("over".equals(bean.getLivingStatus())) {
                mHolder.courseName.setCompoundDrawables(camera2, null, null, null);
            } else {
                mHolder.courseName.setCompoundDrawables(camera, null, null, null);

            }

            if (5 == bean.getStatus()) {
                mHolder.playedHole.setText("已结束");
                mHolder.playedHole.setCompoundDrawables(point2, null, null, null);
            } else {
                // For example, a hole value of 9 shows "已打9洞".
                mHolder.playedHole.setText("已打" + bean.getHole() + "洞");
                mHolder.playedHole.setCompoundDrawables(point, null, null, null);
            }
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 4 opens the match detail screen. Status 5 opens MatchLiveEditActivity
                    // with a LiveBallBean carrying only the ball id. Any other status joins a
                    // RongIM chat room whose id is the ball id as text and whose title is the ball
                    // name.
                    if (bean.getStatus() == 4) {
                        // The id goes through its string form before Long.parseLong, so a ball id
                        // of 123 becomes "123" and then 123L.
                        NewMatchDetailActivity.startActity(mContext, Long.parseLong(bean.getBallId() + ""));
                    } else if (bean.getStatus() == 5) {
                        LiveBallBean mBean = new LiveBallBean();
                        mBean.setBallId(Long.parseLong(bean.getBallId() + ""));
                        Intent intent = new Intent(mContext, MatchLiveEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ballInfo", mBean);
                        intent.putExtra("bundle", bundle);
                        mContext.startActivity(intent);
                    } else {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.CHATROOM, bean.getBallId() + "", bean.getBallName());

                    }

                }
            });

            // One user gets the single large avatar, and two or three users get their own layouts.
            // Any other non-zero count uses the four-slot layout, which reads entries 0 to 3. It
            // therefore expects at least four users and shows only the first four.
            if (bean.getUserList().size() == 1) {
                mHolder.images.setVisibility(View.GONE);
                mHolder.head_1.setVisibility(View.VISIBLE);
                mHolder.head_1.setAvatarUrl(bean.getUserList().get(0).getLogo());

            } else {
                mHolder.images.setVisibility(View.VISIBLE);
                mHolder.head_1.setVisibility(View.GONE);
                // Recycled holders still hold the head layout from their last bind, so clearing
                // first keeps layouts from stacking.
                mHolder.images.removeAllViews();
                if (bean.getUserList().size() == 2) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_living_head_2_images, null);

                    AvatarView image_1 =  view.findViewById(R.id.image_1);
                    AvatarView image_4 =  view.findViewById(R.id.image_4);

                    image_1.setAvatarUrl(bean.getUserList().get(0).getLogo());
                    image_4.setAvatarUrl(bean.getUserList().get(1).getLogo());
                    mHolder.images.addView(view);
                } else if (bean.getUserList().size() == 3) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_living_head_3_images, null);


                    AvatarView image_1 =  view.findViewById(R.id.image_1);
                    AvatarView image_3 =  view.findViewById(R.id.image_3);
                    AvatarView image_4 =  view.findViewById(R.id.image_4);

                    image_1.setAvatarUrl(bean.getUserList().get(0).getLogo());
                    image_3.setAvatarUrl(bean.getUserList().get(1).getLogo());
                    image_4.setAvatarUrl(bean.getUserList().get(2).getLogo());
                    mHolder.images.addView(view);
                } else if (bean.getUserList().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_living_head_images, null);


                    AvatarView image_1 =  view.findViewById(R.id.image_1);
                    AvatarView image_2 =  view.findViewById(R.id.image_2);
                    AvatarView image_3 =  view.findViewById(R.id.image_3);
                    AvatarView image_4 =  view.findViewById(R.id.image_4);

                    image_1.setAvatarUrl(bean.getUserList().get(0).getLogo());
                    image_2.setAvatarUrl(bean.getUserList().get(1).getLogo());
                    image_3.setAvatarUrl(bean.getUserList().get(2).getLogo());
                    image_4.setAvatarUrl(bean.getUserList().get(3).getLogo());
                    mHolder.images.addView(view);

                }

            }
            // Rebuilt on each bind so it reads the current entry's pictures; the tapped index
            // becomes the pager's starting page, and an entry without pictures opens nothing.
            mHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the tapped view's measured size on to the pager.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> urls = new ArrayList<>();
                    for (LivingHomeBean.BallListBean.PicListBean mBean : bean.getPicList()) {
                        urls.add(mBean.getImgUrl());
                    }
                    if (urls.size() > 0) {
                        ImagePagerActivity.startImagePagerActivity(mContext, urls, position, imageSize);
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // With no entries the count is 1 for the placeholder row; with 3 entries it is 3.
        return mList.size() == 0 ? 1 : mList.size();
    }

    /**
     * Holds the views of one data row, looked up once when the row is created.
     */
    class LivingViewHolder extends RecyclerView.ViewHolder {
        private TextView names;
        private TextView courseName;
        private TextView playedHole;
        private TextView time;
        private TextView peopleNum;
        private MultiImageView multiImageView;
        private LinearLayout images;
        private AvatarView head_1;
        private LinearLayout layout;

        public LivingViewHolder(@NonNull View itemView) {
            super(itemView);

            names = itemView.findViewById(R.id.names);
            courseName = itemView.findViewById(R.id.course_name);
            playedHole = itemView.findViewById(R.id.played_hole);
            time = itemView.findViewById(R.id.time);
            peopleNum = itemView.findViewById(R.id.people_num);
            multiImageView = itemView.findViewById(R.id.multiImageView);
            images = itemView.findViewById(R.id.head_images);
            head_1 = itemView.findViewById(R.id.head_1);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    public void setOpenActivityListener(OpenActivityListener listener) {
        mOpenActivityListener = listener;
    }

    public interface OpenActivityListener {
        void onOpen(String id);
    }

    /**
     * Holds the placeholder container and its text view.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        private TextView emptyText;
        private LinearLayout mLayout;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.empty);
            emptyText = itemView.findViewById(R.id.empty_text);
        }
    }
}
