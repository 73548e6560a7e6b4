/*
 * Renders a golf scorecard in a RecyclerView, one row per HoleRecordBean in _data, each row
 * showing the hole name and par plus one inflated cell per player. Summary rows named OUT, IN, TOT
 * and 8421 get a wide plain label, and their tap handler only debounces. Normal hole rows
 * highlight the open hole and pass a tapped hole's index to ItemClickListener. A row with scores
 * or points fills each cell from that data, and any other row shows the yardage of each player's
 * tee from holeAndTeeList. The comma-separated recordType flags switch the play-index, PK, putter
 * and group-border displays. Most setters call notifyDataSetChanged, but setGroups,
 * setCurrentHolePlayIndex and setPlayers do not, so callers must refresh the list after using
 * them.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.bean.openball.BallScoreGroup;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.HoleTeeBean;
import com.evlalin.golf.bean.openball.Point;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态显示成绩
 */
public class RecordResultAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> {

    /**
     * Called from the tap handler of normal hole rows with no null check, so it must be set before
     * such a row can be tapped.
     */
    private ItemClickListener mListener;//定义接口变量
    private List<GolfPlayerBean> players = new ArrayList<>();
    private ArrayList<BallScoreGroup> groups;
    /**
     * onBindViewHolder reads split(",") positions 0 to 3, so the string needs at least four
     * comma-separated parts; only the value "1" turns a feature on.
     */
    private String recordType = "";//1,1,1,1    第一个:序号，第二个:PK分，第三个:推杆，第四个：分组
    private ArrayList<HoleBean> holeAndTeeList;
    /**
     * Compared as text with each record's index, and the matching hole row gets the green circle.
     */
    private int openHoleIndex;
    private Context mContext;
    /**
     * Each element holds a "hole" value and a "scores" array of objects with "playerName" and
     * "currentScore"; while this is null, setPKValue leaves the PK cell untouched.
     */
    private JSONArray pkScores;
    /**
     * Only the row whose index text equals this value shows the temporary order from
     * playIndexArray, and only while that hole has no recorded dif.
     */
    private int currentHoleIndex;
    /**
     * Entries are matched to players by "userName", and their "playIndex" text is shown; size() is
     * called on it without a null check when the current hole row is bound.
     */
    private JSONArray playIndexArray;//当前洞临时使用的序号数组

    /**
     * The list is stored as the inherited _data, and onBindViewHolder casts each of its elements
     * to HoleRecordBean.
     */
    public RecordResultAdapter(Context con, List<GolfPlayerBean> player, List list, String recordType) {
        players = player;
        this.recordType = recordType;
        this._data = list;
        mContext = con;
    }

    public void setItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Read by getGroupIndex during binding; nothing is redrawn until the caller refreshes the
     * adapter.
     */
    public void setGroups(ArrayList<BallScoreGroup> groups) {
        this.groups = groups;
    }

    public void setHoleAndTeeList(ArrayList<HoleBean> holeAndTeeList) {
        this.holeAndTeeList = holeAndTeeList;
        notifyDataSetChanged();
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
        notifyDataSetChanged();
    }

    public void setOpenHoleIndex(int openHoleIndex) {
        this.openHoleIndex = openHoleIndex;
        notifyDataSetChanged();
    }

    public void setPkScores(JSONArray pkScores) {
        this.pkScores = pkScores;
        notifyDataSetChanged();
    }

    /**
     * Stores the current hole and its order array without redrawing, so the new order appears only
     * on the next bind.
     */
    public void setCurrentHolePlayIndex(int currentindex, JSONArray playIndexArray) {
        currentHoleIndex = currentindex;
        this.playIndexArray = playIndexArray;
    }

