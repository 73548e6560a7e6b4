/*
 * Lets a group's recruitment settings be viewed and edited. onCreate reads groupNo and groupId
 * from the launching intent, then loads the apply-template items by groupNo into a
 * TeamApplyAdapter list, and loads the recruitment record by groupId into the form. Ticking a
 * template item sends that item's value to the server at once, while the intro, role text and open
 * state are sent only when save is pressed. The fields groupRecruit and state carry the loaded
 * record from the query callback to saveData, and a successful save re-runs the query so the form
 * shows what was stored.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeamApplyAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.TeamApplyBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;

import java.util.List;

public class GroupApplyConfigActivity extends BaseActivity {


    private EditText teamIntro, applyRole;
    private CheckBox checkbox;

    private TeamApplyAdapter adapter;
    private RecyclerView mRecyclerView;

    /**
     * groupNo keys the template query; groupId keys the recruitment query, the save and the
     * promotion page. Both are null if the launcher omitted the extras.
     */
    private String groupNo, groupId;

    /**
     * Holds the first entry of the latest recruitment query result, or null when there was none;
     * its id decides which record saveData targets.
     */
    private JSONObject groupRecruit;
    /**
     * Holds 1 when the checkbox is ticked and 0 when it is not. It starts at 1, so a group without
     * a record shows the box checked.
     */
    private int state = 1;

    /**
     * Puts in the two extras that onCreate reads back under the same keys.
     */
    public static void startGroupApplyConfigActivity(Context context, String groupNo, String groupId) {

        Intent intent = new Intent(context, GroupApplyConfigActivity.class);
        intent.putExtra("groupNo", groupNo);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_apply_config);

        groupNo = getIntent().getStringExtra("groupNo");
        groupId = getIntent().getStringExtra("groupId");
        // initView must run first, because both load callbacks write into the adapter and views it
        // sets up.
        initView();
        loadData();
        queryGroupRecList();
    }

    private void initView() {
        teamIntro = (EditText) findViewById(R.id.teamIntro);
        applyRole = (EditText) findViewById(R.id.applyRole);
        checkbox = (CheckBox) findViewById(R.id.checkbox);

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });

        findViewById(R.id.tuiguangBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupApplyConfigActivity.this, CommonBrowserActivity.class);
                // The page path ends with groupId and the current user's user name, so both must
                // be set before this click.
                String url = "https://www.teamsite.example/golf/app/golfH5/#/teamApply/" + groupId + "/" + SysModel.getUserInfo().getUserName();
                intent.putExtra("title", "球队招募推流");
                intent.putExtra("url", url);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("notChangeTitle", true);
                startActivity(intent);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new TeamApplyAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new TeamApplyAdapter.ApplyItemClickListener() {
            @Override
            public void checkChangeListener(int adapterPostion, TeamApplyBean bean) {
                updateApplyTemplateValue(bean);
            }
        });

        initTitle("球队招募");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        NetRequestTools.getApplyTemplateValue(GroupApplyConfigActivity.this, groupNo, new SampleConnection() {

            @Override
            public void commonConectResult(String ret, int what) {
                super.commonConectResult(ret, what);

                JSONObject json = JSONObject.parseObject(ret);
                // Any code other than "100" returns early and leaves the list as it was.
                if (!"100".equals(json.get("code"))) {
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                // The list arrives as a string and is parsed into TeamApplyBean objects before it
                // is handed to the adapter.
                String list = data.getString("list");
                List<TeamApplyBean> list1 = JSONArray.parseArray(list, TeamApplyBean.class);

                adapter.setData(list1);
            }
        });

    }


    /**
     * 查询球队招募信息并填充表单
     */
    private void queryGroupRecList() {

        NetRequestTools.queryGroupRecList(GroupApplyConfigActivity.this, new SampleConnection() {
            @Override
            public void commonConectResult(String ret, int what) {
                JSONObject json = JSONObject.parseObject(ret);
                // The chained null checks mean a failed code, missing data or an empty list all
                // skip the fill, leaving the form and state unchanged. Only the first list entry
                // is ever used.
                JSONObject data = "100".equals(json.get("code")) ? json.getJSONObject("data") : null;
                JSONArray list = data != null ? data.getJSONArray("list") : null;
                if (list != null && list.size() > 0) {
                    groupRecruit = list.getJSONObject(0);
                    teamIntro.setText(groupRecruit.getString("teamIntro"));
                    if (groupRecruit.getString("applyRole") != null) {
                        applyRole.setText(groupRecruit.getString("applyRole"));
                    } else {
                        // A missing role shows placeholder text, which saveData sends back as the
                        // role unless the user edits it.
                        applyRole.setText("无");
                    }
                    // fastjson's getIntValue gives 0 when state is absent, so such a record shows
                    // the box unchecked.
                    state = groupRecruit.getIntValue("state");
                }
                // The box is set from state before the listener is attached, so this fill does not
                // pass through it. Each query installs a fresh listener, which replaces the
                // previous one.
                if (state == 1) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            state = 1;
                        } else {
                            state = 0;
                        }
                    }
                });

            }
        }, groupId);
    }

    private void updateApplyTemplateValue(TeamApplyBean bean) {
        NetRequestTools.updateApplyTemplateValue(GroupApplyConfigActivity.this, bean.getId(), bean.getTemplateValue(), new SampleConnection() {
            @Override
            public void commonConectResult(String ret, int what) {
                // The response is not inspected, so a failed update gives the user no message.
                super.commonConectResult(ret, what);
            }
        });
    }

    private void saveData() {
        // "0" is sent as the record id when no record was loaded.
        String groupRecruitId = "0";
        if (groupRecruit != null) {
            groupRecruitId = groupRecruit.getString("id");
        }
        SampleConnection conn = new SampleConnection() {
            @Override
            public void commonConectResult(String ret, int what) {
                super.commonConectResult(ret, what);
                JSONObject json = JSONObject.parseObject(ret);
                if (!"100".equals(json.get("code"))) {
                    ToastManager.showToastInLong(GroupApplyConfigActivity.this, "保存失败");
                    return;
                }
                // Re-querying refreshes groupRecruit and the form, so the next save uses whatever
                // record the server now returns.
                queryGroupRecList();
                ToastManager.showToastInLong(GroupApplyConfigActivity.this, "保存成功");
            }
        };
        // The text fields are read when the button is clicked, together with the current state.
        NetRequestTools.saveOrUpdateGroupRecruit(GroupApplyConfigActivity.this, conn, groupRecruitId, groupId, teamIntro.getText().toString(), applyRole.getText().toString(), state);

    }


}
