/*
 * Shows a list of comments, held as DiscussBean entries in the inherited datas, as RecyclerView
 * rows, optionally followed by one footer row that reads no more data. Each comment row opens user
 * details from its avatar and nickname, and appends a clickable reply reference when the comment
 * names another user. It also sends like and delete requests whose JSON replies count as success
 * only when code is "100". Tapping a row body passes its bean to the Handler given at
 * construction. setNoMore switches the footer, and getItemCount and getItemViewType both read that
 * flag, so they must change together.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.DiscussBean;
import com.quarevia.utils.DateUtil;
import com.quarevia.widgets.LikeView;
import com.quarevia.widgets.LoadingTextView;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class VideoDiscussAdapter extends BaseRecycleViewAdapter {

    public static final int TYPE_HEAD = 4;
    public static final int TYPE_FOOT = 5;
    /**
     * View type for every ordinary comment row; onCreateViewHolder builds a DiscussViewHolder for
     * any type other than TYPE_FOOT.
     */
    private static final int STATE_IDLE = 0;
    private Activity mContext;
    /**
     * When true, getItemCount reserves one extra position at the end for the footer; change it
     * through setNoMore so the list is redrawn.
     */
    private boolean isNoMore = false;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView time;
        TextView content;
        AvatarView logo;
        LikeView assistArea;
        TextView replyTitle;
        LoadingTextView focus;
        View verified;
        LinearLayout assistList;
        TextView assistCn;
        View assistRecord;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.nickName);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            logo = itemView.findViewById(R.id.logo);
            assistArea = itemView.findViewById(R.id.assistArea);
            replyTitle = itemView.findViewById(R.id.replyTitle);
            focus = itemView.findViewById(R.id.focus);
            verified = itemView.findViewById(R.id.verified);
            assistList = itemView.findViewById(R.id.assistList);
            assistCn = itemView.findViewById(R.id.assistCn);
            assistRecord = itemView.findViewById(R.id.assistRecord);
        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FootViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.no_more_data);
        }
    }

    /**
     * Holds one comment row's views; body is the tap target that reports the comment to the
     * Handler, and delete is shown only on the current user's own comments.
     */
    public class DiscussViewHolder extends RecyclerView.ViewHolder {


        TextView nickName;
        TextView time;
        TextView content;
        AvatarView logo;
        LikeView assistArea;
        View body, verified, delete;
        TextView reply;

        public DiscussViewHolder(View itemView) {

            super(itemView);

            nickName = itemView.findViewById(R.id.nickName);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            logo = itemView.findViewById(R.id.logo);
            assistArea = itemView.findViewById(R.id.assistArea);
            body = itemView.findViewById(R.id.body);
            verified = itemView.findViewById(R.id.verified);
            delete = itemView.findViewById(R.id.delete);
            reply = itemView.findViewById(R.id.reply);

        }
    }


    /**
     * Receives a message with what 0 and the tapped DiscussBean as obj whenever a row body is
     * clicked.
     */
    private Handler mHandle;
    private CircleItem circleItem;

    /**
     * The context must be an Activity because the delete confirmation is an AlertDialog built on
     * it, and user details are opened through ImUtil with it.
     */
    public VideoDiscussAdapter(Activity mContext, CircleItem circleItem, Handler handler) {
        this.mContext = mContext;
        this.circleItem = circleItem;
        this.mHandle = handler;
    }



    /**
     * Refreshes the whole list because the footer slot is added or removed, which changes the item
     * count and the type of the last position.
     */
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Footer rows use their own layout; every other type, TYPE_HEAD included, is built as a
        // comment row.
        if (viewType == TYPE_FOOT) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recycler_foot_view, parent, false);
            holder = new FootViewHolder(foot);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_discuss_view, parent, false);
            holder = new DiscussViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The footer text shows only when isNoMore is set and at least one comment exists, so an
        // empty list shows no message.
        if (getItemViewType(position) == TYPE_FOOT) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            if (isNoMore&&this.datas.size()!=0) {
                footViewHolder.mTextView.setVisibility(View.VISIBLE);
            } else {
                footViewHolder.mTextView.setVisibility(View.GONE);
            }
            return;
        } else if (getItemViewType(position) != TYPE_HEAD) {
            // don't process TYPE_HEAD
            DiscussViewHolder h = (DiscussViewHolder) holder;
            // Positions below datas.size() map straight to comments; the footer position never
            // reaches this branch.
            final DiscussBean discussBean = (DiscussBean) getDatas().get(position);
            h.nickName.setText(discussBean.getNickName());
            h.time.setText(DateUtil.getFormatTime(discussBean.getDiscussTime()));
            String msg = discussBean.getContent();
            // A reply reference is added only when atUserName is non-null, not "0" and not empty.
            if (discussBean.getAtUserName() != null && !"0".equals(discussBean.getAtUserName()) && !"".equals(discussBean.getAtUserName())) {
                String atMsg = " //@" + discussBean.getAtNickName() + " ";
                msg += atMsg;
                msg += discussBean.getAtContent();
                SpannableString spannableString = new SpannableString(msg);
                // The span starts right after the comment text and stops one character before the
                // end of atMsg, so the trailing space and the quoted text stay plain; for content
                // "hi" and nickname "Bo", atMsg " //@Bo " has length 7 and the span covers indices
                // 2 to 8, that is " //@Bo".
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Ignores a tap that follows the previous one too quickly, so a double tap
                        // opens the profile once.
                        if (!CommonTool.isFastDoubleClick()) {
                            ImUtil imUtil = new ImUtil(mContext);
                            imUtil.showUserDetail(discussBean.getAtUserName());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.link_color));
                        ds.setUnderlineText(false);    //去除超链接的下划线
                    }

                }, discussBean.getContent().length(), discussBean.getContent().length() + atMsg.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                h.content.setText(spannableString);
                // LinkMovementMethod is what delivers touches to the ClickableSpan; without it the
                // reference cannot be tapped.
                h.content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                h.content.setText(msg);
                // Clears a movement method left on a recycled row that earlier showed a reference.
                h.content.setMovementMethod(null);
            }

            h.logo.setAvatarUrl(discussBean.getLogo());
            h.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImUtil(mContext).showUserDetail(discussBean.getUserName());
                }
            });

            h.nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImUtil(mContext).showUserDetail(discussBean.getUserName());
                }
            });

            h.assistArea.setLike(discussBean.getAssistCnt(), discussBean.getAssistCnt());
            h.assistArea.setOnCallBackListener(new LikeView.OnCallBackListener() {
                @Override
                public void callBack(int rs) {
                    SampleConnection sampleConnection = new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int commandId) {
                            try {
                                ProgressManager.closeProgress();
                                JSONObject data = JSONObject.parseObject(result);
                                // On success the like state flips: an unliked comment gains one
                                // like and becomes liked, a liked one loses one and becomes
                                // unliked. Only the bean changes here; the row shows the new count
                                // when it is bound again.
                                if ("100".equals(data.getString("code"))) {
                                    if (discussBean.getIsAssist() == 0) {
                                        discussBean.setAssistCnt(discussBean.getAssistCnt() + 1);
                                        discussBean.setIsAssist(1);
                                    } else {
                                        discussBean.setAssistCnt(discussBean.getAssistCnt() - 1);
                                        discussBean.setIsAssist(0);
                                    }
                                }
                            } catch (Exception e) {
                                // A reply that fails to parse or lacks fields is printed and
                                // otherwise ignored.
                                e.printStackTrace();
                            }
                        }
                    };
                    NetRequestTools.doAssist(mContext, sampleConnection, discussBean.getDiscussId(), "discuss");
                }
            });

            h.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = discussBean;
                    mHandle.sendMessage(message);
                }
            });

            h.reply.setTextColor(mContext.getResources().getColor(R.color.black9));
            // The delete control is shown only when the signed-in user's name equals the comment
            // author's name.
            if (SysModel.getUserInfo().getUserName().equals(discussBean.getUserName())) {
                h.delete.setVisibility(View.VISIBLE);
            } else {
                h.delete.setVisibility(View.GONE);
            }
            h.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion asks for confirmation first; only the positive button sends the
                    // request, and the negative button just dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("确定要删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which) {
                            SampleConnection sampleConnection = new SampleConnection() {
                                @Override
                                public void commonConectResult(String result, int commandId) {
                                    try {
                                        ProgressManager.closeProgress();
                                        JSONObject data = JSONObject.parseObject(result);
                                        if ("100".equals(data.getString("code"))) {
                                            // Removes the entry at the position captured when this
                                            // row was bound, then redraws the whole list.
                                            getDatas().remove(position);
                                            notifyDataSetChanged();
                                        } else {
                                            // On any other code the server's msg text is shown as
                                            // a long toast.
                                            ToastManager.showToastInLong(mContext,
                                                    data.getString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            NetRequestTools.delDiscuss(mContext, sampleConnection, discussBean.getDiscussId());
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // When isNoMore is set the last position is reported as TYPE_FOOT; all others are
        // STATE_IDLE. TYPE_HEAD is never returned.
        if (isNoMore && position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else {
            return STATE_IDLE;
        }
    }

    @Override
    public int getItemCount() {
        // With isNoMore set there is one more slot than the comment count; for example 3 comments
        // give 4 items, and getItemViewType marks position 3 as the footer.
        if (isNoMore) {
            return   datas.size()+ 1;
        } else {
            return  datas.size();
        }
    }
}
