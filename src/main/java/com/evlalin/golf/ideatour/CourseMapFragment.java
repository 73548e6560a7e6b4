/*
 * Shows a downloaded course map with caddie markers on it, and refreshes the markers and the
 * player counts on a fixed interval. onViewCreated requests the location info and the sign-in
 * counts. Results arrive in commonConectResult, keyed by `which`. The location result stores the
 * calibration strings and mapKind, then starts AsyncImageTask. Its messages to `handler` report
 * progress and then give a file path, which is decoded and handed to one of two zoom views chosen
 * by mapKind. Only after a bitmap is shown does the timer start polling caddie locations every 15
 * seconds through getCaddieLocationHandler.
 */
package com.evlalin.golf.ideatour;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.TourInfoBean;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RoundProgressBar;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.GoogleZoomImageView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ZoomImageView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CourseMapFragment extends BaseTabFragment {

	private ZoomImageView imageView;
    private GoogleZoomImageView googleImage;
	private EditText editText;
	private ImageView cleanIv;
	private RoundProgressBar roundProgressBar;
	private String picUrl;
	private Bitmap bitmap;
	private String courseId;
	private String mCourseId;
	/**
	 * "google" selects googleImage, which is calibrated from point A plus a zoom level. Any other
	 * value, including null, selects imageView, which is calibrated from the two points A and B.
	 */
	private String mapKind;
	/**
	 * The calibration values stay as received strings until `handler` parses them, so a missing or
	 * non-numeric value only fails when the bitmap is shown.
	 */
	String pointBX;
	String pointBY;
	String pointALng;
	String pointALat;
	String pointBLng;
	String pointBLat;
	String pointAX;
	String pointAY;
	/**
	 * Set only when the response carries "level", otherwise it keeps its previous value (0 at
	 * first).
	 */
	int level;
	/**
	 * Stays null until the first successful caddie result, and doFilter does nothing while it is
	 * null.
	 */
	private List<TourInfoBean> tourInfolist;
	private static final String CONFIG = "login_config";
	private MediaPlayer player;// 语音提醒
	private TextView end_count;
	private Timer timer;
	private String filePath;
	private AsyncImageTask task;//耗时异步任务

	private View nodata;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Baidu map SDK is initialized with the application context before the layout is
		// inflated.
		SDKInitializer.initialize(SysApp.getInstance());
		return inflater.inflate(R.layout.activity_coursemap, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		end_count = (TextView) view.findViewById(R.id.end_count);
		getActivity().getIntent().getStringExtra(
				"shortName");
		courseId = getActivity().getIntent().getStringExtra("courseId");
		mCourseId = courseId;
		nodata =view.findViewById(R.id.nodata);
		// The counts are requested right away, and again on every timer tick once the map is
		// loaded.
		NetRequestTools.getClubCaddieSignCnt(getContext(),
				this, mCourseId);

		imageView = (ZoomImageView) view.findViewById(R.id.image);
        googleImage = (GoogleZoomImageView) view.findViewById(R.id.googleImage);
		editText = (EditText) view.findViewById(R.id.editText);
		cleanIv = (ImageView) view.findViewById(R.id.cleanIv);

		editText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is shown only while there is text. Both branches filter with the
				// short-keyword rule on, and emptying the field also hides the keyboard.
				cleanIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE
						: View.VISIBLE);
				if (TextUtils.isEmpty(s)) {
					TDevice.hideSoftKeyboard(editText);
					// 根据关键字做过滤
					doFilter(s.toString(), true);// 第二个参数表示关键词太短不处理
				} else {
					doFilter(s.toString(), true);// 第二个参数表示关键词太短不处理
				}

			}
		});

		cleanIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});

		roundProgressBar = (RoundProgressBar) view
				.findViewById(R.id.roundProgressBar);

		// inScaled false decodes the placeholder at its own pixel size, without density scaling.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		bitmap = BitmapFactory.decodeResource(getActivity().getResources(),
				R.drawable.ico_empty, options);
		// Both views show the placeholder until a downloaded map replaces it.
		imageView.setImage(bitmap);
        googleImage.setImage(bitmap);

        NetRequestTools.getGolfCourseLocationInfo(getActivity(), this,
                courseId);
		
		//154号球场特殊处理
		if("154".equals(SysModel.getClubInfo().getClubId())){
			//隐藏球道地图
			view.findViewById(R.id.rl_coursemap).setVisibility(View.GONE);
		}
	}

	/***
	 * 根据关键字做过滤
	 * 
	 * @param isIgnoreWhenTooShort
	 *            :当过滤关键字过短时是否忽略
	 */
	private void doFilter(String keyword, boolean isIgnoreWhenTooShort) {
		if (tourInfolist == null)
			return;
		this.imageView.filter(keyword, isIgnoreWhenTooShort);
	}

	/**
	 * 设置窗口透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

    /**
     * Messages with what 1000 carry a percentage in arg1. At 100 the progress bar goes and the
     * view for mapKind is shown. Any other what is treated as the finished download, with the
     * local file path in obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {// 表示更新加载图片百分比
                roundProgressBar.setProgress(msg.arg1);
                if (msg.arg1 == 100) {
                    //说明已加载完毕，隐藏进度条显示图片
                    roundProgressBar.setVisibility(View.GONE);
                    if ("google".equals(mapKind)) {
                        googleImage.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                roundProgressBar.setVisibility(View.GONE);
                // Kept so that loadAgain can delete the cached file.
                filePath = (String) msg.obj;
                //异步加载完毕后显示图片
                bitmap = getBitmapByFilePath(filePath);
                // If decoding fails nothing is shown and the timer never starts, so no caddie
                // markers appear.
                if (bitmap == null) {
                    return;
                }
                if ("google".equals(mapKind)) {
                    googleImage.setVisibility(View.VISIBLE);
                    googleImage.setImage(bitmap);//显示图片
                    googleImage.setBaseData(Float.parseFloat(pointAX), Float.parseFloat(pointAY),
                            level, bitmap.getWidth(), bitmap.getHeight());
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImage(bitmap);//显示图片
                    // Two reference pairs are passed, A (pointALng, pointALat) with pixel
                    // (pointAX, pointAY) and B likewise, along with the bitmap size.
                    imageView.setBaseData(Double.parseDouble(pointALng), Double.parseDouble(pointALat),
                            Double.parseDouble(pointBLng), Double.parseDouble(pointBLat),
                            Float.parseFloat(pointAX), Float.parseFloat(pointAY),
                            Float.parseFloat(pointBX), Float.parseFloat(pointBY), bitmap.getWidth(), bitmap.getHeight());
                }
                //开始显示球童位置
                startGetCaddieLocation();
            }
        }
    };

	@Override
	public void commonConectResult(String result, int which) {
		ProgressManager.closeProgress();
		super.commonConectResult(result, which);
		// A null or empty result is ignored for every request type, after the progress dialog has
		// been closed.
		if (result != null && result.length() != 0) {
			if (which == 1310) {// 获取球道地图的背景地图
				JSONObject json = JSONObject.parseObject(result);
				// Code "100" means success. Any other code hides both views and shows the no-data
				// view.
				if (json.get("code").equals("100")) {
					JSONObject jsonobj = json.getJSONObject("locationInfo");
					mapKind = jsonobj.getString("mapKind");
					// 偏移地计算
					pointBX = jsonobj.getString("pointBX");
					pointBY = jsonobj.getString("pointBY");
					pointALng = jsonobj.getString("pointALng");
					pointALat = jsonobj.getString("pointALat");
					pointBLng = jsonobj.getString("pointBLng");
					pointBLat = jsonobj.getString("pointBLat");
					pointAX = jsonobj.getString("pointAX");
					pointAY = jsonobj.getString("pointAY");
					String levelStr = jsonobj.getString("level");
					// The level is parsed only when present. A non-numeric value throws
					// NumberFormatException here.
					if(levelStr!=null){
						level = Integer.parseInt(levelStr);	
					}
					
					picUrl = jsonobj.getString("picUrl");
					// A null or empty picUrl goes straight to the no-data view without downloading
					// anything.
					if(picUrl!=null && !picUrl.equals("")){
                        googleImage.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
						//用异步任务做耗时操作
						task = new AsyncImageTask(handler);
						task.execute(picUrl);
					}else {
						imageView.setVisibility(View.GONE);
						googleImage.setVisibility(View.GONE);
						roundProgressBar.setVisibility(View.GONE);
						nodata.setVisibility(View.VISIBLE);
					}
				} else {
					ProgressManager.closeProgress();
					googleImage.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					roundProgressBar.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				}
			} else if (which == 1311) {// 获取球童位置
				JSONObject json = JSONObject.parseObject(result);
				if (json.get("code").equals("100")) {
					JSONArray caddieLocationArray = json
							.getJSONArray("caddieLocation");
					//清空原有图标，在重新添加图标
                    if ("google".equals(mapKind)) {
                        googleImage.setVisibility(View.VISIBLE);
                        googleImage.clearPoint();
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.clearPoint();
                    }

					// This parses the same array as caddieLocationArray, so index i refers to the
					// same caddie in both. Entries with no group skip the play-speed check.
					tourInfolist = JSONArray.parseArray(
							json.getString("caddieLocation"), TourInfoBean.class);
					for (int i = 0; i < caddieLocationArray.size(); i++) {
						// 遍历 jsonarray 数组，把每一个对象转成 json 对象
						JSONObject job = caddieLocationArray.getJSONObject(i);
						// This label is passed to addPoint with each marker. Club 154 uses
						// entityName instead.
						String serialNoStr = job.getString("serialNoStr");
                        //154号球场特殊处理
                        if ("154".equals(SysModel.getClubInfo().getClubId())) {
                            serialNoStr = job.getString("entityName");
                        }
						String pointX = job.getString("longitude");
						String pointY = job.getString("latitude");
						if (tourInfolist.get(i).getGroups() != null
								&& !tourInfolist.get(i).getGroups().isEmpty()
								&& tourInfolist.get(i).getGroups().get(0)
								.getPlaySpeed() != null
								&& !"".equals(tourInfolist.get(i).getGroups()
										.get(0).getPlaySpeed())) {
							if ("normal".equals(tourInfolist.get(i).getGroups()
									.get(0).getPlaySpeed())) {
								// 正常不处理
							}
						}
                        // The google view takes the server's hxLng/hxLat pair as it is.
                        if ("google".equals(mapKind)) {
                            String hxLng = job.getString("hxLng");
                            String hxLat = job.getString("hxLat");
                            googleImage.addPoint(Double.parseDouble(hxLng), Double.parseDouble(hxLat), serialNoStr, tourInfolist.get(i));
                        } else {
                            // A longitude of "0" means no raw GPS fix, so the server's bdLng/bdLat
                            // pair is used. Club 154 always uses that pair too.
                            if ("0".equals(pointX)) {
                                String bdLng = job.getString("bdLng");
                                String bdLat = job.getString("bdLat");
                                imageView.addPoint(Double.parseDouble(bdLng), Double.parseDouble(bdLat), serialNoStr, tourInfolist.get(i));
                            } else {
                                //154号球场特殊处理
                                if ("154".equals(SysModel.getClubInfo().getClubId())) {
                                    String bdLng = job.getString("bdLng");
                                    String bdLat = job.getString("bdLat");
                                    imageView.addPoint(Double.parseDouble(bdLng), Double.parseDouble(bdLat), serialNoStr, tourInfolist.get(i));
                                } else {
                                    // Raw GPS longitude/latitude is converted to Baidu
                                    // coordinates. LatLng takes latitude first, so pointY goes in
                                    // before pointX, while addPoint takes longitude first.
                                    CoordinateConverter converter = new CoordinateConverter();
                                    converter.from(CoordinateConverter.CoordType.GPS); //输入经纬度坐标类型
                                    //设置需要转换的源坐标
                                    LatLng newpoint = new LatLng(Double.parseDouble(pointY),
                                            Double.parseDouble(pointX));
                                    converter.coord(newpoint);
                                    // 执行转换操作
                                    LatLng convertLatLng = converter.convert();
                                    imageView.addPoint(convertLatLng.longitude, convertLatLng.latitude, serialNoStr, tourInfolist.get(i));
                                }
                            }
                        }
					}
					// The current search text is applied again with false, so the rebuilt markers
					// follow it even when the keyword is short.
					doFilter(editText.getText().toString(), false);// 第二个参数为false表示点击后手动重新过滤
				} else {
					imageView.clearPoint();
				}
			} else if (which == 1373) {// 查询球童上场人数
				JSONObject json = JSONObject.parseObject(result);
				Log.e("TAG", "=----"+result);
				if (json.get("code").equals("100")) {
						JSONObject jsonobj = json.getJSONObject("data");
						// A field missing from "data" shows as "null" in the label.
						end_count.setText("下场人数:"+jsonobj.getString("inAllPlayers")+
										  ",离场人数:"+jsonobj.getString("outAllPlayers")+
									      ",总人数:"+jsonobj.getString("allPlayers")+
										  ",总组数:"+jsonobj.getString("records"));
				}
			}
		}
	}

	// 定时获取球童位置
	private void startGetCaddieLocation() {
		// A cancelled Timer cannot be rescheduled, so a new one is made. Cancelling the old one
		// keeps only one schedule running. The first tick fires at once, then every 15000 ms.
		if (timer == null)
			timer = new Timer();
		else {
			timer.cancel();
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the timer's thread. The message moves the network calls onto
				// the thread that built the fragment's Handler.
				getCaddieLocationHandler.sendEmptyMessage(0);
			}
		}, 0, 15000);
	}

	// 定时查询球童位置
	Handler getCaddieLocationHandler = new Handler() {
		public void handleMessage(Message msg) {
			// After the fragment is detached getActivity() returns null, so ticks still queued
			// make no requests.
			if (getActivity() != null) {
                NetRequestTools.getCaddieLocationNew(getActivity(),CourseMapFragment.this,
                        SysModel.getClubInfo().getClubId(),mCourseId);
                NetRequestTools.getClubCaddieSignCnt(getContext(),
                        CourseMapFragment.this, mCourseId);
			}
		}
	};

	// 加载本地图片
	private Bitmap getBitmapByFilePath(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = null;
		try {
			// decodeFile returns null rather than throwing for an unreadable or missing file. The
			// catch covers other exceptions.
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(task!=null){
			try {
				task.cancel(true);
			} catch (final Exception e) {

			}
		}
		
		// This recycles whichever bitmap the field last held, either the placeholder or the
		// downloaded map.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
			System.gc();
		}

		if (timer != null) {
			try {
				// The timer is cancelled so that no further ticks are posted once the fragment is
				// destroyed.
				handler = null;
				timer.cancel();
				timer = null;
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	//重新加载图片
	public void loadAgain(){
		// The cached file's name is recorded as false in preferences before the file is deleted.
		// Then any running download is cancelled and picUrl is fetched again.
		if(filePath!=null){
			File file = new File(filePath);
			if (file.exists()) {// 如果文件存在则删除
				setFileDeleteSucess(file.getName());
				file.delete();
			}
		}
		if(task!=null){
			task.cancel(true);
		}
        // Only imageView is hidden here. When the download finishes, `handler` shows the view
        // matching mapKind.
        imageView.setVisibility(View.GONE);
        roundProgressBar.setVisibility(View.VISIBLE);
        //用异步任务做耗时操作
        task = new AsyncImageTask(handler);
        task.execute(picUrl);
	}

	// 添加本地保存信息，内容是文件名称
	public static void setFileDeleteSucess(String content) {
		SharedPreferences iniData = SysApp.getInstance().getSharedPreferences(
				CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor ini = iniData.edit();
		ini.putBoolean(content, false);
		ini.commit();
	}

	// 判断是否有底部导航栏
	public boolean checkDeviceHasNavigationBar(Context activity) {
		boolean hasNavigationBar = false;
		// With the non-short-circuit `&` both checks always run. The result is true only when the
		// device has neither a permanent menu key nor a hardware back key.
		if (!ViewConfiguration.get(activity).hasPermanentMenuKey() & !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {
			hasNavigationBar = true;
		}
		return hasNavigationBar;

	}

}
