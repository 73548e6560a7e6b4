/*
 * Searches for users by phone number or nickname. The search runs either from the keyboard's
 * search action or by tapping a row that echoes the typed text. `NetRequestTools.serachUser` sends
 * the request. A reply of type 1236 with code "100" fills a display-only list from its
 * "playerList" array. Tapping a result fills in a missing user name, returns the player as the
 * "player" extra with result code 1005, and finishes. A text watcher keeps the clear button and
 * the echo row visible only while the field has text.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectUnFriendsActivity extends Activity implements View.OnClickListener, IConnection,
		AdapterView.OnItemClickListener {

	ImageView clearBtn;
	EditText userNameEd;
	ListView mlistview;
	GolfPlayerAdapter mAdapter;
	TextView displaySearchtxt;
	/**
	 * Row echoing the typed text; tapping it runs the search.
	 */
	View searchLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_by_phonenum);
		initViews();
	}

	private void initViews() {
		userNameEd = (EditText) findViewById(R.id.userName_ed);
		clearBtn = (ImageView) findViewById(R.id.clearBtn);
		clearBtn.setOnClickListener(this);
		findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userNameEd.setOnEditorActionListener(mOnEditorActionListener);
		userNameEd.addTextChangedListener(new UserNameTextChangeWatcher());
		mlistview = (ListView) findViewById(R.id.mlistview);
		mAdapter = new GolfPlayerAdapter(this, new ArrayList<GolfPlayerBean>(), false);
		// Checkboxes and numbering are turned off, so rows act only as tap targets.
		mAdapter.setShowCheckBox(false);
		mAdapter.setShowNum(false);
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemClickListener(this);
		searchLay = findViewById(R.id.searchLay);
		displaySearchtxt = (TextView) findViewById(R.id.displaySearchtxt);
		clearBtn.setOnClickListener(this);
		searchLay.setOnClickListener(this);
	}

	TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the search action is consumed; any other action returns false so the default
			// handling runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!TextUtils.isEmpty(userNameEd.getText())) {
					// The echo row and the keyboard are hidden before the request goes out.
					searchLay.setVisibility(View.GONE);
					((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v.getWindowToken(), 0);
					NetRequestTools.serachUser(SelectUnFriendsActivity.this, SelectUnFriendsActivity.this,
							userNameEd.getText().toString());
				} else {
					// Empty input sends no request and only shows a toast.
					ToastManager.showToastInShort(SelectUnFriendsActivity.this, "请输入手机号码或者昵称后搜索");
				}
				return true;
			}
			return false;
		}
	};

	public class UserNameTextChangeWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing "13" shows the clear button and an echo row reading "13"; deleting every
			// character hides both.
			if (s.length() > 0) {
				clearBtn.setVisibility(View.VISIBLE);
				searchLay.setVisibility(View.VISIBLE);
				displaySearchtxt.setText(s.toString());
			} else {
				clearBtn.setVisibility(View.GONE);
				searchLay.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.searchLay) {
			searchLay.setVisibility(View.GONE);
			((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// The text is sent as typed; the row is visible only after the watcher saw non-empty
			// text.
			NetRequestTools.serachUser(this, this, userNameEd.getText().toString());
		} else if (id == R.id.clearBtn) {
			// Setting empty text makes the watcher hide the clear button and the echo row.
			userNameEd.setText("");
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int reqType) {
		ProgressManager.closeProgress();
		// An empty response leaves the previous results in place and shows a failure toast.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (reqType) {
			case 1236:
				JSONObject responsedata = JSONObject.parseObject(result);
				// Any code other than "100" shows a no-results toast and keeps the previous list.
				if ("100".equals(responsedata.getString("code"))) {
					List<GolfPlayerBean> l = JSONArray.parseArray(
							responsedata.getString("playerList"), GolfPlayerBean.class);
					mAdapter.setList(l);
				} else {
					ToastManager.showToastInLong(this, "未搜索的结果");
				}
				break;
			}
		}
	}

	@Override
	public int loginResultArrive(String result, Object cbData) {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		GolfPlayerBean f = (GolfPlayerBean) mAdapter.getItem(pos);
		// Falls back from user name to phone number, then player name. For example, a null user
		// name with phone "123" becomes "123", and the player-name check is then skipped. This
		// changes the bean held in the adapter's list.
		if (f.getUserName() == null && f.getPhoneNo() != null) {
			f.setUserName(f.getPhoneNo());
		}
		if (f.getUserName() == null && f.getPlayerName() != null) {
			f.setUserName(f.getPlayerName());
		}
		Intent data = new Intent();
		// Passing the bean through `putExtra` requires `GolfPlayerBean` to be `Serializable` or
		// `Parcelable`.
		data.putExtra("player", f);
		// Result code 1005 is what the calling screen receives along with the chosen player.
		this.setResult(1005, data);
		finish();
	}
}
