/*
 * Drives a RecyclerView that shows one discussion as a header row, its replies as item rows, and a
 * footer row that can show a no-more-data note. getItemViewType maps position 0 to the header and
 * the last position to the footer. Every position between them is a reply taken from the inherited
 * datas list at position minus one, and onCreateViewHolder inflates the matching layout for each
 * type. The header reads the separate discussBean field, while replies come from datas. Most user
 * actions go to the owner through the Handler as Message codes (0 reply tapped, 2 follow, 3
 * unfollow, 4 header like changed), while likes and deletes call the network helpers directly and
 * apply the result to the beans or the list.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.AssistUserBean;
import com.quarevia.bean.DiscussBean;
import com.quarevia.utils.DateUtil;
import com.quarevia.widgets.LikeView;
import com.quarevia.widgets.LoadingTextView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CircleDiscussAssistListActivity;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.PopupDialog;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class DiscussAdapter extends BaseRecycleViewAdapter {

    /**
     * View type codes for the header and footer; reply rows use STATE_IDLE (0), so these must stay
     * distinct from 0.
     */
    public static final int TYPE_HEAD = 4;
    public static final int TYPE_FOOT = 5;
    private Activity mContext;
    /**
     * Receives every Message this adapter sends; its owner handles codes 0, 2, 3 and 4.
     */
    private Handler mHandle;
    /**
     * Used as the view type returned for reply rows, not as a state value.
     */
    private static final int STATE_IDLE = 0;

    private boolean isNoMore = false;
    /**
     * Discussion shown in the header row; it is kept apart from datas and is changed in place when
     * a header like succeeds.
     */
    private DiscussBean discussBean;

    /**
     * The Activity is used to inflate the popup and dialogs, read resources, send broadcasts and
     * open profiles and other screens.
     */
    public DiscussAdapter(Activity mContext, DiscussBean discussBean, Handler mHandle) {
        this.mContext = mContext;
        this.discussBean = discussBean;
        this.mHandle = mHandle;
    }

    /**
     * Replaces the header's discussion and redraws every row, because the header content, focus
     * state, like strip and reply title all come from this bean.
     */
    public void setDicussBean(DiscussBean discussBean) {
        this.discussBean = discussBean;
        notifyDataSetChanged();
    }

    /**
     * This changes what the footer shows, so a full refresh is used rather than an item-level notify.
     */
    public void setNoMore(boolean noMore) {
        this.isNoMore = noMore;
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType; any code other than the footer or header types gets the
     * reply layout, so STATE_IDLE needs no branch of its own.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        View view = null;
        if (viewType == TYPE_FOOT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recycler_foot_view, parent, false);
            mHolder = new FootViewHolder(view);
        } else if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_discuss_detail_view, parent, false);
            mHolder = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_discuss_view, parent, false);
            mHolder = new DiscussViewHolder(view);
        }
        return mHolder;
    }

    /**
     * Holds the views of one reply row; they are looked up once per inflated view and reused
     * whenever RecyclerView recycles the row.
     */
    public class DiscussViewHolder extends RecyclerView.ViewHolder {

        TextView nickName;
        TextView time;
        TextView content;
        AvatarView logo;
        LikeView assistArea;
        View body;
        View verified;
        View delete;
        TextView reply;

        public DiscussViewHolder(View view) {
            super(view);
            nickName = (TextView) view.findViewById(R.id.nickName);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            logo = (AvatarView) view.findViewById(R.id.logo);
            assistArea = (LikeView) view.findViewById(R.id.assistArea);
            body = view.findViewById(R.id.body);
            verified = view.findViewById(R.id.verified);
            delete = view.findViewById(R.id.delete);
            reply = (TextView) view.findViewById(R.id.reply);
        }
    }

    /**
     * Holds the views of the header row, including the follow button, the row of liker avatars and
     * the like count text inside the assistRecord block.
     */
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

        public HeaderViewHolder(View view) {
            super(view);
            nickName = (TextView) view.findViewById(R.id.nickName);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            logo = (AvatarView) view.findViewById(R.id.logo);
            assistArea = (LikeView) view.findViewById(R.id.assistArea);
            replyTitle = (TextView) view.findViewById(R.id.replyTitle);
            focus = (LoadingTextView) view.findViewById(R.id.focus);
            verified = view.findViewById(R.id.verified);
            assistList = (LinearLayout) view.findViewById(R.id.assistList);
            assistCn = (TextView) view.findViewById(R.id.assistCn);
            assistRecord = view.findViewById(R.id.assistRecord);
        }
    }

    /**
     * Holds the footer text that marks the end of the reply list.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FootViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.no_more_data);
        }
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer: the note is shown only when isNoMore is set and at least one reply is loaded, so
        // an empty list never shows it.
        if (getItemViewType(position) == TYPE_FOOT) {
            FootViewHolder footHolder = (FootViewHolder) holder;

            if (isNoMore && datas.size() != 0) {
                footHolder.mTextView.setVisibility(View.VISIBLE);
            } else {
                footHolder.mTextView.setVisibility(View.GONE);
            }
            return;
        }
        // Header branch: all listeners are re-attached on each bind and read the discussBean field
        // when clicked, so a bean swapped in by setDicussBean is what later clicks use.
        if (getItemViewType(position) == TYPE_HEAD) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.nickName.setText(discussBean.getNickName());
            headerHolder.time.setText(DateUtil.getFormatTime(discussBean.getDiscussTime()));
            headerHolder.content.setText(discussBean.getContent());
            // A long press opens a copy popup over the content; returning true consumes the long
            // press.
            headerHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    View parent = LayoutInflater.from(mContext).inflate(R.layout.a_copy_view, null, false);
                    final PopupDialog dialog = new PopupDialog(mContext, headerHolder.content, parent);
                    TextView copyTv = parent.findViewById(R.id.copyTv);
                    copyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 得到剪贴板管理器
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the text from the bean's content rather than reading it back
                            // from the TextView.
                            cmb.setText(discussBean.getContent());
                            ToastManager.showToastInShortBottom(mContext, "复制成功");
                            dialog.hide();
                        }
                    });
                    // Grays the content while the popup is showing and restores white when it
                    // hides, marking which text the copy action applies to.
                    dialog.setOnShowOrHideListener(new PopupDialog.OnShowOrHideListener() {
                        @Override
                        public void action(boolean isShow) {
                            if (isShow) {
                                headerHolder.content.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray70));
                            } else {
                                headerHolder.content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    });

                    dialog.show(300, -30);
                    return true;
                }
            });
            headerHolder.logo.setAvatarUrl(discussBean.getLogo());
            // Both the avatar and the nickname open the author's profile by user name.
            headerHolder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImUtil imUtil = new ImUtil(mContext);
                    imUtil.showUserDetail(discussBean.getUserName());
                }
            });

            headerHolder.nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImUtil imUtil = new ImUtil(mContext);
                    imUtil.showUserDetail(discussBean.getUserName());
                }
            });

            // 关注信息
            if ("0".equals(discussBean.getFocus())) {
                headerHolder.focus.setText("关注");
                headerHolder.focus.setTextColor(mContext.getResources().getColor(R.color.white));
                headerHolder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.focus_red_bg));
            } else {
                headerHolder.focus.setText("已关注");
                headerHolder.focus.setTextColor(mContext.getResources().getColor(R.color.black9));
                headerHolder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.focus_bg));
            }

            headerHolder.assistArea.setLike(discussBean.getIsAssist(), discussBean.getAssistCnt());

            // A like tap sends one request with target type "discuss". On server code "100" the
            // bean flips its liked flag and moves the count by one, e.g. not liked with 7 likes
            // becomes liked with 8. Then message 4 goes to the Handler and a REFRESH_DISCUSS
            // broadcast carries the updated bean for its receivers. Any other code leaves the bean
            // unchanged, and parse errors are only printed.
            headerHolder.assistArea.setOnCallBackListener(new LikeView.OnCallBackListener() {
                @Override
                public void callBack(int likeView) {
                    SampleConnection connection = new SampleConnection() {
                        @Override
                        public void commonConectResult(String str, int tag) {
                            try {
                                // The progress indicator is closed before parsing, so it goes away
                                // even when the response is not valid JSON.
                                ProgressManager.closeProgress();
                                JSONObject obj = JSONObject.parseObject(str);
                                String code = obj.getString("code");
                                if ("100".equals(code)) {
                                    if (discussBean.getIsAssist() == 0) {
                                        discussBean.setAssistCnt(discussBean.getAssistCnt() + 1);
                                        discussBean.setIsAssist(1);
                                    } else {
                                        discussBean.setAssistCnt(discussBean.getAssistCnt() - 1);
                                        discussBean.setIsAssist(0);
                                    }
                                    mHandle.sendEmptyMessage(4);
                                    Intent intent = new Intent(CircleDetailActivity.REFRESH_DISCUSS);
                                    intent.putExtra("discussBean", discussBean);
                                    mContext.sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    NetRequestTools.doAssist(mContext, connection, discussBean.getDiscussId(), "discuss");
                }
            });

            // The title depends only on the discussion's own reply count being zero, not on the
            // size of datas.
            if (discussBean.getDisCussCnt() == 0) {
                headerHolder.replyTitle.setText("抢先评论");
            } else {
                headerHolder.replyTitle.setText("全部评论");
            }

            // 是本人则隐藏关注
            if (SysModel.getUserInfo().getUserName().equals(discussBean.getUserName())) {
                headerHolder.focus.setVisibility(View.GONE);
            } else {
                headerHolder.focus.setVisibility(View.VISIBLE);
            }

            // Sends message 2 to follow or 3 to unfollow, based on the current focus value, with
            // arg1 set to this row's position, which is always 0 for the header. It then puts the
            // button into its loading state; rapid double taps are dropped.
            headerHolder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    Message message = new Message();
                    if ("0".equals(discussBean.getFocus())) {
                        message.what = 2;
                    } else {
                        message.what = 3;
                    }
                    message.arg1 = position;
                    mHandle.sendMessage(message);
                    headerHolder.focus.setLoading(true);
                }
            });


            // The liker strip appears only when the bean carries a non-empty liker list; otherwise
            // the whole assistRecord block is hidden.
            if (discussBean.getAssistList() != null && discussBean.getAssistList().size() != 0) {
                headerHolder.assistRecord.setVisibility(View.VISIBLE);
                // Each liker avatar is a 30dp square with 5dp of right padding.
                int dWidth = CommonTool.dip2px(mContext, 30);
                int imgHeight = CommonTool.dip2px(mContext, 30);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dWidth, imgHeight);
                // Clears avatars left from an earlier bind of this recycled header so they are not
                // added twice.
                headerHolder.assistList.removeAllViews();
                for (int i = 0; i < discussBean.getAssistList().size(); i++) {
                    AvatarView avaView = new AvatarView(mContext);
                    avaView.setAvatarUrl(discussBean.getAssistList().get(i).getLogo());
                    avaView.setPadding(0, 0, CommonTool.dip2px(mContext, 5), 0);
                    // Copies the loop index for the click listener, which opens that liker's
                    // profile.
                    int pos = i;
                    avaView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (CommonTool.isFastDoubleClick()) {
                                return;
                            }
                            ImUtil imUtil = new ImUtil(mContext);
                            imUtil.showUserDetail(discussBean.getAssistList().get(pos).getAssistUserName());
                        }
                    });
                    headerHolder.assistList.addView(avaView, layoutParams);

                }
                // The text uses the bean's like count, not the size of the avatar list; tapping it
                // opens the full liker list unless it is a rapid double tap.
                headerHolder.assistCn.setText(discussBean.getAssistCnt() + "人赞过");
                headerHolder.assistCn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonTool.isFastDoubleClick()) {
                            CircleDiscussAssistListActivity.startActivity(mContext, discussBean.getDiscussId(), "discuss");
                        }
                    }
                });
            } else {
                headerHolder.assistRecord.setVisibility(View.GONE);
            }


            return;
        }

        // Reply branch: positions are offset by one for the header, so row 1 shows datas index 0.
        final DiscussViewHolder discussHolder = (DiscussViewHolder) holder;
        final int pos = position - 1;
        // pos is fixed at bind time and is also the index the delete callback removes.
        final DiscussBean discussBeanItem = (DiscussBean) getDatas().get(pos);
        discussHolder.nickName.setText(discussBeanItem.getNickName());
        discussHolder.time.setText(DateUtil.getFormatTime(discussBeanItem.getDiscussTime()));
        String content = discussBeanItem.getContent();

        // A mention is shown only when the at-user name is not null, "0" or empty.
        if (discussBeanItem.getAtUserName() != null && !"0".equals(discussBeanItem.getAtUserName()) && !"".equals(discussBeanItem.getAtUserName())) {
            // The mention follows the content as " //@" plus the nickname and a space, and the
            // quoted content comes after it.
            String tempStr = content + " //@" + discussBeanItem.getAtNickName()
                    + " ";
            SpannableString span = new SpannableString(tempStr
                    + discussBeanItem.getAtContent());
            // The link runs from the end of the content to one before the end of tempStr, covering
            // " //@nick" but not the trailing space. For example, content "hi" and nickname "Bob"
            // give tempStr "hi //@Bob " of length 10, so the span covers indices 2 up to but not
            // including 9. Tapping it opens the mentioned user's profile.
            span.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (!CommonTool.isFastDoubleClick()) {
                        ImUtil imUtil = new ImUtil(mContext);
                        imUtil.showUserDetail(discussBeanItem.getAtUserName());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.link_color)); // 设置文本颜色
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            }, discussBeanItem.getContent().length(), tempStr.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            discussHolder.content.setText(span);
        } else {
            discussHolder.content.setText(content);
        }

        discussHolder.logo.setAvatarUrl(discussBeanItem.getLogo());

        discussHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImUtil imUtil = new ImUtil(mContext);
                imUtil.showUserDetail(discussBeanItem.getUserName());
            }
        });

        discussHolder.nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImUtil imUtil = new ImUtil(mContext);
                imUtil.showUserDetail(discussBeanItem.getUserName());
            }
        });

        discussHolder.assistArea.setLike(discussBeanItem.getIsAssist(), discussBeanItem.getAssistCnt());

        // Uses the same like request as the header, but on success only this reply's bean flips
        // its flag and count; no Handler message or broadcast is sent.
        discussHolder.assistArea.setOnCallBackListener(new LikeView.OnCallBackListener() {
            @Override
            public void callBack(int likeView) {
                SampleConnection connection = new SampleConnection() {
                    @Override
                    public void commonConectResult(String str, int tag) {
                        try {
                            ProgressManager.closeProgress();
                            JSONObject obj = JSONObject.parseObject(str);
                            String code = obj.getString("code");
                            if ("100".equals(code)) {
                                if (discussBeanItem.getIsAssist() == 0) {
                                    discussBeanItem.setAssistCnt(discussBeanItem.getAssistCnt() + 1);
                                    discussBeanItem.setIsAssist(1);
                                } else {
                                    discussBeanItem.setAssistCnt(discussBeanItem.getAssistCnt() - 1);
                                    discussBeanItem.setIsAssist(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                NetRequestTools.doAssist(mContext, connection, discussBeanItem.getDiscussId(), "discuss");
            }
        });


        // Tapping the reply body sends message 0 with the reply bean in obj.
        discussHolder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 0;
                message.obj = discussBeanItem;
                mHandle.sendMessage(message);
            }
        });

        discussHolder.reply.setTextColor(mContext.getResources().getColor(R.color.black9));

        // The delete control is shown only on the signed-in user's own replies.
        if (SysModel.getUserInfo().getUserName().equals(discussBeanItem.getUserName())) {
            discussHolder.delete.setVisibility(View.VISIBLE);
        } else {
            discussHolder.delete.setVisibility(View.GONE);
        }
        // Deleting asks for confirmation first. On code "100" the reply at the bind-time index is
        // removed from datas and every row redraws, since later rows and the footer all shift by
        // one. Other codes show the server's "msg" as a long toast.
        discussHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SampleConnection connection = new SampleConnection() {
                            @Override
                            public void commonConectResult(String str, int tag) {
                                try {
                                    ProgressManager.closeProgress();
                                    JSONObject obj = JSONObject.parseObject(str);
                                    String code = obj.getString("code");
                                    if ("100".equals(code)) {
                                        getDatas().remove(pos);
                                        notifyDataSetChanged();
                                    } else {
                                        ToastManager.showToastInLong(mContext, obj.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        NetRequestTools.delDiscuss(mContext, connection, discussBeanItem.getDiscussId());
                    }
                });
                // Cancel has no listener, so the dialog just closes.
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    /**
     * The footer is checked before the header. With 3 replies the count is 5, so 0 is the header,
     * 1 to 3 are replies and 4 is the footer. With no replies the count is 2, and position 1 is
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == (getItemCount() - 1)) {
            return TYPE_FOOT;
        } else if (position == 0) {
            return TYPE_HEAD;
        } else {
            return STATE_IDLE;
        }
    }

    //返回条目总数
    @Override
    public int getItemCount() {
        // The rows are header + one per item in datas + footer (size + 2).
        return datas.size() + 2;
    }
}
