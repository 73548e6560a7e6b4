/*
 * Keeps a per-URL cache of image URLs in the UrlCacheImg table of the database returned by
 * SysModel.getFinalDb, so an image can be shown faster next time. Every method swallows
 * exceptions: a failed save or delete does nothing, and a failed lookup returns null.
 */
package com.evlalin.golf.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.UrlCacheImg;

import java.util.List;

public class DBUtil {
	/**
	 * 
	 * saveUrlImg(保存下载后的图片，方便下次快速显示)
	 * 
	 */

	public static void saveUrlImg(String url, String imgUrl) {
		try {
			DbUtils finalDb = SysModel.getFinalDb(SysApp.getInstance());
			// Removing any existing rows for this url first means this method leaves at most one
			// entry per url.
			finalDb.delete(UrlCacheImg.class,
					WhereBuilder.b("url", "=", url));
			UrlCacheImg ima = new UrlCacheImg();
			ima.setImgUrl(imgUrl);
			ima.setUrl(url);
			finalDb.save(ima);
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * getUrlImg(获取本地缓存)
	 * 
	 */

	public static String getUrlImg(String url) {
		try {
			DbUtils finalDb = SysModel.getFinalDb(SysApp.getInstance());
			List<UrlCacheImg> uis = finalDb.findAll(Selector.from(UrlCacheImg.class).where(WhereBuilder.b("url", "=", url)));
			if(null != uis && uis.size()>0){
				return uis.get(0).getImgUrl();
			}
		} catch (Exception e) {

		}
		return null;
	}
	/**
	 * 
	 * deleteUrlImg(删除本地缓存)
	 * 
	 */
	public static void deleteUrlImg(String url){
		try{
			DbUtils finalDb = SysModel.getFinalDb(SysApp.getInstance());
			finalDb.delete(UrlCacheImg.class, WhereBuilder.b("url", "=", url));
		}catch(Exception e){
			
		}
	}

}