    /**
     * Changes the number of cells per row, but takes effect only when rows are bound again.
     */
    public void setPlayers(List<GolfPlayerBean> players) {
        this.players = players;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder layout serves every row; summary and hole rows differ only in what
        // onBindViewHolder sets.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // _data elements must be HoleRecordBean, or this cast fails.
        final RecordHolder holder = (RecordHolder) viewHolder;
        final HoleRecordBean holeRecord = (HoleRecordBean) _data.get(position);
        // Summary rows are told apart only by their display name.
        if ("OUT".equals(holeRecord.getName()) || "IN".equals(holeRecord.getName()) || "TOT".equals(holeRecord.getName()) || "8421".equals(holeRecord.getName())) {
            holder.mTvHoleName.setBackground(null);
            // Summary labels are 58dp wide and hole labels 34dp wide; both branches set the width
            // because holders are recycled between row types.
            holder.mTvHoleName.getLayoutParams().width = CommonTool.dip2px(SysApp.getInstance(), 58);
            holder.mTvHoleName.setTextColor(Color.parseColor("#5C5C5C"));
            // A fresh listener is set on every bind so a recycled holder never keeps a hole row's
            // callback; here a tap is only debounced.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {  // 防止重复点击
                        return;
                    }
                }
            });
        } else {
            // The open hole is drawn white on green and every other hole black on a white circle.
            if(holeRecord.getIndex().equals(openHoleIndex+"")){
                holder.mTvHoleName.setBackgroundResource(R.drawable.shap_circles_green);
                holder.mTvHoleName.setTextColor(Color.parseColor("#ffffff"));
            }else {
                holder.mTvHoleName.setBackgroundResource(R.drawable.shape_circles_white1);
                holder.mTvHoleName.setTextColor(Color.parseColor("#000000"));
            }
            holder.mTvHoleName.getLayoutParams().width = CommonTool.dip2px(SysApp.getInstance(), 34);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {  // 防止重复点击
                        return;
                    }
                    // getIndex must hold an integer, because it is parsed here to give the
                    // callback its hole number.
                    mListener.onItemClick(Integer.parseInt(holeRecord.getIndex()));
                }
            });
        }
        if ("8421".equals(holeRecord.getName())) {
            holder.mTvPar.setVisibility(View.GONE);
        } else {
            holder.mTvPar.setVisibility(View.VISIBLE);
        }
        holder.mTvHoleName.setText(holeRecord.getName());
        holder.mTvPar.setText(holeRecord.getPar() + "");

        // A recycled holder still holds the previous row's player cells, so they are cleared
        // before new ones are added.
        holder.players.removeAllViews();
        // Every player cell in the row is added with this same full-width, 60dp-high parameter
        // object.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonTool.dip2px(mContext, 60));

        // A row counts as scored when it has at least one score or a non-null points list;
        // otherwise the else branch shows yardages.
        if ((holeRecord.getScores() != null && holeRecord.getScores().size() > 0) || holeRecord.getPoints() != null) {
            for (int index = 0; index < players.size(); index++) {
                // Cells are inflated anew for each player on every bind, in the order of the
                // players list.
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.list_cell_record_player, null, false);
                TextView playerTotal = view1.findViewById(R.id.playerTotal);
                TextView playerPutt = view1.findViewById(R.id.playerputter);
                TextView playerDif = view1.findViewById(R.id.playerdif);
                TextView playIndex = view1.findViewById(R.id.playIndex);
                TextView playerPkScore = view1.findViewById(R.id.playerpkscore);

                TextView topLine = view1.findViewById(R.id.topLine);
                TextView leftLine = view1.findViewById(R.id.leftLine);
                TextView bottomLine = view1.findViewById(R.id.bottomLine);
                TextView rightLine = view1.findViewById(R.id.rightLine);
                TextView leftLine2 = view1.findViewById(R.id.leftLine2);
                if ("OUT".equals(holeRecord.getName()) || "IN".equals(holeRecord.getName()) || "TOT".equals(holeRecord.getName()) || "8421".equals(holeRecord.getName())) {
                    view1.setBackgroundResource(R.drawable.js_score_tot);
                } else {
                    view1.setBackgroundResource(R.drawable.js_score);
                }
                // On the 8421 row the total text is hidden and the player's points are written
                // into the dif cell.
                if ("8421".equals(holeRecord.getName())) {
                    playerTotal.setVisibility(View.GONE);
                    setPlayer8421Value(playerDif, players.get(index).getUserName(), holeRecord);
                }

                if (holeRecord.getScores() != null && holeRecord.getScores().size() > 0) {
                    setToatalValue(playerDif, players.get(index).getUserName(), holeRecord.getScores());
                    // Flag 2 turns on putter counts and flag 1 turns on PK scores; for a hole row
                    // the PK lookup uses the row's index.
                    if ("1".equals(recordType.split(",")[2])) {
                        setPutterValue(playerPutt, players.get(index).getUserName(), holeRecord.getScores());
                    }
                    if ("1".equals(recordType.split(",")[1])) {
                        setPKValue(playerPkScore, players.get(index).getUserName(), holeRecord.getIndex());
                    }
                    // Summary rows hide the play index and show the stroke total, and the PK cell
                    // is recomputed as a sum over the OUT, IN or TOT range.
                    if ("OUT".equals(holeRecord.getName()) || "IN".equals(holeRecord.getName()) || "TOT".equals(holeRecord.getName()) || "8421".equals(holeRecord.getName())) {
                        playIndex.setText("");
                        playIndex.setVisibility(View.GONE);
                        setPlayerToatalValue(playerTotal, players.get(index).getUserName(), holeRecord.getScores());
                        if ("1".equals(recordType.split(",")[1])) {
                            if ("OUT".equals(holeRecord.getName())) {
                                setPKValue(playerPkScore, players.get(index).getUserName(), "OUT");
                            } else if ("IN".equals(holeRecord.getName())) {
                                setPKValue(playerPkScore, players.get(index).getUserName(), "IN");
                            } else if ("TOT".equals(holeRecord.getName())) {
                                setPKValue(playerPkScore, players.get(index).getUserName(), "TOT");
                            }
                        }
                    } else {
                        // Only the first score's dif decides whether the hole counts as played; a
                        // blank dif means no strokes yet, so an order number is shown instead of
                        // the recorded index.
                        if (!"".equals(holeRecord.getScores().get(0).getDif())) {
                            // With a single player no order number is shown.
                            if (players.size() > 1) {
                                setPlayerIndexValue(playIndex, players.get(index).getUserName(), holeRecord.getScores());
                                playIndex.setVisibility(View.VISIBLE);
                            } else {
                                playIndex.setVisibility(View.GONE);
                            }
                        } else {
                            // On the current unplayed hole the order comes from playIndexArray by
                            // user name; when that array is empty the list position is used, so
                            // the third player shows "3".
                            if ((currentHoleIndex + "").equals(holeRecord.getIndex())) {
                                if (playIndexArray.size() != 0) {
                                    if (players.size() > 1) {
                                        for (int i = 0; i < playIndexArray.size(); i++) {
                                            if (players.get(index).getUserName().equals(playIndexArray.getJSONObject(i).getString("userName"))) {
                                                playIndex.setText(playIndexArray.getJSONObject(i).getString("playIndex"));
                                                playIndex.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        playIndex.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (players.size() > 1) {
                                        playIndex.setText((index + 1) + "");
                                        playIndex.setVisibility(View.VISIBLE);
                                    } else {
                                        playIndex.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                playIndex.setText("");
                                playIndex.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The dif background is cleared first; type 2 then gets one marker image and
                    // type 1 the other, and any other type gets no marker.
                    playerDif.setBackground(null);
                    if (getScoreType(players.get(index).getUserName(), holeRecord.getScores()) == 2) {
                        playerDif.setBackgroundResource(R.drawable.bg_bird_bmp);
                    } else if (getScoreType(players.get(index).getUserName(), holeRecord.getScores()) == 1) {
                        playerDif.setBackgroundResource(R.drawable.bg_ying_bmp);
                    }
                }

                // Flag 0 is checked last and overrides every earlier visibility choice for the
                // play index, even when its text is empty.
                if ("1".equals(recordType.split(",")[0])) {
                    playIndex.setVisibility(View.VISIBLE);
                } else {
                    playIndex.setVisibility(View.GONE);
                }
                // The && evaluates left to right, so the row index is parsed only when flag 3 is
                // "1". Groups 1, 2 and 3 each draw a top and a left line in their own color.
                if ("1".equals(recordType.split(",")[3]) && getGroupIndex(Integer.parseInt(holeRecord.getIndex()), players.get(index).getUserName()) == 1) {
                    topLine.setVisibility(View.VISIBLE);
                    leftLine.setVisibility(View.VISIBLE);
                    topLine.setBackgroundResource(R.color.single_tech_text_red);
                    leftLine.setBackgroundResource(R.color.single_tech_text_red);
                    bottomLine.setVisibility(View.GONE);
                    rightLine.setVisibility(View.GONE);
                    leftLine2.setVisibility(View.GONE);
                } else if ("1".equals(recordType.split(",")[3]) && getGroupIndex(Integer.parseInt(holeRecord.getIndex()), players.get(index).getUserName()) == 2) {
                    topLine.setVisibility(View.VISIBLE);
                    leftLine.setVisibility(View.VISIBLE);
                    topLine.setBackgroundResource(R.color.blue_light);
                    leftLine.setBackgroundResource(R.color.blue_light);
                    bottomLine.setVisibility(View.GONE);
                    rightLine.setVisibility(View.GONE);
                    leftLine2.setVisibility(View.GONE);
                } else if ("1".equals(recordType.split(",")[3]) && getGroupIndex(Integer.parseInt(holeRecord.getIndex()), players.get(index).getUserName()) == 3) {
                    topLine.setVisibility(View.VISIBLE);
                    leftLine.setVisibility(View.VISIBLE);
                    topLine.setBackgroundResource(R.color.main_green);
                    leftLine.setBackgroundResource(R.color.main_green);
                    bottomLine.setVisibility(View.GONE);
                    rightLine.setVisibility(View.GONE);
                    leftLine2.setVisibility(View.GONE);
                } else {
                    topLine.setVisibility(View.GONE);
                    leftLine.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    rightLine.setVisibility(View.GONE);
                    leftLine2.setVisibility(View.GONE);
                }

                holder.players.addView(view1, lp);
            }
        } else {
            // This row has no scores, so each cell shows only the player's tee yardage in light
            // grey, with putt and total cleared.
            if (players != null) {
                for (int index = 0; index < players.size(); index++) {
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.list_cell_record_player, null, false);
                    TextView playerTotal = view1.findViewById(R.id.playerTotal);
                    TextView playerPutt = view1.findViewById(R.id.playerputter);
                    TextView playerDif = view1.findViewById(R.id.playerdif);
                    TextView playIndex = view1.findViewById(R.id.playIndex);

                    TextView topLine = view1.findViewById(R.id.topLine);
                    TextView leftLine = view1.findViewById(R.id.leftLine);
                    TextView bottomLine = view1.findViewById(R.id.bottomLine);
                    TextView rightLine = view1.findViewById(R.id.rightLine);
                    TextView leftLine2 = view1.findViewById(R.id.leftLine2);


                    // getPlayerYear returns 0 when no yardage is found, and 0 is shown as blank.
                    int year = getPlayerYear(holeRecord.getIndex(), players.get(index).getTeeCode());
                    playerDif.setText(year == 0 ? "" : year + "");
                    playerPutt.setText("");
                    playerTotal.setText("");
                    playerDif.setTextColor(Color.parseColor("#CACACF"));
                    playerDif.setBackground(null);
                    playerDif.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


                     // Same group borders as the scored branch, except that group 1 uses a
                     // different red resource.
                     if ("1".equals(recordType.split(",")[3]) && getGroupIndex(Integer.parseInt(holeRecord.getIndex()), players.get(index).getUserName()) == 1) {
                        topLine.setVisibility(View.VISIBLE);
                        leftLine.setVisibility(View.VISIBLE);
                        topLine.setBackgroundResource(R.color.tee_red_normal);
                        leftLine.setBackgroundResource(R.color.tee_red_normal);
                        bottomLine.setVisibility(View.GONE);
                        rightLine.setVisibility(View.GONE);
                        leftLine2.setVisibility(View.GONE);
                    } else if ("1".equals(recordType.split(",")[3]) && getGroupIndex(Integer.parseInt(holeRecord.getIndex()), players.get(index).getUserName()) == 2) {
                        topLine.setVisibility(View.VISIBLE);
                        leftLine.setVisibility(View.VISIBLE);
                        topLine.setBackgroundResource(R.color.blue_light);
                        leftLine.setBackgroundResource(R.color.blue_light);
                        bottomLine.setVisibility(View.GONE);
                        rightLine.setVisibility(View.GONE);
                        leftLine2.setVisibility(View.GONE);
                    } else if ("1".equals(recordType.split(",")[3]) && getGroupIndex(Integer.parseInt(holeRecord.getIndex()), players.get(index).getUserName()) == 3) {
                        topLine.setVisibility(View.VISIBLE);
                        leftLine.setVisibility(View.VISIBLE);
                        topLine.setBackgroundResource(R.color.main_green);
                        leftLine.setBackgroundResource(R.color.main_green);
                        bottomLine.setVisibility(View.GONE);
                        rightLine.setVisibility(View.GONE);
                        leftLine2.setVisibility(View.GONE);
                    } else {
                        topLine.setVisibility(View.GONE);
                        leftLine.setVisibility(View.GONE);
                        bottomLine.setVisibility(View.GONE);
                        rightLine.setVisibility(View.GONE);
                        leftLine2.setVisibility(View.GONE);
                    }

                    // The cell is added before its play index is set; the later calls still apply
                    // because they act on the same view objects.
                    holder.players.addView(view1, lp);

                    // Same current-hole order logic as for unplayed scored rows, with the list
                    // position used when playIndexArray is empty.
                    if ((currentHoleIndex + "").equals(holeRecord.getIndex())) {
                        if (playIndexArray.size() != 0) {
                            if (players.size() > 1) {
                                for (int i = 0; i < playIndexArray.size(); i++) {
                                    if (players.get(index).getUserName().equals(playIndexArray.getJSONObject(i).getString("userName"))) {
                                        playIndex.setText(playIndexArray.getJSONObject(i).getString("playIndex"));
                                        playIndex.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                playIndex.setVisibility(View.GONE);
                            }
                        } else {
                            if (players.size() > 1) {
                                playIndex.setText((index + 1) + "");
                                playIndex.setVisibility(View.VISIBLE);
                            } else {
                                playIndex.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        playIndex.setText("");
                        playIndex.setVisibility(View.GONE);
                    }
                    // Flag 0 has the final say on play-index visibility here as well.
                    if ("1".equals(recordType.split(",")[0])) {
                        playIndex.setVisibility(View.VISIBLE);
                    } else {
                        playIndex.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 球员差杆值
     */
    public void setToatalValue(TextView textView, String userName, List<HoleRecordBean.Score> scores) {
        // The loop has no break, so if a user name appears twice, the last matching dif wins.
        String dif = "";
        for (int index = 0; index < scores.size(); index++) {
            if (scores.get(index).getUserName() != null && scores.get(index).getUserName().equals(userName)) {
                dif = scores.get(index).getDif();
            }
        }
        // A null dif is turned into an empty string so that the startsWith checks below cannot
        // fail.
        if (dif == null) {
            dif = "";
        }
        if ("".equals(dif)) {
            textView.setText("");
        } else {
            textView.setText(dif);
        }
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The color follows the sign of the dif text: "+2" is blue, "-1" is red, and "0" or blank
        // is dark grey.
        if (dif.startsWith("+")) {
            textView.setTextColor(Color.parseColor("#289AFE"));
        } else if (dif.startsWith("-")) {
            textView.setTextColor(Color.parseColor("#FF5454"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 球员推杆数
     */
    public void setPutterValue(TextView textView, String userName, List<HoleRecordBean.Score> scores) {
        String putter = "";
        // Only the first score whose user name matches is used.
        for (int index = 0; index < scores.size(); index++) {
            if (scores.get(index).getUserName() != null && scores.get(index).getUserName().equals(userName)) {
                putter = scores.get(index).getPutter();
                break;
            }
        }
        textView.setText(putter);
        // A value of "-1", a blank value or a missing one hides the putter cell rather than
        // showing a count.
        if (putter == null || "-1".equals(putter) || "".equals(putter)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 球员pks
     */
    public void setPKValue(TextView textView, String userName, String items) {
        // With no PK data the cell keeps whatever text it already has.
        if (pkScores == null) return;
        int score = 0;
        int toatlscore = 0;
        if ("OUT".equals(items)) {
            for (int i = 0; i < pkScores.size(); i++) {
                // OUT covers holes from the index of _data[0] to that of _data[8]: with indexes
                // "1" and "9", the scores of holes 1 to 9 are summed. This needs at least nine
                // rows and numeric indexes.
                HoleRecordBean hole1 = (HoleRecordBean) _data.get(0);
                HoleRecordBean hole2 = (HoleRecordBean) _data.get(8);
                if (pkScores.getJSONObject(i).getIntValue("hole") >= Integer.valueOf(hole1.getIndex())
                        && pkScores.getJSONObject(i).getIntValue("hole") <= Integer.valueOf(hole2.getIndex())) {
                    JSONArray pandesc = pkScores.getJSONObject(i).getJSONArray("scores");
                    for (int index = 0; index < pandesc.size(); index++) {
                        // Only the first entry for the player in each hole is added, and a null
                        // currentScore adds nothing.
                        if (pandesc.getJSONObject(index).getString("playerName") != null && pandesc.getJSONObject(index).getString("playerName").equals(userName)) {
                            if (pandesc.getJSONObject(index).getInteger("currentScore") != null) {
                                score = pandesc.getJSONObject(index).getInteger("currentScore");
                                toatlscore += score;
                            }
                            break;
                        }
                    }
                }
            }
        } else if ("IN".equals(items)) {
            for (int i = 0; i < pkScores.size(); i++) {
                // IN reads _data[10] and _data[18], so it needs at least nineteen rows; with
                // indexes "10" and "18", holes 10 to 18 are summed.
                HoleRecordBean hole1 = (HoleRecordBean) _data.get(10);
                HoleRecordBean hole2 = (HoleRecordBean) _data.get(18);
                if (pkScores.getJSONObject(i).getIntValue("hole") >= Integer.valueOf(hole1.getIndex())
                        && pkScores.getJSONObject(i).getIntValue("hole") <= Integer.valueOf(hole2.getIndex())) {
                    JSONArray pandesc = pkScores.getJSONObject(i).getJSONArray("scores");
                    for (int index = 0; index < pandesc.size(); index++) {
                        if (pandesc.getJSONObject(index).getString("playerName") != null && pandesc.getJSONObject(index).getString("playerName").equals(userName)) {
                            if (pandesc.getJSONObject(index).getInteger("currentScore") != null) {
                                score = pandesc.getJSONObject(index).getInteger("currentScore");
                                toatlscore += score;
                            }
                            break;
                        }
                    }
                }
            }
        } else if ("TOT".equals(items)) {
            // TOT adds the player's score from every hole in pkScores, with no range check.
            for (int i = 0; i < pkScores.size(); i++) {
                JSONArray pandesc = pkScores.getJSONObject(i).getJSONArray("scores");
                for (int index = 0; index < pandesc.size(); index++) {
                    if (pandesc.getJSONObject(index).getString("playerName") != null && pandesc.getJSONObject(index).getString("playerName").equals(userName)) {
                        if (pandesc.getJSONObject(index).getInteger("currentScore") != null) {
                            score = pandesc.getJSONObject(index).getInteger("currentScore");
                            toatlscore += score;
                        }
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < pkScores.size(); i++) {

                // A single hole matches by its "hole" text, and the first matching player's
                // currentScore is shown as it is, returning at once.
                if (pkScores.getJSONObject(i).getString("hole").equals(items)) {
                    JSONArray pandesc = pkScores.getJSONObject(i).getJSONArray("scores");
                    for (int index = 0; index < pandesc.size(); index++) {
                        if (pandesc.getJSONObject(index).getString("playerName") != null && pandesc.getJSONObject(index).getString("playerName").equals(userName)) {
                            textView.setText(pandesc.getJSONObject(index).getString("currentScore"));
                            return;
                        }
                    }
                }
            }
        }
        // Summary rows show the sum even when it is 0; a hole with no matching entry shows blank.
        if ("OUT".equals(items) || "IN".equals(items) || "TOT".equals(items)) {
            textView.setText(toatlscore + "");
        } else {
            textView.setText("");
        }
    }

    /**
     * 球员杆数
     */
    public void setPlayerToatalValue(TextView textView, String userName, List<HoleRecordBean.Score> scores) {
        // A player with no matching score entry shows "0".
        int total = 0;
        for (int index = 0; index < scores.size(); index++) {
            if (scores.get(index).getUserName() != null && scores.get(index).getUserName().equals(userName)) {
                total = scores.get(index).getTotal();
                break;
            }
        }
        textView.setText(total + "");
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 8421赛分数
     */
    public void setPlayer8421Value(TextView textView, String userName, HoleRecordBean holeRecord) {
        // The 8421 value is written only when a matching user name is found; otherwise the cell
        // keeps its earlier text.
        if (holeRecord.getPoints() == null) return;
        for (int i = 0; i < holeRecord.getPoints().size(); i++) {
            if (holeRecord.getPoints().get(i).getUserName() != null && holeRecord.getPoints().get(i).getUserName().equals(userName)) {
                textView.setText(holeRecord.getPoints().get(i).getScore());
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return;
            }
        }
    }

    /**
     * 球员球洞序号
     */
    public void setPlayerIndexValue(TextView textView, String userName, List<HoleRecordBean.Score> scores) {
        // The first matching entry's index is shown, and a value of 0 or less leaves the cell
        // blank.
        int index = 0;
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).getUserName() != null && scores.get(i).getUserName().equals(userName)) {
                index = scores.get(i).getIndex();
                break;
            }
        }
        if (index > 0) {
            textView.setText(index + "");
        } else {
            textView.setText("");
        }
    }

    /**
     * Returns the type of the first score entry matching the player, or 0 when none matches;
     * onBindViewHolder gives types 1 and 2 their own dif backgrounds.
     */
    public int getScoreType(String playerName, List<HoleRecordBean.Score> scores) {
        int type = 0;
        for (int index = 0; index < scores.size(); index++) {
            if (scores.get(index).getUserName() != null && scores.get(index).getUserName().equals(playerName)) {
                type = scores.get(index).getType();
                break;
            }
        }
        return type;
    }

    /**
     * 获取球员所用发球台在该洞的码数
     */
    public int getPlayerYear(String holeIndex, Integer teeCode) {
        // Finds the hole whose index text matches, then returns the yard of the first tee with the
        // player's tee code; it returns 0 if the list is unset, the hole or tee is missing, or the
        // tee list is null.
        if (holeAndTeeList != null) {
            for (int i = 0; i < holeAndTeeList.size(); i++) {
                HoleBean holeBean = holeAndTeeList.get(i);
                if (holeIndex.equals(holeBean.getIndex() + "")) {
                    List<HoleTeeBean> tees = holeBean.getTees();
                    if (tees != null) {
                        for (HoleTeeBean bean : tees) {
                            if (teeCode == bean.getTeeCode()) {
                                return bean.getYard();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns 1, 2 or 3 from the first group entry that matches the player name and hole with one
     * of those indexes; entries with any other group index are skipped, and 0 means no border.
     */
    public int getGroupIndex(int holeIndex, String playerName) {
        if (groups != null && groups.size() > 0) {
            for (BallScoreGroup group : groups) {
                if (playerName.equals(group.getPlayerName()) && group.getHole() == holeIndex && group.getGroupIndex() == 1) {
                    return 1;
                } else if (playerName.equals(group.getPlayerName()) && group.getHole() == holeIndex && group.getGroupIndex() == 2) {
                    return 2;
                } else if (playerName.equals(group.getPlayerName()) && group.getHole() == holeIndex && group.getGroupIndex() == 3) {
                    return 3;
                }
            }
        }
        return 0;
    }

    /**
     * 判断某洞是否录过杆数
     */
    public boolean checkHoleRecord(int hole) {
        // The first pass sets the flag false as soon as any row with an index other than "-1" has
        // a non-empty score list; if none does, the method returns true for every hole.
        boolean flag = true;
        for (int i = 0; i < _data.size(); i++) {
            HoleRecordBean holeRecord = (HoleRecordBean) _data.get(i);
            if (holeRecord.getScores() == null) continue;
            if ("-1".equals(holeRecord.getIndex())) continue;
            if (holeRecord.getScores().size() == 0) continue;
            flag = false;
        }
        if (!flag) {
            // Once some hole is scored, the answer is whether this hole's list is non-empty. With
            // only hole 1 scored, hole 1 gives true and hole 2 gives false, and a hole number with
            // no row also gives false.
            for (int i = 0; i < _data.size(); i++) {
                HoleRecordBean holeRecord = (HoleRecordBean) _data.get(i);
                if (holeRecord.getIndex().equals(hole + "")) {
                    if (holeRecord.getScores().size() == 0) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Receives the tapped hole's index, parsed from its record, and never a summary row.
     */
    public interface ItemClickListener {
        void onItemClick(int holeIndex);
    }
}
