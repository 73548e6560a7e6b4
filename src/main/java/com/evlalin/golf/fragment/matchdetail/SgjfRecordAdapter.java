/*
 * Binds an editable score row for each player. Every row is a JSONObject from the inherited _data
 * list, showing tee colour, name, avatar and a score field with plus and minus buttons. Every
 * edit, whether typed or tapped, writes back into that row object's "score" key and then calls
 * mListener.onChange if a listener is set. The type passed with setList controls the sign rule: 3
 * keeps scores at zero or above, while any other value allows negative numbers.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.widget.AvatarView;

import java.util.List;

public class SgjfRecordAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * 3 means unsigned input with decrements floored at 0. Any other value allows signed entry and
     * negative results.
     */
    private int type;

    private OnScoreChangeCallBack mListener;

    public void setmListener(OnScoreChangeCallBack mListener) {
        this.mListener = mListener;
    }

    public SgjfRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces _data with the caller's list. Rows must be JSONObjects because onBindViewHolder
     * casts them, and edits write straight into those objects.
     */
    public void setList(List list, int type) {
        this._data = list;
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 is inflated. getItemViewType always returns 0, so the null fallback is
        // never reached.
        switch (viewType) {
            case 0:
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sgjf_record_item, parent, false);
                return new ContentHolder(headView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                final ContentHolder h = (ContentHolder) holder;
                // The old watcher must be detached before setText below. Otherwise a recycled
                // holder's watcher would write this row's text into the previous row's JSONObject
                // and fire onChange.
                if (h.scoreWatcher != null) {
                    h.score.removeTextChangedListener(h.scoreWatcher);
                }
                final JSONObject data = (JSONObject) _data.get(position);
                h.teeName.setBackgroundResource(getTeeBackGroundResId(data.getInteger("teeCode")));
                h.teeName.setTextColor(getTeeTxtColorResId(data.getInteger("teeCode")));
                h.teeName.setText(SysModel.getTeeName(data.getInteger("teeCode")));
                h.name.setText(data.getString("nickName"));
                h.logo.setAvatarUrl(data.getString("logo"));
                // A missing or empty score shows "0" without changing the data. Otherwise the
                // value is read as an integer, so a stored "7" displays as "7".
                if (!StringUtil.isNullOrEmpty(data.getString("score"))) {
                    h.score.setText(data.getInteger("score") + "");
                } else {
                    h.score.setText("0");
                }
                if (type == 3) {
                    h.score.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    h.score.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                h.increaseBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        // An empty field or a lone "-" counts as zero, so incrementing gives 1.
                        // That case stores the String "1", while the other branches store
                        // Integers, so readers of "score" see both types.
                        if (TextUtils.isEmpty(h.score.getText()) || "-".equals(h.score.getText().toString())) {
                            data.put("score", "1");
                            h.score.setText("1");
                        } else {
                            // The current text is parsed and incremented. Example: "4" becomes 5
                            // in both the data and the field.
                            int s = Integer.parseInt(h.score.getText().toString()) + 1;
                            data.put("score", s);
                            h.score.setText(s + "");
                        }

                        if (mListener != null) {
                            mListener.onChange();
                        }
                    }
                });
                h.decreaseBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        // Decrementing from an empty field or "-" gives 0 when type is 3 and -1
                        // otherwise.
                        if (TextUtils.isEmpty(h.score.getText()) || "-".equals(h.score.getText().toString())) {
                            if (type == 3) {
                                data.put("score", "0");
                                h.score.setText("0");
                            } else {
                                data.put("score", "-1");
                                h.score.setText("-1");
                            }

                        } else {
                            int s = Integer.parseInt(h.score.getText().toString()) - 1;
                            // For type 3 the result is clamped. Example: "0" minus 1 gives -1,
                            // which is stored and shown as 0.
                            if (type == 3 && s < 0) {
                                data.put("score", 0);
                                h.score.setText("0");
                            } else {
                                data.put("score", s);
                                h.score.setText(s + "");
                            }

                        }

                        if (mListener != null) {
                            mListener.onChange();
                        }
                    }
                });
                h.scoreWatcher = new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Typed text is stored as-is, so an intermediate "-" or any other raw
                        // string reaches the data. Clearing the field stores the Integer 0.
                        if (TextUtils.isEmpty(s)) {
                            data.put("score", 0);
                        } else {
                            data.put("score", s.toString());
                        }

                        if (mListener != null) {
                            mListener.onChange();
                        }
                    }
                };
                // The watcher is attached after setText, so filling the row during binding neither
                // rewrites the data nor triggers onChange.
                h.score.addTextChangedListener(h.scoreWatcher);
                break;
        }
    }

    /**
     * Tee codes 0 to 4 map to black, blue, white, red and gold backgrounds. Any other code keeps
     * the black default.
     */
    public int getTeeBackGroundResId(Integer teeCode) {
        int resId = R.drawable.t_black_normal;

        switch (teeCode) {
            case 0:
                resId = R.drawable.t_black_normal;
                break;

            case 1:
                resId = R.drawable.t_blue_normal;
                break;

            case 2:
                resId = R.drawable.t_white_normal;
                break;
            case 3:
                resId = R.drawable.t_red_normal;
                break;


            case 4:
                resId = R.drawable.t_gold_normal;
                break;
        }
        return resId;
    }

    public int getTeeTxtColorResId(Integer teeCode) {
        // Code 2, the white tee background, gets black text so it stays readable. Every other code
        // gets white text.
        if (teeCode == 2) {

            return SysApp.getInstance().getResources().getColor(R.color.black);
        } else {
            return SysApp.getInstance().getResources().getColor(R.color.white);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView teeName, name;
        EditText score;
        ImageView decreaseBtn1, increaseBtn1;
        AvatarView logo;
        /**
         * Holds the watcher currently attached to score, so the next bind of this holder can
         * remove it.
         */
        SimpleTextWatcher scoreWatcher;

        public ContentHolder(View itemView) {
            super(itemView);
            teeName = (TextView) itemView.findViewById(R.id.teeName);
            name = (TextView) itemView.findViewById(R.id.name);
            logo = itemView.findViewById(R.id.logo);
            decreaseBtn1 = itemView.findViewById(R.id.decreaseBtn1);
            increaseBtn1 = itemView.findViewById(R.id.increaseBtn1);
            score = itemView.findViewById(R.id.score);
        }
    }

    /**
     * Called after every score change from typing or from either button.
     */
    public interface OnScoreChangeCallBack {
        void onChange();
    }
}
