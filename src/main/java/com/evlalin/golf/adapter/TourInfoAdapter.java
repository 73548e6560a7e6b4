/*
 * Feeds play-group records to an AdapterView with the layout view_dialog_info, one row per group,
 * and lets each row open that group's sign history. setList replaces the groups and notifies
 * observers. getView then reuses the row's TourView holder, fills caddie, times and holes, and
 * shows the lag, stand-time and speed sections only on the first row. It also rebuilds one
 * numbered sub-row per guest from a JSON array string. Each row's viewDetail view gets a click
 * listener that starts CaddieSignHisActivity with the group's signId as a String extra.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CaddieSignHisActivity;
import com.evlalin.golf.bean.TourInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TourInfoAdapter extends BaseAdapter{
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Empty until setList, so no rows show before it. setList keeps the caller's list itself.
     */
    private List<TourInfoBean.GroupsBean> list = new ArrayList<TourInfoBean.GroupsBean>();
    public TourInfoAdapter(Context context) {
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
        // The id is the position, not an id taken from the group.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TourView tourView = null;
        // Inflate only when nothing is being recycled; otherwise reuse the holder stored in the
        // view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.view_dialog_info, null, false);
            //初始化控件
            tourView = new TourView(view);
            //加入view中
            view.setTag(tourView);
        } else {
            //重用每个item
            tourView = (TourView) view.getTag();
        }

        tourView.caddieNo.setText(list.get(position).getCaddieNo()+",  客人数："+list.get(position).getPlayerCnt()+"人");
        // In this layout the exit_time view is filled from the group's open time.
        tourView.exit_time.setText(list.get(position).getOpenTime());
        // Falls back to getSelectField only when getSelectFiled is null. An empty string from
        // getSelectFiled is still shown as it is.
        if(list.get(position).getSelectFiled()!= null){
            tourView.choice_hole.setText(list.get(position).getSelectFiled());//桩号点
        }else{
            tourView.choice_hole.setText(list.get(position).getSelectField());//桩号点
        }
        tourView.open_hole.setText(list.get(position).getOpenHole());//开球洞
        tourView.current_hole.setText(list.get(position).getLivingHole());//当前洞
        tourView.current_time.setText(list.get(position).getDifTime());//慢线 当前时间
        // These sections show only for row 0 with a non-empty value. Otherwise they are set GONE,
        // so a recycled view never keeps them.
        if(null != list.get(position).getDifMinute() && !"".equals(list.get(position).getDifMinute()) && position == 0){
            tourView.difLine.setVisibility(View.VISIBLE);
            tourView.difLayout.setVisibility(View.VISIBLE);
            tourView.difMinute.setText(list.get(position).getDifMinute());
        } else {
            tourView.difLine.setVisibility(View.GONE);
            tourView.difLayout.setVisibility(View.GONE);
        }
        if(null != list.get(position).getStandTime() && !"".equals(list.get(position).getStandTime()) && position == 0){
            tourView.standLayout.setVisibility(View.VISIBLE);
            tourView.standLine.setVisibility(View.VISIBLE);
            tourView.standTime.setText(list.get(position).getStandTime()+"分钟");
        } else {
            tourView.standLayout.setVisibility(View.GONE);
            tourView.standLine.setVisibility(View.GONE);
        }
        if(null != list.get(position).getPlaySpeed() && !"".equals(list.get(position).getPlaySpeed()) && position == 0){
            tourView.speedLayout.setVisibility(View.VISIBLE);
            tourView.speedLine.setVisibility(View.VISIBLE);
            // Only the exact value normal shows 正常; any other non-empty value shows 慢.
            if(!"normal".equals(list.get(position).getPlaySpeed())){
                tourView.playSpeed.setText("慢");
            }else{
                tourView.playSpeed.setText("正常");
            }
        } else {
            tourView.speedLayout.setVisibility(View.GONE);
            tourView.speedLine.setVisibility(View.GONE);
        }
        tourView.current_time.setText(list.get(position).getDifTime());//慢线 当前时间
        tourView.current_time.setText(list.get(position).getDifTime());

        JSONArray ja = null;
        JSONArray cartJa = null;
        //nickName 为空时取 nickNameStr
        if(list.get(position).getNickName() == null){
         ja = JSONArray.parseArray(list.get(position).getNickNameStr());
        }else{
         ja = JSONArray.parseArray(list.get(position).getNickName());
        }
        // Unlike the guest data, the cart array has no second source field here.
        cartJa = JSONArray.parseArray(list.get(position).getCartNo());
        tourView.list_guest.removeAllViews();//先清空 在add
        if(ja != null){
            for (int j =0;j<ja.size();j++) {
                JSONObject obj = ja.getJSONObject(j);
                // After removeAllViews, each guest gets a newly inflated sub-row, so the number of
                // sub-rows equals the array size.
                View subView=LayoutInflater.from(context).inflate(R.layout.list_guset_info, null);
                TextView tourist_guest = (TextView)subView.findViewById(R.id.tourist_guest);//客人姓名 只显示一个客人
                TextView guestNO= (TextView)subView.findViewById(R.id.guestNO);
                tourist_guest.setText(obj.get("nickName")+"  球僮:"+obj.get("caddieNo"));//客人姓名+球僮
                // Numbering is one-based: the first guest is labelled 客人1:.
                guestNO.setText("客人"+(j+1)+":");//客人序号
                tourView.list_guest.addView(subView);
            }
        }

        String cartNoStr = "";
        // Cart text is written even when the array does not parse, so a recycled row shows this
        // group's carts, possibly none. Example: [{cartNo:3},{cartNo:5}] gives "3、5".
        if(cartJa != null) {
            for (int j =0;j<cartJa.size();j++) {
                JSONObject obj = cartJa.getJSONObject(j);
                if(j == 0) cartNoStr = (obj.get("cartNo")==null?"":obj.get("cartNo"))+"";
                else cartNoStr += "、"+(obj.get("cartNo")==null?"":obj.get("cartNo"))+"";
            }
        }
        tourView.cart.setText(cartNoStr);//球车号

        // A new listener is set on every bind and replaces the one a recycled view had, so a click
        // uses this row's position. The signId is read from the list when the click happens, so
        // after a later setList that position is looked up in the new list.
        tourView.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaddieSignHisActivity.class);
                // The + "" turns signId into a String whatever its type in the bean, and
                // CaddieSignHisActivity receives it under the key signId.
                intent.putExtra("signId",(list.get(position).getSignId()) + "");
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Replaces the groups and notifies observers. The list must not be null, because getCount
     * calls size on it.
     */
    public	void setList(List<TourInfoBean.GroupsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds one row's child views, looked up once per inflated row and kept in that row's tag.
     * This layout adds viewDetail, the view that opens the sign history.
     */
    public class TourView {

        TextView caddieNo;
        TextView exit_time;
        TextView choice_hole;
        TextView open_hole;
        TextView current_time;
        TextView cart;
        TextView current_hole;
        private LinearLayout list_guest;

        TextView  difMinute;
        TextView standTime;
        TextView playSpeed;

        private LinearLayout difLayout;
        private LinearLayout standLayout;
        private LinearLayout speedLayout;
        private View difLine;
        private View standLine;
        private View speedLine;

        private View viewDetail;

        public TourView(View itemView) {
            super();
            caddieNo = (TextView) itemView.findViewById(R.id.caddieNo);//球童编号+客人数
            exit_time = (TextView) itemView.findViewById(R.id.exit_time);//下球时间
            choice_hole = (TextView) itemView.findViewById(R.id.choice_hole);//桩号洞
            open_hole = (TextView) itemView.findViewById(R.id.open_hole);//开球洞
            current_time = (TextView) itemView.findViewById(R.id.current_time);//慢线 当前时间
            cart = (TextView) itemView.findViewById(R.id.cart);//球车号
            current_hole = (TextView) itemView.findViewById(R.id.current_hole);//当前洞
            list_guest = (LinearLayout) itemView.findViewById(R.id.list_guest);

            difMinute = (TextView) itemView.findViewById(R.id.difMinute);//滞后分钟
            standTime = (TextView) itemView.findViewById(R.id.standTime);//停留时间
            playSpeed = (TextView) itemView.findViewById(R.id.playSpeed);//快慢
            difLayout = (LinearLayout) itemView.findViewById(R.id.difLayout);//滞后分钟 布局
            standLayout = (LinearLayout) itemView.findViewById(R.id.standLayout);//停留时间
            speedLayout = (LinearLayout) itemView.findViewById(R.id.speedLayout);//快慢

            difLine = itemView.findViewById(R.id.difLine);
            standLine = itemView.findViewById(R.id.standLine);
            speedLine = itemView.findViewById(R.id.speedLine);

            viewDetail = itemView.findViewById(R.id.viewDetail);
        }

    }

}
