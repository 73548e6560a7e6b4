package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class GroupActivity extends BaseActivity {
    private Activity activity;
    private ListView mListView;
    private MyListAdapter adapter;
    private View createGroupView, serachGroupView;

    private List<GroupNewsBean> groupNewList = new ArrayList<>();
    private BadgeView badgeView;
    private ImageView help;
    private View moreBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        activity = this;
        initViews();
        String result = GetLocalData.getInstance().getResult(1009, "nonetwork", null);
        if (result != null) {
            this.buildDate(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetRequestTools.getGroupNews(this, this, SysModel.getUserInfo().getUserName());
        queryGroupRecDetail();
    }

    private void initViews() {
        initTitle("我的球队");
        serachGroupView = findViewById(R.id.mainMenuItem1);
        createGroupView = findViewById(R.id.mainMenuItem2);
        serachGroupView.setOnClickListener(this);
        createGroupView.setOnClickListener(this);

        findViewById(R.id.zhaomuClub).setOnClickListener(this);

        help = (ImageView) findViewById(R.id.title_right_tv2);
        help.setImageResource(R.drawable.help_black);
        help.setOnClickListener(this);
        help.setVisibility(View.VISIBLE);

        mListView = (ListView) findViewById(R.id.mlistview);
        adapter = new MyListAdapter(this);
        mListView.setAdapter(adapter);

        TextView zhaomu = (TextView) findViewById(R.id.zhaomu);
        badgeView = new BadgeView(this, zhaomu);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "GroupActivity");

        MaterialShowcaseView showcaseView1 = new MaterialShowcaseView.Builder(this).setTarget(createGroupView).renderOverNavigationBar().setDismissText("知道了").setContentText("如果没有找到您的球队，您可以创建自己的球队").setDelay(200).build();

        MaterialShowcaseView showcaseView2 = new MaterialShowcaseView.Builder(this).setTarget(serachGroupView).renderOverNavigationBar().setDismissText("知道了").setContentText("您可以查找下自己的球队，并申请加入").setDelay(200).build();

        sequence.addSequenceItem(showcaseView1);
        sequence.addSequenceItem(showcaseView2);

        sequence.start();
    }

    private void fullViews() {
        if (groupNewList.size() == 0) {
            findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.emptyarea).setVisibility(View.GONE);
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "拉取球队数据失败,请检查网络连接");
        } else if (requestCode == 1009) {
            buildDate(result);
            fullViews();
        }
        ProgressManager.closeProgress();
    }

    public void buildDate(String str) {
        GroupNewsBean beans = RemoteObjectParser.groupNewsBeanResult(str);
        ArrayList<GroupNewsBean> list = new ArrayList<GroupNewsBean>();
        if (beans.getCode().equals("100")) {
            list = beans.getInfo();
        }
        ArrayList<GroupNewsBean> newList = new ArrayList<GroupNewsBean>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                GroupNewsBean u = new GroupNewsBean();
                u = list.get(i);
                int unReadCont = RongYunService.getGroupUnreadCount(u.getGroupNo());
                u.setGroupMsgNo(unReadCont);
                newList.add(u);
            }
        }
        groupNewList = newList;
        adapter.setList(newList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mainMenuItem2:
                startActivity(new Intent(this, CreateGolfClubActivity.class));
                break;
            case R.id.mainMenuItem1:
                Intent intent = new Intent(this, CommonBrowserActivity.class);
                intent.putExtra("url", "http://www.teamsite.example/golf/app/golfH5#/videoIndex?userName=" + SysModel.getUserInfo().getUserName() + "&type=group");
                startActivity(intent);
                break;
            case R.id.title_right_tv2:
                Intent intent2 = new Intent(this, CommonBrowserActivity.class);
                intent2.putExtra("url", getResources().getString(R.string.help) + "?__biz=MzI3NzE2OTk4OQ==&mid=461790951&idx=1&sn=4ab9ac9c72d9a38116d9ed967df55bb3&scene=1&srcid=0422qkxiJsUd8TXUzNS7Vvw5#rd");
                intent2.putExtra("title", "如何让球队更活跃");
                startActivity(intent2);
                break;
            case R.id.zhaomuClub:
                MobclickAgent.onEvent(activity, "group_qdzm");
                Intent intent3 = new Intent(this, CommonBrowserActivity.class);
                intent3.putExtra("url", "https://www.teamsite.example/golf/app/golfH5/#/teamList?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent3);
                break;
        }
    }

    private class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private List<GroupNewsBean> list = new ArrayList<GroupNewsBean>();
        private LayoutInflater inflater;
        Intent intent = new Intent(GroupActivity.this, ClubRoomActivity.class);

        public MyListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void setList(List<GroupNewsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (position == getCount() - 1) {
                convertView = inflater.inflate(R.layout.empty, null);
            } else {
                if (convertView == null || convertView.getTag() == null) {
                    convertView = inflater.inflate(R.layout.matchelive_item_layout, null);
                    holder = new ViewHolder();
                    holder.clubName = (TextView) convertView.findViewById(R.id.clubName);
                    holder.gameCount = (TextView) convertView.findViewById(R.id.gameCount);
                    holder.liveCount = (TextView) convertView.findViewById(R.id.liveCount);
                    holder.voteCount = (TextView) convertView.findViewById(R.id.voteCount);
                    holder.group_msg_btn = (TextView) convertView.findViewById(R.id.group_msg_btn);
                    holder.groupNameLay = convertView.findViewById(R.id.group_lay);
                    holder.groupMatchBtn = convertView.findViewById(R.id.group_match_btn);
                    holder.groupLiveBtn = convertView.findViewById(R.id.group_live_btn);
                    holder.groupVoteBtn = convertView.findViewById(R.id.group_vote_btn);
                    holder.logo_team = (AvatarView) convertView.findViewById(R.id.logo_team);
                    holder.ivMsg = (ImageView) convertView.findViewById(R.id.ivMsg);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                /**
                 * 填充球队名、各项计数与队徽
                 */
                holder.clubName.setText(list.get(position).getGroupName());
                holder.gameCount.setText("" + list.get(position).getBallNo());
                holder.liveCount.setText("" + list.get(position).getLiveNo());
                holder.voteCount.setText("" + list.get(position).getVoteNo());
                holder.logo_team.setGroup(1);
                holder.logo_team.setAvatarUrl(list.get(position).getLogo());
                if (list.get(position).getGroupMsgNo() == 0) {
                    holder.group_msg_btn.setText("");
                } else if (list.get(position).getGroupMsgNo() > 999) {
                    holder.group_msg_btn.setText("999+");
                } else {
                    holder.group_msg_btn.setText("" + list.get(position).getGroupMsgNo());
                }

                holder.ivMsg.setImageDrawable(getResources().getDrawable(R.drawable.c2));
                holder.ivMsg.setColorFilter(Color.parseColor("#0ba744"));

                //群消息
                holder.ivMsg.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(activity, "group_lt");
                        RongIM.getInstance().startGroupChat(GroupActivity.this, list.get(position).getGroupNo(), list.get(position).getGroupName());
                    }
                });
                //球队首页
                holder.groupNameLay.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(GroupActivity.this, TeamHomeActivity.class);
                        i.putExtra("groupId", list.get(position).getId() != null && !"0".equals(list.get(position).getId()) ? Integer.parseInt(list.get(position).getId()) : list.get(position).getGroupId());
                        i.putExtra("groupNo", list.get(position).getGroupNo());
                        i.putExtra("groupName", list.get(position).getGroupName());
                        startActivity(i);
                    }
                });
                //比赛
                holder.groupMatchBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(GroupActivity.this, TeamHomeActivity.class);
                        i.putExtra("groupId", list.get(position).getId() != null && !"0".equals(list.get(position).getId()) ? Integer.parseInt(list.get(position).getId()) : list.get(position).getGroupId());
                        i.putExtra("groupNo", list.get(position).getGroupNo());
                        i.putExtra("groupName", list.get(position).getGroupName());
                        startActivity(i);
                    }
                });
                //视频
                holder.groupLiveBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(GroupActivity.this, TeamHomeActivity.class);
                        i.putExtra("groupId", list.get(position).getId() != null && !"0".equals(list.get(position).getId()) ? Integer.parseInt(list.get(position).getId()) : list.get(position).getGroupId());
                        i.putExtra("groupNo", list.get(position).getGroupNo());
                        i.putExtra("groupName", list.get(position).getGroupName());
                        startActivity(i);
                    }
                });
                //作品
                holder.groupVoteBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(GroupActivity.this, TeamHomeActivity.class);
                        i.putExtra("groupId", list.get(position).getId() != null && !"0".equals(list.get(position).getId()) ? Integer.parseInt(list.get(position).getId()) : list.get(position).getGroupId());
                        i.putExtra("groupNo", list.get(position).getGroupNo());
                        i.putExtra("groupName", list.get(position).getGroupName());
                        startActivity(i);
                    }
                });
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

    }

    static class ViewHolder {
        TextView clubName, gameCount, liveCount, voteCount;
        AvatarView logo_team;
        ImageView ivMsg;
        TextView group_msg_btn;
        View groupNameLay, groupMatchBtn, groupLiveBtn, groupVoteBtn;
    }

    @Override
    public int getGuideResourceId() {
        return 0;
    }


    /**
     * 查询群招募详情，更新招募角标
     */
    private void queryGroupRecDetail() {

        NetRequestTools.queryGroupRecDetail(this, new SampleConnection() {
            @Override
            public void commonConectResult(String ret, int what) {
                super.commonConectResult(ret, what);
                JSONObject json = JSONObject.parseObject(ret);
                if (json.getString("code").equals("100")) {
                    int count = json.getJSONObject("data").getIntValue("count");
                    if (count > 0) {
                        badgeView.show();
                        badgeView.setText("" + count);
                    } else {
                        badgeView.hide();
                        badgeView.setText("");
                    }
                }
            }
        });
    }
}
