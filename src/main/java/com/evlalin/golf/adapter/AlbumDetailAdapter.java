/*
 * Grid of album media items with a browse mode and a selection mode chosen through flash. Taps are
 * not handled here except for videos: each tap is reported to the caller's Handler as a Message
 * whose what code tells the action and whose arg1 is the item position. Items of type 2 open
 * VideoActivity directly. The checked state lives on each AlbumDetailBean, so selections survive
 * scrolling and rebinding.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.quarevia.activity.VideoActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：相册详情adapter
 */
public class AlbumDetailAdapter extends BaseAdapter {
    private List<AlbumDetailBean> list = new ArrayList<AlbumDetailBean>();
    private LayoutInflater inflater;
    private Activity context;
    /**
     * 1 means selection mode and any other value means browse mode; it is changed only through
     * flash.
     */
    private int filter = 0;
    private Handler handler;

    public AlbumDetailAdapter(Activity context, Handler handler) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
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
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        final AlbumView albumView;
        if (view == null) {
            view = inflater.inflate(R.layout.list_album_details, null);
            albumView = new AlbumView(view);
            view.setTag(albumView);
        } else {
            albumView = (AlbumView) view.getTag();
        }
        albumView.list_details.setUrl(list.get(pos).getSlimUrl());

        // In selection mode the checkbox shows only for type 1 items and stays hidden for type 2.
        // A type other than 1 or 2 leaves the visibility the recycled view already had. In browse
        // mode the checkbox is always hidden.
        if (filter == 1) {
            if (list.get(pos).getType() == 2) {
                albumView.cb_album.setVisibility(View.GONE);
            } else if (list.get(pos).getType() == 1) {
                albumView.cb_album.setVisibility(View.VISIBLE);
            }
        } else {
            albumView.cb_album.setVisibility(View.GONE);
        }
        // The checked state is restored from the bean on every bind so a recycled cell does not
        // show a tick from another item.
        if (list.get(pos).isChecked()) {
            albumView.cb_album.setChecked(true);
        } else {
            albumView.cb_album.setChecked(false);
        }

        final CheckBox checkBox = albumView.cb_album;
        if (list.get(pos).isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);

        }

        // In selection mode a tap flips the bean's checked flag and sends what=1 when it becomes
        // checked or what=2 when it becomes unchecked; in browse mode it sends what=0. For
        // example, tapping unchecked item 3 in selection mode sends what=1 with arg1=3.
        albumView.cb_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter == 1) {
                    if (list.get(pos).isChecked()) {
                        list.get(pos).setChecked(false);
                        checkBox.setChecked(false);
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = pos;
                        handler.sendMessage(message);

                    } else {
                        list.get(pos).setChecked(true);
                        checkBox.setChecked(true);
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = pos;
                        handler.sendMessage(message);

                    }
                } else {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = pos;
                    handler.sendMessage(message);
                }

            }
        });

        albumView.list_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image (type 1) sends what=0 in selection mode and what=3 in browse mode. A
                // video (type 2) opens VideoActivity in either mode, using picUrl as the video and
                // compressUrl as its cover.
                if (list.get(pos).getType() == 1) {
                    if (filter == 1) {
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = pos;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = pos;
                        handler.sendMessage(message);
                    }
                } else if (list.get(pos).getType() == 2) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("videoUrl", list.get(pos).getPicUrl());
                    intent.putExtra("videoUrlImg", list.get(pos).getCompressUrl());
                    intent.putExtra("isQNVideoMedia", true);
                    context.startActivity(intent);
                }


            }
        });

        return view;
    }

    /**
     * Takes the list by reference, so checked flags set here are visible to the caller's copy.
     */
    public void setList(List<AlbumDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Switches the mode and rebinds every cell so checkbox visibility follows the new mode.
     */
    public void flash(int f) {
        filter = f;
        notifyDataSetChanged();
    }


    public class AlbumView {
        SimpleImageView list_details;
        CheckBox cb_album;

        public AlbumView(View item) {
            list_details = (SimpleImageView) item.findViewById(R.id.list_details);
            cb_album = (CheckBox) item.findViewById(R.id.cb_album);
            DisplayMetrics outMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }
    }
}
