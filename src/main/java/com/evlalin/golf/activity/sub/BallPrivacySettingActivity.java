/*
 * Edits who may see a ball match, identified by a long "ballId" extra, and sets an alias for it.
 * onCreate requests the user's clubs; that reply keeps the club list and requests the current
 * privacy settings. The settings reply fills the alias, the scope values and the selected groups,
 * and then fullView redraws. The four scope choices exist only as check-mark visibility, and group
 * choices only as each PrivacyGroup's selected flag. The click handlers decide which combinations
 * can coexist, the title button turns that state into a JSON scope array and sends it, and a
 * success reply closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.PrivacyGroupAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class BallPrivacySettingActivity extends BaseActivity implements
        IConnection, View.OnClickListener, AdapterView.OnItemClickListener {

    private PrivacyGroupAdapter adapter;
    /**
     * One entry per club, built from resultList in the settings reply; the adapter shows this same
     * list, so onItemClick can index it by row position.
     */
    private List<PrivacyGroup> groups = new ArrayList<PrivacyGroup>();

    private ImageView mIvnone;
    private ImageView mIvonly;
    private ImageView mIvfriend;
    private ImageView mIvallgroup;
    private ListView mlistview;
    /**
     * Raw values from the settings reply; groupnos gathers the group numbers from every scope
     * entry, not only one.
     */
    private ArrayList<String> scopes = new ArrayList<String>();
    private ArrayList<String> groupnos = new ArrayList<String>();
    private long ballId;
    private EditText alias;

    /**
     * Club maps from the request-1000 reply, each read for "groupName" and "groupNo".
     */
    private List<HashMap> resultList = new ArrayList<HashMap>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_privacy);
        // Defaults to 0 when the extra is missing.
        ballId = getIntent().getLongExtra("ballId", 0);

        // First request in the chain; the settings are requested only after this succeeds, so
        // groups can be matched against known clubs.
        NetRequestTools.getMyClub(this, this, SysModel.getUserInfo().getUserName());

        initView();
        // At this point scopes and groups are still empty, so this only gives the adapter an empty
        // list; real content arrives with the settings reply.
        fullView();
    }

    public void initView() {
        initTitle("隐私设置");
        Button mBtnSave = (Button) findViewById(R.id.title_right_btn);
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText("确定");
        mBtnSave.setOnClickListener(this);
        alias = findViewById(R.id.alias);
        mlistview = (ListView) findViewById(R.id.mlistview);
        adapter = new PrivacyGroupAdapter(this);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(this);
        mIvnone = (ImageView) findViewById(R.id.mIvnone);
        mIvonly = (ImageView) findViewById(R.id.mIvonly);
        mIvfriend = (ImageView) findViewById(R.id.mIvfriend);
        mIvallgroup = (ImageView) findViewById(R.id.mIvallgroup);
        findViewById(R.id.none).setOnClickListener(this);
        findViewById(R.id.only).setOnClickListener(this);
        findViewById(R.id.friend).setOnClickListener(this);
        findViewById(R.id.allgroup).setOnClickListener(this);

        // Giving focus to the container keeps the alias EditText from being focused when the
        // screen opens.
        findViewById(R.id.allbody).setFocusable(true);
        findViewById(R.id.allbody).setFocusableInTouchMode(true);
        findViewById(R.id.allbody).requestFocus();

    }

    /**
     * Only turns check marks on, never off: values "0", "4", "3" and "1" map to mIvnone, mIvonly,
     * mIvfriend and mIvallgroup, and any other value such as "2" is shown through the group list
     * instead.
     */
    public void fullView() {
        for (String scope : scopes) {
            if ("0".equals(scope)) {
                mIvnone.setVisibility(View.VISIBLE);
            } else if ("4".equals(scope)) {
                mIvonly.setVisibility(View.VISIBLE);
            } else if ("3".equals(scope)) {
                mIvfriend.setVisibility(View.VISIBLE);
            } else if ("1".equals(scope)) {
                mIvallgroup.setVisibility(View.VISIBLE);
            }
        }
        if (groups == null) {
            groups = new ArrayList<PrivacyGroup>();
        }
        adapter.setList(groups);
        BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
    }

    @Override
    public void commonConectResult(String response, int requestCode) {
        ProgressManager.closeProgress();
        String jsonString = response.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            JSONObject results = JSONObject.parseObject(jsonString);
            // The request-code checks are independent ifs, each acting only on code "100"; other
            // codes and parse failures are ignored.
            if (requestCode == 1000
                    && "100".equals(results.get("code"))) {
                resultList = JSONArray.parseArray(results.getString("info"), HashMap.class);
                NetRequestTools.getBallPrivacy(this, this, ballId);
            }
            if (requestCode == 1093
                    && "100".equals(results.get("code"))) {
                finish();
            }
            if (requestCode == 1092
                    && "100".equals(results.get("code"))) {

                // The alias is set only when the key exists; a null alias has already become "",
                // which clears the field.
                if (results.containsKey("alias")) {
                    String jiebaiPk = results.getString("alias");
					alias.setText(jiebaiPk);
                }


                // For example, [{"scope":"3"},{"scope":"2","groups":[{"groupNo":"7"}]}] adds "3"
                // and "2" to scopes and "7" to groupnos.
                JSONArray scopeList = results.getJSONArray("scopes");
                for (int i = 0; i < scopeList.size(); i++) {
                    JSONObject temp = scopeList.getJSONObject(i);
                    scopes.add(temp.getString("scope"));
                    // This local groups hides the field inside the loop, and temp is reused for
                    // each group object.
                    JSONArray groups = temp.getJSONArray("groups");
                    for (int j = 0; j < groups.size(); j++) {
                        temp = groups.getJSONObject(j);
                        groupnos.add(temp.getString("groupNo"));
                    }
                }

                // Each club becomes a PrivacyGroup and is marked selected when its number appeared
                // in any scope's groups.
                for (HashMap hashMap : resultList) {
                    String groupName = (String) hashMap.get("groupName");
                    String groupno = (String) hashMap.get("groupNo");
                    PrivacyGroup pGroup = new PrivacyGroup();
                    pGroup.setGroupno(groupno);
                    pGroup.setName(groupName);
                    if (groupnos.contains(groupno)) {
                        pGroup.setSelected(1);
                    }
                    groups.add(pGroup);
                }

                fullView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.none:
                mIvnone.setVisibility(View.VISIBLE);
                mIvonly.setVisibility(View.GONE);
                mIvfriend.setVisibility(View.GONE);
                mIvallgroup.setVisibility(View.GONE);
                setUnSelected();
                break;
            case R.id.only:
                mIvnone.setVisibility(View.GONE);
                mIvonly.setVisibility(View.VISIBLE);
                mIvfriend.setVisibility(View.GONE);
                mIvallgroup.setVisibility(View.GONE);
                setUnSelected();
                break;
            case R.id.friend:
                mIvnone.setVisibility(View.GONE);
                mIvonly.setVisibility(View.GONE);
                if (mIvfriend.getVisibility() == View.VISIBLE) {
                    mIvfriend.setVisibility(View.GONE);
                } else {
                    mIvfriend.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.allgroup:
                mIvnone.setVisibility(View.GONE);
                mIvonly.setVisibility(View.GONE);
                if (mIvallgroup.getVisibility() == View.VISIBLE) {
                    mIvallgroup.setVisibility(View.GONE);
                } else {
                    mIvallgroup.setVisibility(View.VISIBLE);
                }
                setUnSelected();
                break;
            case R.id.title_right_btn:
                try {
                    // This local scopes array hides the field and is filled only from the marks
                    // visible now.
                    org.json.JSONArray scopes = new org.json.JSONArray();
                    if (mIvnone.getVisibility() == View.VISIBLE) {
                        org.json.JSONObject scope = new org.json.JSONObject();
                        scope.put("scope", 0);
                        scopes.put(scope);
                    }
                    if (mIvonly.getVisibility() == View.VISIBLE) {
                        org.json.JSONObject scope = new org.json.JSONObject();
                        scope.put("scope", 4);
                        scopes.put(scope);
                    }
                    if (mIvfriend.getVisibility() == View.VISIBLE) {
                        org.json.JSONObject scope = new org.json.JSONObject();
                        scope.put("scope", 3);
                        scopes.put(scope);
                    }
                    if (mIvallgroup.getVisibility() == View.VISIBLE) {
                        org.json.JSONObject scope = new org.json.JSONObject();
                        scope.put("scope", 1);
                        scopes.put(scope);
                    }
                    // A scope-2 entry is added only when at least one group is selected; with
                    // friend marked and groups 7 and 9 selected the array is
                    // [{"scope":3},{"scope":2,"groups":[{"groupNo":"7"},{"groupNo":"9"}]}].
                    org.json.JSONObject scope = new org.json.JSONObject();
                    scope.put("scope", 2);
                    org.json.JSONArray groups = new org.json.JSONArray();
                    for (int i = 0; i < this.groups.size(); i++) {
                        PrivacyGroup group = this.groups.get(i);
                        org.json.JSONObject groupInfo = new org.json.JSONObject();
                        if (group.getSelected() == 1) {
                            groupInfo.put("groupNo", group.getGroupno());
                            groups.put(groupInfo);
                        }
                    }
                    scope.put("groups", groups);
                    if (groups.length() > 0) {
                        scopes.put(scope);
                    }
                    // An empty alias field is sent as null rather than "".
                    String jieBai = TextUtils.isEmpty(alias.getText()) ? null : alias.getText().toString();
                    NetRequestTools.setBallPrivacy(this, this, scopes, ballId, jieBai);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Flips the flag: 0 becomes 1, and any other value becomes 0. Selecting a group then
        // clears none, only and allgroup but keeps friend.
        PrivacyGroup group = groups.get(position);
        if (group.getSelected() == 0) {
            group.setSelected(1);
        } else {
            group.setSelected(0);
        }
        adapter.setList(groups);
        mIvnone.setVisibility(View.GONE);
        mIvonly.setVisibility(View.GONE);
        mIvallgroup.setVisibility(View.GONE);
    }

    public void setUnSelected() {
        for (PrivacyGroup group : groups) {
            group.setSelected(0);
        }
        adapter.setList(groups);
    }

    /**
     * These two IConnection callbacks do nothing here and return 0.
     */
    @Override
    public int commonConectResult(String response) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object requestCode) {
        return 0;
    }
}
