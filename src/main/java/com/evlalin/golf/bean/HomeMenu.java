/*
 * Holds one home-screen entry as a drawable resource id, a title and a subtitle, and builds the
 * filtered entry list from a permission list of maps. getAllMenu creates every candidate entry,
 * asks checkAuth whether any map's "menuName" value equals the candidate's title, and appends the
 * matches in a fixed order. The title therefore doubles as the permission key, so changing a label
 * string also changes which permission unlocks that entry. The profile entry is appended with no
 * check.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable so an entry, or a list of them, can go through Java serialization; the icon is an
 * R.drawable id, which belongs to this app's generated resources.
 */
public class HomeMenu implements Serializable{

    private int icon;
    private String name;
    private String desc;

    /**
     * No argument is checked; a null name never matches in checkAuth because String.equals(null)
     * is false.
     */
    public HomeMenu(int icon,String name,String desc){
        this.icon = icon;
        this.name = name;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    // Builds the home menu, keeping only the entries the user is authorised for
    public static List<HomeMenu> getAllMenu(List<HashMap<String,Object>> authMenu){
        // Output order is the order of the if blocks below, not the order of authMenu, and
        // duplicate maps in authMenu add nothing extra because each candidate is checked once.
        List<HomeMenu> datas = new ArrayList<>();

        // Every candidate is rebuilt on each call, so callers get fresh objects and may mutate
        // them without affecting later calls.
        HomeMenu menu1 = new HomeMenu(R.drawable.ic_saishi_svg,"赛事记分","电子记分/赛事直播");
        HomeMenu menu4 = new HomeMenu(R.drawable.ic_kehu_svg,"客户习惯","记录习惯/优化服务");
        HomeMenu menu5 = new HomeMenu(R.drawable.ic_xiaoxi_svg,"我的消息","通知消息/待办任务");
        HomeMenu menu6 = new HomeMenu(R.drawable.ic_xunchang_svg,"电子巡场","地图巡场/签到巡场");
        HomeMenu menu8 = new HomeMenu(R.drawable.ic_yuding_svg,"预订TeeTime","会员TeeTime预订");
        HomeMenu menu10 = new HomeMenu(R.drawable.ic_report_svg,"即时报告","球道拥堵/场上点餐");
        HomeMenu menu11 = new HomeMenu(R.drawable.ic_usga_svg,"USGA差点指数","录入总杆/自动计算");
        HomeMenu menu12 = new HomeMenu(R.drawable.ic_qiandao_svg,"球童签到","拥堵预判/智能分析");
        HomeMenu menu13 = new HomeMenu(R.drawable.ic_huaxiang_svg,"用户画像","记录用户画像/优化服务");
        HomeMenu menu14 = new HomeMenu(R.drawable.ic_chufa_svg,"出发台管理","球场出发台管理");
        HomeMenu menu15 = new HomeMenu(R.drawable.ic_wanjiedengji_svg,"下场完结","下场完结");
        HomeMenu menu16 = new HomeMenu(R.drawable.ic_gengyigui_svg,"绑定更衣柜","绑定更衣柜");
        HomeMenu menu17 = new HomeMenu(R.drawable.ic_saoma_svg,"扫码取包","取包");
        HomeMenu menu18 = new HomeMenu(R.drawable.baoguo_shouhuo,"扫码落包","落包");
        HomeMenu menu19 = new HomeMenu(R.drawable.ic_paiban_svg,"球童排班管理","球童排班表");
        HomeMenu menu20 = new HomeMenu(R.drawable.ic_canju_svg,"订餐订单","餐厅订单处理");
        HomeMenu menu21 = new HomeMenu(R.drawable.ic_guazhang_svg,"营业点挂账","挂账");
        HomeMenu menu22 = new HomeMenu(R.drawable.ic_kehu_svg,"会员查询","查看会员资料");
        HomeMenu menu23 = new HomeMenu(R.drawable.ic_wodeziliao_svg,"我的资料","我的资料");

        HomeMenu menu24 = new HomeMenu(R.drawable.ic_kehu_svg,"会员查询","查看会员资料");
        HomeMenu menu25 = new HomeMenu(R.drawable.ic_kehu_svg,"团体活动","团体活动");


        HomeMenu menu26 = new HomeMenu(R.drawable.car_cart_course_gold_golf_icon,"球车管理","球车管理");

        // Each check rescans the whole of authMenu, so the cost is the number of candidates times
        // authMenu's size. With an empty authMenu every check fails and the result holds only the
        // profile entry.
        if(checkAuth(authMenu,menu1.getName())){
            datas.add(menu1);
        }
        if(checkAuth(authMenu,menu4.getName())){
            datas.add(menu4);
        }
        if(checkAuth(authMenu,menu5.getName())){
            datas.add(menu5);
        }
        if(checkAuth(authMenu,menu6.getName())){
            datas.add(menu6);
        }
        if(checkAuth(authMenu,menu8.getName())){
            datas.add(menu8);
        }
        if(checkAuth(authMenu,menu10.getName())){
            datas.add(menu10);
        }
        if(checkAuth(authMenu,menu11.getName())){
            datas.add(menu11);
        }
        if(checkAuth(authMenu,menu12.getName())){
            datas.add(menu12);
        }
        if(checkAuth(authMenu,menu13.getName())){
            datas.add(menu13);
        }
        if(checkAuth(authMenu,menu14.getName())){
            datas.add(menu14);
        }
        if(checkAuth(authMenu,menu15.getName())){
            datas.add(menu15);
        }
        if(checkAuth(authMenu,menu16.getName())){
            datas.add(menu16);
        }
        if(checkAuth(authMenu,menu17.getName())){
            datas.add(menu17);
        }
        if(checkAuth(authMenu,menu18.getName())){
            datas.add(menu18);
        }
        if(checkAuth(authMenu,menu19.getName())){
            datas.add(menu19);
        }
        if(checkAuth(authMenu,menu20.getName())){
            datas.add(menu20);
        }
        if(checkAuth(authMenu,menu21.getName())){
            datas.add(menu21);
        }
        if(checkAuth(authMenu,menu22.getName())){
            datas.add(menu22);
        }
        // menu22 and menu25 use the same drawable, so the icon alone does not identify an entry.
        if(checkAuth(authMenu,menu25.getName())){
            datas.add(menu25);
        }
        // "My profile" is always shown
        datas.add(menu23);


            // This check runs after the unconditional profile entry, so when permitted the cart
            // entry comes last, after the profile entry.
            if(checkAuth(authMenu,menu26.getName())){
                datas.add(menu26);
            }


        return datas;
    }


    // True if any entry's "menuName" equals the given name
    public static boolean checkAuth(List<HashMap<String, Object>> menu,String name){
        // Linear scan that returns on the first match. menu must be non-null, and every map
        // visited before a match must hold a non-null "menuName" value because equals is called on
        // it; a value that is not a String never equals the name. Example: maps whose menuName
        // values are 我的消息 and 电子巡场, with name 电子巡场, return true on the second step.
        for(int i=0;i<menu.size();i++){
            if(menu.get(i).get("menuName").equals(name)){
                return true;
            }
        }
        return false;
    }
}
