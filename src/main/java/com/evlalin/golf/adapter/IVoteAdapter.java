/*
 * Binds VoteDescBean entries from the base adapter's _data list into one of two row layouts,
 * chosen by the flag passed to setFlag. A flag of 1 gives the list_vote_desc row with title,
 * player total, end time, room password, scope label, logo and tap handlers. Any other value gives
 * the list_cell_join_vote row, which fills a LinearLayout with one inflated sub-row per question
 * or bet of that vote. Each layout keeps its holder under its own view tag id, so a recycled row
 * is reused only when it was built for the current mode. The two listener interfaces report the
 * vote's guessMainId as a String together with the row position, and mode-1 rows call both without
 * a null check.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.vote.VoteDescBean;
import com.evlalin.golf.widget.SimpleImageView;

public class IVoteAdapter extends ListBaseAdapter {

    /**
     * Receives long presses on mode-1 rows; it is called without a null check, so set it before
     * that mode is shown.
     */
    private LongClickListener mListener;
    private ClickListener mClickListener;
    private LayoutInflater mInflater;
    /**
     * Row mode: 1 selects the created-vote layout, and any other value, including the default 0,
     * selects the joined-vote layout.
     */
    private int flag=0;
    /**
     * Used for layout inflation and for loading the status drawables.
     */
    private Activity activity;

    public IVoteAdapter(Activity activity){
        this.activity=activity;
    }

    public void setFlag(int flag){
        this.flag=flag;
    }
    public void setListener(LongClickListener mListener) {
        this.mListener = mListener;
    }
    /**
     * The overload is picked by argument type: a ClickListener sets the tap handler, and a
     * LongClickListener (above) sets the long-press handler.
     */
    public void setListener(ClickListener mListener) {
        this.mClickListener = mListener;
    }

    /**
     * Removes the entry at index from the shared _data list and redraws; index must lie within the
     * current list size.
     */
    public void removeItem(int index) {
        _data.remove(index);
        this.notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        View view;
        // Refreshed on every call; the joined-mode loops below inflate their sub-rows with it.
        mInflater =  LayoutInflater.from(activity);
        if(flag==1){
            LunchViewHolder holder;
            // Checking the mode-specific tag, not just convertView, means a row built for the
            // other mode is discarded and a fresh one is inflated.
            if (convertView != null && convertView.getTag(R.id.vote_view_holder_lunch) != null) {
                view = convertView;
                holder = (LunchViewHolder) view.getTag(R.id.vote_view_holder_lunch);
            } else {
                view = getLayoutInflater(activity).inflate(
                        R.layout.list_vote_desc, null);
                holder = new LunchViewHolder(view);
                view.setTag(R.id.vote_view_holder_lunch, holder);
            }
            final VoteDescBean votedesc = (VoteDescBean) _data.get(position);
            holder.vote_title.setText(votedesc.getGuessTitle());
            holder.players.setText(votedesc.getTotal()+"");
            holder.desc_time.setText(votedesc.getEndTime());
            holder.room_password.setText("房间密码："+votedesc.getPassword());
            // Status maps "over", "ready" and "on" to three drawables, and any other value sets no
            // image here; getGuessStatus is dereferenced, so it must not be null.
            if(votedesc.getGuessStatus().equals("over")){
                holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_end));
            }else if(votedesc.getGuessStatus().equals("ready")){
                holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_lottery));
            }else if(votedesc.getGuessStatus().equals("on")){
                holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.voteing));
            }
            // Constant-first equals lets a null scope fall to the else branch, which shows
            // guessScope2.
            if("1".equals(votedesc.getGuessScope())){
                holder.guessScope1.setVisibility(View.VISIBLE);
                holder.guessScope2.setVisibility(View.GONE);
            }else{
                holder.guessScope1.setVisibility(View.GONE);
                holder.guessScope2.setVisibility(View.VISIBLE);
            }

           // A null or empty logo URL shows the bundled ic_golf image instead of loading a URL.
           if(votedesc.getLogo()!=null&&!"".equals(votedesc.getLogo())){
               holder.logo.setUrl(votedesc.getLogo());
           }else{
               holder.logo.setImageResource(R.drawable.ic_golf);
           }
            holder.name.setText(votedesc.getOriginator());
            // Listeners are set again on every bind, so a recycled row always reports the vote and
            // position it currently shows.
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(String.valueOf((votedesc.getGuessMainId())),position);
                    // Returning true consumes the long press, so the click listener does not
                    // fire when the finger lifts.
                    return true;
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onClick(String.valueOf((votedesc.getGuessMainId())),position);
                }
            });
            return view;
        }else{
            JoinLunchViewHolder holder;
            if (convertView != null && convertView.getTag(R.id.vote_view_holder_join) != null) {
                view = convertView;
                holder = (JoinLunchViewHolder) view.getTag(R.id.vote_view_holder_join);
            } else {
                view = getLayoutInflater(activity).inflate(
                        R.layout.list_cell_join_vote, null);
                holder = new JoinLunchViewHolder(view);
                view.setTag(R.id.vote_view_holder_join, holder);
            }
            final VoteDescBean vote = (VoteDescBean) _data.get(position);
            if(vote.getGuessStatus().equals("over")){
                holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_end));
            }else if(vote.getGuessStatus().equals("ready")){
                holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_lottery));
            }else if(vote.getGuessStatus().equals("on")){
                holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.voteing));
            }
            holder.end_Time.setText(vote.getEndTime());
            holder.create_name.setText(vote.getNickName());
            holder.vote_title.setText(vote.getGuessTitle());
            // This local flag shadows the field and chooses the question text: "single" keeps it
            // true, giving the title only; "more" makes it false, adding the point value; any
            // other category stays true.
            boolean flag=true;
            if(vote.getGuessCatagory().equals("single")){
                flag=true;
            }else if(vote.getGuessCatagory().equals("more")){
                flag=false;
            }
            // Each mode rebuilds vote_layout from scratch, and removeAllViews comes first because
            // a recycled holder still holds the previous vote's sub-rows. It then adds one sub-row
            // per list entry, numbered from 1. Modes other than 1, 2 and 3 leave the layout as it
            // was.
            if(vote.getGuessMode()==1){//对象比分
                holder.vote_layout.removeAllViews();
                for (int i=0;i<vote.getMyGuessSubjectList().size();i++){
                    View view1=mInflater.inflate(R.layout.join_vote_object_layout, null);
                    holder.vote_layout.addView(view1);
                    VoteDescBean.MyGuessSubjectListBean myGuessSubjectListBean =vote.getMyGuessSubjectList().get(i);
                    setObjectView(view1,myGuessSubjectListBean,i+1,flag);
                }
            }else if(vote.getGuessMode()==2){//胜负比分

                holder.vote_layout.removeAllViews();
                for (int i=0;i<vote.getMyGuessOddsList().size();i++){
                    // Mode 2 uses the odds sub-layout; mode 3 below reuses the object layout with
                    // honest-answer data.
                    View view1=mInflater.inflate(R.layout.join_vote_odds_layout, null);
                    holder.vote_layout.addView(view1);
                    VoteDescBean.MyGuessOddsListBean myGuessOddsListBean=vote.getMyGuessOddsList().get(i);
                    setOddsView(view1,myGuessOddsListBean,i+1);
                }
            }else if(vote.getGuessMode()==3){//诚实比分
                holder.vote_layout.removeAllViews();
                for (int i=0;i<vote.getMyGuessHonestList().size();i++){
                    View view1=mInflater.inflate(R.layout.join_vote_object_layout, null);
                    holder.vote_layout.addView(view1);
                    VoteDescBean.MyGuessHonestListBean myGuessHonestListBean=vote.getMyGuessHonestList().get(i);
                    setHonestView(view1,myGuessHonestListBean,i+1);
                }

            }
            return view;
        }

    }

    /**
     * Fills one question sub-row: flag is the 1-based row number, and type is true for "single"
     * votes. An empty answer shows 未公布. For a "more" vote with title "Q" and point 5, the question
     * reads "Q  (5玩豆)".
     */
    private void setObjectView(View view1, VoteDescBean.MyGuessSubjectListBean myGuessSubjectListBean, int flag, boolean type) {

        TextView object_rank=(TextView) view1.findViewById(R.id.object_rank);
        TextView object_right_answers=(TextView) view1.findViewById(R.id.object_right_answers);
        TextView object_my_answer=(TextView) view1.findViewById(R.id.object_my_answer);
        TextView object_question=(TextView) view1.findViewById(R.id.object_question);

        object_rank.setText(flag+"");
        object_my_answer.setText(myGuessSubjectListBean.getSelectAnswer());
        if(!myGuessSubjectListBean.getSubjectAnswer().isEmpty()
                &&!myGuessSubjectListBean.getSubjectAnswer().equals("")){
            object_right_answers.setText(myGuessSubjectListBean.getSubjectAnswer());
        }else{
            object_right_answers.setText("未公布");
        }
        if(type){
            object_question.setText(myGuessSubjectListBean.getSubjectTitle());
        }else{
            object_question.setText(myGuessSubjectListBean.getSubjectTitle()+"  ("+myGuessSubjectListBean.getSubjectPoint()+"玩豆)");
        }


    }

    /**
     * Fills one bet sub-row with its number, nickname, option, and staked points followed by 玩豆.
     * The win field shows the value with that suffix only when it is non-empty and is neither 未公布
     * nor 未公开. For example, "30" becomes "30玩豆", while 未公开 is shown as 未公布.
     */
    private void setOddsView(View view1, VoteDescBean.MyGuessOddsListBean myGuessOddsListBean, int flag) {
        TextView      odds_rank=(TextView) view1.findViewById(R.id.odds_rank);
        TextView      odds_name=(TextView) view1.findViewById(R.id.odds_name);
        TextView      odds_options=(TextView) view1.findViewById(R.id.odds_options);
        TextView      odds_win=(TextView) view1.findViewById(R.id.odds_win);
        TextView     odds_put=(TextView) view1.findViewById(R.id.odds_put);

        odds_rank.setText(flag+"");
        odds_name.setText(myGuessOddsListBean.getNickName());
        odds_options.setText(myGuessOddsListBean.getOptionName());
        odds_put.setText(myGuessOddsListBean.getResultPoint()+"玩豆");
        if(!myGuessOddsListBean.getWinPoint().isEmpty()
                &&!myGuessOddsListBean.getWinPoint().equals("")&&!myGuessOddsListBean.getWinPoint().equals("未公布")&&!myGuessOddsListBean.getWinPoint().equals("未公开")){
            odds_win.setText(myGuessOddsListBean.getWinPoint()+"玩豆");
        }else{
            odds_win.setText("未公布");
        }


    }
    /**
     * Uses the same four views as setObjectView, but the correct answer comes from getRealAnswer
     * and the question never carries a point value.
     */
    private void setHonestView(View view1, VoteDescBean.MyGuessHonestListBean myGuessHonestListBean, int flag) {
        TextView object_rank=(TextView) view1.findViewById(R.id.object_rank);
        TextView object_right_answers=(TextView) view1.findViewById(R.id.object_right_answers);
        TextView object_my_answer=(TextView) view1.findViewById(R.id.object_my_answer);
        TextView object_question=(TextView) view1.findViewById(R.id.object_question);

        object_rank.setText(flag+"");
        object_my_answer.setText(myGuessHonestListBean.getSelectAnswer());
        object_question.setText(myGuessHonestListBean.getSubjectTitle());
        if(!myGuessHonestListBean.getRealAnswer().isEmpty()
                &&!myGuessHonestListBean.getRealAnswer().equals("")){
            object_right_answers.setText(myGuessHonestListBean.getRealAnswer());

        }else{
            object_right_answers.setText("未公布");
        }
    }

    /**
     * Invoked on a long press of a mode-1 row, with the vote id as text and the row's adapter
     * position.
     */
    public interface LongClickListener {
        public abstract void onLongClick(String guessMainId,int position);
    }
    public interface ClickListener {
        public abstract void onClick(String guessMainId,int position);
    }
    /**
     * Holder for joined-mode rows; vote_layout is the container that receives the per-question or
     * per-bet sub-rows.
     */
    class JoinLunchViewHolder {
        TextView vote_title, create_name, end_Time;
        LinearLayout vote_layout;
        ImageView status;

        public JoinLunchViewHolder(View view) {
            vote_title = (TextView) view.findViewById(R.id.vote_title);
            create_name = (TextView) view.findViewById(R.id.create_name);
            end_Time = (TextView) view.findViewById(R.id.end_Time);
            vote_layout = (LinearLayout) view.findViewById(R.id.vote_layout);
            status=(ImageView) view.findViewById(R.id.status);
        }
    }
    /**
     * Holder for created-mode rows, built once per inflated view.
     */
    class LunchViewHolder {
        TextView vote_title,desc_time,room_password,
                players,guessScope1,guessScope2;
        SimpleImageView logo;
        LinearLayout itemLayout;
        TextView name;
        ImageView status;

        public LunchViewHolder(View view) {
            vote_title = (TextView) view.findViewById(R.id.vote_title);
            players=(TextView) view.findViewById(R.id.players);
            desc_time=(TextView) view.findViewById(R.id.desc_time);
            status=(ImageView) view.findViewById(R.id.status);
            guessScope1=(TextView) view.findViewById(R.id.guessScope1);

            guessScope2=(TextView) view.findViewById(R.id.guessScope2);
            room_password=(TextView) view.findViewById(R.id.room_password);
            // Made visible once here, so binding only has to set its text.
            room_password.setVisibility(View.VISIBLE);
            logo=(SimpleImageView) view.findViewById(R.id.logo);
            itemLayout=(LinearLayout) view.findViewById(R.id.itemLayout);
            name=(TextView) view.findViewById(R.id.name);

        }
    }

}
