/*
 * Wraps another RequestBody so that writing it reports upload progress. writeTo routes the
 * delegate's bytes through a counting sink, and each chunk that reaches the real sink calls
 * RetrofitCallback.onProgress. Length and media type come straight from the delegate.
 */
package com.fenbefen.xingxing.biz;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

// Wraps a request body and reports the upload progress to the callback
public final class ProgressRequestBody<T> extends RequestBody {
    private RequestBody delegate;
    private BufferedSink bufferedSink;
    private RetrofitCallback<T> callback;

    public ProgressRequestBody(RequestBody adapter, RetrofitCallback<T> callback) {
        delegate = adapter;
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered tail through the counting sink; without it the final bytes,
        // and their progress report, could stay in the buffer.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        // A fresh counter is made on each writeTo, so a repeated write restarts its count from
        // zero.
        return new ForwardingSink(sink) {
            long totalLength = 0;
            long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Total is read lazily. For example, 20480 bytes sent as 8192, 8192 and 4096
                // reports 8192, 16384 and then 20480 of 20480.
                if (totalLength == 0) {
                    totalLength = contentLength();
                }
                bytesWritten += byteCount;
                callback.onProgress(totalLength, bytesWritten);
            }
        };
    }
}
