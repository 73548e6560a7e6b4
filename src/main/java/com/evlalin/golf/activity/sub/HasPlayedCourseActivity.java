/*
 * Lists the golf courses a player has played and lets the caller pick one, with search by course
 * name. initViews works out whose courses to show, then requests the list; the Search button sends
 * the same request with the typed name. Responses with request code 1041 are parsed into a
 * StadiumBean, whose course list replaces the shared list used by the inner adapter. Tapping a row
 * returns that course's id and short name as the result. The "all courses" entry returns id "-1"
 * instead.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class HasPlayedCourseActivity extends BaseActivity {
    private ListView mListView;
    private TextView allcourse;
    private EditText findKey;
    /**
     * Filled by commonConectResult and passed to the adapter through setList. Each successful
     * response clears and refills it.
     */
    private List<BaseItem> list = new ArrayList<BaseItem>();
    ListAdapter adapter;
    private String playerName;
    private RelativeLayout body;
    /**
     * Starts empty and is replaced with the search box text each time Search is tapped.
     */
    String courseName = "";
    EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasplayed_course);
        initViews();

    }

    private void initViews() {
        initTitle("去过的球场");
        body = (RelativeLayout) findViewById(R.id.body);
        findKey = (EditText) findViewById(R.id.findKey);
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        Button button = (Button) findViewById(R.id.title_right_btn);
        allcourse = (TextView) findViewById(R.id.allcourse);

        button.setVisibility(View.VISIBLE);
        button.setText("搜索");
        allcourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The all-courses choice returns stadiumId "-1" with the name 全部球场 (all courses)
                // instead of a real course.
                intent.putExtra("stadiumId", "-1");
                intent.putExtra("stadiumName", "全部球场");
                HasPlayedCourseActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A progress dialog is shown only for searches. commonConectResult closes it when
                // the response arrives.
                ProgressManager.showProgress(HasPlayedCourseActivity.this, "获取数据中");
                courseName = findKey.getText().toString();
                NetRequestTools.getJoinCourseList(HasPlayedCourseActivity.this, HasPlayedCourseActivity.this, null, null, courseName, playerName);
            }
        });
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);
        // If no "playerName" extra is given, the signed-in user's courses are shown. The Search
        // listener reads this field when tapped, so setting it here after the listener is still in
        // time.
        playerName = getIntent().getStringExtra("playerName");
        if (playerName == null) {
            playerName = SysModel.getUserInfo().getUserName();
        }
        NetRequestTools.getJoinCourseList(this, this, null, null, courseName, playerName);
    }

    /**
     * 球场列表适配器
     */
    private class ListAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener {

        public ListAdapter(Context context) {
            super(context);
        }

        /**
         * Refreshes the list as soon as new data is set, so callers need no separate notify call.
         */
        @Override
        public void setList(List list) {
            super.setList(list);
            this.notifyDataSetChanged();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new view is inflated only when none is supplied, and its child
            // views are cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.stadium_list_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.line = (TextView) convertView.findViewById(R.id.line);
                holder.ll_pingjia = (LinearLayout) convertView.findViewById(R.id.ll_pingjia);
                holder.auto_btn = (TextView) convertView.findViewById(R.id.auto_btn);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.ll_tianqi = (LinearLayout) convertView.findViewById(R.id.ll_tianqi);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The shared list-item layout contains rating, divider and weather sections. They are
            // hidden on every bind because they are not used here.
            holder.ll_pingjia.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.ll_tianqi.setVisibility(View.GONE);

            final StadiumBean itemBean = (StadiumBean) list.get(position);
            holder.name.setText(itemBean.getName());
            holder.address.setText(itemBean.getAddress());
            // The listener is set again on every bind so that a recycled view opens tracking data
            // for its current course, not a course it showed earlier.
            holder.auto_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackDataActivity.startActivity(HasPlayedCourseActivity.this, itemBean.getName() + "", itemBean.getId());

                }
            });
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The result carries the course's short name, while the list rows show the full name.
            StadiumBean stadiumBean = (StadiumBean) list.get(position);

            Intent intent = new Intent();
            intent.putExtra("stadiumId", stadiumBean.getId());
            intent.putExtra("stadiumName", stadiumBean.getShortName());
            HasPlayedCourseActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    static class ViewHolder {
        TextView name, line, address, auto_btn, holes, totalYard, strokes;
        LinearLayout ll_pingjia, ll_tianqi;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress dialog is closed before any checks, so it also closes on failure or on
        // other request codes.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "查询失败,请检查网络连接");
        } else if (requestCode == 1041) {
            try {
                StadiumBean sb1 = RemoteObjectParser.getStadiumForResult(result);
                // Only the code "100" updates the list. The list is cleared first, so a search
                // replaces the earlier rows instead of adding to them. An empty course list leaves
                // an empty list, with the empty layout still hidden.
                if (sb1.getCode().equals("100")) {
                    emptyLayout.setVisibility(View.GONE);
                    list.clear();
                    if (sb1.getCourseList().size() > 0) {
                        for (StadiumBean bean : sb1.getCourseList()) {
                            list.add(bean);
                        }

                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other code is parsed as an int to choose the empty layout's error type.
                    // A non-numeric code throws, and that exception ends in the parse-error toast
                    // below.
                    emptyLayout.setErrorType(Integer.parseInt(sb1.getCode()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.showToastInLongBottom(this, "数据解析错误");
            }
        }

    }

    @Override
    public int loginResultArrive(String paras, Object obj) {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
