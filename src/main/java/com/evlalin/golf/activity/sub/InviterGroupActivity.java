/*
 * Lets the user search golf groups by keyword and pick one to hand back to the calling screen. The
 * search button validates the keyword, then NetRequestTools.queryGroupCommand sends it with the
 * country and city codes, and commonConectResult feeds the parsed rows to MyListAdapter. Tapping a
 * row puts its groupNo and groupName into a RESULT_OK intent and finishes, so the caller reads
 * them as its activity result. The adapter instance is shared through the outer adapter field,
 * which setList uses to refresh.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.FSTJsonFindGroupResut;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class InviterGroupActivity extends BaseActivity implements IConnection {

    /**
     * Search filters sent with every query; nothing shown here changes countryCode or cityCode
     * from empty.
     */
    String countryCode = "";
    String cityCode = "";
    String groupName = "";
    private EmptyLayout emptyLayout;
    private ListView mListView;
    private RelativeLayout body;
    private EditText findKey;
    MyListAdapter adapter;
    private int ballsType;
    private ArrayList<DictionaryItem> citys;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter_group);
        // Falls back to the field's current value, 0, when the extra is absent.
        ballsType = getIntent().getIntExtra("ballsType",ballsType);
        initViews();
    }

    private void initViews() {
        initTitle("邀请球队");
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        body = (RelativeLayout) findViewById(R.id.body);
        findKey = (EditText) findViewById(R.id.findKey);
        TextView searchBtn = (TextView) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before validation, so each rejecting branch must close it
                // itself; the query branch leaves that to commonConectResult.
                ProgressManager.showProgress(InviterGroupActivity.this, "");
                groupName = findKey.getText().toString();
                // Only exact matches of these generic words are rejected, so a longer name
                // containing them, or one with a trailing space, still goes to the server.
                if (groupName.equals("俱乐部") || groupName.equals("球队") || groupName.equals("球队") ||
                        groupName.equals("高尔夫") || groupName.equals("高尔夫球") || groupName.equals("高尔夫俱乐部")||
                        groupName.equals("高尔夫球队")||groupName.equals("高尔夫球队")) {
                    ToastManager.showToastInShort(InviterGroupActivity.this, "“俱乐部”、“球队”、“球队”、“高尔夫”、“高尔夫球”、“高尔夫俱乐部”、“高尔夫球队”、“高尔夫球队”等关键字不允许作为查询条件");
                    mListView.setVisibility(View.GONE);
                    ProgressManager.closeProgress();
                } else if (groupName.equals("")){
                    ToastManager.showToastInShort(InviterGroupActivity.this, "请输入关键字");
                    mListView.setVisibility(View.GONE);
                    ProgressManager.closeProgress();
                }else {
                    mListView.setVisibility(View.VISIBLE);
                    NetRequestTools.queryGroupCommand(InviterGroupActivity.this, InviterGroupActivity.this,
                            countryCode, cityCode, groupName);
                }
            }
        });
        // The list is looked up after the search listener is set; the listener reads mListView
        // only when clicked, and by then it is assigned.
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(InviterGroupActivity.this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closes the spinner opened by the search click before any branch runs, failures included.
        ProgressManager.closeProgress();
        // An empty reply counts as a network failure and shows a toast without touching the list.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "网络请求失败");
            return;
        }
        switch (requestCode) {
            // Search results. A "100" code hides the error layout and replaces the rows; an empty
            // result clears the previous rows.
            case 1002:
                try {
                    ArrayList<FSTJsonFindGroupResut> queryList = new ArrayList<FSTJsonFindGroupResut>();
                    FSTJsonFindGroupResut r = RemoteObjectParser.findGroupResult(result);
                    if (r.getCode().equals("100")) {
                        emptyLayout.setVisibility(View.GONE);
                        if (r.getInfo().size() > 0) {
                            queryList = r.getInfo();
                        }
                        adapter.setList(queryList);
                    } else {
                        // The server code becomes the empty layout's error type; a non-numeric
                        // code makes parseInt throw, which ends in the catch below.
                        emptyLayout.setErrorType(Integer.parseInt(r.getCode()));
                    }
                } catch (Exception e) {
                    ToastManager.showToastInLongBottom(this, "\u93c8\ue046\u7161\u95bf\u6b12\ue1e4");
                    return;
                }
                break;
            case 111:
                // A "100" reply opens GolfGroupDetailActivity with the raw JSON; any other code is
                // ignored.
                if (JSONObject.parseObject(result).getString("code").equals("100")) {
                    Intent intent = new Intent(this, GolfGroupDetailActivity.class);
                    intent.putExtra("resultJson", result);
                    startActivity(intent);
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This screen does not use the single-argument IConnection callbacks; they return 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object clazz) {
        return 0;
    }

    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private List<FSTJsonFindGroupResut> list = new ArrayList<FSTJsonFindGroupResut>();
        private LayoutInflater inflater;

        /**
         * Replaces the backing list without copying it, then refreshes through the outer adapter
         * field, which holds this same instance.
         */
        public void setList(List<FSTJsonFindGroupResut> results) {
            this.list = results;
            adapter.notifyDataSetChanged();
        }

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through a ViewHolder stored as the view tag, so findViewById runs only when
         * a new row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myclub_list_item, null);
                holder = new ViewHolder();
                holder.purpose = (TextView) convertView.findViewById(R.id.purpose);
                holder.name = (TextView) convertView.findViewById(R.id.club_name);
                holder.icon = (AvatarView) convertView.findViewById(R.id.img_club);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getGroupName());
            holder.purpose.setText(list.get(position).getPurpose());
            String groupNo = list.get(position).getGroupNo();
            holder.icon.setGroup(1);
            holder.icon.setAvatarUrl(list.get(position).getLogo());
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Intent intent = new Intent();
            // The chosen row's number and name go back as groupNo and groupName, and finish
            // returns control to the caller.
            String clubNo = list.get(position).getGroupNo();
            String clubName = list.get(position).getGroupName();
            intent.putExtra("groupNo", clubNo);
            intent.putExtra("groupName", clubName);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Caches the three views of one row.
     */
    static class ViewHolder {
        TextView purpose, name;
        AvatarView icon;
    }

}
