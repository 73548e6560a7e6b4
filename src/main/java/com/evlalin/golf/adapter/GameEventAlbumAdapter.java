/*
 * Shows a three-column grid of album media with an optional selection mode that ticks items and
 * reports each tick by broadcast. Tapping an item of type 2 opens a video player, and tapping any
 * other item opens an image pager. The mPictureList list is shared by reference with callers of
 * setPictureList and getPictureList. Each item's checked flag lives on its AlbumDetailBean, so
 * ticks survive view recycling. A long press lets the uploader delete an item through a network
 * call, after which the item is removed from the list and the grid is redrawn.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.activity.PreviewDlActivity;
import com.quarevia.activity.VideoActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.inf.BaseIConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameEventAlbumAdapter extends RecyclerView.Adapter<GameEventAlbumAdapter.AlbumHolder> {

    private Context mContext;
    /**
     * When true, checkboxes are shown and tapping an image opens PreviewDlActivity instead of the
     * plain image pager.
     */
    private boolean isSelect = false;
    /**
     * Set once by the constructor and passed unchanged to PreviewDlActivity.
     */
    private int index = -1;

    /**
     * Action string of the broadcast sent on each checkbox tap. Receivers register for this action
     * to collect the selection.
     */
    public static String GAME_EVENT_ALBUM_SELECT = "GAME_EVENT_ALBUM_SELECT";
    private HashMap<Integer, List<String>> map = new HashMap<>();

    private ArrayList<AlbumDetailBean> selectPicUrl = new ArrayList<>();
    private List<AlbumDetailBean> mPictureList = new ArrayList<>();

    public GameEventAlbumAdapter(Context context, int index_) {
        this.mContext = context;
        index = index_;
    }

    public List<AlbumDetailBean> getPictureList() {
        return mPictureList;
    }

    /**
     * Replaces the list reference rather than copying its items, so later edits the caller makes
     * to that list appear on the next redraw.
     */
    public void setPictureList(List<AlbumDetailBean> list) {
        mPictureList = list;
        notifyDataSetChanged();
    }

    /**
     * Leaving selection mode first clears every item's checked flag, so re-entering it starts with
     * nothing ticked. Entering it keeps any existing flags.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if (!isSelect) {
            for (int i = 0; i < mPictureList.size(); i++) {
                mPictureList.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_event_album, viewGroup, false);
        AlbumHolder holder = new AlbumHolder(view);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Splits the screen width into three equal squares after taking away 18dp for gaps. For
        // example, a 1080px-wide screen where dip2px returns 54 gives (1080-54)/3 = 342px per
        // side. The size is set once per created holder because all cells share it.
        int width = (outMetrics.widthPixels - CommonTool.dip2px(mContext, 18)) / 3;
        holder.mImageView.getLayoutParams().height = width;
        holder.mImageView.getLayoutParams().width = width;

        return holder;
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, final int position) {
        // Both branches set the checked state because a recycled holder may still show the
        // previous item's tick.
        if (isSelect) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (mPictureList.get(position).isChecked()) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }
        } else {
            holder.mCheckBox.setChecked(false);
            holder.mCheckBox.setVisibility(View.GONE);
        }
        String s = mPictureList.get(position)
                .getCompressUrl();
        holder.mImageView.setUrl(s);

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In either mode, type 2 items go to VideoActivity with the full URL as the video
                // and the compressed URL as its still image.
                if (mPictureList.get(position).getType() == 2) {
                    Intent videoIntent = new Intent(mContext, VideoActivity.class);
                    videoIntent.putExtra("videoUrl", mPictureList.get(position).getPicUrl());
                    videoIntent.putExtra("videoUrlImg", mPictureList.get(position).getCompressUrl());
                    videoIntent.putExtra("isQNVideoMedia", true);
                    mContext.startActivity(videoIntent);
                } else {
                    if (isSelect) {
                        //预览图片
                        PreviewDlActivity.ImageSize imageSize = new PreviewDlActivity.ImageSize(100, 100);
                        ArrayList<String> picUrlList = new ArrayList<>();
                        ArrayList<String> slimUrlList = new ArrayList<>();
                        ArrayList<AlbumDetailBean> albumDetailBeans = new ArrayList<>();
                        // Builds image-only lists for the preview: each item is added and then
                        // taken out again if it is type 2. Each such item before the tapped one
                        // shifts the start index down by one. For items image, video, image, image
                        // and a tap on position 3, the video at 1 makes currentIndex 2, which is
                        // the tapped image's place among the three images.
                        int currentIndex = position;
                        for (int i = 0; i < mPictureList.size(); i++) {
                            picUrlList.add(mPictureList.get(i).getPicUrl());
                            slimUrlList.add(mPictureList.get(i).getSlimUrl());
                            albumDetailBeans.add(mPictureList.get(i));
                            if (mPictureList.get(i).getType() == 2) {
                                picUrlList.remove(mPictureList.get(i).getPicUrl());
                                slimUrlList.remove(mPictureList.get(i).getSlimUrl());
                                albumDetailBeans.remove(mPictureList.get(i));
                                if (i < currentIndex) {
                                    currentIndex--;
                                }
                            }
                        }
                        // The index field goes along so PreviewDlActivity receives the value this
                        // adapter was built with.
                        PreviewDlActivity.startPreviewDlActivity(mContext, picUrlList, slimUrlList, currentIndex, imageSize, albumDetailBeans, index);
                    } else {

                        List<String> picUrlList = new ArrayList<>();
                        List<String> slimUrlList = new ArrayList<>();
                        List<String> originUrlList = new ArrayList<>();
                        List<AlbumDetailBean> list = new ArrayList<>();
                        int currentIndex = position;

                        // Lists of up to 200 items hand the whole album to the pager. Larger lists
                        // pass only the tapped item, opened at index 0.
                        if (mPictureList.size() <= 200) {
                            for (int i = 0; i < mPictureList.size(); i++) {
                                picUrlList.add(mPictureList.get(i).getPicUrl());
                                list.add(mPictureList.get(i));
                                // A missing slim URL falls back to the full picture URL, so the
                                // slim list gains one entry for every item the other lists gain.
                                if (mPictureList.get(i).getSlimUrl() != null) {
                                    slimUrlList.add(mPictureList.get(i).getSlimUrl());
                                } else {
                                    slimUrlList.add(mPictureList.get(i).getPicUrl());
                                }
                                originUrlList.add(mPictureList.get(i).getPicUrl());
                                if (mPictureList.get(i).getType() == 2) {
                                    picUrlList.remove(mPictureList.get(i).getPicUrl());
                                    originUrlList.remove(mPictureList.get(i).getPicUrl());
                                    if (mPictureList.get(i).getSlimUrl() != null) {
                                        slimUrlList.remove(mPictureList.get(i).getSlimUrl());
                                    } else {
                                        slimUrlList.remove(mPictureList.get(i).getPicUrl());
                                    }
                                    if (i < currentIndex) {
                                        currentIndex--;
                                    }
                                }
                            }
                            // The tapped cell's measured size is handed to the pager along with
                            // the lists.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(holder.mImageView.getMeasuredWidth(),
                                    holder.mImageView.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(mContext, originUrlList, picUrlList, slimUrlList, currentIndex, imageSize, list);
                        } else {
                            picUrlList.add(mPictureList.get(position).getPicUrl());
                            list.add(mPictureList.get(position));
                            if (mPictureList.get(position).getSlimUrl() != null) {
                                slimUrlList.add(mPictureList.get(position).getSlimUrl());
                            } else {
                                slimUrlList.add(mPictureList.get(position).getPicUrl());
                            }
                            originUrlList.add(mPictureList.get(position).getPicUrl());
                            if (mPictureList.get(position).getType() == 2) {
                                picUrlList.remove(mPictureList.get(position).getPicUrl());
                                originUrlList.remove(mPictureList.get(position).getSlimUrl());
                                if (mPictureList.get(position).getSlimUrl() != null) {
                                    slimUrlList.remove(mPictureList.get(position).getSlimUrl());
                                } else {
                                    slimUrlList.remove(mPictureList.get(position).getPicUrl());
                                }
                            }
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(holder.mImageView.getMeasuredWidth(),
                                    holder.mImageView.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(mContext, originUrlList, picUrlList, slimUrlList, 0, imageSize, list);
                        }
                    }
                }
            }
        });
        holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The delete dialog appears only for the item's uploader, matched by user name
                // against the current user info. The long press returns true in every case, so it
                // is consumed even when no dialog is shown.
                if (mPictureList.get(position).getUploadUser() != null && mPictureList.get(position).getUploadUser().equals(SysModel.getUserInfo().getUserName())) {
                    String des = "确定删除图片吗?";
                    if (mPictureList.get(position).getType() == 2) {
                        des = "确定删除视频吗?";
                    }
                    // The dialog is not cancelable, so it closes only through one of its two
                    // buttons. The negative button does nothing beyond closing it.
                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage(des)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request carries the item's picture id, and the callback
                                    // receives the raw response text.
                                    NetRequestTools.removeMissionPicture(mContext, new BaseIConnection() {
                                        @Override
                                        public void commonConectResult(String result, int flag) {
                                            try {
                                                // The progress indicator is closed before parsing so
                                                // it goes away even if parsing throws. Any exception
                                                // is printed and not passed on.
                                                ProgressManager.closeProgress();
                                                JSONObject json = JSONObject.parseObject(result);
                                                String code = json.getString("code");
                                                // Only a response whose code field equals "100"
                                                // removes the item locally; any other code leaves
                                                // the grid unchanged.
                                                if ("100".equals(code)) {
                                                    ToastManager.showToastInLong(mContext, "删除成功");
                                                    // Removes the item at the position captured when
                                                    // this row was bound. It then redraws the whole grid
                                                    // so every row rebinds with current positions.
                                                    mPictureList.remove(position);
                                                    notifyDataSetChanged();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, mPictureList.get(position).getPicId());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .show();
                }
                return true;
            }
        });

        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumDetailBean bean = mPictureList.get(position);
                // The bean's flag, not the checkbox's own state, decides which way the toggle
                // goes, and this branch sets the tick and the flag together.
                if (bean.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    bean.setChecked(false);
                    //发送广播移除数据
                    Intent intent = new Intent(GAME_EVENT_ALBUM_SELECT);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("pic", bean);
                    intent.putExtra("index", -1);
                    mContext.sendBroadcast(intent);
                    // Removes the bean from the adapter's own selectPicUrl list, mirroring the
                    // broadcast just sent.
                    selectPicUrl.remove(bean);
                } else {
                    holder.mCheckBox.setChecked(true);
                    bean.setChecked(true);
                    //发送广播添加数据
                    Intent intent = new Intent(GAME_EVENT_ALBUM_SELECT);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("pic", bean);
                    intent.putExtra("index", -1);
                    mContext.sendBroadcast(intent);

                    selectPicUrl.add(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPictureList.size();
    }

    class AlbumHolder extends RecyclerView.ViewHolder {
        private SimpleImageView mImageView;
        private CheckBox mCheckBox;

        public AlbumHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.iv_album);
            mCheckBox = itemView.findViewById(R.id.cb_album);
        }
    }
}
