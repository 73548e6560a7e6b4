/*
 * Lets the user pick friends to join a match and returns the updated match to the calling screen.
 * Friends come from local storage. Each friend gets an uppercase initial taken from the pinyin of
 * the first character of their name, and the list is sorted by that initial. The sorted list is
 * shown in a list view with letter headers. Tapping a row toggles its checkbox and adds the friend
 * to, or removes them from, matchInfo's user list. Touching a letter in the side bar jumps to that
 * letter's first row and briefly shows the letter in a floating window. initViews must run before
 * getFriendsFromDB, because the latter pushes data into the adapter that initViews creates.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 为比赛邀请好友的页面
 */
public class SelectFriendsActivity2 extends BaseActivity {

	/**
	 * Values kept in each bean's selectType by the row checkbox listener, so a row's checked state
	 * survives when its view is recycled.
	 */
	private final int TYPE_CHECKED = 1;
	private final int TYPE_NOCHECKED = 0;
	private List<GolfPlayerBean> friendList = new ArrayList<GolfPlayerBean>();
	// 点击List的位置
	int itemPosition;
	// ListView控件
	ListView listView;
	// ListView适配器
	public MyListAdapter adapter;

	LiveBallBean matchInfo;
	Button rightBtn;
	Set<Integer> keySet;
	private String loginUserName;

	public SelectFriendsActivity2() {
		// Runs when the activity object is constructed, so the logged-in user's info must already
		// be set in SysModel by then.
		loginUserName = SysModel.getUserInfo().getUserName();
	}

