/*
 * Shows a golf match's PK results as a RecyclerView list with sticky section headers, turning each
 * JSONObject in the inherited _data list into a row kind chosen by its "type" field.
 * getItemViewType maps the type to a code, onCreateViewHolder picks a layout for that code, and
 * onBindViewHolder fills the row. getHeaderId splits rows into two groups so the sticky header
 * switches between the in-course and out-course labels. A tap either opens CommonBrowserActivity
 * directly or posts a Message to the constructor's Handler, whose what code (1, 2 or 3) tells the
 * owner which action to take. The pot array and potValue passed to setPot feed the pot row and the
 * total row.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DecimalFormat;

public class PkResultLeftAdapter extends AnimalsAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private JSONArray players = new JSONArray();

    private JSONArray inTotal = new JSONArray();

    /**
     * The total row sums the "score" of every entry, so each entry needs a numeric score.
     */
    private JSONArray pot = new JSONArray();

    private JSONArray adjustScore = new JSONArray();

    /**
     * Cap shown in the pot row label; null, empty or "999" means no cap suffix is shown.
     */
    private String potValue;

    /**
     * Receives what-coded messages for taps the adapter does not handle itself.
     */
    private Handler handler;

    private Context context;

    /**
     * Put into the new-version detail page address together with the user name and match id.
     */
    private long ballId;

    public PkResultLeftAdapter(Context context,long ballId,Handler handler) {
        this.handler = handler;
        this.context = context;
        this.ballId = ballId;
    }

    public void setPlayers(JSONArray players) {
        this.players = players;
    }

    public void setInTotal (JSONArray inTotal) {
        this.inTotal = inTotal;
    }

    public void setAdjustScore(JSONArray adjustScore) {
        this.adjustScore = adjustScore;
    }

    public void setPot(JSONArray pot,String potValue) {
        this.pot = pot;
        this.potValue = potValue;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes by type: inTotal 1, pot 2, outTotal 3, outHeader or inHeader 4, adjustScore 5; any
        // other type, "in" included, is a match row with code 0.
        JSONObject json = (JSONObject) _data.get(position);
        if ("inTotal".equals(json.getString("type"))) {
            return 1;
        }
        if ("pot".equals(json.getString("type"))) {
            return 2;
        }
        if ("outTotal".equals(json.getString("type"))) {
            return 3;
        }
        if ("outHeader".equals(json.getString("type"))
                || "inHeader".equals(json.getString("type"))) {
            return 4;
        }
        if ("adjustScore".equals(json.getString("type"))) {
            return 5;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 2 and 5 and the fallthrough (which is only reached by code 1) all inflate the pot
        // footer layout; only code 3 uses the out-course footer and only code 4 the header layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_pk_item_left, parent, false);
            return new ContentHolder(v);
        }
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_pk_footer_left, parent, false);
            return new ContentFootHolder(v);
        }
        if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_pk_out_footer, parent, false);
            return new ContentFootHolder(v);
        }
        if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_pk_list_header_left, parent, false);
            return new HeaderHolder(v);
        }
        if (viewType == 5) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_pk_footer_left, parent, false);
            return new ContentFootHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_pk_footer_left, parent, false);
        return new ContentFootHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            ContentHolder holder = (ContentHolder) viewHolder;
            final JSONObject jsonObject = (JSONObject) _data.get(position);
            holder.playMode.setText(jsonObject.getString("playMode"));
            String title = jsonObject.getString("title");
            Spannable spanOne = new SpannableString(title);
            StyleSpan styleSpanOne = new StyleSpan(Typeface.BOLD); //加粗
            // The \b sits before VS, and the bold span runs four characters from it: for "A\bVS B"
            // the index is 1, so characters 1 to 4 (\b, V, S and the space) become bold.
            if (title.indexOf("\bVS") >= 0) {
                spanOne.setSpan(styleSpanOne,title.indexOf("\bVS"), title.indexOf("\bVS") + 4,Spanned.SPAN_INCLUSIVE_INCLUSIVE );
            }
            holder.title.setText(spanOne);
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // New-version matches open the web detail page built from the current user
                    // name, ballId and matchId, and return before the pkUrl18 checks run.
                    if ("new".equals(jsonObject.getString("version"))) {
                        Intent intent = new Intent(context, CommonBrowserActivity.class);
                        intent.putExtra("url", "https://www.h5host.example/golf/app/#/pkdetail/" + SysModel.getUserInfo().getUserName() + "/" + ballId + "/" + jsonObject.getString("matchId")+"?version=new");
                        context.startActivity(intent);
                        return;
                    }

                    // With no pkUrl18, no activity is started; instead what 1 goes to the handler
                    // with the match id as obj and pkUrlAll in the data bundle.
                    if (jsonObject.getString("pkUrl18") == null || "".equals(jsonObject.getString("pkUrl18"))) {
                        String matchId = jsonObject.getString("matchId");
                        Message msg = new Message();
                        Bundle bundle = new Bundle();// 存放数据
                        bundle.putString("pkUrlAll", jsonObject.getString("pkUrlAll"));
                        msg.what = 1;
                        msg.obj = matchId;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        // Otherwise both URLs go to the browser activity as extras.
                        Intent intent = new Intent(context, CommonBrowserActivity.class);
                        intent.putExtra("url", jsonObject.getString("pkUrl18"));
                        intent.putExtra("pkUrlAll", jsonObject.getString("pkUrlAll"));
                        context.startActivity(intent);
                    }
                }
            });

        }
        else if(getItemViewType(position) == 2) {
            ContentFootHolder holder = (ContentFootHolder) viewHolder;
            // For example potValue "5" gives 捐锅(封顶5点), while null, empty or "999" gives just 捐锅.
            holder.playMode.setText("捐锅" + (potValue == null || "".equals(potValue) || "999".equals(potValue) ? "" : "(封顶" + potValue + "点)"));
            holder.content.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else if (getItemViewType(position) == 3) {
            ContentFootHolder holder = (ContentFootHolder) viewHolder;
            // The result text is cleared and the listener set again on every bind because holders
            // are recycled; a tap posts what 2 with no payload.
            holder.resultTv.setText("");
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            });
        }
        else if (getItemViewType(position) == 4) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            JSONObject jsonObject = (JSONObject) _data.get(position);
            // Header rows use the same labels as the sticky headers: inHeader gives 场内PK and
            // outHeader 场外PK.
            if ("inHeader".equals(jsonObject.getString("type"))) {
                holder.type.setText("场内PK");
            }
            else {
                holder.type.setText("场外PK");
            }
        }
        else if (getItemViewType(position) == 5) {
            ContentFootHolder holder = (ContentFootHolder) viewHolder;
            holder.playMode.setText("");
            SpannableStringBuilder style=new SpannableStringBuilder("手工记分\n点击记分");//设置文字
            // Second line is shown smaller and in blue
            ForegroundColorSpan blueSpan=new ForegroundColorSpan(Color.parseColor("#289AFE"));
            // The size is 12 in dip units because the second argument is true.
            AbsoluteSizeSpan one = new AbsoluteSizeSpan(12, true);
            // Indices 5 to 9 cover the four characters after the newline, which is at index 4, so
            // editing the text means moving these offsets; the NORMAL StyleSpan keeps that line
            // unbolded.
            style.setSpan(blueSpan,5,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(one,5,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.NORMAL),5,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.playMode.setText(style);
            holder.content.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    // A tap posts what 3 with no payload.
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            });
        } else {
            // Only code 1 (inTotal) rows reach this branch.
            ContentFootHolder holder = (ContentFootHolder) viewHolder;
            float adjust = 0f;
            // Sums every pot score and shows the negated sum: scores -3 and -1.5 give adjust -4.5
            // and the text 合计(捐锅，4.5), while a sum of exactly 0 shows only 合计.
            for (int i = 0; i < pot.size(); i++) {
                adjust = adjust + pot.getJSONObject(i).getFloat("score");
            }
            if (adjust == 0f) {
                holder.playMode.setText("合计");
            }
            else {
                // #.# keeps at most one decimal and drops it for whole numbers, so 4.0 prints as
                // 4.
                DecimalFormat df = new DecimalFormat("#.#");
                holder.playMode.setText("合计(捐锅，" + df.format(adjust * (-1)) +")");
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of type in, inTotal or pot share header id 1 and every other row gets 0; the sticky
        // header changes wherever adjacent ids differ.
        JSONObject json = (JSONObject) _data.get(position);
        if ("in".equals(json.getString("type")) || "inTotal".equals(json.getString("type")) || "pot".equals(json.getString("type"))) {
            return 1;
        }
        return 0;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_pk_list_header_left, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        JSONObject jsonObject = (JSONObject) _data.get(position);
        // The label is taken from the row at position: in or inTotal give 场内PK, and any other type
        // gives 场外PK.
        if ("in".equals(jsonObject.getString("type")) || "inTotal".equals(jsonObject.getString("type"))) {
            headerHolder.type.setText("场内PK");
        }
        else {
            headerHolder.type.setText("场外PK");
        }
    }

    /**
     * Views of a code 0 match row; body is the tap target that opens the match detail.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        TextView playMode;
        TextView title;
        View body;
        View lines;

        public ContentHolder(View itemView) {
            super(itemView);
            playMode = (TextView) itemView.findViewById(R.id.playMode);
            title = (TextView) itemView.findViewById(R.id.title);
            body = itemView.findViewById(R.id.body);
            lines = itemView.findViewById(R.id.lines);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView type;
        public HeaderHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.type);
        }
    }

    /**
     * Shared by codes 1, 2, 3 and 5 even though code 3 inflates a different layout, so each field
     * is looked up by id in whichever layout was inflated.
     */
    class ContentFootHolder extends RecyclerView.ViewHolder {
        TextView playMode;
        View content;
        TextView resultTv;
        public ContentFootHolder(View itemView) {
            super(itemView);
            playMode = (TextView) itemView.findViewById(R.id.playMode);
            content = itemView.findViewById(R.id.content);
            resultTv = (TextView) itemView.findViewById(R.id.resultTv);
        }
    }
}
