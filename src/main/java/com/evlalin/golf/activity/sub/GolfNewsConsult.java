/*
 * Fragment that lists news labels. When its view is created it asks the server for the system
 * labels of type "10001". The JSON reply arrives in commonConectResult, which turns each entry of
 * data.systemLabelList into a DictionaryItem, appends it to list and hands the list to the
 * adapter. Taps on the back control and on list rows are not handled here. They go to the Handler
 * given to the constructor, as message 1 for back and message 2 carrying the tapped item, so the
 * host decides what to show next.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.NewsConsultAdapter;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class GolfNewsConsult extends BaseFragment implements IConnection, AdapterView.OnItemClickListener {
    private ListView listView;
    private NewsConsultAdapter adapter;
    private List<DictionaryItem> list = new ArrayList<>();
    /**
     * Receives the navigation messages from both click paths; only the one-argument constructor
     * sets it.
     */
    private Handler mHandle;

    public GolfNewsConsult() {
    }

    public GolfNewsConsult(Handler mHandle) {
        this.mHandle = mHandle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_consult, null);
        // 查询新闻标签集合
        NetRequestTools.querySystemLabel(activity, this, "10001");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listView);
        adapter = new NewsConsultAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                // what = 1 tells the host that back was pressed; no payload is attached.
                mHandle.sendMessage(msg);
            }
        });
    }

    @Override
    public int loginResultArrive(String url, Object obj) {
        return 0;
    }

    @Override
    public void commonConectResult(String jsonString, int index) {
        if (jsonString == null && "".equals(jsonString)) {
            return;
        }

        JSONObject json = JSONObject.parseObject(jsonString);
        if (json != null) {
            JSONObject data = json.getJSONObject("data");
            if (data == null) {
                return;
            }
            // systemLabelList is read as a string and parsed on its own; a null array ends the
            // method without touching the adapter.
            String sys = data.getString("systemLabelList");
            JSONArray array = JSONArray.parseArray(sys);
            if (array == null) {
                return;
            }
            // Each entry maps labelCode to code, labelId to id and labelName to value; items are
            // appended, so entries from earlier replies stay in list.
            for (int i = 0; i < array.size(); i++) {
                DictionaryItem item = new DictionaryItem();
                JSONObject object = array.getJSONObject(i);
                String code = object.getString("labelCode");
                String id = object.getString("labelId");
                String name = object.getString("labelName");
                item.setCode(code);
                item.setId(id);
                item.setValue(name);
                list.add(item);
            }
            adapter.setList(list);
        }
    }

    @Override
    public int commonConectResult(String url) {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message msg = new Message();
        msg.what = 2;
        // The message carries the DictionaryItem at the tapped position of list, which is the same
        // list the adapter was given.
        msg.obj = list.get(position);
        mHandle.sendMessage(msg);
    }
}
