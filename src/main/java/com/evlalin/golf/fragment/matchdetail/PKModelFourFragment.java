/*
 * Loads the four-player play modes and shows them grouped under sticky title headers. On the first
 * view creation it sends one request, using OUTER_PLAYER4 when matchType is "1" and INNER_PLAYER4
 * otherwise, and the reply arrives in commonConectResult. That method parses the items, groups
 * them through initData, and builds a new adapter and a StickyItemDecoration whose groups are runs
 * of items with the same title. A tap opens a browser page when the item has a template code, and
 * otherwise opens the config screen with count 4. onCreateView must run before the reply arrives,
 * because the handler uses view and mRecyclerView.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.PKModelConfigActivity;
import com.evlalin.golf.adapter.PKModelAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PKFourBean;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.view.ObservableScrollView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.cutomer.StickyItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PKModelFourFragment extends BaseFragment {
    private LinearLayout recyclerLayout;
    private TextView headerTv;
    private ObservableScrollView scrollView;
    private RecyclerView mRecyclerView;
    private View view;
    /**
     * Items from the latest successful reply, in server order. Both initData and the sticky-header
     * callback read this list, so a group only forms where items with the same title sit next to
     * each other.
     */
    private ArrayList<PKModelBean> twoList = new ArrayList<>();
    /**
     * Title views whose first height sets the scroll threshold for headerTv; the scroll listener
     * does nothing while this list is empty.
     */
    private List<TextView> titles = new ArrayList<>();
    /**
     * Groups built by initData, with one PKFourBean for each run of consecutive items that share a
     * title.
     */
    private ArrayList<PKFourBean> fourList = new ArrayList<>();
    /**
     * Title of the item initData is currently examining, compared with the previous item's title.
     */
    private String title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns the same view and the request is
        // sent only on the first call. getArguments() must hold matchType, ballId, belongId and
        // matchInfo.
        if(view== null) {
            view = inflater.inflate(R.layout.fragment_pk_model_four, container, false);
            initView(view);
            // Only the exact string "1" selects the outer code; null or any other value falls
            // through to the inner code.
            if("1".equals(getArguments().getString("matchType"))){//场外赛

                NetRequestTools.getPlayModeListV2(activity, PKModelFourFragment.this, "OUTER_PLAYER4");

            }else{

                NetRequestTools.getPlayModeListV2(activity, PKModelFourFragment.this, "INNER_PLAYER4");
            }
        }
        return view;
    }
    private void initView(View view) {
        recyclerLayout = (LinearLayout) view.findViewById(R.id.recyclerLayout);
        headerTv = (TextView) view.findViewById(R.id.headerTv);
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        // Hides headerTv while the scroll offset y is at most the first title's height and shows
        // it beyond that. For example, with a 120px title, y=120 hides it and y=121 shows it.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if(titles.size()>0){//大于0说明有title
                    if(y<=titles.get(0).getHeight()){//此处判断滚动的距离

                        headerTv.setVisibility(View.GONE);
                    }else{

                        headerTv.setVisibility(View.VISIBLE);
                    }
                    headerTv.setText("通用玩法");
                }
            }
        });

    }
    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        // Closing the progress before any check dismisses it even when the body is empty or the
        // reply belongs to another request.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        // Only replies tagged 1475 are handled. The code field must equal the string "100" for the
        // list to be read; any other code toasts msg and shows the empty layout.
        if (requestCode == 1475) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                twoList = (ArrayList<PKModelBean>) JSONArray.parseArray(
                        jsonObject.getString("info"), PKModelBean.class);
                // parseArray can return null when info is absent; the empty fallback keeps
                // initData and the size check below from failing.
                if (twoList == null) twoList = new ArrayList<>();
                initData();
                // A fresh adapter receives the full list on each successful reply; the empty
                // layout shows only when the list has no items.
                final PKModelAdapter mAdapter=new PKModelAdapter(activity);
                mAdapter.setTwoList(twoList);
                if (twoList.size() > 0) {
                    view.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                }
                mRecyclerView.setAdapter(mAdapter);
                final View viewTop =  LayoutInflater.from(getActivity()).inflate(R.layout.recycler_decoration_four_fragment,null);
                StickyItemDecoration decoration=new StickyItemDecoration(activity, viewTop, new StickyItemDecoration.StickyItemDecorationCallback() {
                    @Override
                    public void setGroupList(List itemList, List headerIndexList, Map groupMap) {
                        itemList.addAll(twoList);
                        int index = -1;
                        String groupName="";
                        for(int i=0;i<twoList.size();i++){
                            if(i==0){
                                groupName=twoList.get(i).getTitle();
                                index=i;
                            }else{
                                if(!groupName.equals(twoList.get(i).getTitle())){
                                    groupName=twoList.get(i).getTitle();
                                    index=i;
                                }
                            }
                            if(groupMap.get(index)==null){//此处是根据headerId来判断是不是同一组，这里的判断是关健
                                groupMap.put(index,twoList.get(i));
                                headerIndexList.add(index);
                            }

                        }
                    }

                    @Override
                    public void drawGroupView(View view, Object bean) {
                        TextView headerTv = (TextView) viewTop.findViewById(R.id.headerTv);
                        headerTv.setText(((PKModelBean) bean).getTitle());
                    }
                });
                mRecyclerView.addItemDecoration(decoration);

                mAdapter.setClickListener(new PKModelAdapter.ItemClickListener() {
                    @Override
                    public void onClickListener(PKModelBean bean) {
                        // Returns early without opening anything when
                        // CommonTool.isFastDoubleClick() is true.
                        if(CommonTool.isFastDoubleClick()){
                            return;
                        }
                        // An item with a non-empty template code opens a browser page whose query
                        // carries that code, the ballId argument and the user name from
                        // SysModel.getUserInfo(). Because the host activity starts it, the 1008
                        // result goes to that activity, not to this fragment.
                        if(!StringUtil.isNullOrEmpty(bean.getTemplateCode())){//web模版
                            Intent intent = new Intent();
                            intent.setClass(activity, CommonBrowserActivity.class);
                            intent.putExtra("url", "http://www.sports-app.example/golf/app/newGolf/#/pkMode?pkMode=" + bean.getTemplateCode() + "&ballId=" + getArguments().getLong("ballId")
                                    + "&userName=" + SysModel.getUserInfo().getUserName());
                            activity.startActivityForResult(intent, 1008);
                        }else {
                            // Items without a template code open PKModelConfigActivity with the
                            // bean, the match arguments passed through, and count 4.
                            Intent intent = new Intent(activity,PKModelConfigActivity.class);
                            intent.putExtra("PKModelBean",bean);
                            intent.putExtra("matchType", getArguments().getString("matchType"));
                            intent.putExtra("belongId", getArguments().getString("belongId"));
                            intent.putExtra("matchInfo", getArguments().getSerializable("matchInfo"));
                            intent.putExtra("count", 4);
                            intent.putExtra("ballId",getArguments().getLong("ballId"));
                            activity.startActivityForResult(intent, 1008);
                        }
                    }
                });
            }else {
                // The empty-string prefix turns a missing msg into the text "null" instead of
                // passing null to the toast.
                ToastManager.showToastInShort(activity, ""+jsonObject.getString("msg"));
                view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
    /**
     * Walks twoList once and appends to fourList. An item whose title equals the previous item's
     * title joins the last group; any other item starts a new group. For titles A, A, B the result
     * is [A: items 0, 1] and [B: item 2]. The first item always starts a group, so fourList is
     * non-empty before size-1 is used.
     */
    private void initData() {
        for(int i=0;i<twoList.size();i++){
            title = twoList.get(i).getTitle();
            if(i>0){
                if(title.equals(twoList.get(i-1).getTitle())){
                    int size = fourList.size();
                    fourList.get(size-1).getModelList().add(twoList.get(i));
                }else{
                    PKFourBean bean = new PKFourBean();
                    ArrayList<PKModelBean> pkmodelbeans = new ArrayList<>();
                    pkmodelbeans.add(twoList.get(i));
                    bean.setTitle(title);
                    bean.setModelList(pkmodelbeans);
                    fourList.add(bean);
                }
            }else{
                PKFourBean bean = new PKFourBean();
                ArrayList<PKModelBean> pkmodelbeans = new ArrayList<>();
                pkmodelbeans.add(twoList.get(i));
                bean.setTitle(title);
                bean.setModelList(pkmodelbeans);
                fourList.add(bean);
            }
        }
    }
}
