/*
 * Paged list fragment. The base class calls sendRequestData with mCurrentPage and the page size
 * for this course, and analyzeResult turns the JSON reply into evaluation beans shown by
 * CourseEvaluateAdapter.
 */
package com.evlalin.golf.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.CourseEvaluateAdapter;
import com.evlalin.golf.bean.vote.CourseEvaluateBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场点评列表（球场名由所在页面显示），分页取 queryCourseEvaluation 的 data.userEvaluationList。
 */
public class CourseEvaluateFragment extends BaseListFragment {
    private String courseId;

    /**
     * Leaves courseId null, so the request then carries no course.
     */
    public CourseEvaluateFragment() {
    }

    public CourseEvaluateFragment(String courseId, String courseName) {
        this.courseId = courseId;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new CourseEvaluateAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.queryCourseEvaluation(activity, this, courseId, mCurrentPage, getPageSize());
    }

    @Override
    protected List<?> analyzeResult(String result) {
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        // A missing data object or list yields an empty list rather than null.
        if (data == null || data.getJSONArray("userEvaluationList") == null) {
            return new ArrayList<CourseEvaluateBean.DataBean.UserEvaluationListBean>();
        }
        // The array is written back to a string and parsed again with fastjson into typed beans.
        return JSONArray.parseArray(data.getJSONArray("userEvaluationList").toJSONString(),
                CourseEvaluateBean.DataBean.UserEvaluationListBean.class);
    }
}
