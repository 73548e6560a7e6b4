/*
 * Shows a player's handicap rows split into three ListViews, one per playRule value "0", "1" and
 * "2". The player and group come from the hosting activity's intent. initView builds the lists and
 * fires the initial request; the reply arrives in commonConectResult, which parses it with
 * CubHandicapList and hands it to setData to fill the adapters and size the lists. Tapping a row
 * opens EditTextContentActivity. The value it returns is written into the bean, redrawn through
 * refeshData, and sent to the server with updateCubHandicap.
 */
package com.evlalin.golf.fragment.handicap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.EditTextContentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class CubHandicapFragment extends BaseTabFragment implements
		IConnection {
	private ListView mListViewGz;
	private ListView mListViewDlm;
	private ListView mListViewXlm;
	private String groupNo;
	private String playerName;
	private CubHandicapAdapter mAdapterGz;
	private CubHandicapAdapter mAdapterDlm;
	private CubHandicapAdapter mAdapterXlm;
	/**
	 * These type codes travel to EditTextContentActivity and come back with its result, telling
	 * onActivityResult which adapter to update. In order, they match the playRule lists "0", "1"
	 * and "2" that setData assigns.
	 */
	private static final int GZ = 0;
	private static final int DLM = 1;
	private static final int XLM = 2;
	private EmptyLayout emptyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_handicap_cub, container,
				false);
		// Both extras are read from the host activity's intent. groupNo is used only for the
		// initial request, while playerName is also sent with every update.
		playerName = getActivity().getIntent().getStringExtra("playerName");
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		initView(view);
		return view;
	}

	public void initView(View view) {
		mListViewGz = (ListView) view.findViewById(R.id.cubHandicapListqcgz);
		mListViewDlm = (ListView) view.findViewById(R.id.cubHandicapListdlm);
		mListViewXlm = (ListView) view.findViewById(R.id.cubHandicapListxlm);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

		// Each list gets its own freshly inflated header, since a view can have only one parent.
		// Passing false makes the header unselectable. The header occupies ListView position 0, so
		// data rows start at 1.
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_handicap_cub_header, null);
		mListViewGz.addHeaderView(headView, null, false);
		mAdapterGz = new CubHandicapAdapter();
		mListViewGz.setAdapter(mAdapterGz);
		mListViewGz.setOnItemClickListener(new ClickListener(mAdapterGz, GZ));

		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_handicap_cub_header_dlm, null);
		mListViewDlm.addHeaderView(headView, null, false);
		mAdapterDlm = new CubHandicapAdapter();
		mListViewDlm.setAdapter(mAdapterDlm);
		mListViewDlm
				.setOnItemClickListener(new ClickListener(mAdapterDlm, DLM));

		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_handicap_cub_header_xlm, null);
		mListViewXlm.addHeaderView(headView, null, false);
		mAdapterXlm = new CubHandicapAdapter();
		mListViewXlm.setAdapter(mAdapterXlm);
		mListViewXlm
				.setOnItemClickListener(new ClickListener(mAdapterXlm, XLM));

		// 从网络取数据
		NetRequestTools.getCubHandicap(getActivity(), CubHandicapFragment.this,
				groupNo, playerName);
	}

	/**
	 * Opens the edit screen for a tapped row. The type and the row's ListView position go out in
	 * the extras and come back with the result, so onActivityResult can find the same bean again.
	 */
	class ClickListener implements AdapterView.OnItemClickListener {
		CubHandicapAdapter adapter;
		int type = 0;

		ClickListener(CubHandicapAdapter adapter, int type) {
			this.adapter = adapter;
			this.type = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Subtracts the header row: tapping the first data row gives position 1, which is
			// adapter item 0.
			CubHandicapBean item = (CubHandicapBean) adapter
					.getItem(position - 1);
			Intent intent = new Intent(getActivity(),
					EditTextContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putInt("position", position);
			intent.putExtra("key", item.getTname());
			// A "--" placeholder is sent as an empty string, so the edit field starts blank when
			// no edited value exists.
			if (!"--".equals(item.getEditValue())) {
				intent.putExtra("value", item.getEditValue());
			} else {
				intent.putExtra("value", "");
			}
			intent.putExtras(bundle);
			// onActivityResult filters on the result code alone and does not compare this request
			// code.
			startActivityForResult(intent, 10010);
		}
	}

	@Override
	public void commonConectResult(String result, int tag) {
		// The progress dialog is closed for every reply, and an empty result is ignored. With code
		// "100", only tag 1032 is parsed, so a successful reply under any other tag just closes
		// the progress. Code "23" shows an edit-failure toast.
		ProgressManager.closeProgress();
		System.out.println(result);
		if (!result.equals("")) {
			JSONObject jsonRequest = JSONObject.parseObject(result);
			String code = jsonRequest.getString("code");
			if (code.equals("100")) {
				if (tag == 1032) {// 分类数据
					CubHandicapList cubHandicapList;
					cubHandicapList = new CubHandicapList();
					cubHandicapList.parser(result);
					setData(cubHandicapList);
				}
			} else if (code.equals("23")) {
				ToastManager.showToastInLongBottom(getActivity(), "编辑差点失败,请重新输入");
			} else {
				// Any other code becomes the empty layout's error type. A non-numeric code makes
				// Integer.parseInt throw NumberFormatException.
				emptyLayout.setErrorType(Integer.parseInt(code));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == EditTextContentActivity.INTENT_ACTION_EDIT_RESULT) {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				// position is the ListView position sent by ClickListener, which is why each
				// branch subtracts one for the header.
				int position = bundle.getInt("position");
				int type = bundle.getInt("type");
				String value = bundle.getString("value");
				if (value != null) {
					// The bean read from the matching adapter receives the new value, and
					// refeshData puts it back into that adapter's list. The same bean is then sent
					// to the server, and the reply comes back through commonConectResult.
					CubHandicapBean item = new CubHandicapBean();
					if (type == GZ) {// 球场规则
						item = (CubHandicapBean) mAdapterGz
								.getItem(position - 1);
						item.setEditValue(value);
						refeshData(mAdapterGz, item);
					} else if (type == DLM) {// 大流水
						item = (CubHandicapBean) mAdapterDlm
								.getItem(position - 1);
						item.setEditValue(value);
						refeshData(mAdapterDlm, item);
					} else if (type == XLM) {// 小流水
						item = (CubHandicapBean) mAdapterXlm
								.getItem(position - 1);
						item.setEditValue(value);
						refeshData(mAdapterXlm, item);
					}
					NetRequestTools.updateCubHandicap(getActivity(),
							CubHandicapFragment.this, item, playerName);
				}
			}
		}
	}

	/**
	 * Splits the parsed rows by playRule into the three adapters, then sets each list's height
	 * from its row count. An empty list is hidden. One to three rows use the px_to_dip_300, 600
	 * and 900 heights; the other two lists also map four and five rows to 1200 and 1500. For
	 * example, four rows in the "1" list get px_to_dip_1200. Larger counts keep the height from
	 * the layout file.
	 */
	public void setData(CubHandicapList cubHandicapList) {
		List<CubHandicapBean> gzList = cubHandicapList.getList("0");
		mAdapterGz.addData(gzList);

		List<CubHandicapBean> dlmList = cubHandicapList.getList("1");
		mAdapterDlm.addData(dlmList);

		List<CubHandicapBean> xlmList = cubHandicapList.getList("2");
		mAdapterXlm.addData(xlmList);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.px_to_dip_400));
		
		// The "0" list is only resized for up to three rows.
		if (gzList.size() < 1) {
			mListViewGz.setVisibility(View.GONE);
		} else if (gzList.size() == 1) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_300));
			mListViewGz.setLayoutParams(params);
		} else if (gzList.size() == 2) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
			mListViewGz.setLayoutParams(params);
		} else if (gzList.size() == 3) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_900));
			mListViewGz.setLayoutParams(params);
		}
		// The "1" and "2" lists follow the same table, extended to five rows.
		if (dlmList.size() < 1) {
			mListViewDlm.setVisibility(View.GONE);
		} else if (dlmList.size() == 1) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_300));
			mListViewDlm.setLayoutParams(params);
		} else if (dlmList.size() == 2) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
			mListViewDlm.setLayoutParams(params);
		} else if (dlmList.size() == 3) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_900));
			mListViewDlm.setLayoutParams(params);
		} else if (dlmList.size() == 4) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_1200));
			mListViewDlm.setLayoutParams(params);
		} else if (dlmList.size() == 5) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_1500));
			mListViewDlm.setLayoutParams(params);
		}
		if (xlmList.size() < 1) {
			mListViewXlm.setVisibility(View.GONE);
		} else if (xlmList.size() == 1) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_300));
			mListViewXlm.setLayoutParams(params);
		} else if (xlmList.size() == 2) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
			mListViewXlm.setLayoutParams(params);
		} else if (xlmList.size() == 3) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_900));
			mListViewXlm.setLayoutParams(params);
		} else if (xlmList.size() == 4) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_1200));
			mListViewXlm.setLayoutParams(params);
		}else if (xlmList.size() == 5) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.px_to_dip_1500));
			mListViewXlm.setLayoutParams(params);
		}

	}

	/**
	 * Rebuilds the adapter's list, putting the edited bean in place of every bean with an equal
	 * tcode and keeping the rest in order. clear followed by addData makes the adapter show the
	 * new list.
	 */
	public void refeshData(CubHandicapAdapter adapter, CubHandicapBean item) {
		List<CubHandicapBean> oldList = adapter.getData();
		List<CubHandicapBean> newList = new ArrayList<CubHandicapBean>();
		for (CubHandicapBean bean : oldList) {
			if (bean.getTcode().equals(item.getTcode())) {// 根据组别TEE刷新
				newList.add(item);
			} else {
				newList.add(bean);
			}
		}
		adapter.clear();
		adapter.addData(newList);
	}

	/**
	 * These IConnection callbacks are not used by this fragment and just return 0.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}
}
