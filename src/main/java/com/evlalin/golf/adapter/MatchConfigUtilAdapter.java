/*
 * Shows a list of LetStrokeOrHoleBean rows, each a left and a right player with an editable
 * numeric value, and keeps edits in those beans. When count is 3 the rows are configurable: empty
 * slots show a default avatar, the value defaults to 0, and tapping an avatar opens showDialog to
 * pick from the checked players, which rejects anyone already in the row through isExist. Any
 * other count shows fixed pairs whose two players must both be set. Every row can swap its players
 * and be deleted after confirmation, and emptying the list notifies the OnSizeListener.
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
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MatchConfigUtilAdapter extends RecyclerView.Adapter<MatchConfigUtilAdapter.SHHolder> {

    /**
     * The adapter's own list: setList copies into it, and getList returns it with the values and
     * players edited in the rows.
     */
    private ArrayList<LetStrokeOrHoleBean> mList = new ArrayList<>();
    private Context mContext;
    private Activity activity;
    /**
     * 3 selects the configurable mode; any other value shows fixed pairs.
     */
    private int count;
    /**
     * 0, 1 and any other value each choose one of the three unit labels shown next to the value.
     */
    private int isHole;
    private int matchRule;
    /**
     * Only entries with isChecked set are offered by showDialog.
     */
    private List<GolfPlayerBean> players;
    /**
     * Must be set through setListener before a delete can empty the list, because the delete
     * handler calls it without a null check.
     */
    OnSizeListener mListener;

    public MatchConfigUtilAdapter(Context context, int count, List<GolfPlayerBean> players, int isHole, int matchRule, Activity activity) {
        this.mContext = context;
        this.count = count;
        this.players = players;
        this.isHole = isHole;
        this.matchRule = matchRule;
        this.activity = activity;
    }

    public void setListener(OnSizeListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen here; the beans
     * themselves are shared and edited in place.
     */
    public void setList(ArrayList<LetStrokeOrHoleBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SHHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_3_stroke_hole, parent, false);
        return new SHHolder(view);
    }

    public ArrayList<LetStrokeOrHoleBean> getList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(@NonNull final SHHolder holder, final int position) {

        final LetStrokeOrHoleBean bean = mList.get(position);

        // The tag holds the watcher of the previous binding. Removing it stops edits in this
        // reused EditText from being written to another row's bean.
        if (holder.mEditText.getTag() instanceof TextWatcher) {//移除之前设置的监听
            holder.mEditText.removeTextChangedListener((TextWatcher) holder.mEditText.getTag());
        }

        TextWatcher textWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Cleared text is stored as 0, so the bean never keeps an empty value while the
                // field is being edited.
                if ("".equals(s.toString())) {
                    bean.setValue("0");
                } else {
                    bean.setValue(s.toString());
                }
            }
        };

        // The watcher is attached before setText below, so the programmatic text also passes
        // through it and is written back to the bean.
        holder.mEditText.addTextChangedListener(textWatcher);
        holder.mEditText.setTag(textWatcher);//设置tag作为标志，在加载之前进行识别

        // Numeric keyboard that allows a decimal point; no signed flag is set.
        holder.mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Configurable mode allows unset players: each missing side shows ic_user_default, loaded
        // through a res URI, and a blank name.
        if (count == 3) {
            if (bean.getBeanLeft() != null) {
                holder.logoLeft.setAvatarUrl(bean.getBeanLeft().getLogo());
                holder.nameLeft.setText(bean.getBeanLeft().getNickName());
            } else {
                holder.logoLeft.setImageURI(new Uri.Builder().scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameLeft.setText("");
            }
            if (bean.getBeanRight() != null) {
                holder.logoRight.setAvatarUrl(bean.getBeanRight().getLogo());
                holder.nameRight.setText(bean.getBeanRight().getNickName());
            } else {
                holder.logoRight.setImageURI(new Uri.Builder().scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default)).build());
                holder.nameRight.setText("");
            }

            // A missing or empty value is shown and stored as 0, so a new row starts at 0.
            if (bean.getValue() != null && !"".equals(bean.getValue())) {
                holder.mEditText.setText(bean.getValue());
            } else {
                holder.mEditText.setText("0");
                bean.setValue("0");
            }

        } else {
            // Fixed mode needs both players to be non-null.
            holder.logoLeft.setAvatarUrl(bean.getBeanLeft().getLogo());
            holder.logoRight.setAvatarUrl(bean.getBeanRight().getLogo());
            holder.nameLeft.setText(bean.getBeanLeft().getNickName());
            holder.nameRight.setText(bean.getBeanRight().getNickName());

            holder.mEditText.setText(bean.getValue());
        }

        if (isHole == 0) {
            holder.HStrokeTv.setText("杆");
        } else if (isHole == 1) {
            holder.HStrokeTv.setText("洞");
        } else {
            holder.HStrokeTv.setText("分");
        }

        holder.letIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swapping needs both players. In configurable mode the trimmed field text is also
                // stored before the row redraws, so " 2 " is saved as "2".
                if (bean.getBeanLeft() != null && bean.getBeanRight() != null) {

                    GolfPlayerBean b1 = bean.getBeanLeft();
                    bean.setBeanLeft(bean.getBeanRight());
                    bean.setBeanRight(b1);

                    if (count == 3) {
                        bean.setValue(holder.mEditText.getText().toString().trim());
                    }

                    notifyItemChanged(position);
                } else {
                    ToastManager.showToastInShort(mContext, "请完成配置信息再交换");
                }
            }
        });

        holder.logoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Players can only be picked by avatar in configurable mode; 1 targets the left
                // slot and 2 the right.
                if (count == 3) {
                    showDialog(1, position);
                }
            }
        });

        holder.logoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (count == 3) {
                    showDialog(2, position);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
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

                                // Removes by the position captured at bind time, then rebinds all
                                // rows so the captured positions match the list again; the
                                // listener fires only once the last row is gone.
                                mList.remove(position);
                                MatchConfigUtilAdapter.this.notifyDataSetChanged();

                                if (mList.size() == 0) {
                                    mListener.sizeChange();
                                }
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SHHolder extends RecyclerView.ViewHolder {

        AvatarView logoLeft;
        AvatarView logoRight;
        TextView nameLeft;
        TextView nameRight;
        TextView HStrokeTv;
        ImageView delete;
        EditText mEditText;
        ImageView letIv;
        LinearLayout deleteLayout;

        public SHHolder(View view) {
            super(view);
            logoLeft = view.findViewById(R.id.logoLeft);
            logoRight = view.findViewById(R.id.logoRight);
            nameLeft = view.findViewById(R.id.nameLeft);
            nameRight = view.findViewById(R.id.nameRight);
            HStrokeTv = view.findViewById(R.id.HStrokeTv);
            delete = view.findViewById(R.id.delete);
            mEditText = view.findViewById(R.id.editText);
            letIv = view.findViewById(R.id.let);
            deleteLayout = view.findViewById(R.id.deleteLayout);
        }
    }

    /**
     * viewPos is the slot, 1 for left and 2 for right, and pos is the row index. Picking a player
     * already in any of the row's six slots only shows a toast and leaves the dialog open;
     * otherwise the slot is set, the dialog is dismissed and the row is redrawn.
     */
    private void showDialog(final int viewPos, final int pos) {
        final List<GolfPlayerBean> list = new ArrayList<>();

        // Candidates are the players marked isChecked, in pool order.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).isChecked) {
                list.add(players.get(i));
            }
        }

        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("选择人员");
        dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isExist(mList.get(pos), list.get(position))) {
                    ToastManager.showToastInShort(mContext, "请勿重复添加");
                    return;
                }

                if (viewPos == 1) {
                    mList.get(pos).setBeanLeft(list.get(position));
                } else if (viewPos == 2) {
                    mList.get(pos).setBeanRight(list.get(position));
                }

                dialog.dismiss();
                notifyItemChanged(pos);

            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Matches by user name against bean1 to bean4, right and left, skipping null slots; each set
     * slot needs a non-null user name.
     */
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
     * Called when a delete leaves the adapter's list empty.
     */
    public interface OnSizeListener {

        void sizeChange();
    }
}
