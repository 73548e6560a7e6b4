/*
 * Lists every "country" dictionary entry under a pinyin letter index and returns the tapped one to
 * the caller. initViews loads and sorts the entries into list before handing it to the adapter,
 * fullViews wires the side bar and row taps, and setSelectedResult sends back code, name and
 * dictionary id and finishes; GetCityActivity2 reads these as request 998.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CityAdapter;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetCountryActivity extends BaseActivity {

    private ListView mListView;
    private SideBar sideBar;
    private TextView dialog;
    private CityAdapter adapter;
    private List<DictionaryItem> countrys = new ArrayList<DictionaryItem>();

    /**
     * Rows shared with the adapter; each row's content holds the dictionary id so it can be
     * returned as countryId.
     */
    private List<SortModel> list = new ArrayList<SortModel>();

    private CharacterParser characterParser = new CharacterParser();
    private PinyinComparator pinyinComparator = new PinyinComparator();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_select_city);
        initViews();
        fullViews();

    }

    private void initViews() {
        initTitle("选择国家");
        countrys = DictionaryHelper.getDicValues("country");
        // Sorting runs before setList so the adapter receives the finished order.
        sortCountrys();
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        mListView = (ListView) findViewById(R.id.sortlist);
        adapter = new CityAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setList(list);
    }

    public void fullViews() {
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no country starts with that letter, so the list is left in place.
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // There is no header here, so the row position indexes list directly; id, name and
                // content become countryCode, countryName and countryId.
                setSelectedResult(list.get(position).getId(), list.get(position).getName(),
                        list.get(position).getContent());

            }
        });
    }

    /**
     * Uses the same letter rule as the region picker: fixed pinyin for the listed names, otherwise
     * characterParser's, first letter upper-cased, and anything outside A–Z filed under "#".
     */
    public void sortCountrys() {
        SortModel model = null;
        for (DictionaryItem temp : countrys) {
            model = new SortModel();
            model.setName(temp.getValue());
            model.setId(temp.getCode());
            model.setContent(temp.getId());//content存放字典项的id
            String pinyin;
            //特殊名称指定拼音
            if ("重庆".equals(temp.getValue())) {
                pinyin = "chong";
            } else if ("斐济".equals(temp.getValue())) {
                pinyin = "feiji";
            } else if ("瑙鲁".equals(temp.getValue())) {
                pinyin = "naolu";
            } else if ("新不伦瑞克省".equals(temp.getValue())) {
                pinyin = "xin";
            } else {
                pinyin = characterParser.getSelling(temp.getValue());
            }

            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                model.setSortLetters(sortString.toUpperCase());
            } else {
                model.setSortLetters("#");
            }

            list.add(model);
        }

        // 根据a-z进行排序
        Collections.sort(list, pinyinComparator);
    }

    /**
     * 获取操作结果
     */
    public void setSelectedResult(String countryCode, String countryName, String countryId) {
        // The extras use the keys GetCityActivity2 reads back for request 998.
        Intent intent = new Intent();
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryName", countryName);
        intent.putExtra("countryId", countryId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
