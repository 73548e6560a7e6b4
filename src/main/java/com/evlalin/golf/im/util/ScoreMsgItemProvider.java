/*
 * Renders a score message in a chat list. The message content is a JSON object holding a course
 * name, a hole name, a ball id and a scores array, and each score entry becomes one player row
 * under a hole header. onCreateMessageContentViewHolder inflates the card, and ScoreViewHolder
 * keeps its header text view, its row container and its context for bindMessageContentViewHolder
 * to fill. Player avatars and names come from the ball info cache in SysModel when it has the
 * ball; otherwise they come from a network query, whose result is cached and then applied to the
 * row. The score entry's own logo and nickName are used when no player in the ball's user list
 * matches.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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

public class ScoreMsgItemProvider extends BaseMessageItemProvider<ScoreMsg> {

    /**
     * Taken from the view holder on every bind and used to inflate rows and resolve colors. It is
     * shared by every message this provider binds.
     */
    private Context context;
    /**
     * Holds the row inflated in the current loop pass and is reassigned for every score entry. The
     * network callback captures that row's child views, not this field.
     */
    private View listView;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a parent, so the holder is built from the parent's context
        // only.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.news_record_score, null);
        return new ScoreViewHolder(parent.getContext(),view);


    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, final ScoreMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        final ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;
        context = scoreViewHolder.context;
        // With null content nothing is cleared or filled, so the card keeps whatever an earlier
        // bind put into it.
        if (content.getContent() != null) {

            JSONObject jsonObject = JSONObject.parseObject(content.getContent());
            final JSONArray js=jsonObject.getJSONArray("scores");
            // The header's par is read from the first score entry, so the scores array must hold
            // at least one entry. For course "A", hole "7" and par 4, the text reads "A   7号洞
            // Par4".
            scoreViewHolder.holename.setText(jsonObject.getString("courseName")+"   "+jsonObject.getString("holeName")+"号洞"+"   Par"+String.valueOf(js.getJSONObject(0).getIntValue("par")));
            // Holders are reused across messages, so rows from the previous binding are cleared
            // before new ones are added.
            scoreViewHolder.liststem.removeAllViews();
            for (int i=0;i<js.size();i++){
                // Each entry gets a freshly inflated row, so a circle background, which is set
                // only in the under-par branch, never carries over to another player.
                listView = LayoutInflater.from(context).inflate(R.layout.list_stem_number, null);
                TextView name =listView.findViewById(R.id.name);
                AvatarView userHeadIcon =  listView.findViewById(R.id.userHeadIcon);
                TextView total=listView.findViewById(R.id.total);
                int strokes=js.getJSONObject(i).getIntValue("total");
                int par=js.getJSONObject(i).getIntValue("par");
                // toPar is strokes relative to par. With total 5 and par 4 it shows "+1" in blue. With
                // total 4 it shows "0" in black. With total 3 it shows "-1" in red inside a single
                // circle, and with total 2 it shows "-2" inside a double circle.
                int toPar=strokes-par;
                if (strokes>par){
                    total.setTextColor(context.getResources().getColor(R.color.blue));
                    total.setText("+"+toPar);
                }else if(strokes==par){
                    total.setTextColor(context.getResources().getColor(R.color.black));
                    total.setText(toPar+"");
                }else {
                    total.setTextColor(context.getResources().getColor(R.color.red));
                    total.setText(toPar+"");
                    if(toPar<=-2){
                        total.setBackgroundResource(R.drawable.single_tech_red_two_circle);
                    }else {
                        total.setBackgroundResource(R.drawable.single_tech_red_circle);
                    }
                }
                // ballId is parsed as a long for the cache lookup but passed as the raw string to
                // the network query. A missing or non-numeric value throws here, outside the try
                // block.
                LiveBallBean liveBallBean = SysModel.getBallInfoCache(Long.parseLong(jsonObject.getString("ballId")));
                if(liveBallBean != null) {
                    try {
                        List<GolfPlayerBean> ll = liveBallBean.getUserList();
                        String logo1=null;
                        String nickName1=null;
                        // The scan runs over the whole list without breaking, so if several
                        // players share a user name, the last match supplies the logo and
                        // nickname.
                        for (int m = 0; m < ll.size(); m++) {
                            if (js.getJSONObject(i).getString("playerName").equals(ll.get(m).getUserName())){
                                logo1 = ll.get(m).getLogo();
                                nickName1=ll.get(m).getNickName();
                            }
                        }
                        // Logo and nickname fall back separately to the score entry's own fields,
                        // so a matched player with a null logo still gets the entry's logo.
                        if(logo1==null){
                            logo1=js.getJSONObject(i).getString("logo");
                        }
                        if(nickName1==null){
                            nickName1=js.getJSONObject(i).getString("nickName");
                        }
                        userHeadIcon.setAvatarUrl(logo1);
                        name.setText(nickName1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // The anonymous callback cannot read the loop variable i, so the index is
                    // copied into a final local.
                    final int j=i;
                    // One query is sent per row while the ball is uncached, so a card with several
                    // players can send several identical queries before any response fills the
                    // cache. Each response fills only the row whose name and avatar views it
                    // captured.
                    NetRequestTools.queryBallInfo(context, new IConnection() {
                        @Override
                        public void commonConectResult(String result, int reqCode) {
                            final LiveBallBean liveBallBean = JSONObject.parseObject(result, LiveBallBean.class);
                            // The result is cached before the row is filled, so later binds of any
                            // message for this ball take the synchronous branch above.
                            SysModel.setBallInfoCache(liveBallBean);

                            try {
                                List<GolfPlayerBean> ll = liveBallBean.getUserList();
                                String logo1=null;
                                String nickName1=null;
                                for (int m = 0; m < ll.size(); m++) {
                                    if (js.getJSONObject(j).getString("playerName").equals(ll.get(m).getUserName())){
                                        logo1 = ll.get(m).getLogo();
                                        nickName1=ll.get(m).getNickName();
                                    }
                                }
                                if(logo1==null){
                                    logo1=js.getJSONObject(j).getString("logo");
                                }
                                if(nickName1==null){
                                    nickName1=js.getJSONObject(j).getString("nickName");
                                }
                                userHeadIcon.setAvatarUrl(logo1);
                                name.setText(nickName1);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public int commonConectResult(String code) {
                            return 0;
                        }

                        @Override
                        public int loginResultArrive(String result, Object testRequst) {
                            return 0;
                        }
                    }, jsonObject.getString("ballId"));
                }
                // The row is attached at once; in the uncached case its avatar and name stay empty
                // until the callback runs.
                scoreViewHolder.liststem.addView(listView);

            }
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, ScoreMsg content) {
        return null;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, ScoreMsg content, UiMessage message, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    /**
     * Keeps the context passed in at creation. The bind step copies it into the provider's shared
     * context field, so rows are inflated with the list's context.
     */
    class ScoreViewHolder extends ViewHolder {
        TextView holename;
        LinearLayout liststem;
        Context context;


        public ScoreViewHolder(Context context, View itemView) {
            super(context, itemView);
            this.context=context;

            holename= itemView.findViewById(R.id.holename);
            liststem= itemView.findViewById(R.id.list_player_stem);

        }
    }



}
