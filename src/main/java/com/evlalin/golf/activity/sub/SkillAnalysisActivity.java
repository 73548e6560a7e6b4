/*
 * Shows a technique analysis screen: TechScoreFragmentTab1 placed in R.id.container under a title
 * built from the "nickName" extra. onCreate first reads the title, share flag and description
 * extras through setTitle, hides the toolbar when "hideToolbar" is true, then commits the
 * fragment.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.statis.TechScoreFragmentTab1;

public class SkillAnalysisActivity extends BaseActivity{
	private static final String TAG = "FLAG_TAG";
	String title;
	String time,dersc,url,pageUrl;
	
	int isShareType;//0,不分享，1分享
	ShareDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		setTitle();
		View vv = findViewById(R.id.toolbar1);
		// A missing extra reads as false, so the toolbar stays unless asked; the null check covers
		// layouts without toolbar1.
		Boolean b = this.getIntent().getBooleanExtra("hideToolbar", false);
		if (b && vv != null)
			vv.setVisibility(View.GONE);
		TechScoreFragmentTab1 fragment=new TechScoreFragmentTab1();		
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction transaction=manager.beginTransaction();		
		transaction.replace(R.id.container, fragment, TAG);
		transaction.commitAllowingStateLoss();
		
	}
	public void setTitle(){
		title=this.getIntent().getStringExtra("title");
		isShareType=this.getIntent().getIntExtra("isShareType", 0);
		dersc=this.getIntent().getStringExtra("dersc");
		time=this.getIntent().getStringExtra("time");
		
		if(title==null){
			title="";
		}
		initTitle(title);
		// Any positive isShareType shows the right-hand text view; 0 or a missing extra leaves it
		// as the layout sets it.
		if(isShareType>0){
			findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	protected void initTitle(String centerStr) {
		TextView textView=(TextView)findViewById(R.id.title_center_tv);
		// centerStr is not used here; the text is the "nickName" extra followed by "的技术分析", and a
		// missing extra is concatenated as "null".
		textView.setText(this.getIntent().getStringExtra("nickName")+"的技术分析");
		
		Button backBtn=(Button)findViewById(R.id.title_back_butn);
		backBtn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
	}	
	
	

}
