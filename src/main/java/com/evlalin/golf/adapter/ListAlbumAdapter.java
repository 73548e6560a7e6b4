/*
 * Shows the album tiles of an event from AlbumBean.infoList items. Glide loads each logo into the
 * tile's image, and the title goes into the text view. setList copies the caller's list into the
 * ListBaseAdapter base.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.AlbumBean.infoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场赛事下的相册格子：封面和标题。
 */
public class ListAlbumAdapter extends ListBaseAdapter {
    private Context mContext;

    public ListAlbumAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<infoList> list) {
        // A null list becomes empty; otherwise a shallow copy is stored.
        setData(list == null ? new ArrayList<infoList>() : new ArrayList<infoList>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_album, parent, false);
        }
        infoList album = ((infoList) _data.get(position));
        // Loading into the reused ImageView through Glide replaces any image still being loaded
        // for the row's previous item, so a recycled tile does not end up with the wrong logo.
        Glide.with(mContext).load(album.getLogo()).into((ImageView) convertView.findViewById(R.id.logo));
        ((TextView) convertView.findViewById(R.id.title)).setText(album.getTitle());
        return convertView;
    }
}
