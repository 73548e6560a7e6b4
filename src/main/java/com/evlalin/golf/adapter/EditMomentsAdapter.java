/*
 * Shows a grid of up to nine chosen pictures plus a trailing add tile, with drag reordering and
 * deletion through IRecyclerItemCallBack. The paths live in one list set by setDatas; onMove and
 * onDelete edit that same list in place and send item-level notifications so rows animate.
 * setDatas must be called before the grid is laid out, because getItemCount reads the list.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.inf.IRecyclerItemCallBack;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.Collections;
import java.util.List;

public class EditMomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IRecyclerItemCallBack {

    public static int EDIT_RESQUEST_CODE;
    /**
     * The only view type returned, so every row, the add tile included, uses the same holder.
     */
    private static int PICTURE_TYPE = 1;
    private static int VIDEO_TYPE = 2;
    private Activity mActivity;
    private List<String> localPathList;

    public EditMomentsAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The list is kept by reference, so reorders and deletes here also change the caller's list.
     */
    public void setDatas(List<String> datas) {
        this.localPathList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return PICTURE_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_moments_photo, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder pictureHolder = (PictureViewHolder) holder;
        if (position < localPathList.size()) {
            // Only paths starting with "http:" or "https:" load as remote URLs with the
            // image-processing suffix. Everything else is treated as a local file path.
            if (localPathList.get(position).startsWith("http:") || localPathList.get(position).startsWith("https:")) {
                // Remote images load with a 300x300 image-processing suffix appended to the URL.
                pictureHolder.previewPhoto.setImageURI(Uri.parse(localPathList.get(position) + "?imageView2/1/w/300/h/300"));
            } else {
                pictureHolder.previewPhoto.setUrl("file://" + Uri.parse(localPathList.get(position)));
            }
        } else {
            // Rows past the last path are the add tile: the add image is set as background and the
            // URL is cleared.
            pictureHolder.previewPhoto.setBackgroundResource(R.drawable.edit_moments_add);
            pictureHolder.previewPhoto.setUrl("");

        }

    }

    @Override
    public int getItemCount() {
        // With fewer than nine paths, one extra row holds the add tile, e.g. 4 paths give 5 rows.
        // Exactly nine give nine rows with no tile; more than nine give a single row.
        if(localPathList.size()<9){
            return localPathList.size()+1;
        }else if (localPathList.size() == 9){
            return localPathList.size();
        }else {
            return 1;
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        public SimpleImageView previewPhoto;

        public PictureViewHolder(View itemView) {
            super(itemView);
            previewPhoto = itemView.findViewById(R.id.moments_avaView);
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // 末尾的添加按钮不参与拖动
        if (fromPosition == localPathList.size()&& localPathList.size()<9){
            return;
        }
        if (toPosition == localPathList.size()&& localPathList.size()<9){
            return;
        }
        // Moves the item one step at a time by swapping neighbors. From 0 to 2, it swaps 0 with 1,
        // then 1 with 2, so the item lands at 2 and the two it passed each shift up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(localPathList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(localPathList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDelete(int position) {
        // position must index a path; the add tile sits at localPathList.size() and is not in the
        // list.
        localPathList.remove(position);
        notifyItemRemoved(position);
        // 从9张删到8张时，末尾的添加按钮重新出现
        if (localPathList.size() == 8) {
            notifyItemInserted(localPathList.size());
        }
    }

    @Override
    public void onSwipe(int position) {

    }

}
