/*
 * Hosts one step of a match simulation wizard, chosen by the integer extra BUNDLE_KEY_PAGE, and
 * returns that step's data to the caller. init maps the page value to a SimulationTab, creates its
 * fragment class by reflection into R.id.container and keeps a soft reference to it.
 * onActivityResult and onBackPressed hand off to that fragment when it is a BaseFragment. The
 * title bar's right button calls onClick, which casts the held fragment to the step class for the
 * tab's index, checks its data, sets result code 10001, 10002 or 10004 and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep1;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep2;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep3;
import com.evlalin.golf.widget.ToastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模拟比赛设置帮助类
 */

public class SimulationStepActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "FLAG_TAG";
	/**
	 * Filled in onClick with each chosen player's userName mapped to the tee code as text, then
	 * returned under the "teeMap" extra.
	 */
	public HashMap<String, String> teeMap = new HashMap<String, String>();
	public HashMap<String, Object> gameInfo = new HashMap<String, Object>();
	/**
	 * Replaced by the step-2 fragment's data list just before it is returned under "datas".
	 */
	public ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
	public static final String BUNDLE_KEY_PAGE ="BUNDLE_KEY_PAGE";
	public static final String BUNDLE_KEY_ARGS ="BUNDLE_KEY_ARGS";

	private int pageValue;
	/**
	 * Soft, so this field alone does not keep the fragment alive; every reader checks get() for
	 * null before using it.
	 */
	private SoftReference<Fragment> mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		init();
		initRightBtn();
	}

	protected void init() {
		Intent intent = this.getIntent();
		if (intent == null){
			throw new RuntimeException("you must provide a page info to display");
		}
		// pageValue is used as an index into SimulationTab.values(); a missing extra gives 0, the
		// first constant.
		pageValue = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
		SimulationTab simulation = SimulationTab.values()[pageValue];
		if (simulation == null){
			throw new IllegalArgumentException("can not find page by value:" + pageValue);
		}
		
		initTitle(getResources().getString(simulation.getResName()));
		try {
			// getClz() must name a Fragment class with a public no-argument constructor; any
			// failure in this block, including the cast, is rethrown as IllegalArgumentException
			// carrying the page value.
			Fragment mFragment = (Fragment) simulation.getClz().newInstance();
			Bundle args = intent.getBundleExtra(BUNDLE_KEY_ARGS);
			if (args != null){
				mFragment.setArguments(args);
			}
			FragmentManager manager=getSupportFragmentManager();
			
			FragmentTransaction transaction=manager.beginTransaction();
			
			
			transaction.replace(R.id.container, mFragment, TAG);
			
			// commitAllowingStateLoss lets the replace go through even after state was saved, at
			// the cost of losing it if the activity is restored.
			transaction.commitAllowingStateLoss();
			this.mFragment = new SoftReference<Fragment>(mFragment);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("generate fragment error. by value:" + pageValue);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the hosted fragment only while it is still reachable and is a
		// BaseFragment; otherwise the default handling runs.
		if( mFragment == null || mFragment.get() == null || !( mFragment.get() instanceof BaseFragment)){
			super.onActivityResult(requestCode, resultCode, data);
		}else{
			((BaseFragment)mFragment.get()).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(mFragment == null || mFragment.get() == null || !(mFragment.get() instanceof BaseFragment)){
			super.onBackPressed();
		}else{
			// A true return from the fragment lets the activity close; false keeps the screen
			// open.
			if(((BaseFragment)mFragment.get()).onBackPressed()){
				super.onBackPressed();
			}
		}
	}


	public void initRightBtn(){
		Button rt=(Button)findViewById(R.id.title_right_btn);
		rt.setText("确定");
		rt.setVisibility(View.VISIBLE);
		rt.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn:
			SimulationTab simulationTab = SimulationTab.values()[pageValue];
			// The branch is picked by getIdx, and each cast assumes the fragment made in init is
			// the matching step class. Only indexes 0, 1 and 3 produce a result; any other index
			// leaves the click with no effect.
			if(simulationTab.getIdx()==0){
				MatchSimulationWizardStep1 fragment=(MatchSimulationWizardStep1)mFragment.get();
				// Two players are the minimum; with fewer a toast is shown and the screen stays
				// open.
				if(fragment.getPlayers().size()<2){
					ToastManager.showToastInLong(SimulationStepActivity.this, SimulationStepActivity.this.getString(R.string.match_simulation_w_step1_count));
				}else{
					ArrayList<HashMap<String, Object>> players=new ArrayList<HashMap<String,Object>>();
					for(GolfPlayerBean bean:fragment.getPlayers()){
						HashMap<String, Object> map=new HashMap<String, Object>();
						map.put("name", bean.getName());						
						map.put("nickName", bean.getNickName());	
						map.put("userName", bean.getUserName());	
						map.put("logo", bean.getLogo());
						map.put("teeCode", String.valueOf(bean.getTeeCode())==null?"1":String.valueOf(bean.getTeeCode()));
						map.put("playRule", String.valueOf(bean.getPlayRule()));
						players.add(map);
						teeMap.put(bean.getUserName(), String.valueOf(bean.getTeeCode()));
					}
					Intent intent=new Intent();
					intent.putExtra("players",players);	
					intent.putExtra("teeMap",teeMap);	
					// The player beans go back as well as the flattened maps, so the caller
					// receives both forms.
					intent.putExtra("playerBeans",fragment.getPlayers());	
					this.setResult(10001, intent); 
					this.finish();
				}	
			}
			
			if(simulationTab.getIdx()==1){
				MatchSimulationWizardStep2 fragment2=(MatchSimulationWizardStep2)mFragment.get();			   		
				// Step 2 returns only once at least one match exists.
				if(fragment2.getMatchs().size()<1){
					ToastManager.showToastInLong(SimulationStepActivity.this, SimulationStepActivity.this.getString(R.string.match_simulation_w_step2_count));
				}else{
					datas=fragment2.getDatas();//数据
					Intent intent=new Intent();
					intent.putExtra("datas",datas);	
					intent.putExtra("matchs",fragment2.getMatchs());//数据
					this.setResult(10002, intent); 
					this.finish();
				}	   		
			}
			
			
			if(simulationTab.getIdx()==3){
				MatchSimulationWizardStep3 fragment3=(MatchSimulationWizardStep3)mFragment.get();			   		
				Intent intent=new Intent();
				intent.putExtra("players",fragment3.getPlayersInfo());	
				this.setResult(10004, intent); 
				this.finish();
			}
			
		break;
		}

	}
	@Override
	public void initTitle(String centerStr) {
		TextView textView=(TextView)findViewById(R.id.title_center_tv);
		textView.setText(centerStr);
		
		Button backBtn=(Button)findViewById(R.id.title_back_butn);
		backBtn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
	}
}
