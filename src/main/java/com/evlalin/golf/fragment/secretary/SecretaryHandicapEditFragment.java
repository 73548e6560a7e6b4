/*
 * Screen for editing group members' handicaps. onCreate asks the server for the group's member
 * list; the reply arrives in commonConectResult with flag 112, is parsed into one string map per
 * member in players, and is handed to HandicapEditAdapter. Typing in the filter box narrows the
 * shown list without copying the maps. A tap records the row in pos, and a later result with
 * request code 1000 writes the new handicap into that row's map, redraws and sends the update.
 */
package com.evlalin.golf.fragment.secretary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.handicap.CubHandicapBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecretaryHandicapEditFragment extends BaseFragment implements IConnection,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private HandicapEditDialog dialog;
    private HandicapEditAdapter mAdapter;
    private String groupNo;

    private ArrayList<HashMap<String, String>> players = new ArrayList<HashMap<String, String>>();

    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupNo comes from the hosting activity's intent, so that activity must be started with
        // this extra; it keys the member request.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        String userName = SysModel.getUserInfo().getUserName();
        // The reply comes back through commonConectResult(String, int) with flag 112, which fills
        // players.
        NetRequestTools.queryGroupUserListCommand(getActivity(), this,
                groupNo, userName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_handicap, container, false);
        mListView = (ListView) view.findViewById(R.id.mlistview);
        mAdapter = new HandicapEditAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setOnItemClickListener(this);
        filter = view.findViewById(R.id.filter);
        filter.addTextChangedListener(mWatcher);
        ivClear = view.findViewById(R.id.ivClear);
        ivClear.setOnClickListener(this);
        TDevice.hideSoftKeyboard(filter);
        return view;
    }

    private EditText filter;
    private ImageView ivClear;
    private TextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible only while there is text; an empty query becomes "" so
            // dofilter shows the whole list.
            ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            dofilter(TextUtils.isEmpty(s) ? "" : s.toString());
        }
    };

    public void dofilter(String s) {
        ArrayList<HashMap<String, String>> a = new ArrayList<HashMap<String, String>>();
        // Case-insensitive substring match on name or userName: the query "ab" keeps a row named
        // "xABy". The result is a new list holding the same maps as players, so edits made through
        // the adapter reach players too.
        if (s.length() > 0) {
            for (HashMap<String, String> pl : players) {
                if (pl.get("name").toLowerCase().contains(s.toLowerCase()) ||
                        pl.get("userName").toLowerCase().contains(s.toLowerCase())) {
                    a.add(pl);
                }
            }
            mAdapter.setList(a);
        } else {
            mAdapter.setList(players);
        }
    }


    @Override
    public void commonConectResult(String conectResult, int flag) {
        // Closed first so the progress indicator ends on an empty reply, a parse failure and
        // success alike.
        ProgressManager.closeProgress();
        // An empty reply only shows a network-failure toast; nothing is added to the list.
        if (conectResult.equals("")) {
            ToastManager.showToastInShortBottom(getActivity(), "添加失败,请检查网络");
        } else {
            try {
                JSONObject jo = new JSONObject(conectResult);
                // Only flag 112, the member-list reply, is handled; replies with other flags are
                // parsed and then ignored.
                if (flag == 112) {
                    JSONArray userList = (JSONArray) jo.get("info");
                    for (int i = 0; i < userList.length(); i++) {
                        JSONObject obj = (JSONObject) userList.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The server key "username" is stored as "userName", the key that dofilter
                        // and onActivityResult read. getString throws when a key is missing, and
                        // the catch then stops parsing before setList runs.
                        map.put("userName", obj.getString("username").toString());
                        map.put("teamName", obj.getString("teamName").toString());
                        map.put("logo", obj.getString("logo").toString());
                        map.put("handicap", obj.getString("handicap").toString());
                        map.put("name", obj.getString("name").toString());
                        map.put("averageScore", obj.getString("averageScore").toString());
                        map.put("role", obj.getString("role").toString());
                        map.put("teamId", obj.getString("teamId").toString());
                        map.put("point", obj.getString("point").toString());
                        map.put("teeCode", obj.getString("teeCode").toString());
                        map.put("playRule", obj.getString("playRule").toString());
                        map.put("groupId", obj.getString("groupId").toString());
                        map.put("isSelect", "0");
                        // Each reply appends to players without clearing it first.
                        players.add(map);
                    }
                    mAdapter.setList(players);
                }
            } catch (Exception e) {

            }
        }
    }

    private int optPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 with a result intent carries the new handicap in its "info" extra.
        if (requestCode == 1000 && data != null) {
            Bundle extras = data.getExtras();
            String inputValue = extras.getString("info");
            // pos is the row last tapped in onItemClick, an index into the adapter's current and
            // possibly filtered list; the map fetched is the same object held in players.
            HashMap<String, String> map = (HashMap<String, String>) mAdapter.getItem(pos);
            CubHandicapBean chb = new CubHandicapBean();
            chb.setGroupId(map.get("groupId"));
            chb.setTcode(map.get("teeCode"));
            chb.setPlayRule(map.get("playRule"));
            String userName = map.get("userName");
            chb.setEditValue(inputValue);
            // The map is updated before the request is sent, so notifyDataSetChanged shows the new
            // value at once.
            map.put("handicap", inputValue);
            mAdapter.notifyDataSetChanged();
            NetRequestTools.updateCubHandicap(getActivity(), this, chb, userName);
        }
    }

    private class MyComparator implements Comparator<GolfPlayerBean> {
        /**
         * 按首字母排序
         */
        @Override
        public int compare(GolfPlayerBean u1, GolfPlayerBean u2) {
            // String.compareTo orders by UTF-16 code unit, so uppercase letters sort before
            // lowercase.
            return u1.getAlpha().compareTo(u2.getAlpha());
        }
    }

    private int pos;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TDevice.hideSoftKeyboard(filter);
        // Only records the tapped row for onActivityResult; the keyboard is hidden first so it
        // does not cover the list.
        pos = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Setting empty text fires the watcher, which hides ivClear and restores the full
                // list.
                filter.setText("");
                TDevice.hideSoftKeyboard(filter);
                break;
        }
    }

    @Override
    public int commonConectResult(String conectResult) {
        return 0;
    }

    @Override
    public int loginResultArrive(String value, Object obj) {
        return 0;
    }
}
