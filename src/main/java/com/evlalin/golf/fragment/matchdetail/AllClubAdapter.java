/*
 * Lists clubs in a RecyclerView. Each row inflates list_item_club and shows the "clubName" value
 * of a fastjson JSONObject taken from the inherited _data list. A tap on a row's body view sends
 * an empty message to the Handler passed to the constructor, with the row position as its what
 * value, so the code that owns that Handler decides what picking a club does.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;

public class AllClubAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> {

    private Context context;

    private Handler handler;

    public AllClubAdapter(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_club, parent, false);

        return new ContentHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, final int position) {

        ContentHolder holder = (ContentHolder) h;
        // Each item in _data must be a JSONObject, or this cast throws ClassCastException.
        JSONObject club = (JSONObject) _data.get(position);
        holder.name.setText(club.getString("clubName"));

        holder.body.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound, so tapping the third row
                // sends a message whose what is 2.
                handler.sendEmptyMessage(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the single view type 0, so onCreateViewHolder always builds a
        // ContentHolder.
        return 0;
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView name;
        View body;

        public ContentHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            body = itemView.findViewById(R.id.body);
        }
    }
}
