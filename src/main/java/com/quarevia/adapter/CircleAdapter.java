/*
 * Feed adapter that lays the rows out around datas: adapter position 0 is the header, each data
 * row sits one position after its datas index, and a footer is added only while isNoMore is true.
 * The header text comes from setRemindDatas, setBrand and setRewardData, which turn raw replies or
 * counts into fields and refresh the list. Row actions go out by two routes: likes, comments and
 * deletes go to the presenter with the datas index or post id, and follow, unfollow and add go to
 * the click listener with the poster's user id.
 */
package com.quarevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CheckNewsActivity;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.quarevia.adapter.viewholder.CircleViewHolder;
import com.quarevia.adapter.viewholder.ImageViewHolder;
import com.quarevia.adapter.viewholder.VideoViewHolder;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.CommentConfig;
import com.quarevia.mvp.presenter.CirclePresenter;
import com.quarevia.widgets.LikeView;

import java.util.List;

/**
 * 动态列表：第一行是新消息提醒、本月排名和打赏提示，之后每条动态一行（视频 type "2"，其余为图片），
 * 列表到底时最后一行显示“没有更多了”。点赞、评论、删除交给 CirclePresenter，
 * 加好友和关注交给 CircleClickListener。CommentConfig.circlePosition 是动态在 datas 中的下标。
 */
public class CircleAdapter extends BaseRecycleViewAdapter {
    /**
     * Data rows use TYPE_IMAGE and TYPE_VIDEO; the other two constants only mark the header and
     * footer positions.
     */
    private static final int TYPE_HEAD = 99;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_FOOT = 100;

    /**
     * Callbacks for actions that need the poster's user id rather than the row index.
     */
    public interface CircleClickListener {
        void onAdd(String playerId);

        void focusOnUser(String userId);

        void cancelFocusUser(String userId);
    }

    private Activity mContext;
    private CirclePresenter presenter;
    private CircleClickListener circleClickListener;
    private boolean isNoMore;
    private int remindCount;
    private String remindText = "";
    private String brand = "";
    private int rewardSum;

