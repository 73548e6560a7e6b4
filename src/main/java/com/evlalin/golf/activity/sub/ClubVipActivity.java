/*
 * Searches club members by the text typed into the filter box and returns the picked member to the
 * caller. Pressing the keyboard's search action sends the query, and the reply arrives in
 * commonConectResult. There, rows tagged 1302 are rebuilt into memberList and pushed to the
 * adapter. An empty or blank query clears the list locally without a request. Tapping a row
 * finishes with RESULT_OK and the member in the result intent.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ClubVipAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:俱乐部会员名单(搜索)
 *
 */
public class ClubVipActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText search;
	private ImageView ivClear;
	private ListView mListView;

	private ClubVipAdapter mAdapter;

	/**
	 * A single list handed to the adapter. It is cleared and refilled in place on each successful
	 * search.
	 */
	private List<GolfPlayerBean> memberList = new ArrayList<>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_club_vip);
	initTitle("会员名单");
	initView();
	// Shows the initially empty list.
	fullViews();
    }

    private void initView() {
    	search = (EditText) findViewById(R.id.filter);
		ivClear = (ImageView) findViewById(R.id.iv_clear);
		mListView = (ListView) findViewById(R.id.sortlist);

		mAdapter = new ClubVipAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search.setText("");
			}
		});

		search.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only while the box holds text.
				ivClear.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
			}
		});

		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action starts a query; other editor actions fall through to
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					filterData(v.getText());
					return true;
				}
				return false;
			}
		});

		// Focuses the box and opens the keyboard so the user can type at once.
		search.requestFocus();
		TDevice.showSoftKeyboard(search);
    }
    
    private void fullViews() {
    	mAdapter.updateListView(memberList);
    }

	/*
	 * 根据输入框中的值查询会员并更新ListView
	 */
	private void filterData(CharSequence s) {
		// Whitespace-only input counts as empty and clears the list instead of querying.
		if (!TextUtils.isEmpty(s) && !"".equals(s.toString().trim())) {
			// This activity is both the context and the callback, so the reply lands in
			// commonConectResult.
			NetRequestTools.queryClubMember(this, this, s.toString());
		} else {
			memberList.clear();
			mAdapter.updateListView(memberList);
		}
	}

	@Override
	public void commonConectResult(String responseString, int actionType) {
		// The progress indicator is closed before any checks, so empty, differently tagged or
		// failing replies also dismiss it.
		ProgressManager.closeProgress();
		if (responseString != null && responseString.length() != 0) {
			if (actionType == 1302) {
				try {
					JSONObject obj = JSONObject.parseObject(responseString);
					// Any other code leaves the previous list untouched, and a parse error is only
					// printed.
					if (obj.getString("code").equals("100")) {
						JSONArray array = obj.getJSONArray("rows");
						memberList.clear();
						for (int i = 0; i < array.size(); i++) {
							JSONObject temp = array.getJSONObject(i);
							GolfPlayerBean player = new GolfPlayerBean();
							player.setUserName(temp.getString("userName"));
							player.setSerialNo(temp.getString("serialNo"));
							player.setName(temp.getString("name"));
							player.setNickName(temp.getString("nickName"));
							player.setLogo(temp.getString("logo"));
							player.setPhoneNo(temp.getString("phoneNo"));
							// A missing tee code defaults to 1, which then selects the tee name
							// below.
							player.setTeeCode(temp.getInteger("teeCode") ==  null ? 1 : temp.getInteger("teeCode").intValue());
							player.setCustomId(temp.getInteger("id"));
							player.setCardNo(temp.getString("cardNo"));
							player.setSex(temp.getInteger("sex"));
							// 发球台
							player.setTeeName(SysModel.getTeeName(player.getTeeCode()));
							// 统计规则是系统提供的
							player.setPlayRule(0);
							player.setPlayRuleName(SysModel.getRuleName(1));

							memberList.add(player);
						}
						fullViews();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sends back the user name, the custom id as text, the member's name under the nickName
		// key, and the whole bean.
		GolfPlayerBean item =  (GolfPlayerBean) mAdapter.getItem(position);
		if (item != null) {
			Intent intent = new Intent();
			intent.putExtra("userName", item.getUserName());// 用户名称
			intent.putExtra("customId", item.getCustomId() + "");
			intent.putExtra("nickName", item.getName());//须传name
			intent.putExtra("golfPlayerBean", item);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
