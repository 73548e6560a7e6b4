/*
 * Lets the user pick a member of a group and submit a positive number of points for them, either
 * as a reward or as a points deduction depending on the "from" extra. onCreate sends the
 * member-list request. Its reply arrives in commonConectResult, where processList gives each
 * member a letter key and sorts them, and MyListAdapter.setList builds alphaIndexer and sections
 * from that order. The letter side bar reads those two fields to jump the list and flash the
 * letter in a floating overlay. Tapping a row opens a bottom dialog whose submit button sends the
 * request for that member.
 */
package com.evlalin.golf.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 发放奖励、抵积分
 */
public class PointsRewardActvity extends BaseActivity implements IConnection{
    
    /**
     * setList calls notifyDataSetChanged through this field rather than on itself, so it must hold
     * the adapter attached to listView; initViews assigns it.
     */
    public MyListAdapter adapter;
    ListView listView;
    String groupNo;
    /**
     * Points field of the most recently opened dialog; each showPopWindow call replaces it, and
     * the submit handler reads it.
     */
    EditText input;
    Button rightBtn;
    int itemPosition;
    private static final int TYPE_NOCHECKED = 0;
    private static final int TYPE_CHECKED = 1;
    public static final int SEND_REWARD = 100;
    public static final int CREDIT_POINT = 101;
    public static final int OTHER = 102;
    /**
     * Picks the title and which request the submit button sends; it stays SEND_REWARD when the
     * intent has no "from" extra.
     */
    int from = SEND_REWARD;
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();//存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Same length as the member list and indexed by list position: only the first row of each
     * letter group holds its letter, and the other slots stay null.
     */
    private String[] sections ;//存放存在的汉语拼音首字母
    private Handler handler;
    private OverlayThread overlayThread;
    private MyLetterSideBar sideBar;
    private TextView overlay;
    /**
     * Dialog built by showPopWindow; the submit handler dismisses it through this field.
     */
    private Dialog menuDialog;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupNo = getIntent().getStringExtra("groupNo");
        from = getIntent().getIntExtra("from", SEND_REWARD);
        // Closed in commonConectResult as soon as any reply arrives, empty or not.
        ProgressManager.showProgress(this, "");
        // Asks for the group's members on behalf of the current user; the reply comes back through
        // commonConectResult and fills the adapter that initViews creates below.
        NetRequestTools.queryGroupUserListCommand(this, this, groupNo, SysModel.getUserInfo().getUserName());
        setContentView(R.layout.points_reward_layot);
        initViews();
    }

    /**
     * Gives each member a one-letter index key taken from the first character of the name, then
     * sorts by it. Example: "王" becomes "W" from its first pinyin reading, "tom" becomes "T", and
     * "3" becomes "#". A missing or empty name also becomes "#". Collections.sort is stable, so members with the
     * same letter keep their server order.
     */
    private ArrayList<GolfPlayerBean> processList(
            ArrayList<GolfPlayerBean> list) {
        if(list.size()>=0){
            for(GolfPlayerBean member:list){
                String str1 = member.getName();
                if(TextUtils.isEmpty(str1)){
                    member.setAlpha("#");
                    continue;
                }
                // Only the first character decides the key; the empty check above means index 0
                // exists.
                char ch1 = str1.toCharArray()[0];
                // pinyin4j returns null for a character that is not Chinese and can return several
                // readings for one character; only the first reading is used.
                String[] pinyinArray2 = PinyinHelper.toHanyuPinyinStringArray(ch1);
                //判断是否为汉字
                if(pinyinArray2!=null){
                    // Readings start with a lowercase letter, hence the upper-casing.
                    member.setAlpha(String.valueOf(Character.toUpperCase(pinyinArray2[0].charAt(0))));
                }else{//看字符是否ASCII码中
                        String regex = "[A-Z]";
                        String str = String.valueOf(ch1).toUpperCase();
                        if(str.matches(regex))
                            member.setAlpha(String.valueOf(str));
                        else
                            member.setAlpha("#");
                }
            }
            
            // Every member has a key by this point, which MyComparator needs because it calls
            // compareTo on getAlpha.
            Collections.sort(list, new MyComparator());
        }
        return list;
    }


    private void initViews() {
        // Stays empty if from matches none of the three modes.
        String title ="";
        if(from == SEND_REWARD){
            title ="发奖励";
        }
        if(from == CREDIT_POINT){
            title ="抵积分";
        }
        if(from == OTHER){
            title ="其他";
        }
        initTitle(title);
        // Created in onCreate, so it posts to the main thread where the overlay can be changed.
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
        listView = (ListView)findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because it is added straight to the window manager below, not
        // to the activity layout.
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // Not focusable and not touchable, so the floating letter takes no input away from the
        // list or side bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // A failure here is only printed; the side bar still scrolls the list, since that part
        // does not depend on the overlay.
        try {
         windowManager.addView(overlay, lp);
        } catch (Exception e) {
         e.printStackTrace();
        }
    }
    /**
     * Posted by the side-bar listener to hide the floating letter after a delay.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
         overlay.setVisibility(View.GONE);
        }
    }

    private class LetterListViewListener implements MyLetterSideBar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
         // Letters with no members are absent from alphaIndexer, so touching them leaves the list
         // where it is.
         if(alphaIndexer.get(s) != null){
             int position = alphaIndexer.get(s);
             listView.setSelection(position);
             // sections holds the letter at each group's first position, which is exactly the
             // position just looked up, so this shows the touched letter.
             overlay.setText(sections[position]);
             overlay.setVisibility(View.VISIBLE);
             // Cancels any pending hide so quick moves across letters keep the overlay up until
             // 300 ms after the last change.
             handler.removeCallbacks(overlayThread);
             //延迟300毫秒后执行，让overlay为不可见
             handler.postDelayed(overlayThread, 300);
         }
        }
     }
    
    /**
     * Builds a fresh dialog on every tap, bound to the given member, with a name label, a points
     * field and a submit button whose handler checks the input and sends the request for the
     * current mode.
     */
    public void showPopWindow(final GolfPlayerBean player){
        final View dialog = getLayoutInflater().inflate(
                R.layout.reward_points_dialog, null);
        
        TextView name = (TextView)dialog.findViewById(R.id.name);
        input = (EditText)dialog.findViewById(R.id.input);
        Button btn = (Button)dialog.findViewById(R.id.submitBtn);
        String rname = player.getName()==null?"":player.getName();
        name.setText(rname);
        btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Empty input does nothing and the dialog stays open.
                if(!TextUtils.isEmpty(input.getText())){
                    int points;
                    try {
                        points = Integer.parseInt(input.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not an int, such as "12a" or a number above
                        // Integer.MAX_VALUE, is dropped silently with the dialog still open.
                        return;
                    }
                    // Zero and negative values are dropped too; for a positive value the dialog
                    // closes first, and in the OTHER mode nothing is sent.
                    if(points>0){
                        menuDialog.dismiss();
                        if (from==SEND_REWARD) {
                            // Both requests pass the group, the current user as sender, the chosen
                            // member's user name and the points; the reply comes back through
                            // commonConectResult.
                            NetRequestTools.sendReward(PointsRewardActvity.this, PointsRewardActvity.this, groupNo, SysModel.getUserInfo().getUserName(), player.getUserName(), points);
                        }
                        if(from==CREDIT_POINT){
                            NetRequestTools.creditPoint(PointsRewardActvity.this, PointsRewardActvity.this, groupNo, SysModel.getUserInfo().getUserName(), player.getUserName(), points);
                        }
                    }
                }
            }
        });
        menuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // Width is the display width minus 10 pixels, e.g. 1070 on a 1080-pixel-wide display.
        menuDialog.setContentView(dialog, new ViewGroup.LayoutParams(getWindowManager()
           .getDefaultDisplay().getWidth()-10, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = menuDialog.getWindow();
        // ADJUST_RESIZE lets the dialog resize when the keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed until the field is tapped.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setWindowAnimations(R.style.popAnim_bottom_in_out);
        
        // These x and y offsets take effect through onWindowAttributesChanged below.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();  
        menuDialog.onWindowAttributesChanged(lp);
        menuDialog.setCanceledOnTouchOutside(true);
        
        menuDialog.show();
     }
    
    /**
     * Child views of one row, kept as the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView alpha;
        TextView name;
        AvatarView icon;
        CheckBox checkBox;
    }
    
    /**
     * Holds the sorted member list, draws each row with a letter header where its key differs from
     * the row above, and opens the points dialog when a row is tapped.
     */
    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
        private LayoutInflater inflater;
    
        // 填充数据的list
        private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        
        // 设置绑定数据
        public void setList(List<GolfPlayerBean> l) {
            // Keeps the caller's list by reference; it must already be sorted, because the headers
            // and indexes below assume that equal keys are next to each other.
            list = l;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for(int i = 0;i < list.size();i++){
             String currentStr = list.get(i).getAlpha();
             // A single space never equals any key, so row 0 always starts a group.
             String previewStr = (i - 1) >= 0 ? list.get(i-1).getAlpha() : " ";
             // Example: keys [#, A, A, W] give alphaIndexer {#:0, A:1, W:3} and sections [#, A,
             // null, W].
             if(!previewStr.equals(currentStr)){
                 String name = list.get(i).getAlpha();
                 alphaIndexer.put(name, i);
                 sections[i] = name;
            }
            }
            adapter.notifyDataSetChanged();
        }
    
        @Override
        public int getCount() {
            return list.size();
        }
    
        @Override
        public Object getItem(int position) {
            // Rows are read from list directly in getView and onItemClick, not through getItem.
            return null;
        }
    
        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means a new row; otherwise the holder from the recycled row is
            // reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myfrind_list_item, null);
                holder = new ViewHolder();
                // 字母导航
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (AvatarView) convertView.findViewById(R.id.image_view);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
    
            list.get(position).getUserName();
            // 当前item显示的用户头像的地址
            String headImagePath =list.get(position).getLogo();
            holder.icon.setAvatarUrl(headImagePath);
            holder.name.setText(list.get(position).getName());
                // 获取当前的拼音首字母,如果与上一个item的拼音首字母相同,则隐藏当前的Item的拼音首字母,
                // 否则显示
                String currentStr = list.get(position).getAlpha();
                String previewStr = (position - 1) >= 0 ? list.get(position - 1).getAlpha() : " ";
                // Same rule as setList. The GONE branch matters because a recycled row may still
                // show a header from its previous position.
                if (!previewStr.equals(currentStr)) {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(currentStr);
                    // A "↑" key keeps its header hidden even at the start of a group.
                    if(currentStr.equals("↑")){
                        holder.alpha.setVisibility(View.GONE);
                    }
                } else {
                    holder.alpha.setVisibility(View.GONE);
                }
               
    
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            GolfPlayerBean player = list.get(position);
            showPopWindow(player);
        }
    }

    /**
     * Orders by key with String.compareTo, so "#" (char code 35) sorts before "A" (65) and members
     * without a letter come first.
     */
    private class MyComparator implements Comparator<GolfPlayerBean> {
        @Override
        public int compare(GolfPlayerBean o1, GolfPlayerBean o2) {
            return o1.getAlpha().compareTo(o2.getAlpha());
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int netTag) {
        // Closed before the result is checked, so the indicator goes away on failure too.
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "请检查网络连接");
        } else {
            JSONObject myResult;
            ArrayList<GolfPlayerBean> list;
            switch (netTag) {
            // Member-list reply: only code "100" fills the list; any other code leaves it as it
            // was, with no message.
            case 112:
                myResult = JSONObject.parseObject(result);
                if (myResult.getString("code").equals("100")) {
                    list = RemoteObjectParser.getGolfPlayerBeanList(myResult.getString("info"));
                    list = processList(list);
                    adapter.setList(list);
                }
                break;
            // Here a reply that cannot be parsed is dropped, and only a code other than "100"
            // shows a message; success shows nothing.
            case 140:
                try {
                    myResult = JSONObject.parseObject(result);
                    if (!myResult.getString("code").equals("100")) {
                        ToastManager.showToastInShortBottom(this, "提交失败,未知错误");
                    }
                } catch (Exception e) {
                    // 无法解析的结果直接忽略
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public int loginResultArrive(String result, Object loader) {
        return 0;
    }

}
