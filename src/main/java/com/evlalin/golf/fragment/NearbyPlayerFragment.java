/*
 * Lets the user pick golfers found near the phone's current location and hands the picks back to
 * the host activity. Once location permission is granted, a network-based fix starts a
 * nearby-players request. The reply in commonConectResult replaces the player list, switches
 * between the empty and data views, broadcasts the full list, and marks each row checked if it is
 * in selectedPlayers. selectedPlayers starts from the host intent and changes through row taps and
 * through add/remove broadcasts from another screen. The confirm button returns it as the result,
 * and players are matched by user name, ignoring case.
 */
package com.evlalin.golf.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.OftenGolfAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SelectPlayerBroadcastUtils;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearbyPlayerFragment extends BaseTabFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Handed to the side bar in fullView, which uses it to show the letter being touched.
     */
    private TextView dialog;
    private ListView mlistview;
    private LinearLayout noData;
    private View dataLayout;
    private SideBar sideBar;

    private OftenGolfAdapter mAdapter;
    /**
     * Set in onStop and cleared in onResume, so coming back to this screen repeats the location
     * lookup once.
     */
    private boolean isBack;

    private TextView empty;

    /* 汉字转换成拼音的类 */
    private CharacterParser characterParser;

    /* 根据拼音来排列ListView里面的数据类 */
    private PinyinComparator pinyinComparator;

    /**
     * Replaced whole by each successful server reply; handleList sets each item's checked flag
     * before the adapter shows it.
     */
    private List<GolfPlayerBean> list = new ArrayList<>();

    /**
     * The selection shared by taps, broadcasts and the confirm button, and the exact list returned
     * in the "players" result extra.
     */
    private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();

    /**
     * fullView appends one entry per player and then sorts it with pinyinComparator.
     */
    private List<SortModel> mSortList = new ArrayList<SortModel>();

    /**
     * Upper bound on selections, checked only when adding; replaced by the "maxPlayerCount" intent
     * extra, which also falls back to 1000.
     */
    private int maxSelectCount = 1000;

    /**
     * Kept so an earlier lookup can be stopped before a new one starts, and again in onDestroy.
     */
    private LocationUtil mLocationUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver spans the fragment's
        // whole life, not just its view.
        IntentFilter filter = new IntentFilter();
        filter.addAction("sub.OftenGolferFragment.addplayers");
        filter.addAction("sub.OftenGolferFragment.removeplayers");
        // On API 33 and above the receiver is marked not exported, so other apps cannot deliver
        // these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this.mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this.mReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_player, null);
        maxSelectCount = this.getActivity().getIntent().getIntExtra("maxPlayerCount", 1000);
        // Cleared before refilling so a rebuilt view does not duplicate entries; the host must
        // supply a "players" extra, because ArrayList.addAll throws NullPointerException on null.
        selectedPlayers.clear();
        selectedPlayers.addAll((ArrayList<GolfPlayerBean>) this.getActivity().getIntent().getSerializableExtra("players"));
        initView(view);
        return view;
    }

    /**
     * Linear scan comparing user names case-insensitively, so "Tom" matches "tom". A candidate
     * with no user name gets its player name copied in first, but only when selectedPlayers is not
     * empty.
     */
    private boolean isPlayerSelected(GolfPlayerBean golfPlayerBean) {
        for (GolfPlayerBean bean : selectedPlayers) {
            if (golfPlayerBean.getUserName() == null) {
                golfPlayerBean.setUserName(golfPlayerBean.getPlayerName());
            }
            if (bean.getUserName().equalsIgnoreCase(golfPlayerBean.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks from the end so remove(i) never shifts an index still to be visited; every entry with
     * a matching name is dropped, not just the first.
     */
    private void removeSelectedPlayer(GolfPlayerBean golfPlayerBean) {
        for (int i = selectedPlayers.size() - 1; i >= 0; i--) {
            if (selectedPlayers.get(i).getUserName().equalsIgnoreCase(golfPlayerBean.getUserName())) {
                selectedPlayers.remove(i);
            }
        }
    }


    /**
     * Recomputes every checked flag from selectedPlayers, then passes the list to the adapter;
     * called after each server reply and each add/remove broadcast.
     */
    private void handleList() {
        for (GolfPlayerBean bean : list) {
            bean.setIsChecked(isPlayerSelected(bean));
        }
        mAdapter.updateListView(list);
    }

    private void initView(View view) {

        dialog = (TextView) view.findViewById(R.id.dialog);

        mlistview = (ListView) view.findViewById(R.id.sortlist);
        mAdapter = new OftenGolfAdapter(activity);
        mlistview.setAdapter(mAdapter);
        mlistview.setOnItemClickListener(this);

        noData = (LinearLayout) view.findViewById(R.id.no_data);

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        // Stays hidden here; only fullView wires the letter index to the list.
        sideBar.setVisibility(View.GONE);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        dataLayout = view.findViewById(R.id.dataLayout);

        empty = (TextView) view.findViewById(R.id.empty);

        // The lookup starts as soon as the view is built.
        initLocation();

        // Returns the current selection as RESULT_OK and closes the host activity.
        view.findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                getActivity().setResult(Activity.RESULT_OK, intent);

                getActivity().finish();
            }
        });
    }

    /**
     * Builds a SortModel for each player, keyed by user name and sorted by the first letter of the
     * name's pinyin, then refreshes checked flags. Pinyin "zhang" gives "Z", pinyin starting with
     * "3" gives "#", and empty pinyin leaves the letter unset.
     */
    public void fullView() {
        sideBar.setTextView(dialog);
        //    设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with the touched letter, so the list keeps its position.
                if (position != -1) {
                    mlistview.setSelection(position);
                }

            }
        });
        for (GolfPlayerBean bean : list) {
            SortModel sortModel = new SortModel();
            sortModel.setName(bean.getName());
            sortModel.setLogo(bean.getLogo());
            sortModel.setType(0);

            sortModel.setId(bean.getUserName());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(bean.getName());
            if (!"".equals(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }

            mSortList.add(sortModel);
        }

        ArrayList<GolfPlayerBean> gameNames = new ArrayList<GolfPlayerBean>();
        for (GolfPlayerBean gp : gameNames) {
            gameNames.clear();
            gameNames.add(gp);
            sendAllPlayersBroadcast(gameNames);
        }
        // 强制使用 legacy merge sort 进行排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // 根据a-z进行排序源数据
        Collections.sort(mSortList, pinyinComparator);
        handleList();
    }

    /**
     * 获取手机位置的方法
     */
    private void initLocation() {
        // Asks for both fine and coarse location. On grant, a new LocationUtil with provider
        // "network" is started, and each fix requests nearby players with longitude before
        // latitude and this fragment passed along.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(b -> {
            if (b) {
                // The listener of an earlier start is stopped, so only one asks at a time.
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                }
                mLocationUtil = new LocationUtil();
                mLocationUtil.startLocation(activity, 1, "network", new LocationUtil.LocationSuccessListener() {
                    @Override
                    public void onLocationFail() {
                    }

                    @Override
                    public void onLocationChanged(final Location location) {
                        // The request is posted to the UI thread because the reply handling
                        // changes views.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                NetRequestTools.getNearByPlayers(activity, NearbyPlayerFragment.this, location.getLongitude(), location.getLatitude(), 0);
                            }
                        });

                    }
                });
            } else {
                // On denial no location is requested, and TDevice is handed a title and an
                // explanation to show.
                TDevice.getAppDetailSettingIntent(activity,
                        "此功能需要访问手机SD卡权限",
                        "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });
    }

    /**
     * Reloads by running the same permission-and-location path again.
     */
    public void refreshData() {
        initLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBack) {
            isBack = false;
            initLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isBack = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; stopping the lookup keeps later fixes from
        // starting requests for a destroyed fragment.
        getActivity().unregisterReceiver(mReceiver);
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
    }

    @Override
    public void commonConectResult(String result, int flag) {
        // The progress indicator is closed first so it goes away on every path, including an empty
        // reply.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            noData.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
            empty.setText("附近查找不到球友，请邀请球友打开高球玩伴app或者高球玩伴小程序");
            return;
        }
        // Only flag 1495 is handled; any other flag is ignored.
        switch (flag) {
            case 1495:
                JSONObject json = (JSONObject) JSONObject.parse(result);
                // Only code "100" parses the "info" array; any other code shows the empty state
                // and leaves the old list.
                if ("100".equals(json.getString("code"))) {
                    list = JSONArray.parseArray(json.getString("info"), GolfPlayerBean.class);
                    if (list.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                        empty.setText("附近查找不到球友,请邀请球友打开高球玩伴app或者高球玩伴小程序");
                    } else {
                        noData.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);
                    }
                    // The copy holds the same objects as list, so copying playerName into userName
                    // here also sets the key that handleList and the taps match on.
                    ArrayList<GolfPlayerBean> gameNames = new ArrayList<GolfPlayerBean>();
                    gameNames.addAll(list);
                    for (GolfPlayerBean gp : gameNames) {
                        gp.setUserName(gp.getPlayerName());
                    }
                    // The whole list is broadcast before checked flags are recomputed.
                    sendAllPlayersBroadcast(gameNames);
                    handleList();
                } else {
                    noData.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                    empty.setText("附近查找不到球友，请邀请球友打开高球玩伴app或者高球玩伴小程序");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping a checked row unselects it and an unchecked row selects it; both cases broadcast
        // the change and update the teammate and golfer helpers.
        GolfPlayerBean item = (GolfPlayerBean) mAdapter.getItem(position);
        SelectPlayerBroadcastUtils personBroadcast = new SelectPlayerBroadcastUtils(activity);
        if (item.getIsChecked()) {
            Intent intent = new Intent(
                    "sub.SelectPlayerExtActivity.removeplayers");
            intent.setPackage(activity.getPackageName());
            item.setUserName(item.getPlayerName());
            intent.putExtra("player", item);
            removeSelectedPlayer(item);
            item.setIsChecked(false);
            activity.sendBroadcast(intent);
            personBroadcast.removeForTeamment(item);
            personBroadcast.removeForGolfer(item);
        } else {
            // Only adding is capped. With a cap of 4 and 4 already picked, a toast appears and
            // nothing changes; unchecking is never blocked.
            if (selectedPlayers.size() >= maxSelectCount) {
                ToastManager.showToastInLong(getContext(), "最多只能选择" + maxSelectCount + "人");
                return;
            }
            // The user name is set before the player goes into the intent, so receivers get the
            // same key this class matches on.
            item.setUserName(item.getPlayerName());
            Intent intent = new Intent(
                    "sub.SelectPlayerExtActivity.addplayers");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("player", item);
            activity.sendBroadcast(intent);
            item.setIsChecked(true);
            personBroadcast.addForTeamment(item);
            personBroadcast.addForGolfer(item);
            selectedPlayers.add(item);
        }
        // Redraws the rows so the flipped checked flag shows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * setPackage limits delivery to this app's own receivers.
     */
    private void sendAllPlayersBroadcast(ArrayList<GolfPlayerBean> bean) {
        Intent intent = new Intent("sub.SelectPlayerExtActivity.allPlayerList");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("players", bean);
        activity.sendBroadcast(intent);
    }

    /**
     * Keeps selectedPlayers in step with the other screen: "addplayers" appends without checking
     * for an existing entry, and "removeplayers" drops every entry with the same user name; both
     * then refresh the checked flags.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equals("sub.OftenGolferFragment.addplayers")) {
                GolfPlayerBean player = (GolfPlayerBean) data
                        .getSerializableExtra("player");
                selectedPlayers.add(player);
                handleList();
            } else if (data.getAction().equals("sub.OftenGolferFragment.removeplayers")) {
                GolfPlayerBean player = (GolfPlayerBean) data
                        .getSerializableExtra("player");

                removeSelectedPlayer(player);
                handleList();
            }
        }
    };
}
