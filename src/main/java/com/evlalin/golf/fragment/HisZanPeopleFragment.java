/*
 * Sets up a list fragment backed by RecruitmentAdapter that never loads anything. sendRequestData
 * sends no request and analyzeResult always returns null. requestDataIfViewCreated returns false.
 * The lifecycle and click overrides only delegate to the superclass.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.RecruitmentAdapter;

import java.util.List;

public class HisZanPeopleFragment extends BaseListFragment {

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new RecruitmentAdapter(getActivity());
    }

    /**
     * No network call is made, so the list stays empty.
     */
    @Override
    protected void sendRequestData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //解析结果
    @Override
    protected List<?> analyzeResult(String result) {
        // The response is parsed but the result is discarded, and null is returned whatever the
        // input.
        JSONObject json = JSONObject.parseObject(result);
        return null;
    }

    /**
     * 重写onItemClick()
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // Returning false tells the base class not to request data when the view is created.
        return false;
    }



}
