/*
 * Wraps every response body so that reading it reports progress. intercept swaps in
 * ProgressResponseBody, whose source() builds a counting source once. Each read passes the running
 * total, the body's declared length and an end flag to the shared listener. The listener runs on
 * whatever thread reads the body.
 */
package com.evlalin.golf.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp拦截器：读取响应体时把已读字节数、总字节数和是否读完报给ProgressListener
 */
public class ProgressInterceptor implements Interceptor {

    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so that repeated source() calls share one buffer and one running total; a
            // second wrapper would start counting again from zero.
            if (source == null) {
                source = Okio.buffer(countingSource(body.source()));
            }
            return source;
        }

        private Source countingSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read of -1 marks end of stream and adds nothing. Example: reads of 8192,
                    // 8192 and 1616 bytes and then -1 on an 18000-byte body report 8192, 16384 and
                    // 18000 with false, then 18000 with true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength() is -1 when the length is unknown. The buffered source reads
                    // ahead, so totals count bytes pulled from the network, not bytes the caller
                    // has used.
                    listener.progress(totalBytesRead, body.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
