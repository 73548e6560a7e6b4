/*
 * Static wrappers that forward to Activity, MediaStore, Context, View and Window calls, three of
 * them behind a platform-level check. Callers get no signal when a call is skipped, so below the
 * checked level the effect simply does not happen.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

public class MethodsCompat {


    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);


    }

    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
    }

    public static File getExternalCacheDir(Context context) {

        return context.getExternalCacheDir();

    }

    public static void recreate(Activity activity) {
        // Below level 11 this is a silent no-op, so the activity is not recreated and keeps its
        // current state.
        if (Build.VERSION.SDK_INT >= 11) {
            activity.recreate();
        }
    }

    public static void setLayerType(View v, int layerType, Paint paint) {
        if (Build.VERSION.SDK_INT >= 11) {
            v.setLayerType(layerType, paint);
        }
    }

    public static void setUiOptions(Window win, int uiOptions) {
        if (Build.VERSION.SDK_INT >= 14) {
            win.setUiOptions(uiOptions);
        }
    }


}
