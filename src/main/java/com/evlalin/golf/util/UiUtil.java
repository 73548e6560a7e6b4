package com.evlalin.golf.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlalin.golf.activity.base.CommonBackActivity;

public class UiUtil {

	public static void showCommonPage(Context context,String title,String className,Bundle bundle){
		Intent intent=new Intent(context, CommonBackActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("className", className);
		// Bundle keys named title or className replace the two extras set above.
		if(null!=bundle)intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
