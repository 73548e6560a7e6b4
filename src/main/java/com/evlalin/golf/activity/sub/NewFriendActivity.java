/*
 * Lists pending friend requests, each held as a map with keys such as name, userName, status and
 * contactName. The list comes from the "resultJson" extra when present, otherwise from the
 * "newFriendsList" JSON in the "PREFERENCE" shared preferences, and every change is written back
 * to that key. Rows with status "0" show an add button that sends a friend command and marks the
 * row "1"; tapping a row fetches friend info and opens the user detail view; a long press offers
 * to delete every stored entry with that userName. MyListAdapter keeps the activity's
 * newFriendList pointing at the list it shows, which the long-press handler reads by position.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待审核好友列表
 */
public class NewFriendActivity extends BaseActivity implements IConnection {
	private ListView mListView;
	MyListAdapter adapter;
	/**
	 * The same list object the current adapter displays, because setList assigns both.
	 */
	private List<HashMap> newFriendList = new ArrayList<HashMap>();
	Button title_right_btn;
	/**
	 * Last tapped or long-pressed row; it is only recorded here.
	 */
	int itemPosition;

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friend_layout);
		initViews();

		// The intent's copy wins; the stored copy is used only when this extra is empty or absent.
		String resultJson = (String) getIntent().getExtras().get("resultJson");
		List<HashMap> list = new ArrayList<HashMap>();
		if (!TextUtils.isEmpty(resultJson)) {
			list = JSONArray.parseArray(resultJson, HashMap.class);
		} else {
			String localData = getApplicationContext().getSharedPreferences(
					"PREFERENCE", Context.MODE_PRIVATE).getString(
					"newFriendsList", "");
			if (!TextUtils.isEmpty(localData)) {
				list = JSONArray.parseArray(localData, HashMap.class);
			}
		}

		// adapter must be assigned before setList, because setList notifies through the activity's
		// adapter field rather than through itself.
		adapter = new MyListAdapter(this);
		mListView = (ListView) findViewById(R.id.newFriendList);
		mListView.setAdapter(adapter);
		adapter.setList(list);
		mListView.setOnItemClickListener(adapter);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				itemPosition = position;
				// Captured at press time; the delete below matches stored entries by this value.
				final String userName = (String) newFriendList.get(position)
						.get("userName");
				String[] menString = new String[] { "删除条目" };
				new AlertDialog.Builder(NewFriendActivity.this)
						.setTitle(
								(String) newFriendList.get(position).get("name"))
						.setItems(menString, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								new AlertDialog.Builder(
										NewFriendActivity.this)
										.setTitle("删除")
										.setMessage("确定要删除当前记录?")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Deletion works on the stored preference list, not
														// the list on screen, so a list that came only from
														// the intent extra is replaced by the stored one
														// afterwards.
														SharedPreferences sp = getApplicationContext()
																.getSharedPreferences(
																		"PREFERENCE",
																		Context.MODE_PRIVATE);
														String newFriendsList = sp
																.getString(
																	"newFriendsList",
																		"");
														List<HashMap> list = new ArrayList<HashMap>();
														if (!TextUtils
																.isEmpty(newFriendsList)) {
															list = JSONArray
																.parseArray(
																	newFriendsList,
																	HashMap.class);
														}

														for (int i = 0; i < list
																.size(); i++) {
															String userName1 = (String) list
																	.get(i)
																	.get("userName");
															if (userName
																	.equals(userName1)) {
																// The i-- keeps the loop on the same index so the
																// shifted next entry is checked: removing b from [a,
																// b, b, c] removes at i=1, steps back, checks index
																// 1 again and removes the second b, leaving [a, c].
																list.remove(i);
																i--;
															}
														}
														String toJSONString = JSON
																.toJSONString(list);
														SharedPreferences.Editor edit = sp.edit();
														edit.putString("newFriendsList",toJSONString);
														// commit writes synchronously, so the stored list is
														// updated before the screen is rebuilt.
														edit.commit();
														// The new adapter is put in the field before
														// setList, so its notify reaches the adapter now on
														// the ListView.
														adapter = new MyListAdapter(NewFriendActivity.this);
														mListView.setAdapter(adapter);
														adapter.setList(list);

													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												}).setCancelable(false).show();

							}
						})
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();

				return true;
			}
		});
		
	}
	
	/**
	 * Takes a View so it fits a click handler signature; opens AddFrinedByPhoneNumActivity.
	 */
	public void addFriendByPhoneNum(View v) {
		Intent intent = new Intent(this,AddFrinedByPhoneNumActivity.class);
		startActivity(intent);
	}
	
	private void initViews() {
		initTitle(getString(R.string.title_new_friend));
		title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setText(getString(R.string.addFriend));
		title_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewFriendActivity.this,AddFriendActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// Closes the progress shown by onItemClick; an empty result gets a network failure toast,
		// and a non-empty one is not processed further.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
	}

	public class MyListAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		private LayoutInflater inflater;
		private List<HashMap> list = new ArrayList<HashMap>();

		public MyListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Adapter and activity share one list; passing the adapter's own list back in, as the add
		 * button does, only triggers a redraw.
		 */
		public final void setList(List<HashMap> list) {
			NewFriendActivity.this.newFriendList = list;
			this.list = list;
			adapter.notifyDataSetChanged();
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are inflated once and their views cached in an ItemData tag, so recycled rows
			// only rebind data.
			ItemData itemData = null;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.new_friend_list_item, null);
				itemData = new ItemData();
				itemData.logo = (ImageView) convertView
						.findViewById(R.id.head_iv);
				itemData.showName = (TextView) convertView
						.findViewById(R.id.name_tv);
				itemData.description = (TextView) convertView
						.findViewById(R.id.friend_description);
				itemData.status = (TextView) convertView
						.findViewById(R.id.friend_status);
				itemData.add = (Button) convertView
						.findViewById(R.id.addFriendNew);
				convertView.setTag(itemData);
			} else {
				itemData = (ItemData) convertView.getTag();
			}
			itemData.logo.setImageDrawable(getResources().getDrawable(
					R.drawable.temp_userheadico));
			itemData.showName.setText((String) list.get(position).get("name"));
			// Status "0" means not yet added, so the add button shows; any other status shows the
			// status text instead.
			if (((String) list.get(position).get("status")).equals("0")) {
				itemData.status.setVisibility(View.GONE);
				itemData.add.setVisibility(View.VISIBLE);
				// A new listener is set on each bind so it captures this row's current position
				// after recycling.
				itemData.add.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("CommitPrefEdits")
					@Override
					public void onClick(View v) {
						// 忽略验证信息
						NetRequestTools
								.addFriendCommand(
										getApplicationContext(),
										NewFriendActivity.this,
										(String) list.get(position).get(
												"userName"), "");
						// The map changes in place, then the whole list is saved and redrawn, so
						// the row switches to its status text and the change is kept in
						// preferences.
						list.get(position).put("status", "1");

						SharedPreferences sp = getApplicationContext()
								.getSharedPreferences("PREFERENCE",
										Context.MODE_PRIVATE);
						String toJSONString = JSON.toJSONString(list);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("newFriendsList", toJSONString);
						edit.commit();

						setList(list);
					}
				});
			} else {
				itemData.add.setVisibility(View.GONE);
				itemData.status.setVisibility(View.VISIBLE);
			}

			// Joins the resource text and contactName; a missing contactName appears as the text
			// "null".
			itemData.description.setText(getString(R.string.decription)
					+ (String) list.get(position).get("contactName"));

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The progress dialog stays until commonConectResult closes it when the friend info
			// request answers.
			ProgressManager.showProgress(NewFriendActivity.this, "获取详情中");
			NetRequestTools.getFriendInfo(NewFriendActivity.this,
					NewFriendActivity.this,
					(String) list.get(position).get("userName"), null);
			// The detail view opens right away alongside the request, not after its result.
			ImUtil imUtil = new ImUtil(NewFriendActivity.this);
			imUtil.showUserDetail((String) list.get(position).get("userName"));
			itemPosition = position;
		}
	}

	/**
	 * View holder stored as each row's tag.
	 */
	static class ItemData {
		ImageView logo;
		TextView showName, description, status;
		Button add;
	}

	/**
	 * Required by IConnection; unused here and returns 0.
	 */
	@Override
	public int loginResultArrive(String result, Object resultObject) {
		return 0;
	}
}
