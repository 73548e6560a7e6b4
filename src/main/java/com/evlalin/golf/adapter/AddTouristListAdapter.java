/*
 * Binds a list of AddTouristBean to tourist rows showing nickname, phone text and a sex icon, with
 * a delete control per row. ListBaseAdapter calls getRealView to build each row. The list is held
 * by reference, so a delete removes the item from the same list the caller passed in through the
 * constructor or setList.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.AddTouristBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :添加游客adapter
 */
public class AddTouristListAdapter extends ListBaseAdapter {

    private List<AddTouristBean> list = new ArrayList<AddTouristBean>();
    private Activity mActivity;

    class ViewHolder {

        private ImageView touristSex;
        private TextView touristName;
        private TextView touristPhone;
        private TextView touristDelete;

        public ViewHolder(View view) {
            touristPhone = (TextView) view.findViewById(R.id.tourist_phoneNum);
            touristName = (TextView) view.findViewById(R.id.tourist_name);
            touristSex = (ImageView) view.findViewById(R.id.tourist_sex);
            touristDelete = (TextView) view.findViewById(R.id.delete_tourist);
        }
    }

    public AddTouristListAdapter(Activity mActivity, List<AddTouristBean> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    /**
     * Only swaps the reference and does not refresh, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<AddTouristBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    protected View getRealView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is reused only when it already carries a ViewHolder tag; otherwise the cell is
        // inflated without a parent and tagged.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater(mActivity).inflate(R.layout.list_cell_add_tourist, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.touristName.setText(list.get(position).getplayerNickName());
        // A playerName longer than 11 characters shows the placeholder text instead, so a
        // 12-character value shows the placeholder while an 11-character one is shown as it is;
        // playerName must not be null here.
        if (list.get(position).getplayerName().length() > 11) {
            viewHolder.touristPhone.setText("未填写");
        } else {
            viewHolder.touristPhone.setText(list.get(position).getplayerName());
        }
        // Only the exact string "0" picks the male drawable, and any other sex value picks the
        // female one; getSex must not be null.
        if (list.get(position).getSex().equals("0")) {
            viewHolder.touristSex.setBackground(mActivity.getResources().getDrawable(R.drawable.my_data_male));
        } else {
            viewHolder.touristSex.setBackground(mActivity.getResources().getDrawable(R.drawable.my_data_female));
        }
        viewHolder.touristDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, and the removal shifts later items
                // down; notifyDataSetChanged rebinds every row so each listener gets its current
                // index again.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
