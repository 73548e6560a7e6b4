/*
 * Shows the user's local friends as a checkable list grouped under an uppercase initial (a pinyin
 * initial for Chinese characters, "#" for anything outside A-Z), with tourist players listed after
 * them. A side letter bar jumps to a group and briefly shows that letter in a floating overlay
 * window. Ticking a row stores its list position and player in the shared SysModel.addedFriendMap,
 * and the "完成" button reads that map. Adding a tourist goes through AddTouristActivity; the new
 * player is appended to SysModel.touristPlayerList, the list is rebuilt and the new last row is
 * marked selected.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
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
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SelectPlayersActivity extends BaseActivity {
	ListView listView;
	public MyListAdapter adapter;
	Set<Integer> keySet;
	private String loginUserName = SysModel.getUserInfo()
			.getUserName();
	/**
	 * Maps each group letter to the position of its first row; setList fills it and the side-bar
	 * listener reads it.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Sized to the whole list, but only the first row of each group holds its letter; the other
	 * slots stay null.
	 */
	private String[] sections;
	private MyLetterSideBar sideBar;
	private TextView overlay; // 对话框首字母textview
	private OverlayThread overlayThread;
	Button rightBtn;
	private Handler handler;
	
	/**
	 * Values written to GolfPlayerBean.selectType to record each row's checkbox state.
	 */
	private final int TYPE_CHECKED = 1;
	private final int TYPE_NOCHECKED = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_player_list_layout);
		initViews();
		// Must run after initViews, because it ends by calling adapter.setList.
		getFriendsFromDB();
	}

	@Override
	protected void onDestroy() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		try {
			// Guarded because addView in initOverlay may have failed, and removing a view that was
			// never added throws.
			wm.removeView(overlay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void getFriendsFromDB() {
		Map<String, GolfPlayerBean> map = GetLocalData.getInstance().getMyFriendList();
		List<GolfPlayerBean> list =  new ArrayList<GolfPlayerBean>();
		for  (Map.Entry<String, GolfPlayerBean> entry : map.entrySet())  {
			list.add(entry.getValue());
		}
		// Names must be non-empty, since only the first character decides the group.
		if((null==list) || (list.size() < 0)) {
			return;
		}
		
		for(GolfPlayerBean player : list) {
			char c = player.getName().toCharArray()[0];
			// pinyin4j returns null for a non-Chinese character. For example, '张' gives readings
			// such as "zhang1" and so "Z", 'b' gives "B", and '1' gives "#".
			String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
			String colName;
			if (array == null) {
				colName = // 取汉字首字母
						String.valueOf(c).toUpperCase();
				if (!colName.matches("[A-Z]")) { // 如果不是A-Z中的，则返回#
					colName = "#";
				}
			} else {
				colName = String
						.valueOf(Character.toUpperCase(array[0]
								.charAt(0)));
			}
			player.setAlpha(colName);
		}
		// Sorts only by initial with String.compareTo, so "#" (0x23) comes before "A" (0x41). The
		// sort is stable, so friends sharing an initial keep their map order.
		Collections.sort(list, new MyComparator());
		// Tourists are appended after sorting so they always stay at the end, under their own "游客"
		// header.
		list.addAll(SysModel.touristPlayerList);
		adapter.setList(list);
	}

	private void initViews() {
		initTitle("邀请好友");
		
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
		sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
		
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("完成");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SysModel.addedFriendMap.size() == 0) {
					finish();
				} else {
					// With four or more players ticked, a toast is shown and the screen stays
					// open. The returned intent carries no data; the selection stays in
					// SysModel.addedFriendMap.
					if(SysModel.addedFriendMap.size() > 3) {
						ToastManager.showToastInShortBottom(SelectPlayersActivity.this, "参赛球员超过上限");
						return;
					}
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		adapter = new MyListAdapter(this);
		listView.setAdapter(adapter);
		// The adapter doubles as the row click listener, toggling selection.
		listView.setOnItemClickListener(adapter);
	}
	

	/**
	 * 添加游客
	 * @param v
	 */
	public void addTourist(View v) {
		Intent myIntent = new Intent(SelectPlayersActivity.this, AddTouristActivity.class);
		// Request code 1000 is the one handled in onActivityResult.
		startActivityForResult(myIntent, 1000);
	}
	

	@SuppressLint("InflateParams")
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Added as a separate window so the letter floats above the list; it stays invisible until
		// the side bar is touched.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, 2,
				24, PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		try {
			wm.addView(overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cached as each row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		TextView alpha;// 首字母标题
		TextView name;// 列表内容
		AvatarView icon;
		CheckBox checkBox;
	}

	/**
	 * 为ListView填充数据
	 */
	public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		private LayoutInflater inflater;
		private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

		/**
		 * Also rebuilds the letter index. For alphas [A, A, B] it gives alphaIndexer {A=0, B=2}
		 * and sections [A, null, B]. The " " placeholder for row 0 makes the first row always
		 * start a group.
		 */
		public void setList(List<GolfPlayerBean> list) {
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).getAlpha();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getAlpha() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).getAlpha();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
			// Notifies through the activity's adapter field, which is this same instance.
			adapter.notifyDataSetChanged();
		}

		public MyListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myfrind_list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView
						.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.icon = (AvatarView) convertView
						.findViewById(R.id.image_view);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Replaced on every bind because rows are recycled and the listener must capture the
			// current index. Attaching it before the setChecked calls below means those calls also
			// write the state back into this row's bean.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						list.get(index).selectType = TYPE_CHECKED;
					} else {
						list.get(index).selectType = TYPE_NOCHECKED;
					}
				}
			});

			if (list.get(index).selectType == TYPE_CHECKED) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			holder.checkBox.setVisibility(View.VISIBLE);
			// A row whose position is a key in addedFriendMap is forced checked, whatever its
			// selectType says.
			keySet = SysModel.addedFriendMap.keySet();
			if (keySet.contains(index)) {
				holder.checkBox.setChecked(true);
			}

			list.get(index).getUserName();

			String Image = list.get(index).getLogo();

			holder.icon.setAvatarUrl(Image);

			holder.name.setText(list.get(index).getName());

			String currentStr = list.get(index).getAlpha();

			String previewStr = (index - 1) >= 0 ? list.get(index - 1).getAlpha() : " ";
			// The header is shown only on the first row of a group, and is hidden for the "↑"
			// group.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);

				if (currentStr.equals("↑")) {
					holder.alpha.setVisibility(View.GONE);
				}
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Toggles the row's checkbox and keeps addedFriendMap keyed by list position; the
			// checkbox listener updates selectType at the same time.
			CheckBox cb = (CheckBox) view.findViewById(R.id.checkBox);
			if (cb.isChecked()) {
				cb.setChecked(false);
				SysModel.addedFriendMap.remove(position);
			} else {
				cb.setChecked(true);
				SysModel.addedFriendMap.put(position, list.get(position));
			}
		}
	}

	private class LetterListViewListener implements
			MyLetterSideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows are ignored.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				listView.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Clearing the pending hide before posting a new one restarts the 300 ms timer, so
				// the overlay stays visible while the finger moves across letters.
				handler.removeCallbacks(overlayThread);
				// 延迟后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 300);
			}
		}
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Runs through the Handler created in initViews, so the view is changed on that
			// thread.
			overlay.setVisibility(View.GONE);
		}

	}

	private class MyComparator implements Comparator<GolfPlayerBean> {
		@Override
		public int compare(GolfPlayerBean o1, GolfPlayerBean o2) {
			String str1 = o1.getAlpha();
			String str2 = o2.getAlpha();
			// Compares only the group letter, not the full name.
			return str1.compareTo(str2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		} else {
			if (requestCode ==1000) {
				String userName = data.getStringExtra("userName");
				String nickName = data.getStringExtra("nickName");
				GolfPlayerBean player = new GolfPlayerBean();
				player.setUserName(userName);
				player.setName(nickName);
				player.setNickName(nickName);
				player.setPhoneNo(userName);
				// This alpha puts every tourist under one shared header.
				player.setAlpha("游客");
				player.setSelectType(TYPE_CHECKED);
				new Random();
				SysModel.touristPlayerList.add(player);
				getFriendsFromDB();
				// After the reload the new tourist is the last row, so its key is getCount()-1;
				// for example, 5 friends plus 1 tourist gives key 5.
				SysModel.addedFriendMap.put(adapter.getCount()-1, player);
				return;
			}
		}

	}
}
