/*
 * Displays team videos in a RecyclerView as a Glide-loaded thumbnail plus a title, with a delete
 * control shown only when the adapter was built with ifDelete equal to "yes". Items come from the
 * base class's datas list and are cast to TeamVideoBean. Taps on a row's body or delete control
 * are forwarded by position to onItemListener. The listener must be set before the user can tap,
 * because it is called without a null check.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.TeamVideoBean;

public class TeamVideoAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {

	private String type;
	private Context context;
	private String ifDelete;

	public TeamVideoAdapter(Context context, String ifDelete) {
		this.context = context;
		this.ifDelete = ifDelete;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Holds only the holder created last; each onCreateViewHolder call overwrites it.
	 */
	RecyclerView.ViewHolder viewHolder = null;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		viewHolder = null;
		View view = null;

		view = LayoutInflater.from(context).inflate(R.layout.list_team_video, parent, false);
		viewHolder = new TeamFileViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final TeamVideoBean video = (TeamVideoBean) datas.get(position);
		TeamFileViewHolder teamFileViewHolder = (TeamFileViewHolder) holder;
		teamFileViewHolder.title.setText(video.getTitle());
		// Glide loads the thumbnail asynchronously into the ImageView, and a new load into a
		// recycled view replaces the earlier request for it.
		Glide.with(context).load(video.getVideoPicUrl()).into(teamFileViewHolder.mImageView);
		// The listener captures the bound position, so if items move without a rebind, the
		// callback reports the position the row had when it was bound.
		teamFileViewHolder.body.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemListener.onItemClick(position);
			}
		});
		teamFileViewHolder.video_delete.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemListener.onItemDelete(position);
			}
		});
		// Putting the constant first means a null ifDelete just hides the control instead of
		// throwing.
		if ("yes".equals(ifDelete)) {
			teamFileViewHolder.video_delete.setVisibility(View.VISIBLE);
		} else {
			teamFileViewHolder.video_delete.setVisibility(View.GONE);
		}
	}

	/**
	 * The field shares its name with the interface type; Java resolves each use by context.
	 */
	private onItemListener onItemListener;

	public void setOnItemListener(onItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	public interface onItemListener {
		public void onItemClick(int position);
		public void onItemDelete(int position);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same layout, so a single view type 0 suffices.
		return 0;
	}

	class TeamFileViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		ImageView mImageView;
		View video_delete;
		View body;

		public TeamFileViewHolder(View view) {
			super(view);
			mImageView = (ImageView) view.findViewById(R.id.mImageView);
			title = (TextView) view.findViewById(R.id.title);
			video_delete = view.findViewById(R.id.video_delete);
			body = view.findViewById(R.id.body);
		}
	}

}
