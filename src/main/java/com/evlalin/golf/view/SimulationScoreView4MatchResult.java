/*
 * Shows half of a golf scorecard, either the front or the back nine, as a list whose rows are a
 * hole-number header, a par row and one score row per player. initScores must run first. It fills
 * datas with two equal halves, front nine then back nine, each ordered header, par, players.
 * setPlayer and setPlayerHoleValue then write into both halves. updateView sizes the list to fit
 * its rows and refreshes the adapter, which draws only the half chosen by page. Row views are
 * built once per row type by getRowTemplateView and found again by tag in setRowData.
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

import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class SimulationScoreView4MatchResult extends ListView {

    Context context;
    float scale; // 分辨率缩放

    /**
     * Any value other than 0 selects the back half in getView.
     */
    int page = 0; // 0显示前9洞，1显示后9洞
    int playerCount = 4; // 人数
    int iHeaderHeight = 0; // 标题行高度
    int iScoreHeight = 0; // 比分行高度
    /**
     * Widths of the fixed first (label or player) and last (total) columns; the constructor
     * replaces these with scaled values.
     */
    int iCol0Width = 60 ;
    int iCol10Width = 50;
    /**
     * Columns per row: one label, nine holes and one total. Each data row holds one more item than
     * this, since its item 0 is the row type.
     */
    int iColCount = 11; // 列数

    int iColorHeaderBackground = Color.argb(255, 78, 82, 93);
    int iColorSubHeaderBackground = Color.argb(255, 213, 218, 222);
    int iColorScoreBackground = Color.argb(255, 255, 255, 255);

    int iColorGrayText = Color.argb(255, 134, 143, 155);
    int iColorScoreText = Color.argb(255, 0, 162, 15);
    int iColorBorder = Color.argb(255, 225, 228, 233);
    int iColorYellow = Color.argb(255, 255, 246, 205);

    int iColor10 = Color.RED;
    int iColor11 = Color.YELLOW;
    int iColor2 = Color.RED;
    int iColor3 = Color.BLACK;
    int iColor4 = Color.BLUE;

    /**
     * Each inner list is one table row: item 0 is the row type (0 header, 1 par, 2 score) and
     * items 1 to 11 are the column values. The first half of the list is the front nine and the
     * second half the back nine, which is why several indexes below add datas.size()/2.
     */
    ArrayList<ArrayList<Object>> datas = new ArrayList<ArrayList<Object>>();
    ListViewAdapter adapter;

    // 构造函数
    public SimulationScoreView4MatchResult(Context context, int page) {
        super(context);

        this.page = page;
        this.context = context;
        adapter = new ListViewAdapter();
        this.setAdapter(adapter);

        // The context must be an Activity, because the cast below needs its window manager to read
        // the screen width.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // Sizes are relative to a 480-pixel-wide screen; a 720-pixel-wide screen gives a scale of
        // 1.5.
        scale = dm.widthPixels / 480.0f;

        // At scale 1.5 the header row is 60 px, a score row 165 px, the first column 97 px and the
        // last column 81 px.
        iHeaderHeight = (int) (40 * scale);
        iScoreHeight = (int) (110 * scale);
        iCol0Width = (int)(65 * scale);
        iCol10Width = (int)(54 * scale);

    }

    // 初始化数据
    public void initScores(int playerCount, ArrayList<String> holeNumbers, ArrayList<String> pars){
        // Replaces every existing row. holeNumbers and pars need at least 18 entries, and each par
        // must parse as an integer, or a get or parseInt call throws.
        this.playerCount = playerCount; // 球员人数
        // 构建Adapter数据源
        datas.clear();

        // 前9洞标题行
        ArrayList row_header = new ArrayList();
        row_header.add(0); // 0:标题行
        row_header.add("球洞");
        // iPar is not reset before the back-nine loop, so it keeps the front-nine sum; pars of 36
        // and 36 give 36 on the IN row and 72 on the OUT row.
        int iPar = 0;
        for (int ii = 0; ii < 9; ii++) {
            row_header.add(holeNumbers.get(ii));

        }
        row_header.add("IN");
        datas.add(row_header);

        // 前9洞标准杆行
        ArrayList row_pars = new ArrayList();
        row_pars.add(1); // 1:标准杆行
        row_pars.add("标准杆");
        for (int ii = 0; ii < 9; ii++) {
            iPar += Integer.parseInt(pars.get(ii));
            row_pars.add(pars.get(ii));
        }
        row_pars.add("" + iPar);
        datas.add(row_pars);

        for (int pp = 0; pp < this.playerCount; pp++) {
            ArrayList row_score = new ArrayList();
            row_score.add(2); // 2:成绩行
            // Split on commas in setRowData, this gives an empty id and "-" for both the name and
            // the avatar URL.
            row_score.add(",-,-"); // ID+名字+头像
            // 各洞成绩先为空，最后一列为合计成绩map
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            // The last item is the row's total map, which setPlayerHoleValue fills with
            // totalScore, dif and isWin.
            row_score.add(new HashMap<String, Object>());

            this.datas.add(row_score);
        }

        // 后9洞标题行
        ArrayList row_header_out = new ArrayList();
        // The back half repeats the front layout, so position p in one half matches position p in
        // the other. For four players each half has 6 rows and datas holds 12.
        row_header_out.add(0);
        row_header_out.add("球洞");
        for (int ii = 9; ii < 18; ii++) {
            row_header_out.add(holeNumbers.get(ii));
        }
        row_header_out.add("OUT");
        datas.add(row_header_out);

        // 后9洞标准杆行（合计为18洞累计）
        ArrayList row_pars_out = new ArrayList();
        row_pars_out.add(1); // 1:标准杆行
        row_pars_out.add("标准杆");
        for (int ii = 9; ii < 18; ii++) {
            iPar += Integer.parseInt(pars.get(ii));
            row_pars_out.add(pars.get(ii));
        }
        row_pars_out.add("" + iPar);
        datas.add(row_pars_out);

        for (int pp = 0; pp < this.playerCount; pp++) {
            ArrayList row_score = new ArrayList();
            row_score.add(2); // 2:成绩行
            row_score.add(",-,-"); // ID+名字+头像
            // 各洞成绩先为空，最后一列为合计成绩map
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(null);
            row_score.add(new HashMap<String, Object>());

            this.datas.add(row_score);
        }
    }

    // 设置球员名称
    public void setPlayer(int iPlayerIndex, String playerName){
        // Player rows start at index 2 in each half. With four players the half size is 6, so
        // player 1 is written to rows 3 and 9. The name should take the form "id,name,avatarUrl",
        // because setRowData uses the second and third comma-separated parts and needs the third
        // to exist.
        datas.get(2 + iPlayerIndex).set(1, playerName);
        datas.get(2 + datas.size()/2 + iPlayerIndex).set(1, playerName);
    }

    // 重置球员比分(显示横杆--)
    public void resetPlayerScores(){
        // Only score rows are changed, and each is overwritten from column 2 through the last
        // hole; the total map is kept.
        for(int jj =2; jj< datas.size(); jj++){
            // Rows are matched by their type item, so header and par rows, including those in the
            // back half, are skipped.
            if((Integer) datas.get(jj).get(0) != 2) continue;
            for(int ii= 2; ii<iColCount; ii++){
                // These strings fail the HashMap cast in setRowData, and its catch then leaves
                // those cells' views as they were.
                datas.get(jj).set(ii,  "-,-");
            }
        }
    }

    // 设置球员某洞比分
    public void setPlayerHoleValue(int iPlayerIndex, int iHoleIndex, HashMap<String, String> hmHoleScore){
        // iHoleIndex is 1-based, from 1 to 18. After the shift below, the cell item is iHoleIndex
        // + 1, so hole 1 lands on item 2 of the front row and hole 18 on item 10 of the back row.
        int iRowCount = datas.size();
        int startRow = 2;
        // 取IN、OUT总比分MAP
        HashMap hmIN = (HashMap) datas.get(startRow + iPlayerIndex).get(iColCount);
        HashMap hmOUT = (HashMap) datas.get(startRow + iPlayerIndex + iRowCount / 2).get(iColCount);

        // 数据预处理
        if(!hmIN.containsKey("totalScore"))hmIN.put("totalScore", "0");
        if(!hmIN.containsKey("dif"))hmIN.put("dif", "0");
        if(!hmIN.containsKey("isWin"))hmIN.put("isWin", "");
        if(!hmOUT.containsKey("totalScore"))hmOUT.put("totalScore", "0");
        if(!hmOUT.containsKey("dif"))hmOUT.put("dif", "0");
        if(!hmOUT.containsKey("isWin"))hmOUT.put("isWin", "");

        // 赋相关值
        int iTotalScoreIN = Integer.parseInt((String)hmIN.get("totalScore"));
        int iTotalDifIN = Integer.parseInt((String)hmIN.get("dif"));
        int iTotalScoreOUT = Integer.parseInt((String)hmOUT.get("totalScore"));
        int iTotalDifOUT = Integer.parseInt((String)hmOUT.get("dif"));

        // Worked example: hole 12 with total "5" and dif "+1". startRow becomes 2 + half, the item
        // is 3 + 1 = 4, OUT totalScore rises by 5 and OUT dif rises by 1.
        if(iHoleIndex>9){
            startRow += iRowCount/2;
            iHoleIndex -= 9;
            iTotalScoreOUT += Integer.parseInt(hmHoleScore.get("total"));
            iTotalDifOUT += Integer
                    .parseInt(hmHoleScore.get("dif").toString().replace("+", ""));
        }else {
            iTotalScoreIN += Integer.parseInt(hmHoleScore.get("total"));
            iTotalDifIN += Integer
                    .parseInt(hmHoleScore.get("dif").toString().replace("+", ""));
            // The OUT totalScore also adds front-nine strokes, which makes it a running 18-hole
            // total like the OUT par. The OUT dif counts only holes 10 to 18.
            iTotalScoreOUT += Integer.parseInt(hmHoleScore.get("total"));
        }

        // 赋值
        hmIN.put("totalScore", "" + iTotalScoreIN);
        hmIN.put("dif", "" + iTotalDifIN);
        hmOUT.put("totalScore", "" + iTotalScoreOUT);
        hmOUT.put("dif", "" + iTotalDifOUT);
        // The map is stored by reference. setRowData later reads totalScore, dif and isWin from
        // it.
        datas.get(startRow + iPlayerIndex).set(iHoleIndex + 1, hmHoleScore);
    }


    // 更新视图
    public void updateView(){
        // The cast assumes the parent is a LinearLayout, and the view must already hold layout
        // params, which it has once it is added to that parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.getLayoutParams();
        // The height covers both header rows and every player row. At scale 1.5 with four players
        // this is 2 * 60 + 4 * 165 + 6 = 786 px.
        layoutParams.height = this.iHeaderHeight * 2 + this.iScoreHeight * this.playerCount + 6;
        this.setLayoutParams(layoutParams);
        // 更新视图
        adapter.notifyDataSetChanged();
    }


    // 构建ListView数据适配器
    class ListViewAdapter extends BaseAdapter {
        int iCount = 0;

        @Override
        public int getCount() {
            // Only one half is shown at a time, so the count is 2 + playerCount.
            return datas.size()/2;
        }

        // 获得行类型
        @Override
        public int getItemViewType(int position) {
            // 判断行类型：0标题行；1标准杆行；2成绩行
            ArrayList row = (ArrayList) getItem(position);

            // getItem reads the front half even when page is 1. This matches because both halves
            // hold the same row types in the same order.
            return (Integer) row.get(0);
        }

        // 获得行类型数量
        @Override
        public int getViewTypeCount() {
            // With three types numbered 0 to 2, ListView hands a recycled convertView only to rows
            // of the same type. That lets the tag lookups in setRowData find the views they
            // expect.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取要绑定的数据源
            ArrayList<Object> row = datas.get(page==0?position:datas.size()/2 + position);
            int iViewTypeId = getItemViewType(position);
            if (convertView == null) {
                convertView = getRowTemplateView(iViewTypeId);
            }

            // Data is bound on every call, both for new rows and for recycled ones.
            setRowData(iViewTypeId, row, convertView);
            return convertView;
        }

        // 获取一行列模板界面：参数为行类型：0标题行；1标准杆行；2成绩行
        public View getRowTemplateView(int iViewTypeId) {
            // The row background uses the border color, and the 1-pixel left margins between cells
            // leave it showing as grid lines.
            LinearLayout llRowLayout = new LinearLayout(context);
            llRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            llRowLayout.setPadding(0, 0, 0, 0);
            // 行高度：成绩行用比分行高度，其余用标题行高度
            int iRowHeight = iViewTypeId == 2 ? iScoreHeight
                    : iHeaderHeight;
            llRowLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                    iRowHeight));
            llRowLayout.setGravity(Gravity.CENTER_VERTICAL);
            llRowLayout.setBackgroundColor(iColorBorder);

            // 除第一列和最后一列外，都是1：n,按剩余宽度分
            LinearLayout.LayoutParams lpGroup = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.FILL_PARENT);
            lpGroup.weight = 1;
            lpGroup.leftMargin = 1; // 左间隔1位分隔成格子

            switch (iViewTypeId) {
                case 0:
                    for (int rr = 0; rr < iColCount; rr++) {
                        if (rr == 0) {
                            TextView textCol = new TextView(context);
                            textCol.setTextColor(iColorGrayText);
                            textCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            textCol.setLayoutParams(new LinearLayout.LayoutParams(
                                    iCol0Width, LinearLayout.LayoutParams.FILL_PARENT));
                            textCol.setBackgroundColor(iColorHeaderBackground);
                            textCol.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                            // Tags are the column indexes 0 to 10, and setRowData finds each
                            // TextView by the same boxed Integer value.
                            textCol.setTag(rr);
                            llRowLayout.addView(textCol);
                        } else if (rr == iColCount - 1) {
                            TextView textCol = new TextView(context);
                            textCol.setTextColor(iColorGrayText);
                            textCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            textCol.setLayoutParams(new LinearLayout.LayoutParams(
                                    iCol10Width, LinearLayout.LayoutParams.FILL_PARENT));
                            textCol.setBackgroundColor(iColorHeaderBackground);
                            textCol.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                            textCol.setTag(rr);
                            llRowLayout.addView(textCol);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textCol.getLayoutParams();
                            // The margin is changed on the params object the view already holds,
                            // before the row is laid out.
                            lp.leftMargin = 1; // 左间隔1位分隔成格子
                        } else {
                            TextView textCol = new TextView(context);
                            textCol.setTextColor(Color.WHITE);
                            textCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                            textCol.setLayoutParams(lpGroup);

                            textCol.setBackgroundColor(iColorHeaderBackground);
                            textCol.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                            textCol.setTag(rr);
                            llRowLayout.addView(textCol);

                        }

                    }
                    break;
                case 1:
                    for (int cc = 0; cc < iColCount; cc++) {
                        if (cc == 0) {
                            TextView textCol = new TextView(context);
                            textCol.setTextColor(iColorGrayText);
                            textCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            textCol.setLayoutParams(new LinearLayout.LayoutParams(
                                    iCol0Width, LinearLayout.LayoutParams.FILL_PARENT));
                            textCol.setBackgroundColor(iColorSubHeaderBackground);
                            textCol.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                            textCol.setTag(cc);
                            llRowLayout.addView(textCol);
                        } else if (cc == iColCount - 1) {
                            TextView textCol = new TextView(context);
                            textCol.setTextColor(iColorGrayText);
                            // Par cells use 16dip text, larger than the 14dip used in header
                            // cells.
                            textCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            textCol.setLayoutParams(new LinearLayout.LayoutParams(
                                    iCol10Width, LinearLayout.LayoutParams.FILL_PARENT));
                            textCol.setBackgroundColor(iColorSubHeaderBackground);
                            textCol.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                            textCol.setTag(cc);
                            llRowLayout.addView(textCol);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textCol.getLayoutParams();
                            lp.leftMargin = 1; // 左间隔1位分隔成格子
                        } else {
                            TextView textCol = new TextView(context);
                            textCol.setTextColor(iColorGrayText);
                            textCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            textCol.setLayoutParams(lpGroup);
                            textCol.setBackgroundColor(iColorSubHeaderBackground);
                            textCol.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                            textCol.setTag(cc);
                            llRowLayout.addView(textCol);

                        }

                    }
                    break;
                case 2:
                    for (int cc = 0; cc < iColCount; cc++) {
                        if (cc == 0) {
                            // 图标+名字
                            LinearLayout llAvatarName = new LinearLayout(
                                    context);
                            llAvatarName.setLayoutParams(new LinearLayout.LayoutParams(
                                    iCol0Width,
                                    LinearLayout.LayoutParams.FILL_PARENT));
                            llAvatarName.setOrientation(LinearLayout.VERTICAL);
                            llAvatarName.setBackgroundColor(iColorScoreBackground);
                            llAvatarName.setPadding(0, CommonTool.dip2px(context, 2), 0, 0);
                            llRowLayout.addView(llAvatarName);
                            AvatarView avatarView = new AvatarView(
                                    context);
                            // The avatar takes 70% of the score row height and the name 30%, below
                            // a 2dp top padding.
                            avatarView
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.FILL_PARENT,
                                            (int) (iScoreHeight * 0.7)));
                            // Tags 100 and 101 let setRowData find the avatar and the name.
                            avatarView.setTag(100);
                            llAvatarName.addView(avatarView);

                            TextView tv = new TextView(context);
                            tv.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    (int) (iScoreHeight * 0.3)));
                            // This text is only a placeholder, since setRowData overwrites it on
                            // every bind.
                            tv.setText("小王");
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            tv.setTextColor(Color.BLACK);
                            tv.setTag(101);
                            llAvatarName.addView(tv);

                        } else {
                            // 成绩格子view
                            SimulationScoreCellView4MatchResult scoreCellView = new SimulationScoreCellView4MatchResult(
                                    context,scale);
                            if (cc == iColCount - 1) {
                                // 最后一列单独宽度
                                scoreCellView
                                        .setLayoutParams(new LinearLayout.LayoutParams(
                                                iCol10Width,
                                                LinearLayout.LayoutParams.FILL_PARENT));
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scoreCellView.getLayoutParams();
                                lp.leftMargin = 1; // 左间隔1位分隔成格子
                            } else {
                                scoreCellView.setLayoutParams(lpGroup);
                            }
                            // Cell tags run from 1001 to 10001 for cc 1 to 10, so they never equal
                            // the avatar and name tags 100 and 101.
                            scoreCellView.setTag(cc * 1000 + 1);
                            llRowLayout.addView(scoreCellView);

                        }
                    }
                    break;
            }

            return llRowLayout;
        }

        // 填充一行列数据
        public void setRowData(int iViewTypeId, ArrayList<Object> row, View convertView) {
            switch (iViewTypeId) {
                case 0:
                    // 将数据和相应View绑定
                    for (int ccc = 0; ccc < iColCount; ccc++) {
                        TextView tvItem = (TextView) convertView
                                .findViewWithTag(ccc);
                        // Column c shows item c + 1, because item 0 is the row type. initScores
                        // sets every item in these rows, so toString never meets a null here.
                        tvItem.setText(row.get(ccc + 1).toString());

                    }
                    break;
                case 1:
                    // 将数据和相应View绑定
                    for (int ccc = 0; ccc < iColCount; ccc++) {
                        TextView tvItem = (TextView) convertView
                                .findViewWithTag(ccc);
                        tvItem.setText(row.get(ccc + 1).toString());
                    }
                    break;
                case 2:
                    // 将数据和相应View绑定
                    String[] strings = row.get(1).toString().split(",");
                    AvatarView avatarView = ((AvatarView) convertView
                            .findViewWithTag(100));
                    TextView tv = (TextView) convertView
                            .findViewWithTag(101);
                    tv.setText(strings[1]);
                    avatarView.setAvatarUrl(strings[2]); // 设置球员头像

                    // Columns 1 to 10 read items 2 to 11, which are the nine hole maps followed by
                    // the total map.
                    for (int ccc = 1; ccc < iColCount; ccc++) {
                        SimulationScoreCellView4MatchResult tvItem = (SimulationScoreCellView4MatchResult) convertView
                                .findViewWithTag(ccc * 1000 + 1);
                        try {
                            // Any exception leaves the cell view unchanged. Examples are a null
                            // cell, a "-,-" string from resetPlayerScores, or a map without isWin.
                            HashMap hmTmp = (HashMap)row.get(ccc+1);
                            String strFlag = "";
                            // isWin "-1" shows ×, "1" shows √ and "0" shows =. Any other value,
                            // such as the empty string on total maps, shows no flag.
                            if(((String)hmTmp.get("isWin")).equalsIgnoreCase("-1"))strFlag = "×";
                            else if(((String)hmTmp.get("isWin")).equalsIgnoreCase("1"))strFlag = "√";
                            else if(((String)hmTmp.get("isWin")).equalsIgnoreCase("0"))strFlag = "=";
                            tvItem.setScore((String)hmTmp.get("totalScore"), (String)hmTmp.get("dif"), strFlag);
                        } catch (Exception ex) {
                            // 无成绩的格子不显示
                        }
                    }
                    break;
            }

        }

    }

}
