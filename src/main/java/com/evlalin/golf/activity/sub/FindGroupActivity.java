/*
 * Searches for golf groups by country code, city code and name keyword, and shows the matches in a
 * list. onCreate styles the status bar, builds the views and then asks for location permission.
 * The search button, the keyboard action and clearing the text box each call
 * NetRequestTools.queryGroupCommand with this activity as the IConnection callback. Responses come
 * back through commonConectResult, where type 1002 is parsed and handed to MyListAdapter. The city
 * comes from a GPS fix matched against the "city" dictionary, or from GetCityActivity under
 * request code 999; either way the codes are updated and the search runs again. Tapping a row
 * opens TeamHomeActivity or DetailsGolfClubActivity, depending on the row's status.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.FSTJsonFindGroupResut;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 高球部查询类
 */
public class FindGroupActivity extends BaseActivity implements IConnection {

    /**
     * Default codes used by every query until a GPS match or the city picker replaces them.
     */
    String countryCode = "86";
    String cityCode = "31";
    /**
     * Holds the last keyword. The location and city-picker re-queries reuse it, so they keep the
     * current name filter.
     */
    String groupName = "";
    TextView city;
    /**
     * Loaded lazily from DictionaryHelper on the first location fix, then reused for later fixes.
     */
    ArrayList<DictionaryItem> citys;
    private EmptyLayout emptyLayout;
    private RelativeLayout body;
    private EditText findKey;
    private ListView mListView;
    /**
     * MyListAdapter.setList calls notifyDataSetChanged through this field, so it must be assigned
     * before any result arrives.
     */
    MyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is painted white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // On M and later the light-status-bar flag is also set, so the icons turn dark and stay
        // readable on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            View decor = window.getDecorView();
            //设置状态栏文字颜色及图标为深色
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.findgroup_layout);
        initViews();
        // Runs after initViews because the location callback writes into the city TextView and the
        // list adapter.
        initGPS();
    }

    private void initViews() {
        initTitle(getString(R.string.title_find_group));
        emptyLayout = (EmptyLayout) this.findViewById(R.id.error_layout);
        city = (TextView) this.findViewById(R.id.city);
        body = (RelativeLayout) this.findViewById(R.id.body);
        findKey = (EditText) this.findViewById(R.id.findKey);
        TextView searchBtn = (TextView) this.findViewById(R.id.searchBtn);
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opens before the keyword check, so the rejected branch must
                // close it itself.
                ProgressManager.showProgress(FindGroupActivity.this, "");
                groupName = findKey.getText().toString();
                // Only whole-string matches are rejected; for example "高尔夫球场" passes. groupName is
                // already updated at this point, so a rejected word is still sent by later
                // location or city re-queries.
                if (groupName.equals("俱乐部") || groupName.equals("球队") || groupName.equals("球队") || groupName.equals("高尔夫") || groupName.equals("高尔夫球") || groupName.equals("高尔夫俱乐部") || groupName.equals("高尔夫球队") || groupName.equals("高尔夫球队")) {
                    ToastManager.showToastInShort(FindGroupActivity.this, "“俱乐部”、“球队”、“球队”、“高尔夫”、“高尔夫球”、“高尔夫俱乐部”、“高尔夫球队”、“高尔夫球队”等关键字不允许作为查询条件");
                    mListView.setVisibility(View.GONE);
                    ProgressManager.closeProgress();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    // The button search filters by the currently selected country and city codes.
                    NetRequestTools.queryGroupCommand(FindGroupActivity.this, FindGroupActivity.this, countryCode, cityCode, groupName);
                }
            }
        });

        findKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionid, KeyEvent event) {
                // Only unspecified or search actions are handled. A null event returns false,
                // leaving the action unhandled here.
                if (actionid == EditorInfo.IME_ACTION_UNSPECIFIED || actionid == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        // 判断是否是“回车键”
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // Empty text shows a hint and returns false without querying.
                            if (findKey.getText().toString().isEmpty()) {
                                ToastManager.showToastInLong(FindGroupActivity.this, "请输入球场名称");
                                return false;
                            }
                            ProgressManager.showProgress(FindGroupActivity.this, "");
                            groupName = findKey.getText().toString();
                            if (groupName.equals("俱乐部") || groupName.equals("球队") || groupName.equals("球队") || groupName.equals("高尔夫") || groupName.equals("高尔夫球") || groupName.equals("高尔夫俱乐部") || groupName.equals("高尔夫球队") || groupName.equals("高尔夫球队")) {
                                ToastManager.showToastInShort(FindGroupActivity.this, "“俱乐部”、“球队”、“球队”、“高尔夫”、“高尔夫球”、“高尔夫俱乐部”、“高尔夫球队”、“高尔夫球队”等关键字不允许作为查询条件");
                                mListView.setVisibility(View.GONE);
                                ProgressManager.closeProgress();
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                // Unlike the search button, this path passes empty country and
                                // city codes instead of the selected ones.
                                NetRequestTools.queryGroupCommand(FindGroupActivity.this, FindGroupActivity.this, "", "", groupName);
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        findKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box resets the keyword and queries again with the current codes. No
                // progress dialog is shown on this path.
                if (s == null || "".equals(s.toString())) {
                    groupName = "";
                    NetRequestTools.queryGroupCommand(FindGroupActivity.this, FindGroupActivity.this, countryCode, cityCode, groupName);
                }
            }
        });

        View setCityLay = this.findViewById(R.id.setCityLay);
        setCityLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindGroupActivity.this, GetCityActivity.class);
                // Request code 999 is the one onActivityResult checks before it reads the chosen
                // city.
                startActivityForResult(intent, 999);
            }
        });
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        mListView.setAdapter(adapter);
        // The adapter doubles as the click listener, so a row click resolves against the same list
        // that is displayed.
        mListView.setOnItemClickListener(adapter);
    }

    @Override
    public void commonConectResult(String result, int type) {
        // The progress dialog closes on every response, before any parsing. An empty result string
        // is treated as a network failure.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(FindGroupActivity.this, "网络请求失败");
        } else {
            switch (type) {
                case 111:
                    JSONObject.parseObject(result).getString("code").equals("100");
                    break;
                case 1002:
                    // Any parse or format exception is swallowed, which leaves the list and the
                    // empty layout as they were.
                    try {
                        List<FSTJsonFindGroupResut> list = new ArrayList<FSTJsonFindGroupResut>();
                        FSTJsonFindGroupResut fstJsonFindGroupResut = RemoteObjectParser.findGroupResult(result);
                        // Code "100" hides the empty layout and replaces the list; an empty info
                        // list clears the previous rows.
                        if (fstJsonFindGroupResut.getCode().equals("100")) {
                            emptyLayout.setVisibility(View.GONE);
                            if (fstJsonFindGroupResut.getInfo().size() > 0) {
                                ArrayList<FSTJsonFindGroupResut> infos = fstJsonFindGroupResut.getInfo();
                                adapter.setList(infos);
                            } else {
                                adapter.setList(new ArrayList<FSTJsonFindGroupResut>());
                            }
                        } else {
                            // Any other code is converted to an int and used as the empty layout's
                            // error type. A non-numeric code throws and falls into the catch
                            // below.
                            emptyLayout.setErrorType(Integer.parseInt(fstJsonFindGroupResut.getCode()));
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * 当前输入框焦点并隐藏软件盘
     */
    @Override
    protected void onStop() {
        // Hides the keyboard through the focused view's window token before the activity stops.
        if (CommonTool.isSoftShowing(FindGroupActivity.this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(FindGroupActivity.this.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by IConnection. This screen takes its results through the two-argument
     * commonConectResult instead.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object loginUserInfo) {
        return 0;
    }

    /**
     * 高尔夫GPS定位
     */
    public void initGPS() {
        // Both location permissions are requested together. RxPermissions emits true only when all
        // of them are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // Starts a network-provider location request. Each fix is turned into a
                        // place name and matched against the dictionary.
                        new LocationUtil().startLocation(FindGroupActivity.this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                if (citys == null) {
                                    citys = DictionaryHelper.getDicValues("city");
                                }
                                // The name lookup runs inside the location callback. Only the
                                // matching step that touches views is posted to the UI thread.
                                String cityName = SearchHttpAK.getProvinceName(FindGroupActivity.this, location.getLatitude(), location.getLongitude());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Every dictionary entry whose value equals the name
                                        // updates the label and cityCode and sends a query. If
                                        // nothing matches, the default codes remain and no query
                                        // is sent.
                                        for (int i = 0; i < citys.size(); i++) {
                                            DictionaryItem item = citys.get(i);
                                            if (item.getValue().equals(cityName)) {
                                                city.setText("中国 " + cityName);
                                                cityCode = item.getCode();
                                                NetRequestTools.queryGroupCommand(FindGroupActivity.this, FindGroupActivity.this, countryCode, cityCode, groupName);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLocationFail() {

                            }
                        });
                    } else {
                        // Oups permission denied
                        TDevice.getAppDetailSettingIntent(FindGroupActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 999 that carries data is applied. Both codes are replaced
        // by the returned extras.
        if (resultCode == RESULT_OK && requestCode == 999) {
            if (null != data) {
                cityCode = data.getStringExtra("cityCode");
                countryCode = data.getStringExtra("countryCode");
                city.setText(data.getStringExtra("countryName") + " " + data.getStringExtra("cityName"));
                NetRequestTools.queryGroupCommand(FindGroupActivity.this, FindGroupActivity.this, countryCode, cityCode, groupName);
                // The dialog is shown after the query is dispatched and closed in
                // commonConectResult.
                ProgressManager.showProgress(FindGroupActivity.this, "");
            }
        }
    }

    /**
     * Holds the rows currently displayed. setList replaces the whole list rather than appending to
     * it.
     */
    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private LayoutInflater inflater;
        private List<FSTJsonFindGroupResut> list;

        public MyListAdapter(Context context) {
            list = new ArrayList<FSTJsonFindGroupResut>();
            inflater = LayoutInflater.from(context);
        }

        public void setList(List<FSTJsonFindGroupResut> list) {
            this.list = list;
            // Notifies through the outer adapter field, which refers to this same instance once
            // initViews has run.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a new row is inflated only when no recycled view is passed in,
            // and the holder is kept in its tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.myclub_list_item, null);
                holder = new ViewHolder();
                holder.purpose = (TextView) convertView.findViewById(R.id.purpose);
                holder.name = (TextView) convertView.findViewById(R.id.club_name);
                holder.icon = (AvatarView) convertView.findViewById(R.id.img_club);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getGroupName());
            String purpose = list.get(position).getPurpose();
            // A null or empty purpose hides that line and centers the name vertically; otherwise
            // the name moves to the top, above the purpose.
            if (purpose == null || "".equals(purpose)) {
                holder.purpose.setVisibility(View.GONE);
                holder.name.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                holder.purpose.setVisibility(View.VISIBLE);
                holder.name.setGravity(Gravity.TOP);
                holder.purpose.setText(purpose);
            }
            list.get(position).getGroupNo();
            // The group flag is set before the logo URL on every bind, because a recycled view may
            // carry another row's state.
            holder.icon.setGroup(1);
            holder.icon.setAvatarUrl(list.get(position).getLogo());
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only status "2" opens TeamHomeActivity with the id, number and name. Any other
            // status, including null, opens the details screen with isJoin false.
            if (list.get(position).getStatus() != null) {
                if (list.get(position).getStatus().equals("2")) {
                    //当用户是高球部成员时
                    Intent intent = new Intent(FindGroupActivity.this, TeamHomeActivity.class);
                    intent.putExtra("groupId", list.get(position).getGroupId());
                    intent.putExtra("groupNo", list.get(position).getGroupNo());
                    intent.putExtra("groupName", list.get(position).getGroupName());
                    startActivity(intent);
                } else {
                    //非高球部成员
                    Intent intent = new Intent(FindGroupActivity.this, DetailsGolfClubActivity.class);
                    intent.putExtra("groupNo", list.get(position).getGroupNo());
                    intent.putExtra("isJoin", false);
                    startActivity(intent);
                }
            } else {
                //非高球部成员
                Intent intent = new Intent(FindGroupActivity.this, DetailsGolfClubActivity.class);
                intent.putExtra("groupNo", list.get(position).getGroupNo());
                intent.putExtra("isJoin", false);
                startActivity(intent);
            }
        }
    }

    /**
     * Caches the three row subviews so getView skips the findViewById lookups on recycled rows.
     */
    static class ViewHolder {

        TextView name;

        AvatarView icon;

        TextView purpose;
    }
}
