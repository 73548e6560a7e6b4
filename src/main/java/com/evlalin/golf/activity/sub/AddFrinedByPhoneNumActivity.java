/*
 * Searches for players by phone number or nickname. It then either opens a player's detail or, in
 * select mode, returns the chosen player to the caller. Typing reveals a clear button and a
 * tappable row echoing the query. Tapping that row, or pressing the keyboard's search action,
 * hides the row and the keyboard and sends the query through NetRequestTools.serachUser. The reply
 * is handled in commonConectResult, which fills the list adapter and goes straight to the detail
 * when exactly one player matches; the isSelect flag decides what a list tap does.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddFrinedByPhoneNumActivity extends Activity implements View.OnClickListener, IConnection, AdapterView.OnItemClickListener {
    EditText userNameEd;
    ImageView clearBtn;
    ListView mlistview;
    GolfPlayerAdapter mAdapter;
    View searchLay;
    TextView displaySearchtxt;
    /**
     * Read from the "isSelect" extra, false when absent. When true, a list tap returns the player
     * as a result instead of showing details.
     */
    boolean isSelect;
    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is consumed by returning true; any other action returns false
            // and is left to default handling. An empty query gets a toast instead of a request.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            } else {
                if (TextUtils.isEmpty(userNameEd.getText())) {
                    ToastManager.showToastInShort(AddFrinedByPhoneNumActivity.this, "请输入手机号码或者昵称后搜索");
                } else {
                    searchLay.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    NetRequestTools.serachUser(AddFrinedByPhoneNumActivity.this, AddFrinedByPhoneNumActivity.this, userNameEd.getText().toString());
                }
                return true;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriend_by_phonenum);
        this.isSelect = getIntent().getBooleanExtra("isSelect", false);
        this.initViews();
    }

    private void initViews() {
        this.userNameEd = (EditText) this.findViewById(R.id.userName_ed);
        this.clearBtn = (ImageView) this.findViewById(R.id.clearBtn);
        this.clearBtn.setOnClickListener(this);
        this.findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddFrinedByPhoneNumActivity.this.finish();
            }
        });
        this.userNameEd.setOnEditorActionListener(this.mOnEditorActionListener);
        this.userNameEd.addTextChangedListener(new UserNameTextChangeWatcher());
        this.mlistview = (ListView) this.findViewById(R.id.mlistview);
        // The adapter starts with an empty list and is refilled through setList when results
        // arrive. Checkboxes and numbering are switched off on this screen.
        this.mAdapter = new GolfPlayerAdapter(this, new ArrayList(), false);
        this.mAdapter.setShowCheckBox(false);
        this.mAdapter.setShowNum(false);
        this.mlistview.setAdapter(this.mAdapter);
        this.mlistview.setOnItemClickListener(this);
        this.searchLay = this.findViewById(R.id.searchLay);
        this.displaySearchtxt = (TextView) this.findViewById(R.id.displaySearchtxt);
        this.clearBtn.setOnClickListener(this);
        this.searchLay.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clearBtn) {
            // Clearing the text fires UserNameTextChangeWatcher, which hides both the clear button
            // and the search row.
            this.userNameEd.setText("");
        } else if (id == R.id.searchLay) {
            searchLay.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            NetRequestTools.serachUser(AddFrinedByPhoneNumActivity.this, AddFrinedByPhoneNumActivity.this, userNameEd.getText().toString());
        }

    }

    public int commonConectResult(String result) {
        return 0;
    }

    public void commonConectResult(String result, int requestType) {
        ProgressManager.closeProgress();
        // An empty result string is treated as a network failure. Only request type 1236 is parsed
        // further, reading its code and its playerList.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else if (requestType == 1236) {
            JSONObject json = JSONObject.parseObject(result);
            String code = json.getString("code");
            // On code "100" the parsed players replace the adapter's list. With exactly one match,
            // that player's detail is also opened at once by user name. Any other code shows a
            // no-results toast and leaves the previous list in place.
            if ("100".equals(code)) {
                String playerList = JSONObject.parseObject(result).getString("playerList");
                List<GolfPlayerBean> list = JSONArray.parseArray(playerList, GolfPlayerBean.class);
                this.mAdapter.setList(list);
                if (list.size() == 1) {
                    ImUtil imUtil = new ImUtil(this);
                    imUtil.showUserDetail(list.get(0).getUserName());
                }
            } else {
                ToastManager.showToastInLong(this, "未搜索的结果");
            }
        }

    }

    public int loginResultArrive(String result, Object data) {
        return 0;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GolfPlayerBean playerBean = (GolfPlayerBean) this.mAdapter.getItem(position);
        // In select mode the single player is wrapped in an ArrayList, which is Serializable, so
        // the Serializable putExtra overload applies. The list is returned under "players" as
        // RESULT_OK.
        if (this.isSelect) {
            List<GolfPlayerBean> players = new ArrayList();
            players.add(playerBean);
            Intent intent = new Intent();
            intent.putExtra("players", (Serializable) players);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else {
            ImUtil imUtil = new ImUtil(this);
            imUtil.showUserDetail(playerBean.getUserName());
        }

    }

    /**
     * Only afterTextChanged does any work. Non-empty text shows the clear button and the search
     * row, echoing the text in that row; empty text hides both.
     */
    public class UserNameTextChangeWatcher implements TextWatcher {
        public UserNameTextChangeWatcher() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                clearBtn.setVisibility(View.VISIBLE);
                searchLay.setVisibility(View.VISIBLE);
                displaySearchtxt.setText(s.toString());
            } else {
                clearBtn.setVisibility(View.GONE);
                searchLay.setVisibility(View.GONE);
            }
        }
    }
}
