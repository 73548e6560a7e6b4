/*
 * Shows an editable list of let-score groups, one row per MatchConfigLetGroup, each pairing a
 * side-1 and a side-2 player list with a typed value. Binding picks one of two row layouts by head
 * count and builds one player view per entry. It then wires the row actions: swapping the two
 * sides, writing the typed value back into the group, deleting the row after confirmation and,
 * when canDel is set, replacing a side's first player. Replacement goes through selectPlayer,
 * which checks the shared players pool against every group in mList with isExitCount and
 * isExitGroup before offering a choice dialog. All edits change mList in place, so getList returns
 * the edited groups.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LetStrokeOrHoleBean;
import com.evlalin.golf.bean.MatchConfigLetGroup;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class MatchConfigLetScoreAdapter2 extends RecyclerView.Adapter<MatchConfigLetScoreAdapter2.LetScoreHolder> {

    /**
     * Live list of groups; every row action reads and writes it by adapter position.
     */
    private ArrayList<MatchConfigLetGroup> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Text put into each row's unit label.
     */
    private String unit;
    /**
     * Pool of candidates offered by selectPlayer; each entry needs a non-null user name, since
     * equals is called on it.
     */
    private List<GolfPlayerBean> players;
    /**
     * Besides showing the delete button, this also decides whether tapping a player opens the
     * replacement dialog.
     */
    private boolean canDel;//是否可以删除

    public MatchConfigLetScoreAdapter2(Context context, List<GolfPlayerBean> players, String unit, boolean canDel) {
        this.mContext = context;
        this.unit = unit;
        this.players = players;
        this.canDel = canDel;
    }

    public ArrayList<MatchConfigLetGroup> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes by either side
     * are shared; the whole view is then rebuilt.
     */
    public void setList(ArrayList<MatchConfigLetGroup> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void addGroup(MatchConfigLetGroup matchConfigLetGroup) {
        mList.add(matchConfigLetGroup);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        MatchConfigLetGroup matchConfigLetGroup = mList.get(position);
        if (matchConfigLetGroup.getPlayers1().size() + matchConfigLetGroup.getPlayers2().size() > 4) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public LetScoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_let_score, parent, false);
            return new LetScoreHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_let_score2, parent, false);
            return new LetScoreHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LetScoreHolder holder, final int position) {
        final MatchConfigLetGroup matchConfigLetGroup = mList.get(position);
        holder.unit.setText(unit);

        // Holder views are reused, so player views from an earlier binding must be cleared before
        // this group's are added.
        holder.players1.removeAllViews();
        holder.players2.removeAllViews();

        LinearLayout.LayoutParams layoutParams1 = null;
        LinearLayout.LayoutParams layoutParams2 = null;

        // In the normal layout the two side containers share the row by weight equal to their
        // player count. For example, 1 versus 3 players gives them one quarter and three quarters
        // of the width.
        if (getItemViewType(position) == 0) {
            layoutParams1 =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, matchConfigLetGroup.getPlayers1().size());
            layoutParams2 =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, matchConfigLetGroup.getPlayers2().size());
            layoutParams1.gravity = Gravity.CENTER;
            layoutParams2.gravity = Gravity.CENTER;

            holder.players1.setLayoutParams(layoutParams1);
            holder.players2.setLayoutParams(layoutParams2);

            // From here layoutParams1 is reused as the params of every player view added below,
            // wrap-sized in this layout.
            layoutParams1 =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            // The compact layout gives each player view a fixed 45dp width instead.
            layoutParams1 =
                    new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        for (int i = 0; i < matchConfigLetGroup.getPlayers1().size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
            final TextView nickName = v.findViewById(R.id.nickName);
            final AvatarView logo = v.findViewById(R.id.logo);
            // Compact rows also shrink the avatar to 30dp and the name text to 12dp.
            if (getItemViewType(position) == 1) {
                logo.getLayoutParams().width = CommonTool.dip2px(mContext, 30);
                logo.getLayoutParams().height = CommonTool.dip2px(mContext, 30);
                nickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            // A null entry still gets a view, left with the inflated layout's default name and
            // avatar.
            if (matchConfigLetGroup.getPlayers1().get(i) != null) {
                nickName.setText(matchConfigLetGroup.getPlayers1().get(i).getNickName());
                logo.setAvatarUrl(matchConfigLetGroup.getPlayers1().get(i).getLogo());
            }
            holder.players1.addView(v, layoutParams1);
            // Tapping any player on side 1 replaces that side's first player, not necessarily the
            // tapped one, because selectPlayer only edits index 0.
            if (canDel) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPlayer(position, 1);
                    }
                });
            }
        }

        for (int i = 0; i < matchConfigLetGroup.getPlayers2().size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
            final TextView nickName = v.findViewById(R.id.nickName);
            final AvatarView logo = v.findViewById(R.id.logo);
            if (getItemViewType(position) == 1) {
                logo.getLayoutParams().width = CommonTool.dip2px(mContext, 30);
                logo.getLayoutParams().height = CommonTool.dip2px(mContext, 30);
                nickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            if (matchConfigLetGroup.getPlayers2().get(i) != null) {
                nickName.setText(matchConfigLetGroup.getPlayers2().get(i).getNickName());
                logo.setAvatarUrl(matchConfigLetGroup.getPlayers2().get(i).getLogo());
            }
            holder.players2.addView(v, layoutParams1);
            if (canDel) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPlayer(position, 2);
                    }
                });
            }
        }

        holder.letIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Side 1 is copied into a new list before it is overwritten with side 2, and the
                // copy then becomes side 2; only this row is redrawn.
                List<GolfPlayerBean> p1 = new ArrayList<>();
                p1.addAll(matchConfigLetGroup.getPlayers1());
                matchConfigLetGroup.setPlayers1(matchConfigLetGroup.getPlayers2());
                matchConfigLetGroup.setPlayers2(p1);
                notifyItemChanged(position);
            }
        });

        // The watcher compares the EditText's tag, which holds the row it currently shows, with
        // the position captured here, so watchers left from bindings of other rows do not write
        // into this group.
        holder.mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int pos = Integer.parseInt(String.valueOf(holder.mEditText.getTag()));
                if (pos == position) {
                    mList.get(position).setValue(s.toString());
                }
            }
        });

        // The tag is set before setText so that the text change this triggers is stored only for
        // this row. Setting it afterwards would let a watcher of the previously shown row store
        // this group's value there.
        holder.mEditText.setTag(position);
        holder.mEditText.setText(matchConfigLetGroup.getValue());

        if (canDel) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(mContext).setTitle("提示")
                            .setMessage("确定删除")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Removes by the position captured at bind time; the full
                                    // refresh that follows rebinds every row, so the captured
                                    // positions of the remaining rows match mList again.
                                    mList.remove(position);
                                    notifyDataSetChanged();

                                }
                            })
                            .create().show();
                }
            });

        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class LetScoreHolder extends RecyclerView.ViewHolder {

        LinearLayout players1;
        LinearLayout players2;
        ImageView letIv;
        EditText mEditText;
        LinearLayout deleteLayout;
        TextView unit;

        public LetScoreHolder(View view) {
            super(view);
            players1 = view.findViewById(R.id.players1);
            players2 = view.findViewById(R.id.players2);
            letIv = view.findViewById(R.id.let);
            mEditText = view.findViewById(R.id.editText);
            deleteLayout = view.findViewById(R.id.deleteLayout);
            unit = view.findViewById(R.id.unit);
        }
    }

    private boolean isExist(LetStrokeOrHoleBean strokeOrHoleBean, GolfPlayerBean bean) {
        if (strokeOrHoleBean.getBean1() != null) {
            if (strokeOrHoleBean.getBean1().getUserName().equals(bean.getUserName())) {
                return true;
            }
        }
        if (strokeOrHoleBean.getBean2() != null) {
            if (strokeOrHoleBean.getBean2().getUserName().equals(bean.getUserName())) {
                return true;
            }
        }
        if (strokeOrHoleBean.getBean3() != null) {
            if (strokeOrHoleBean.getBean3().getUserName().equals(bean.getUserName())) {
                return true;
            }
        }
        if (strokeOrHoleBean.getBean4() != null) {
            if (strokeOrHoleBean.getBean4().getUserName().equals(bean.getUserName())) {
                return true;
            }
        }
        if (strokeOrHoleBean.getBeanRight() != null) {
            if (strokeOrHoleBean.getBeanRight().getUserName().equals(bean.getUserName())) {
                return true;
            }
        }
        if (strokeOrHoleBean.getBeanLeft() != null) {
            if (strokeOrHoleBean.getBeanLeft().getUserName().equals(bean.getUserName())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Lets the user replace the first player of one side of the group at row pos; position here is
     * the side, 1 or 2, not a row index. Candidates exclude both current first players, anyone
     * already listed as a first player in at least players.size() - 1 groups, and anyone whose
     * pairing with the opposite side's first player already exists in some group, in either order.
     * For example, with four players, one already in three groups is no longer offered. A pick is
     * written at index 0 of that side and the row is redrawn.
     */
    private void selectPlayer(final int pos, final int position) {

        // Both sides of every group must be non-empty, with a non-null first player and user name,
        // here and in isExitCount and isExitGroup.
        String player1 = mList.get(pos).getPlayers1().get(0).getUserName();
        String player2 = mList.get(pos).getPlayers2().get(0).getUserName();

        final List<GolfPlayerBean> bs = new ArrayList<>();

        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getUserName().equals(player1) || players.get(i).getUserName().equals(player2)) {
                continue;
            }

            if (position == 1) {
                // At players.size() - 1 appearances the candidate is treated as already facing
                // every other player.
                if (isExitCount(players.get(i).getUserName()) >= players.size() - 1) {
                    continue;
                }
                // A side-1 pick is rejected if it already faces the current side-2 player
                // somewhere; the side-2 branch below mirrors this with the current side-1 player.
                if (isExitGroup(players.get(i).getUserName(), player2)) {
                    continue;
                }
            } else {
                if (isExitCount(players.get(i).getUserName()) >= players.size() - 1) {
                    continue;
                }
                if (isExitGroup(player1, players.get(i).getUserName())) {
                    continue;
                }
            }

            bs.add(players.get(i));
        }

        // With no candidate left, no dialog and no message are shown.
        if (bs.size() == 0) {
            return;
        }

        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("选择人员");
        dialog.setItemsWithoutChk(bs, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                if (position == 1) {
                    mList.get(pos).getPlayers1().set(0, bs.get(itemPosition));
                } else {
                    mList.get(pos).getPlayers2().set(0, bs.get(itemPosition));
                }
                notifyItemChanged(pos);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Counts groups whose first player on either side has this user name, each group at most once
     * because of the else-if; an empty user name always gives 0.
     */
    private int isExitCount(String userName) {
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (!"".equals(userName) && mList.get(i).getPlayers1().get(0).getUserName().equals(userName)) {
                count++;
            } else if (!"".equals(userName) && mList.get(i).getPlayers2().get(0).getUserName().equals(userName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True if any group pairs these two first players, with either one on side 1.
     */
    private boolean isExitGroup(String player1, String player2) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getPlayers1().get(0).getUserName().equals(player1) && mList.get(i).getPlayers2().get(0).getUserName().equals(player2)) {
                return true;
            } else if (mList.get(i).getPlayers2().get(0).getUserName().equals(player1) && mList.get(i).getPlayers1().get(0).getUserName().equals(player2)) {
                return true;
            }
        }
        return false;
    }

}
