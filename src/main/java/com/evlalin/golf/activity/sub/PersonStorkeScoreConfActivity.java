/*
 * Shows the current user's stroke-and-hole handicap entries with other players in a swipe list,
 * and lets the user add, edit and delete them on the server. onCreate requests the list, and
 * commonConectResult receives every server reply by request code; it rebuilds the adapter after a
 * successful load. Adding goes from the add button to a multi-player picker (SELECT_PEOPLE), which
 * appends one unsaved entry per picked player and opens the editor for the last one. The editor's
 * result (EDIT_CONF) triggers a save, and a successful save reloads the whole list. Entries with
 * id 0 exist only locally, so a swipe delete contacts the server only for entries with a non-zero
 * id.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PersonScoreStrokeConf;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.swipemenu.SwipeMenu;
import com.evlalin.golf.widget.swipemenu.SwipeMenuCreator;
import com.evlalin.golf.widget.swipemenu.SwipeMenuItem;
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The network helper calls back into commonConectResult(String, int) with the reply text and the
 * request code of the call that produced it.
 */
public class PersonStorkeScoreConfActivity extends BaseActivity implements IConnection, View.OnClickListener {
    private SwipeMenuListView mListView;
    private PersonStorkeScoreAdapter personStorkeScoreAdapter;
    /**
     * Backing list shared by the adapter and every handler. A successful load replaces it
     * wholesale, while add, edit and delete change it in place, so after a replacement the adapter
     * has to be rebuilt around the new list.
     */
    List<PersonScoreStrokeConf> personStorkeScoreList = new ArrayList<PersonScoreStrokeConf>();

    private RelativeLayout body;
    View addConfView;
    /**
     * MEMO_TYPE dictionary entries, loaded in initViews before any row is bound; getMemoType
     * matches their numeric codes against each entry's memoType.
     */
    ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();
    public static final int SELECT_PEOPLE = 1;
    /**
     * Request codes for startActivityForResult: 1 for the player picker and 2 for the editor.
     */
    public static final int EDIT_CONF = SELECT_PEOPLE + 1;
    ArrayList<GolfPlayerBean> playerList = new ArrayList<GolfPlayerBean>();

    /**
     * Binds each entry to a row and opens the editor when a row is tapped; the activity installs
     * the same instance as both the list adapter and the item click listener.
     */
    public class PersonStorkeScoreAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private List<PersonScoreStrokeConf> list = new ArrayList<PersonScoreStrokeConf>();
        private LayoutInflater inflater;

        public PersonStorkeScoreAdapter(Context context, List<PersonScoreStrokeConf> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public List<PersonScoreStrokeConf> getList() {
            return list;
        }

        public void setList(List<PersonScoreStrokeConf> list) {
            this.list = list;
            // Notifies through the activity's adapter field, which every caller sets to this
            // instance just before calling setList.
            personStorkeScoreAdapter.notifyDataSetChanged();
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
            ClubItemData data = null;

            // Rows are recycled: a new row inflates the layout and caches its text views in a
            // ClubItemData tag, and a reused row reads that cached holder back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.person_score_stroke_handicap_list_item_bak, null);
                data = new PersonStorkeScoreConfActivity.ClubItemData();
                data.offerTx = (TextView) convertView.findViewById(R.id.offer);
                data.rangTx = (TextView) convertView.findViewById(R.id.tx_rang);
                data.tranfreeTx = (TextView) convertView.findViewById(R.id.transferee);
                data.strokeEdt = (TextView) convertView.findViewById(R.id.stroke_handicap);
                data.ganTx = (TextView) convertView.findViewById(R.id.tx_stroke);
                data.scoreEdt = (TextView) convertView.findViewById(R.id.score_handicap);
                data.dongTx = (TextView) convertView.findViewById(R.id.tx_score);
                data.memoEdt = (TextView) convertView.findViewById(R.id.memo);
                data.changeXt = (TextView) convertView.findViewById(R.id.change);
                convertView.setTag(data);
            } else {
                data = (ClubItemData) convertView.getTag();
            }
            data.offerTx.setText(list.get(position).getOfferName());
            data.rangTx.setText("让");
            data.tranfreeTx.setText(list.get(position).getTransfereeName());
            // Unsaved entries (id 0) always show 0 strokes and 0 holes, whatever values they hold.
            if (list.get(position).getId() != 0) {
                data.strokeEdt.setText(list.get(position).getStroke() + "");
                data.scoreEdt.setText(list.get(position).getScore() + "");
            } else {
                data.strokeEdt.setText("0");
                data.scoreEdt.setText("0");
            }

            data.ganTx.setText("杆");
            data.dongTx.setText("洞");

            // Shows the dictionary label for the entry's memo type, or no text when no code
            // matches.
            data.memoEdt.setText(getMemoType(list.get(position).getMemoType()));
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The editor reads the entry from a bundle stored under the extra key "beanInfo",
            // holding the entry under the same key; its reply comes back to onActivityResult as
            // EDIT_CONF.
            Intent intent = new Intent(getApplicationContext(), PersonStrokeScoreConfEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("beanInfo", personStorkeScoreList.get(position));
            intent.putExtra("beanInfo", bundle);
            startActivityForResult(intent, EDIT_CONF);
        }
    }

