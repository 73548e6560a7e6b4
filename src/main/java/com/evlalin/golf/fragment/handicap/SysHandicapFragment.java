/*
 * Shows a player's system handicap as three lists, each with its own header layout, all fed by one
 * network request. onCreateView reads playerName from the host activity's intent. initView then
 * wires the headers and adapters and sends the request with this fragment as the IConnection
 * callback. The two-argument commonConectResult handles the reply: code 100 from source 1034 is
 * parsed into a SysHandicapList, whose groups keyed 0, 1 and 2 fill the three adapters and set
 * each list's height. Any other code becomes an EmptyLayout error.
 */
package com.evlalin.golf.fragment.handicap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.List;

public class SysHandicapFragment extends BaseTabFragment implements IConnection{
	private String playerName;
	private String groupNo;
	private final static int GZ = 0;
	private final static int DLM = 1;
	private final static int XLM = 2;
	private SysHandicapAdapter mAdapterGz;
	private SysHandicapAdapter mAdapterDlm;
	private SysHandicapAdapter mAdapterXlm;
	private ListView mListViewGz;
	private ListView mListViewDlm;
	private ListView mListViewXlm;
	private EmptyLayout emptyLayout;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_handicap_sys, container, false);
		// Both extras are null when the intent lacks them. They are read before initView because
		// initView sends the request using playerName.
		playerName = getActivity().getIntent().getStringExtra("playerName");
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		initView(view);
		return view;
	}
	
	public void initView(View view){
		mListViewGz = (ListView) view.findViewById(R.id.sysHandicapListqcgz);
		mListViewDlm = (ListView) view.findViewById(R.id.sysHandicapListdlm);
		mListViewXlm = (ListView) view.findViewById(R.id.sysHandicapListxlm);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		// Each header is added before its adapter is set, which older platform versions require of
		// addHeaderView.
		View headerViewGz = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_handicap_sys_header, null);
		mListViewGz.addHeaderView(headerViewGz);
		
		mAdapterGz = new SysHandicapAdapter();
		mListViewGz.setAdapter(mAdapterGz);
		
		View headerViewDlm = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_handicap_sys_header_dlm, null);
		mListViewDlm.addHeaderView(headerViewDlm);
		
		mAdapterDlm = new SysHandicapAdapter();
		mListViewDlm.setAdapter(mAdapterDlm);
		
		View headerViewXlm = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_handicap_sys_header_xlm, null);
		mListViewXlm.addHeaderView(headerViewXlm);
		
		mAdapterXlm = new SysHandicapAdapter();
		mListViewXlm.setAdapter(mAdapterXlm);
		
		// The reply arrives through commonConectResult(String, int), with searchSource identifying
		// this request.
		NetRequestTools.getSysHandicap(getActivity(), this,
				playerName);
	}

	/**
	 * Only the two-argument variant handles replies; this one does nothing and returns 0.
	 */
	@Override
	public int commonConectResult(String conectResult) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int searchSource) {
		// The progress indicator is closed before the code is checked, so it goes away on success
		// and on error alike.
		ProgressManager.closeProgress();
		String code = JSONObject.parseObject(result).getString("code");
		
		// A success code from any source other than 1034 is ignored.
		if (code.equals("100")) {
			// 1034: system handicap list request
			if (searchSource == 1034) { 
				SysHandicapList list = new SysHandicapList();
				list.parser(result);
				setData(list);
			}
		}else{
			// Non-success codes must be numeric strings, since they are parsed to an int for the
			// error view.
			emptyLayout.setErrorType(Integer.parseInt(code));
		}
	}

	public void setData(SysHandicapList data){
		// Groups are looked up by the string keys 0, 1 and 2 and handed to the Gz, Dlm and Xlm
		// adapters in that order.
		List<SysHandicapBean> listGz = data.getList("0");
		mAdapterGz.addData(listGz);
		List<SysHandicapBean> listDlm = data.getList("1");
		mAdapterDlm.addData(listDlm);
		List<SysHandicapBean> listXlm = data.getList("2");
		mAdapterXlm.addData(listXlm);
		LinearLayout.LayoutParams para= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_400));
		// Each list's height follows its row count: an empty list is hidden, and 1, 2 or 3 rows
		// select px_to_dip_300, px_to_dip_600 or px_to_dip_900. So two rows give the 600 height.
		// Row counts not handled here keep the height from the layout file.
		if(listGz.size() < 1){
			mListViewGz.setVisibility(View.GONE);
		}else if(listGz.size() == 1){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_300));
			// LinearLayout.LayoutParams are used, so the list's parent is expected to be a
			// LinearLayout.
			mListViewGz.setLayoutParams(para);
		}else if(listGz.size() == 2){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
			mListViewGz.setLayoutParams(para);
		}else if(listGz.size() == 3){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_900));
			mListViewGz.setLayoutParams(para);
		}
		
		// The second list handles up to five rows, with 4 and 5 rows mapping to px_to_dip_1200 and
		// px_to_dip_1500.
		if(listDlm.size() < 1){
			mListViewDlm.setVisibility(View.GONE);
		}else if(listDlm.size() == 1){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_300));
			mListViewDlm.setLayoutParams(para);
		}else if(listDlm.size() == 2){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
			mListViewDlm.setLayoutParams(para);
		}else if(listDlm.size() == 3){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_900));
			mListViewDlm.setLayoutParams(para);
		}else if(listDlm.size() == 4){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_1200));
			mListViewDlm.setLayoutParams(para);
		}else if(listDlm.size() == 5){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_1500));
			mListViewDlm.setLayoutParams(para);
		}
		// The third list uses the same row-to-height steps as the second.
		if(listXlm.size() < 1){
			mListViewXlm.setVisibility(View.GONE);
		}else if(listXlm.size() == 1){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_300));
			mListViewXlm.setLayoutParams(para);
		}else if(listXlm.size() == 2){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
			mListViewXlm.setLayoutParams(para);
		}else if(listXlm.size() == 3){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_900));
			mListViewXlm.setLayoutParams(para);
		}else if(listXlm.size() == 4){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_1200));
			mListViewXlm.setLayoutParams(para);
		}else if(listXlm.size() == 5){
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_1500));
			mListViewXlm.setLayoutParams(para);
		}
		
		
	}
	
	
	/**
	 * Login replies are not handled here; the method returns 0.
	 */
	@Override
	public int loginResultArrive(String result, Object object) {
		return 0;
	}

}
