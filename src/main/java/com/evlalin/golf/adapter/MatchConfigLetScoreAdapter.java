/*
 * Shows an editable list of pairings, one row per LetStrokeOrHoleBean in mList, each with players
 * on a left and right side and a typed numeric value. The matchRule passed at construction drives
 * every bind: it decides which player slots are visible, whether the delete button shows, and
 * whether a row reads bean1 to bean4 (four-slot rules) or beanLeft and beanRight (two-slot rules).
 * Tapping an avatar opens a CommonDialog whose candidates come from the shared players list,
 * filtered against the row or against every row, and the pick is written straight into the row's
 * bean. Typed values, swaps and picks all mutate the beans in mList, which callers read back
 * through getList. Deleting a row reports the new row count through OnSizeListener.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LetStrokeOrHoleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛配置，让分人员列表
 */

public class MatchConfigLetScoreAdapter extends RecyclerView.Adapter<MatchConfigLetScoreAdapter.LetScoreHolder> {
    /**
     * Owned by the adapter and never replaced; setList copies entries into it, and every edit,
     * swap and pick mutates the beans held here.
     */
    private ArrayList<LetStrokeOrHoleBean> mList = new ArrayList<>();

    private Context mContext;
    /**
     * Shared with the caller and not copied; both showDialogNew variants may set isChecked and
     * serialNo on these same player objects for some rules.
     */
    private List<GolfPlayerBean> players;
    /**
     * Fixed for the adapter's lifetime; each bind, tap and dialog branches on it, so rows never
     * switch between the four-slot and two-slot layouts.
     */
    private int matchRule;
    private Activity activity;
    /**
     * Receives the row count after a confirmed delete, and after a pairing gets both sides in the
     * three-argument showDialogNew.
     */
    OnSizeListener mListener;

    public interface OnSizeListener {
        /**
         * The size passed is mList.size() at the moment of the change.
         */
        void sizeChange(int size);
    }

    public void setListener(OnSizeListener listener) {
        mListener = listener;
    }

    public ArrayList<LetStrokeOrHoleBean> getList() {
        // Returns the adapter's own list rather than a copy, so callers see typed values and
        // picked players as they change.
        return mList;
    }

    /**
     * Clears before copying, so passing the list returned by getList empties it before addAll runs
     * and leaves the adapter with no rows.
     */
    public void setList(List<LetStrokeOrHoleBean> list) {
        mList.clear();
        mList.addAll(list);
        // Full refresh, because the number and order of rows may both have changed.
        this.notifyDataSetChanged();
    }

    public MatchConfigLetScoreAdapter(Context context, int matchRule, List<GolfPlayerBean> players, Activity activity) {
        // Only references are stored; later changes to players by the caller are seen by the
        // dialogs.
        this.mContext = context;
        this.matchRule = matchRule;
        this.players = players;
        this.activity = activity;

    }

