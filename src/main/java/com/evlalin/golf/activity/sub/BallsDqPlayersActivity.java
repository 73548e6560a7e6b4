/*
 * Lets the user tick players from a list passed in by the caller and returns the ticked ones. The
 * players from the intent are shown in full, a search box narrows the shown list by nickname, and
 * each tap flips a player's isChecked flag. The filtered list holds the same player objects as
 * players, so ticks made while filtering stay on those objects. The confirm button collects every
 * ticked player from the full list and returns them as "selectedPlayers" with RESULT_OK. With
 * nothing ticked, a toast is shown and the screen stays open.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerRecyclerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallsDqPlayersActivity extends BaseActivity
    {
        private RecyclerView mRecyclerView;
        private EditText ed_search;
        private TextView sure;
        private GolfPlayerRecyclerAdapter mAdapter;
        private ImageView ivclear;
        private List<GolfPlayerBean> players = new ArrayList<>();

        private String title;

        /**
         * Started for a result, so the caller receives the selection in onActivityResult under the
         * given requestCode; getIntentParams reads title and players back.
         */
        public static void startBallsDqPlayersActivity(Activity activity, String title, ArrayList<GolfPlayerBean> players, int requestCode) {
            Intent intent = new Intent(activity, BallsDqPlayersActivity.class);
            intent.putExtra("players", players);
            intent.putExtra("title", title);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_balls_dq_players);

            // getIntentParams runs first because initView uses title for the heading and players
            // for the adapter.
            getIntentParams();
            initView();
        }

        private void initView() {
            initTitle(title);

            mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new GolfPlayerRecyclerAdapter(this);
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemListener(new GolfPlayerRecyclerAdapter.onItemListener() {

                @Override
                public void onItemClick(int paramInt) {
                    // paramInt indexes the list currently shown, which may be the filtered one.
                    // Flipping the flag on that object also changes it in players, because both
                    // lists hold the same objects.
                    List<GolfPlayerBean> returnList = mAdapter.getDatas();
                    if (returnList.get(paramInt).getIsChecked()) { //已经选取
                        returnList.get(paramInt).setIsChecked(false);
                    } else {
                        returnList.get(paramInt).setIsChecked(true);
                    }
                    mAdapter.setDatas(returnList);
                    mAdapter.notifyDataSetChanged();
                }
            });
            mAdapter.setDatas(players);
            mAdapter.notifyDataSetChanged();

            ed_search = (EditText) findViewById(R.id.filter);
            ivclear = (ImageView) findViewById(R.id.img_delect);
            ed_search.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Every change, including clearing the box, re-runs doFilter, and an empty
                    // filter restores the full list.
                    if (s.length() > 0) {
                        ivclear.setVisibility(View.VISIBLE);
                    } else {
                        ivclear.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    doFilter(s.toString());
                }
            });
            ivclear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Setting empty text fires afterTextChanged, which hides this icon and shows
                    // the full list again.
                    ed_search.setText("");
                }
            });
            sure = (TextView) findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //返回选中的球员
                    List<GolfPlayerBean> playerBeans = players;
                    // Scans the full players list rather than the shown one, so ticked players
                    // hidden by the current filter are still returned.
                    ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<>();
                    for (GolfPlayerBean player : playerBeans) {
                        if (player.getIsChecked()) {
                            selectedPlayers.add(player);
                        }
                    }
                    if (selectedPlayers.size() == 0) {
                        ToastManager.showToastInLongBottom(BallsDqPlayersActivity.this, "请选择人员");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("selectedPlayers", selectedPlayers);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        private void getIntentParams() {
            title = getIntent().getStringExtra("title");
            players = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players");
        }

        /**
         * Keeps players whose nickName contains the filter, ignoring case; players with no
         * nickName never match a non-empty filter. For example, the filter "Li" keeps "li wei" and
         * "Ali" but not "Lee".
         */
        private void doFilter(String filter) {
            if (filter.length() == 0) {
                mAdapter.setDatas(players);
                mAdapter.notifyDataSetChanged();
                return;
            }
            List<GolfPlayerBean> temp = new ArrayList<>();
            for (GolfPlayerBean player : players) {
                if (player.getNickName() != null && player.getNickName().toLowerCase().contains(filter.toLowerCase())) {
                    temp.add(player);
                }
            }
            mAdapter.setDatas(temp);
            mAdapter.notifyDataSetChanged();
        }
    }
