/*
 * Filter screen for team recruitment. The user picks a handicap range, a membership-fee band and a
 * city, and the query button returns them to the caller through setResult, then finishes. The
 * starting city comes from the caller's extras, and the city picker's reply arrives through
 * onActivityResult under request code 1000. A handicap bound of "-1" stands for no limit on that
 * side, while the fee is returned as its label text.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dialog.ObjectsSelectDialog;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.view.ObjectSelectView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecruimentSelectActivity extends BaseActivity implements IConnection{
    private TextView selecthandicapfanwei;
    private TextView huifei;
    private TextView area;
    private View dingwei;
    private TextView chaxun;
    private ArrayList<DictionaryItem> citys;
    /**
     * Empty until a fee band is picked; the caller receives it as-is, either empty or one of the
     * four band labels.
     */
    private String joinCost = "";
    /**
     * Both bounds stay empty until the handicap dialog sets them or the query step forces them to
     * "-1".
     */
    private String chadianStart ="";
    private String chadianEnd ="";
    /**
     * Default country code, sent back unchanged unless the city picker supplies another.
     */
    private String countryCode ="86";
    private String  cityCode  = "";
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruiment_select);
        initViews();
    }

    public void initViews() {
        this.initTitle("筛选");
        selecthandicapfanwei = findViewById(R.id.selecthandicapfanwei);
        huifei = findViewById(R.id.huifei);
        area = findViewById(R.id.area);
        dingwei = findViewById(R.id.dingwei);
        chaxun = findViewById(R.id.chaxun);
        // Either value may be null when the caller omits the extra; it is then returned as null
        // unless a city is picked.
        cityCode  = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");
        // Only a non-empty name is shown. This label uses a full-width comma, while the city
        // picker's reply is shown with a plain comma.
        if(cityName != null && !"".equals(cityName)){
            area.setText("中国，"+cityName);
        }
        ImageView imageLoc = (ImageView) findViewById(R.id.location);
        Animation hyperspaceJumpAnimation1 = AnimationUtils.loadAnimation(this, R.anim.dingwei);
        imageLoc.startAnimation(hyperspaceJumpAnimation1);
        chaxun.setOnClickListener(this);
        huifei.setOnClickListener(this);
        dingwei.setOnClickListener(this);
        selecthandicapfanwei.setOnClickListener(this);
    }


    /**
     * 选择差点范围
     */
    public void handicap() {

        // Two-column dialog: the first column holds lower bounds, and each key maps to the upper
        // bounds allowed after it.
        final ObjectsSelectDialog dialog = new ObjectsSelectDialog(this);
        dialog.setTitle("差点范围");
        // 差点从多少到多少；
        final HashMap<String,ArrayList<String>> array = new HashMap<String,ArrayList<String>>();
        // Every upper-bound list holds only values above its key plus 以上 for an open upper end;
        // for example 100 offers 110 and 以上.
        ArrayList<String> firsts = new ArrayList<String>();
        firsts.add("不限");
        firsts.add("80");
        firsts.add("90");
        firsts.add("100");
        firsts.add("110");
        ArrayList<String> seconds = new ArrayList<String>();
        // 不限 maps to an empty list, so no second choice is offered for it.
        array.put("不限",new ArrayList<String>());
        seconds.add("90");
        seconds.add("100");
        seconds.add("110");
        seconds.add("以上");
        array.put("80",seconds);
        seconds = new ArrayList<String>();
        seconds.add("100");
        seconds.add("110");
        seconds.add("以上");
        array.put("90",seconds);
        seconds = new ArrayList<String>();
        seconds.add("110");
        seconds.add("以上");
        array.put("100",seconds);
        seconds = new ArrayList<String>();
        seconds.add("以上");
        array.put("110",seconds);
        dialog.setData(firsts, array);
        dialog.setOnSelectListener(new ObjectsSelectDialog.OnSelectListener() {
            @Override
            public void onClickCallBack(String item1, String item2) {
                // 不限 is tested first so item2 is never read in that case. Picking 80 and 100 gives
                // the label 80到100 with bounds "80" and "100". Picking 90 and 以上 gives the label
                // 90以上 with bounds "90" and "-1". Picking 不限 sets both bounds to "-1".
                if(item1.equals("不限")){
                    selecthandicapfanwei.setText("不限");
                    chadianStart = "-1";
                    chadianEnd = "-1";
                }else if(item2.equals("以上")){
                    selecthandicapfanwei.setText(item1 + "以上");
                    chadianStart = item1;
                    chadianEnd = "-1";
                }else {
                    selecthandicapfanwei.setText(item1 + "到" + item2);
                    chadianStart = item1;
                    chadianEnd = item2;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /***
     * 预计会费
     */
    public void huifei(){
        // Single-wheel picker with four fee bands. Only button 0 is acted on, and the chosen band
        // becomes both the label and joinCost.
        ObjectSelectView objectSelectView = new ObjectSelectView();
        ArrayList area = new ArrayList<>();
        area.add("0-1000");
        area.add("1000-2000");
        area.add("2000-3000");
        area.add("3000以上");
        String title = "会费范围";
        objectSelectView.addWheelDatas(this, title, area, null, false, -1);
        objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
        objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
            @Override
            public void onButtonClicked(int button, ArrayList<ArrayList<Object>> wheelDatas) {
                switch(button){
                    case 0:
                        // Reads the selected item of the first and only wheel.
                        String huifeiStr = (String) wheelDatas.get(0).get(0);
                        if(huifeiStr.equals("0-1000")){
                            huifei.setText("0-1000");
                            joinCost = "0-1000";
                        }else if(huifeiStr.equals("1000-2000")){
                            huifei.setText("1000-2000");
                            joinCost = "1000-2000";
                        }else if(huifeiStr.equals("2000-3000")){
                            huifei.setText("2000-3000");
                            joinCost = "2000-3000";
                        }else if(huifeiStr.equals("3000以上")){
                            huifei.setText("3000以上");
                            joinCost = "3000以上";
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selecthandicapfanwei://选择差点范围
                handicap();
                break;
            case R.id.huifei:/***
                     * 预计会费
                     */
                huifei();
                break;
            case R.id.dingwei:/***
                     * 请选择活动城市
                     */
              Intent intent =  new Intent(this,GetCityActivity.class);
              // Request code 1000 is the one matched in onActivityResult to read the chosen city.
              startActivityForResult(intent,1000);
                break;
            case R.id.chaxun:         //查询
                 Intent intent2 = new Intent();
                // If the handicap label is still empty, the dialog was never confirmed, so both
                // bounds are sent as "-1" (no limit) instead of empty strings.
                if (TextUtils.isEmpty(selecthandicapfanwei.getText())) {

                    chadianStart = "-1";
                    chadianEnd = "-1";
                }

                // These extra keys are what the caller reads back from the result; cityCode and
                // cityName may still be the values this screen was opened with.
                intent2.putExtra("huifei",joinCost);
                intent2.putExtra("chadianStart",chadianStart);
                intent2.putExtra("chadianEnd",chadianEnd);
                intent2.putExtra("countryCode",countryCode);
                intent2.putExtra("cityCode",cityCode);
                intent2.putExtra("cityName",cityName);
                setResult(RESULT_OK,intent2);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case 1000:           //获取城市
                    // Replaces the code, the country and the name together, and shows the picker's
                    // country and city names in the area label.
                    if(data!= null){
                        cityCode = data.getStringExtra("cityCode");
                         countryCode = data.getStringExtra("countryCode");
                        cityName = data.getStringExtra("cityName");
                        area.setText(data.getStringExtra("countryName")+","+data.getStringExtra("cityName"));
                    }
            }
        }
    }
}