    @Override
    public LetScoreHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_3_score, viewGroup, false);
        return new LetScoreHolder(view);
    }

    @Override
    public void onBindViewHolder(final LetScoreHolder holder, final int position) {
        final LetStrokeOrHoleBean bean = mList.get(position);
        // A recycled holder still carries the watcher from the row it showed before; removing it
        // stops typing here from writing into that earlier row's bean.
        if (holder.mEditText.getTag() instanceof TextWatcher) {
            holder.mEditText.removeTextChangedListener((TextWatcher) holder.mEditText.getTag());
        }
        // A new watcher per bind, bound to this row's bean, so each row's typed text lands only in
        // its own bean.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field stores "0" in the bean while the field itself stays empty, so
                // the bean never holds an empty value from typing.
                if ("".equals(editable.toString())) {
                    bean.setValue("0");
                } else {
                    bean.setValue(editable.toString());
                }
            }
        };

        // Digits plus a decimal point are allowed, so a value such as "1.5" can be typed; the text
        // is stored as a string and not parsed here.
        holder.mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The watcher is attached before setText below, so that setText fires afterTextChanged and
        // writes the same value back to the bean.
        holder.mEditText.addTextChangedListener(textWatcher);
        // The tag keeps the watcher so the next bind of this holder can find and remove it.
        holder.mEditText.setTag(textWatcher);
        // A null or empty value is shown as "0" and also stored back as "0", so every bound row
        // ends up with a non-empty value.
        if (bean.getValue() != null && !"".equals(bean.getValue())) {
            holder.mEditText.setText(bean.getValue());
        } else {
            holder.mEditText.setText("0");
            bean.setValue("0");
        }

        // The four-slot rules (5, 6, 11, 15, 19, 24, 26, 28, 30, 32, 36, 39) hide the delete area;
        // every other rule shows it.
        if (matchRule == 5 || matchRule == 6 || matchRule == 11 || matchRule == 15 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {
            holder.deleteLayout.setVisibility(View.GONE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }

        // Both branches set the same label; a rule in neither list leaves whatever text the layout
        // or an earlier bind of this holder put there.
        if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 25 || matchRule == 27 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
            holder.textView.setText("分");
        } else if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 14 || matchRule == 9 || matchRule == 5 || matchRule == 6 || matchRule == 11 || matchRule == 15 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {
            holder.textView.setText("分");
        }

        // Two-slot rules hide the second slot on each side, four-slot rules show all four, and any
        // other rule shows the second slots without touching the first ones.
        if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
            holder.playerLeft2.setVisibility(View.GONE);
            holder.playerRight2.setVisibility(View.GONE);
        } else if (matchRule == 11 || matchRule == 15 || matchRule == 19 || matchRule == 5 || matchRule == 6 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {
            holder.playerLeft1.setVisibility(View.VISIBLE);
            holder.playerRight1.setVisibility(View.VISIBLE);
            holder.playerLeft2.setVisibility(View.VISIBLE);
            holder.playerRight2.setVisibility(View.VISIBLE);
        } else {
            holder.playerLeft2.setVisibility(View.VISIBLE);
            holder.playerRight2.setVisibility(View.VISIBLE);
        }
        // Four-slot layout: bean1 fills left1, bean2 fills left2, bean3 fills right1, bean4 fills
        // right2; a slot counts as filled only when its player has a non-empty serialNo, otherwise
        // it gets the default avatar and a blank name.
        if (matchRule == 5 || matchRule == 6 || matchRule == 11 || matchRule == 15 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {
            if (bean.getBean1() != null && bean.getBean1().getSerialNo() != null && !"".equals(bean.getBean1().getSerialNo())) {
                holder.logoLeft1.setAvatarUrl(bean.getBean1().getLogo());
                holder.nameLeft1.setText(bean.getBean1().getNickName());
            } else {
                // Builds a "res" scheme Uri whose path is the drawable id, so the recycled avatar
                // is reset to the default picture instead of keeping the previous row's image.
                holder.logoLeft1.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameLeft1.setText("");
            }
            // Rules 11 to 39 in this list always draw left2; rules 5 and 6 draw it only while
            // isChange is true and otherwise hide it, giving one player on the left.
            if (matchRule == 11 || matchRule == 15 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39 || ((matchRule == 5 || matchRule == 6) && bean.isChange())) {
                if (bean.getBean2() != null && bean.getBean2().getSerialNo() != null && !"".equals(bean.getBean2().getSerialNo())) {
                    holder.logoLeft2.setAvatarUrl(bean.getBean2().getLogo());
                    holder.nameLeft2.setText(bean.getBean2().getNickName());
                } else {
                    holder.logoLeft2.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                    holder.nameLeft2.setText("");
                }
            } else if (matchRule == 5 || matchRule == 6) {
                holder.playerLeft2.setVisibility(View.GONE);
            }
            // For rules 5 and 6 with isChange set, right2 is hidden, leaving two on the left
            // against one on the right.
            if ((matchRule == 5 || matchRule == 6) && bean.isChange()) {
                holder.playerRight2.setVisibility(View.GONE);
            }
            if (bean.getBean3() != null && bean.getBean3().getSerialNo() != null && !"".equals(bean.getBean3().getSerialNo())) {
                holder.logoRight1.setAvatarUrl(bean.getBean3().getLogo());
                holder.nameRight1.setText(bean.getBean3().getNickName());
            } else {
                holder.logoRight1.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameRight1.setText("");
            }
            if (bean.getBean4() != null && bean.getBean4().getSerialNo() != null && !"".equals(bean.getBean4().getSerialNo())) {
                holder.logoRight2.setAvatarUrl(bean.getBean4().getLogo());
                holder.nameRight2.setText(bean.getBean4().getNickName());
            } else {
                holder.logoRight2.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameRight2.setText("");
            }
        } else if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
            if (bean.getBeanLeft() != null && bean.getBeanLeft().getSerialNo() != null && !"".equals(bean.getBeanLeft().getSerialNo())) {
                holder.logoLeft1.setAvatarUrl(bean.getBeanLeft().getLogo());
                holder.nameLeft1.setText(bean.getBeanLeft().getNickName());
            } else {
                holder.logoLeft1.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameLeft1.setText("");
            }
            if (bean.getBeanRight() != null && bean.getBeanRight().getSerialNo() != null && !"".equals(bean.getBeanRight().getSerialNo())) {
                holder.logoRight1.setAvatarUrl(bean.getBeanRight().getLogo());
                holder.nameRight1.setText(bean.getBeanRight().getNickName());
            } else {
                holder.logoRight1.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameRight1.setText("");
            }
        }

        // Confirmation is required before a row is removed; the negative button only lets the
        // dialog close.
        holder.delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定删除").setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the position captured at bind time, reports the new size,
                        // then refreshes all rows so the positions captured by other rows'
                        // listeners are renewed.
                        mList.remove(position);
                        mListener.sizeChange(mList.size());
                        notifyDataSetChanged();
                    }
                }).create().show();
            }
        });

        // Slot ids passed to the dialogs: 1 is left1, 2 is left2, 3 is right1, 4 is right2.
        // Four-slot rules other than 5 and 6 ignore avatar taps, rules 5 and 6 use showDialog, and
        // all others use the two-argument showDialogNew with its pairing filters.
        holder.logoLeft1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchRule == 15 || matchRule == 11 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {

                } else if (matchRule == 5 || matchRule == 6) {
                    showDialog(1, position);
                } else {
                    showDialogNew(1, position);
                }
            }
        });
        // Second-slot taps use showDialog for every rule outside the ignored group, since only
        // showDialog writes bean2 and bean4.
        holder.logoLeft2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchRule == 15 || matchRule == 11 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {

                } else {
                    showDialog(2, position);
                }

            }
        });
        holder.logoRight1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchRule == 15 || matchRule == 11 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {

                } else if (matchRule == 5 || matchRule == 6) {
                    showDialog(3, position);
                } else {
                    showDialogNew(3, position);
                }

            }
        });
        holder.logoRight2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchRule == 15 || matchRule == 11 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {

                } else {
                    showDialog(4, position);
                }

            }
        });

        // Swaps the players between the two sides of this row, with a different method for each
        // rule group.
        holder.letIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // For rules 5 and 6, isChange true means two players on the left against one on
                // the right. The views are updated directly here rather than through
                // notifyItemChanged.
                if (matchRule == 5 || matchRule == 6) {
                    // The current layout is read from left2's visibility, not from isChange: with
                    // left2 hidden, bean1, bean3 and bean4 are needed; with it shown, bean1, bean2
                    // and bean3 are needed. Anything less shows a toast and changes nothing.
                    if (bean.getBean1() != null && bean.getBean3() != null && (holder.playerLeft2.getVisibility() == View.GONE ? bean.getBean4() != null : bean.getBean2() != null)) {
                        if (holder.playerLeft2.getVisibility() == View.GONE) {
                            // Example: left A with right B and C (bean1=A, bean3=B, bean4=C)
                            // becomes bean1=B, bean2=C, bean3=A, so B and C are on the left and A
                            // on the right; bean4 keeps C.
                            GolfPlayerBean mBean = bean.getBean1();
                            bean.setBean2(bean.getBean4());
                            bean.setBean1(bean.getBean3());
                            bean.setBean3(mBean);

                            holder.playerLeft2.setVisibility(View.VISIBLE);
                            holder.playerRight2.setVisibility(View.GONE);
                            holder.logoLeft1.setAvatarUrl(bean.getBean1().getLogo());
                            holder.nameLeft1.setText(bean.getBean1().getNickName());
                            holder.logoLeft2.setAvatarUrl(bean.getBean2().getLogo());
                            holder.nameLeft2.setText(bean.getBean2().getNickName());
                            holder.logoRight1.setAvatarUrl(bean.getBean3().getLogo());
                            holder.nameRight1.setText(bean.getBean3().getNickName());

                            bean.setChange(true);
                        } else {
                            // Example: bean1=B, bean2=C, bean3=A becomes bean1=A, bean3=B,
                            // bean4=C, restoring A alone on the left against B and C; bean2 keeps
                            // C.
                            GolfPlayerBean mBean = bean.getBean3();
                            bean.setBean4(bean.getBean2());
                            bean.setBean3(bean.getBean1());
                            bean.setBean1(mBean);
                            holder.logoLeft1.setAvatarUrl(bean.getBean1().getLogo());
                            holder.nameLeft1.setText(bean.getBean1().getNickName());

                            holder.playerLeft2.setVisibility(View.GONE);
                            holder.playerRight2.setVisibility(View.VISIBLE);

                            holder.logoRight1.setAvatarUrl(bean.getBean3().getLogo());
                            holder.nameRight1.setText(bean.getBean3().getNickName());

                            holder.logoRight2.setAvatarUrl(bean.getBean4().getLogo());
                            holder.nameRight2.setText(bean.getBean4().getNickName());

                            bean.setChange(false);
                        }
                    } else {
                        ToastManager.showToastInShort(mContext, "请选出3位选手再切换");
                    }
                } else if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                    // Two-slot swap needs both sides set; left and right are exchanged, and
                    // notifyItemChanged redraws the row through the normal bind path.
                    if (bean.getBeanLeft() != null && bean.getBeanRight() != null) {
                        GolfPlayerBean beanRight = bean.getBeanRight();
                        bean.setBeanRight(bean.getBeanLeft());
                        bean.setBeanLeft(beanRight);
                        notifyItemChanged(position);
                    } else {
                        ToastManager.showToastInShort(mContext, "请选出2位选手再切换");
                    }
                } else if (matchRule == 11 || matchRule == 15 || matchRule == 19 || matchRule == 24 || matchRule == 26 || matchRule == 28 || matchRule == 30 || matchRule == 32 || matchRule == 36 || matchRule == 39) {
                    // Four-slot swap needs all four slots; the pairs trade sides, so A,B against
                    // C,D becomes C,D against A,B.
                    if (bean.getBean1() != null && bean.getBean2() != null && bean.getBean3() != null && bean.getBean4() != null) {
                        GolfPlayerBean beanLeft2 = bean.getBean1();
                        GolfPlayerBean beanRight1 = bean.getBean2();
                        bean.setBean1(bean.getBean3());
                        bean.setBean2(bean.getBean4());
                        bean.setBean3(beanLeft2);
                        bean.setBean4(beanRight1);
                        if (bean.isChange()) {
                            bean.setChange(false);
                        } else {
                            bean.setChange(true);
                        }
                        bean.setChange(true);
                        notifyItemChanged(position);
                    } else {
                        ToastManager.showToastInShort(mContext, "请选出2位选手再切换");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in mList.
        return mList.size();
    }

    /**
     * Looks up every child view once when the item is inflated, so binds reuse the references
     * instead of searching the view tree.
     */
    class LetScoreHolder extends RecyclerView.ViewHolder {
        AvatarView logoLeft1;
        AvatarView logoLeft2;
        AvatarView logoRight1;
        AvatarView logoRight2;
        TextView nameLeft1;
        TextView nameLeft2;
        TextView nameRight1;
        TextView nameRight2;
        TextView textView;
        ImageView letIv;
        ImageView delete;
        EditText mEditText;
        RelativeLayout playerLeft1;
        RelativeLayout playerLeft2;
        RelativeLayout playerRight1;
        RelativeLayout playerRight2;
        LinearLayout deleteLayout;

        public LetScoreHolder(View itemView) {
            super(itemView);
            logoLeft1 = itemView.findViewById(R.id.logoLeft1);
            logoLeft2 = itemView.findViewById(R.id.logoLeft2);
            logoRight1 = itemView.findViewById(R.id.logoRight1);
            logoRight2 = itemView.findViewById(R.id.logoRight2);
            nameLeft1 = itemView.findViewById(R.id.nameLeft1);
            nameLeft2 = itemView.findViewById(R.id.nameLeft2);
            nameRight1 = itemView.findViewById(R.id.nameRight1);
            nameRight2 = itemView.findViewById(R.id.nameRight2);
            textView = itemView.findViewById(R.id.textView);
            letIv = itemView.findViewById(R.id.let);
            delete = itemView.findViewById(R.id.delete);
            mEditText = itemView.findViewById(R.id.editText);
            playerLeft1 = itemView.findViewById(R.id.playerLeft1);
            playerLeft2 = itemView.findViewById(R.id.playerLeft2);
            playerRight1 = itemView.findViewById(R.id.playerRight1);
            playerRight2 = itemView.findViewById(R.id.playerRight2);
            deleteLayout = itemView.findViewById(R.id.deleteLayout);
        }
    }

    /**
     * Picker used by rules 5 and 6 and by second-slot taps. Candidates are every player for the
     * listed rules, otherwise only players with isChecked set. A pick is written into the tapped
     * slot of the row at pos, and that row is then redrawn.
     */
    private void showDialog(int viewPos, final int pos) {

        final ArrayList<GolfPlayerBean> list = new ArrayList<>();
        if (matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 14 || matchRule == 25 || matchRule == 27 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
            list.addAll(players);
        } else {
            // Order of candidates follows players, and the dialog's click position indexes into
            // this filtered list, not into players.
            for (int j = 0; j < players.size(); j++) {
                if (players.get(j).isChecked) {
                    list.add(players.get(j));
                }
            }
        }

        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("选择人员");
        dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects a player whose userName matches any of the row's six slots, including
                // the slot being replaced, and keeps the dialog open after the toast.
                if (isExist(mList.get(pos), list.get(position))) {
                    ToastManager.showToastInShort(mContext, "请勿重复添加");
                    return;
                }
                // Slots 1 and 3 map to bean1 and bean3 for rules 5 and 6, and to beanLeft and
                // beanRight for two-slot rules; for any other rule they write nothing. Slots 2 and
                // 4 always write bean2 and bean4.
                switch (viewPos) {
                    case 1:
                        if (matchRule == 5 || matchRule == 6) {
                            mList.get(pos).setBean1(list.get(position));
                        } else if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                            mList.get(pos).setBeanLeft(list.get(position));
                        }

                        break;
                    case 2:
                        mList.get(pos).setBean2(list.get(position));
                        break;
                    case 3:
                        if (matchRule == 5 || matchRule == 6) {
                            mList.get(pos).setBean3(list.get(position));
                        } else if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                            mList.get(pos).setBeanRight(list.get(position));
                        }

                        break;
                    case 4:
                        mList.get(pos).setBean4(list.get(position));
                        break;
                }
                // Reached only for accepted picks; it closes the dialog and redraws just the
                // edited row.
                dialog.dismiss();
                notifyItemChanged(pos);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Picks one side of the given bean while checking the whole pairing against every row. newBean
     * starts with the bean's current left and right, one side is replaced by the pick, and the
     * pick is stored only if no row already holds that pair in either orientation.
     */
    private void showDialogNew(int viewPos, final int pos, final LetStrokeOrHoleBean bean) {

        final ArrayList<GolfPlayerBean> list = new ArrayList<>();
        // For these rules every player is marked checked and numbered by list order, so three
        // players get serialNo "1", "2" and "3"; this changes the shared player objects, and later
        // binds then treat them as filled slots.
        if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 14 || matchRule == 25 || matchRule == 27 || matchRule == 9 || matchRule == 18 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
            for (int j = 0; j < players.size(); j++) {
                players.get(j).setIsChecked(true);
                players.get(j).setSerialNo(String.valueOf(j + 1));
            }
        }
        for (int j = 0; j < players.size(); j++) {
            if (players.get(j).isChecked) {
                list.add(players.get(j));
            }
        }
        final LetStrokeOrHoleBean newBean = new LetStrokeOrHoleBean();
        // contains and remove rely on GolfPlayerBean.equals; the bean's current left and right
        // leave the candidates and are copied into newBean.
        if (list.contains(bean.getBeanLeft())) {
            list.remove(bean.getBeanLeft());
            newBean.setBeanLeft(bean.getBeanLeft());
        }
        if (list.contains(bean.getBeanRight())) {
            list.remove(bean.getBeanRight());
            newBean.setBeanRight(bean.getBeanRight());
        }

        // When no candidate is left, a toast is shown and no dialog is built.
        if (list.size() == 0) {
            ToastManager.showToastInShort(mContext, "请选择人员");
            return;
        }
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("选择人员");
        dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (viewPos) {
                    case 1:
                        if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                            newBean.setBeanLeft(list.get(position));
                            if (isExist(newBean)) {
                                ToastManager.showToastInShort(mContext, "当前组合已存在");
                            } else {
                                bean.setBeanLeft(list.get(position));
                                // newBean already carries the other side from the seeding above,
                                // so a single pick can complete the pair, and only then is the
                                // size reported.
                                if (isConfirm(newBean)) {
                                    mListener.sizeChange(mList.size());
                                }
                            }
                        }
                        break;
                    case 3:
                        if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                            newBean.setBeanRight(list.get(position));
                            if (isExist(newBean)) {
                                ToastManager.showToastInShort(mContext, "当前组合已存在");
                            } else {
                                bean.setBeanRight(list.get(position));
                                if (isConfirm(newBean)) {
                                    mListener.sizeChange(mList.size());
                                }
                            }
                        }
                        break;
                }
                dialog.dismiss();
                notifyItemChanged(pos);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is built and wired but not displayed for rules 11, 28, 32 and 39.
        if (matchRule != 11 && matchRule != 28 && matchRule != 32 && matchRule != 39) {
            dialog.show();
        }
    }

    private boolean isExist(LetStrokeOrHoleBean bean, GolfPlayerBean dialogBean) {
        // Checks bean1 to bean4, then beanRight, then beanLeft, stopping at the first userName
        // match. Slot players need a non-null userName, since equals is called on it.
        if (bean.getBean1() != null && bean.getBean1().getUserName().equals(dialogBean.getUserName())) {
            return true;
        } else if (bean.getBean2() != null && bean.getBean2().getUserName().equals(dialogBean.getUserName())) {
            return true;
        } else if (bean.getBean3() != null && bean.getBean3().getUserName().equals(dialogBean.getUserName())) {
            return true;
        } else if (bean.getBean4() != null && bean.getBean4().getUserName().equals(dialogBean.getUserName())) {
            return true;
        } else if (bean.getBeanRight() != null && bean.getBeanRight().getUserName().equals(dialogBean.getUserName())) {
            return true;
        } else if (bean.getBeanLeft() != null && bean.getBeanLeft().getUserName().equals(dialogBean.getUserName())) {
            return true;
        }
        return false;
    }

    /**
     * 新增弹窗，判断当前组合是否存在
     */
    private boolean isExist(LetStrokeOrHoleBean bean) {
        // Compares by object identity across every row, including the one being edited, in both
        // orientations: a row holding A on the left and B on the right matches a candidate with A
        // left and B right, and one with B left and A right.
        for (int i = 0; i < mList.size(); i++) {
            LetStrokeOrHoleBean exsitBean = mList.get(i);
            if (bean.getBeanLeft() == exsitBean.getBeanLeft() && bean.getBeanRight() == exsitBean.getBeanRight()) {
                return true;
            }
            if (bean.getBeanLeft() == exsitBean.getBeanRight() && bean.getBeanRight() == exsitBean.getBeanLeft()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断组合左右两侧是否都已选人
     */
    private boolean isConfirm(LetStrokeOrHoleBean bean) {
        // Only both sides set counts; a half-filled pairing returns false.
        if (bean.getBeanLeft() != null && bean.getBeanRight() != null) {
            return true;
        }
        return false;
    }


    /**
     * 左右两侧选人弹窗：排除已在足够多组中出现的选手、与本组另一侧选手已组成组合的选手，以及本组另一侧的选手
     */

    private void showDialogNew(int viewPos, final int pos) {

        // list collects candidates; list1 collects players to drop because they already appear in
        // enough rows.
        final ArrayList<GolfPlayerBean> list = new ArrayList<>();
        final ArrayList<GolfPlayerBean> list1 = new ArrayList<>();
        // Same marking and numbering of the shared players as in the three-argument variant, done
        // before candidates are gathered so they all pass the isChecked filter.
        if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 14 || matchRule == 25 || matchRule == 27 || matchRule == 29 || matchRule == 9 || matchRule == 18 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
            for (int j = 0; j < players.size(); j++) {
                players.get(j).setIsChecked(true);
                players.get(j).setSerialNo(String.valueOf(j + 1));
            }
        }
        for (int j = 0; j < players.size(); j++) {
            if (players.get(j).isChecked) {
                list.add(players.get(j));
            }
        }
        //排除已在足够多组中出现的人员（共3人时出现2次，共4人时出现3次）
        for (int j = 0; j < list.size(); j++) {
            int count = 0;
            for (int i = 0; i < mList.size(); i++) {
                // Counts, by identity, the rows where this player sits on either side; the
                // threshold test runs after each row, so a player is caught as soon as the count
                // reaches it.
                if ((mList.get(i).getBeanLeft() != null && list.get(j) == mList.get(i).getBeanLeft()) || (mList.get(i).getBeanRight() != null && list.get(j) == mList.get(i).getBeanRight())) {
                    count++;
                }
                // Only candidate counts of 3 and 4 have a threshold. Example with A, B, C and rows
                // (A,B) and (A,C): A reaches 2 and is dropped, while B and C stay with a count of
                // 1. With 2 or 5 or more candidates nobody is dropped by count.
                if (list.size() == 3) {
                    if (count == 2) {
                        if (!list1.contains(list.get(j))) {
                            list1.add(list.get(j));
                        }
                    }
                } else if (list.size() == 4) {
                    if (count == 3) {
                        list1.add(list.get(j));
                    }
                }
            }
        }
        // Removal uses equals, and each iteration removes a single matching entry from the
        // candidates.
        for (int j = 0; j < list1.size(); j++) {
            if (list.contains(list1.get(j))) {
                list.remove(list1.get(j));
            }
        }

        if (viewPos == 3) {
            //选右侧选手时，按本组左选手在其他组中的位置排除选手
            for (int j = 0; j < mList.size(); j++) {
                // Skips the row being edited so its own current pairing does not filter its
                // candidates.
                if (j == pos) {
                    continue;
                }
                LetStrokeOrHoleBean holeBean = mList.get(j);//遍历每个组合
                if (holeBean.getBeanLeft() == mList.get(pos).getBeanLeft() && holeBean.getBeanRight() != null) {//当前弹窗左选手是其他组的左选手，则排除其他组的右选手
                    list.remove(holeBean.getBeanRight());
                }
                if (holeBean.getBeanRight() == mList.get(pos).getBeanLeft() && holeBean.getBeanRight() != null) {//当前弹窗左选手是其他组的右选手，则排除其他组的右选手
                    list.remove(holeBean.getBeanRight());
                }
            }
        }

        if (viewPos == 1) {//选左侧选手时，按本组右选手在其他组中的位置排除选手
            for (int j = 0; j < mList.size(); j++) {
                // Same skip of the edited row as in the right-side pass.
                if (j == pos) {
                    continue;
                }
                LetStrokeOrHoleBean holeBean = mList.get(j);//第j个组
                if (holeBean.getBeanRight() == mList.get(pos).getBeanRight() && holeBean.getBeanLeft() != null) {//当前弹窗右选手是其他组的右选手，则排除其他组的左选手
                    list.remove(holeBean.getBeanLeft());
                }
                if (holeBean.getBeanLeft() == mList.get(pos).getBeanRight() && holeBean.getBeanLeft() != null) {//当前弹窗右选手是其他组的左选手，则排除其他组的左选手
                    list.remove(holeBean.getBeanLeft());
                }
            }
        }

        if (viewPos == 1) {
            //本组右选手出现在其他组时，将其排除
            for (int j = 0; j < mList.size(); j++) {
                if (j == pos) {
                    continue;
                }
                LetStrokeOrHoleBean holeBean = mList.get(j);//遍历每个组合
                // Without a right player in this row there is nothing to compare, so this pass
                // removes no one.
                if (mList.get(pos).getBeanRight() != null) {

                    if (holeBean.getBeanLeft() == mList.get(pos).getBeanRight() && list.contains(holeBean.getBeanLeft())) {
                        list.remove(holeBean.getBeanLeft());
                    }
                    if (holeBean.getBeanRight() == mList.get(pos).getBeanRight() && list.contains(holeBean.getBeanRight())) {
                        list.remove(holeBean.getBeanRight());
                    }
                }
            }
        } else if (viewPos == 3) {
            //排除与本组左选手在其他组中已组成组合的选手
            for (int j = 0; j < mList.size(); j++) {
                if (j == pos) {
                    continue;
                }
                LetStrokeOrHoleBean holeBean = mList.get(j);//遍历每个组合
                // Without a left player in this row there is nothing to compare, so this pass
                // removes no one.
                if (mList.get(pos).getBeanLeft() != null) {

                    if (holeBean.getBeanLeft() == mList.get(pos).getBeanLeft() && list.contains(holeBean.getBeanRight())) {
                        list.remove(holeBean.getBeanRight());
                    }
                    if (holeBean.getBeanRight() == mList.get(pos).getBeanLeft() && list.contains(holeBean.getBeanLeft())) {
                        list.remove(holeBean.getBeanLeft());
                    }
                }
            }
        }


        // Finally removes the row's own player from the opposite side. Example: with A already on
        // the left, A is not offered when picking the right side.
        if (viewPos == 1) {
            if (mList.get(pos).getBeanRight() != null) {
                if (list.contains(mList.get(pos).getBeanRight())) {
                    list.remove(mList.get(pos).getBeanRight());
                }
            }
        } else if (viewPos == 3) {
            if (mList.get(pos).getBeanLeft() != null) {
                if (list.contains(mList.get(pos).getBeanLeft())) {
                    list.remove(mList.get(pos).getBeanLeft());
                }
            }
        }


        // Unlike the three-argument variant, a pick here is written straight into the row at pos
        // with no combination check and no size report; only the filters above limit the choice.
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("选择人员");
        dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (viewPos) {
                    case 1:
                        // Only two-slot rules store the pick; for any other rule the dialog closes
                        // without changing the row.
                        if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                            mList.get(pos).setBeanLeft(list.get(position));
                        }
                        break;
                    case 3:
                        if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 18 || matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 9 || matchRule == 25 || matchRule == 27 || matchRule == 14 || matchRule == 29 || matchRule == 31 || matchRule == 33 || matchRule == 37 || matchRule == 40) {
                            mList.get(pos).setBeanRight(list.get(position));
                        }
                        break;
                }

                dialog.dismiss();
                notifyItemChanged(pos);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // Built but not displayed for rules 11, 32 and 39; unlike the three-argument variant, rule
        // 28 still shows it.
        if (matchRule != 11 && matchRule != 32 && matchRule != 39) {
            dialog.show();
        }

    }
}
