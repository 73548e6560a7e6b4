/*
 * Lists a group's join applications, lets the manager approve one with a row button, and deletes
 * records by swiping. groupNo comes from the host activity's intent, and the list is requested
 * both from onCreateView (via fullView) and from onResume, so the first display sends two
 * requests. Replies arrive in commonConectResult(String, int), keyed by action number. currentPos
 * is shared between the click handlers and the 1103/1104 reply branches to say which row a reply
 * applies to.
 */
package com.evlalin.golf.fragment.clubmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.GolfPlayerApplyToJoinGroup;
import com.evlalin.golf.adapter.PlayersApplyAdapter;
import com.evlalin.golf.bean.NewFriendsBean;
import com.evlalin.golf.bean.NewFriendsListBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.swipemenu.SwipeMenu;
import com.evlalin.golf.widget.swipemenu.SwipeMenuCreator;
import com.evlalin.golf.widget.swipemenu.SwipeMenuItem;
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队申请者
 *
 */
public class PlayersApplyFragment extends BaseFragment implements IConnection, ListItemClick, 
	com.evlalin.golf.widget.swipemenu.SwipeMenuListView.LWItemClick {
    private String groupNo;
    /**
     * Replaced wholesale by each 1102 reply; positions in this list are the adapter's positions.
     */
    private List<NewFriendsBean> list = new ArrayList<>();
    private SwipeMenuListView mlistview;
    private PlayersApplyAdapter mAdapter;
    private TextView emptyText;
    private int pos;
    /**
     * Row targeted by the last approve or confirmed delete. Replies read it later, so a second
     * click before the first reply arrives redirects that reply to the newer row.
     */
    private int currentPos;
    private ImageView smiling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View v = inflater.inflate(R.layout.fragment_group_msg, null);
	// Must run before fullView, since the request uses groupNo.
	getParams();
	initView(v);
	fullView();
	return v;
    }

    @Override
    public void onResume() {
	super.onResume();
	// Reloads on every resume, so changes made in the application detail screen appear on return.
	NetRequestTools.getGroupMsgList(this.getActivity(), this,groupNo);
    }

    public void getParams() {
	groupNo = getActivity().getIntent().getStringExtra("groupNo");
    }

    public void initView(View v) {
	mlistview = (SwipeMenuListView) v.findViewById(R.id.mListView);
	emptyText = (TextView) v.findViewById(R.id.textHold);
	smiling = (ImageView) v.findViewById(R.id.smiling);
	mlistview.setOnItemClick(this);
	// One swipe item, 60dp wide with a red background, which becomes menu index 0.
	SwipeMenuCreator creator = new SwipeMenuCreator() {
	    @Override
	    public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
			getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5,
			0x18, 0x5E)));
		deleteItem.setWidth(CommonTool.dip2px(getActivity(), 60));
		deleteItem.setIcon(R.drawable.bar_delete_default);
		menu.addMenuItem(deleteItem);
	    }
	};
	mlistview.setMenuCreator(creator);
	mlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
	    @Override
	    public boolean onMenuItemClick(final int position, SwipeMenu menu,
		    int index) {
		// Index 0 is the delete item; the dialog is not cancelable, so one of its two buttons must
		// be pressed.
		switch (index) {
		case 0:
		    new AlertDialog.Builder(getActivity())
			    .setMessage("是否删除记录？")
			    .setPositiveButton("确定",
				    new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
						int which) {
					    // Set only on confirmation; cancelling leaves currentPos unchanged.
					    currentPos = position;
					    NewFriendsBean bean = list
						    .get(position);
					    NetRequestTools.removeGroupMsg(
						getActivity(),PlayersApplyFragment.this,groupNo,bean.getId());
					}
				    })
			    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
					int which) {
				}
			    }).setCancelable(false).show();
		    break;
		}
		return true;
	    }

	});
    }

    public void fullView() {
	NetRequestTools.getGroupMsgList(this.getActivity(), this,groupNo);
    }

    @Override
    public void commonConectResult(String result, int action) {
	ProgressManager.closeProgress();
	// An empty string is treated as a failed request.
	if ("".equals(result)) {
	    ToastManager.showToastInShortBottom(this.getActivity(), "网络请求异常");
	    return;
	}
	// 1102: message list loaded, 1103: member audited, 1104: message removed
	switch (action) {
	case 1102:
	    try {
		NewFriendsListBean result1 = JSONObject.parseObject(result,
			NewFriendsListBean.class);
		// A new adapter is built only when the code is 100 and the list is non-empty; otherwise
		// the placeholder image and text replace the list.
		list = result1.getInfo();
		if(result1.getCode()==100 && list.size()>0){
		mAdapter = new PlayersApplyAdapter(getActivity(), this, list);
		mlistview.setAdapter(mAdapter);
		mlistview.setVisibility(View.VISIBLE);
		smiling.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		}else{
		    mlistview.setVisibility(View.GONE);
		    smiling.setVisibility(View.VISIBLE);
		    emptyText.setVisibility(View.VISIBLE);
	    }
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    break;
	case 1103:
	    try {
		JSONObject json = JSONObject.parseObject(result);
		String code = json.getString("code");
		if ("100".equals(code)) {
		    // Updates the local row to status 1 instead of reloading, then hands the list back to
		    // the adapter.
		    list.get(currentPos).setStatus(1);
		    mAdapter.setList(list);
		} else {
		    ToastManager.showToastInShortBottom(this.getActivity(), "网络请求异常");
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    break;
	case 1104:
	    try {
		// Removes the local row at currentPos and refreshes without asking the server again; an
		// out-of-range index is caught and printed.
		list.remove(currentPos);
		mAdapter.setList(list);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onClick(View parent, View view, int position, int viewId) {
	switch (viewId) {
	case R.id.btnok:
	    // currentPos is recorded before the double-click check. The audit passes 1, the same
	    // status the 1103 branch writes into the row on success.
	    currentPos = position;
	    NewFriendsBean bean = list.get(position);
	    if (CommonTool.isFastDoubleClick()) {
		return;
	    }
	    NetRequestTools.auditGroupMember(getActivity(),this,groupNo,bean.getUserName(),1,bean.getId(),"");
	    break;
	default:
	    break;
	}

    }

    @Override
    public void onItemClick(int position) {
	pos = position;
	// Ignores -1 and any position past the end.
	if (list.size() > position && position != -1) {
	    NewFriendsBean bean = list.get(position);
	    // Closed by closeProgress in commonConectResult when the next reply reaches this fragment,
	    // such as the list reload from onResume.
	    ProgressManager.showProgress(getActivity(),"获取详情中");
	    if (bean.getStatus() == 0) {
		Intent myinfoDetail = new Intent(getActivity(),GolfPlayerApplyToJoinGroup.class);
		myinfoDetail.putExtra("id", bean.getId());
		myinfoDetail.putExtra("name", bean.getNickName());
		myinfoDetail.putExtra("groupNo", groupNo);
		myinfoDetail.putExtra("applyName", bean.getUserName());
		myinfoDetail.putExtra("name", bean.getNickName());
		// Started on the host activity, so result code 1000 is delivered to that activity's
		// onActivityResult.
		getActivity().startActivityForResult(myinfoDetail, 1000);
	    } else {
		ImUtil iu = new ImUtil(getActivity());
		iu.showUserDetail(bean.getUserName());
	    }
	}
    }

    /**
     * Interface methods not used here; both return 0.
     */
    @Override
    public int loginResultArrive(String result, Object ext) {
	return 0;
    }
    
    @Override
    public int commonConectResult(String result) {
        return 0;
    }
}
