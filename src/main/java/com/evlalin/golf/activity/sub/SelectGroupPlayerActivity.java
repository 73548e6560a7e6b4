/*
 * Lets the user pick up to 4 members of a group and returns the checked players to the caller.
 * onCreate reads the group number and any previously chosen players from the intent, then asks the
 * server for the member list. commonConectResult builds one bean per member and pre-checks those
 * already chosen. The search box narrows the shown list by nickname without changing beans.
 * Checked state lives on the bean objects, which are shared by the full and filtered lists, so the
 * "完成" button always collects checks from the full list.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupPlayerActivity extends BaseActivity implements
		IConnection, AdapterView.OnItemClickListener {

	private ListView listView;
	private List<GolfPlayerBean> beans = new ArrayList<GolfPlayerBean>();
	private String groupNo = "";
	private GolfPlayerAdapter adapter;
	private Button rightBtn;
	/**
	 * Seeded from the intent, then rebuilt from beans on every row tap and on "完成".
	 */
	ArrayList<GolfPlayerBean> selected = new ArrayList<GolfPlayerBean>();
	private boolean isCheckAll;
	private View checkAll;
	private CheckBox checkAllBox;
	private EditText ed_search;
	private TextView img_delect;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;

	/** 过滤后的数据集 */
	private List<GolfPlayerBean> filterDateList = new ArrayList<GolfPlayerBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_group_player);
		// The adapter is bound to the still-empty beans list before the request is sent, so the
		// response only needs to fill that list and refresh.
		initViews();
		fullViews();
		groupNo = getIntent().getStringExtra("groupNo");
		// A missing "players" extra makes addAll receive null, which throws a
		// NullPointerException.
		selected.addAll((ArrayList<GolfPlayerBean>) getIntent()
				.getSerializableExtra("players"));
		NetRequestTools.queryGroupUserListCommand(this, this, groupNo,
				SysModel.getUserInfo().getUserName());
	}

	public void initViews() {
		listView = (ListView) this.findViewById(R.id.mlistview);
		rightBtn = (Button) this.findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		checkAll = this.findViewById(R.id.checkAll);
		checkAll.setVisibility(View.GONE);
		checkAllBox = (CheckBox) this.findViewById(R.id.checkAllBox);
		checkAll.setOnClickListener(this);
		ed_search = (EditText) this.findViewById(R.id.ed_search);
		img_delect = (TextView) this.findViewById(R.id.img_delect);
		img_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(ed_search);
				img_delect.setVisibility(View.GONE);
				ed_search.setText("");
				// Clearing the search points the adapter back at the full list.
				adapter.setList(beans);
				adapter.notifyDataSetChanged();
			}
		});
		ed_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty text filters the list, and empty text restores beans.
				if (!TextUtils.isEmpty(s)) {
					filterData(s.toString());
					img_delect.setVisibility(View.VISIBLE);
				} else {
					img_delect.setVisibility(View.GONE);
					adapter.setList(beans);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			/**
			 * 根据输入框中的值来过滤数据并更新ListView
			 */
			public void filterData(String filterStr) {
				List<GolfPlayerBean> filterDateSlist = new ArrayList<GolfPlayerBean>();
				/**
				 * 输入框输入的字符为空
				 */
				if (TextUtils.isEmpty(filterStr)) {
					filterDateSlist = beans;
					adapter.setList(filterDateSlist);
				} else {
					// Keeps beans whose nickname contains the query, ignoring case. Example: "li"
					// matches a nickname of "Li Wei".
					filterDateList.clear();
					/**
					 * 遍历beans来判断名字中包含输入框中的字符
					 */
					for (GolfPlayerBean friendBean : beans) {
						/**
						 * 名字包含输入的字符
						 */
						if (friendBean.getNickName().toUpperCase()
								.contains(filterStr.toUpperCase())) {
							filterDateList.add(friendBean);
						}
					}
				}
				adapter.setList(filterDateList);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void fullViews() {
		initTitle("球员列表");
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		adapter = new GolfPlayerAdapter(this, beans, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void commonConectResult(String message, int requestCode) {
		ProgressManager.closeProgress();
		// An empty message is treated as a network failure.
		if (message.equals("")) {
			ToastManager.showToastInShortBottom(this, "操作失败,请检查网络");
		} else {
			String code = JSONObject.parseObject(message).getString("code");
			// Only responses to request code 112 are handled, and among those only code "100"
			// leads to parsing.
			if (requestCode == 112) {
				if (code.equals("100")) {
					try {
						JSONArray array = JSONObject.parseObject(message)
								.getJSONArray("info");
						for (int i = 0; i < array.size(); i++) {
							JSONObject object = array.getJSONObject(i);
							GolfPlayerBean bean = new GolfPlayerBean();
							bean.setUserName(object.getString("username"));
							bean.setLogo(object.getString("logo"));
							bean.setHandicap(object.getString("handicap"));
							bean.setNickName(object.getString("name"));
							// A non-numeric sex value throws here and jumps to the catch below.
							// Beans added before that point stay in the list, but the adapter is
							// not refreshed.
							bean.setSex(Integer.valueOf(object.getString("sex")));
							// Players already chosen by the caller start checked, matched by
							// username.
							for (GolfPlayerBean s : selected) {
								if (TextUtils.equals(object.getString("username"), s.getUserName())) {
									bean.setIsChecked(true);
								}
							}
							// beans is appended to and never cleared, so a second response would
							// add duplicate rows.
							beans.add(bean);
						}
						adapter.setList(beans);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastManager.showToastInShortBottom(this, "系统内部错误");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right_btn) {
			selected.clear();
			// Collects checked players from beans, not from the shown list, so players hidden by
			// the current filter are still included.
			for (GolfPlayerBean b : beans) {
				if (b.getIsChecked()) {
					selected.add(b);
				}
			}
			// With nothing checked the screen closes without calling setResult, so the caller gets
			// the default canceled result.
			if (selected.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("players", selected);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Recounts the checked players before the toggle, so the limit uses the current state.
		// Example: with 4 checked, tapping a fifth player shows the toast, while tapping a checked
		// one still unchecks it.
		selected.clear();
		for (GolfPlayerBean b : beans) {
			if (b.getIsChecked()) {
				selected.add(b);
			}
		}
		// The bean is taken through the adapter, not from beans, because the shown list may be the
		// filtered one.
		if (((GolfPlayerBean) adapter.getItem(position)).getIsChecked()) {
			((GolfPlayerBean) adapter.getItem(position)).setIsChecked(false);
		} else {
			if (selected.size() == 4) {
				ToastManager.showToastInLong(this, "最多可选择4人");
				return;
			}
			((GolfPlayerBean) adapter.getItem(position)).setIsChecked(true);
		}
		adapter.notifyDataSetChanged();
	}
}
