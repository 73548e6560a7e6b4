/*
 * Turns CheckNewsBean messages into rows: the sender's avatar, name, text and time, with the
 * post's image on the right when it has one and its text otherwise. setList hands a copy to
 * ListBaseAdapter's setData, and getRealView reads the rows back from _data.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.CheckNewsBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息：谁（头像、昵称）对动态做了什么（评论内容或消息内容）、时间，右边是动态的图片或文字。
 */
public class CheckReadAdapter extends ListBaseAdapter {
    private Context mContext;

    public CheckReadAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<CheckNewsBean> list) {
        // Copied, so later changes to the caller's list do not reach the rows; null becomes an
        // empty list.
        setData(list == null ? new ArrayList<CheckNewsBean>() : new ArrayList<CheckNewsBean>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_read, parent, false);
        }
        // The content shows the comment text, or the message text when the comment is null or
        // empty.
        CheckNewsBean bean = ((CheckNewsBean) _data.get(position));
        ((AvatarView) convertView.findViewById(R.id.logo)).setAvatarUrl(bean.getLogo());
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getNickName());
        ((TextView) convertView.findViewById(R.id.content)).setText(
                TextUtils.isEmpty(bean.getDiscussContext()) ? bean.getNewsContext() : bean.getDiscussContext());
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.getNewsTime());
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView sendText = (TextView) convertView.findViewById(R.id.sendText);
        // Image and text swap visibility on every bind, so a recycled row never keeps the other
        // kind. Glide loads the picture into the reused view.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            img.setVisibility(View.VISIBLE);
            sendText.setVisibility(View.GONE);
            Glide.with(mContext).load(bean.getImgUrl()).into(img);
        } else {
            img.setVisibility(View.GONE);
            sendText.setVisibility(View.VISIBLE);
            sendText.setText(bean.getSendText());
        }
        return convertView;
    }
}
