/*
 * Dialog showing one golf player's avatar, nickname and handicap, with delete, replace and
 * change-tee actions. setPlayers fills the views and hides delete and replace when the player is
 * the logged-in user. Each action button passes the current player and an operation code to the
 * SureListener, and tapping the avatar opens that user's detail through ImUtil. Call setPlayers
 * and setSureListener before the buttons are used, because the handlers read both fields.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.widget.AvatarView;

public class BallPlayerDialog extends CommonDialog {
	private AvatarView mAvatarView;
	private TextView nickName;
	private TextView handicap;
	private TextView replaceBtn;
	private TextView deletePlayerBtn;
	/**
	 * Null until setPlayers runs; the avatar handler checks for that, but the action buttons pass
	 * the value on unchanged.
	 */
	private GolfPlayerBean player = null;
	private BallPlayerDialog.SureListener onSureListener;
	private BallPlayerDialog(Context context, int theme) {
		super(context, theme);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		LayoutInflater yInflater = getLayoutInflater();
		View yView=yInflater.inflate(R.layout.ball_player_dialog, null);
		setContentView(yView);
		
		mAvatarView = (AvatarView) yView.findViewById(R.id.logo);
		nickName = (TextView) yView.findViewById(R.id.nickName);
		handicap = (TextView) yView.findViewById(R.id.handicap);
		mAvatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(player != null){	
					ImUtil imUtil = new ImUtil(context);
					imUtil.showUserDetail(player.getUserName());
				}
			}
		});
		deletePlayerBtn  = (TextView) yView.findViewById(R.id.deletePlayerBtn);
		deletePlayerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Operation codes are 0 delete, 1 replace and 2 change tee; the receiver tells the
				// actions apart only by this number.
				onSureListener.onBtnClick(player, 0);
			}
		});
		yView.findViewById(R.id.changeTeeBtn).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onSureListener.onBtnClick(player, 2);
					}
				});
		replaceBtn = (TextView) yView.findViewById(R.id.replaceBtn);
		yView.findViewById(R.id.replaceBtn).setOnClickListener(
				new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				onSureListener.onBtnClick(player, 1);
				}
			});
	}
	
	/**
	 * Only CommonDialog's init runs here; this dialog's layout is never inflated or wired.
	 */
	private BallPlayerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public BallPlayerDialog(Context context) {
		this(context, R.style.dialogStyle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindow().getWindowManager();
	    Display d = wm.getDefaultDisplay();
	    android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
	    // 120 pixels narrower than the display (600 on a 720-pixel screen), so this dialog is
	    // narrower than the base dialog's minus-60 width.
	    p.width = d.getWidth()-120;
	    this.getWindow().setAttributes(p);
	}
	
	public void setPlayers(GolfPlayerBean p) {
		player = p;
		// p and its user name must be non-null, since both are dereferenced here.
		this.nickName.setText(p.getNickName());
		this.mAvatarView.setAvatarUrl(p.getLogo());
		this.handicap.setText("差点："+p.getHandicap());
		// Users cannot delete or replace themselves; only change tee stays visible. For any other
		// player these buttons are shown again, so a reused instance shows them.
		if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
			this.deletePlayerBtn.setVisibility(View.GONE);
			this.replaceBtn.setVisibility(View.GONE);
		} else {
			this.deletePlayerBtn.setVisibility(View.VISIBLE);
			this.replaceBtn.setVisibility(View.VISIBLE);
		}
	}
	public void setSureListener(BallPlayerDialog.SureListener listener){
		this.onSureListener = listener;
	}
	
	public interface SureListener{
		public void onBtnClick(GolfPlayerBean player, int operType);
	}
}
