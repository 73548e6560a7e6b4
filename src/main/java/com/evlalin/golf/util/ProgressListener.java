package com.evlalin.golf.util;

/**
 * Progress callback. ProgressDataFetcher forwards each call to a Handler message.
 */
public interface ProgressListener {

    //bytesRead-当前读取了多少
    //contentLength- 总共有多少
    //done- 是否读取完成

    void progress(long bytesRead, long contentLength, boolean done);


}
