/*
 * Shows a golfer's yearly playing report and lets the user share a screenshot of it. onCreate
 * reads the optional nickName and playerName extras, binds the views, then asks NetRequestTools
 * for the report. commonConectResult takes a result string with a mark, and for mark 1500 fills
 * two parallel sets of text views (text_one…six with ll_foot, and text_one2…six2 with ll_foot2)
 * from the same data. The inline images in that HTML start as placeholders and are downloaded on
 * background threads; each thread posts its bitmap to handler with a what code from 1 to 4, which
 * picks the drawable and text view to refresh. The share button captures the zuji scroll view,
 * saves it, and opens ShareDialog2, whose chosen platform goes to a moments editor or to WXUtil.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.PlayerCurveActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The views call setOnClickListener(this), so through BaseActivity this class must be a
 * View.OnClickListener; initTitle also comes from BaseActivity.
 */
public class MyNewFootActivity extends BaseActivity{

	
	/**
	 * The unsuffixed views are headed by myName, which shows the viewed player's name. The views
	 * ending in 2 repeat the same report text under myName2, which always shows the logged-in
	 * user's nickname.
	 */
	private TextView text_one,text_two,text_three,text_four,text_five,text_six,text_one2,text_two2,text_three2,text_four2,text_five2,text_six2;
	/**
	 * Hold every row inflated from bestScoreList, one list for each container. Rows are only added
	 * here, never cleared.
	 */
	private List<TextView> textViews = new ArrayList<TextView>();
	private List<TextView> textViews2 = new ArrayList<TextView>();
	private LinearLayout ll_foot,ll_zongjie,ll_quxian,ll_foot2;
	private String nickName, playerName;
	private TextView myName,myName2;
	/**
	 * Each ImageGetter returns one of these as the inline image for one text view: mDrawable for
	 * text_three, mDrawable2 for text_four, mDrawable3 for text_three2 and mDrawable4 for
	 * text_four2. Level 0 holds the launcher-icon placeholder and level 1 holds the downloaded
	 * bitmap once handler switches to it.
	 */
	private LevelListDrawable mDrawable = new LevelListDrawable();
	private LevelListDrawable mDrawable2 = new LevelListDrawable();
	private LevelListDrawable mDrawable3 = new LevelListDrawable();
	private LevelListDrawable mDrawable4 = new LevelListDrawable();
	private ShareDialog2 dialog2;
	/**
	 * Set by the share click from ImageUtil.saveBitmapNoCompress and read inside setOneKeyShare's
	 * listener; stays null if the save returns null, in which case the dialog is never shown.
	 */
	private String sharePerScoreImgPath;
	private ScrollView zuji;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_foot);
		// On Lollipop and later the layout draws behind a transparent status bar. The title bar is
		// therefore pushed down by 25dp so the bar does not cover it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
			View title_content=findViewById(R.id.title_content);
			if (title_content!=null){
				// The cast requires title_content to sit in a RelativeLayout; any other parent
				// type would throw ClassCastException here.
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)title_content.getLayoutParams();
				params.setMargins(0,CommonTool.dip2px(this,25f),0,0);
				title_content.setLayoutParams(params);
			}
			// This replaces the flags set a few lines up with LAYOUT_FULLSCREEN plus
			// LIGHT_STATUS_BAR, which asks for dark status-bar icons over the transparent bar.
			setAndroidNativeLightStatusBar(this,true);
		}
		
		// Both extras may be absent. intiview checks nickName for null before it fills both fields
		// in from SysModel.
		nickName = getIntent().getStringExtra("nickName");
		playerName = getIntent().getStringExtra("playerName");
		intiview();
		// Runs after intiview, so playerName is already the logged-in user's name when no extra
		// was passed.
		NetRequestTools.queryUserYearReport(this, this, playerName);
	}
	/**
	 * setSystemUiVisibility sets the whole flag set rather than adding to it, so each branch
	 * overwrites any earlier flags.
	 */
	private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
		View decor = activity.getWindow().getDecorView();
		if (dark) {
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}
	/**
	 * The order matters: the title and myName test nickName for null before the defaults at the
	 * end are applied. After this method, nickName and playerName hold either the extras or the
	 * SysModel values.
	 */
	private void intiview(){
		if(nickName== null){
			initTitle("我的足迹");
		}else{
			initTitle(nickName+"的足迹");
		}
		TextView tv = (TextView) findViewById(R.id.title_right_tv2);
		tv.setText("分享");
		myName = (TextView) findViewById(R.id.myName);
		// With no nickName extra, this falls back to the logged-in user's nickname. myName2 below
		// uses that nickname unconditionally.
		myName.setText("@"+(nickName == null ? SysModel.getUserInfo().getNickName() : nickName));
		text_one = (TextView) findViewById(R.id.text_one);
		text_two = (TextView) findViewById(R.id.text_two);
		text_three = (TextView) findViewById(R.id.text_three);
		text_four = (TextView) findViewById(R.id.text_four);
		text_five = (TextView) findViewById(R.id.text_five);
		text_six = (TextView) findViewById(R.id.text_six);
		ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
		
		myName2 = (TextView) findViewById(R.id.myName2);
		myName2.setText("@"+ SysModel.getUserInfo().getNickName());
		text_one2 = (TextView) findViewById(R.id.text_one2);
		text_two2 = (TextView) findViewById(R.id.text_two2);
		text_three2= (TextView) findViewById(R.id.text_three2);
		text_four2 = (TextView) findViewById(R.id.text_four2);
		text_five2 = (TextView) findViewById(R.id.text_five2);
		text_six2 = (TextView) findViewById(R.id.text_six2);
		ll_foot2 = (LinearLayout) findViewById(R.id.ll_foot2);
		
		ll_zongjie = (LinearLayout) findViewById(R.id.ll_zongjie);
		ll_quxian= (LinearLayout) findViewById(R.id.ll_quxian);
		zuji= (ScrollView)findViewById(R.id.zuji);
		
		
		// The share dialog is built once here. setOneKeyShare later replaces its platform listener
		// and shows it on each share.
		dialog2 = new ShareDialog2(this);
		dialog2.setCancelable(true);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.setTitle(R.string.share_title);
		dialog2.setNegativeButton("取消", null);
		tv.setOnClickListener(this);
		ll_zongjie.setOnClickListener(this);
		ll_quxian.setOnClickListener(this);
		if(nickName == null){
			nickName = SysModel.getUserInfo().getNickName();
		}
		
		if(playerName == null){
			playerName = SysModel.getUserInfo().getUserName();
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_right_tv2:
				// Storage permission is requested before the screenshot is saved. If it is denied,
				// this subscriber does nothing, and the settings prompt appears only from the
				// listener inside setOneKeyShare.
				RxPermissions rxPermissions = new RxPermissions(MyNewFootActivity.this);
				rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean aBoolean) {
								if (aBoolean) {
									// Captures the whole zuji scroll view. The share dialog opens
									// only when the bitmap was written and a path came back.
									Bitmap bitmapShareImg = ScreenShotUtil.getBitmapByView(zuji, true);
									sharePerScoreImgPath = ImageUtil.saveBitmapNoCompress(bitmapShareImg);
									if (sharePerScoreImgPath != null) {
										setOneKeyShare(bitmapShareImg);
									}
								}
							}
						});
				break;
			case R.id.ll_zongjie:
				// Builds the year choices from the current year down to 2015 inclusive, newest
				// first. For example, three years after 2015 gives four entries, and a device
				// clock earlier than 2015 gives an empty list.
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				int year = Integer.parseInt(sdf.format(d));
				final CommonDialog commonDialog = new CommonDialog(this);
				final ArrayList<String> years = new ArrayList<String>();
				while (year >= 2015) {
					years.add(year + "");
					year--;
				}
				commonDialog.setTitle("选择年份");
				commonDialog.setItemsWithoutChk(years, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						// The chosen string is parsed back to an int and passed as the int extra
						// "year".
						int year = Integer.parseInt(years.get(position));
						Intent intent = new Intent(MyNewFootActivity.this, MyYearZongJieActivity.class);
						intent.putExtra("year", year);
						startActivity(intent);
						commonDialog.dismiss();
					}
				});
				commonDialog.setNegativeButton("取消", null);
				commonDialog.show();
				break;
			case R.id.ll_quxian:
				startActivity(new Intent(MyNewFootActivity.this, PlayerCurveActivity.class));
				break;
		}
	}

	/**
	 * An empty result is treated as a failed request; result must not be null, since equals is
	 * called on it. Only mark 1500 is handled, and only when the response's code is "100". The
	 * progress indicator is closed first in every case.
	 */
	public void commonConectResult(String result, int mark) {
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			if (mark == 1500) {
				JSONObject star = JSONObject.parseObject(result);
				Log.i("ATGM2","---"+star);
				// get returns the raw JSON value, so the code must be the string "100"; a numeric
				// 100 would not be equal to it and nothing would be shown.
				if (star.get("code").equals("100")) {
					JSONObject userStars = star.getJSONObject("data");

					// When keepYear is "0" the year part is left out, so the line gives only days
					// and rounds played.
					if ("0".equals(userStars.getString("keepYear"))) {
						text_one.setText(Html.fromHtml("高球玩伴已经陪伴您<big>"+userStars.getString("keepDay")+"</big></strong>天"
						+"<strong><big>"+userStars.getString("ballCnt")+"</big></strong>场球"));
					} else {
						text_one.setText(Html.fromHtml("高球玩伴已经陪伴您<strong><big>" + userStars.getString("keepYear") + "</big></strong>年"
						+ "<strong><big>" + userStars.getString("keepDay") + "</big></strong>天" + "<strong><big>" + userStars.getString("ballCnt") + "</big></strong>场球"));
					}
					text_two.setText(Html.fromHtml("共陪伴您打过<strong><big>" + userStars.getString("countryCnt") + "</big></strong>个国家"
					+ "<strong><big>" + userStars.getString("areaCnt") + "</big></strong>个城市的" + "<strong><big>" + userStars.getString("courseCnt") + "</big></strong>个球场"));
					// fromHtml calls the ImageGetter synchronously for the img tag and embeds
					// whatever drawable it returns. The placeholder is returned at once, and
					// handler later switches that same object to level 1.
					text_three.setText(Html.fromHtml("<strong><big>" + userStars.getString("bestPlayTime") + "</big></strong>"
					+ "在" + userStars.getString("bestShortName") + "(标准杆" + userStars.getString("bestStandardPole") + "杆)"
					+ "取得距离标准杆<strong><big>" + userStars.getString("bestRangePole") + "</big></strong>杆(总杆：<strong><big>"
					+ userStars.getString("bestTotal") + "</big></strong>)的最好成绩 <img src='http://cdn.example/daxiao1.png' />",new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(final String source) {
							// The worker thread adds the placeholder and then downloads the image.
							// Any exception is only printed, so the placeholder stays; a null
							// bitmap from decodeStream is dropped by handler.
							new Thread(new Runnable() {
								@Override
								public void run() {
									mDrawable.addLevel(0, 0, getResources().getDrawable(R.mipmap.ic_launcher));
									mDrawable.setBounds(0, 0, 20, 20);
									try {
										URL url = new URL(source);
										Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
										Message message = MyNewFootActivity.this.handler.obtainMessage();
										// what 1 tells handler to update mDrawable and re-set
										// text_three.
										message.what = 1;
										message.obj = bitmap;
										MyNewFootActivity.this.handler.sendMessage(message);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
							return mDrawable;
						}
					}, null));
					text_four.setText(Html.fromHtml("<strong><big>" + userStars.getString("worstPlayTime") + "</big></strong>在"
					+ userStars.getString("worstShortName") + "刨了<strong><big>" + userStars.getString("worstTotal") + "</big></strong>杆 <img src='http://cdn.example/nanguo.png' />",new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(final String source) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									mDrawable2.addLevel(0, 0, getResources().getDrawable(R.mipmap.ic_launcher));
									mDrawable2.setBounds(0, 0, 20, 20);
									try {
										URL url = new URL(source);
										Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
										Message message = MyNewFootActivity.this.handler.obtainMessage();
										// what 2 routes the bitmap to mDrawable2 and text_four.
										message.what = 2;
										message.obj = bitmap;
										MyNewFootActivity.this.handler.sendMessage(message);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
							return mDrawable2;
						}
					}, null));

					text_five.setText(Html.fromHtml("有<strong><big>" + userStars.getString("friendCnt") + "</big></strong>个球友陪伴过您"));
					// Four cases on birdieNo and eagleNo: both non-zero, only birdies, only
					// eagles, or both "0", which hides the line. A missing key gives null, which
					// is not "0", so it counts as non-zero. Example: birdieNo "3" with eagleNo "0"
					// takes the birdie-only branch.
					if(!"0".equals(userStars.getString("birdieNo"))&&!"0".equals(userStars.getString("eagleNo"))){
						text_six.setText(Html.fromHtml("共抓了<strong><big>" + userStars.getString("birdieNo") + "</big></strong>只鸟、"
						+"擒获<strong><big>" + userStars.getString("eagleNo") + "</big></strong>只老鹰"));
					}else if(!"0".equals(userStars.getString("birdieNo"))&&"0".equals(userStars.getString("eagleNo"))){
						text_six.setText(Html.fromHtml("共抓了<strong><big>" + userStars.getString("birdieNo") + "</big></strong>只鸟"));
					}else if("0".equals(userStars.getString("birdieNo"))&&!"0".equals(userStars.getString("eagleNo"))){
						text_six.setText(Html.fromHtml("共擒获<strong><big>" + userStars.getString("eagleNo") + "</big></strong>只老鹰"));
					}else{
						text_six.setVisibility(View.GONE);
					}



					// Unlike text_one, this copy always includes the year part, even when keepYear
					// is "0".
					text_one2.setText(Html.fromHtml("高球玩伴已经陪伴您<strong><big>"+userStars.getString("keepYear")+"</big></strong>年"
							+"<strong><big>"+userStars.getString("keepDay")+"</big></strong>天"
							+"<strong><big>"+userStars.getString("ballCnt")+"</big></strong>场球"));
					text_two2.setText(Html.fromHtml("共陪伴您打过<strong><big>"+userStars.getString("countryCnt")+"</big></strong>个国家"
							+"<strong><big>"+userStars.getString("areaCnt")+"</big></strong>个城市的"
							+"<strong><big>"+userStars.getString("courseCnt")+"</big></strong>个球场"));

					text_three2.setText(Html.fromHtml("<strong><big>"+userStars.getString("bestPlayTime")+"</big></strong>"
							+"在"+userStars.getString("bestShortName")+"(标准杆"+userStars.getString("bestStandardPole")+"杆)"
							+"取得距离标准杆<strong><big>"+userStars.getString("bestRangePole")+"</big></strong>杆(总杆：<strong><big>"+userStars.getString("bestTotal")+"</big></strong>)的最好成绩 <img src='http://cdn.example/daxiao1.png' />",new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(final String source) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									mDrawable3.addLevel(0, 0, getResources().getDrawable(R.mipmap.ic_launcher));
									mDrawable3.setBounds(0, 0, 20, 20);
									try {
										URL url = new URL(source);
										Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
										Message message = MyNewFootActivity.this.handler.obtainMessage();
										// what 3 targets mDrawable3 and text_three2.
										message.what = 3;
										message.obj = bitmap;
										MyNewFootActivity.this.handler.sendMessage(message);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
							return mDrawable3;
						}
					}, null));
					text_four2.setText(Html.fromHtml("<strong><big>"+userStars.getString("worstPlayTime")+"</big></strong>"
							+"在"+userStars.getString("worstShortName")+"刨了<strong><big>"+userStars.getString("worstTotal")+"</big></strong>杆  <img src='http://cdn.example/nanguo.png' />",new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(final String source) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									mDrawable4.addLevel(0, 0, getResources().getDrawable(R.mipmap.ic_launcher));
									mDrawable4.setBounds(0, 0, 20, 20);
									try {
										URL url = new URL(source);
										Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
										Message message = MyNewFootActivity.this.handler.obtainMessage();
										// what 4 targets mDrawable4 and text_four2.
										message.what = 4;
										message.obj = bitmap;
										MyNewFootActivity.this.handler.sendMessage(message);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
							return mDrawable4;
						}
					}, null));
					text_five2.setText(Html.fromHtml("有<strong><big>"+userStars.getString("friendCnt")+"</big></strong>个球友陪伴过您"));
					// Same four-way birdie and eagle choice as for text_six, applied to the second
					// set.
					if(!"0".equals(userStars.getString("birdieNo"))&&!"0".equals(userStars.getString("eagleNo"))){
						text_six2.setText(Html.fromHtml("共抓了<strong><big>"+userStars.getString("birdieNo")+"</big></strong>只鸟、"
								+"擒获<strong><big>"+userStars.getString("eagleNo")+"</big></strong>只老鹰"));
					}else if(!"0".equals(userStars.getString("birdieNo"))&&"0".equals(userStars.getString("eagleNo"))){
						text_six2.setText(Html.fromHtml("共抓了<strong><big>"+userStars.getString("birdieNo")+"</big></strong>只鸟"));
					}else if("0".equals(userStars.getString("birdieNo"))&&!"0".equals(userStars.getString("eagleNo"))){
						text_six2.setText(Html.fromHtml("共擒获<strong><big>"+ userStars.getString("eagleNo")+"</big></strong>只老鹰"));
					}else{
						text_six2.setVisibility(View.GONE);
					}



					// bestScoreList must be present, because size is called on it. Each entry adds
					// one row to ll_foot and a matching row to ll_foot2. Only the types "hio" and
					// "albatross" get a label.
					JSONArray jsonArray = userStars.getJSONArray("bestScoreList");
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// The row is inflated without a parent, so its LayoutParams are set
						// explicitly. The 35 top margin is in pixels, not dp.
						TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myfoot_textview, null);
						textViews.add(textView);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 35, 0, 0);
						textView.setLayoutParams(lp);
						String type = null;
						if (jsonObject.getString("type").equals("hio")) {
							type = "一杆进洞";
						} else if (jsonObject.getString("type").equals("albatross")) {
							type = "信天翁";
						}
						textView.setText(Html.fromHtml("运气爆棚的是于<strong><big>" + jsonObject.getString("playTime") + "</big></strong>"
								+ "在" + jsonObject.getString("shortName") + "在" + jsonObject.getString("witnessName") + "的见证下" +type ));
						ll_foot.addView(textView);

						// A separate view is inflated for the second container, since one View
						// cannot have two parents.
						TextView textView2 = (TextView) LayoutInflater.from(this).inflate(R.layout.myfoot_textview, null);
						textViews2.add(textView2);
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lp2.setMargins(0, 35, 0, 0);
						textView2.setLayoutParams(lp2);

						textView2.setText(Html.fromHtml("运气爆棚的是于<strong><big>"+jsonObject.getString("playTime")+"</big></strong>"
								+"在"+jsonObject.getString("shortName")+"在"+jsonObject.getString("witnessName")+"的见证下" + type));
						ll_foot2.addView(textView2);

					}
				}

			}
		}

	}
	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity, the
	 * main thread. The download threads can therefore post results here, and the text views are
	 * updated on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A failed decode posts a null bitmap; it is skipped here and the placeholder stays
			// visible.
			if (msg.obj == null) {
				return;
			}
			if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
				LevelListDrawable show = mDrawable;
				BitmapDrawable bd = new BitmapDrawable(null, bitmap);
				// The current text is read first and set again after the level change, so the
				// TextView lays the image span out again at the bitmap's new size.
				CharSequence text = text_three.getText();
				// 绑定数据
				show.addLevel(1, 1, bd);
				// 然后将准备好的Drawable设置给mDrawable对象
				show.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				show.setLevel(1);

				text_three.setText(text);
				text_three.invalidate();
			} else if (msg.what == 2) {
				Bitmap bitmap = (Bitmap) msg.obj;
				LevelListDrawable show = mDrawable2;
				BitmapDrawable bd = new BitmapDrawable(null, bitmap);
				CharSequence text = text_four.getText();
				// 绑定数据
				show.addLevel(1, 1, bd);
				// 然后将准备好的Drawable设置给mDrawable对象
				show.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				show.setLevel(1);
				text_four.setText(text);
				text_four.invalidate();
			}else if (msg.what == 3) {
				// Case 3 mirrors case 1 for the second set's best-score line.
				Bitmap bitmap = (Bitmap) msg.obj;
				LevelListDrawable show = mDrawable3;
				BitmapDrawable bd = new BitmapDrawable(null, bitmap);
				CharSequence text = text_three2.getText();
				// 绑定数据
				show.addLevel(1, 1, bd);
				// 然后将准备好的Drawable设置给mDrawable对象
				show.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				show.setLevel(1);

				text_three2.setText(text);
				text_three2.invalidate();
			} else if (msg.what == 4) {
				// Case 4 mirrors case 2 for the second set's worst-score line.
				Bitmap bitmap = (Bitmap) msg.obj;
				LevelListDrawable show = mDrawable4;
				BitmapDrawable bd = new BitmapDrawable(null, bitmap);
				CharSequence text = text_four2.getText();
				// 绑定数据
				show.addLevel(1, 1, bd);
				// 然后将准备好的Drawable设置给mDrawable对象
				show.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				show.setLevel(1);
				text_four2.setText(text);
				text_four2.invalidate();

			}
		};
	};

	/**
	 * Called only after the screenshot was saved, so sharePerScoreImgPath is non-null here. Each
	 * call replaces the dialog's listener, which captures this bitmap for the WeChat branches.
	 */
	private void setOneKeyShare( final Bitmap bitmap) {
		dialog2.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(final int platformClick) {
				RxPermissions rxPermissions = new RxPermissions(MyNewFootActivity.this);
				// Storage permission is asked again at the moment a platform is chosen. A denial
				// leads to the settings prompt in the else branch.
				rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean aBoolean) {
								if (aBoolean) {
									// Platform 0 opens EditMomentsActivity with the saved
									// screenshot as its only selected photo and empty file, frame
									// and video extras.
									if (platformClick == 0){//朋友圈
										dialog2.dismiss();
										ArrayList<String> imgPaths = new ArrayList<>();
										if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
											imgPaths.add(sharePerScoreImgPath);
										}
										Intent intent4 = new Intent(MyNewFootActivity.this, EditMomentsActivity.class);
										intent4.putExtra("filePath", "");
										intent4.putExtra("firstFrame", "");
										intent4.putExtra("videoPath", "");
										intent4.putStringArrayListExtra("selectPhotos", imgPaths);
										startActivity(intent4);
									} else if (platformClick == 1){//微信
										// Platforms 1 and 2 both send the bitmap and its path
										// through WXUtil; they differ only in the last argument, 0
										// or 1.
										WXUtil.sendBitMapToWX(MyNewFootActivity.this, WXUtil.regToWx(MyNewFootActivity.this), bitmap, sharePerScoreImgPath, 0);
									}else if (platformClick == 2){
										WXUtil.sendBitMapToWX(MyNewFootActivity.this, WXUtil.regToWx(MyNewFootActivity.this), bitmap, sharePerScoreImgPath, 1);
									}
									// Runs for every platform value once permission is granted,
									// including values with no branch.
									dialog2.dismiss();
								}else{
									// Shown when storage permission is refused, with a message
									// asking the user to grant it in the system settings.
									TDevice.getAppDetailSettingIntent(MyNewFootActivity.this,"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
								}
							}
						});
			}
		});
		dialog2.show();
		// Closes any progress indicator still showing once the share dialog is up.
		ProgressManager.closeProgress();
	}
	
	
}
