/*
 * Lets a user pick exactly six holes for a net-score round across two hole grids, then submits
 * them. onCreate reads ballsId and roundId and requests the course holes. A what-1193 response
 * fills both grids and marks holes already taken as selected. Status 99 means unselected and 0
 * means selected. Taps toggle that status and update the shared selectedHoles list, which holds at
 * most six. The random button draws up to three holes per grid. Submit sends the list only when it
 * holds six, and a what-1194 reply shows a completion toast.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.NetbarCooseHoleAdapter;
import com.evlalin.golf.bean.BallsCourseHole;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class NetbarChooseHoleActivity extends BaseActivity {

    /**
     * Read from intent extras and passed to both the load and the save request.
     */
    private String roundId,ballsId;
    private DynamicGridView gridViewA;
    private DynamicGridView gridViewB;
    private NetbarCooseHoleAdapter adapterA;
    private NetbarCooseHoleAdapter adapterB;
    /**
     * Kept from the load response because submit needs its ball id.
     */
    private BallsCourseHole holes;
    /**
     * Shared by both grids, so the six-hole cap counts picks from either one; the load response
     * replaces this list with the server's taken holes.
     */
    private List<HoleBean> selectedHoles = new ArrayList<>();
    /**
     * Null until the 1193 response arrives; the tap handlers index them directly.
     */
    private List<HoleBean> listA,listB;
    private TextView selectedInfo;
    private Button suijibtn,submit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_bar_choose_hole);
        getIntentParams();
        initViews();
        NetRequestTools.getBallsCourseHole(this,this,ballsId,roundId);
    }
    public void getIntentParams(){
        Intent it=getIntent();
        ballsId=it.getStringExtra("ballsId");
        roundId=it.getStringExtra("roundId");
    }
    public void initViews(){
        initTitle(getResources().getString(R.string.net_bar_choosehole_title));
        suijibtn= (Button) findViewById(R.id.suijibtn);
        suijibtn.setOnClickListener(this);
        submit= (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        gridViewA=(DynamicGridView)findViewById(R.id.fHoleGridView);
        gridViewB=(DynamicGridView)findViewById(R.id.sHoleGridView);
        adapterA=new NetbarCooseHoleAdapter(this,5);
        adapterB=new NetbarCooseHoleAdapter(this,5);
        gridViewA.setAdapter(adapterA);
        gridViewB.setAdapter(adapterB);
        selectedInfo=(TextView)findViewById(R.id.selectedInfo);
        selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,0));
        gridViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listA.get(position).getStatus()==99){
                    // The cap is checked only before adding; removing a hole is always allowed,
                    // e.g. 6 selected, tap one selected, 5 remain.
                    if(selectedHoles.size()==6){
                        ToastManager.showToastInShortBottom(NetbarChooseHoleActivity.this,"最多选择6个洞");
                        return;
                    }
                        listA.get(position).setStatus(0);
                        adapterA.set(listA);
                        selectedHoles.add(listA.get(position));
                        selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,selectedHoles.size()));
                }else {
                    listA.get(position).setStatus(99);
                    adapterA.set(listA);
                    // Removes by index rather than by object, because after a load selectedHoles
                    // holds the server's takehole objects, not the grid's own items.
                    remove(selectedHoles,listA.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,selectedHoles.size()));
                    }
                }
        });
        gridViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listB.get(position).getStatus()==99){
                    if(selectedHoles.size()==6){
                        ToastManager.showToastInShortBottom(NetbarChooseHoleActivity.this,"最多选择6个洞");
                        return;
                    }
                    listB.get(position).setStatus(0);
                    adapterB.set(listB);
                    selectedHoles.add(listB.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,selectedHoles.size()));
                }else {
                    listB.get(position).setStatus(99);
                    adapterB.set(listB);
                    remove(selectedHoles,listB.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,selectedHoles.size()));
                }
            }
        });
    }
    /**
     * Every entry with a matching index is removed, not just the first one.
     */
    public void remove(List<HoleBean> source,HoleBean hole){
        Iterator<HoleBean> it=source.iterator();
        while(it.hasNext()){
            HoleBean h=it.next();
            if(h.getIndex()==hole.getIndex()){
                it.remove();
            }
        }
    }
    @Override
    public void commonConectResult(String json, int what) {
        ProgressManager.closeProgress();
        // A null or empty body counts as a network failure and leaves the grids unchanged.
        if (json == null || json.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求失败");
            return;
        }
        try {
            JSONObject result = JSONObject.parseObject(json);
            if (what == 1193) {
                // Success requires code to equal the string "100".
                if ("100".equals(result.get("code"))) {
                    holes = JSONObject.parseObject(json, BallsCourseHole.class);
                    selectedHoles = holes.getTakeholes();
                    listA=holes.getFirstList();
                    listB=holes.getSecondList();
                    // Holes already taken are shown as selected; all other holes keep the status
                    // the server sent.
                    for(HoleBean h: listA){
                        if(isExits(h,selectedHoles))
                            h.setStatus(0);
                    }
                    for( HoleBean h: listB){
                        if(isExits(h,selectedHoles))
                            h.setStatus(0);
                    }
                    adapterA.set(listA);
                    adapterB.set(listB);
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,selectedHoles.size()));
                } else {
                    // Any other code is reported as the match round not having started yet.
                    ToastManager.showToastInShortBottom(NetbarChooseHoleActivity.this, "赛事球局尚未开始，请等球局记分后抽洞");
                }
            } else if (what == 1194) {
                if ("100".equals(result.get("code"))) {
                    ToastManager.showToastInShortBottom(NetbarChooseHoleActivity.this, "净杆选洞完成，可以到直播统计中查看排名情况。");
                }
            }
        } catch (Exception e) {

            // A parse failure is only printed, with no message to the user.
            e.printStackTrace();
        }
    }
    /**
     * Compares holes by index only, so objects from different lists can match.
     */
    public boolean isExits(HoleBean item, List<HoleBean> holes){
        for(HoleBean m:holes){
            if(m.getIndex() == item.getIndex()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.suijibtn:
                if(listA==null||listA.size()==0){
                    return;
                }
                if(listB==null||listB.size()==0){
                    return ;
                }
                // Any earlier manual picks are discarded before the draw.
                selectedHoles.clear();
                Random ra=new Random();
                Set<Integer> setA=new HashSet<>();
                // Draws 3 distinct positions from anywhere in the grid (all of them if the grid
                // has fewer than 3 rows).
                while(setA.size()<Math.min(3,listA.size())) {
                    setA.add(ra.nextInt(listA.size()));
                }
                // Adds in grid order, not draw order. Two grids of 9 give 6 holes; a first grid of
                // 2 gives 2 + 3 = 5, which submit then rejects.
                for(int a=0;a<listA.size();a++){
                    if(setA.contains(a)) {
                        selectedHoles.add(listA.get(a));
                    }
                }
                setA.clear();
                while(setA.size()<Math.min(3,listB.size())){
                    setA.add(ra.nextInt(listB.size()));
                }
                for(int a=0;a<listB.size();a++)
                    if(setA.contains(a))
                        selectedHoles.add(listB.get(a));
                // Every status is rewritten so holes picked before the draw but not drawn go back
                // to 99.
                for(HoleBean h: listA){
                    if(isExits(h,selectedHoles))
                    h.setStatus(0);
                    else
                    h.setStatus(99);
                }
                for( HoleBean h: listB){
                    if(isExits(h,selectedHoles))
                        h.setStatus(0);
                    else
                        h.setStatus(99);

                }
                adapterA.set(listA);
                adapterB.set(listB);
                selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage,selectedHoles.size()));
                break;
            case R.id.submit:
                // Exactly six holes are required, as the random draw and the tap cap both aim for.
                if(selectedHoles.size()!=6){
                    ToastManager.showToastInShortBottom(this, "请选择6个洞");
                }else{
                    // Relies on holes from a successful load for the ball id; the reply is handled
                    // as what 1194.
                    NetRequestTools.saveNewNewPeoriaHole(this, this, ballsId, roundId, holes.getBallId(), selectedHoles);

                }
                break;
        }
    }
}
