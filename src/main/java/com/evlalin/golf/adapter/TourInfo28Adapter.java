/*
 * Feeds play-group records to an AdapterView, one row per TourInfoBean.GroupsBean, using the
 * layout view_dialog_info_28. There are no rows until setList supplies the groups and an optional
 * cart label and tells the attached views to rebind; getView then fills each row. getView reuses
 * the row's TourView holder and writes the group's caddie, times and holes. It shows the lag,
 * stand-time and speed sections only on the first row, and rebuilds the guest sub-rows and the
 * cart text from two JSON array strings held in the group. Every view it touches is either written
 * or hidden on each call, so a recycled row does not keep another group's values.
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

public class TourInfo28Adapter extends BaseAdapter{
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before setList. setList stores the caller's list itself,
     * not a copy, and the list must not be null because getCount calls size on it.
     */
    private List<TourInfoBean.GroupsBean> list = new ArrayList<TourInfoBean.GroupsBean>();
    /**
     * One cart label shared by every row's header, set together with the list. When it is null or
     * empty, the cart part is left out of the header.
     */
    private String  entityName;
    public TourInfo28Adapter(Context context) {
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
        // The id is only the position, so it does not follow a group when setList reorders the
        // data.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TourView tourView = null;
        // Inflate only when there is no view to recycle. A recycled view already carries its
        // TourView in its tag, which saves repeating the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.view_dialog_info_28, null, false);
            //初始化控件
            tourView = new TourView(view);
            //加入view中
            view.setTag(tourView);
        } else {
            //重用每个item
            tourView = (TourView) view.getTag();
        }
        // Header example: caddieNo 12, entityName A3 and playerCnt 4 give "12  球车：A3  客人数：4人".
        // Without a label the middle part is dropped, giving "12  客人数：4人".
        if(null != entityName && !"".equals(entityName)){
            tourView.caddieNo.setText(list.get(position).getCaddieNo()+"  球车："+entityName+"  客人数："+list.get(position).getPlayerCnt()+"人");
        }else{
            tourView.caddieNo.setText(list.get(position).getCaddieNo()+"  客人数："+list.get(position).getPlayerCnt()+"人");
        }
        tourView.exit_time.setText(list.get(position).getCreateTime());//下球时间
        tourView.choice_hole.setText(list.get(position).getSelectFiled());//桩号点
        tourView.open_hole.setText(list.get(position).getOpenHole());//开球洞
        tourView.current_hole.setText(list.get(position).getLivingHole());//现洞
        tourView.current_time.setText(list.get(position).getDifTime());//慢线 当前时间
        // The lag, stand-time and speed sections appear only on position 0 and only with a
        // non-empty value. Every other case sets them GONE, which also hides them on a recycled
        // view that was once row 0.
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
            // Stand time gets a minute suffix, so 5 shows as "5分钟".
            tourView.standTime.setText(list.get(position).getStandTime()+"分钟");
        } else {
            tourView.standLayout.setVisibility(View.GONE);
            tourView.standLine.setVisibility(View.GONE);
        }
        if(null != list.get(position).getPlaySpeed() && !"".equals(list.get(position).getPlaySpeed()) && position == 0){
            tourView.speedLayout.setVisibility(View.VISIBLE);
            tourView.speedLine.setVisibility(View.VISIBLE);
            // Only the exact value normal shows 正常. Any other non-empty value, such as slow or
            // Normal, shows 慢.
            if(!"normal".equals(list.get(position).getPlaySpeed())){
                tourView.playSpeed.setText("慢");
            }else{
                tourView.playSpeed.setText("正常");
            }
        } else {
            tourView.speedLayout.setVisibility(View.GONE);
            tourView.speedLine.setVisibility(View.GONE);
        }
        tourView.create_time.setText(list.get(position).getOpenTime());//开球时间
        tourView.current_time.setText(list.get(position).getDifTime());//慢线 当前时间

        // Both fields hold JSON array text. A null result from either parse skips that part below,
        // and the guest sub-rows are still cleared first.
        JSONArray ja = JSONArray.parseArray(list.get(position).getNickName());
        JSONArray cartJa = JSONArray.parseArray(list.get(position).getCartNo());
        tourView.list_guest.removeAllViews();//先清空 在add
        if(ja != null){
            for (int j =0;j<ja.size();j++) {
                JSONObject obj = ja.getJSONObject(j);
                // A new sub-row is inflated for each guest on every bind; guest sub-rows are never
                // reused.
                View subView=LayoutInflater.from(context).inflate(R.layout.list_guset_info_28, null);
                TextView tourist_guest = (TextView)subView.findViewById(R.id.tourist_guest);//客人姓名 只显示一个客人
                TextView guestNO= (TextView)subView.findViewById(R.id.guestNO);
                // Builds one line per guest from seven keys in a fixed order: card, name, caddie,
                // chosen flag, caddie type, car, bag. A missing or empty key adds only a padding
                // space, so the spacing shifts. Example: cardNumber C1, nickName Li, caddieNo 8
                // and the rest empty give "C1 Li  僮:8 " followed by four spaces.
                String str;
                if(obj.getString("cardNumber")!= null && !"".equals(obj.getString("cardNumber"))){
                    str = obj.getString("cardNumber") + " ";
                }else{
                    str = " ";
                }
                if(obj.getString("nickName") != null && !"".equals(obj.getString("nickName"))){
                    str += obj.getString("nickName") + " ";
                }else{
                    str += " ";
                }
                if(obj.getString("caddieNo") != null && !"".equals(obj.getString("caddieNo"))){
                    str += " 僮:"+obj.getString("caddieNo")+" ";
                }else{
                    str += " ";
                }
                //点:否 被点球童 就为否
                if(obj.getString("chooseCaddie") != null && !"".equals(obj.getString("chooseCaddie"))){
                    // Only the exact value yes shows 点:是. Any other non-empty value shows 点:否.
                    if("yes".equals(obj.getString("chooseCaddie"))){
                        str += " 点:是 ";
                    }else{
                        str += " 点:否 ";
                    }
                }else{
                    str += " ";
                }
                if(obj.getString("caddieType") != null && !"".equals(obj.getString("caddieType"))){
                    str += " "+obj.getString("caddieType");
                }else{
                    str += " ";
                }
                if(obj.getString("carNo") != null && !"".equals(obj.getString("carNo"))){
                    str += " 车:"+obj.getString("carNo")+" ";
                }else{
                    str += " ";
                }
                if(obj.getString("boxNo") != null && !"".equals(obj.getString("boxNo"))){
                    str += " 包:"+obj.getString("boxNo")+" ";
                }else{
                    str += " ";
                }
                //客人姓名+卡号+球侍+类型
                tourist_guest.setText(str);
                tourView.list_guest.addView(subView);
            }
        }
        // Joins the carts as cartNo(cartName), separated by 、. A missing key leaves its slot
        // empty: [{cartNo:3,cartName:A}] gives "3(A)", and {cartNo:3} alone gives "3()".
        String cartNoStr = "";
        if(cartJa != null){
            for (int j =0;j<cartJa.size();j++) {
                JSONObject obj = cartJa.getJSONObject(j);
                if(j == 0) cartNoStr = (obj.get("cartNo")==null?"":obj.get("cartNo"))+"("+(obj.get("cartName")==null?"":obj.get("cartName"))+")";
                else	cartNoStr += "、"+(obj.get("cartNo")==null?"":obj.get("cartNo"))+"（"+(obj.get("cartName")==null?"":obj.get("cartName"))+")";
            }
        }
        // This is written even when no array was parsed, so a recycled row's old cart text is
        // replaced by an empty string.
        tourView.cart.setText(cartNoStr);

        return view;
    }

    /**
     * Replaces both the rows and the header cart label in one call, then notifies observers so the
     * visible rows rebind.
     */
    public	void setList(List<TourInfoBean.GroupsBean> list,String entityName) {
        this.list = list;
        this.entityName = entityName;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds one row's child views, looked up once per inflated row and kept in that row's tag.
     * getView writes to every field without null checks, so view_dialog_info_28 must contain each
     * id.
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

        TextView difMinute;
        TextView standTime;
        TextView playSpeed;

        private LinearLayout difLayout;
        private LinearLayout standLayout;
        private LinearLayout speedLayout;
        private View difLine;
        private View standLine;
        private View speedLine;

        TextView  create_time;

        public TourView(View itemView) {
            super();
            caddieNo = (TextView) itemView.findViewById(R.id.caddieNo);//球童编号+客人数
            exit_time = (TextView) itemView.findViewById(R.id.exit_time);//下球时间
            choice_hole = (TextView) itemView.findViewById(R.id.choice_hole);//桩号点
            open_hole = (TextView) itemView.findViewById(R.id.open_hole);//开球洞
            current_time = (TextView) itemView.findViewById(R.id.current_time);//慢线 当前时间
            cart = (TextView) itemView.findViewById(R.id.cart);//球车号
            current_hole = (TextView) itemView.findViewById(R.id.current_hole);//现洞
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

            create_time = (TextView)itemView.findViewById(R.id.create_time);//开球时间
        }

    }

}
