/*
 * Feeds a sticky-header RecyclerView showing a PK result table in which each row holds one cell
 * per player. Rows are JSON objects in _data, and their "type" field picks the view type and
 * layout. Per-player values come from the row's own scores array or from the inTotal, pot and
 * adjustScore arrays set by the owner, matched to players by comparing userName with playerName.
 * Binding rebuilds each row's cells from players, with column widths derived from the player count
 * and the screen width. Taps either start a browser or detail activity directly or post messages
 * with what 1, 2 or 3 to the supplied Handler, whose owner does the rest.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.InMatchDetailActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.CommonTool;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class PkResultAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    /**
     * Column order for every row and header: each element supplies userName for score lookup, plus
     * nickName and logo for header cells.
     */
    private JSONArray players = new JSONArray();
    /**
     * Per-player totals as playerName/score entries, shown in inTotal rows and read again when a
     * cell is tapped.
     */
    private JSONArray inTotal = new JSONArray();
    /**
     * Per-player pot values in the same playerName/score shape, read by pot rows.
     */
    private JSONArray pot = new JSONArray();
    /**
     * Per-player adjustments as playerName/adjustScore entries, read by adjust-score rows; the
     * owner can read them back through getAdjustScoreArr.
     */
    private JSONArray adjustScore = new JSONArray();

    /**
     * Receives the what=1, 2 and 3 messages built in the click listeners below.
     */
    private Handler handler;
    private Context context;
    private View headerView;
    /**
     * Ball id passed on to the new-version detail page address and to InMatchDetailActivity.
     */
    private long ballId;

    public PkResultAdapter(Context context, long ballId, Handler handler) {
        this.handler = handler;
        this.ballId = ballId;
        this.context = context;
    }

    /**
     * Replaces the inherited _data without notifying the view, so the caller has to trigger the
     * refresh. Every element must be a JSONObject, because the type and header lookups cast it.
     */
    public void setList(List list) {
        this._data = list;
    }

    /**
     * Setters store the given arrays as they are; getScore and getAdjustScore return "" when
     * handed a null array.
     */
    public void setPlayers(JSONArray players) {
        this.players = players;
    }

    public void setInTotal(JSONArray inTotal) {
        this.inTotal = inTotal;
    }

    public JSONArray getInTotal() {
        return inTotal;
    }

    public JSONArray getPlayers() {
        return players;
    }

    public JSONArray getAdjustScoreArr() {
        return this.adjustScore;
    }

    public void setPot(JSONArray pot) {
        this.pot = pot;
    }

    public void setAdjustScore(JSONArray adjustScore) {
        this.adjustScore = adjustScore;
    }

    /**
     * Maps the row's type string to a view type: inTotal 1, pot 2, outTotal 3, inHeader or
     * outHeader 4, adjustScore 5. Anything else, including a missing type, is 0, a plain match
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        JSONObject data = (JSONObject) _data.get(position);
        if ("inTotal".equals(data.getString("type"))) {
            return 1;
        } else if ("pot".equals(data.getString("type"))) {
            return 2;
        } else if ("outTotal".equals(data.getString("type"))) {
            return 3;
        } else if ("outHeader".equals(data.getString("type")) || "inHeader".equals(data.getString("type"))) {
            return 4;
        } else if ("adjustScore".equals(data.getString("type"))) {
            return 5;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2, 5 and the fallback, which covers inTotal type 1, all share list_pk_footer and
        // ContentFootHolder. onBindViewHolder tells them apart by type, not by layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pk_item, parent, false);
            return new ContentHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pk_footer, parent, false);
            return new ContentFootHolder(view);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pk_out_footer, parent, false);
            return new ContentFootHolder(view);

        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pk_list_header, parent, false);
            return new HeaderHolder(view);

        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pk_footer, parent, false);
            return new ContentFootHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_pk_footer, parent, false);
            return new ContentFootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch clears the row's container and inflates fresh cells, so a recycled holder
        // never keeps cells or background colors from its previous row.
        if (getItemViewType(position) == 0) {
            ContentHolder contentHolder = (ContentHolder) holder;
            final JSONObject jsonObject = ((JSONObject) _data.get(position));

            contentHolder.scores.removeAllViews();
            LinearLayout.LayoutParams playerParent;
            //列宽：超过4人时固定60dp，否则平分剩余屏幕宽度
            if (players.size() > 4) {
                playerParent = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // With four or fewer players the cells share the screen width minus
                // CommonTool.dip2px(context, 120). For a width of 1080 where that margin converts
                // to 360, three players get 240 each.
                WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                width = (width - CommonTool.dip2px(context, 120)) / players.size();
                playerParent = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // Cells follow players order, and each looks up its value in this row's own scores
            // array. Only even-indexed cells are shaded, so alternate columns stripe.
            if (players != null) {
                for (int i = 0; i < players.size(); i++) {
                    String userName = players.getJSONObject(i).getString("userName");
                    View layout = LayoutInflater.from(context).inflate(R.layout.view_pk_socre, null);
                    TextView score = (TextView) layout.findViewById(R.id.score);
                    score.setText(getScore(jsonObject.getJSONArray("scores"), userName));
                    contentHolder.scores.addView(layout, playerParent);
                    if (i % 2 == 0) {
                        layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    }
                }
            }

            // A tap has three outcomes. A row whose version is "new" opens CommonBrowserActivity
            // on a pkdetail page built from the logged-in user name, ballId and matchId. An older
            // row with a non-empty pkUrl18 opens that address, with pkUrlAll as an extra.
            // Otherwise the handler gets what=1, with matchId as obj and pkUrlAll in its data
            // bundle.
            contentHolder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("new".equals(jsonObject.getString("version"))) {
                        Intent intent = new Intent(context, CommonBrowserActivity.class);
                        String url = "https://app.example/golf/app/#/pkdetail/" +
                                SysModel.getUserInfo().getUserName() + "/" + ballId + "/"
                                + jsonObject.getString("matchId") + "?version=new";
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } else {
                        if (jsonObject.getString("pkUrl18") != null
                                && !"".equals(jsonObject.getString("pkUrl18"))) {
                            Intent intent = new Intent(context, CommonBrowserActivity.class);
                            intent.putExtra("url", jsonObject.getString("pkUrl18"));
                            intent.putExtra("pkUrlAll", jsonObject.getString("pkUrlAll"));
                            context.startActivity(intent);
                        } else {
                            String matchId = jsonObject.getString("matchId");
                            Message message = new Message();
                            Bundle data = new Bundle();
                            data.putString("pkUrlAll", jsonObject.getString("pkUrlAll"));
                            message.what = 1;
                            message.obj = matchId;
                            message.setData(data);
                            handler.sendMessage(message);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == 2) {
            // Pot rows read each player's value from pot and set both shades explicitly.
            ContentFootHolder contentHolder = (ContentFootHolder) holder;
            contentHolder.scores.removeAllViews();
            if (players != null) {
                LinearLayout.LayoutParams playerParent;
                if (players.size() > 4) {
                    playerParent = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    width = (width - CommonTool.dip2px(context, 120)) / players.size();
                    playerParent = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                for (int i = 0; i < players.size(); i++) {
                    String userName = players.getJSONObject(i).getString("userName");
                    String sc = getScore(pot, userName);
                    View layout = LayoutInflater.from(context).inflate(R.layout.view_pk_socre, null);
                    TextView score = (TextView) layout.findViewById(R.id.score);
                    score.setText(sc);

                    contentHolder.scores.addView(layout, playerParent);
                    if (i % 2 == 0) {
                        layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    } else {
                        layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        } else if (getItemViewType(position) == 3) {
            // Out-total rows bind no values; their content view only posts what=2 to the handler.
            ContentFootHolder contentHolder = (ContentFootHolder) holder;
            contentHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            });
        } else if (getItemViewType(position) == 4) {
            // Inline header rows rebuild one cell per player from nickName and a circle-cropped
            // logo, falling back to ic_logo when loading fails.
            HeaderHolder contentHolder = (HeaderHolder) holder;
            if (players != null) {
                contentHolder.players.removeAllViews();
                LinearLayout.LayoutParams playerParent;
                if (players.size() > 4) {
                    playerParent = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    width = (width - CommonTool.dip2px(context, 120)) / players.size();
                    playerParent = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                for (int i = 0; i < players.size(); i++) {
                    String nickName = players.getJSONObject(i).getString("nickName");
                    View layout = LayoutInflater.from(context).inflate(R.layout.view_pk_player, null);
                    TextView score = (TextView) layout.findViewById(R.id.nickName);
                    ImageView logo = (ImageView) layout.findViewById(R.id.logo);
                    score.setText(nickName);

                    // Glide is given the application instance instead of this adapter's context,
                    // so the load follows the application lifecycle rather than an activity's.
                    Glide.with(SysApp.getInstance())
                            .load(players.getJSONObject(i).getString("logo"))
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_logo)
                                    .circleCrop())
                            .into(logo);

                    contentHolder.players.addView(layout, playerParent);
                    if (i % 2 == 0) {
                        layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    } else {
                        layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        } else if (getItemViewType(position) == 5) {
            // Adjust-score rows format values with getAdjustScore, so large values are scaled
            // without a suffix; every cell posts what=3 when tapped.
            ContentFootHolder contentHolder = (ContentFootHolder) holder;
            contentHolder.scores.removeAllViews();
            if (players != null) {
                LinearLayout.LayoutParams playerParent;
                if (players.size() > 4) {
                    playerParent = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    width = (width - CommonTool.dip2px(context, 120)) / players.size();
                    playerParent = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                for (int i = 0; i < players.size(); i++) {
                    String userName = players.getJSONObject(i).getString("userName");
                    String sc = getAdjustScore(adjustScore, userName);
                    View layout = LayoutInflater.from(context).inflate(R.layout.view_pk_socre, null);
                    TextView score = (TextView) layout.findViewById(R.id.score);
                    score.setText(sc);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    });

                    contentHolder.scores.addView(layout, playerParent);
                    if (i % 2 == 0) {
                        layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    } else {
                        layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        } else {
            // In practice this branch serves inTotal rows (type 1), since every other type has its
            // own branch. Values come from inTotal, and each cell shows its viewBtn.
            ContentFootHolder contentHolder = (ContentFootHolder) holder;
            contentHolder.scores.removeAllViews();
            if (players != null) {
                LinearLayout.LayoutParams playerParent;
                if (players.size() > 4) {
                    playerParent = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    width = (width - CommonTool.dip2px(context, 120)) / players.size();
                    playerParent = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                for (int i = 0; i < players.size(); i++) {
                    String userName = players.getJSONObject(i).getString("userName");
                    String sc = getScore(inTotal, userName);
                    View layout = LayoutInflater.from(context).inflate(R.layout.view_pk_socre, null);
                    TextView score = (TextView) layout.findViewById(R.id.score);
                    layout.findViewById(R.id.viewBtn).setVisibility(View.VISIBLE);
                    score.setText(sc);
                    // Color follows the formatted text: a leading minus is red, exactly "0" is
                    // gray, and anything else is blue, including the empty string returned for a
                    // player missing from inTotal.
                    if (sc.startsWith("-")) {
                        score.setTextColor(Color.parseColor("#FF5454"));
                    } else if (sc.equals("0")) {
                        score.setTextColor(Color.parseColor("#646464"));
                    } else {
                        score.setTextColor(Color.parseColor("#289AFE"));
                    }

                    // The loop index is captured so the listener reads the tapped player's
                    // userName and nickName when clicked. The total is recomputed from inTotal at
                    // that moment instead of reusing sc.
                    final int pos = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //查看
                            String sc = getScore(inTotal, players.getJSONObject(pos).getString("userName"));

                            // InMatchDetailActivity receives the player's names, ballId, the total
                            // both raw and behind a 合计 label, and a title ending in 场内比赛汇总.
                            Intent intent = new Intent(context, InMatchDetailActivity.class);

                            intent.putExtra("title", players.getJSONObject(pos).getString("nickName") + "场内比赛汇总");
                            intent.putExtra("ballId", ballId);
                            intent.putExtra("playerName", players.getJSONObject(pos).getString("userName"));
                            intent.putExtra("nickName", players.getJSONObject(pos).getString("nickName"));
                            intent.putExtra("summation", "合计 " + sc);
                            intent.putExtra("score", sc);
                            context.startActivity(intent);

                        }
                    });

                    contentHolder.scores.addView(layout, playerParent);
                }
            }
        }

    }

    /**
     * Rows of type in, inTotal and pot share header id 1, and all others get id 0. The
     * sticky-header library draws one header per run of adjacent rows with equal ids, so that
     * section gets its own pinned header.
     */
    @Override
    public long getHeaderId(int position) {
        JSONObject data = (JSONObject) _data.get(position);
        if ("in".equals(data.getString("type"))
                || "inTotal".equals(data.getString("type"))
                || "pot".equals(data.getString("type"))) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_pk_list_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder contentHolder = (HeaderHolder) holder;
        if (players != null) {
            LinearLayout.LayoutParams playerParent = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < players.size(); i++) {
                String nickName = players.getJSONObject(i).getString("nickName");
                View layout = LayoutInflater.from(context).inflate(R.layout.view_pk_player, null);
                TextView score = (TextView) layout.findViewById(R.id.nickName);
                ImageView logo = (ImageView) layout.findViewById(R.id.logo);
                score.setText(nickName);

                Glide.with(SysApp.getInstance())
                        .load(players.getJSONObject(i).getString("logo"))
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_logo)
                                .circleCrop())
                        .into(logo);
                contentHolder.players.addView(layout, playerParent);
                if (i % 2 == 0) {
                    layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
                } else {
                    layout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

        }

    }

    /**
     * Holder for plain match rows: body takes the click, and scores holds the per-player cells.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        View body;
        LinearLayout scores;

        public ContentHolder(View view) {
            super(view);
            scores = (LinearLayout) view.findViewById(R.id.scores);
            body = view.findViewById(R.id.body);
        }
    }

    /**
     * Shared by pot, out-total, adjust-score and inTotal rows; content gets a listener only for
     * out-total rows.
     */
    class ContentFootHolder extends RecyclerView.ViewHolder {
        View content;
        LinearLayout scores;

        public ContentFootHolder(View view) {
            super(view);
            scores = (LinearLayout) view.findViewById(R.id.scores);
            content = view.findViewById(R.id.content);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout players;

        public HeaderHolder(View view) {
            super(view);
            players = (LinearLayout) view.findViewById(R.id.players);
        }
    }

    /**
     * Finds the first entry whose playerName equals userName and formats its score; no match
     * returns "". Values strictly between -10000 and 10000 keep up to two decimals, so 12.5 stays
     * "12.5" and 3.0 becomes "3". Other values are divided by 10000 and given at least one decimal
     * plus a w suffix, so 25000 gives "2.5w" and 10000 gives "1.0w".
     */
    public String getScore(JSONArray resultList, String userName) {
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormat df2 = new DecimalFormat("#.0#");
        if (resultList == null) {
            return "";

        }
        for (int i=0;i<resultList.size();i++){
            if (userName.equals(resultList.getJSONObject(i).getString("playerName"))){
                float sc = Float.parseFloat(resultList.getJSONObject(i).getString("score"));
                if (sc < 10000 && sc > -10000) {
                    return df.format(sc);
                } else {
                    sc = sc / 10000;
                    return df2.format(sc)+ "w";
                }
            }
        }

       return "";

    }

    /**
     * Same lookup and scaling as getScore, but it reads adjustScore and adds no w suffix, so 25000
     * shows as "2.5", the same text as an unscaled 2.5.
     */
    public String getAdjustScore(JSONArray resultList, String userName) {
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormat df2 = new DecimalFormat("#.0#");
        if (resultList == null) {
            return "";
        }
        for (int i=0;i<resultList.size();i++){
            if (userName.equals(resultList.getJSONObject(i).getString("playerName"))){
                float sc = Float.parseFloat(resultList.getJSONObject(i).getString("adjustScore"));
                if (sc < 10000 && sc > -10000) {
                    return df.format(sc);
                } else {
                    sc = sc / 10000;
                    return "" + df2.format(sc);
                }
            }
        }

       return "";

    }
}