    public CircleAdapter(Activity context) {
        this.mContext = context;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public void setCircleClickListener(CircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    public void setNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
        notifyDataSetChanged();
    }

    /**
     * Stores the count only: there is no refresh and remindText is not rebuilt, so the header
     * picks up the change on its next bind.
     */
    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    /**
     * 未读消息数的回复（countNoReadBallsInteractionNews）：data 里的 countNoReadNews
     */
    public void setRemindDatas(String result) {
        try {
            // The data field is read as a string and parsed again, so this works whether data
            // arrives as a nested object or as JSON text.
            JSONObject data = JSONObject.parseObject(JSONObject.parseObject(result).getString("data"));
            remindCount = data.getIntValue("countNoReadNews");
            // Example: countNoReadNews 3 gives "3条新消息"; 0 or a missing field (getIntValue gives 0)
            // leaves the text empty, and bindHead hides the view.
            remindText = remindCount > 0 ? remindCount + "条新消息" : "";
        } catch (Exception e) {
            // On a parse failure the old count and text are kept, but the list still refreshes
            // below.
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * 本月排名的回复：data 里的 msg（没有时不显示）
     */
    public void setBrand(String result) {
        try {
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            // A missing data object or msg clears the rank text, which hides its header view.
            brand = data == null || data.getString("msg") == null ? "" : data.getString("msg");
        } catch (Exception e) {
            // A reply that cannot be parsed also clears the rank instead of keeping the old one.
            brand = "";
        }
        notifyDataSetChanged();
    }

    public void setRewardData(int rewardSum) {
        this.rewardSum = rewardSum;
        notifyDataSetChanged();
    }

    /**
     * 用重新取到的那条动态替换列表中同号的动态（评论、点赞更新后）
     */
    public void setInteractionId(String interactionId, List<CircleItem> items) {
        // Only the first returned item is used; a null or empty reply changes nothing.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Stops at the first row whose id matches; if no row matches, the new item is dropped.
            if (((CircleItem) datas.get(i)).getId().equals(interactionId)) {
                datas.set(i, items.get(0));
                // Plus one because adapter position 0 is the header: datas index 4 is adapter row
                // 5.
                notifyItemChanged(i + 1);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are 0 for the header, 1..n for data at datas index position-1, and n+1 for the
        // footer. Example with 3 items: rows 1-3 map to datas 0-2, and row 4 is the footer.
        if (position == 0) {
            return TYPE_HEAD;
        }
        if (position == datas.size() + 1) {
            return TYPE_FOOT;
        }
        // Only type "2" is a video; any other value, null included, gives an image row.
        return "2".equals(((CircleItem) datas.get(position - 1)).getType()) ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // The header always counts and the footer only when isNoMore is true, so 3 items give 4 or
        // 5 rows.
        return datas.size() + (isNoMore ? 2 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEAD) {
            // Header and footer use plain anonymous holders; bindHead looks up their views on
            // every bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_circle_head, parent, false)) {
            };
        } else if (viewType == TYPE_FOOT) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_circle_foot, parent, false)) {
            };
        }
        View itemView = inflater.inflate(R.layout.adapter_circle_item, parent, false);
        // Both data types inflate the same row layout; the holder subclass decides what fills its
        // stub.
        return viewType == TYPE_VIDEO ? new VideoViewHolder(itemView) : new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            bindHead(holder.itemView);
        } else if (viewType != TYPE_FOOT) {
            // The footer binds nothing; data rows get the datas index, not the adapter position.
            bindItem((CircleViewHolder) holder, position - 1);
        }
    }

    private void bindHead(View view) {
        TextView remind = (TextView) view.findViewById(R.id.remind);
        remind.setText(remindText);
        // Visibility follows remindCount while the text follows remindText, and only
        // setRemindDatas updates both together.
        remind.setVisibility(remindCount > 0 ? View.VISIBLE : View.GONE);
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CheckNewsActivity.class));
            }
        });
        TextView brandView = (TextView) view.findViewById(R.id.brand);
        brandView.setText(brand);
        brandView.setVisibility(TextUtils.isEmpty(brand) ? View.GONE : View.VISIBLE);
        TextView reward = (TextView) view.findViewById(R.id.reward);
        // Example: rewardSum 5 shows "收到5个赞赏"; zero or less hides the line.
        reward.setText("收到" + rewardSum + "个赞赏");
        reward.setVisibility(rewardSum > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindItem(final CircleViewHolder holder, final int dataPosition) {
        final CircleItem item = (CircleItem) datas.get(dataPosition);
        final String userId = item.getUser() == null ? "" : item.getUser().getId();
        // isMine compares the logged-in user name with the poster's id, and it decides whether
        // follow, delete and add are offered.
        final boolean isMine = SysModel.getUserInfo().getUserName() != null
                && SysModel.getUserInfo().getUserName().equals(userId);
        if (item.getUser() != null) {
            holder.logo.setAvatarUrl(item.getUser().getHeadUrl());
            holder.nickName.setText(item.getUser().getName());
        }
        holder.time.setText(item.getCreateTime());
        holder.content.setText(item.getContent());
        // Visibility is set both ways on every bind because holders are reused across rows.
        holder.content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        holder.link.setText(item.getLinkTitle());
        holder.link.setVisibility(TextUtils.isEmpty(item.getLinkTitle()) ? View.GONE : View.VISIBLE);
        // The holder's class was fixed by getItemViewType, so a video row always gets a path and
        // an image row a photo list.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).videoView.setVideoPath(item.getVideoUrl());
        } else {
            ((ImageViewHolder) holder).multiImageView.setList(item.getPhotos());
        }
        // 关注：自己的动态不显示
        holder.focus.setVisibility(isMine ? View.GONE : View.VISIBLE);
        // focus "0" means not followed; any other value, null included, shows as followed.
        holder.focus.setText("0".equals(item.getFocus()) ? "关注" : "已关注");
        holder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleClickListener == null) {
                    return;
                }
                // Reads the item's focus at click time; the adapter itself never changes it, so
                // the label only updates after the data is replaced.
                if ("0".equals(item.getFocus())) {
                    circleClickListener.focusOnUser(userId);
                } else {
                    circleClickListener.cancelFocusUser(userId);
                }
            }
        });
        holder.logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isMine && circleClickListener != null) {
                    circleClickListener.onAdd(userId);
                }
                // Returns true in every case, so the long press is consumed even on one's own
                // post.
                return true;
            }
        });
        // An isAssist of 1 means already liked; the callback ignores assistNo and uses this flag
        // to choose between removing and adding the like.
        holder.likeView.setLike(item.getIsAssist(), item.getAssistCnt());
        holder.likeView.setOnCallBackListener(new LikeView.OnCallBackListener() {
            @Override
            public void callBack(int assistNo) {
                if (presenter == null) {
                    return;
                }
                if (item.getIsAssist() == 1) {
                    // The presenter gets the datas index captured at this bind, not the adapter
                    // position.
                    presenter.deleteFavort(dataPosition, item.getId());
                } else {
                    presenter.addFavort(dataPosition, item.getId());
                }
            }
        });
        holder.discuss.setText(item.getDiscussCnt() > 0 ? "评论 " + item.getDiscussCnt() : "评论");
        holder.discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = dataPosition;
                    // A public comment on the post itself, so no reply target is set.
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            }
        });
        // Delete appears only on one's own posts, the reverse of the follow button.
        holder.delete.setVisibility(isMine ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.deleteCircle(item.getId());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row anywhere else opens the detail screen for this post id.
                CircleDetailActivity.startActivity(mContext, item.getId(), false);
            }
        });
    }
}
