/*
 * Shows the members of the group named by the groupNo extra and returns the member the user taps
 * to the calling activity. fullView sets the title, sends the member-list request and installs a
 * new GolfPlayerAdapter. The reply arrives in commonConectResult, which drops the current user and
 * hands the rest to the adapter. The search box only toggles the clear icon, and emptying it runs
 * fullView again, which sends the request again.
 */
package com.evlalin.golf.im.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectGroupUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText mEditText;
    private ImageView mImageView;
    private ListView mListView;
    private GolfPlayerAdapter adapter;
    private List<GolfPlayerBean> players = new ArrayList<>();
    private String groupNo, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_user);
        getParam();
        initView();
        fullView();
    }

    private void getParam() {
        groupNo = getIntent().getStringExtra("groupNo");
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        mEditText = (EditText) findViewById(R.id.mEditText);
        mImageView = (ImageView) findViewById(R.id.mImageView);

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mImageView.setVisibility(View.VISIBLE);

                } else {
                    mImageView.setVisibility(View.GONE);
                    fullView();
                }
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(mEditText);
                mImageView.setVisibility(View.GONE);
                mEditText.setText("");
            }
        });
    }

    private void fullView() {
        initTitle(title);
        // The reply does not come back here but later through commonConectResult.
        NetRequestTools.queryGroupUserListCommand(this, this, groupNo, SysModel.getUserInfo().getUserName());
        // Until the reply arrives, the new adapter shows whatever players currently holds; each
        // call replaces the adapter.
        adapter = new GolfPlayerAdapter(this, players, false);
        adapter.setShowCheckBox(false);
        adapter.setShowNum(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The tapped member bean goes back as the "user" extra with RESULT_OK.
        GolfPlayerBean user = (GolfPlayerBean) parent.getItemAtPosition(position);
        intent.putExtra("user", user);
        setResult(Activity.RESULT_OK, intent);
        SelectGroupUserActivity.this.finish();
    }


    @Override
    public void commonConectResult(String result, int id) {
        ProgressManager.closeProgress();
        // An empty result is taken as a network failure.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "操作失败,请检查网络");
            return;
        }
        // 112: 群成员列表请求
        if (id == 112) {
            GolfPlayerList playerList = JSONObject.parseObject(result, GolfPlayerList.class);
            // Code 100 counts as success; any other code shows the generic error toast.
            if (playerList.getCode() == 100) {
                players = playerList.getInfo();
                if (players != null) {
                    // Uses the iterator's remove so the current user can be dropped while
                    // iterating without a ConcurrentModificationException.
                    Iterator<GolfPlayerBean> iterator = players.iterator();
                    while (iterator.hasNext()) {
                        // 获取当前元素.
                        GolfPlayerBean str = iterator.next();
                        if (str.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                            iterator.remove();
                        }
                    }
                    adapter.setList(players);
                }

            } else {
                ToastManager.showToastInShortBottom(this, "系统内部错误");
            }
        }
    }
}
