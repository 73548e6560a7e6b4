/*
 * Builds a two-level album list where each outer row shows a group name over a GridView of that
 * group's albums. Every bind creates a new ListAlbumAdapter filled with the group's info list. A
 * grid tap opens AlbumDetailActivity with the tapped album's relation id and title. setList
 * replaces the whole data set and refreshes.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AlbumDetailActivity;
import com.evlalin.golf.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private List<AlbumBean> list = new ArrayList<AlbumBean>();
    private LayoutInflater inflater;
    /**
     * Holds only the inner adapter created by the most recent bind, not one per row.
     */
    private ListAlbumAdapter listAlbumAdapter;
    private Activity context;

    public AlbumAdapter(Activity context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AlbumView albumView;
        // Recycling relies on every non-null view having been tagged with an AlbumView here.
        if (view == null) {
            view = inflater.inflate(R.layout.list_album, null);
            albumView = new AlbumView(view);
            view.setTag(albumView);
        } else {
            albumView = (AlbumView) view.getTag();
        }
        // A fresh inner adapter is made on each bind, so a recycled row never keeps the previous
        // group's pictures.
        listAlbumAdapter = new ListAlbumAdapter(context);
        albumView.ballsName.setText(list.get(position).getBallsName());
        albumView.ls_album.setAdapter(listAlbumAdapter);
        listAlbumAdapter.setList(list.get(position).getInfoList());
        albumView.ls_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                Intent intent = new Intent(context, AlbumDetailActivity.class);
                // The outer position picks the group and itemPosition picks the album inside it;
                // for example, a tap on cell 2 of row 0 reads infoList index 2 of group 0, and its
                // relation id is turned into a String.
                intent.putExtra("relationId", String.valueOf(list.get(position).getInfoList().get(itemPosition).getRelationId()));
                intent.putExtra("title", list.get(position).getInfoList().get(itemPosition).getTitle());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Stores the given list by reference and rebinds every row at once.
     */
    public void setList(List<AlbumBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class AlbumView {
        TextView ballsName;
        GridView ls_album;

        public AlbumView(View item) {
            ballsName = (TextView) item.findViewById(R.id.ballsName);
            ls_album = (GridView) item.findViewById(R.id.ls_album);
        }
    }
}