    /**
     * Linear scan of dicItems. Each code is parsed as an int, so a non-numeric code throws
     * NumberFormatException, and a memoType with no matching code gives null.
     */
    private String getMemoType(int memoType) {
        for (DictionaryItem item : dicItems) {
            int code = Integer.valueOf(item.getCode());
            if (code == memoType) {
                return item.getValue();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor saves nothing, but the rows are refreshed because entries
        // may have been appended for the picked players.
        if (resultCode != RESULT_OK) {
            personStorkeScoreAdapter.notifyDataSetChanged();
            return;
        }
        switch (requestCode) {
            case SELECT_PEOPLE:
                // The picker returns its selection as a serializable list under "playerList"
                // inside the "bundle" extra.
                Bundle bundle = data.getBundleExtra("bundle");
                playerList = (ArrayList<GolfPlayerBean>) bundle.getSerializable("playerList");
                if (playerList != null) {
                    // Example: picking A, B and C appends three id-0 entries. C's entry is taken
                    // off the list and sent to the editor, while A and B stay in the list unsaved
                    // and go out with the next save.
                    addConfList();
                    Intent intent = new Intent(getApplicationContext(), PersonStrokeScoreConfEditActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("beanInfo", personStorkeScoreList.get(personStorkeScoreList.size() - 1));
                    personStorkeScoreList.remove(personStorkeScoreList.size() - 1);
                    intent.putExtra("beanInfo", bd);
                    startActivityForResult(intent, EDIT_CONF);
                }
                break;
            case EDIT_CONF:
                // Rebuilds the adapter around the current list so rows appended by the picker show
                // while the save request runs.
                personStorkeScoreAdapter = new PersonStorkeScoreAdapter(
                        PersonStorkeScoreConfActivity.this, personStorkeScoreList);
                mListView.setAdapter(personStorkeScoreAdapter);
                mListView.setOnItemClickListener(personStorkeScoreAdapter);
                personStorkeScoreAdapter.setList(personStorkeScoreList);
                Bundle bd = data.getBundleExtra("bundle");
                // The edited entry comes back in the editor's "bundle" extra. The matching row in
                // the list is not updated here; the reload after a successful save brings in the
                // new values.
                PersonScoreStrokeConf bean = (PersonScoreStrokeConf) bd.getSerializable("beanInfo");
                // The save call takes an array holding the edited entry plus any other unsaved
                // (id 0) local entries. userName marks the current user as the owner of the record.
                JSONArray jarray = new JSONArray();
                jarray.add(confToJson(bean));
                for (PersonScoreStrokeConf other : personStorkeScoreList) {
                    // An unsaved entry is skipped when the edited entry is also new and names the
                    // same transferee, so that pair is not sent twice. When the edited entry has a
                    // non-zero id, every unsaved entry is added. Continuing the example, the array
                    // is [C edited, A, B].
                    if (other.getId() == 0 && !(bean.getId() == 0
                            && TextUtils.equals(other.getTransferee(), bean.getTransferee()))) {
                        jarray.add(confToJson(other));
                    }
                }
                ProgressManager.showProgress(this, "正在保存");
                // The reply arrives in the 1019 branch of commonConectResult, which reloads the
                // list on success.
                NetRequestTools.savePersonScoreStrokeConf(this, this, jarray);
                break;
            default:
                ;
        }
    }

    /**
     * Serialises one entry under the field names the save request carries. userName is always the
     * logged-in user, whichever side of the pair they are on.
     */
    private JSONObject confToJson(PersonScoreStrokeConf conf) {
        JSONObject obj = new JSONObject();
        obj.put("id", conf.getId());
        obj.put("offer", conf.getOffer());
        obj.put("offerName", conf.getOfferName());
        obj.put("transferee", conf.getTransferee());
        obj.put("score", conf.getScore());
        obj.put("userName", SysModel.getUserInfo().getUserName());
        obj.put("stroke", conf.getStroke());
        obj.put("transfereeName", conf.getTransfereeName());
        obj.put("memoType", conf.getMemoType());
        return obj;
    }

    /**
     * Builds one entry per picked player, with the current user as offer (display name "我"), the
     * player as transferee, and zero strokes, holes and memo type. None of them has an id set, so
     * they count as unsaved.
     */
    public void addConfList() {
        List<PersonScoreStrokeConf> list = new ArrayList<PersonScoreStrokeConf>();
        for (GolfPlayerBean player : playerList) {
            PersonScoreStrokeConf info = new PersonScoreStrokeConf();
            info.setOffer(SysModel.getUserInfo().getUserName());
            info.setOfferName("我");
            info.setTransferee(player.getUserName());
            info.setTransfereeName(player.getName());
            info.setScore(0);
            info.setStroke(0);
            info.setMemoType(0);
            list.add(info);
        }
        personStorkeScoreList.addAll(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_score_stroke_handicap_layout);
        initViews();
        ProgressManager.showProgress(this, "正在加载");
        // The 1018 branch of commonConectResult handles this reply and fills the list.
        NetRequestTools.getPersonScoreStrokeConf(this, this, SysModel.getUserInfo().getUserName());
    }

    private void initViews() {
        initTitle(getString(R.string.score_stroke_handicap));
        body = (RelativeLayout) findViewById(R.id.body);
        mListView = (SwipeMenuListView) findViewById(R.id.mListView);
        // The adapter is created here but is attached to the list view only when a load reply, an
        // edit result or a delete rebuilds it.
        personStorkeScoreAdapter = new PersonStorkeScoreAdapter(this, personStorkeScoreList);
        dicItems = DictionaryHelper.getDicValues("MEMO_TYPE");
        addConfView = findViewById(R.id.add_conf);
        addConfView.setOnClickListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets a single delete item, so the click handler acts only on index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        PersonStorkeScoreConfActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5,
                        0x18, 0x5E)));
                // set item width
                deleteItem
                        .setWidth(CommonTool.dip2px(PersonStorkeScoreConfActivity.this, 60));
                // set a icon
                deleteItem.setIcon(R.drawable.bar_delete_default);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        new AlertDialog.Builder(PersonStorkeScoreConfActivity.this)
                                .setMessage("是否删除记录？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The entry is looked up by the swiped position when
                                                // the user confirms, not when the menu is clicked.
                                                PersonScoreStrokeConf bean = personStorkeScoreList
                                                        .get(position);
                                                // Only saved entries (non-zero id) need a server
                                                // delete; unsaved ones exist only in the list. The
                                                // row is removed locally straight away, without
                                                // waiting for the delete reply.
                                                if (bean.getId() != 0) {
                                                    delConf(bean);
                                                }
                                                personStorkeScoreList.remove(position);
                                                // A fresh adapter around the shortened list becomes
                                                // the new list adapter and click listener.
                                                personStorkeScoreAdapter = new PersonStorkeScoreAdapter(
                                                        PersonStorkeScoreConfActivity.this,
                                                        personStorkeScoreList);
                                                mListView.setAdapter(personStorkeScoreAdapter);
                                                mListView.setOnItemClickListener(personStorkeScoreAdapter);
                                                personStorkeScoreAdapter
                                                        .setList(personStorkeScoreList);
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).setCancelable(false).show();
                        break;
                }
                return true;
            }
        });
    }

    public void delConf(PersonScoreStrokeConf mBean) {
        ProgressManager.showProgress(this, "正在删除");
        // The reply arrives in the 1020 branch of commonConectResult, which shows a toast only on
        // code "100".
        NetRequestTools.delPersonScoreStrokeConf(this, this, mBean.getId());
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closes whichever progress dialog the load, save or delete opened. An empty reply string
        // is treated as a failed connection and only shows a toast.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (requestCode) {
                case 1018:
                    // Load reply: on code "100" the list field is replaced by the parsed entries,
                    // which drops any unsaved local entries, and the adapter is rebuilt around the
                    // new list.
                    PersonScoreStrokeConf confs = RemoteObjectParser.getPersonScoreStrokeConf(result);
                    if (confs.getCode().equals("100")) {
                        personStorkeScoreList = confs.getInfo();
                        personStorkeScoreAdapter = new PersonStorkeScoreAdapter(
                                this, personStorkeScoreList);
                        mListView.setAdapter(personStorkeScoreAdapter);
                        mListView.setOnItemClickListener(personStorkeScoreAdapter);
                        personStorkeScoreAdapter.setList(personStorkeScoreList);
                    }
                    break;
                case 1019:
                    JSONObject json = JSONObject.parseObject(result);
                    // Save reply: on success the list is fetched again so the rows show what the
                    // server now holds; any other code is ignored.
                    if (json.getString("code").equals("100")) {
                        ProgressManager.showProgress(this, "正在加载");
                        NetRequestTools.getPersonScoreStrokeConf(this, this, SysModel.getUserInfo().getUserName());
                        ToastManager.showToastInLongBottom(this, "保存成功");
                    }
                    break;
                case 1020:
                    JSONObject jsons = JSONObject.parseObject(result);
                    if (jsons.getString("code").equals("100")) {
                        ToastManager.showToastInLongBottom(this, "删除成功");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * View holder kept as each row's tag so getView does not repeat findViewById on recycled rows.
     */
    static class ClubItemData {
        TextView offerTx;
        TextView rangTx;
        TextView strokeEdt;
        TextView ganTx;
        TextView scoreEdt;
        TextView tranfreeTx;
        TextView dongTx;
        TextView memoEdt;
        TextView changeXt;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object myobject) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The add button opens the multi-player picker with type "0". Its selection comes back
            // to onActivityResult as SELECT_PEOPLE.
            case R.id.add_conf:
                Intent intent = new Intent(this, SelectMultiPeopleActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("title", "选择好友");
                startActivityForResult(intent, SELECT_PEOPLE);
                break;
            default:
                break;
        }

    }
}
