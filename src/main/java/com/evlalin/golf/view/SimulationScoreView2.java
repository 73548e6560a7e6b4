/*
 * Renders one nine-hole half of a golf scorecard as a list: a hole-title row, a par row and one
 * row per player, each player row showing tee and name, then nine hole cells and a summary cell.
 * initScores fills datas with both halves back to back, front nine first, so the back-nine copy of
 * any row sits datas.size() / 2 further on; page picks which half the adapter shows. After
 * initScores, callers name each player with setPlayer, fill teeMap, record holes with
 * setPlayerHoleValue, and call updateView to size the list and redraw. setPlayerHoleValue keeps
 * running totals in the map at index 11 of each player row, which the adapter draws in the last
 * column.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimulationScoreView2 extends ListView {
    /**
     * Formats totals and differences with one decimal place, e.g. 9 becomes "9.0".
     */
    DecimalFormat df = new DecimalFormat("######0.0");
    /**
     * 0 shows the front-half rows of datas; any other value shows the back-half rows.
     */
    int page = 0;
    int playerCount = 4;

    /**
     * Row heights in pixels; the constructor scales them from a 480-pixel-wide design.
     */
    int iHeaderHeight = 0;
    int iScoreHeight2 = 0;// 二人赛分数
    int iScoreHeight3 = 0;//三人赛
    int iScoreHeight4 = 0;

    /**
     * Widths of the name column and the last column; the constructor replaces these starting
     * values.
     */
    int iCol0Width = 60;
    int iCol10Width = 50;

    /**
     * Columns per row: the name or label column, nine hole columns and the summary column.
     */
    int iColCount = 11;


    int iColorHeaderBackground = Color.argb(0xff, 78, 82, 93);
    int iColorSubHeaderBackground = Color.argb(0xff, 213, 218, 222);
    int iColorScoreBackground = Color.argb(0xff, 255, 255, 255);
    int iColorGrayText = Color.argb(0xff, 134, 143, 155);
    int iColorScoreText = Color.argb(0xff, 0, 162, 15);
    int iColorBorder = Color.argb(255, 225, 228, 233);

    int iColorYellow = Color.argb(255, 255, 246, 205);
    int iColor10 = Color.RED;
    int iColor11 = Color.YELLOW;
    int iColor2 = Color.RED;
    int iColor3 = Color.BLACK;
    int iColor4 = Color.BLUE;

    /**
     * Summed height of the player rows of one half, grown by setPlayer and read by updateView.
     */
    int contentHeight = 0;

    /**
     * Each row is a list whose element 0 is the view type (0 hole titles, 1 par, 2 to 4 player
     * rows) and element 1 the row label; elements 2 to 10 are the nine holes and 11 the total or
     * summary.
     */
    ArrayList<ArrayList<Object>> datas = new ArrayList<ArrayList<Object>>();
    /**
     * Maps the tee key found in the third comma-separated part of a player row label to a tee code
     * "0" to "4"; setRowData looks up every player row here.
     */
    public Map<String, String> teeMap = new HashMap<>();
    ListViewAdapter adapter;
    Context context;

    public SimulationScoreView2(Context context, int page) {
        super(context);
        this.page = page;
        this.context = context;
        adapter = new ListViewAdapter();
        setAdapter(adapter);

        // The context must be an Activity for this cast. Example: a 720-pixel-wide screen gives
        // scale 1.5, so headers are 45 px, two-player rows 135, three-player rows 88 (59 * 1.5 =
        // 88.5 truncated) and the name column 102.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        scale = (float) metrics.widthPixels / 480;
        iHeaderHeight = (int) (30 * scale);
        iScoreHeight2 = (int) (90 * scale);
        iScoreHeight3 = (int) (59 * scale);
        iScoreHeight4 = (int) (100 * scale);
        iCol0Width = (int) (68 * scale);
        iCol10Width = (int) (53 * scale);
    }

    /**
     * @param titles      球洞标题
     * @param pars        各球洞杆数
     */
    public void initScores(int playerCount, ArrayList<String> titles,
                           ArrayList<String> pars) {
        // Replaces all rows; they are added in a fixed order that the index arithmetic in
        // setPlayer, setPlayerHoleValue and the adapter relies on.
        this.playerCount = playerCount;
        datas.clear();

        // Hole-title row; titles needs at least 18 entries, nine for this half and nine for the
        // back half.
        ArrayList<Object> head = new ArrayList<Object>();
        head.add(0);
        head.add("球洞");
        for (int i = 0; i < 9; i++) {
            head.add(titles.get(i));
        }
        head.add("IN");
        datas.add(head);

        ArrayList<Object> pars2 = new ArrayList<Object>();
        pars2.add(1);
        pars2.add("标准杆");
        // p carries on into the back half, so the back par row shows the 18-hole sum: pars
        // totalling 36 and 36 give 36 here and 72 there. A par that is not an integer string makes
        // parseInt throw.
        int p = 0;
        for (int i = 0; i < 9; i++) {
            p += Integer.parseInt(pars.get(i));
            pars2.add(pars.get(i));
        }
        pars2.add("" + p);
        datas.add(pars2);

        // count is the number of back-half holes, read as indices 9 to 17 of titles and pars.
        int count = 9;
        for (int i = 0; i < playerCount; i++) {
            // Player rows start as type 2 with the label ",-,-" (splitting to "", "-", "-"), nine
            // null hole cells and an empty summary map at index 11.
            ArrayList<Object> row = new ArrayList<Object>();
            row.add(2);
            row.add(",-,-");
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(new HashMap<String, String>());
            datas.add(row);
        }

        // The back half mirrors the front, so with n players datas holds 2 * (2 + n) rows and
        // front row r pairs with row r + 2 + n.
        ArrayList<Object> head2 = new ArrayList<Object>();
        head2.add(0);
        head2.add("球洞");
        for (int i = 9; i < count + 9; i++) {
            head2.add(titles.get(i));
        }
        head2.add("OUT");
        datas.add(head2);

        ArrayList<Object> pars3 = new ArrayList<Object>();
        pars3.add(1);
        pars3.add("标准杆");
        for (int i = 9; i < count + 9; i++) {
            p += Integer.parseInt(pars.get(i));
            pars3.add(pars.get(i));
        }
        pars3.add("" + p);
        datas.add(pars3);

        for (int i = 0; i < playerCount; i++) {
            ArrayList<Object> row = new ArrayList<Object>();
            row.add(2);
            row.add(",-,-");
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(null);
            row.add(new HashMap<String, String>());
            datas.add(row);
        }
    }

    // 第一个球员data位置2，tableview位置0
    public void setPlayer(int index, String playerName, int gamePlayerNum) {
        // index counts players from 0; the front row is 2 + index and the back row adds half the
        // list. playerName is later split on commas, its second part shown as the name and its
        // third used as the teeMap key.
        datas.get(2 + index).set(1, playerName);
        datas.get(2 + index + datas.size() / 2).set(1, playerName);
        datas.get(2 + index).set(0, gamePlayerNum);
        // The view type is the player count, except that 4 is stored as 2 in the back half.
        datas.get(2 + index + datas.size() / 2).set(0,
                (gamePlayerNum == 4 ? 2 : gamePlayerNum));
        // Each call adds one row height plus a 1 dp gap, and initScores does not reset
        // contentHeight, so one call per player keeps updateView's height in step.
        contentHeight += (gamePlayerNum == 2) ? iScoreHeight2 : ((gamePlayerNum == 3) ? iScoreHeight3 : iScoreHeight4);
        contentHeight += CommonTool.dip2px(getContext(), 1);
    }

    public void resetPlayerScores() {
        // Every player row in both halves gets "-,-" at the hole indices 2 to 10; header and par
        // rows and the summary maps at index 11 stay.
        for (int i = 2; i < datas.size(); i++) {
            if ((Integer) datas.get(i).get(0) < 2) continue;
            for (int j = 2; j < datas.get(0).size() - 1; j++) {
                datas.get(i).set(j, "-,-");
            }
        }
    }

    public void setPlayerHoleValue(int index, int holeNum,
                                   HashMap<String, String> map) {
        // Both summary maps of this player get zero defaults the first time so they can be parsed
        // below.
        int position = 2 + index;
        HashMap<String, String> tempMapA = (HashMap<String, String>) datas.get(position).get(11);
        HashMap<String, String> tempMapB = (HashMap<String, String>) datas.get(position + datas.size() / 2).get(11);
        if (!tempMapA.containsKey("totalScore")) {
            tempMapA.put("totalScore", "0");
        }

        if (!tempMapA.containsKey("dif")) {
            tempMapA.put("dif", "0");
        }

        if (!tempMapA.containsKey("isWin")) {
            tempMapA.put("isWin", "");
        }
        if (!tempMapB.containsKey("totalScore")) {
            tempMapB.put("totalScore", "0");
        }

        if (!tempMapB.containsKey("dif")) {
            tempMapB.put("dif", "0");
        }

        if (!tempMapB.containsKey("isWin")) {
            tempMapB.put("isWin", "");
        }
        // Totals are stored as formatted strings, so each call parses the running values back to
        // doubles.
        double inMapTotalScore = Double.parseDouble(tempMapA.get("totalScore"));
        double inMapDif = Double.parseDouble(tempMapA.get("dif"));
        double outMapTotalScore = Double.parseDouble(tempMapB.get("totalScore"));
        double outMapDif = Double.parseDouble(tempMapB.get("dif"));

        // holeNum counts from 1: holes 10 to 18 move to the back row and become 1 to 9. A front
        // hole adds its total to both summaries, so the back totalScore covers every hole entered,
        // while each dif counts only its own half; a dif of "--" is left out and a leading "+" is
        // dropped. Example: front totals 4 and 5, then back total 3, give front 9.0 and back 12.0.
        if (holeNum > 9) {
            position += datas.size() / 2;
            holeNum -= 9;
            outMapTotalScore += Double.parseDouble(map.get("total"));
            if (!map.get("dif").toString().equals("--")) {
                outMapDif += Double.parseDouble(map.get("dif").toString().replace("+", ""));
            }
        } else {
            inMapTotalScore += Double.parseDouble(map.get("total"));
            if (!map.get("dif").toString().equals("--")) {
                inMapDif += Double.parseDouble(map.get("dif").toString().replace("+", ""));
            }
            outMapTotalScore += Double.parseDouble(map.get("total"));
        }
        tempMapA.put("totalScore", "" + df.format(inMapTotalScore));
        tempMapA.put("dif", "" + df.format(inMapDif));
        tempMapB.put("totalScore", "" + df.format(outMapTotalScore));
        tempMapB.put("dif", "" + df.format(outMapDif));
        // The hole map is stored at holeNum + 1, so hole 1 lands at index 2 and hole 12 at index 4
        // of the back row. Calling again for the same hole adds its total a second time.
        datas.get(position).set(holeNum + 1, map);

    }

    public void updateView() {
        // The cast needs a LinearLayout parent. The height covers the title and par rows,
        // contentHeight and 1 dp, so the list is sized to hold one whole half.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.height = iHeaderHeight * 2 + contentHeight + CommonTool.dip2px(getContext(), 1);
        setLayoutParams(params);
        adapter.notifyDataSetChanged();
    }

    /**
     * Screen width over 480, set in the constructor and passed to every score cell.
     */
    float scale;

    /**
     * Serves one half of datas, chosen by page, as list rows.
     */
    class ListViewAdapter extends BaseAdapter {

        int iCount = 0;

        public int getCount() {
            // Both halves have the same row count, so half the list is one page.
            return datas.size() / 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the type from the front-half row at this position whichever page is shown;
            // ListView uses it to hand back a convertView built for the same type.
            return (Integer) ((ArrayList<Object>) getItem(position)).get(0);
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        public Object getItem(int position) {
            return datas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ArrayList<Object> data = datas.get(page == 0 ? position : position + datas.size() / 2);
            int type = getItemViewType(position);
            // A recycled view is reused as is, because setRowData refills its tagged children.
            View view = convertView;
            if (view == null) {
                view = getRowTemplateView(type);
            }

            setRowData(type, data, view);
            return view;
        }

        /**
         * Builds the empty row for a type; children are found later by tag: 0 to 10 for title and
         * par labels, 100 and 101 for tee and name, and i * 1000 + 1 for score cells.
         */
        public View getRowTemplateView(int type) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(0, 0, 0, 0);
            int iHeight = 0;
            if (type == 2) {
                iHeight = iScoreHeight2;
            } else if (type == 3) {
                iHeight = iScoreHeight3;
            } else if (type == 4) {
                iHeight = iScoreHeight4;
            } else
                iHeight = iHeaderHeight;
            layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, iHeight));
            layout.setGravity(Gravity.TOP);
            // Children get a 1-pixel left margin, so this background shows between them as grid
            // lines.
            layout.setBackgroundColor(iColorBorder);

            TextView label;
            // Score cells are always the two-player row height, whatever the row's own height.
            int iHeight2 = (type < 2) ? iHeaderHeight : iScoreHeight2;
            // Shared by all nine hole columns: zero width with weight 1 splits what the fixed
            // first and last columns leave equally.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, iHeight2);
            param.weight = 1;
            param.leftMargin = 1;
            LinearLayout.LayoutParams param2;
            switch (type) {
                case 0:
                    for (int i = 0; i < iColCount; i++) {
                        if (i == 0) {
                            label = new TextView(context);
                            label.setTextColor(iColorGrayText);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            param2 = new LinearLayout.LayoutParams(iCol0Width,
                                    LayoutParams.MATCH_PARENT);
                            label.setLayoutParams(param2);
                            label.setBackgroundColor(iColorHeaderBackground);
                            label.setGravity(Gravity.CENTER);
                            label.setTag(i);
                            layout.addView(label);
                        } else if (i == iColCount - 1) {
                            label = new TextView(context);
                            label.setTextColor(iColorGrayText);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            param2 = new LinearLayout.LayoutParams(iCol10Width,
                                    LayoutParams.MATCH_PARENT);
                            label.setLayoutParams(param2);
                            label.setBackgroundColor(iColorHeaderBackground);
                            label.setGravity(Gravity.CENTER);
                            label.setTag(i);
                            layout.addView(label);
                            param2.leftMargin = 1;
                        } else {
                            label = new TextView(context);
                            label.setTextColor(Color.WHITE);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            label.setLayoutParams(param);
                            label.setBackgroundColor(iColorHeaderBackground);
                            label.setGravity(Gravity.CENTER);
                            label.setTag(i);
                            layout.addView(label);
                        }

                    }
                    break;
                case 1:
                    for (int i = 0; i < iColCount; i++) {
                        if (i == 0) {
                            label = new TextView(context);
                            label.setTextColor(iColorGrayText);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            param2 = new LinearLayout.LayoutParams(iCol0Width,
                                    LayoutParams.MATCH_PARENT);
                            label.setLayoutParams(param2);
                            label.setBackgroundColor(iColorSubHeaderBackground);
                            label.setGravity(Gravity.CENTER);
                            label.setTag(i);
                            layout.addView(label);
                        } else if (i == iColCount - 1) {
                            label = new TextView(context);
                            label.setTextColor(iColorGrayText);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            param2 = new LinearLayout.LayoutParams(iCol10Width,
                                    LayoutParams.MATCH_PARENT);
                            label.setLayoutParams(param2);
                            label.setBackgroundColor(iColorSubHeaderBackground);
                            label.setGravity(Gravity.CENTER);
                            label.setTag(i);
                            layout.addView(label);
                            param2.leftMargin = 1;
                        } else {
                            label = new TextView(context);
                            label.setTextColor(iColorGrayText);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            label.setLayoutParams(param);
                            label.setBackgroundColor(iColorSubHeaderBackground);
                            label.setGravity(Gravity.CENTER);
                            label.setTag(i);
                            layout.addView(label);
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    SimulationScoreCellView2 sView;
                    for (int i = 0; i < iColCount; i++) {
                        if (i == 0) {
                            // 球员信息区域：上半为Tee，下半为姓名
                            int infoHeight = (type == 3) ? iScoreHeight3 : iScoreHeight2;
                            LinearLayout layoutInfo = new LinearLayout(context);
                            layoutInfo.setLayoutParams(new LinearLayout.LayoutParams(
                                    iCol0Width, infoHeight));
                            layoutInfo.setOrientation(LinearLayout.VERTICAL);
                            layoutInfo.setBackgroundColor(iColorScoreBackground);//球员信息区域背景
                            layoutInfo.setPadding(0, 0, 0, 0);
                            layout.addView(layoutInfo);

                            // Tee label (tag 100) on top and name (tag 101) below, each taking
                            // half the block.
                            int halfHeight = (int) (infoHeight * 0.5);
                            label = new TextView(context);
                            label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, halfHeight));
                            label.setTag(100);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                            label.setGravity(Gravity.CENTER);
                            layoutInfo.addView(label);

                            label = new TextView(context);
                            label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, halfHeight));
                            label.setText("小王");
                            label.setGravity(Gravity.CENTER);
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                            label.setTextColor(Color.BLACK);
                            label.setTag(101);
                            layoutInfo.addView(label);
                        } else {
                            sView = new SimulationScoreCellView2(context, scale);
                            if (i == iColCount - 1) {
                                sView.setLayoutParams(new LinearLayout.LayoutParams(iCol10Width, iScoreHeight2));
                                LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) sView.getLayoutParams();
                                param3.leftMargin = 1;
                            } else {
                                sView.setLayoutParams(param);
                            }

                            // Tags 1001 to 10001 cannot collide with the label tags 0 to 10, 100
                            // and 101.
                            sView.setTag(i * 1000 + 1);
                            layout.addView(sView);
                        }
                    }
                    break;
            }
            return layout;
        }

        /**
         * Fills a template from getRowTemplateView with one row's data; type must match the type
         * the template was built for.
         */
        public void setRowData(int type, ArrayList<Object> data, View view) {
            TextView label;
            // split drops trailing empty strings, so a player label needs a non-empty third part
            // for xx[2] to exist.
            String rowName = data.get(1).toString();
            String[] xx = rowName.split(",");
            switch (type) {
                case 0:

                    for (int i = 0; i < iColCount; i++) {
                        // Tags are boxed Integers and findViewWithTag compares with equals, so i
                        // matches the tag set in getRowTemplateView; column i shows data element i
                        // + 1.
                        label = (TextView) view.findViewWithTag((Integer) i);
                        label.setText(data.get(i + 1).toString());
                    }
                    break;
                case 1:
                    for (int i = 0; i < iColCount; i++) {
                        label = (TextView) view.findViewWithTag((Integer) i);
                        label.setText(data.get(i + 1).toString());
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    TextView label1 = (TextView) view.findViewWithTag(100);
                    // teeMap must hold xx[2], since a missing key fails outside the try below.
                    // Codes 0 to 4 pick the black, blue, white, red and gold tee badges; any other
                    // code leaves the badge as it was.
                    if (teeMap.get(xx[2]).toString().equals("0")) {
                        label1.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_black_normal));
                        label1.setText("黑Tee");
                        label1.setTextColor(Color.WHITE);
                        label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        label1.setGravity(Gravity.CENTER);
                    }

                    if (teeMap.get(xx[2]).toString().equals("1")) {
                        label1.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_blue_normal));
                        label1.setText("蓝Tee");
                        label1.setTextColor(Color.WHITE);
                        label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        label1.setGravity(Gravity.CENTER);
                    }

                    if (teeMap.get(xx[2]).toString().equals("2")) {
                        label1.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_white_normal));
                        label1.setText("白Tee");
                        label1.setTextColor(Color.BLACK);
                        label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        label1.setGravity(Gravity.CENTER);
                    }

                    if (teeMap.get(xx[2]).toString().equals("3")) {
                        label1.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_red_normal));
                        label1.setText("红Tee");
                        label1.setTextColor(Color.WHITE);
                        label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        label1.setGravity(Gravity.CENTER);
                    }

                    if (teeMap.get(xx[2]).toString().equals("4")) {
                        label1.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_gold_normal));
                        label1.setText("金Tee");
                        label1.setTextColor(Color.WHITE);
                        label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        label1.setGravity(Gravity.CENTER);
                    }


                    label = (TextView) view.findViewWithTag(101);
                    label.setText(xx[1]);
                    SimulationScoreCellView2 sView;
                    // Columns 1 to 9 read hole maps at indices 2 to 10, and column 10 reads the
                    // summary map at 11, which has no index or playMode and so gets 0 for both.
                    for (int i = 1; i < iColCount; i++) {
                        sView = (SimulationScoreCellView2) view
                                .findViewWithTag(i * 1000 + 1);
                        // Cells still null, or holding the "-,-" string from resetPlayerScores,
                        // throw here and are skipped, keeping what the cell last showed.
                        try {
                            HashMap<String, String> tempMap = (HashMap<String, String>) data
                                    .get(i + 1);
                            // Cells whose type is "5" are not redrawn.
                            if (tempMap.get("type") == null
                                    || !tempMap.get("type").equals("5")) {
                                // isWin "-1", "1", "0" and "-2" become a cross, a check, "=" and
                                // "-2"; the summary map's empty isWin gives no mark.
                                String mark = "";
                                if (tempMap.get("isWin").equalsIgnoreCase("-1"))
                                    mark = "×";
                                else if (tempMap.get("isWin").equalsIgnoreCase("1"))
                                    mark = "√";
                                else if (tempMap.get("isWin").equalsIgnoreCase("0"))
                                    mark = "=";
                                else if (tempMap.get("isWin").equalsIgnoreCase("-2"))
                                    mark = "-2";
                                sView.setIndex(tempMap.get("index") != null ? Integer.parseInt((tempMap
                                        .get("index")).toString()) : 0);
                                sView.setPlayModel(tempMap.get("playMode") != null ? Integer
                                        .parseInt(tempMap.get("playMode").toString()) : 0);
                                sView.setScore(
                                        tempMap.get("totalScore"),
                                        tempMap.get("dif"),
                                        mark);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
            }
        }
    }
}
