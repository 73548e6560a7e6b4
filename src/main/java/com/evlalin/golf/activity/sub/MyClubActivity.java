/*
 * Lists the clubs the logged-in user belongs to and opens a club room when one is tapped. The list
 * request is sent in onCreate, and its callback builds the adapter and binds it to the ListView.
 * Each row shows a locally stored logo when one exists, falling back to the logo URL. Rows are
 * HashMaps parsed from the response's info array and read by key: groupNo, groupName, logo and
 * purpose.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的球队
 */

public class MyClubActivity extends BaseActivity implements IConnection{

    /**
     * Replaced by a new instance on every successful list response; MyListAdapter.setList notifies
     * through this field.
     */
    MyListAdapter           adapter;
    /**
     * Holds the same list object the adapter displays, since setList assigns one reference to
     * both.
     */
    List<HashMap> clubList = new ArrayList<HashMap>();
    /**
     * Read once when the activity object is created, so it reflects the user logged in at that
     * moment.
     */
    private String          loginUserName = SysModel.getUserInfo().getUserName();
    /**
     * Position of the last tapped row, recorded after the club room is started.
     */
    int itemPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_club_layout);
        // The request is sent before the title is set; the list only appears when callback code
        // 1000 arrives.
        NetRequestTools.getMyClub(this, this, loginUserName);// 查询俱乐部列表
        initViews();
    }

    /**
     * setViews
     */
    private void initViews() {
        this.initTitle(this.getString(R.string.title_my_club));
    }

    /**
     * 回调方法
     */
    @Override
    public void commonConectResult(String json, int requestCode) {
        ProgressManager.closeProgress();
        // An empty string is the failure signal here, so a toast is shown and no list is built.
        if (json.equals(""))
            ToastManager.showToastInLongBottom(
                    this,
                    "请求失败,请检查网络连接");
        else if (requestCode == 1000) {//我的俱乐部
            JSONObject jo = JSONObject.parseObject(json);
            // The list is built only when code equals "100"; otherwise the screen stays empty with
            // no message.
            if (jo.getString("code").equals("100")) {
                String info = jo.getString("info");
                List<HashMap> list = new  ArrayList<HashMap>();
                list  = JSONArray.parseArray(info,HashMap.class);
                ListView listView = (ListView) this.findViewById(R.id.listView1);
                // This assignment must come before setList, because setList calls
                // notifyDataSetChanged on this outer field.
                adapter = new MyListAdapter(this);
                listView.setAdapter(adapter);
                adapter.setList(list);
                listView.setOnItemClickListener(adapter);
            }}
    }

    /**
     * 重写接口方法
     */
    @Override
    public int loginResultArrive(String result, Object state) {
        return 0;
    }



    @Override
    public int commonConectResult(String result) {
        return 0;
    }
    /**
     * View holder kept in each row's tag so reused rows skip the findViewById lookups.
     */
    static class ClubItemData {
        AvatarView logo;
        TextView   clubName;
        TextView clubPurpose;
    }


    /**
     * adapter
     */
    public class MyListAdapter extends BaseAdapter  implements android.widget.AdapterView.OnItemClickListener {
        /**
         * Starts empty, so the list shows zero rows until setList is called.
         */
        private List<HashMap>   list = new ArrayList<HashMap>();

        private LayoutInflater  inflater;

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public final void setList(List<HashMap> clubArray) {
            MyClubActivity.this.clubList = clubArray;
            this.list                     = clubArray;
            adapter.notifyDataSetChanged();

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClubItemData itemData;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.myclub_list_item, null);
                itemData = new ClubItemData();
                itemData.logo    = (AvatarView) convertView.findViewById(R.id.img_club);
                itemData.clubName = (TextView) convertView.findViewById(R.id.club_name);
                itemData.clubPurpose = (TextView) convertView.findViewById(R.id.purpose);
                convertView.setTag(itemData);
            } else {
                itemData = (ClubItemData) convertView.getTag();
            }

            // The local logo is looked up by groupNo first, and the URL is used only when no local
            // bitmap exists.
            Bitmap logoBitmap = ImageHelper.getLocalLogo(1,
                    (String)list.get(position).get("groupNo"));
            if (logoBitmap != null) {
                itemData.logo.setImageBitmap(logoBitmap);
            } else {
                String logoUrl = (String)list.get(position).get("logo");
                itemData.logo.setAvatarUrl(logoUrl);

            }
            itemData.clubName.setText((String)list.get(position).get("groupName"));
            itemData.clubPurpose.setText((String)list.get(position).get("purpose"));


            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent(MyClubActivity.this, ClubRoomActivity.class);
            i.putExtra("groupNo", (String)list.get(position).get("groupNo"));
            i.putExtra("groupName", (String)list.get(position).get("groupName"));
            // The conversation URI carries the club's groupNo as targetId, so ClubRoomActivity
            // gets the group id both as an extra and in the data.
            i.setData(Uri.parse("rong://com.evlalin.golf/conversation/group?targetId=" + (String)list.get(position).get("groupNo") +
                    "&title=test"));
            MyClubActivity.this.startActivity(i);
            itemPosition = position;
        }

    }
}
