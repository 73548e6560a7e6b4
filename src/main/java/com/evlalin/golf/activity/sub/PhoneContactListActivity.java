/*
 * Lets the user pick phone contacts, once READ_CONTACTS is granted, and returns the picks to the
 * caller. Each contact becomes a GolfPlayerBean, with its number as user name and its name as
 * name. Each bean is tagged with an initial letter, sorted by it and handed to MyListAdapter.
 * setList rebuilds the letter index (alphaIndexer, sections) that the side bar uses to jump and to
 * flash the overlay letter. Row taps add to or remove from `selected`, up to `max`. The title-bar
 * button returns `selected` with result code 1000.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.model.ContactBean2;
import com.evlalin.golf.util.ContactUtil2;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 
 * 功能描述：手机联系人选择列表
 *
 */
public class PhoneContactListActivity extends BaseActivity {
	/*---视图层控件---*/
	MyLetterSideBar sideBar;// 侧边字母表
	/**
	 * Assigned in initViews, and it must be set before setList runs, because setList calls
	 * notifyDataSetChanged through this field.
	 */
	public MyListAdapter adapter;// 适配器
	ListView listView;// 联系人列表
	ImageView clearBtn;// 清除搜索输入框内容
	Button rightBtn;// 标题栏右侧按钮
	EditText serachKey;// 搜索框

