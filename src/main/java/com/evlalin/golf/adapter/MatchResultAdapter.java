/*
 * Renders a match scorecard in a RecyclerView: a pot-count row at position 0, then one row per
 * hole, all under a single sticky header that holds player names, avatars and running totals.
 * Every bind method reads the shared NewMatchResultActivity.MatchData passed to the constructor.
 * Each per-player list in that data is indexed in step with the holders' four-view lists, so
 * player i lands in column i. Columns beyond the player count are hidden. When players0 or
 * players2 hold players, the rows, the header and a "vs" badge are reshaped for the team split,
 * and the set* helpers turn number strings into colored text.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchResultActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.fragment.matchdetail.AnimalsAdapter;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.MyDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchResultAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

    /**
     * Used to inflate every layout and to read the display width when placing the vs badge.
     */
    private Activity context;
    /**
     * May be null, which empties the list. Otherwise holes, kickTimes, isTieHoles, isHenTieHole,
     * isCockTieHole and each player's scores are read at index position - 1, so each must be at
     * least as long as holes.
     */
    private NewMatchResultActivity.MatchData data;

    /**
     * Both references are stored as given, so changes made to the same MatchData show only after
     * the adapter is told to rebind.
     */
    public MatchResultAdapter(Activity context,NewMatchResultActivity.MatchData matchData){
        this.context = context;
        this.data = matchData;
    }

    @Override
    public int getItemCount() {
        // Item 0 is the pot row and items 1..holes.size() are holes, so 18 holes give 19 items. A
        // null data gives zero items, so no bind method touches it.
        if(this.data == null)
            return 0;
        return data.holes.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // getItemViewType returns 1 for every position except 0; any other type gets the pot-row
        // layout.
        if(viewType==1){
            View view = LayoutInflater.from(context).inflate(R.layout.list_new_record_content,parent,false);
            return new ContentHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_new_record_foot,parent,false);
            return new FootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Hole rows map position to hole index position - 1, so position 1 shows holes.get(0).
        int viewType = getItemViewType(position);
        if (viewType == 1) { // 记分的
            final ContentHolder vh = (ContentHolder) holder;

            // Clicking a hole row opens a popup with every player's score for that hole. The
            // listener captures this bind's position, and a recycled holder gets a new listener on
            // each bind.
            vh.ll_new_record_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<NewMatchResultActivity.PlayerData> playerData = data.playerDatas;
                    // Only player 0's isCal flag decides whether the hole has been scored. Any
                    // value other than "1" makes the click do nothing.
                    String isCal = playerData.get(0).scores.get(position - 1).get("isCal");
                    if (isCal.equals("1")) {
                        View view = LayoutInflater.from(context).inflate(R.layout.dialog_record_result,null);
                        final MyDialog dialog = new MyDialog(context,0,0,view, R.style.common_dialog);
                        LinearLayout ll_dialog_scan = (LinearLayout)view.findViewById(R.id.ll_dialog_scan);
                        TextView dialog_dong = (TextView)view.findViewById(R.id.dialog_dong);
                        ImageView close = (ImageView)view.findViewById(R.id.close);
                        // The title is the hole entry followed by the PK-result label.
                        dialog_dong.setText(data.holes.get(position - 1)+"号洞PK结果");

                        // One inflated dialog_scan row per player is appended to ll_dialog_scan,
                        // in playerDatas order.
                        for (int i = 0; i < data.playerDatas.size(); i++) {
                            LinearLayout ll_dialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_scan, null);
                            ImageView dialog_img = (ImageView) ll_dialog.findViewById(R.id.dialog_img);
                            TextView dialog_beishu = (TextView) ll_dialog.findViewById(R.id.dialog_beishu);
                            TextView dialog_name = (TextView) ll_dialog.findViewById(R.id.dialog_name);
                            // Glide loads the avatar through the application instance, crops it to
                            // a circle and shows ic_logo if loading fails.
                            Glide.with(SysApp.getInstance()).load(data.playerDatas.get(i).image_logo)
                                    .apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop())
                                    .into(dialog_img);

                            dialog_name.setText(data.playerDatas.get(i).nickName);

                            // 负数红色，0 灰色，正数蓝色
                            String reg = "^-?[0-9]+";
                            Pattern p = Pattern.compile(reg);
                            // Same color rule as setScoreText. "-3" is a whole negative number and
                            // turns red. "-1.5" starts with a minus but fails the whole-number
                            // pattern and stays grey. "0" is grey, and anything else, such as "4"
                            // or "0.5", is blue.
                            Matcher m = p.matcher(data.playerDatas.get(i).scores.get(position - 1).get("score"));
                            if (data.playerDatas.get(i).scores.get(position - 1).get("score").startsWith("-")) {
                                if (!m.matches()) {
                                    dialog_beishu.setTextColor(Color.parseColor("#646464"));
                                } else {
                                    dialog_beishu.setTextColor(Color.parseColor("#FF5454"));
                                }
                            } else {
                                if (data.playerDatas.get(i).scores.get(position - 1).get("score").equals("0")) {
                                    dialog_beishu.setTextColor(Color.parseColor("#646464"));
                                } else {
                                    dialog_beishu.setTextColor(Color.parseColor("#289AFE"));
                                }
                            }
                            dialog_beishu.setText(data.playerDatas.get(i).scores.get(position - 1).get("score"));
                            ll_dialog_scan.addView(ll_dialog);
                        }
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Tapping outside the dialog dismisses it, as the close icon does.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }
            });

            // For three or fewer players, cell 4 and the divider before it are hidden; for two or
            // fewer, cell 3 as well. Nothing in this method sets them back to visible.
            if (data.playerDatas.size()<=3) {
                vh.beishu4.setVisibility(View.GONE);
                vh.view_beishu3.setVisibility(View.GONE);
                vh.record4.setVisibility(View.GONE);
                vh.view_dong3.setVisibility(View.GONE);


                if (data.playerDatas.size()<=2) {
                    vh.beishu3.setVisibility(View.GONE);
                    vh.view_beishu2.setVisibility(View.GONE);
                    vh.record3.setVisibility(View.GONE);
                    vh.view_dong2.setVisibility(View.GONE);
                }
            }

            // Concatenating with "" turns the hole entry into text whatever its type.
            vh.number_dong.setText(""+data.holes.get(position - 1));

            // "0" is shown bare and other values get a "×" prefix. Magnitudes of 10000 or more are
            // divided by 10000 and shown with at most one decimal plus "w": "25000" gives "×2.5w",
            // "12345" gives "×1.2w" and "800" stays "×800". A non-numeric value other than "0"
            // makes parseDouble throw NumberFormatException.
            if (data.kickTimes.get(position-1).equals("0")) {
                vh.beishu.setText("" + data.kickTimes.get(position - 1));
            }else {
                DecimalFormat df = new DecimalFormat("#.#");
                if (Math.abs(Double.parseDouble(data.kickTimes.get(position - 1))) >= 10000) {
                    vh.beishu.setText("×" + df.format(Double.parseDouble(data.kickTimes.get(position - 1)) / 10000) + "w");
                } else {
                    vh.beishu.setText("×" + data.kickTimes.get(position - 1));
                }
            }

            // isTieHoles is compared with the Integer values 0 and 1, unlike the string flags
            // below. Any other value leaves ping_logo as the recycled holder last had it.
            if (data.isTieHoles.get(position-1).equals(0)) {
                vh.ping_logo.setVisibility(View.INVISIBLE);
            }else if (data.isTieHoles.get(position-1).equals(1)){
                vh.ping_logo.setVisibility(View.VISIBLE);
            }

            //震洞标记,()
            if (data.isHenTieHole.get(position-1).equals("1")) {
                // A hen flag of "1" shows chick_type2 and "0" hides it while keeping its space.
                // Other values leave it unchanged.
                vh.chick_type2.setVisibility(View.VISIBLE);
            }else if (data.isHenTieHole.get(position-1).equals("0")) {
                vh.chick_type2.setVisibility(View.INVISIBLE);
            }

            //震洞标记,()
            if (data.isCockTieHole.get(position-1).equals("1")) {
                // Same rule as above, applied to the cock flag and chick_type1.
                vh.chick_type1.setVisibility(View.VISIBLE);
            }else if (data.isCockTieHole.get(position-1).equals("0")) {
                vh.chick_type1.setVisibility(View.INVISIBLE);
            }

            // Each pass fills column i for player i. The holder lists hold four views, so more
            // than four players would index past their end.
            for (int i = 0; i < data.playerDatas.size(); i++) {

                // Player 0's type for this hole decides for all players. Type "5" hides the
                // position number and blanks the difference and total cells.
                if (!data.playerDatas.get(0).scores.get(position - 1).get("type").equals("5")) {

                    // Position numbers are shown only in the individual format, when both players0
                    // and players2 are empty.
                    if (data.players0.size() == 0 && data.players2.size() == 0) {
                        vh.view_Number_list.get(i).setVisibility(View.VISIBLE);
                    }else{
                        vh.view_Number_list.get(i).setVisibility(View.GONE);
                    }

                    // index fills the position number, dif the per-hole result cell styled by
                    // setDongRecord, and totalScore the running-total cell styled by setScoreText.
                    setNumberText(vh.view_Number_list.get(i), data.playerDatas.get(i).scores.get(position - 1).get("index"));
                    setDongRecord(vh.view_dongRecord_list.get(i), data.playerDatas.get(i).scores.get(position - 1).get("dif"));
                    setScoreText(vh.view_beishu_list.get(i), data.playerDatas.get(i).scores.get(position - 1).get("totalScore"));
                }else{
                    vh.view_Number_list.get(i).setVisibility(View.GONE);
                    setDongRecord(vh.view_dongRecord_list.get(i), "");
                    setScoreText(vh.view_beishu_list.get(i), "");
                }

                // The individual format needs nothing more. In a team format only match_type "0"
                // reshapes the row, and that reshaping repeats on each pass of the loop with the
                // same result.
                if(data.players0.size() == 0 && data.players2.size() == 0) {

                }else{
                    if(!data.match_type.equals("0")){

                    }else{

                        vh.view_beishu1.setVisibility(View.GONE);
                        vh.view_beishu3.setVisibility(View.GONE);

                        // 1-vs-1 and 2-vs-2 share this branch and are told apart inside it.
                        if (( data.players0.size() == 1 && data.players1.size() == 1 ) ||
                                ( data.players0.size() == 2 && data.players1.size() == 2 )) { //一打一
                            if(data.players0.size() == 2 && data.players1.size() == 2){
                                // For 2-vs-2, cells 1 and 3 are hidden and cell 4 gets a 0dp width
                                // with weight 1, so the visible cells split the row by weight.
                                vh.beishu1.setVisibility(View.GONE);
                                vh.beishu3.setVisibility(View.GONE);
                                vh.beishu4.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(context,0), CommonTool.dip2px(context,30), 1.0f));
                            }else{
                                // For 1-vs-1, cell 1 and its divider are shown again after being
                                // hidden just above.
                                vh.beishu1.setVisibility(View.VISIBLE);
                                vh.view_beishu1.setVisibility(View.VISIBLE);
                            }

                        }else if( data.players0.size() == 1 && data.players1.size() == 3 ){ //一打三
                            vh.beishu2.setVisibility(View.GONE);
                            vh.beishu3.setVisibility(View.GONE);
                            // For 1-vs-3, cell 4 gets weight 3.04 so it widens into the space left
                            // by the hidden cells 2 and 3.
                            vh.beishu4.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(context,0), CommonTool.dip2px(context,30), 3.04f));
                        }else{
                            // Any other split, such as 1-vs-2, hides cell 2 and widens cell 3 with
                            // weight 2.02.
                            vh.beishu2.setVisibility(View.GONE);
                            vh.beishu3.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(context,0), CommonTool.dip2px(context,30), 2.02f));
                        }

                        // In this layout the total overwrites the value set above, even for type
                        // "5". It is shown only when player 0's isCal is "1"; otherwise the cell
                        // is blanked.
                        if (data.playerDatas.get(0).scores.get(position - 1).get("isCal").equals("1")) {
                            setScoreText(vh.view_beishu_list.get(i), data.playerDatas.get(i).scores.get(position - 1).get("totalScore"));
                        }else{
                            setScoreText(vh.view_beishu_list.get(i), "");
                        }


                    }
                }

            }

        }else{ // 底部
            FootHolder vh = (FootHolder) holder;
            // With pot data, slot j shows the pot of player j, looked up by name, so Pot_all must
            // be no longer than playerDatas or the four count views. Without pot data every player
            // shows "0".
            if(data.Pot_all.size() != 0){

                for(int j = 0; j < data.Pot_all.size(); j++){
                    String playerPot = data.getPlayerPot(data.playerDatas.get(j).name);
                    // A decimal value loses its trailing zeros and then a bare trailing point, so
                    // "12.500" becomes "12.5" and "3.0" becomes "3". The indexOf > 0 test skips
                    // strings with no point or with the point first.
                    if(playerPot.indexOf(".") > 0 ){
                        playerPot = playerPot.replaceAll("0+?$", "").replaceAll("[.]$", "");
                    }

                    setGuoCount(vh.guo_count_list.get(j),playerPot);
                }
            }else {
                for(int j=0;j< data.playerDatas.size();j++){
                    setGuoCount(vh.guo_count_list.get(j), "0");
                }
            }

            // The pot row and its divider stay visible only when playMode is "12".
            if(!data.playMode.equals("12")){
                vh.guo_Layout.setVisibility(View.GONE);
                vh.view_foot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the pot row (type 2); every other position is a hole row (type 1).
        if(position == 0){
            return 2;
        }else
            return 1;


    }

    @Override
    public long getHeaderId(int position) {
        // Every position shares header id 0, so one header sits above the whole list.
        return 0;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_new_record_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
             HeaderViewHolder vh = (HeaderViewHolder) holder;

            // Same column hiding as the hole rows, applied to the total cells and their dividers.
            if (data.playerDatas.size() <= 3) {
                vh.sum4.setVisibility(View.GONE);
                vh.view_sum3.setVisibility(View.GONE);

                if (data.playerDatas.size() <= 2) {
                    vh.sum3.setVisibility(View.GONE);
                    vh.view_sum2.setVisibility(View.GONE);
                }
            }


            // A non-empty total list decides whether per-player totals are shown; each total is
            // looked up by player name.
            if(data.total.size() != 0){
                for(int j = 0; j < data.playerDatas.size(); j++){
                    // "#.#" keeps at most one decimal, so "12.5" shows "12.5" and "-7" shows "-7".
                    // "15000" passes the 10000 check and shows "1.5w".
                    DecimalFormat df = new DecimalFormat("#.#");
                    String playerTotal = data.getPlayerTotal(data.playerDatas.get(j).name);
                    if(playerTotal.indexOf(".") > 0 ){
                        playerTotal = playerTotal.replaceAll("0+?$", "").replaceAll("[.]$", "");
                    }
                    if (Math.abs(Double.parseDouble(playerTotal)) >= 10000) {
                        setSumCount(vh.sum_list.get(j), df.format(Double.parseDouble(playerTotal) / 10000) + "w");
                    } else {
                        setSumCount(vh.sum_list.get(j),df.format(Double.parseDouble(playerTotal)));
                    }

                    // The team layouts below mirror the hole-row reshaping so header columns line
                    // up with row cells, again only for match_type "0".
                    if(data.players0.size() == 0 && data.players2.size() == 0) {

                    }else{
                        if(( data.players0.size() == 1 && data.players1.size() == 1 ) ||
                                ( data.players0.size() == 2 && data.players1.size() == 2 )){ //一打一
                            if(data.match_type.equals("0")){
                                // 2-vs-2 hides totals 2 and 3 along with their dividers; 1-vs-1
                                // hides only dividers 2 and 3.
                                if(data.players0.size() == 2 && data.players1.size() == 2){

                                    vh.sum2.setVisibility(View.GONE);
                                    vh.sum3.setVisibility(View.GONE);
                                    vh.view_sum2.setVisibility(View.GONE);
                                    vh.view_sum3.setVisibility(View.GONE);
                                }else if(data.players0.size() == 1 && data.players1.size() == 1){
                                    vh.view_sum2.setVisibility(View.GONE);
                                    vh.view_sum3.setVisibility(View.GONE);
                                }

                            }

                        }else if( data.players0.size() == 1 && data.players1.size() == 2 ) { //一打二
                            if(data.match_type.equals("0")) {
                                vh.sum2.setVisibility(View.GONE);
                                vh.view_sum2.setVisibility(View.GONE);
                                // 1-vs-2 hides total 2 and widens total 3 with weight 2.02 at a
                                // 61dp height.
                                vh.sum3.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(context, 0), CommonTool.dip2px(context, 61), 2.02f));
                            }
                        }else if( data.players0.size() == 1 && data.players1.size() == 3 ){ //一打三
                            if(data.match_type.equals("0")) {
                                vh.sum2.setVisibility(View.GONE);
                                vh.sum3.setVisibility(View.GONE);
                                vh.view_sum2.setVisibility(View.GONE);
                                vh.view_sum3.setVisibility(View.GONE);
                                // 1-vs-3 hides totals 2 and 3 and widens total 4 with weight 3.04.
                                vh.sum4.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(context, 0), CommonTool.dip2px(context, 61), 3.04f));
                            }
                        }

                    }
                }
            }else{
                // Without totals each player shows "0", which setSumCount colors blue as a
                // non-negative sum.
                for(int j=0;j< data.playerDatas.size();j++){
                    setSumCount(vh.sum_list.get(j),"0");
                }
            }

            for(int i=0;i< data.playerDatas.size();i++){

                // The Glide chain runs while the argument is built and loads the avatar into logo
                // view i. setPlayerName ignores the returned target and only sets the name text.
                setPlayerName(vh.view_playerName_list.get(i),data.playerDatas.get(i).nickName,
                        Glide.with(SysApp.getInstance()).load(data.playerDatas.get(i).image_logo)
                                .apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop())
                                .into(vh.view_playerLogo_list.get(i)));

                // Name columns are hidden the same way as the total cells: column 4 for three or
                // fewer players, column 3 for two or fewer. This check repeats on each pass with
                // the same result.
                if (data.playerDatas.size() <= 3) {
                    vh.player4.setVisibility(View.GONE);

                    if (data.playerDatas.size() <= 2) {
                        vh.player3.setVisibility(View.GONE);
                    }
                }
            }

            //车轮战徽章显示
            if(data.players0.size() == 0 && data.players2.size() == 0) {
                // The vs badge is shown only in team formats.
                vh.vs_visib.setVisibility(View.GONE);
            }else{

                // measure(0,0) passes unspecified specs for both dimensions, so the header is
                // measured at its wanted size before the badge is placed.
                vh.header.measure(0,0);

                vh.vs_visib.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTool.dip2px(context,32),CommonTool.dip2px(context,32));
                int offset = CommonTool.dip2px(context,16.0f);

                // The badge is a 32dp square placed 17dp from the top. Its left margin is the
                // display width less 74dp, scaled by span, minus 16dp (half the badge) to center
                // it on that point, plus 62dp. With a 1080 px display, dip2px giving 222, 48 and
                // 186 for 74, 16 and 62, and one of two players in players0: round(858 × 0.5 − 48
                // + 186) = 567 px.
                int vsmarginleft = (context.getWindowManager().getDefaultDisplay().getWidth() - CommonTool.dip2px(context,74.0f));
                // span is players0's share of all players, or players2's share when players0 is
                // empty.
                float span = (data.players0.size() != 0) ? ((float) data.players0.size() / (float) data.playerDatas.size()) : ((float) data.players2.size() / (float) data.playerDatas.size());
                lp.setMargins(Math.round((vsmarginleft * span) - offset + CommonTool.dip2px(context,62)),CommonTool.dip2px(context,17),CommonTool.dip2px(context,0),CommonTool.dip2px(context,0));
                vh.vs_visib.setLayoutParams(lp);
            }
    }

    /**
     * Pot-row holder. guo_count_list holds the four count views in column order, so index j
     * matches player j.
     */
    class FootHolder extends RecyclerView.ViewHolder{
        LinearLayout guo_Layout;
        View view_foot;
        TextView guo_count1,guo_count2,guo_count3,guo_count4;

        List<TextView> guo_count_list = new ArrayList<>();

        public FootHolder(View itemView) {
            super(itemView);
            guo_Layout = (LinearLayout) itemView.findViewById(R.id.guo_Layout);
            view_foot =  itemView.findViewById(R.id.view_foot);
            guo_count1 = (TextView) itemView.findViewById(R.id.guo_count1);
            guo_count2 = (TextView) itemView.findViewById(R.id.guo_count2);
            guo_count3 = (TextView) itemView.findViewById(R.id.guo_count3);
            guo_count4 = (TextView) itemView.findViewById(R.id.guo_count4);

            guo_count_list.add(guo_count1);
            guo_count_list.add(guo_count2);
            guo_count_list.add(guo_count3);
            guo_count_list.add(guo_count4);
        }
    }

    /**
     * Hole-row holder. The three lists hold cells 1..4 in order, so index i is player i's column,
     * while the named fields let the team layouts hide or resize single cells.
     */
    class ContentHolder extends RecyclerView.ViewHolder{
        TextView chick_type1,chick_type2,number_dong,ping_logo,beishu,dong_record1,dong_record2,dong_record3,dong_record4;
        TextView beishu1,beishu2,beishu3,beishu4,number1,number2,number3,number4;
        RelativeLayout record3,record4;
        View view_dong2,view_dong3;
        View view_beishu1,view_beishu2,view_beishu3;
        private LinearLayout ll_new_record_scan;

        private List<TextView> view_beishu_list = new ArrayList<>();
        private List<TextView> view_dongRecord_list = new ArrayList<>();
        private List<TextView> view_Number_list = new ArrayList<>();

        public ContentHolder(View itemView) {
            super(itemView);
            chick_type1 = (TextView) itemView.findViewById(R.id.chick_type1);
            chick_type2 = (TextView) itemView.findViewById(R.id.chick_type2);
            record3 = (RelativeLayout) itemView.findViewById(R.id.record3);
            record4 = (RelativeLayout) itemView.findViewById(R.id.record4);
            view_dong2 = itemView.findViewById(R.id.view_dong2);
            view_dong3 = itemView.findViewById(R.id.view_dong3);


            ll_new_record_scan = (LinearLayout) itemView.findViewById(R.id.ll_new_record_scan);

            number_dong = (TextView) itemView.findViewById(R.id.number_dong);
            ping_logo = (TextView) itemView.findViewById(R.id.ping_logo);
            beishu = (TextView) itemView.findViewById(R.id.beishu);

            dong_record1 = (TextView) itemView.findViewById(R.id.dong_record1);
            dong_record2 = (TextView) itemView.findViewById(R.id.dong_record2);
            dong_record3 = (TextView) itemView.findViewById(R.id.dong_record3);
            dong_record4 = (TextView) itemView.findViewById(R.id.dong_record4);

            view_dongRecord_list.add(dong_record1);
            view_dongRecord_list.add(dong_record2);
            view_dongRecord_list.add(dong_record3);
            view_dongRecord_list.add(dong_record4);


            beishu1 = (TextView) itemView.findViewById(R.id.beishu1);
            beishu2 = (TextView) itemView.findViewById(R.id.beishu2);
            beishu3 = (TextView) itemView.findViewById(R.id.beishu3);
            beishu4 = (TextView) itemView.findViewById(R.id.beishu4);

            view_beishu_list.add(beishu1);
            view_beishu_list.add(beishu2);
            view_beishu_list.add(beishu3);
            view_beishu_list.add(beishu4);



            number1 = (TextView) itemView.findViewById(R.id.number1);
            number2 = (TextView) itemView.findViewById(R.id.number2);
            number3 = (TextView) itemView.findViewById(R.id.number3);
            number4 = (TextView) itemView.findViewById(R.id.number4);

            view_Number_list.add(number1);
            view_Number_list.add(number2);
            view_Number_list.add(number3);
            view_Number_list.add(number4);

            view_beishu1 = itemView.findViewById(R.id.view_beishu1);
            view_beishu2 = itemView.findViewById(R.id.view_beishu2);
            view_beishu3 = itemView.findViewById(R.id.view_beishu3);
        }


    }


    /**
     * Header holder. The name, logo and sum lists are in column order 1..4, and header is measured
     * before the vs badge is placed.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout player3,player4;
        TextView playerName1,playerName2,playerName3,playerName4,vs_visib;
        RelativeLayout header;
        ImageView playerlogo1,playerlogo2,playerlogo3,playerlogo4;
        private List<TextView> view_playerName_list = new ArrayList<>();
        private List<ImageView> view_playerLogo_list = new ArrayList<>();
        TextView sum1,sum2,sum3,sum4;
        List<TextView> sum_list = new ArrayList<>();

        View view_sum1,view_sum2,view_sum3;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            player3 = (RelativeLayout) itemView.findViewById(R.id.player3);
            player4 = (RelativeLayout) itemView.findViewById(R.id.player4);
            playerName1 = (TextView) itemView.findViewById(R.id.playerName1);
            playerName2 = (TextView) itemView.findViewById(R.id.playerName2);
            playerName3 = (TextView) itemView.findViewById(R.id.playerName3);
            playerName4 = (TextView) itemView.findViewById(R.id.playerName4);

            view_playerName_list.add(playerName1);
            view_playerName_list.add(playerName2);
            view_playerName_list.add(playerName3);
            view_playerName_list.add(playerName4);


            playerlogo1 = (ImageView) itemView.findViewById(R.id.playerlogo1);
            playerlogo2 = (ImageView) itemView.findViewById(R.id.playerlogo2);
            playerlogo3 = (ImageView) itemView.findViewById(R.id.playerlogo3);
            playerlogo4 = (ImageView) itemView.findViewById(R.id.playerlogo4);

            view_playerLogo_list.add(playerlogo1);
            view_playerLogo_list.add(playerlogo2);
            view_playerLogo_list.add(playerlogo3);
            view_playerLogo_list.add(playerlogo4);

            vs_visib = (TextView) itemView.findViewById(R.id.vs_visib);
            header = (RelativeLayout) itemView.findViewById(R.id.header);

            sum1 = (TextView) itemView.findViewById(R.id.sum1);
            sum2 = (TextView) itemView.findViewById(R.id.sum2);
            sum3 = (TextView) itemView.findViewById(R.id.sum3);
            sum4 = (TextView) itemView.findViewById(R.id.sum4);

            sum_list.add(sum1);
            sum_list.add(sum2);
            sum_list.add(sum3);
            sum_list.add(sum4);

            view_sum1 = itemView.findViewById(R.id.view_sum1);
            view_sum2 = itemView.findViewById(R.id.view_sum2);
            view_sum3 = itemView.findViewById(R.id.view_sum3);
        }
    }

    /**
     * Only the name text is set; the target argument is not used.
     */
    private void setPlayerName(TextView tv,String msg, ViewTarget<ImageView, Drawable> error) {
        tv.setText(msg);
    }

    private void setNumberText(TextView tv, String number1) {
        tv.setText(number1);
    }

    /**
     * Pot counts are always grey, whatever their sign.
     */
    private void setGuoCount(TextView tv,  String beishu) {
        tv.setText(beishu);
        tv.setTextColor(Color.parseColor("#646464"));
    }

    /**
     * Sums starting with a minus are red; all others, including "0", are blue.
     */
    private void setSumCount(TextView tv,String sum) {
        tv.setText(sum);
        if(sum.startsWith("-")) {
            tv.setTextColor(Color.parseColor("#FF5454"));
        }else{
            tv.setTextColor(Color.parseColor("#289AFE"));
        }
    }

    /**
     * Red only for a whole negative number such as "-2". A negative decimal such as "-0.5", and
     * "0", are grey. Everything else, including "" and "1.5", is blue.
     */
    private void setScoreText(TextView tv,String beishu) {
        tv.setText(beishu);
        // 负数红色，0 灰色，正数蓝色
        String reg = "^-?[0-9]+";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(beishu);
        if (beishu.startsWith("-")) {
            if (!m.matches()) {
                tv.setTextColor(Color.parseColor("#646464"));
            } else {
                tv.setTextColor(Color.parseColor("#FF5454"));
            }
        } else {
            if (beishu.equals("0")) {
                tv.setTextColor(Color.parseColor("#646464"));
            } else {
                tv.setTextColor(Color.parseColor("#289AFE"));
            }
        }
    }

    /**
     * Exactly "-2" and "-3" get red text on bg_ying_bmp, and other whole negatives, such as "-1",
     * get red text in the red ring. Negative decimals and "0" are grey and other values blue, with
     * the background cleared, which also removes one left from a previous bind.
     */
    private void setDongRecord(TextView tv,String beishu) {
        tv.setText(beishu);
        // -2、-3 使用专用背景，其余负数加红色圈
        String reg = "^-?[0-9]+";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(beishu);
        if (beishu.startsWith("-")) {
            if (!beishu.equals("-2") && !beishu.equals("-3")) {
                if (!m.matches()) {
                    tv.setTextColor(Color.parseColor("#646464"));
                    tv.setBackground(null);
                } else {
                    tv.setTextColor(Color.parseColor("#FF5454"));
                    tv.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                }
            } else {
                tv.setTextColor(Color.parseColor("#FF5454"));
                tv.setBackgroundResource(R.drawable.bg_ying_bmp);
            }

        } else {
            if (beishu.equals("0")) {
                tv.setTextColor(Color.parseColor("#646464"));
                tv.setBackground(null);
            } else {
                tv.setTextColor(Color.parseColor("#289AFE"));
                tv.setBackground(null);
            }
        }
    }
}
