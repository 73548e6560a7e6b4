package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.AlbumBean.infoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场赛事下的相册格子：封面和标题。
 */
public class ListAlbumAdapter extends BaseAdapter {
    private Context mContext;
    private List<infoList> list = new ArrayList<infoList>();

    public ListAlbumAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<infoList> list) {
        this.list = list == null ? new ArrayList<infoList>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_album, parent, false);
        }
        infoList album = list.get(position);
        Glide.with(mContext).load(album.getLogo()).into((ImageView) convertView.findViewById(R.id.logo));
        ((TextView) convertView.findViewById(R.id.title)).setText(album.getTitle());
        return convertView;
    }
}
