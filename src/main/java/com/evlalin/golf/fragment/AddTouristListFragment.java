/*
 * Lets the user build a list of tourists through AddTouristDialog, shown in a ListView, up to a
 * limit taken from the "max" argument (4 by default). The dialog opens once as soon as the view is
 * created. Tapping "finish" sends the whole list with NetRequestTools.addTourist. A reply tagged
 * 144 with code "100" is turned into GolfPlayerBean objects, returned to the calling activity as
 * RESULT_OK and closes it.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.AddTouristListAdapter;
import com.evlalin.golf.bean.AddTouristBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.AddTouristDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class AddTouristListFragment extends Fragment implements View.OnClickListener, IConnection {
    private View v;
    private LinearLayout mLayout;
    private EditText touristName;
    private EditText touristPhone;
    private RadioGroup mGroup;

    private TextView cancel;
    private TextView confirm;
    private PopupWindow mPopupWindow;
    private TextView btnFinish;//完成
    /**
     * Shared with the adapter and grown by the dialog listener. It is the list submitted on
     * finish.
     */
    private List<AddTouristBean> touristList = new ArrayList<>();
    private AddTouristListAdapter mAdapter;
    private ListView mListView;

    private String sex = "0";
    private boolean isFirst = true;
    private int maxAdd;
    private AddTouristDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_add_tourist_list, container, false);
        mLayout = (LinearLayout) v.findViewById(R.id.tourist_add);
        mListView = (ListView) v.findViewById(R.id.list_view);
        btnFinish = (TextView) v.findViewById(R.id.tourist_finish);
        mAdapter = new AddTouristListAdapter(getActivity(), touristList);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        maxAdd = getArguments().getInt("max", 4);
        mListView.setAdapter(mAdapter);
        mDialog = new AddTouristDialog(getActivity());
        showDialog();

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap that would exceed the limit is refused. For example, with max 4 and four
                // tourists added, a fifth tap only shows the toast.
                if (touristList.size() == maxAdd) {
                    ToastManager.showToastInShort(getContext(), "最多允许添加" + maxAdd + "人");
                    return;
                }
                showDialog();
            }
        });
        btnFinish.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tourist_finish) {
            // The list is sent as is, so an empty list is also submitted.
            NetRequestTools.addTourist(getActivity(), this, touristList);
        }
    }

    @Override
    public void commonConectResult(String result, int mCount) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
        } else {
            // Only request 144 is handled, and only code "100" returns a result. Other codes leave
            // the screen open with no message.
            if (mCount == 144) {
                JSONObject object = JSONObject.parseObject(result);
                ArrayList<GolfPlayerBean> playerList = new ArrayList<>();
                if (object.getString("code").equals("100")) {
                    JSONArray playerJSONArray = object.getJSONArray("players");
                    for (int i = 0; i < playerJSONArray.size(); i++) {
                        JSONObject playerJson = playerJSONArray.getJSONObject(i);
                        GolfPlayerBean playerBean = new GolfPlayerBean();
                        playerBean.setNickName(playerJson.getString("playerNickName"));
                        playerBean.setUserName(playerJson.getString("playerName"));
                        playerBean.setStatus(playerJson.getString("status"));
                        playerBean.setLogo(playerJson.getString("logo"));
                        // Sex is read as an Integer from the reply, while the other fields are
                        // strings.
                        playerBean.setSex(playerJson.getInteger("sex"));
                        playerList.add(playerBean);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("players", playerList);
                    // The players list goes back to the caller under "players", and finish() ends
                    // the screen.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 展示添加游客弹窗
     */
    private void showDialog() {
        mDialog.setTitle("");
        mDialog.show();
        // The listener is set again on each call. Every confirmed tourist is appended and the same
        // list is handed back to the adapter before it redraws.
        mDialog.setAddTouristListener(new AddTouristDialog.OnAddTouristListener() {
            @Override
            public void onAddTourist(AddTouristBean bean) {
                touristList.add(bean);
                mAdapter.setList(touristList);
                mAdapter.notifyDataSetChanged();
            }
        });
        mDialog.show();
    }

    @Override
    public int commonConectResult(String jsonData) {
        return 0;
    }

    @Override
    public int loginResultArrive(String jsonData, Object obj) {
        return 0;
    }
}
