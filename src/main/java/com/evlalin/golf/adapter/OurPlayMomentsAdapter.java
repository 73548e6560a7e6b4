/*
 * Shows each hole's shared photos and videos as a thumbnail grid under the area name and the hole
 * name. A tap opens a player or an image pager, and a long press offers deletion. Row data comes
 * from the inherited _data list, indexed by the dataPos that getRealView receives. Deletion sends
 * a request through NetRequestTools with this adapter as the IConnection callback, then changes
 * the local lists at once. commonConectResult handles the reply.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.activity.VideoActivity;
import com.quarevia.bean.GamesInteractionBean;
import com.quarevia.bean.PhotoInfo;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.widgets.MultiImageView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OurPlayMomentsAdapter extends ListBaseAdapter implements IConnection {
    private Activity activity;
    private boolean isHaveMe;//判断是否能删除数据

    public OurPlayMomentsAdapter(Activity activity, boolean isHaveMe) {
        this.activity = activity;
        this.isHaveMe = isHaveMe;
    }

    @Override
    protected View getRealView(final int dataPos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(activity).inflate(R.layout.list_cell_our_play_moments, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GamesInteractionBean.DataBean.HolesBean bean = (GamesInteractionBean.DataBean.HolesBean) _data.get(dataPos);
        final List<GamesInteractionBean.DataBean.HolesBean.ImagesBean> images = bean.getImages();
        // Each map carries the full URL under imgurl and the compressed URL under imgurlsmall. The
        // maps keep the order of images, so grid positions line up with the images list.
        List<HashMap> imgUrl = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            HashMap map = new HashMap();
            map.put("imgurl", images.get(i).getImgUrl());
            map.put("imgurlsmall", images.get(i).getCompressUrl());
            imgUrl.add(map);
        }
        final List<PhotoInfo> photoInfos = BeanToBeanUtils.imgUrlToPhotoInfo(imgUrl);
        holder.courseName.setText(bean.getAreaName());
        holder.holeName.setText(bean.getHoleName());
        holder.mImageView.setList(photoInfos);
        holder.mImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // msgType 2 entries open VideoActivity, with the compressed URL passed as
                // videoUrlImg. Every other type goes to the image pager.
                if (images.get(position).getMsgType() == 2) {
                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("videoUrl", images.get(position).getImgUrl());
                    intent.putExtra("videoUrlImg", images.get(position).getCompressUrl());
                    intent.putExtra("isQNVideoMedia", true);
                    activity.startActivity(intent);
                } else {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> imgs = new ArrayList<String>();
                    // The pager receives only msgType 1 entries, so the tapped grid position is
                    // lowered by one for each non-image entry before it. For example, types [1, 2,
                    // 1, 1] tapped at 2 give a pager list of entries 0, 2 and 3 with index 1,
                    // which is entry 2.
                    int index = position;
                    for (int i = 0; i < images.size(); i++) {
                        GamesInteractionBean.DataBean.HolesBean.ImagesBean imagesBean = images.get(i);
                        if (imagesBean.getMsgType() == 1) {
                            imgs.add(imagesBean.getImgUrl());
                        } else {
                            if (i < position)
                                index--;
                        }
                    }
                    ImagePagerActivity.startImagePagerActivity(activity, imgs, index, imageSize);
                }
            }
        });
        holder.mImageView.setOnItemLongClickListener(new MultiImageView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int pos) {
                // Deletion is offered only when the adapter was built with isHaveMe true. Entries
                // whose interaction id starts with local are skipped as well.
                if (!isHaveMe) {
                    return;
                }
                if (String.valueOf(images.get(pos).getInteractionId()).startsWith("local")) {
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Type 1 entries get the image wording in the prompt; any other type gets the
                // video wording.
                builder.setMessage(images.get(pos).getMsgType() == 1 ? "是否删除图片？" : "是否删除视频？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request goes out first and the local lists change right
                                // away, without waiting for the reply. The grid therefore updates
                                // regardless of the server's answer.
                                NetRequestTools.delBallInteraction(SysApp.getInstance(), OurPlayMomentsAdapter.this,
                                        images.get(pos).getInteractionId());
                                // This removes the entry from the list returned by the bean's
                                // getImages. When that list becomes empty, the hole's whole entry
                                // at dataPos is removed from _data, so no empty row remains.
                                images.remove(pos);
                                if (images.isEmpty()) {
                                    _data.remove(dataPos);
                                }
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create().show();
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView courseName;
        TextView holeName;
        MultiImageView mImageView;

        public ViewHolder(View view) {
            courseName = view.findViewById(R.id.course_name);
            holeName = view.findViewById(R.id.hole_name);
            mImageView = view.findViewById(R.id.multiImagView);
        }
    }

    @Override
    public void commonConectResult(String content, int what) {
        // The progress indicator is closed before any check, so it also goes away on an empty
        // reply.
        ProgressManager.closeProgress();
        if (content == null || content.length() == 0) {
            return;
        }
        JSONObject json = JSONObject.parseObject(content);
        Log.i("===", "commonConectResult: " + content);
        if (what == 1366) {
            "100".equals(json.get("code"));
        }
    }

    @Override
    public int commonConectResult(String s) {
        return 0;
    }

    @Override
    public int loginResultArrive(String s, Object o) {
        return 0;
    }
}
