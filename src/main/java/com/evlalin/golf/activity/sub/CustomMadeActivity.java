/*
 * Shows the team-service screen: a banner image sized to the screen width and three text entries
 * that can open the phone dialer. onCreate builds the views and then sends the label query with
 * argument "10002". commonConectResult handles response code 1323 by walking systemLabelList. For
 * each of the three known labelCode values it swaps the matching entry's click listener for one
 * that dials the number held in that label's labelName.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class CustomMadeActivity extends BaseActivity {
    private Activity activity;

    private TextView Booking;
    private TextView deposit;
    private TextView tourism;
    private ImageView made_photo;
    private String forPhoneNum1, forPhoneNum2, forPhoneNum3;
    private JSONArray TemlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_made);
        initView();
        initTitle("球队服务");

        NetRequestTools.querySystemLabel(this, this, "10002");

    }

    private void initView() {
        Booking = findViewById(R.id.Booking);
        deposit = findViewById(R.id.deposit);
        tourism = findViewById(R.id.tourism);
        made_photo = findViewById(R.id.made_photo);
        // All three entries start with the activity itself as their listener. An entry is replaced
        // only if its labelCode appears in the response, so an entry with no matching label keeps
        // this listener.
        deposit.setOnClickListener(this);
        Booking.setOnClickListener(this);
        tourism.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Height is two fifths of the screen width, using integer division: a 1080-pixel-wide
        // screen gives 2 * 1080 / 5 = 432 pixels.
        int height = 2 * width / 5;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        made_photo.setLayoutParams(linearParams);

    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();

        // Only response code 1323 is handled; any other code just closes the progress indicator. A
        // missing data object or label list returns early and leaves the listeners as they were.
        if (requestCode == 1323) {
            JSONObject root = JSONObject.parseObject(result);
            JSONObject data = root == null ? null : root.getJSONObject("data");
            if (data == null) {
                return;
            }
            TemlList = data.getJSONArray("systemLabelList");
            if (TemlList == null) {
                return;
            }
            for (int i = 0; i < TemlList.size(); i++) {
                JSONObject obj = TemlList.getJSONObject(i);
                // Each label code maps to one entry. If the list repeats a code, the later
                // element's listener replaces the earlier one.
                if ("qiuduituoguan".equals(obj.getString("labelCode"))) {
                    deposit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // labelName is read at tap time from the captured element. ACTION_DIAL
                            // only fills the dialer with the number; the user still places the
                            // call.
                            Uri uri = Uri.parse("tel:" + obj.getString("labelName"));
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }
                    });

                } else if ("qiuduidingzhi".equals(obj.getString("labelCode"))) {
                    Booking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("tel:" + obj.getString("labelName"));
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }
                    });
                }   else if ("gaoduanlvyou".equals(obj.getString("labelCode"))) {
                    tourism.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("tel:" + obj.getString("labelName"));
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

}
