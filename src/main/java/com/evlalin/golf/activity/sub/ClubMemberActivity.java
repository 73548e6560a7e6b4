/*
 * Lets the user pick up to leftNum club members for a tee time from a pinyin-sorted, searchable
 * list. onCreate builds the views, runs fullViews once on the still-empty memberList to create the
 * parser and comparator, then requests the member list; reply 1344 with code "100" fills
 * memberList and calls fullViews again to build, sort and show mSortList. Typing filters the rows,
 * the side bar jumps to a letter, and row taps toggle the selected flag on the shared SortModel
 * objects, capped at leftNum. The confirm button returns every selected member as a
 * TeeTimePlayerBean list plus one member's nickname and id.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ClubMemberAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TeeTimePlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText search;
	private TextView dialog;
	private ImageView ivClear;

	private ListView mListView;
	private ClubMemberAdapter mAdapter;
	private CharacterParser characterParser;
	private SideBar sideBar;
	private List<SortModel> mSortList = new ArrayList<>();
	private List<SortModel> filterDateList = new ArrayList<>();
	private PinyinComparator pinyinComparator;

	private String clubId,courseId;
	private int leftNum;
	private List<GolfPlayerBean> memberList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_member);
		initTitle("会员名单");
		initView();
		// At this point memberList is empty, so this call only sets up characterParser and
		// pinyinComparator, which filterData needs.
		fullViews();
		clubId = getIntent().getStringExtra("clubId");
		// Falls back to 3 when the caller gives no limit.
		leftNum = getIntent().getIntExtra("leftNum",3);
		courseId = getIntent().getStringExtra("courseId");
		NetRequestTools.queryClubTeeTimeMemberList(this,this,clubId,courseId);
	}

	private void initView() {
		search = findViewById(R.id.filter);
		ivClear = findViewById(R.id.iv_clear);
		dialog = findViewById(R.id.dialog);
		sideBar = findViewById(R.id.sidrbar);
		mListView = findViewById(R.id.sortlist);
		//初始化适配器
		mAdapter = new ClubMemberAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search.setText("");
			}
		});

		//根据输入框输入值的改变来过滤搜索
		//搜索框文本变化监听
		search.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				ivClear.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
				filterData(charSequence);
			}
		});

		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("确定");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayList<TeeTimePlayerBean> players = new ArrayList<>();
				// Walks mSortList rather than the filtered list, so members hidden by the current
				// search are still returned if ticked; the row id (the member's serialNo) becomes
				// playerName.
				for(SortModel item:mSortList){
					if(item.getSelected()) {
						TeeTimePlayerBean bean = new  TeeTimePlayerBean();
						bean.setPlayerName(item.getId());
						bean.setNickName(item.getName());
						bean.setPhoneNo(item.getPhoneNo());
						bean.setDataCode(item.getDateCode());
						players.add(bean);
					}
				}
				Intent intent =new Intent();
				intent.putExtra("players",players);
				// 选一名会员的页面（USGA差点、客户习惯、录入总杆）读他的昵称和会员id
				for(SortModel item:mSortList){
					if(item.getSelected()) {
						intent.putExtra("nickName", item.getName());
						intent.putExtra("customId", String.valueOf(item.getCustomId()));
					}
				}
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	/**
	 * 填充页面数据
	 */
	private void fullViews() {
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// mSortList is not cleared here, so each call appends every member currently in
		// memberList.
		for(GolfPlayerBean gb:memberList){
			SortModel sortModel = new SortModel();
			sortModel.setName(gb.getName());
			sortModel.setLogo(gb.getLogo());
			sortModel.setType(0);
			sortModel.setId(gb.getUserName());
			sortModel.setCustomId(gb.getCustomId());
			sortModel.setPhoneNo(gb.getPlayerPhoneNo());
			sortModel.setDateCode(gb.getDataCode());
			String pinyin = characterParser.getSelling(gb.getName());
			// A member whose name yields an empty pinyin is skipped and never appears in the list
			// or the result.
			if("".equals(pinyin)){
				continue;
			}else {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				//正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}

		}
		//使用旧版归并排序
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		//对数据源进行排序
		Collections.sort(mSortList, pinyinComparator);
		mAdapter.updateListView(mSortList);
	}

	/**
	 * 根据搜索框的值筛选数据
	 * @param filterStr
	 */
	private void filterData(CharSequence filterStr) {
		// An empty search restores the full list with its selection flags intact.
		if (TextUtils.isEmpty(filterStr)){
			mAdapter.updateListView(mSortList);
		} else {
			filterDateList = new ArrayList<>();
			// A member matches when the name contains the text, ignoring case, or the name's
			// pinyin starts with it, e.g. "Z" matches every name whose pinyin begins with z.
			for(SortModel sortModel : mSortList){
				String name = sortModel.getName();
				//根据汉字或拼音首字母来筛选数据
				if(name.toUpperCase().contains(filterStr.toString().toUpperCase())
						|| characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())){
					filterDateList.add(sortModel);
				}else continue;
			}
			//排序
			Collections.sort(filterDateList, pinyinComparator);
			//更新列表数据
			mAdapter.updateListView(filterDateList);
		}
	}

	@Override
	public void commonConectResult(String result, int reqCode) {
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			return;
		}
		if(reqCode == 1344) {
			JSONObject object = null;
			try {
				object = JSONObject.parseObject(result);
				// Only code "100" is handled; any other code, or a missing field that throws,
				// leaves the list unchanged.
				if(object.getString("code").equals("100")) {
					JSONArray array = object.getJSONObject("data").getJSONArray("teeTimeMembers");
					for(int index=0;index<array.size();index++) {
						JSONObject item = array.getJSONObject(index);
						GolfPlayerBean player = new GolfPlayerBean();
						// serialNo becomes the row id and later the returned playerName, name
						// fills both name fields, id becomes customId and memberCode the data
						// code.
						player.setUserName(item.getString("serialNo"));
						player.setNickName(item.getString("name"));
						player.setName(item.getString("name"));
						player.setCustomId(item.getInteger("id"));
						player.setDataCode(item.getString("memberCode"));
						player.setPlayerPhoneNo(item.getString("phoneNo"));
						memberList.add(player);
					}
					// Rebuilds the rows now that memberList holds the reply.
					fullViews();
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position refers to what the adapter currently shows. filterDateList holds the same SortModel
		// objects as mSortList, so a tick made while filtering is also seen in the full list.
		SortModel item = (SortModel) mAdapter.getItem(position);
		if(item.getSelected()){
			item.setSelected(false);
		}else {
			// The cap applies only to adding: with leftNum 3 and three ticked, a fourth tap shows
			// the toast and changes nothing, while unticking is always allowed.
			if(getSelectedCount()>=leftNum){
				ToastManager.showToastInLong(this,"最多能选"+leftNum+"名会员");
				return;
			}
			item.setSelected(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Counts over mSortList, so ticks hidden by the current search still count toward leftNum.
	 */
	private int getSelectedCount(){
		int rect=0;
		for(SortModel item: mSortList){
			if(item.getSelected()){
				rect++;
			}
		}
		return rect;
	}
}
