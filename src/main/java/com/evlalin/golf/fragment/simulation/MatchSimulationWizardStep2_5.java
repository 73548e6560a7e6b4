/*
 * Lets the user pick a course for a simulation from a server list built from the players passed
 * in. When the view is created it copies the intent's players and sends their names, tee codes and
 * play rules, with the current user name, through NetRequestTools. The reply comes back to this
 * fragment as IConnection in commonConectResult. A code-100 reply for command 135 fills datas with
 * one map per course, which the inner adapter shows; other codes show a toast. Tapping a course
 * highlights it, returns its id and name with result code 10003 and finishes the activity.
 */
package com.evlalin.golf.fragment.simulation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchSimulationWizardStep2_5 extends BaseFragment implements IConnection {
    Activity activity;
    View contentView;
    ListView list;
    ListViewAdapter adapter;
    ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * Course rows from the last successful reply, with keys courseId, name, holes, strokes,
     * totalYard and address, all as strings; the adapter reads straight from this list.
     */
    ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String,String>>();
    public MatchSimulationWizardStep2_5() {
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the players extra and passes it on, so every call, including each onCreateView, sends
     * a new course request.
     */
    public void getParams(){
      ArrayList<GolfPlayerBean> playerList =  (ArrayList<GolfPlayerBean>)
              (getActivity()).getIntent().getSerializableExtra("players");
      setPlayers(playerList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getParams();
        // Inflated once and reused; it is detached from any old parent before being returned
        // again, since a view can have only one parent.
        if(contentView == null){
            initContentView(inflater);
        }
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }
    public void initContentView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.match_simulation_step2_5_fragment, null);

        list = (ListView) contentView.findViewById(R.id.list);
        adapter = new ListViewAdapter();
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as selected so the adapter repaints it highlighted before
                // the activity closes.
                selectItem = datas.get(position);
                selIdx = position;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // courseId is kept as a decimal string and parsed back to an int here, e.g. "57"
                // becomes 57.
                intent.putExtra("courseId", Integer.parseInt(selectItem.get("courseId")));
                intent.putExtra("courseName", selectItem.get("name"));

                getActivity().setResult(10003, intent);
                getActivity().finish();
            }
        });
    }
    /**
     * -1 means no row is selected, so no cell gets the highlight.
     */
    int selIdx = -1;
    private HashMap<String, String> selectItem;

    public HashMap<String, String> getSelectItem() {
        return selectItem;
    }

    /**
     * Copies the given players into the field rather than keeping the caller's list, builds the
     * body {userName, players: [{playerName, teeCode, playRule}]} and sends it; a JSONException is
     * only printed, and the request still goes out with whatever was built so far.
     */
    public void setPlayers(ArrayList<GolfPlayerBean> players){
        this.players.clear();
        this.players.addAll(players);
        JSONObject params = new JSONObject();
        try {
            params.put("userName", SysModel.getUserInfo().getUserName());

            JSONArray playersJson = new JSONArray();
            params.put("players", playersJson);
            JSONObject playerJson;
            // Iterates the parameter, which shadows the field; both hold the same elements after
            // addAll.
            for (GolfPlayerBean player : players) {
                playerJson = new JSONObject();
                playerJson.put("playerName", player.getUserName());
                playerJson.put("teeCode", player.getTeeCode());
                playerJson.put("playRule", player.getPlayRule());
                playersJson.put(playerJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply arrives in commonConectResult, which uses list and adapter, so initContentView
        // must have run by then.
        NetRequestTools.getHisCommonCourse(activity, this, params);
    }

    @Override
    public void commonConectResult(String result, int commandCode) {
        ProgressManager.closeProgress();
        // JSON null values are turned into empty strings before parsing, so the course fields read
        // below come out as empty text.
        result = result.replace(":null", ":\"\"");
        JSONObject jsonObject = null;
        String str = null;
        if(result!=null&&result.length()!=0){
            try {
                jsonObject = new JSONObject(result);
                // Any code other than 100 ends here with a toast: code 4 shows this step's info
                // string, and other codes are mapped to a message by PromptUtil from their numeric
                // value.
                if (!jsonObject.get("code").toString().equalsIgnoreCase("100")) {
                    //如果返回数据查询失败，提示
                    if (jsonObject.get("code").toString().equalsIgnoreCase("4")) {
                        str = activity.getString(R.string.match_simulation_w_step2_5_info);
                        ToastManager.showToastInLong(activity, str);
                        return;
                    } else {
                        str = PromptUtil.promptCode(Integer.parseInt(jsonObject.get("code").toString()));
                        ToastManager.showToastInLong(activity, str);
                        return;
                    }
                } else {
                    // Only command 135 is handled; for other commands a code-100 reply changes
                    // nothing.
                    if (commandCode == 135) {
                        // Earlier courses are dropped first, so each reply replaces the list
                        // rather than extending it.
                        datas.clear();

                        if(jsonObject.has("courseList")) {
                            JSONArray courses = jsonObject.getJSONArray("courseList");
                            if (courses != null && courses.length() != 0) {
                                JSONObject co;
                                for (int i = 0; i < courses.length(); i++) {
                                    co = courses.getJSONObject(i);
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    // The id is read as an int and stored as its string form, e.g.
                                    // 57 becomes "57".
                                    hm.put("courseId", ""+co.getInt("id"));
                                    hm.put("name", co.getString("name"));
                                    hm.put("holes", co.getString("holes"));
                                    hm.put("strokes", co.getString("strokes"));
                                    hm.put("totalYard", co.getString("totalYard"));
                                    hm.put("address",co.getString("address"));
                                    datas.add(hm);
                                }
                                ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
                            }else {
                                str = activity.getString(R.string.match_simulation_w_step2_5_info);
                                ToastManager.showToastInLong(activity, str);
                            }
                        }else {
                            // A reply without courseList gets the same info toast as an empty
                            // list, and the cleared list is shown.
                            str = activity.getString(R.string.match_simulation_w_step2_5_info);
                            ToastManager.showToastInLong(activity, str);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }catch (Exception e){
                // On any parse or missing-key error the adapter is still refreshed, so rows added
                // before the error are shown.
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * IConnection callbacks not used by this screen; they do nothing and return 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }


    /**
     * Shows datas directly, one cell per course; the item id is simply the position.
     */
    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {
            View cellView = view;

            if (cellView == null) {
                cellView = activity.getLayoutInflater().inflate(R.layout.stadium_list_item, null);
            }
            // A recycled cell keeps its old colour, so each one is reset to white before the
            // selected position gets the light yellow highlight.
            cellView.setBackgroundColor(Color.WHITE);
            if (position == selIdx)
                cellView.setBackgroundColor(Color.argb(255, 252, 235, 165));
            TextView name = (TextView) cellView.findViewById(R.id.name);
            TextView address = (TextView) cellView.findViewById(R.id.address);
            TextView autoBtn = (TextView) cellView.findViewById(R.id.auto_btn);
            LinearLayout weather = (LinearLayout) cellView.findViewById(R.id.ll_tianqi);
            LinearLayout reviews = (LinearLayout)cellView.findViewById(R.id.ll_pingjia);
            TextView line =(TextView) cellView.findViewById(R.id.line);
            // The weather, review and divider parts of the shared stadium item layout are hidden
            // in this list.
            reviews.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            weather.setVisibility(View.GONE);
            final HashMap<String, String> data = datas.get(position);
            name.setText(data.get("name") == null ? "" : data.get("name"));
            address.setText(data.get("address") != null ? data.get("address") : "");

            autoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // String concatenation turns a missing name or id into the text "null" rather
                    // than passing null.
                    TrackDataActivity.startActivity(activity, ""+data.get("name"),""+data.get("courseId"));
                }
            });


            return cellView;
        }
    }
}
