/*
 * Glide ModelLoader that accepts every String model and builds a ProgressDataFetcher for it, keyed
 * by the string itself, so all such loads report progress to the same Handler.
 */
package com.evlalin.golf.util;

import android.os.Handler;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ProgressModelLoader implements ModelLoader<String, InputStream> {

    private Handler mHandler;

    public ProgressModelLoader(Handler handler){
        mHandler=handler;
    }



    @Override
    public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
        ObjectKey objectKey = new ObjectKey(model);
        return new LoadData<>(objectKey, new ProgressDataFetcher(model,mHandler));
    }

    @Override
    public boolean handles(String model) {
        return true;
    }
}
