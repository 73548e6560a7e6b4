/*
 * Shows an avatar in an ImageView. setHeaderImage uses a locally stored logo if one exists;
 * otherwise it loads the given URL or asks the server for the logo through
 * NetRequestTools.queryLogo. The server reply comes back through commonConectResult(String, int),
 * and a usable logo URL there leads to updateImageViewWithUrl. Image-load callbacks post to the
 * Handler, which sets the bitmap and stores it locally, or shows ico_head on failure.
 */
package com.evlalin.golf.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.inf.IConnection;

/*
 * 根据头像的类型和ID设置ImageView
 * */
public class HeaderImageHelper implements IConnection {
    private static final int HANDLE_SETIMAGE = 9000;
    private static final int HANDLE_SETDEFIMAGE = 9001;
    private ImageView imageView;
    private int type;
    private String id;

    public HeaderImageHelper(ImageView imageView, String id, int type){
        this.imageView = imageView;
        this.id = id;
        this.type = type;
    }

    public void updateImageView(){
    	NetRequestTools.queryLogo(imageView.getContext(), this, id, type);
    }
    
    public void updateImageViewWithUrl(final String url){
    	ImageHelper.LoadImageListener listener = new ImageHelper.LoadImageListener() {
			

			@Override
			public void onSecusses(Bitmap bitmap, Object tag) {
				// Sends the result to the Handler rather than touching the view inside the
				// callback.
				Message msg = new Message();
				msg.what = HANDLE_SETIMAGE;
				msg.obj = bitmap;
				handler.sendMessage(msg);
				Log.i("pk", "get url ok："+url);
			}
			
			@Override
			public void onError(Exception error, Object tag) {
				Message msg = new Message();
				msg.what = HANDLE_SETDEFIMAGE;
				msg.obj = null;
				handler.sendMessage(msg);
				Log.i("pk", "get url error："+url);
			}
		};
		ImageHelper.loadImageFromUrl(url, listener, imageView);
    }
    
    /**
     * Created without a Looper, so it is bound to the thread that builds this helper, which must
     * have a Looper for the view updates to run there.
     */
    Handler handler = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case HANDLE_SETIMAGE:
    			imageView.setImageBitmap((Bitmap)msg.obj);
                // Stores the downloaded bitmap through saveLocalLogoEx with type 0 and this
                // helper's id.
                ImageHelper.saveLocalLogoEx(0, id, (Bitmap)msg.obj);
    			break;
    		case HANDLE_SETDEFIMAGE:
    			imageView.setImageResource(R.drawable.ico_head);
    			break;
    		default:
    		}
    	}
    };
    
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object biz) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int id) {
		// A null or empty reply shows the default ico_head image.
		if (result == null || result.length() == 0){
			imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.ico_head));
			return;
		}
		try {
			JSONObject json = JSONObject.parseObject(result);
			// If code is anything other than "100", the view is left as it is. Only request id 108
			// is handled, using the logo of the first info element. Parse errors are caught and
			// leave the view unchanged.
			if(!json.get("code").toString().equalsIgnoreCase("100")){
				return;
			} else {
                if (id == 108) {
                    String url = ((JSONObject) json.getJSONArray("info").get(0)).getString("logo");
                    if (url != null && url.length() != 0) {
                        updateImageViewWithUrl(url);
                    } else {
                        imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.ico_head));
                    }
                }

			}
		} catch (Exception e){

		}
	}
	
	public static void setHeaderImage(ImageView imageView, int type,
			String id, String url) {
		// Checks the local store first, so the network is used only when no stored logo is found.
		Bitmap b = ImageHelper.getLocalLogo(type, id);
		if (b != null) {
			imageView.setImageBitmap(b);
		} else {
			HeaderImageHelper helper = new HeaderImageHelper(imageView,
					id, type);
			// A non-empty url is loaded directly. Otherwise the server is asked for the logo URL
			// first.
			if (url != null && url.length() > 0) {
				helper.updateImageViewWithUrl(url);
			} else {
				helper.updateImageView();
			}
		}
	}

}
