/*
 * Shows another golfer's profile: the name and group number from the launching intent go into one
 * friend-info request, and the JSON reply arrives in commonConectResult. That reply is parsed into
 * resultMap and drawn by fullViews, and its personCover field sets the header image. The click
 * handler reads what fullViews left in the views and in logoUrl: the phone text decides whether to
 * open the dialer, and the logo URL is what the avatar viewer opens. A response code of "29" makes
 * every field shown in the profile read "保密" except the nickname, avatar, signature and labels.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.activity.ImagePagerActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

public class GolferInfoDetailActivity extends BaseActivity implements View.OnClickListener, IConnection {


    private String playerName;
    /**
     * Set by fullViews from the reply's logo field and later read by the avatar click, so the
     * viewer only gets a real URL after a reply has been drawn.
     */
    private String logoUrl;
    private String groupNo;
    private FrameLayout frameLayout;
    private ImageView cover;
    private TextView name, sex, mTvarea, mTvphoneno, mTvballage, birthDay, mTvqianming, mTvbiaoqian, mTvcertificate, mTvcompany, mTvvocation,personalzhuchang;
    private TextView showName;
    private View telephone;
    private ImageView tonghua;

    /**
     * Read from the "type" intent extra, defaulting to 0; the value 1 hides the privacy area in
     * initViews.
     */
    private int type;
    private ImageView sexImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.golfer_info_detail1);
        playerName = getIntent().getStringExtra("playerName");
        groupNo = getIntent().getStringExtra("groupNo");
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // The request is sent after initViews so that the views are found before the reply can
        // fill them.
        NetRequestTools.getFriendInfo(this, this, playerName, groupNo);
    }

    private AvatarView userLogo;


    /**
     * Stays null until a non-empty reply is parsed, and fullViews and getLabelStr both assume it
     * is set.
     */
    private Map<String, Object> resultMap = null;

    /**
     * 初始化控件
     */
    private void initViews() {

        frameLayout =  (FrameLayout)findViewById(R.id.frameLayout);
        cover =  (ImageView) findViewById(R.id.cover);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        // The header is sized from the screen width: for a 1080-pixel-wide screen, height is 216,
        // so the frame becomes 1080 by 432.
        int height = width/5;

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height*2;

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams (cover.getLayoutParams());
        // The negative top margin of three fifths of the width (-648 for a 1080-pixel screen)
        // shifts the cover image up, so only its lower part shows inside the frame.
        layoutParams2.setMargins(0, - height*3, 0, 0);

        cover.setLayoutParams(layoutParams2);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Built around the scroll view so the page gets the overscroll library's vertical bounce;
        // the reference itself is not kept.
        VerticalOverScrollBounceEffectDecorator dt = new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView),2,5,-1);



        userLogo = (AvatarView) findViewById(R.id.user_logo);
        sexImg =  (ImageView) findViewById(R.id.sexImg);
        showName = (TextView) findViewById(R.id.showName);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        mTvarea = (TextView) findViewById(R.id.mTvarea);
        mTvphoneno = (TextView) findViewById(R.id.mTvphoneno);
        telephone = findViewById(R.id.phoneno);
        mTvballage = (TextView) findViewById(R.id.mTvballage);
        birthDay = (TextView) findViewById(R.id.birthDay);
        mTvqianming = (TextView) findViewById(R.id.mTvqianming);
        mTvbiaoqian = (TextView) findViewById(R.id.mTvbiaoqian);
        mTvcertificate = (TextView) findViewById(R.id.mTvcertificate);
        mTvcompany = (TextView) findViewById(R.id.mTvcompany);
        mTvvocation = (TextView) findViewById(R.id.mTvvocation);

        // With type 1 the privacy block is removed with GONE, so it takes no layout space.
        if (type == 1) {
            findViewById(R.id.privacyArea).setVisibility(View.GONE);
        }
    }

    /**
     * 填充用户数据
     */
    private void fullViews() {

        // The title and the large name both come from nickName, which is shown even when the rest
        // of the profile is "保密".
        initTitle(resultMap.get("nickName") + "的资料");
        logoUrl = String.valueOf(resultMap.get("logo"));
        userLogo.setAvatarUrl(logoUrl);
        showName.setText(String.valueOf(resultMap.get("nickName")));

        // Sex is "保密" when the field is absent or the code is "29"; otherwise it must be numeric,
        // since parseInt is used.
        if (resultMap.get("sex") == null || "29".equals(String.valueOf(resultMap.get("code")))) {
            sex.setText("保密");
        } else {
            // The value 0 gives the male icon and "男"; any other number gives the female icon and
            // "女".
            if (Integer.parseInt(String.valueOf(resultMap.get("sex"))) == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.man);
                sexImg.setImageDrawable(drawable);
                sex.setText("男");
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.fmale);
                sexImg.setImageDrawable(drawable);
                sex.setText("女");
            }
        }
        // Otherwise the country and city codes are turned into names through the "country" and
        // "city" dictionaries.
        if (String.valueOf(resultMap.get("country")) == null || "29".equals(String.valueOf(resultMap.get("code")))) {
            mTvarea.setText("保密");
        } else {

            List<String> countryList = new ArrayList<>();
            List<String> cityList = new ArrayList<>();

            ArrayList<DictionaryItem> countryNames = DictionaryHelper.getDicValues("country");
            ArrayList<DictionaryItem> cityNames = DictionaryHelper.getDicValues("city");
            //查询国家
            String countryStr = "";

            // Each list is scanned in full, so if several items share a code, the last match wins;
            // a code with no match leaves the name empty.
            for (DictionaryItem countryName : countryNames) {

                if (countryName.getCode().equals(String.valueOf(resultMap.get("country")))) {
                    countryStr = countryName.getValue();
                }
            }

            //查询城市
            String cityStr = "";

            for (DictionaryItem cityName : cityNames) {

                if (cityName.getCode().equals(String.valueOf(resultMap.get("city")))) {
                    cityStr = cityName.getValue();
                }
            }

            // Names are joined with a comma, so an unmatched city shows as the country name
            // followed by a bare comma.
            mTvarea.setText(countryStr+","+cityStr);
        }
        // String.valueOf turns an absent signature into the text "null", which is shown as empty.
        mTvqianming.setText("null".equals(String.valueOf(resultMap.get("personSign"))) ? "" : String.valueOf(resultMap.get("personSign")));



        mTvbiaoqian.setText(getLabelStr());

        // Code "29" hides every personal field, the phone number included, which also stops the
        // phone row from dialing.
        if ("29".equals(String.valueOf(resultMap.get("code")))) {
            name.setText("保密");
            mTvballage.setText("保密");
            mTvphoneno.setText("保密");
            birthDay.setText("保密");
            mTvcertificate.setText("保密");
            mTvcompany.setText("保密");
            mTvvocation.setText("保密");
        } else {


            name.setText(resultMap.get("name") == null ? "" : String.valueOf(resultMap.get("name")));

            if (!"".equals(String.valueOf(
                    resultMap.get("dynaBallAge")))
                    && String.valueOf(resultMap.get("dynaBallAge")) != null
                    ) {
                mTvballage.setText(String.valueOf(
                        resultMap.get("dynaBallAge")));
            } else {
                mTvballage.setText("");
            }
            // This text is what the phone click handler dials, so whatever the server sends here
            // ends up in the tel: URI.
            mTvphoneno.setText(String.valueOf(resultMap.get("phoneNo")));
            birthDay.setText(String.valueOf(resultMap.get("birthDate")));
            mTvcertificate.setText(String.valueOf(resultMap.get("certificate")));
            mTvcompany.setText(String.valueOf(resultMap.get("company")));
            mTvvocation.setText(String.valueOf(resultMap.get("vocation")));

        }


    }

    /**
     * Joins the label fields of the playerLabel JSON array with "、"; for
     * [{"label":"A"},{"label":"B"}] it returns "A、B", and it returns an empty string when there
     * are no labels.
     */
    private String getLabelStr() {
        String playerLabelStr = null;

        if (resultMap.get("playerLabel") == null) {
            playerLabelStr = null;
        } else {
            playerLabelStr = String.valueOf(resultMap.get("playerLabel"));
        }

        String playerLabel = "";
        // The "null" check covers a value whose string form is "null", so no parse is tried on it.
        if (playerLabelStr != null && !"null".equals(playerLabelStr)) {
            JSONArray parseArray = JSONArray.parseArray(playerLabelStr);
            for (int i = 0; i < parseArray.size(); i++) {
                JSONObject jsonObject1 = parseArray.getJSONObject(i);
                if (i == 0) {
                    playerLabel = String.valueOf(jsonObject1.get("label"));
                } else {
                    playerLabel = playerLabel + "、" + jsonObject1.get("label");
                }
            }
        }
        return playerLabel;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.addHeFriendBtn:
                addFriend();
                break;
            case R.id.phoneno:
                // The dialer is only opened when the number is neither hidden nor empty.
                if (mTvphoneno.getText().toString().equals("保密") || mTvphoneno.getText().toString().equals("")) {

                } else {

                    telephone.setBackgroundResource(R.drawable.bg_white_or_blue_press_selector);

                    // ACTION_DIAL only opens the dialer with the number filled in; the call still
                    // has to be placed by the user.
                    Uri uri = Uri.parse("tel:" + mTvphoneno.getText().toString().trim());
                    intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                break;
            case R.id.user_logo:

                // The avatar's measured size is passed to the pager along with a one-item list
                // holding logoUrl, and the viewer starts at index 0.
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(userLogo.getMeasuredWidth(),
                        userLogo.getMeasuredHeight());
                List<String> list = new ArrayList<String>();
                list.add(logoUrl);
                ImagePagerActivity.startImagePagerActivity(this, list, 0, imageSize);
                break;
        }
    }

    /**
     * Opens the edit screen with a greeting built from the current user's nickname; its result
     * comes back under request code 1000.
     */
    private void addFriend() {
        Intent intent = new Intent(GolferInfoDetailActivity.this, DetailEditActivity.class);
        intent.putExtra("title", getString(R.string.requestAddHeFriend));
        intent.putExtra("info", "我是" + SysModel.getUserInfo().getNickName());
        intent.putExtra("key", 1000);
        startActivityForResult(intent, 1000);
    }


    @Override
    public void commonConectResult(String result, int actionId) {
        ProgressManager.closeProgress();
        if (result != null && !result.equals("")) {
            // The whole reply becomes resultMap, and its top-level keys are read directly as
            // profile fields.
            resultMap = JSONObject.parseObject(result, new HashMap<String, Object>().getClass());
            if (resultMap != null) {
                fullViews();
            }
            // The reply is parsed a second time just for personCover; any exception here is
            // swallowed, so a cover failure never stops the profile from being shown.
            try {
                JSONObject personCoverObject = JSON.parseObject(result);
                if (personCoverObject.getString("personCover") != null && !"".equals(personCoverObject.getString("personCover"))) {
                    String str = personCoverObject.getString("personCover");
                    RequestOptions requestOptions = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.player_info_head_ico));
                    Glide.with(this)
                            .load(str).apply(requestOptions).into(cover);
                } else {
                    // With no cover URL, the default header drawable is set as the view's
                    // background instead of being loaded through Glide.
                    cover.setBackground(getResources().getDrawable(R.drawable.player_info_head_ico));
                }
            } catch (Exception e) {
            }

        } else {
            // A null or empty reply leaves the views untouched and only shows a network-failure
            // toast.
            ToastManager.showToastInLongBottom(GolferInfoDetailActivity.this, "请求失败,请检查网络连接");
        }
    }
}
