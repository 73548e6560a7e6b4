/*
 * Shows setting entries in a dialog list. Each entry is one string of the form name|imageUrl and
 * is drawn as a row with an image and a label. getView is overridden directly and recycles rows
 * through a tag-held ViewHolder.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class SettingDialogAdapter extends ListBaseAdapter {
    Context mContext;
    /**
     * Every entry must contain a | separator; the constructor replaces this empty list with the
     * caller's list by reference.
     */
    List<String> dialogData = new ArrayList<>();

    public SettingDialogAdapter(Context mContext,List<String> dialogData) {
        this.mContext =mContext;
        this.dialogData=dialogData;
    }
    @Override
    public int getCount() {
        return dialogData.size();
    }
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        SettingDialogAdapter.ViewHolder holder;
        if (contentView != null && contentView.getTag() != null){
            holder = (SettingDialogAdapter.ViewHolder) contentView.getTag();
        } else {
            contentView = getLayoutInflater(mContext).inflate(
                    R.layout.list_cell_dialog_setting, null);
            holder = new SettingDialogAdapter.ViewHolder(contentView);
            contentView.setTag(holder);
        }
        Log.i("++++++++","getRealView: "+dialogData);
        // split takes a regex, so the pipe is escaped to split on a literal |; e.g. "Help|img"
        // gives URL img at index 1 and name Help at index 0. An entry without a | has no index 1
        // and throws ArrayIndexOutOfBoundsException.
        String imageUrl = dialogData.get(position).toString().split("\\|")[1];
        String name = dialogData.get(position).toString().split("\\|")[0];
        holder.settingImage.setUrl(imageUrl);
        holder.settingName.setText(name);
        return contentView;
    }
    class ViewHolder {
        public ViewHolder(View view) {
            settingImage = view.findViewById(R.id.settingImage);
            settingName = view.findViewById(R.id.settingName);
        }

        SimpleImageView settingImage;
        TextView settingName;
    }
}