	/*---基础数据---*/
	private List<GolfPlayerBean> friendList = new ArrayList<>();// 联系人数据源
	/**
	 * Maps each letter to the index of its first row in the adapter's current list. It is rebuilt
	 * by every setList, so after a search it points into the filtered list.
	 */
	private HashMap<String, Integer> alphaIndexer;// 侧边栏
	/**
	 * Same length as the adapter list. Only the first index of each letter group holds the letter;
	 * the other slots stay null.
	 */
	private String[] sections;
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;
	/**
	 * The selectType values a row can hold. getView disables the checkbox for any other value.
	 */
	private final int TYPE_CHECKED = 1;
	private final int TYPE_NOCHECKED = 0;
	/**
	 * When true, each added pick sets the result at once, but the screen stays open and more picks
	 * are still possible up to max.
	 */
	private boolean isSingleSelect = false;
	/**
	 * The most contacts that can be selected; it defaults to 4 when the caller passes no "max"
	 * extra.
	 */
	private int max;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_phone_contact_list_layout);
		isSingleSelect = getIntent().getBooleanExtra("isSingleSelect", false);
		max = getIntent().getIntExtra("max", 4);
		// 初始化基础数据和View
		initViews();
		// Contacts are read only if the permission is granted. Otherwise TDevice is given a title
		// and a message about granting it in settings, and the list stays empty.
		RxPermissions rxPermissions = new RxPermissions(PhoneContactListActivity.this);
		rxPermissions.request(android.Manifest.permission.READ_CONTACTS).subscribe(granted -> {
			if (granted) {
				getFriendsFromDB();
			} else { // 权限被拒绝
				TDevice.getAppDetailSettingIntent(PhoneContactListActivity.this, "此功能需要访问手机联系人权限",
						"\"高球玩伴\"需要使用手机联系人权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
			}
		});

	}

	/**
	 * Read when the activity object is constructed, before onCreate runs.
	 */
	private String loginUserName = SysModel.getUserInfo().getUserName();

	/**
	 * 读取手机联系人并设置适配器
	 */
	private void getFriendsFromDB() {
		List<ContactBean2> contacts = new ArrayList<>();
		contacts = ContactUtil2.getPhoneContacts(getApplicationContext());
		friendList = new ArrayList<>();
		// Maps each contact to a bean: the number goes into userName and the name into name.
		for(ContactBean2 contactBean2:contacts){
			GolfPlayerBean golfPlayerBean = new GolfPlayerBean();
			golfPlayerBean.setUserName(contactBean2.getNumber());
			golfPlayerBean.setName(contactBean2.getName());
			friendList.add(golfPlayerBean);
		}
		if (friendList != null && friendList.size() >= 0) {
			char[] c;
			for (GolfPlayerBean f : friendList) {
				String alpha;
				// The name must be non-null and have at least one character, because c[0] is read.
				c = f.getName().toCharArray();
				// pinyin4j returns null for a non-Chinese character. That character is then
				// upper-cased and kept if it is A–Z, otherwise it becomes "#". For example, "张"
				// gives "zhang1" and so "Z", "bob" gives "B", and "1abc" gives "#".
				String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c[0]);
				if (pinyins == null) {
					String letter = String.valueOf(c[0]).toUpperCase();
					if (letter.matches("[A-Z]")) {
						alpha = letter;
					} else {
						alpha = "#";
					}
				} else {
					alpha = String.valueOf(Character.toUpperCase(pinyins[0].charAt(0)));
				}
				f.setAlpha(alpha);
			}
			// Sorts on the letter only. Collections.sort is stable, so contacts under one letter
			// keep their read order. "#" sorts before "A" because its char code is lower.
			Collections.sort(friendList, new MyComparator());
			// Also builds the side-bar index for the sorted list.
			adapter.setList(friendList);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		initTitle(getResources().getString(R.string.phone_contact));
		// Created on the main thread, so the overlay-hiding runnable posted to it runs on the UI
		// thread.
		handler = new Handler();
		overlayThread = new OverlayThread();
		// The overlay must exist before side-bar touches call setText on it.
		initOverlay();
		sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
		sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
		listView = (ListView) findViewById(R.id.listView);
		adapter = new MyListAdapter(this);
		listView.setAdapter(adapter);
		// The same adapter also handles row taps, which share its current list.
		listView.setOnItemClickListener(adapter);
		clearBtn = (ImageView) findViewById(R.id.clearBtn);
		serachKey = (EditText) findViewById(R.id.serach_key);
		serachKey.addTextChangedListener(new UserNameTextChangeWatcher());
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				serachKey.setText("");
				// Shows the full loaded list again.
				adapter.setList(friendList);
			}
		});
		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("完成");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing selected no result is set here, so the caller gets whatever result,
				// if any, an earlier single-select tap set.
				if (selected.size()>0) {
					Intent i = new Intent();
					// The ArrayList goes through the Serializable overload of putExtra.
					i.putExtra("selected",selected);
					// The result code is 1000, not RESULT_OK.
					setResult(1000,i);
				}
				finish();
			}
		});
	}

	/**
	 * Holds bean references rather than positions, so picks survive searches that rebuild the
	 * list.
	 */
	private ArrayList<GolfPlayerBean> selected = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化浮动字母索引
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// A separate window view that does not take touches or focus, so touches still reach the
		// list beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// If adding the view fails, the error is only printed; the side bar still sets text on the
		// detached overlay.
		try {
			wm.addView(overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ListView适配器
	 */
	public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		/**
		 * Empty until setList is called, so getCount is 0 before contacts are loaded.
		 */
		private List<GolfPlayerBean> list = new ArrayList<>();
		private LayoutInflater inflater;

		public List<GolfPlayerBean> getList() {
			return list;
		}

		public void setList(List<GolfPlayerBean> list) {
			this.list = list;
			alphaIndexer = new HashMap<>();
			sections = new String[list.size()];

			// For the letters [#, A, A, B], alphaIndexer becomes {#:0, A:1, B:3} and sections
			// becomes [#, A, null, B]. This relies on the list being grouped by letter, which
			// holds for the sorted list and for search results taken from it in order.
			for (int index = 0; index < list.size(); index++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(index).getAlpha();
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (index - 1) >= 0 ? list.get(index - 1).getAlpha() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(index).getAlpha();
					alphaIndexer.put(name, index);
					sections[index] = name;
				}
			}
			// Refreshes through the outer field, which is this same adapter.
			adapter.notifyDataSetChanged();
		}

		public MyListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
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
		public View getView(final int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.myfrind_list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.icon = (AvatarView) convertView.findViewById(R.id.image_view);

				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Replaced on every bind so that the captured index matches the row now shown. Because
			// it is set before setChecked below, that call writes selectType back to this same
			// row.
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

			holder.checkBox.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);
			list.get(index).getUserName();
			list.get(index).getLogo();
			holder.name.setText(list.get(index).getName());
			String currentStr = list.get(index).getAlpha();
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (index - 1) >= 0 ? list.get(index - 1).getAlpha() : " ";
			// A letter header is shown only on the first row of each letter group. The "↑" letter
			// never shows a header.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
				// 搜索栏不显示首字母
				if(currentStr.equals("↑")){
					holder.alpha.setVisibility(View.GONE);
				}
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			if (list.get(index).selectType == TYPE_CHECKED) {
				holder.checkBox.setChecked(true);
			} else if (list.get(index).selectType == TYPE_NOCHECKED) {
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setEnabled(false);
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Toggles the checkbox of the tapped row, and its listener records selectType. With
			// max 4 and four already selected, a fifth pick only shows the toast.
			CheckBox box = view.findViewById(R.id.checkBox);
			if (box.isChecked()) {
				box.setChecked(false);
				selected.remove(list.get(position));
			} else {
				if (selected.size() == max) {
					ToastManager.showToastInShort(PhoneContactListActivity.this, "最多选择" + max + "名球员");
				} else {
					box.setChecked(true);
					selected.add(list.get(position));
					if (isSingleSelect) {
						Intent i = new Intent();
						i.putExtra("selected",selected);
						setResult(1000,i);
					}
				}
			}
			// Rebinds every row so the checkboxes match selectType.
			notifyDataSetChanged();
		}
	}

	/**
	 * 列表项视图缓存
	 */
	static class ViewHolder {
		TextView alpha;
		TextView name;
		AvatarView icon;
		CheckBox checkBox;
	}

	/**
	 * 隐藏浮动字母索引
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Posted on the main handler rather than run as its own thread; it hides the letter
			// overlay.
			overlay.setVisibility(View.GONE);
		}

	}

	/**
	 * 实现字母表的触摸监听器
	 */
	private class LetterListViewListener implements MyLetterSideBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters that have no rows in the current list are ignored.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				listView.setSelection(position);
				// position is the first index of the letter group, so sections holds the letter
				// there.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling and reposting means the overlay hides 300 ms after the last letter
				// change, not after the first one.
				handler.removeCallbacks(overlayThread);// 先去掉handler中的回调
				handler.postDelayed(overlayThread, 300);// 然后重新发送300毫秒延迟启动的回调
			}
		}
	}

	/**
	 * 联系人列表排序辅助器
	 */
	private class MyComparator implements Comparator<GolfPlayerBean> {
		@Override
		public int compare(GolfPlayerBean str1, GolfPlayerBean str2) {
			// Compares the initial letters only, not the full names.
			return str1.getAlpha().compareTo(str2.getAlpha());
		}
	}

	/**
	 * 附加功能：模糊搜索
	 */
	public class UserNameTextChangeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Case-sensitive substring match on the name, walking friendList in sorted order, so
			// the letter grouping that setList relies on still holds.
			if (s.length() > 0) {
				clearBtn.setVisibility(View.VISIBLE);
				List<GolfPlayerBean> searchList = new ArrayList<>();
				for (GolfPlayerBean f : friendList) {
					if (f.getName().contains(s.toString())) {
						searchList.add(f);
					}
				}
				adapter.setList(searchList);

			} else {
				clearBtn.setVisibility(View.GONE);
				// Emptying the text restores the full loaded list.
				adapter.setList(friendList);
			}
		}
	}

}
