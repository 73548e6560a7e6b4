/*
 * Screen for editing group members' points. onCreate requests the group's member list, and the
 * flag-112 reply is parsed into string maps in players and shown through PointEditAdapter. The
 * filter box narrows the shown rows by name or userName over the same map objects. Tapping a row
 * opens HandicapEditDialog; its confirm callback writes the entered value into that row's map,
 * sends it with editGroupPlayerPoint and rebinds only the visible cell.
 */
package com.evlalin.golf.fragment.secretary;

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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecretaryPointEditFragment extends BaseFragment implements IConnection,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private HandicapEditDialog dialog;
    private PointEditAdapter mAdapter;
    private String groupNo;

    private ArrayList<HashMap<String, String>> players = new ArrayList<HashMap<String, String>>();
    private EditText filter;
    private ImageView ivClear;
    private TextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            dofilter(TextUtils.isEmpty(s) ? "" : s.toString());
        }
    };
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the hosting activity's intent; both the member request and each point update
        // send it.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        String userName = SysModel.getUserInfo().getUserName();
        NetRequestTools.queryGroupUserListCommand(getActivity(), this,
                groupNo, userName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_point, container, false);
        mListView = (ListView) view.findViewById(R.id.mlistview);
        mAdapter = new PointEditAdapter(getActivity(), groupNo);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        filter = view.findViewById(R.id.filter);
        filter.addTextChangedListener(mWatcher);
        ivClear = view.findViewById(R.id.ivClear);
        ivClear.setOnClickListener(this);
        TDevice.hideSoftKeyboard(filter);
        return view;
    }

    @Override
    public void commonConectResult(String conectResult, int flag) {
        ProgressManager.closeProgress();
        // An empty reply shows a network-failure toast and adds no rows.
        if (conectResult.equals("")) {
            ToastManager.showToastInShortBottom(getActivity(), "添加失败,请检查网络");
        } else {
            try {
                JSONObject jo = new JSONObject(conectResult);
                // Only the member-list reply with flag 112 is parsed into rows; other flags are
                // ignored after parsing.
                if (flag == 112) {
                    JSONArray userList = (JSONArray) jo.get("info");
                    for (int i = 0; i < userList.length(); i++) {
                        JSONObject obj = (JSONObject) userList.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // "username" from the server is stored as "userName", which dofilter and
                        // the point update read.
                        map.put("userName", obj.getString("username").toString());
                        map.put("teamName", obj.getString("teamName").toString());
                        map.put("logo", obj.getString("logo").toString());
                        // This screen stores the handicap under "ghandicap"; the point adapter
                        // reads only role, logo, point and name.
                        map.put("ghandicap", obj.getString("ghandicap").toString());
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

    public void dofilter(String s) {
        ArrayList<HashMap<String, String>> a = new ArrayList<HashMap<String, String>>();
        // Case-insensitive substring match on name or userName; an empty query shows players
        // itself. Filtered rows are the same maps as in players, so edits through either list
        // change both.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Empty text fires the watcher, which hides ivClear and restores the full list.
                filter.setText("");
                TDevice.hideSoftKeyboard(filter);
                break;
        }
    }

    private int pos;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TDevice.hideSoftKeyboard(filter);
        // position indexes the adapter's current, possibly filtered, list; pos keeps it for the
        // redraw in the dialog callback.
        pos = position;
        // This map is the same object held in players, so writing point to it updates both the
        // filtered and full lists.
        HashMap<String, String> map = (HashMap<String, String>) mAdapter.getItem(position);
        dialog = new HandicapEditDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(map.get("name"));
        // The dialog opens empty rather than with the current point; cancelling or touching
        // outside closes it with no change.
        dialog.setInitValue("");
        dialog.setButtonBarDividerShow(false);
        dialog.setNegativeButton("取消", null);
        dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
            @Override
            public void onPlatformClick(String Value) {
                // The local map is updated first, then the request sends groupNo, the member's
                // userName and the entered value exactly as typed.
                map.put("point", Value);
                CubHandicapBean chb = new CubHandicapBean();
                chb.setGroupId(map.get("groupId"));
                chb.setEditValue(Value);
                NetRequestTools.editGroupPlayerPoint(getActivity(), SecretaryPointEditFragment.this, groupNo, map.get("userName"), Value);
                dialog.dismiss();
                // Rebinds only the edited row: getChildAt takes an index among visible children,
                // so pos 12 with first visible position 10 gives child 2, and getView rewrites
                // that view in place. If the row has scrolled off, getChildAt returns null and
                // getView builds a new view that is not attached to the list.
                View cell = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
                mAdapter.getView(pos, cell, mListView);
            }
        });
        dialog.show();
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
