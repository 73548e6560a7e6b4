/*
 * Lists the golf courses the user has played, fetched from the server with the user's position and
 * an optional weather ordering. Building the view asks for location permission; a location fix, a
 * failed lookup or a denial each end in onRefresh, so the list refreshes even with no fix, and the
 * coordinates then stay 0.0. sendRequestData sends the coordinates and the two "yes"/"no" ordering
 * strings, which three tappable labels switch between. analyzeResult refills the list field from
 * the response, and onItemClick reads that same list, acting on flag.
 */
package com.evlalin.golf.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.adapter.StadiumListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 常去球场列表
 */

public class OfenFragment extends BaseListFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * 1 opens track data, 2 opens the analysis web page, any other value returns the course to the
	 * caller; setFlag must be called before rows are tapped.
	 */
	private int flag;
	public void setFlag(int flag) {
		this.flag = flag;
	}
	private List<BaseItem> list = new ArrayList<BaseItem>();
	/**
	 * Returned as the page size.
	 */
	public int mCount = 1000;
	double longitude;
	double latitude;

	private LinearLayout shaixuan;
	private TextView today_shaixuan,all_shaixuan,tomorrow_shaixuan;
	/**
	 * The label handlers set at most one of these two to "yes".
	 */
	String orderByTomorrowWeather = "no";
	String orderByTodayWeather = "no";
	@Override
	public int getPageSize() {
		return mCount;
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new StadiumListAdapter(getActivity());
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_vicinity;
	}

	@Override
	protected boolean requestDataIfViewCreated() {
		// No request is made when the view is built; the first load comes from initGPS.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view  = inflater.inflate(getLayoutRes(), container, false);
		// Views are bound before initGPS, so mListView and mErrorLayout exist when its callbacks
		// call onRefresh.
		initViews(view);
		initGPS();
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	public void initGPS() {
		// The permission request and location lookup run whether or not fine location is already
		// granted; the request returns at once when it is.
		{
			RxPermissions rxPermission = new RxPermissions(this);
			rxPermission
					.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
					.subscribe(granted -> {
						if (granted) { // Always true pre-M
							LocationUtil locationUtil = new LocationUtil();
							locationUtil.startLocation(activity,1,"network",new LocationUtil.LocationSuccessListener() {

								@Override
								public void onLocationFail() {
									// Even without a fix the list is refreshed, using whatever
									// coordinates are held.
									activity.runOnUiThread(() -> onRefresh(mListView));
								}

								@Override
								public void onLocationChanged(Location location) {
									// Coordinates are stored and the refresh started on the UI
									// thread, so the request reads the new values.
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											longitude = location.getLongitude();
											latitude = location.getLatitude();
											onRefresh(mListView);
										}
									});
								}
							});
						} else {
							// On denial a prompt pointing to the app's settings is shown and the
							// list still refreshes without coordinates.
							TDevice.getAppDetailSettingIntent(activity,"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
							onRefresh(mListView);
						}
					});
		}

	}


	@Override
	protected void initViews(View view) {
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh(mListView);
			}
		});
		mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		// An existing adapter is reused when the view is rebuilt; otherwise a new one is made and,
		// since requestDataIfViewCreated is false, the empty layout is simply hidden.
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			mAdapter = getListAdapter();
			mListView.setAdapter(mAdapter);
			if (requestDataIfViewCreated()) {
				mCurrentPage = 1;
				mState = STATE_REFRESH;
				sendRequestData();
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		// -1 means no saved empty state to restore.
		if (mStoreEmptyState != -1)
			mErrorLayout.setErrorType(mStoreEmptyState);
		fulldata();

		shaixuan = view.findViewById(R.id.shaixuan);
		today_shaixuan = view.findViewById(R.id.today_shaixuan);
		tomorrow_shaixuan = view.findViewById(R.id.tomorrow_shaixuan);
		all_shaixuan = view.findViewById(R.id.all_shaixuan);
		// "All" starts highlighted, matching both ordering strings starting at "no".
		all_shaixuan.setTextColor(Color.parseColor("#000000"));

		// Each label sets the two ordering strings, turns its own text black and the other two
		// grey, then refreshes so the new order is sent.
		all_shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderByTomorrowWeather = "no";
				orderByTodayWeather = "no";
				all_shaixuan.setTextColor(Color.parseColor("#000000"));
				today_shaixuan.setTextColor(Color.parseColor("#949494"));
				tomorrow_shaixuan.setTextColor(Color.parseColor("#949494"));
				onRefresh(mListView);
			}
		});

		today_shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderByTomorrowWeather = "no";
				orderByTodayWeather = "yes";
				today_shaixuan.setTextColor(Color.parseColor("#000000"));
				all_shaixuan.setTextColor(Color.parseColor("#949494"));
				tomorrow_shaixuan.setTextColor(Color.parseColor("#949494"));
				onRefresh(mListView);
			}
		});

		tomorrow_shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderByTomorrowWeather = "yes";
				orderByTodayWeather = "no";
				tomorrow_shaixuan.setTextColor(Color.parseColor("#000000"));
				all_shaixuan.setTextColor(Color.parseColor("#949494"));
				today_shaixuan.setTextColor(Color.parseColor("#949494"));
				onRefresh(mListView);
			}
		});

	}

	@Override
	protected void sendRequestData() {
		// shaixuan becomes visible only once a request is sent.
		shaixuan.setVisibility(View.VISIBLE);
		NetRequestTools.findCommonGolfCourse(
				activity, this, longitude, latitude, orderByTodayWeather,orderByTomorrowWeather);
	}

	@Override
	protected List<?> analyzeResult(String result) {
		StadiumBean stadiumForResult = RemoteObjectParser.getStadiumForResult(result);

		// list is shared with onItemClick, so it is cleared and refilled on each response.
		list.clear();
		if (stadiumForResult.getCourseList().size() > 0) {
			for (StadiumBean bean : stadiumForResult.getCourseList()) {
				list.add(bean);
			}
		}
		// An empty result sets the text and color of the empty layout shown for no data.
		if(list.size() == 0){
			mErrorLayout.setErrorMessageColor(Color.parseColor("#757575"));
			mErrorLayout.setNoDataContent("暂时还未去过任何球场哦～");
		}


		return list;
	}

	/**
	 * 点击球场：按 flag 打开轨迹数据、大数据分析页面，或返回所选球场
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long l) {
		// Offset by one for the pull-to-refresh header row: the first course sits at position 1
		// and maps to index 0.
		StadiumBean bean = ((StadiumBean)list.get(position - 1));
		if (bean == null)
			return;
		if (flag == 1) {
			TrackDataActivity.startActivity(getActivity(), "" + bean.getName(),
					bean.getId());
		
		} else if (flag == 2) {
			Intent intent = new Intent(getActivity(),CommonBrowserActivity.class);
			// The page address is the courseAnalysis string resource followed by the current
			// user's name and the course id as query parameters.
			String url = getString(R.string.courseAnalysis)+"?userName="+ SysModel.getUserInfo().getUserName()+
					"&courseId="+bean.getId();
			intent.putExtra("title", bean.getName()+"大数据分析");
			intent.putExtra("url",url);
			intent.putExtra("hideToolbar", true);
			intent.putExtra("notChangeTitle", true);
			intent.putExtra("isShareType",53);
			intent.putExtra("courseId", bean.getId());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("stadiumId", bean.getId());
			intent.putExtra("stadiumName", bean.getShortName());
			// Hands the course id and short name back to the calling activity and closes it.
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		}
	}

}
