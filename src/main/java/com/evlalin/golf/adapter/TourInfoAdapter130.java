/*
 * Feeds play-group records to an AdapterView with the layout view_dialog_info_130, one row per
 * group, with its own guest and cart text. setList replaces the groups and notifies observers.
 * getView then reuses the row's TourView holder, fills caddie, times and holes, and shows the lag,
 * stand-time and speed sections only on row 0. It builds one numbered sub-row per guest from a
 * JSON array string. Four values come from a second field when the first is null: exit time,
 * selected field, guest array and cart array.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.TourInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TourInfoAdapter130 extends BaseAdapter{
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Empty until setList, so getCount is 0 before it. setList stores the caller's list itself and
     * must not be given null.
     */
    private List<TourInfoBean.GroupsBean> list = new ArrayList<TourInfoBean.GroupsBean>();
    public TourInfoAdapter130(Context context) {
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
        // The id is just the position, so it does not follow a group when the data is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TourView tourView = null;
        // Inflate only when no view is being recycled; a recycled view brings its holder in its
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.view_dialog_info_130, null, false);
            //初始化控件
            tourView = new TourView(view);
            //加入view中
            view.setTag(tourView);
        } else {
            //重用每个item
            tourView = (TourView) view.getTag();
        }

        tourView.caddieNo.setText(list.get(position).getCaddieNo()+",  客人数："+list.get(position).getPlayerCnt()+"人");
        // Uses createTime whenever it is non-null, even if empty. signTime is read only when
        // createTime is null.
        if(list.get(position).getCreateTime()!= null){
            tourView.exit_time.setText(list.get(position).getCreateTime());
        }else{
            tourView.exit_time.setText(list.get(position).getSignTime());
        }
        // The same null-only fallback: getSelectField is used only when getSelectFiled is null.
        if(list.get(position).getSelectFiled()!= null){
            tourView.choice_hole.setText(list.get(position).getSelectFiled());//桩号点
        }else{
            tourView.choice_hole.setText(list.get(position).getSelectField());//桩号点
        }
        tourView.open_hole.setText(list.get(position).getOpenHole());//开球洞
        tourView.current_hole.setText(list.get(position).getLivingHole());//当前洞
        tourView.current_time.setText(list.get(position).getDifTime());//慢线 当前时间
        // These sections are shown only for row 0 with a non-empty value and set GONE otherwise,
        // so a recycled view does not keep them.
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

        // This layout has its own view for the open time, separate from exit_time, which shows the
        // create or sign time.
        tourView.openTime.setText(list.get(position).getOpenTime());

        JSONArray ja = null;
        JSONArray cartJa = null;
        //nickName 为空时取 nickNameStr，cartNo 为空时取 cartNoStr
        if(list.get(position).getNickName() == null){
            ja = JSONArray.parseArray(list.get(position).getNickNameStr());
        }else{
            ja = JSONArray.parseArray(list.get(position).getNickName());
        }
        if(list.get(position).getCartNo()!=null){
            cartJa = JSONArray.parseArray(list.get(position).getCartNo());
        }else{
            cartJa = JSONArray.parseArray(list.get(position).getCartNoStr());
        }
        tourView.list_guest.removeAllViews();//先清空 在add
        if(ja != null){
            for (int j =0;j<ja.size();j++) {
                JSONObject obj = ja.getJSONObject(j);
                // A new sub-row is inflated for every guest on each bind, after the old ones were
                // removed above.
                View subView=LayoutInflater.from(context).inflate(R.layout.list_guset_info, null);
                TextView tourist_guest = (TextView) subView.findViewById(R.id.tourist_guest);//客人姓名 只显示一个客人
                TextView guestNO = (TextView) subView.findViewById(R.id.guestNO);
                //消费卡+球包+球僮
                tourist_guest.setText("消费卡:"+(obj.get("cardNumber")==null?"":obj.get("cardNumber"))+" 球包:"+(obj.get("boxNo")==null?"":obj.get("boxNo"))+" 球僮:"+obj.get("caddieNo"));
                // Numbering is one-based, so the first guest reads 客人1:.
                guestNO.setText("客人"+(j+1)+":");
                tourView.list_guest.addView(subView);
            }
        }

        // Joins the cart numbers with 、, and a missing cartNo leaves an empty slot. Example:
        // [{cartNo:7},{},{cartNo:9}] gives "7、、9", and an empty array gives an empty string.
        String cartNoStr = "";
        if(cartJa != null){
            for (int j =0;j<cartJa.size();j++) {
                JSONObject obj = cartJa.getJSONObject(j);
                if(j == 0){
                    if(obj.get("cartNo") == null){
                        cartNoStr = "";
                    }else{
                        cartNoStr ="" + obj.get("cartNo");
                    }
                } else {
                    cartNoStr += "、"+(obj.get("cartNo")==null?"":obj.get("cartNo"));
                }
            }
            tourView.cart.setText(cartNoStr);//球车号
        }

        return view;
    }

    /**
     * Replaces the groups and notifies observers so the visible rows rebind. The list must not be
     * null, because getCount calls size on it.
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
     * This layout adds openTime, which the other fields do not cover.
     */
    public class TourView {

        TextView caddieNo;//球童编号+客人数
        TextView exit_time;//下球时间
        TextView choice_hole;//桩号点
        TextView open_hole;//开球洞
        TextView current_time;//慢线 当前时间
        TextView cart;//球车号
        TextView current_hole;//当前洞
        private LinearLayout list_guest;

        TextView  difMinute;
        TextView  standTime;
        TextView  playSpeed;

        private LinearLayout difLayout;
        private LinearLayout standLayout;
        private LinearLayout speedLayout;
        private View difLine;
        private View standLine;
        private View speedLine;

        TextView openTime;

        public TourView(View itemView) {
            super();
            caddieNo = (TextView) itemView.findViewById(R.id.caddieNo);
            exit_time = (TextView) itemView.findViewById(R.id.exit_time);
            choice_hole = (TextView) itemView.findViewById(R.id.choice_hole);
            open_hole = (TextView) itemView.findViewById(R.id.open_hole);
            current_time = (TextView) itemView.findViewById(R.id.current_time);
            cart = (TextView) itemView.findViewById(R.id.cart);
            current_hole = (TextView) itemView.findViewById(R.id.current_hole);
            list_guest = (LinearLayout) itemView.findViewById(R.id.list_guest);

            difMinute = (TextView) itemView.findViewById(R.id.difMinute);
            standTime = (TextView) itemView.findViewById(R.id.standTime);
            playSpeed = (TextView) itemView.findViewById(R.id.playSpeed);
            difLayout = (LinearLayout) itemView.findViewById(R.id.difLayout);
            standLayout = (LinearLayout) itemView.findViewById(R.id.standLayout);
            speedLayout = (LinearLayout) itemView.findViewById(R.id.speedLayout);

            difLine = itemView.findViewById(R.id.difLine);
            standLine = itemView.findViewById(R.id.standLine);
            speedLine = itemView.findViewById(R.id.speedLine);

            openTime = (TextView)itemView.findViewById(R.id.openTime);
        }

    }

}
