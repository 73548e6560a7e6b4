/*
 * Renders a hole-score message as a row with the player's avatar, nickname, a description line and
 * four action buttons. The description and player identity come from the JSON in HoleScoreMsg
 * content. Avatar and nickname are looked up in the ball info cached by SysModel; on a cache miss
 * they are fetched through NetRequestTools, and the result is cached for later binds. The Context
 * stored when a view holder is created is reused for the network request and for the broadcasts
 * each button sends, so a holder must be created before any bind.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class HoleScoreMsgItemProvider extends BaseMessageItemProvider<HoleScoreMsg> {
    /**
     * Set on each onCreateMessageContentViewHolder call from the parent's context, and read later
     * by bind and the click listeners.
     */
    private Context context;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_par_operate, null);
        return new HoleScoreViewHolder(viewGroup.getContext(), view);
    }
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, final ViewHolder viewHolder1, HoleScoreMsg holeScoreMsg, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        HoleScoreViewHolder holder = (HoleScoreViewHolder) viewHolder;
        // Content is expected to be a JSON object with desc, ballId and playerName keys, and
        // optionally logo and nickName.
        if (holeScoreMsg.getContent()!=null){
            final JSONObject jsonObject = JSON.parseObject(holeScoreMsg.getContent());
            holder.content.setText(jsonObject.getString("desc"));

            // ballId arrives as a string and is parsed to a long for the cache key, so "123" looks
            // up ball 123; a missing or non-numeric value throws NumberFormatException.
            LiveBallBean liveBallBean = SysModel.getBallInfoCache(Long.parseLong(jsonObject.getString("ballId")));
            if(liveBallBean!=null){
                try {
                    List<GolfPlayerBean> playerList = liveBallBean.getUserList();
                    String logo=null;
                    String nickName=null;
                    // The scan does not stop at the first match, so if several players share the
                    // userName, the last one's logo and nickname win.
                    for (int j=0;j<playerList.size();j++){
                        if(jsonObject.getString("playerName").equals(playerList.get(j).getUserName())){
                            logo=playerList.get(j).getLogo();
                            nickName=playerList.get(j).getNickName();
                        }
                    }

                    // Each value falls back to the message's own logo or nickName separately, so a
                    // matched player with a null logo still shows its nickname next to the
                    // message's logo.
                    if(logo==null){
                        logo=jsonObject.getString("logo");
                    }
                    if(nickName==null){
                        nickName=jsonObject.getString("nickName");
                    }
                    holder.nickName.setText(nickName);
                    holder.userHeadIcon.setAvatarUrl(logo);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                // On a cache miss, the callback parses the response into a LiveBallBean and stores
                // it so later binds for the same ball hit the cache. It then runs the same player
                // lookup and fallback as above against the holder captured here.
                IConnection gameUtill=new IConnection() {
                    @Override
                    public void commonConectResult(final String result,int connectType) {
                        final LiveBallBean liveBallBean=JSONObject.parseObject(result,LiveBallBean.class);
                        SysModel.setBallInfoCache(liveBallBean);
                        try {
                            List<GolfPlayerBean> playerList = liveBallBean.getUserList();
                            String logo=null;
                            String nickName=null;
                            for (int j=0;j<playerList.size();j++){
                                if(jsonObject.getString("playerName").equals(playerList.get(j).getUserName())){
                                    logo=playerList.get(j).getLogo();
                                    nickName=playerList.get(j).getNickName();
                                }
                            }

                            if(logo==null){
                                logo=jsonObject.getString("logo");
                            }
                            if(nickName==null){
                                nickName=jsonObject.getString("nickName");
                            }
                            holder.nickName.setText(nickName);
                            holder.userHeadIcon.setAvatarUrl(logo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // Only the two-argument result callback does work; this overload and
                    // loginResultArrive just return 0.
                    @Override
                    public int commonConectResult(String result) {
                        return 0;
                    }

                    @Override
                    public int loginResultArrive(String result, Object obj) {
                        return 0;
                    }
                };
                // The request uses the Context saved in onCreateMessageContentViewHolder and the
                // raw ballId string rather than the parsed long.
                NetRequestTools.queryBallInfo(context,gameUtill,jsonObject.getString("ballId"));
            }



            // Listeners are reassigned on every bind, replacing those set for the holder's
            // previous message; the first three broadcast a bare action with no extras.
            holder.jiayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送广播
                    Intent radioIntent = new Intent("JiaoYou");
                    context.sendBroadcast(radioIntent);
                }
            });
            holder.zanshang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送广播
                    Intent radioIntent = new Intent("zanshang");
                    context.sendBroadcast(radioIntent);
                }
            });
            holder.gaoguai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送广播
                    Intent radioIntent = new Intent("gaoguai");
                    context.sendBroadcast(radioIntent);
                }
            });

            holder.dashang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // playerName is read at click time from the JSON captured for this bind and
                    // sent as the broadcast's only extra.
                    String playerName=jsonObject.getString("playerName");
                    Intent radioIntent = new Intent("dashang");
                    radioIntent.putExtra("playerName",playerName);
                    //发送广播
                    context.sendBroadcast(radioIntent);
                }
            });




        }
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, HoleScoreMsg holeScoreMsg, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {


        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, HoleScoreMsg holeScoreMsg) {
        return null;
    }

    /**
     * Views are looked up once when the holder is built and reused across binds.
     */
    class HoleScoreViewHolder extends ViewHolder {
        AvatarView userHeadIcon;
        TextView nickName,content,jiayou, zanshang,gaoguai,dashang;

        public HoleScoreViewHolder(final Context context, View v) {
            super(context, v);
            userHeadIcon=v.findViewById(R.id.userHeadIcon);
            nickName=v.findViewById(R.id.nickName);
            content=v.findViewById(R.id.content);
            jiayou=v.findViewById(R.id.jiayou);
            zanshang=v.findViewById(R.id.zanshang);
            gaoguai=v.findViewById(R.id.gaoguai);
            dashang=v.findViewById(R.id.dashang);
        }

    }

}
