/*
 * Lists the balls of each round for the GolfBalls record passed in the activity's intent.
 * initViews requests that record's rounds, and the reply under request code 1308 is parsed into
 * RoundsBean entries. The round at currentIndex supplies the adapter's balls and roundId. With one
 * round the tab bar is hidden; with more it shows up to four radio tabs, and choosing a tab
 * updates currentIndex so the same round is shown again after a later reply.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.GroupAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.RoundsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.MDMRadioButton;
import com.evlalin.golf.widget.ProgressManager;

import java.util.List;

public class PersonGroupFragment extends BaseTabFragment implements IConnection  {
    private List<RoundsBean> list;
    private String roundId;
    private GolfBalls balls;
    private RelativeLayout rounds;
    private ListView listView;

    private  MDMRadioButton one,two,three,four;

    private RadioGroup tabRadioGroup;

    private GroupAdapter adapter;
    /**
     * Index into list of the round on screen; kept across replies and reset to 0 when it no longer
     * fits.
     */
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.balls_fragment, null);
        getParams();
        initViews(mView);
        return mView;
    }

    public void getParams() {
        // Must run before initViews, which reads balls.getId() for the request.
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
    }

    public void initViews(View mView) {
        listView=(ListView)mView.findViewById(R.id.listview);
        rounds=(RelativeLayout)mView.findViewById(R.id.rounds);
        one=(MDMRadioButton)mView.findViewById(R.id.one);
        two=(MDMRadioButton)mView.findViewById(R.id.two);
        three=(MDMRadioButton)mView.findViewById(R.id.three);
        four=(MDMRadioButton)mView.findViewById(R.id.four);
        tabRadioGroup=(RadioGroup)mView.findViewById(R.id.radiogroup);
        tabRadioGroup
                .setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
        adapter=new GroupAdapter(getActivity());
        listView.setAdapter(adapter);
        NetRequestTools.getRoundBallList(getActivity(),this,balls.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void commonConectResult(String conectResult, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply leaves the current list and views unchanged.
        if (conectResult.equals("")) {
            return;
        }
        if (requestCode==1308){
            JSONObject json = JSONObject.parseObject(conectResult);
            // Only code "100" is handled; the rounds array is read from the top level of the
            // reply.
            if(json.get("code").equals("100")){
                list=JSONArray.parseArray(json.get("rounds").toString(),RoundsBean.class);
                if (null!=list&&list.size()>0) {
                    // Example: the second tab was chosen (index 1) but the new reply has one
                    // round, so index 0 is used instead.
                    if (currentIndex >= list.size()) {
                        currentIndex = 0;
                    }
                    if(list.size()==1){
                        // currentIndex starts at 0. After a reload it keeps the tab last chosen
                        // while that round still exists.
                        roundId=list.get(currentIndex).getRoundId();
                        adapter.setList(list.get(currentIndex).getBalls());
                        rounds.setVisibility(View.GONE);
                    }else {
                        rounds.setVisibility(View.VISIBLE);
                        adapter.setList(list.get(currentIndex).getBalls());
                        roundId=list.get(currentIndex).getRoundId();
                        // Tabs are revealed by count: with three rounds one, two and three are
                        // made visible and four is left as it was.
                        if (list.size() > 1) {
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.VISIBLE);
                        }
                        if (list.size() > 2) {
                            three.setVisibility(View.VISIBLE);
                        }
                        if (list.size() > 3) {
                            four.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            // The button's position among the group's children is taken as the round index, so the
            // children must be in the same order as the rounds.
            currentIndex = group.indexOfChild(radioButton);
            roundId=list.get(currentIndex).getRoundId();
            adapter.setList(list.get(currentIndex).getBalls());

        }
    }

    /**
     * This form of the callback does no work here and returns 0.
     */
    @Override
    public int commonConectResult(String conectResult) {
        return 0;
    }

    /**
     * Returns 0 without acting on the login result.
     */
    @Override
    public int loginResultArrive(String loginResult, Object userObj) {
        return 0;
    }

}
