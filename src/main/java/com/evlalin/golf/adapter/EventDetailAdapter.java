/*
 * Renders one golf event as a single list row, with its details, a nested list of rounds, and the
 * action panels the current user may use. setList must run first: it stores the event and feeds
 * its rounds to the nested EventRoundAdapter. getView then chooses the visible panels from the
 * event status, whether the user is the initiator, and whether the user is among the signed-up
 * players. Panel clicks either open other screens for a result or send network requests through
 * NetRequestTools. The replies come back to commonConectResult, which sets the fragments' static
 * refresh flags, broadcasts an update and finishes the host activity.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EventDetailActivity;
import com.evlalin.golf.activity.sub.EventRoundAddActivity;
import com.evlalin.golf.activity.sub.EventRoundEditActivity;
import com.evlalin.golf.activity.sub.MatchPlayerActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.MyListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class EventDetailAdapter extends BaseListAdapter implements View.OnClickListener, IConnection, AdapterView.OnItemClickListener {
    /**
     * Icon font loaded once in the constructor from the "ionicons.ttf" asset and applied to every
     * panel label in getView.
     */
    private Typeface iconfont;
    /**
     * One list instance kept for the adapter's lifetime. setList clears and refills it, and
     * onItemClick indexes into it, so its order must match the nested list rows.
     */
    private ArrayList<BaseItem> roundList =new ArrayList<>();
    private EventRoundAdapter adapter;
    /**
     * Starts as an empty event so the field is never null before setList replaces it with the real
     * one.
     */
    private GolfBalls balls=new GolfBalls();
    /**
     * Host activity used to start screens for a result and to finish after a successful confirm or
     * end request.
     */
    private SoftReference<Activity> weak;
    private String groupNo;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException. Some click
     * paths cast it further to EventDetailActivity.
     */
    public EventDetailAdapter(Context context,String groupNo) {
        super(context);
        this.adapter=new EventRoundAdapter(context);
        this.groupNo=groupNo;
        weak=new SoftReference<Activity>((Activity) context);
        iconfont=Typeface.createFromAsset(mContext.getAssets(),"ionicons.ttf");
    }
    @Override
    public int getCount() {
        // Always one row: the whole event detail is a single item, and the rounds are shown by the
        // nested list inside it.
        return 1;
    }
    @Override
    public void setList(List list) {
        // Only element 0 is read, and it must be a GolfBalls. An empty list throws
        // IndexOutOfBoundsException, and any further elements are ignored.
        this.balls= (GolfBalls) list.get(0);
        List<GolfBallsRound> temArr = balls.getRounds();
        roundList.clear();
        for(GolfBallsRound item:temArr){
            roundList.add(item);
        }
        // The same roundList object is handed to the nested adapter on every call.
        // notifyDataSetChanged then rebinds the outer row with the new event.
        adapter.setList(roundList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Standard holder pattern: the layout is inflated once and the holder is cached in the view
       // tag. Every listener and visibility is then set again on each call, so a reused view never
       // keeps stale state.
       EventDetailAdapter.ViewHolder holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.event_detail_layout, null);
            holder = new EventDetailAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EventDetailAdapter.ViewHolder) convertView.getTag();
        }
        // Both the Buttons and their enclosing LinearLayouts get this listener. onClick only
        // reacts to the layout ids and the two count texts, so Button clicks reach its default
        // branch.
        holder.mBtnEditEvent.setOnClickListener(this);
        holder.mBtnSureEvent.setOnClickListener(this);
        holder.mBtnbaoming.setOnClickListener(this);
        holder.mBtnInvitation.setOnClickListener(this);
        holder.mBtnCancelEvent.setOnClickListener(this);
        holder.mBtnCancelbaoming.setOnClickListener(this);
        // All panels start hidden and are then opened below by role and status. mLendevent is not
        // reset here; it is only set in the initiator status 1 and 2 branches and in the
        // non-initiator branch.
        holder.mLEditEvent.setVisibility(View.GONE);
        holder.mLSureEvent.setVisibility(View.GONE);
        holder.mLInvitation.setVisibility(View.GONE);
        holder.mLCancelEvent.setVisibility(View.GONE);
        holder.mLsbaoming.setVisibility(View.GONE);
        holder.mLCancelbaoming.setVisibility(View.GONE);
        holder.mLEditEvent.setOnClickListener(this);
        holder.mLSureEvent.setOnClickListener(this);
        holder.mLInvitation.setOnClickListener(this);
        holder.mLCancelEvent.setOnClickListener(this);
        holder.mLsbaoming.setOnClickListener(this);
        holder.mLCancelbaoming.setOnClickListener(this);
        holder.mLendevent.setOnClickListener(this);
        // The nested adapter is attached before measuring, so the height helper works on the
        // current round rows.
        holder.mLvlunci.setAdapter(adapter);
        holder.mLvlunci.setOnItemClickListener(this);
        setListViewHeightBasedOnChildren(holder.mLvlunci);
        holder.mLvlunci.removeFooterView(convertView);

        holder.mTvname.setText(balls.getName());
        holder.mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
        holder.mTvtime.setText(balls.getStartTime());
        holder.mTvmark.setText(balls.getMemo());
        holder.mTvcost.setText(balls.getCostDesc());
        holder.mTvaddr.setText(balls.getAddress());
        holder.mTvDeadLinetime.setText(balls.getRegistDeadline());

        // Shows the group player, guest and total counts, each from its own getter; the total is
        // not summed here. Example: 5, 2 and 7 give "报名人数:5人 … 嘉宾:2人 … 合计:7人".
        holder.mTvcount.setText("报名人数:"+balls.getApplyGroupPlayerNo()+"人  \t\t嘉宾:"+balls.getApplyTouristNo()+"人\t\t合计:"+balls.getApplyPlayerNo()+"人");
        //报名人员页面
        holder.mTvcount.setOnClickListener(this);
        holder.mTvcountHeader.setOnClickListener(this);
        //判断创建者按钮显示状态
        //赛事当前状态：0是申请，1是进行中，2是结束
        boolean showSbaoming=false;
        // Checks whether the logged-in user's name matches any signed-up player. A match decides
        // whether the cancel-sign-up panel or the sign-up panel is offered below.
        ArrayList<GolfPlayerBean> temArr =balls.getBallsPlayers();
        if(temArr.size()>0){
            for(GolfPlayerBean item:temArr){
                if(item.getUserName().equals(SysModel.getUserInfo().getUserName())){
                    showSbaoming=true;
                }
            }
        }
        // The initiator, matched by user name, gets the management panels. Status 0 keeps edit,
        // confirm, invite and cancel visible.
        if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
            holder.mLEditEvent.setVisibility(View.VISIBLE);
            holder.mLSureEvent.setVisibility(View.VISIBLE);
            holder.mLInvitation.setVisibility(View.VISIBLE);
            holder.mLCancelEvent.setVisibility(View.VISIBLE);

            // In progress: the management panels are hidden again and only the end-event panel is
            // shown. Status 2 hides every initiator panel.
            if(balls.getStatus()==1){
               holder.mLEditEvent.setVisibility(View.GONE);
               holder.mLSureEvent.setVisibility(View.GONE);
               holder.mLInvitation.setVisibility(View.GONE);
               holder.mLCancelEvent.setVisibility(View.GONE);
               holder.mLendevent.setVisibility(View.VISIBLE);
            }else if(balls.getStatus()==2){
                holder.mLEditEvent.setVisibility(View.GONE);
                holder.mLSureEvent.setVisibility(View.GONE);
                holder.mLInvitation.setVisibility(View.GONE);
                holder.mLCancelEvent.setVisibility(View.GONE);
                holder.mLendevent.setVisibility(View.GONE);
            }


        }else{
            // Non-initiators never see management or end-event panels, whatever the status.
            holder.mLEditEvent.setVisibility(View.GONE);
            holder.mLSureEvent.setVisibility(View.GONE);
            holder.mLInvitation.setVisibility(View.GONE);
            holder.mLCancelEvent.setVisibility(View.GONE);
            holder.mLendevent.setVisibility(View.GONE);

        }
        // Sign-up actions exist only while status is 0. Example: a signed-up user at status 0 sees
        // cancel-sign-up; at status 1 neither panel shows.
        if(balls.getStatus()>0){
            holder.mLsbaoming.setVisibility(View.GONE);
            holder.mLCancelbaoming.setVisibility(View.GONE);
        }else{
            if (showSbaoming){
                holder.mLCancelbaoming.setVisibility(View.VISIBLE);
            }else {
                holder.mLsbaoming.setVisibility(View.VISIBLE);
            }
        }
        // These labels are glyphs of the icon font, enlarged to 40dip independent of the layout's
        // text size.
        holder.mTvyqqy.setTypeface(iconfont);
        holder.mTvyqqy.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        holder.mTvEditEvent.setTypeface(iconfont);
        holder.mTvEditEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        holder.mTvCancelEvent.setTypeface(iconfont);
        holder.mTvCancelEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        holder.mTvSureEvent.setTypeface(iconfont);
        holder.mTvSureEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        holder.mTvbaoming.setTypeface(iconfont);
        holder.mTvbaoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        holder.mTvCancelbaoming.setTypeface(iconfont);
        holder.mTvCancelbaoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        holder.mTvendevent.setTypeface(iconfont);
        holder.mTvendevent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        return convertView;
    }
    /**
     * Caches the view lookups of event_detail_layout so getView avoids repeated findViewById calls
     * on reused rows.
     */
    static class ViewHolder {
        TextView mTvname;
        TextView mTvtype;
        TextView mTvDeadLinetime;

        TextView mTvtime;
        TextView mTvaddr;
        TextView mTvcost;
        TextView mTvmark;
        MyListView mLvlunci;
        TextView mTvcount;
        TextView mTvcountHeader;

        Button mBtnEditEvent;
        Button mBtnSureEvent;
        Button mBtnInvitation;
        Button mBtnbaoming;
        Button mBtnCancelEvent;
        Button mBtnCancelbaoming;

        LinearLayout mLInvitation;
        LinearLayout mLEditEvent;
        TextView mTvyqqy;
        TextView mTvEditEvent;
        TextView mTvCancelEvent;
        LinearLayout mLCancelEvent;
        TextView mTvSureEvent;
        LinearLayout mLSureEvent;
        LinearLayout mLsbaoming;
        TextView mTvbaoming;
        LinearLayout mLCancelbaoming;
        TextView mTvCancelbaoming;
        TextView mTvendevent;
        LinearLayout mLendevent;




        public ViewHolder(View view) {
            this.mTvname = (TextView)view.findViewById(R.id.mTvname);
            this.mTvtype = (TextView)view.findViewById(R.id.mTvtype);
            this.mTvDeadLinetime = (TextView)view.findViewById(R.id.mTvDeadLinetime);
            this.mTvtime = (TextView)view.findViewById(R.id.mTvtime);
            this.mTvaddr = (TextView)view.findViewById(R.id.mTvaddr);
            this.mTvcost = (TextView)view.findViewById(R.id.mTvcost);
            this.mTvmark = (TextView)view.findViewById(R.id.mTvmark);
            this.mLvlunci = (MyListView) view.findViewById(R.id.mLvlunci);
            this.mTvcount = (TextView)view.findViewById(R.id.mTvcount);
            this.mTvcountHeader = (TextView)view.findViewById(R.id.mTvcountHeader);

            this.mBtnEditEvent = (Button)view.findViewById(R.id.mBtnEditEvent);
            this.mBtnSureEvent = (Button)view.findViewById(R.id.mBtnSureEvent);

            this.mBtnInvitation = (Button)view.findViewById(R.id.mBtnInvitation);
            this.mBtnbaoming = (Button)view.findViewById(R.id.mBtnbaoming);
            this.mBtnCancelEvent = (Button)view.findViewById(R.id.mBtnCancelEvent);
            this.mBtnCancelbaoming = (Button)view.findViewById(R.id.mBtnCancelbaoming);


            this.mLInvitation = (LinearLayout) view.findViewById(R.id.mLInvitation);
            this.mLEditEvent = (LinearLayout) view.findViewById(R.id.mLEditEvent);
            this.mTvyqqy = (TextView) view.findViewById(R.id.mTvyqqy);

            this.mTvEditEvent = (TextView) view.findViewById(R.id.mTvEditEvent);
            this.mTvCancelEvent = (TextView) view.findViewById(R.id.mTvCancelEvent);
            this.mLCancelEvent = (LinearLayout) view.findViewById(R.id.mLCancelEvent);
            this.mTvSureEvent = (TextView) view.findViewById(R.id.mTvSureEvent);

            this.mLSureEvent = (LinearLayout) view.findViewById(R.id.mLSureEvent);

            this.mLsbaoming = (LinearLayout) view.findViewById(R.id.mLsbaoming);
            this.mTvbaoming = (TextView) view.findViewById(R.id.mTvbaoming);

            this.mLCancelbaoming = (LinearLayout) view.findViewById(R.id.mLCancelbaoming);
            this.mTvCancelbaoming = (TextView) view.findViewById(R.id.mTvCancelbaoming);
            this.mTvendevent = (TextView) view.findViewById(R.id.mTvendevent);
            this.mLendevent = (LinearLayout) view.findViewById(R.id.mLendevent);

        }
    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Destructive actions ask for confirmation in a dialog
        // first; sign-up and the screen-opening actions run at once.
        switch (view.getId()) {
            case R.id.mLEditEvent:
                // The event goes in a one-element list under "ballsList". The result comes back to
                // EventDetailActivity with request code 3, which requires mContext to be that
                // activity.
                Intent intent = new Intent(mContext, EventRoundEditActivity.class);
                ArrayList<GolfBalls>temArr=new ArrayList<>();
                temArr.add(balls);
                intent.putExtra("ballsList", temArr);
                intent.putExtra("groupNo",groupNo);
                ((EventDetailActivity)mContext).startActivityForResult(intent,3);
            break;
            case R.id.mLendevent:
                // Only the positive button sends the end request; its reply is handled under reqId
                // 1057. The negative button just closes the dialog.
                new AlertDialog.Builder(mContext).setTitle("确定结束赛事吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.finishBalls(mContext,EventDetailAdapter.this,balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            // The count text and its header open the same player list screen with the event's
            // signed-up players.
            case R.id.mTvcount:
                Intent intent2 = new Intent(mContext, MatchPlayerActivity.class);
                intent2.putExtra("players",balls.getBallsPlayers());
                mContext.startActivity(intent2);
                break;

            case R.id.mTvcountHeader:
                Intent intent4 = new Intent(mContext, MatchPlayerActivity.class);
                intent4.putExtra("players",balls.getBallsPlayers());
                mContext.startActivity(intent4);
                break;

            // Cancelling a sign-up sends its request only after the user confirms in the dialog.
            case R.id.mLCancelbaoming:
                new AlertDialog.Builder(mContext).setTitle("确定取消报名？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.ballsCancelApplay(mContext,EventDetailAdapter.this,balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;

            case R.id.mLsbaoming:
                // Sign-up sends its request with no confirmation; this panel is visible only at
                // status 0 for users not yet signed up.
                NetRequestTools.ballsApplay(mContext,this,balls.getId());
                break;

            case R.id.mLInvitation:
                addUser();
                break;
            case R.id.mLCancelEvent:
                // Cancelling the whole event needs the user's confirmation first and then sends
                // the cancel request.
                new AlertDialog.Builder(mContext).setTitle("确定取消赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.cancelBalls(mContext,EventDetailAdapter.this,balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.mLSureEvent:
                // Confirming the event sends its request after the dialog's positive button; the
                // reply is handled under reqId 1056.
                new AlertDialog.Builder(mContext).setTitle("确定确认赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.confirmBalls(mContext,EventDetailAdapter.this,balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            default:
                break;

        }
    }
    /**
     * Opens player selection for inviting people, preloaded with the current players, capped at
     * 1000 selections and limited to this group. The result comes back to the host activity with
     * request code 2.
     */
    public void addUser() {
        Intent intent = new Intent(mContext, SelectPlayerActivity.class);
        intent.putExtra("players",balls.getBallsPlayers());
        intent.putExtra("maxPlayerCount",1000);
        intent.putExtra("showGroupPlayers",1);
        intent.putExtra("onlyShowCurrentGroup",1);
        intent.putExtra("requetType",  "createBall");
        intent.putExtra("belongId", groupNo);
        weak.get().startActivityForResult(intent, 2);

    }

    /**
     * Not used by this adapter; it returns 0 without acting.
     */
    @Override
    public int loginResultArrive(String json, Object o) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String json, int reqId) {
        // The progress indicator is closed before the reply is checked, so it also closes when the
        // reply is empty and nothing else happens.
        ProgressManager.closeProgress();
        // An empty reply is ignored, leaving the screen open with no message.
        if(!json.equals("")) {
            switch (reqId) {
                // Sets the applying list's static refresh flag so it reloads, then closes the
                // detail screen; the cast needs mContext to be EventDetailActivity.
                case 1050:
                    EventApplingFragment.applingRefresh=true;
                    ((EventDetailActivity) mContext).finish();
                    break;
                // Flags the applying list for reload and broadcasts a player update action,
                // keeping this screen open.
                case 1049:
                    EventApplingFragment.applingRefresh=true;
                    Intent intent = new Intent("com.evlalin.ball.update.players");
                    mContext.sendBroadcast(intent);
                    break;

                case 1056: //确认赛事
                    // The reply's "code" field picks the outcome. "20" means the event has no
                    // rounds, "21" means a group is not yet divided, and any other code counts as
                    // success.
                    JSONObject jsonObj = JSONObject.parseObject(json);
                    String code = jsonObj.getString("code");
                    if("20".equals(code)){
                        ToastManager.showToastInLongBottom(mContext,
                                "当前赛事无轮次，无法确认");
                    }else if("21".equals(jsonObj.getString("code"))){
                        String groupName=jsonObj.getString("groupName");
                        if(groupName!=null){
                            ToastManager.showToastInLongBottom(mContext,groupName+"尚未分组，无法确认");
                        }
                    }else {

                        // On success both the applying and live lists are flagged for reload,
                        // because the event moves between them, and an update broadcast is sent.
                        EventApplingFragment.applingRefresh=true;
                        EventLiveFragment.liveRefresh=true;
                        Intent intent2 = new Intent("com.evlalin.ball.update");
                        mContext.sendBroadcast(intent2);
                        // Closes the host activity through the stored reference, not through a
                        // cast of mContext.
                        weak.get().finish();
                    }
                    break;

                case 1055:

                    EventApplingFragment.applingRefresh=true;
                    ((EventDetailActivity) mContext).finish();

                    break;

                case 1057: //结束赛事

                    JSONObject jsonObj2 = JSONObject.parseObject(json);
                    String code2 = jsonObj2.getString("code");
                    // Code "21" means some games of the event are unfinished, so ending is refused
                    // with a message and the screen stays open.
                    if("21".equals(code2)){
                        ToastManager.showToastInLongBottom(mContext,
                                "当前赛事有球局没结束，无法结束");
                    }else {

                        // On success the live and ended lists are flagged for reload, an update
                        // broadcast is sent and the activity is closed.
                        EventLiveFragment.liveRefresh=true;
                        EventEndFragment.endRefresh=true;
                        Intent intent2 = new Intent("com.evlalin.ball.update");
                        mContext.sendBroadcast(intent2);
                        weak.get().finish();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into roundList, which relies on the nested
        // list rows matching roundList one for one.
        GolfBallsRound round= (GolfBallsRound) roundList.get(position);
        Intent intent = new Intent(mContext, EventRoundAddActivity.class);
        ArrayList<GolfBallsRound> temArr2 =new ArrayList<>();
        ArrayList<GolfBalls> temArr=new ArrayList<>();
        temArr.add(balls);
        temArr2.add(round);
        intent.putExtra("ballsList", temArr);
        intent.putExtra("roundlist", temArr2);
        intent.putExtra("groupNo",groupNo);
        // The event and the tapped round each go in a one-element list under "ballsList" and
        // "roundlist". The result comes back to the host activity with request code 5.
        weak.get().startActivityForResult(intent, 5);
    }
}
