/*
 * Drives an editable list of golfers for a round: one row per player in the inherited datas list,
 * plus one trailing row for adding a player. A player row shows the avatar, nickname, play rule
 * and tee. Through wheel pickers and dialogs it lets the user change the rule or tee, delete the
 * player or ask the host to swap them. In edit mode, avatar taps build tempPlayerList in tap order
 * and rewrite datas once every player is picked. Add and change requests go out through listeners
 * the host must set beforehand.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ResetOpenHoleActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerBeanAction;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class ResetOpenHoleAdapter extends BaseRecycleViewAdapter {
    private OnItemClickListener listener;
    private Context context;
    /**
     * Holds the last holder created by onCreateViewHolder; onBindViewHolder works on its own local
     * cast instead.
     */
    RecyclerView.ViewHolder viewHolder = null;
    final ResetOpenHoleActivity activity = new ResetOpenHoleActivity();
    private onItemChangeListener onItemChangeListener;
    private onItemAddListener onItemAddListener;
    /**
     * Players picked in edit mode, in tap order. Its size is the next pick number, and reaching
     * datas.size() completes the reorder.
     */
    private ArrayList<GolfPlayerBean> tempPlayerList = new ArrayList<>();
    private int oldPlayerIndex = -1;
    /**
     * When true, row numbers are blanked and avatar taps record a new order; finishing a reorder
     * sets it back to false.
     */
    public boolean isedit;
    private Button submitBtn;
    /**
     * A value of 0 caps the list at 4 players and any other value at 12, by hiding the add row
     * once that many are present.
     */
    int playerType = 0;


    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public boolean isIsedit() {
        return isedit;
    }

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    public ArrayList<GolfPlayerBean> getTempPlayerList() {
        return tempPlayerList;
    }

    public void setTempPlayerList(ArrayList<GolfPlayerBean> tempPlayerList) {
        this.tempPlayerList = tempPlayerList;
    }

    /**
     * This adapter only ever makes submitBtn visible, once a reorder finishes; it never hides it.
     */
    public ResetOpenHoleAdapter(Context context, Button submitBtn) {
        this.context = context;
        this.submitBtn = submitBtn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with a null parent, so its root layout parameters come from the
        // RecyclerView's defaults rather than from the XML root.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.reset_openhole_item, null);
        viewHolder = new ResetHoleViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ResetHoleViewHolder viewHolder = (ResetHoleViewHolder) holder;
        // Positions below datas.size() are player rows; the extra position that getItemCount adds
        // is the add row, handled in the else branch.
        if (position < datas.size()) {
            final GolfPlayerBean bean = (GolfPlayerBean) datas.get(position);
            viewHolder.ll_add_gone.setVisibility(View.VISIBLE);
            viewHolder.ll_add.setVisibility(View.GONE);
            viewHolder.ball_my_logo.setAvatarUrl(bean.getLogo());
            viewHolder.nickname.setText(bean.getNickName());
            Integer playRule;
            // A player with no rule or tee of their own shows the signed-in user's defaults. These
            // defaults are only displayed and are not written back to the bean.
            if (bean.getPlayRule() == null) {
                playRule = SysModel.getUserInfo().getPlayRule();
            } else {
                playRule = bean.getPlayRule();
            }
            viewHolder.playRule.setText(SysModel.getRuleName(playRule));

            Integer teeCode;
            if (bean.getTeeCode() == null) {
                teeCode = SysModel.getUserInfo().getTeeCode();
            } else {
                teeCode = bean.getTeeCode();
            }
            viewHolder.teeCode.setText(SysModel.getTeeName(teeCode));
            // Codes 0 to 4 match the tee picker below (black, blue, white, red, gold); white gets
            // black text and the rest get white text. Other codes set no style, so a recycled row
            // keeps its earlier colours.
            if (teeCode == 0) {
                viewHolder.teeCode.setBackgroundResource(R.drawable.t_black_normal);
                //注意引用的是res包下的资源文件
                viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
            } else if (teeCode == 1) {
                viewHolder.teeCode.setBackgroundResource(R.drawable.t_blue_normal);
                viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
            } else if (teeCode == 2) {
                viewHolder.teeCode.setBackgroundResource(R.drawable.t_white_normal2);
                viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.black));
            } else if (teeCode == 3) {
                viewHolder.teeCode.setBackgroundResource(R.drawable.t_red_normal);
                viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
            } else if (teeCode == 4) {
                viewHolder.teeCode.setBackgroundResource(R.drawable.t_gold_normal);
                viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Outside edit mode rows are numbered from 1, so position 0 shows 1. Edit mode blanks
            // the numbers so that avatar taps can write pick numbers into them.
            if (!isedit) {
                viewHolder.playerIndex.setText(position + 1 + "");
            } else {
                viewHolder.playerIndex.setText("");
            }

            // In edit mode, tapping avatars defines the new player order
            viewHolder.ball_my_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap appends the bean and shows its pick number. Repeat taps on an
                    // already picked player are ignored. When the pick count reaches the row count, the picks replace datas
                    // in tap order, the submit button is shown and edit mode ends.
                    if (isedit && !tempPlayerList.contains(bean)) {
                        // contains() relies on the bean's equals. Nothing in this class empties
                        // tempPlayerList, so a later edit round needs the list reset through its
                        // setter or getter first, or the earlier picks still count.
                        tempPlayerList.add(bean);
                        viewHolder.playerIndex.setText(tempPlayerList.size() + "");
                        // With three players, tapping B, then A, then C labels them 1, 2 and 3.
                        // The third tap sets datas to B, A, C.
                        if (tempPlayerList.size() == datas.size()) {
                            for (int i = 0; i < datas.size(); i++) {
                                datas.set(i, tempPlayerList.get(i));
                                submitBtn.setVisibility(View.VISIBLE);
                            }
                            // Clearing edit mode before the refresh makes the rebind show the
                            // final numbers 1 to n instead of blanks.
                            isedit = false;
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            viewHolder.playRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers three rules with codes 0, 1 and 2. The chosen code is parsed to an
                    // int and stored on the bean, so the code strings must stay numeric.
                    ArrayList<Object> items10 = new ArrayList<Object>();
                    items10.add(new DictionaryItem("0", "0", "球场规则"));
                    items10.add(new DictionaryItem("1", "1", "大流氓"));
                    items10.add(new DictionaryItem("2", "2", "小流氓"));
                    ObjectSelectView mobjectSelectView = new ObjectSelectView();
                    mobjectSelectView.addWheelDatas(context, "击球规则", items10, null, false, -1);
                    mobjectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                        @Override
                        public void onButtonClicked(int button, ArrayList<ArrayList<Object>> results) {
                            // Only button 0 applies the choice, and it reads the first selection
                            // of the first wheel.
                            if (button == 0) {
                                DictionaryItem playRule = (DictionaryItem) results.get(0).get(0);
                                viewHolder.playRule.setText(playRule.getValue());
                                bean.setPlayRule(Integer.parseInt(playRule.getCode()));

                                notifyDataSetChanged();
                            }
                        }
                    });
                    mobjectSelectView.show();
                }
            });

            viewHolder.teeCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Object> items4 = new ArrayList<Object>();
                    items4.add(new DictionaryItem("0", "0", "黑Tee"));
                    items4.add(new DictionaryItem("1", "1", "蓝Tee"));
                    items4.add(new DictionaryItem("2", "2", "白Tee"));
                    items4.add(new DictionaryItem("3", "3", "红Tee"));
                    items4.add(new DictionaryItem("4", "4", "金Tee"));
                    ObjectSelectView mobjectSelectView = new ObjectSelectView();
                    mobjectSelectView.addWheelDatas(context, "选择Tee台", items4, null, false, -1);
                    mobjectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                        @Override
                        public void onButtonClicked(int button, ArrayList<ArrayList<Object>> results) {
                            if (button == 0) {
                                DictionaryItem teeCode = (DictionaryItem) results.get(0).get(0);
                                viewHolder.teeCode.setText(teeCode.getValue());
                                // Both the numeric code and the display name are stored on the
                                // bean. The refresh then rebinds the rows from the bean, and the
                                // styling below applies the same colours to this holder right
                                // away.
                                bean.setTeeCode(Integer.parseInt(teeCode.getCode()));
                                bean.setTeeName(teeCode.getValue());
                                notifyDataSetChanged();
                                if (Integer.parseInt(teeCode.getCode()) == 0) {
                                    viewHolder.teeCode.setBackgroundResource(R.drawable.t_black_normal);
                                    //注意引用的是res包下的资源文件
                                    viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
                                } else if (Integer.parseInt(teeCode.getCode()) == 1) {
                                    viewHolder.teeCode.setBackgroundResource(R.drawable.t_blue_normal);
                                    viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
                                } else if (Integer.parseInt(teeCode.getCode()) == 2) {
                                    viewHolder.teeCode.setBackgroundResource(R.drawable.t_white_normal2);
                                    viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.black));
                                } else if (Integer.parseInt(teeCode.getCode()) == 3) {
                                    viewHolder.teeCode.setBackgroundResource(R.drawable.t_red_normal);
                                    viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
                                } else if (Integer.parseInt(teeCode.getCode()) == 4) {
                                    viewHolder.teeCode.setBackgroundResource(R.drawable.t_gold_normal);
                                    viewHolder.teeCode.setTextColor(context.getResources().getColor(R.color.white));
                                }
                            }
                        }
                    });
                    mobjectSelectView.show();
                }
            });

            viewHolder.del_golfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("温馨提示");
                    builder.setCancelable(false);
                    // The confirm action is attached to the negative button and cancel to the
                    // neutral one. Because the dialog is not cancelable, only these buttons close
                    // it.
                    builder.setMessage("确定要删除吗？")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removal uses the bean's equals. The refresh rebinds every
                                    // remaining row, so the positions captured by their listeners
                                    // are renewed.
                                    datas.remove(bean);
                                    GolfPlayerBeanAction playerAction = new GolfPlayerBeanAction();
                                    playerAction.setCrud("D");
                                    playerAction.setPlayerName(bean.getUserName());
                                    notifyDataSetChanged();
                                }
                            })
                            .setNeutralButton("取消", null);
                    builder.show();
                }
            });

            viewHolder.change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the position captured at bind time; onItemChangeListener must be
                    // set before the tap or this call throws.
                    onItemChangeListener.onChangeClick(position);
                }
            });
            // The signed-in user's own row hides delete and change. INVISIBLE keeps their space,
            // so the row layout does not shift.
            if (SysModel.getUserInfo().getUserName().equals(bean.getUserName())) {
                viewHolder.del_golfer.setVisibility(View.INVISIBLE);
                viewHolder.change.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.del_golfer.setVisibility(View.VISIBLE);
                viewHolder.change.setVisibility(View.VISIBLE);
            }

        }else {
            // With playerType 0 the add row shows while fewer than 4 players exist: 3 players show
            // it and 4 hide it. Other types allow up to 12.
            if(playerType==0){
                if(datas.size()<4){
                    viewHolder.ll_add.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.ll_add.setVisibility(View.GONE);
                }
            }else{
                if(datas.size()<12){
                    viewHolder.ll_add.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.ll_add.setVisibility(View.GONE);
                }
            }

            viewHolder.ll_add_gone.setVisibility(View.GONE);
            // The add row's position equals datas.size(), and that is what onAddClick receives;
            // onItemAddListener must be set first.
            viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemAddListener.onAddClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One more than the player count, for the trailing add row, so an empty datas still shows
        // that row.
        return datas.size() + 1;
    }

    /**
     * Holds the views of one reset_openhole_item row; ll_add and ll_add_gone switch the row
     * between the add row and a player row.
     */
    class ResetHoleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_add;
        LinearLayout ll_add_gone;
        LinearLayout del_golfer;
        ImageView add1_golfer;
        TextView playerIndex;
        TextView nickname;
        AvatarView ball_my_logo;
        TextView playRule;
        TextView teeCode;
        TextView change;

        public ResetHoleViewHolder(View itemView) {
            super(itemView);
            ll_add = itemView.findViewById(R.id.ll_add);
            ll_add_gone = itemView.findViewById(R.id.ll_add_gone);
            del_golfer = itemView.findViewById(R.id.del_golfer);
            add1_golfer = itemView.findViewById(R.id.add1_golfer);
            ball_my_logo = itemView.findViewById(R.id.ball_my_logo);
            nickname = itemView.findViewById(R.id.name);
            playerIndex = itemView.findViewById(R.id.playerIndex);
            playRule = itemView.findViewById(R.id.playRule);
            teeCode = itemView.findViewById(R.id.teeCode);
            change = itemView.findViewById(R.id.change);

        }
    }

    public void setOnItemChangeListener(onItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public interface onItemChangeListener {
        public void onChangeClick(int position);
    }

    public void setOnItemAddListener(onItemAddListener onItemAddListener) {
        this.onItemAddListener = onItemAddListener;
    }

    public interface onItemAddListener {
        public void onAddClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);


    }
}
