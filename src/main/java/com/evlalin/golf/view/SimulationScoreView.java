/*
 * Shows one nine-hole half of a scorecard grid as a list of fixed height: a row of hole labels, a
 * par row and one row per player, each eleven columns wide. initScores must run first and builds
 * both halves in the shared datas list, front half first. setPlayer then fills each player's info
 * and row type in both halves and grows contentHeight. setPlayerHoleValue stores per-hole maps and
 * running totals, and updateView sizes the list to its rows and refreshes the inner adapter, which
 * shows datas.size()/2 rows taken from the half that page selects.
 */
package com.evlalin.golf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimulationScoreView extends ListView{
	// 0 显示前九洞，否则显示后九洞
	int page = 0;
	/**
	 * Each half has 2 plus this many rows; initScores replaces the value.
	 */
	int playerCount = 4;
	
	/**
	 * Pixel heights of header rows and of player rows of type 2, 3 and 4, all set in the
	 * constructor; type 4 only changes the row height, while its inner cells keep the type 2
	 * height.
	 */
	int iHeaderHeight=0;
	int iScoreHeight2=0;
	int iScoreHeight3=0;
	int iScoreHeight4=0;
	
	/**
	 * Fixed widths of the label column and the total column; the nine hole columns share the rest
	 * of the width by weight. The constructor replaces these defaults.
	 */
	int iCol0Width = 60;
	int iCol10Width = 50;
	int iColCount = 11;
	int iColorHeaderBackground = Color.argb(255, 78, 82, 93);
	int iColorSubHeaderBackground = Color.argb(255, 213, 218, 222);
	int iColorScoreBackground = Color.WHITE;
	int iColorGrayText = Color.argb(255, 134, 143, 155);
	int iColorScoreText = Color.argb(255, 0, 162, 15);//成绩颜色
	int iColorBorder = Color.argb(255, 225, 228, 233);
	int iColorYellow = Color.argb(255, 255, 246, 205);
	int iColor10 = Color.RED;
	int iColor11 = Color.YELLOW;
	int iColor2 = Color.RED;
	int iColor3 = Color.BLACK;
	int iColor4 = Color.BLUE;
	
	/**
	 * Sum of the player row heights plus one dp per row, built up by setPlayer; initScores does
	 * not reset it.
	 */
	int contentHeight = 0;
	/*
	 * 数据结构 0、rowType (0、球洞名称 1、标准杆 2-4、成绩)
	 * 1、名称 2-10 各洞数据 11 总计
	 */
	ArrayList<ArrayList<Object>> datas = new ArrayList<ArrayList<Object>>();
	Context context;
	ListViewAdapter adapter;
	/**
	 * Screen width divided by 480, passed to each score cell.
	 */
	float scale;
	
	/**
	 * The context must be an Activity, because the cast below reads the display metrics from its
	 * window manager.
	 */
	public SimulationScoreView(Context context,int page) {
		super(context);
		this.page = page;
		this.context = context;
		adapter = new ListViewAdapter();
		this.setAdapter(adapter);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sizes are laid out for a 480-pixel-wide screen and scaled linearly; a 1080-pixel screen
		// gives scale 2.25, a header height of 67, a type 2 row of 202 and a label column of 153
		// pixels.
		float scale = dm.widthPixels / 480f;
		this.scale = scale;
		iHeaderHeight = (int)(30*scale);
		iScoreHeight2 = (int)(30*3*scale);
		iScoreHeight3 = (int)(59*scale);
		iScoreHeight4 = (int)(25*4*scale);
		iCol0Width = (int)(68*scale);
		iCol10Width= (int)(53*scale);
	}

	/**
	 * Rebuilds datas as two halves of 2 + playerCount rows each, and every row holds twelve
	 * entries: row type, label, nine hole values and a total. holeNameR and parCountR need at
	 * least 18 entries, and each par must parse as an integer. With four players datas ends up
	 * with 12 rows, so the back half starts at index 6.
	 */
	public void initScores(int playerCount, ArrayList<String> holeNameR,
			ArrayList<String> parCountR, ArrayList<Integer> holeType) {
		this.playerCount = playerCount;
		datas.clear();
		// 前九洞球洞
		ArrayList<Object> header1 = new ArrayList<Object>();
		// Index 0 of every row is the row type that the adapter uses to choose a template.
		header1.add(0);
		
		header1.add("球洞");
		// Running par sum shared by both par rows, so the back total covers all eighteen holes.
		int p = 0;
		for (int i = 0; i < 9; i++) {

			// A hole name gets its hole type appended after an underscore only when both lists
			// have the same size; setRowData splits it off again to choose the cell background.
			if (holeType.size() == holeNameR.size()) {
				
				header1.add(holeNameR.get(i) + "_" + holeType.get(i));
			} else {
				header1.add(holeNameR.get(i));
			}
		}
		
		header1.add("OUT");
		datas.add(header1);
		
		// 前九洞标准杆
		ArrayList<Object> row1 = new ArrayList<Object>();
		row1.add(1);
		row1.add("标准杆");
		for (int i = 0; i < 9; i++) {
			p += Integer.parseInt(parCountR.get(i));
			row1.add(parCountR.get(i));
		}
		// Front nine par total; nine holes of par 4 give "36", and p keeps that value so the back
		// row continues from it.
		row1.add(p + "");
		datas.add(row1);
		
		// 前九洞球员行
		for (int i = 0; i < playerCount; i++) {
			ArrayList<Object> row2 = new ArrayList<Object>();
			row2.add(2);
			// Placeholder info whose comma split gives an empty first field, "-" as name and "-"
			// as tee key; setPlayer replaces it.
			row2.add(",-,-");
			// Hole slots start null; setRowData catches the failure on a null slot and leaves that
			// cell as it was.
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			// Column 11 holds the summary map whose totalScore and dif setPlayerHoleValue
			// accumulates.
			row2.add(new HashMap());
			datas.add(row2);
		}
		
		// 后九洞球洞
		ArrayList<Object> headerInherit = new ArrayList<Object>();
		headerInherit.add((0));
		headerInherit.add("球洞");

		for (int i = 9; i < 18; i++) {
			if (holeType.size() == holeNameR.size()) {
				headerInherit.add(holeNameR.get(i) + "_" + holeType.get(i));
			} else {
				headerInherit.add(holeNameR.get(i));
			}
		}
		
		headerInherit.add("IN");
		datas.add(headerInherit);
		
		// 后九洞标准杆，合计为十八洞总杆
		ArrayList<Object> rowInherit4 = new ArrayList<Object>();
		rowInherit4.add((1));
		rowInherit4.add("标准杆");
		for (int i = 9; i < 18; i++) {
			p += Integer.parseInt(parCountR.get(i));
			rowInherit4.add(parCountR.get(i));
		}
		// The back total is p after the back nine is added, the par for all eighteen holes, so 36
		// + 36 gives "72".
		rowInherit4.add(p + "");
		datas.add(rowInherit4);
		// 后九洞球员行
		for (int i = 0; i < playerCount; i++) {
			ArrayList<Object> row2 = new ArrayList<Object>();
			row2.add(2);
			row2.add(",-,-");
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(null);
			row2.add(new HashMap());
			datas.add(row2);
		}

	}

	/**
	 * Stores player i's info string and row type in both halves; the back row, found by adding
	 * datas.size()/2, gets type 2 where the front row gets 4. It must run after initScores, and
	 * each call adds the player's row height plus one dp to contentHeight, so calling it twice for
	 * one player counts that height twice.
	 */
	public void setPlayer(int i, String str, int scoreTypeXXX) {
		datas.get(i + 2).set(1, str);
		datas.get(i + 2 + datas.size() / 2).set(1, str);
		datas.get(i + 2).set(0, scoreTypeXXX);
		datas.get(i + 2 + datas.size() / 2).set(0,
				scoreTypeXXX == 4 ? 2 : scoreTypeXXX);
		// Any type other than 2 or 3 counts with the type 4 height.
		contentHeight += scoreTypeXXX == 2 ? iScoreHeight2
				: scoreTypeXXX == 3 ? iScoreHeight3 : iScoreHeight4;
		contentHeight += CommonTool.dip2px(getContext(), 1);
	}

	/**
	 * Clears every player row in both halves, picked by row type 2 or above, so the hole and par
	 * rows of each half are skipped. Hole columns 2 to 10 get the string "-,-" and column 11 a new
	 * empty summary map, so the running totals restart from zero.
	 */
	public void resetPlayerScores() {
		for (int i = 2; i < datas.size(); i++) {
			if ((Integer) datas.get(i).get(0) < 2) {
				continue;
			}
			// The bound is the first row's size minus one, which is 11 after initScores.
			for (int j = 2; j < datas.get(0).size() - 1; j++) {
				datas.get(i).set(j, "-,-");
			}
			datas.get(i).set(datas.get(0).size() - 1, new HashMap());
		}
	}

	/**
	 * Stores one hole's result map for player pIndex, where index is the hole number 1 to 18, and
	 * adds its total and dif to the summary maps of that player's front and back rows. map must
	 * hold "total" as an integer string and "dif" as "--" or a signed integer such as "+2". Each
	 * call adds to the totals, so storing the same hole twice counts it twice.
	 */
	public void setPlayerHoleValue(int pIndex, int index,
			HashMap<String, String> map) {
		
		// Row of the same player in the back half.
		int pInheritIndex = pIndex + 2 + datas.size() / 2;
		HashMap<String, String> maptt = (HashMap<String, String>) datas.get(
				pIndex + 2).get(11);
		HashMap<String, String> maptt2 = (HashMap<String, String>) datas.get(
				pInheritIndex).get(11);
		// Defaults are filled on first use so that the parseInt calls below always find a value.
		if (!maptt.containsKey("totalScore")) {
			maptt.put("totalScore", "0");
		}
		if (!maptt.containsKey("dif")) {
			maptt.put("dif", "0");
		}
		if (!maptt.containsKey("isWin")) {
			maptt.put("isWin", "");
		}
		if (!maptt2.containsKey("totalScore")) {
			maptt2.put("totalScore", "0");
		}
		if (!maptt2.containsKey("dif")) {
			maptt2.put("dif", "0");
		}
		if (!maptt2.containsKey("isWin")) {
			maptt2.put("isWin", "");
		}
		int totalScore = Integer.parseInt(maptt.get("totalScore"));// 直接把总和累加存储到下标为11的hashmap中
		int totalDiff = Integer.parseInt(maptt.get("dif"));
		int totalScore2 = Integer.parseInt(maptt2.get("totalScore"));
		int totalDiff2 = Integer.parseInt(maptt2.get("dif"));
		// Holes 10 to 18 go to the back row; hole 12 becomes index 3 and is written to column 4.
		if (index > 9) {
			pIndex = pIndex + 2 + datas.size() / 2;
			index = index - 9;
			totalScore2 += Integer.parseInt(map.get("total"));
			// A dif of "--" adds nothing; otherwise the plus sign is stripped, so "+2" adds 2 and
			// "-1" subtracts 1.
			if (!map.get("dif").toString().equals("--")) {
				totalDiff2 += Integer.parseInt(map.get("dif").toString()
						.replace("+", ""));
			}
		} else {
			pIndex = pIndex + 2;
			totalScore += Integer.parseInt(map.get("total"));
			if (!map.get("dif").toString().equals("--")) {
				totalDiff += Integer.parseInt(map.get("dif").toString()
						.replace("+", ""));
			}
			// Front hole totals are added to the back summary too, so its totalScore is the
			// running eighteen-hole total, while its dif counts only holes 10 to 18.
			totalScore2 += Integer.parseInt(map.get("total"));
		}
		
		maptt.put("totalScore", totalScore + "");
		maptt.put("dif", totalDiff + "");
		maptt2.put("totalScore", totalScore2 + "");
		maptt2.put("dif", totalDiff2 + "");

		// The column is the hole index plus one, because column 0 holds the type and column 1 the
		// label; hole 1 lands in column 2 and hole 9 in column 10.
		datas.get(pIndex).set(index + 1, map);
	}

	/**
	 * Sizes the list to fit all rows instead of scrolling: two header-height rows for the hole and
	 * par rows, contentHeight for the players and one dp. The layout params are cast to
	 * LinearLayout params, so the view must already carry params from a LinearLayout parent.
	 */
	public void updateView() {
		
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) this.getLayoutParams();
		p.height = iHeaderHeight *2+ contentHeight+CommonTool.dip2px(getContext(), 1);
		this.setLayoutParams(p);
		adapter.notifyDataSetChanged();
	}

	class ListViewAdapter extends BaseAdapter {
		int iCount = 0;

		/**
		 * Both halves have the same number of rows, so half the list is one page.
		 */
		@Override
		public int getCount() {
			int count=0;
			count=datas.size()/2;
			return count;
		}

		// 在Adapter中实现，行类型取值 0-4
		public int getViewTypeCount() {
			return 5;
		}

		/**
		 * Reads the type from the front-half row at this position even when page selects the back
		 * half, so back rows use the front row's template.
		 */
		public int getItemViewType(int position) {
			ArrayList<Object> item = (ArrayList<Object>) getItem(position);
			return (Integer) item.get(0);// 注意，我是将type放在每行数据的第一个值中了，不要放错位置
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// type: 0 球洞名称 1 标准杆 2-4 成绩信息
		public View getView(int position, View convertView, ViewGroup parent) {

			// page 0 reads the front half; any other value reads the back half at the same offset.
			ArrayList<Object> item = datas.get(page == 0 ? position : datas
					.size() / 2 + position);
			int type = getItemViewType(position);// 根据上一步中的方法获取type
			if (convertView == null) {
				convertView = getRowTemplateView(type);
			}
			setRowData(type, item, convertView);
			return convertView;
		}

		/**
		 * Builds an empty row of eleven cells for one row type, and the row background shows
		 * through the 1-pixel left margins as grid lines. Cells are found later by tag: 0 to 10
		 * for hole and par text, 100 and 101 for the tee and name views, and i*1000+1 for score
		 * cell i, such as 3001 for column 3, which keeps them apart from the small tags.
		 */
		public View getRowTemplateView(int type) {
			
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setPadding(0, 0, 0, 0);
			// Types 0 and 1 use the header height.
			int height = (type == 2) ? iScoreHeight2
					: (type == 3) ? iScoreHeight3 : (type == 4) ? iScoreHeight4
							: iHeaderHeight;
			
			LayoutParams layouParam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			ll.setLayoutParams(layouParam);
			ll.setGravity(Gravity.TOP);
			ll.setBackgroundColor(iColorBorder);
			// Weighted params shared by the middle columns: header height for types 0 and 1, and
			// the type 2 height for every player type.
			int height2 = type < 2 ? iHeaderHeight: iScoreHeight2;
			LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(0,height2);
			lparam.weight = 1.0F;
			lparam.leftMargin = 1;
			TextView tv;
			switch (type) {
			case 0: // 球洞
				for (int i = 0; i < iColCount; i++) {
					if (i == 0) {
						tv = new TextView(context);
						tv.setTextColor(iColorGrayText);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						LinearLayout.LayoutParams lparam0 = new LinearLayout.LayoutParams(
								iCol0Width, LayoutParams.MATCH_PARENT);
						tv.setLayoutParams(lparam0);
						tv.setBackgroundColor(iColorHeaderBackground);
						tv.setGravity(Gravity.CENTER);
						// In hole rows the whole row takes the header color, so the gaps between
						// cells do not show as lines.
						ll.setBackgroundColor(iColorHeaderBackground);
						tv.setTag(i);
						ll.addView(tv);
					} else if (i == iColCount - 1) {
						tv = new TextView(context);
						tv.setTextColor(iColorGrayText);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						LinearLayout.LayoutParams lparam10 = new LinearLayout.LayoutParams(
								iCol10Width, LayoutParams.MATCH_PARENT);
						tv.setLayoutParams(lparam10);
						tv.setBackgroundColor(iColorHeaderBackground);
						tv.setGravity(Gravity.CENTER);
						tv.setTag(i);
						ll.addView(tv);
						((LinearLayout.LayoutParams) tv.getLayoutParams()).leftMargin = 1;
					} else {
						tv = new TextView(context);
						tv.setTextColor(0xFFFFFFFF);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						tv.setBackgroundColor(iColorHeaderBackground);
						tv.setTag(i);
						tv.setGravity(Gravity.CENTER);
						// Each hole label is a square of header height centred in a weighted
						// wrapper, so a drawable that setRowData sets keeps a square shape.
						LinearLayout _ll = new LinearLayout(context);
						LinearLayout.LayoutParams lparam111 = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lparam111.gravity = Gravity.CENTER;
						lparam111.weight = 1.0F;

						_ll.setGravity(Gravity.CENTER);

						LinearLayout.LayoutParams lparam11 = new LinearLayout.LayoutParams(
								iHeaderHeight, iHeaderHeight);
						lparam11.gravity = Gravity.CENTER;

						_ll.addView(tv, lparam11);
						ll.addView(_ll, lparam111);
					}
				}

				break;
			case 1: // 标准杆
				for (int i = 0; i < iColCount; i++) {
					if (i == 0) { // id 0
						tv = new TextView(context);
						tv.setTextColor(iColorGrayText);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						LinearLayout.LayoutParams lparam1 = new LinearLayout.LayoutParams(
								iCol0Width, LayoutParams.MATCH_PARENT);

						tv.setLayoutParams(lparam1);
						tv.setBackgroundColor(iColorSubHeaderBackground);
						tv.setGravity(Gravity.CENTER);// android:gravity="center_horizontal"
														// ：指出如何根据视覚大小对该组件的内容进行对齐。
														// android:layout_gravity="center_vertical"
														// ：指出如何根据父对象对该对象进行对齐。
						tv.setTag(i);
						ll.addView(tv);
					} else if (i == iColCount - 1) { // id 10
						tv = new TextView(context);
						tv.setTextColor(iColorGrayText);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(
								iCol10Width, LayoutParams.MATCH_PARENT);
						tv.setLayoutParams(lparam2);
						tv.setBackgroundColor(iColorSubHeaderBackground);
						tv.setGravity(Gravity.CENTER);
						tv.setTag(i);
						ll.addView(tv);
						((LinearLayout.LayoutParams) tv.getLayoutParams()).leftMargin = 1;
					} else {
						tv = new TextView(context);
						tv.setTextColor(iColorGrayText);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						tv.setLayoutParams(lparam);
						tv.setBackgroundColor(iColorSubHeaderBackground);
						tv.setGravity(Gravity.CENTER);// android:gravity="center_horizontal"
														// ：指出如何根据视覚大小对该组件的内容进行对齐。
														// android:layout_gravity="center_vertical"
														// ：指出如何根据父对象对该对象进行对齐。
						tv.setTag(i);
						ll.addView(tv);
					}
				}
				break;
			case 2: // 球员
			case 3:
			case 4:
				for (int i = 0; i < iColCount; i++) {
					if (i == 0) {
						// The label column stacks the tee view above the name view, each half the
						// column height; type 3 uses its own height, and types 2 and 4 use the
						// type 2 height.
						LinearLayout lll = new LinearLayout(context);
						LinearLayout.LayoutParams lparam3 = new LinearLayout.LayoutParams(
								iCol0Width, type == 3 ? iScoreHeight3
										: iScoreHeight2);
						lll.setLayoutParams(lparam3);
						lll.setOrientation(LinearLayout.VERTICAL);
						lll.setBackgroundColor(iColorScoreBackground);
						lll.setPadding(0, 0, 0, 0);
						ll.addView(lll);
						TextView tv1 = new TextView(context);
						
						LinearLayout.LayoutParams lparam4 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								(int) ((type == 3 ? iScoreHeight3
										: iScoreHeight2) * 0.5));
						
						tv1.setLayoutParams(lparam4);
						tv1.setTag(100);
						tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
						tv1.setGravity(Gravity.CENTER);
						lll.addView(tv1);

						TextView tv2 = new TextView(context);
						tv2.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, (int) ((type == 3 ? iScoreHeight3
										: iScoreHeight2) * 0.5)));
						 tv2.setText("小王");
						tv2.setGravity(Gravity.CENTER);
						tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);//小字体
						tv2.setTextColor(Color.BLACK);
						tv2.setTag(101);
						lll.addView(tv2);
					} else {
						SimulationScoreCellView ssc = new SimulationScoreCellView(
								context, scale);
						if (i == iColCount - 1) {
							ssc.setLayoutParams(new LinearLayout.LayoutParams(iCol10Width, iScoreHeight2));
							((LinearLayout.LayoutParams)ssc.getLayoutParams()).leftMargin = 1;
						} else {
							ssc.setLayoutParams(lparam);
						}
						
						// Columns 1 to 10 get tags 1001 to 10001.
						ssc.setTag(i * 1000 + 1);
						ll.addView(ssc);
					}
				}
				break;
			}
			return ll;
		}

		/**
		 * Fills a template with one row's values; views are recycled, so anything not set here
		 * keeps what the previous row showed.
		 */
		public void setRowData(int type, ArrayList<Object> item, View item2) {
			TextView tv;
			switch (type) { // 根据type重用item对应的View
			case 0: // 球洞
				for (int i = 0; i < iColCount; i++) {
					tv = (TextView) item2.findViewWithTag(i);
					// The item index is the column plus one, because index 0 holds the type.
					String str = item.get(i + 1).toString();
					String[] txt =  str.split("_");
					if(txt.length==2)
					{
					tv.setText(txt[0]);
					String temp =txt[1]; 
					// Hole type "1" gets the holeshap drawable, and any other type the plain
					// header color.
					if("1".equals(temp))
					{
				
						tv.setBackgroundResource(R.drawable.holeshap);
						
					}
					else
					{
						tv.setBackgroundColor(iColorHeaderBackground);
					}}
					else
					{
						tv.setText(str);
					}
				}
				break;
			case 1: // 标准杆
				for (int i = 0; i < iColCount; i++) {
					tv = (TextView) item2.findViewWithTag(i);
					tv.setText(item.get(i + 1).toString());
				}
				break;
			case 2: // 球员
			case 3:
			case 4:
				// The info string is split by commas: field 1 is the name shown under tag 101, and
				// field 2 is the key looked up in teeMap.
				String userInfo = item.get(1).toString();
				String[] info = userInfo.split(",");
				tv = (TextView) item2.findViewWithTag(100);
				// teeMap needs an entry for field 2 whenever player rows bind, because a missing
				// key gives null and toString throws. Values "0" to "4" pick a black, blue, white,
				// red or gold tee; any other value leaves the view as it was.
				if(teeMap.get(info[2]).toString().equals("0")){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_black_normal));
					tv.setText("黑Tee");
					tv.setTextColor(0XFFFFFFFF);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					tv.setGravity(Gravity.CENTER);
					
				}
				if(teeMap.get(info[2]).toString().equals("1")){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_blue_normal));
					tv.setText("蓝Tee");
					tv.setTextColor(0XFFFFFFFF);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					tv.setGravity(Gravity.CENTER);
					
				}
				if(teeMap.get(info[2]).toString().equals("2")){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_white_normal));
					tv.setText("白Tee");
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					tv.setGravity(Gravity.CENTER);
				}
				if(teeMap.get(info[2]).toString().equals("3")){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_red_normal));
					tv.setText("红Tee");
					tv.setTextColor(0XFFFFFFFF);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					tv.setGravity(Gravity.CENTER);
				}
				if(teeMap.get(info[2]).toString().equals("4")){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_gold_normal));
					tv.setText("金Tee");
					tv.setTextColor(Color.WHITE);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					tv.setGravity(Gravity.CENTER);
				}
				
				TextView _tv = (TextView) item2.findViewWithTag(101);
				_tv.setText(info[1]);
				
				// Columns 1 to 10 read entries 2 to 11: nine hole maps, then the summary map with
				// its accumulated totalScore and dif.
				for (int i = 1; i < iColCount; i++) {
					SimulationScoreCellView v = (SimulationScoreCellView) item2
							.findViewWithTag(i * 1000 + 1);
					try{
					HashMap<String, String> objectInfo = (HashMap<String, String>) item.get(i + 1); 
					String score = "";
					// A map with type "5" is skipped, and the cell keeps its previous content.
					if (objectInfo.get("type")!=null&&objectInfo.get("type").equals("5")) {
						continue;
					}	
					// isWin gives the mark: "-1" a cross, "1" a check, "0" an equals sign, "-2"
					// itself, and any other value, such as the empty default in summary maps, no
					// mark. A missing isWin, a null slot or a "-,-" string from resetPlayerScores
					// throws, and the catch leaves the cell unchanged.
					if (objectInfo.get("isWin").equalsIgnoreCase("-1")) {
						score = "×";
						
					} else if (objectInfo.get("isWin")
							.equalsIgnoreCase("1")) {
						score = "√";
					} else if (objectInfo.get("isWin")
							.equalsIgnoreCase("0")) {
						score = "=";
					} else if (objectInfo.get("isWin")
							.equalsIgnoreCase("-2")) {
						score = "-2";
						
					}
	
				// index and playMode default to 0 when the map lacks them.
				v.setIndex(objectInfo.get("index") != null ? Integer.parseInt(objectInfo.get("index").toString()) : 0);
					v.setPlayModel(objectInfo.get("playMode") != null ? Integer.parseInt(objectInfo.get("playMode")
							.toString()) : 0);
					v.setScore(objectInfo.get("totalScore"), objectInfo.get("dif"),
							score,objectInfo.get("potScore"));}catch(Exception ex){
						
					}
				}
				break;
			}
		}

	}
	
	/**
	 * Tee codes keyed by the third comma field of each player's info string; it must be filled
	 * before player rows bind.
	 */
	public Map<String, String> teeMap = new HashMap<String, String>();
}
