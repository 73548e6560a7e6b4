/*
 * Binds GolfBallsRound items from the base adapter's datas list into RecyclerView cards built from
 * list_item_balls_round, all of one view type. The ballsType given at construction decides which
 * optional sections each card shows and how the rule label is chosen. Each round's matchRule or
 * pointMode then picks the exact label. Every tappable area forwards the bound position to the one
 * onItemListener set through setOnItemListener. An empty course name or combination switches the
 * card to placeholder prompts.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.util.StringUtil;

public class BallsRoundAdapter extends BaseRecycleViewAdapter {
    private Context context;
    /**
     * Event kind fixed at construction. onBindViewHolder branches on 0, 1, 10, 2, and 3 or 5, and
     * any other value clears the rule label.
     */
    private int ballsType;
    /**
     * Only stored and returned by the getter and setter. Binding reads ballsType, not this field.
     */
    private String type;
    /**
     * Holds the most recently created holder, overwritten on each onCreateViewHolder call.
     */
    RecyclerView.ViewHolder viewHolder = null;
  private onItemListener onItemListener;

    public BallsRoundAdapter(Context context, int type) {
        this.context = context;
        this.ballsType = type ;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every card uses the same layout, so a single view type is reported for all positions.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(context).inflate(R.layout.list_item_balls_round, parent, false);
            // Inflating with the parent but attachToRoot false keeps the XML root's layout params
            // and leaves attaching to RecyclerView.
            viewHolder = new RoundViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Items from datas are cast to GolfBallsRound, so the list must hold only that type or
        // binding throws ClassCastException.
        GolfBallsRound cell = (GolfBallsRound) datas.get(position);
        RoundViewHolder roundHolder = (RoundViewHolder) holder;
        roundHolder.roundName.setText( cell.getRoundName());

        // Only an exactly empty course name shows the prompt and hides jgcd and ssqj. Both
        // branches set visibility because holders are reused across rows.
        if("".equals(cell.getCourseName())){
            roundHolder.courseName.setText("请设置球场");
            roundHolder.jgcd.setVisibility(View.GONE);
            roundHolder.ssqj.setVisibility(View.GONE);
        }else{
            roundHolder.courseName.setText(cell.getCourseName());
            roundHolder.jgcd.setVisibility(View.VISIBLE);
            roundHolder.ssqj.setVisibility(View.VISIBLE);
        }

        // dqconfig is hidden first and shown again only for ballsType 0 and 1, so a reused holder
        // never carries it over.
        roundHolder.dqconfig.setVisibility(View.GONE);
        if(ballsType == 0 ){
            roundHolder.dqconfig.setVisibility(View.VISIBLE);
        }else if(ballsType == 1){
            roundHolder.dqconfig.setVisibility(View.VISIBLE);
            // For ballsType 1 the matchRule string picks the label. Rule "1" hides ballsRoundPd,
            // while rules "0", "4", "2" and "5" show it.
            if("1".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("个人总杆之和");
                roundHolder.ballsRoundPd.setVisibility(View.GONE);
            }else if("0".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人4球最好成绩(仅记组合成绩)");
                roundHolder.ballsRoundPd.setVisibility(View.VISIBLE);
            }else if("4".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人4球最佳球位");
                roundHolder.ballsRoundPd.setVisibility(View.VISIBLE);
            }else if("2".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人2球");
                roundHolder.ballsRoundPd.setVisibility(View.VISIBLE);
            }else if("5".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人4球最好成绩(记个人成绩)");
                roundHolder.ballsRoundPd.setVisibility(View.VISIBLE);
            }
        }else if(ballsType == 10){//组合赛
            // The combination mode always hides ballsRoundZh and shows ballsRoundPd. It maps the
            // same rule codes as type 1, with its own label for rule "1".
            roundHolder.ballsRoundZh.setVisibility(View.GONE);
            roundHolder.ballsRoundPd.setVisibility(View.VISIBLE);

            if("1".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("组合总杆之和");
            }else if("0".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人4球最好成绩(仅记组合成绩)");
            }else if("4".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人4球最佳球位");
            }else if("2".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人2球");
            }else if("5".equals(cell.getMatchRule())){
                roundHolder.roundType.setText("4人4球最好成绩(记个人成绩)");
            }
        } else if(ballsType == 2){
            roundHolder.ballsRoundPk.setVisibility(View.VISIBLE);

            roundHolder.roundType.setText(cell.getTeamName());
        }else if(ballsType == 3 || ballsType == 5){ //积分赛
            // With a pointMode set, "2" picks one label, any other value the other, and pointStr
            // shows the round's own rule text. With no pointMode, only pointStr gets a set-up
            // prompt and roundType is not written.
            roundHolder.ballsRoundPoint.setVisibility(View.VISIBLE);
            if(!StringUtil.isNullOrEmpty(cell.getPointMode())){
                if("2".equals(cell.getPointMode())) {
                    roundHolder.roundType.setText("8421积分赛");
                }else{
                    roundHolder.roundType.setText("4321逐洞积分赛");
                }
                roundHolder.pointStr.setText( cell.getPointStr());
            }else{
                roundHolder.pointStr.setText("点击设置积分规则");
            }
        }else{
            roundHolder.roundType.setText("");
        }
        // groupStr is always shown. A non-empty combination fills combination, zhinfo and pkinfo
        // alike, while a null or empty one puts placeholder labels in all three.
        roundHolder.groupStr.setText(cell.getGroupStr());
        if(cell.getCombination()!= null && !"".equals(cell.getCombination())){
            roundHolder.combination.setText(cell.getCombination());
            roundHolder.zhinfo.setText(cell.getCombination());
            roundHolder.pkinfo.setText(cell.getCombination());
        }else{
            roundHolder.combination.setText("未配对");
            roundHolder.zhinfo.setText("未配对");
            roundHolder.pkinfo.setText("未设置");
        }

        // Click handlers are reset on every bind so each captures this row's position. courseName,
        // roundName and roundType all lead to the same course edit callback.
        roundHolder.ballsRoundGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemGroupClick(position);
            }
        });

        roundHolder.courseName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemCourseEditClick(position);
            }
        });
        roundHolder.roundName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemCourseEditClick(position);
            }
        });
        roundHolder.roundType.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemCourseEditClick(position);
            }
        });
        roundHolder.ballsRoundPk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemPkClick(position);
            }
        });
        roundHolder.ballsRoundPd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemPdGroupClick(position);
            }
        });
        roundHolder.ballsRoundPoint.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemPointGroupClick(position);
            }
        });
        roundHolder.ballsRoundZh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemZuHeClick(position);
            }
        });
        roundHolder.jgcd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemCd(position);
            }
        });
        roundHolder.ssqj.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemQj(position);
            }
        });
        roundHolder.dqconfig.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.onItemDQ(position);
            }
        });
        roundHolder.lcqrcode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onItemListener.showLcQrcode(position);
            }
        });
    }
    /**
     * Callbacks for each tappable area of a card. Each receives the tapped round's position in
     * datas.
     */
    public  interface onItemListener{
        void onItemGroupClick(int position);
        void onItemPdGroupClick(int position);
        void onItemPointGroupClick(int position);
        void onItemPkClick(int position);
        void onItemZuHeClick(int position);
        void onItemCourseEditClick(int position);
        void onItemCd(int position);
        void onItemQj(int position);
        void onItemDQ(int position);
        void onItemDelete( int position);
        void showLcQrcode(int position);
    }
    /**
     * Replaces any earlier listener. The click handlers read this field when tapped, so a listener
     * set after binding still receives later clicks, but a tap with none set fails.
     */
    public void setOnItemListener( onItemListener listener){
        onItemListener= listener;
    }
    /**
     * The count comes straight from the base adapter's datas list.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

 
    /**
     * Looks up every card child once per created holder. The View-typed fields are only shown,
     * hidden or clicked, never given text.
     */
    class RoundViewHolder extends RecyclerView.ViewHolder {
        TextView roundName;
        TextView roundType;
        TextView courseName;
        View ballsRoundPd;
        View ballsRoundPk;
        View ballsRoundPoint;

        View ballsRoundGroup;
        TextView groupStr;
        TextView combination;
        View ballsRoundZh;
        TextView  jgcd ; //间隔差点
        TextView  ssqj;
        TextView  pkinfo;
        TextView  zhinfo;
        TextView  pointStr;
        View  dqconfig;
        View  lcqrcode;
        public RoundViewHolder(View view) {
            super(view);
            roundName = (TextView) view.findViewById(R.id.roundName);
            roundType = (TextView) view.findViewById(R.id.roundType);
            courseName =(TextView) view.findViewById(R.id.courseName);
            ballsRoundPd = view.findViewById(R.id.ballsRoundPd);
            ballsRoundPk = view.findViewById(R.id.ballsRoundPk);
            ballsRoundPoint = view.findViewById(R.id.ballsRoundPoint);

            ballsRoundGroup = view.findViewById(R.id.ballsRoundGroup);
            groupStr =(TextView) view.findViewById(R.id.groupStr);
            combination  =(TextView) view.findViewById(R.id.combination);

            ballsRoundZh = view.findViewById(R.id.ballsRoundZh);
            jgcd  =(TextView) view.findViewById(R.id.jgcd);
            ssqj =(TextView) view.findViewById(R.id.ssqj);
            pkinfo  =(TextView) view.findViewById(R.id.pkinfo);
            zhinfo  =(TextView) view.findViewById(R.id.zhinfo);
            pointStr  =(TextView) view.findViewById(R.id.pointStr);
            dqconfig  =view.findViewById(R.id.dqconfig);
            lcqrcode  =view.findViewById(R.id.lcqrcode);
        }
    }

}
