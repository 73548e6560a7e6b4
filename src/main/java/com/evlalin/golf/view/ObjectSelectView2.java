/*
 * Builds a pop-up panel of side-by-side selectable list columns and reports the chosen objects per
 * column. Callers add columns with addWheelDatas (flat lists) or addSubWheelDatas (maps keyed by
 * an object of the previous column), then call showIn once. The parallel lists datas,
 * defaultSelectedDatas, aryWidth, aryTitle and arySelType are indexed by column, and each add call
 * appends one entry to all five. Each row is a two-element list holding the object and an Integer
 * selection flag of 0 or 1; the adapters toggle this flag and tryOk collects it. A single-select
 * tap refills the next column when that column is a sub column. Results reach
 * OnButtonClickListener from the confirm button or, with Buttons.NONE, half a second after a tap.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ObjectSelectView2 extends BFPopView {

	/**
	 * Receives button 0 with one list of selected objects per column on confirm, or button 1 with
	 * null on cancel.
	 */
	OnButtonClickListener listener;

	public interface OnButtonClickListener {
		// 按钮点击并且数据有更新
		void onButtonClicked(int ibutton, ArrayList<ArrayList<Object>> selitems);
	}

	public enum Buttons {
		NONE, YES, YES_NO, OK, OK_CANCEL
	};

	public void setOnButtonClickListener(OnButtonClickListener l) {
		listener = l;
	}

	/**
	 * [客户操作],在用户选择之前做出判断
	 */
	public interface OnItemSelectListener {
		// 返回真则同意
		boolean onPreSelectItem(int column,
								ArrayList<ArrayList<Object>> currentResult, Object ob2Select);
	}

	/**
	 * Consulted only when an unselected row is tapped; returning false leaves every selection flag
	 * unchanged.
	 */
	OnItemSelectListener itemSelListener;

	public void setOnItemSelectListener(OnItemSelectListener l) {
		this.itemSelListener =l;
	}

	/**
	 * 添加列
	 */
	public void addWheelDatas(Context context, String title,
			ArrayList<?> itemsHora, ArrayList<?> defaultSelectedItems,
			boolean bMultiSelect, int width) {

		// 每一项储存(对象, 是否选择)
		ArrayList lsdatas0 = new ArrayList();
		// Defaults are matched with contains, so they must be equal to the items by equals: items
		// [A, B, C] with defaults [B] become rows [A,0], [B,1], [C,0].
		for (Object lkj : itemsHora) {
			ArrayList item = new ArrayList();
			item.add(lkj);
			if (defaultSelectedItems != null) {
				if (defaultSelectedItems.contains(lkj)) {
					item.add(Integer.valueOf(1));
				} else {
					item.add(Integer.valueOf(0));
				}
			} else {
				item.add(Integer.valueOf(0));
			}

			lsdatas0.add(item);
		}

		// Each call appends exactly one entry to all five lists, keeping them aligned by column
		// index.
		defaultSelectedDatas.add(defaultSelectedItems);
		datas.add(lsdatas0);
		aryWidth.add(width);
		aryTitle.add(title);
		arySelType.add(bMultiSelect ? "YES" : "NO");
	}

	/**
	 * The map's keys are objects of the previous column, and its values are the objects shown when
	 * that key is selected. The column starts empty until updateSubList fills it.
	 */
	public void addSubWheelDatas(String title,
			HashMap<Object, ArrayList<Object>> suDatas,
			ArrayList<Object> defaultSelectedItems, boolean bMultiSelect,
			int width) {
		// 确保列数一致
		defaultSelectedDatas.add(defaultSelectedItems);
		datas.add(suDatas);
		aryWidth.add(width);
		aryTitle.add(title);
		arySelType.add(bMultiSelect ? "YES" : "NO");
	}

	public void showIn(RelativeLayout parentView, Buttons buttons) {

		Context context = parentView.getContext();

		LinearLayout panel = new LinearLayout(context);
		{
			panel.setOrientation(LinearLayout.VERTICAL);
			panel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			panel.setBackgroundColor(Color.WHITE);
			panel.setOnClickListener(null);

			// 列表高度按第一列的条目数计算，限制在4到8行之间
			int h = ((ArrayList) datas.get(0)).size();
			if (h > 8)
				h = 8;
			if (h < 4)
				h = 4;

			// h is the first column's row count clamped to 4 through 8, and each row is 40 dp
			// tall, so 10 rows give a 320 dp list and 2 rows give 160 dp. The first column must
			// come from addWheelDatas, because its data is cast to ArrayList.
			int hlist = CommonTool.dip2px(context, 40 * h);

			{
				{
					View dividerTopBar = new View(context);
					{

						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
								LayoutParams.MATCH_PARENT, 1);
						dividerTopBar.setLayoutParams(layoutParams);
						dividerTopBar.setBackgroundColor(Color.rgb(200, 200,
								200));
					}
					panel.addView(dividerTopBar);
				}

				LinearLayout horizontal = new LinearLayout(context);
				{
					horizontal.setOrientation(LinearLayout.HORIZONTAL);

					ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							CommonTool.dip2px(context, 18));
					horizontal.setLayoutParams(layoutParams);
					horizontal.setBackgroundColor(Color.LTGRAY);
				}
				panel.addView(horizontal);

				// One header title per column, using the same width rule as the lists below.
				for (int i = 0; i < this.datas.size(); i++) {
					TextView view = new TextView(context);
					{
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								aryWidth.get(i), LayoutParams.MATCH_PARENT);
						// A width of 0 with weight 1 makes the column share the leftover width
						// equally with any other zero-width columns.
						if (aryWidth.get(i) == 0)
							layoutParams.weight = 1.0f;
						view.setLayoutParams(layoutParams);
						view.setBackgroundColor(Color.LTGRAY);
						view.setText(aryTitle.get(i));
						view.setTextColor(Color.DKGRAY);
						view.setGravity(Gravity.CENTER);
					}

					horizontal.addView(view);
				}

				// [add/divider]
				{
					View divider = new View(context);
					{

						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
								LayoutParams.MATCH_PARENT, 1);
						divider.setLayoutParams(layoutParams);
						divider.setBackgroundColor(Color.GRAY);
						divider.setPadding(CommonTool.dip2px(context, 8), 0,
								CommonTool.dip2px(context, 8), 0);

					}
					panel.addView(divider);
				}

				// [end add/divider]

				horizontal = new LinearLayout(context);
				{
					horizontal.setOrientation(LinearLayout.HORIZONTAL);
					ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, hlist);
					horizontal.setLayoutParams(layoutParams);
					horizontal.setBackgroundColor(Color.WHITE);
					horizontal.setGravity(Gravity.CENTER);
				}
				panel.addView(horizontal);

				for (int i = 0; i < datas.size(); i++) {
					ListView listView = new ListView(context);
					{
						// When the first column has fewer than 4 rows, every list wraps its
						// content inside the list area instead of filling it.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								aryWidth.get(i),
								((ArrayList) datas.get(0)).size() < 4 ? LayoutParams.WRAP_CONTENT
										: LayoutParams.MATCH_PARENT);
						if (aryWidth.get(i) == 0)
							lp.weight = 1.0f;
						listView.setLayoutParams(lp);
						listView.setBackgroundColor(Color.WHITE);

						ListViewAdapter adapter = new ListViewAdapter();
						adapter.parent = listView;
						adapter.mutliSelect = (arySelType.get(i).toString()
								.equalsIgnoreCase("YES") ? true : false);
						adapter.context = context;
						adapter.iCol = i;

						{
							// Flat columns get their rows now. Map columns are marked as sub views
							// and stay empty until a selection in the column before them fills
							// them.
							Object ob = datas.get(i);
							if (ob instanceof ArrayList) {
								adapter.lsdatas = (ArrayList) datas.get(i);
							} else {
								adapter.bSubItemsView = true;
							}
						}

						listView.setAdapter(adapter);

						// The aryListView index matches the column index, which tryOk,
						// getTmpSelectedItems and updateSubList all rely on.
						aryListView.add(listView);

						horizontal.addView(listView);
					}

					if (i != datas.size() - 1) {
						View dividerInnterCol = new View(context);
						{

							ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
									1, LayoutParams.MATCH_PARENT);
							dividerInnterCol.setLayoutParams(layoutParams);
							dividerInnterCol.setBackgroundColor(Color.rgb(230,
									230, 230));
						}
						horizontal.addView(dividerInnterCol);
					}
				}

			}

			// 确认选择
			{
				// With any buttons the panel waits for confirmation; with NONE a tap closes it
				// through the timer and handler.
				if (buttons != Buttons.NONE) {

					this.autoCloseOnSel = false;

					{
						View divideTopBar = new View(context);
						{
							ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
									LayoutParams.MATCH_PARENT, 1);
							divideTopBar.setLayoutParams(layoutParams);
							divideTopBar.setBackgroundColor(Color.GRAY);
							divideTopBar.setPadding(CommonTool.dip2px(context, 8),
									0, CommonTool.dip2px(context, 8), 0);
						}
						panel.addView(divideTopBar);
					}

					{

						LinearLayout horizontal = new LinearLayout(context);
						horizontal
								.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
						horizontal
								.setPadding(
										0,
										CommonTool.dip2px(context, 5),
										0,
										CommonTool.dip2px(
												context,
												5));
						panel.addView(horizontal);

						{
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									0, CommonTool.dip2px(context, 25));
							layoutParams.weight = 1.0f;

							// Only OK_CANCEL and YES_NO get a divider and a cancel button,
							// labelled 取消 for OK_CANCEL and 否 for YES_NO. Both buttons share one
							// LayoutParams with weight 1, so they split the row evenly.
							if (buttons == Buttons.OK_CANCEL
									|| buttons == Buttons.YES_NO)

							{
								View dividerInnterCol = new View(context);

								{

									ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
											1, LayoutParams.MATCH_PARENT);
									dividerInnterCol
											.setLayoutParams(layoutParams2);
									dividerInnterCol.setBackgroundColor(Color
											.rgb(230, 230, 230));
								}
								horizontal.addView(dividerInnterCol);

								TextView tv = new TextView(context);
								tv.setLayoutParams(layoutParams);
								tv.setBackgroundColor(Color.WHITE);
								tv.setText(buttons == Buttons.OK
										|| buttons == Buttons.OK_CANCEL ? "取消"
										: "否");
								tv.setTextColor(Color.DKGRAY);
								tv.setGravity(Gravity.CENTER);
								horizontal.addView(tv);

								tv.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (listener!=null) {
											// Cancel reports button 1 with no selection and closes
											// without reading any column.
											listener.onButtonClicked(1, null);
										}
										close();
									}
								});

							}

							// The confirm label is 确定 for OK and OK_CANCEL, and 是 for YES and
							// YES_NO.
							TextView tv = new TextView(context);
							tv.setLayoutParams(layoutParams);
							tv.setBackgroundColor(Color.WHITE);
							tv.setText(buttons == Buttons.OK
									|| buttons == Buttons.OK_CANCEL ? "确定"
									: "是");
							tv.setTextColor(Color.DKGRAY);
							tv.setGravity(Gravity.CENTER);
							horizontal.addView(tv);

							tv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									tryOk();
								}
							});
						}
					}

				} else {
					this.autoCloseOnSel = true;
				}
			}
		}

		this.setContentView(panel);
		super.showIn(parentView);
		// Runs after the list views exist, so default selections are scrolled into view and
		// dependent columns are filled.
		updateView();
	}

	/**
	 * Message code sent from the auto-close timer thread to handler.
	 */
	private static final int HANDLE_TRYOK = 9000;

	/**
	 * Collects the selected objects of every column in column order. If any column has none, it
	 * returns without calling the listener or closing, and shows a toast only when buttons are
	 * present. Without a listener it just closes.
	 */
	private void tryOk() {
		if (listener != null) {
			ArrayList<ArrayList<Object>> results = new ArrayList<ArrayList<Object>>();
			for (int i = 0; i < datas.size(); i++) {
				ArrayList<Object> lsData = ((ListViewAdapter) aryListView
						.get(i).getAdapter()).lsdatas;
				ArrayList<Object> iresult = new ArrayList<Object>();
				results.add(iresult);
				boolean bExistsSel = false;
				for (ArrayList item : (ArrayList<ArrayList>) (ArrayList) lsData) {
					// Flags are Integers, so equals(1) matches only the boxed value 1.
					if (item.get(1).equals(1)) {
						bExistsSel = true;
						iresult.add(item.get(0));
					}
				}

				if (bExistsSel == false) {

					if (!autoCloseOnSel) {
						ToastManager.showToastInShortBottom(getContentView()
								.getContext(), "您还没有完成选择");
					}
					return;
				}
			}

			listener.onButtonClicked(0, results);
		}
		close();
	}

	/**
	 * Gathers selections the same way as tryOk but skips the empty-column check. This gives the
	 * pre-select listener the state before the tapped row changes.
	 */
	private ArrayList<ArrayList<Object>> getTmpSelectedItems() {
		ArrayList<ArrayList<Object>> results = new ArrayList<ArrayList<Object>>();
		for (int i = 0; i < datas.size(); i++) {
			ArrayList<Object> lsData = ((ListViewAdapter) aryListView.get(i)
					.getAdapter()).lsdatas;
			ArrayList<Object> iresult = new ArrayList<Object>();
			results.add(iresult);
			for (ArrayList item : (ArrayList<ArrayList>) (ArrayList) lsData) {
				if (item.get(1).equals(1)) {
					iresult.add(item.get(0));
				}
			}
		}
		return results;
	}

	/**
	 * Walks the columns in order and, for the first selected row of each, scrolls so that row sits
	 * up to three rows below the top and refills the next sub column. Column i fills column i+1
	 * before the loop reaches it, so default selections cascade through every column.
	 */
	public void updateView() {
		for (int i = 0; i < aryListView.size(); i++) {
			ListView listView = aryListView.get(i);
			ListViewAdapter adp = (ListViewAdapter) listView.getAdapter();
			for (int j = 0; j < adp.getCount(); j++) {
				Object item = adp.getItem(j);
				ArrayList alItem = (ArrayList) item;
				Integer selection = (Integer) alItem.get(1);
				if (selection == 1) {
					// 计算前4个位置定位
					for (int k = 3; k >= 0; k--) {
						int iprevInstance = j - k;
						if (iprevInstance > 0) {
							listView.setSelection(iprevInstance);
							break;
						}
					}
					adp.updateSubList(alItem);
					break;
				}
			}
		}
	}

	/**
	 * Holds, per column, either an ArrayList of rows or a HashMap for a sub column.
	 */
	ArrayList<Object> datas = new ArrayList();
	/**
	 * Per-column default selections, possibly null, reused each time updateSubList rebuilds that
	 * column.
	 */
	ArrayList<Object> defaultSelectedDatas = new ArrayList<Object>();
	ArrayList<Integer> aryWidth = new ArrayList<Integer>();
	ArrayList<String> aryTitle = new ArrayList<String>();
	ArrayList<String> arySelType = new ArrayList<String>();

	ArrayList<ListView> aryListView = new ArrayList<ListView>();

	/**
	 * Adapter for one column: lsdatas holds its rows, and iCol is its index into the shared
	 * per-column lists.
	 */
	class ListViewAdapter extends BaseAdapter {

		boolean mutliSelect;
		ListView parent;
		Context context;
		int iCol;
		/**
		 * 第i列数据
		 */
		ArrayList<Object> lsdatas = new ArrayList<Object>();

		public int getCount() {
			return lsdatas.size();
		}

		public Object getItem(int position) {
			return lsdatas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * True for columns backed by a HashMap, whose rows come only from updateSubList.
		 */
		boolean bSubItemsView;

		// / <summary>
		// / 一个条目储存[0]标题[1]是否选定
		// / </summary>
		public View getView(final int position, View convertView, ViewGroup parent) {

			TextView textView = null;
			{
				ArrayList item = (ArrayList) lsdatas.get(position);

				if (null == convertView) {
					textView = new TextView(context);
					{
						textView.setTextColor(Color.BLACK);

						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
								LayoutParams.MATCH_PARENT,
								CommonTool.dip2px(context, 40));
						textView.setLayoutParams(lp);
						int pad = CommonTool.dip2px(context, 10);
						// A single column centers its text and pads the right by 40 dp; several
						// columns left-align their text with 10 dp padding.
						int pad2 = CommonTool.dip2px(context,
								datas.size() == 1 ? 40 : 10); // padding-right
						textView.setPadding(pad, 0, pad2, 0);
						textView.setGravity(datas.size() == 1 ? Gravity.CENTER
								: Gravity.LEFT | Gravity.CENTER_VERTICAL);
					}

				} else {
					textView = (TextView) convertView;
				}

				// The tag holds the row position, so a recycled view's click handler reads the row
				// it now shows.
				textView.setTag(position);
				textView.setText(item.get(0).toString());

				updateState(textView, item);

			}

			textView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					int idx = (Integer) v.getTag();
					ArrayList item = (ArrayList) lsdatas.get(idx);

					// The pre-select listener is asked only when a row is being selected, never
					// when a multi-select row is being cleared.
					if ((Integer) (item).get(1) == 0) {
						// 预判选择是否合法
						if (null != itemSelListener) {
							// 将当前数据返回，如果返回false，则丢弃该选择
							if (!itemSelListener.onPreSelectItem(iCol,
									getTmpSelectedItems(), item.get(0))) {
								return;
							}
						}
					}

					// Single-select sets only the tapped row to 1 and the rest to 0, then refills
					// the next column. Multi-select toggles the flag between 0 and 1 and leaves
					// later columns as they are.
					if (!mutliSelect) {
						for (int i = 0; i < lsdatas.size(); i++) {
							ArrayList iitem = (ArrayList) lsdatas.get(i);
							Log.i("pk", "" + iitem);
							if (i != idx) {
								iitem.set(1, 0);
							} else {
								iitem.set(1, 1);
								updateSubList(iitem);
							}
						}

					} else {
						item.set(1, ((Integer) (item).get(1) + 1) % 2);
					}

					ListViewAdapter adapter = (ListViewAdapter) ListViewAdapter.this.parent
							.getAdapter();
					adapter.notifyDataSetChanged();

					// The Timer runs on a background thread, so after 500 ms it posts to handler,
					// which calls tryOk on the thread that created this object.
					if (autoCloseOnSel) {
						Timer findTimer = new Timer();
						findTimer.schedule(new TimerTask() {
							public void run() {
								Message m = new Message();
								m.what = HANDLE_TRYOK;
								handler.sendMessage(m);
							}
						}, 500);
					}

				}
			});

			return textView;
		}

		// / <summary>
		// / 根据被选择的项目更新下级列表的小区以及子状态
		// / </summary>
		public void updateSubList(ArrayList<Object> iitem) {

			// Does nothing when this is the last column or the next column is a flat list.
			if (aryListView.size() > iCol + 1) {
				ListViewAdapter listViewAdapterNextStage = (ListViewAdapter) aryListView
						.get(iCol + 1).getAdapter();
				if (listViewAdapterNextStage.bSubItemsView) {
					HashMap<Object,ArrayList<Object>> datas2search = (HashMap<Object,ArrayList<Object>> )datas.get(iCol + 1);
					Object odefaultSelectedItems = defaultSelectedDatas.get(iCol + 1);
					ArrayList defaultSelectedItems = null;
					if (odefaultSelectedItems != null){
						defaultSelectedItems = (ArrayList)odefaultSelectedItems;
					}
					// The selected object is the map key, and an unknown key leaves the next
					// column empty. Rows are rebuilt from the defaults, so earlier taps in that
					// column are lost, and only the next column is refilled here.
					ArrayList sub = datas2search.get(iitem.get(0));
					listViewAdapterNextStage.lsdatas.clear();
					if (sub != null) {
						for (Object iSub : sub) {
							ArrayList subItem = new ArrayList();
							subItem.add(iSub);
							{
								if (defaultSelectedItems != null ){
									if (defaultSelectedItems.contains(iSub)){
										subItem.add(Integer.valueOf(1));
									}else{
										subItem.add(Integer.valueOf(0));
									}
								} else {
									subItem.add(Integer.valueOf(0));
								}
							}
							listViewAdapterNextStage.lsdatas.add(subItem);
						}
					}
					listViewAdapterNextStage.notifyDataSetChanged();
				}
			}
		}

		// / <summary>
		// / 从ob中获取
		// / </summary>
		public void updateState(TextView itextView, ArrayList<Object> ob) {

			int b = (Integer) ob.get(1);

			// Flag 1 shows the checked icon at the right edge; any other value shows the unchecked
			// one.
			itextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					b == 1 ? R.drawable.ico_checked : R.drawable.ico_uncheck, 0);

		}

	}

	/**
	 * Set in showIn: true only for Buttons.NONE.
	 */
	private boolean autoCloseOnSel = false;

	/**
	 * Created with the no-argument Handler, so its messages run on the thread that builds this
	 * object.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == HANDLE_TRYOK) {
				tryOk();

			}
		}
	};

}