	private TextView overlay; // 悬浮框
	private OverlayThread overlayThread; // 线程
	private MyLetterSideBar sideBar; // 字母栏
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	/**
	 * Has one slot per list position, but only the first row of each letter group gets a value;
	 * the other slots stay null.
	 */
	private String[] sections;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_friend_list_layout);
		// If the extra "bundle" is missing, getBundleExtra returns null and the next line throws a
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// 取当前直播对象
		matchInfo = (LiveBallBean) bundle.getSerializable("ballInfo");
		initViews();
		getFriendsFromDB();
	}

	@Override
	protected void onDestroy() {
		// The overlay is attached straight to the WindowManager, not to this layout, so it has to
		// be removed by hand. The getParent check skips removal when addView failed in
		// initOverlay.
		if (overlay != null && overlay.getParent() != null) {
			WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}

	/**
	 * 加载数据库中的好友记录
	 */
	private void getFriendsFromDB() {
		Set<Map.Entry<String, GolfPlayerBean>> entrySet = GetLocalData.getInstance().getMyFriendList().entrySet();
		Iterator<Map.Entry<String, GolfPlayerBean>> iterator = entrySet.iterator();
		List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
		while (iterator.hasNext()) {
			list.add(iterator.next().getValue());
		}
		if (list.size() >= 0) {
			for (GolfPlayerBean bean : list) {
				// 汉字转换成拼音
				String pinyin = null;
				// Only the first character of the name decides the initial, and an empty name
				// would throw an index exception here.
				char charAt = bean.getName().toCharArray()[0];
				// pinyin4j returns null for characters that are not Chinese. For a Chinese
				// character it returns readings such as "zhang1", whose first letter uppercased
				// gives "Z". A non-Chinese start such as "alice" gives "A", and a start such as
				// "3" fails the [A-Z] test and becomes "#".
				String[] pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(charAt);
				if (pinyinStringArray == null) {
					pinyin = String.valueOf(charAt).toUpperCase();
					if (!pinyin.matches("[A-Z]"))
						pinyin = "#";
				} else {
					char c = pinyinStringArray[0].charAt(0);
					c = Character.toUpperCase(c);
					pinyin = String.valueOf(c);
				}
				bean.setAlpha(pinyin);
			}
			// Initials are compared as strings, so "#" comes before "A". Collections.sort is
			// stable, so friends with the same initial keep their storage iteration order.
			Collections.sort(list, new MyComparator());
			adapter.setList(list);
		}
	}

	private void initViews() {
		initTitle("邀请好友");
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		sideBar = (MyLetterSideBar) this.findViewById(R.id.myLetterSideBar);
		sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
		rightBtn = (Button) this.findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("完成");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts the players already in the match, so at most 4 are accepted and 5 or more
				// are refused.
				int size = matchInfo.getUserList().size();
				if (size > 4) {
					ToastManager.showToastInShortBottom(SelectFriendsActivity2.this, "参赛球员超过上限");
				} else {
					Intent intent = new Intent(SelectFriendsActivity2.this, MatchApplingEditActivity.class);
					// 把返回数据存入Intent
					Bundle bundle = new Bundle();
					bundle.putSerializable("ballInfo", matchInfo);
					intent.putExtra("bundle", bundle);
					// matchInfo was changed in place by row taps, so the result carries every add
					// and removal made on this screen.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		adapter = new MyListAdapter(this);
		listView.setAdapter(adapter);
		// The adapter also handles row clicks, which lets the click handler reach the adapter's
		// list by position.
		listView.setOnItemClickListener(adapter);
	}

	/**
	 * 初始化汉语拼音首字母弹出提示框
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// The overlay window is not focusable and not touchable, so it never takes focus or
		// touches away from the list below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// If adding the view fails, the overlay stays detached. Later setText and visibility calls
		// then have no effect on screen.
		try {
			windowManager.addView(overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 为ListView填充数据
	 */
	public class MyListAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

		private LayoutInflater inflater;

		public MyListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Expects data already sorted so that each initial forms one contiguous run. Only the
		 * first index of each run is recorded. Example: initials [#, A, A, B] give alphaIndexer
		 * {#:0, A:1, B:3} and sections [#, null, null, B] with "A" at index 1.
		 */
		public void setList(List<GolfPlayerBean> data) {
			friendList = data;
			list = data;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int index = 0; index < list.size(); index++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(index).getAlpha();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (index - 1) >= 0 ? list.get(index - 1).getAlpha() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(index).getAlpha();
					alphaIndexer.put(name, index);
					sections[index] = name;
				}
			}
			// Refreshes through the activity's adapter field, which points to this same instance
			// once initViews has run.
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
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myfrind_list_item,null);
				viewHolder = new ViewHolder();
				viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.icon = (AvatarView) convertView.findViewById(R.id.image_view);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			/*
			 * 给好友前面的复选框增加事件监听器。
			 */
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The listener is replaced on every bind, before the setChecked calls below.
					// Those calls therefore fire it with the current index and keep that row's
					// selectType in step with the checkbox.
					if (isChecked) {
						list.get(index).selectType = TYPE_CHECKED;
					} else {
						list.get(index).selectType = TYPE_NOCHECKED;
					}
				}
			});
			if (list.get(index).selectType == TYPE_CHECKED) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// Friends already in the match are forced checked. Through the listener above, this
			// also sets their selectType to checked.
			if (matchInfo.getUserList().size() > 0) {
				for (GolfPlayerBean gp : matchInfo.getUserList()) {
					if (list.get(index).getUserName().equals(gp.getUserName())) {
						viewHolder.checkBox.setChecked(true);
					}
				}
			} 
			String _userName = list.get(index).getUserName();
			String logo = list.get(index).getLogo();
			// 加载头像
			viewHolder.icon.setAvatarUrl(logo);
			viewHolder.name.setText(list.get(index).getName());
			// 当前汉语拼音首字母
			String currentStr = list.get(index).getAlpha();
			// 上一个汉语拼音首字母，如果不存在为" "
			String previewStr = (index - 1) >= 0 ? list.get(index - 1).getAlpha() : " ";
			// The header letter shows only on the first row of each initial group. Example: the
			// second "A" row has previous "A", so its header is hidden. A "↑" initial never shows
			// a header.
			if (!previewStr.equals(currentStr)) {
				viewHolder.alpha.setVisibility(View.VISIBLE);
				viewHolder.alpha.setText(currentStr);
				if (currentStr.equals("↑")) {
					viewHolder.alpha.setVisibility(View.GONE);
				}
			} else {
				viewHolder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Toggling the row's checkbox also fires its listener, so selectType changes together
			// with matchInfo's user list.
			CheckBox ck = (CheckBox) view.findViewById(R.id.checkBox);
			if (ck.isChecked()) {
				// 如果checkbox已经是勾选状态
				ck.setChecked(false);
				// 获取选择的对象已选择球员列表
				GolfPlayerBean gpb = list.get(position);
				ArrayList<GolfPlayerBean> _tempList = matchInfo.getUserList();
				// Removes entries from the match's player list by matching userName, not by object
				// identity.
				for (int z = 0; z < _tempList.size(); z++) {
					GolfPlayerBean _t = _tempList.get(z);
					if (_t.getUserName().equals(gpb.getUserName())) {
						_tempList.remove(z);
					}
				}
				matchInfo.setUserList(_tempList);
			} else {
				ck.setChecked(true);
				matchInfo.getUserList().add(list.get(position));
			}
		}
	}

	/**
	 * Cached on each row view through setTag, so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {
		TextView alpha;
		TextView name;
		AvatarView icon;
		CheckBox checkBox;
	}

	/**
	 * 字母栏触摸监听器。
	 */
	private class LetterListViewListener implements
			MyLetterSideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no friends have no entry, so touching them does nothing.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				listView.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide first restarts the 300 ms timer. The overlay
				// therefore stays visible while the finger keeps moving across letters.
				handler.removeCallbacks(overlayThread);
				// 延迟300毫秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 300);
			}
		}
	}

	/**
	 * 设置overlay（悬浮框）不可见
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Posted through the Handler created in initViews on the main thread, so this view
			// change runs on the UI thread.
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * 对比拼音排序
	 */
	private class MyComparator implements Comparator<GolfPlayerBean> {

		@Override
		public int compare(GolfPlayerBean lhs, GolfPlayerBean rhs) {
			// Plain String comparison of the one-character initials, so the order follows
			// character codes.
			return lhs.getAlpha().compareTo(rhs.getAlpha());
		}

	}

}
