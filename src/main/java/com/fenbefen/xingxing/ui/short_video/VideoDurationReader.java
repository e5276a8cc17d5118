/*
 * Reads a video file's duration from its metadata once, in the constructor, and keeps the
 * retriever open until release is called. An empty path or a missing file throws RuntimeException,
 * and a missing duration entry leaves the stored duration at zero.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class VideoDurationReader {
    private  MediaMetadataRetriever retriever;
    private  long duration=0;
    public VideoDurationReader(String path) {
        if(TextUtils.isEmpty(path)) { throw new RuntimeException("path must be not null !"); }
        File file=new File(path);
        if(!file.exists()) { throw new RuntimeException("path file   not exists !");}
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        String dur = extractDurationString();
        // The duration metadata is a decimal string in milliseconds; text that is not a number
        // makes Long.valueOf throw NumberFormatException.
        duration=TextUtils.isEmpty(dur)?0:Long.valueOf(dur);
    }
    public String extractDurationString() {
         return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }
    public void release(){
        if(retriever!=null){
            try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from SDK 29 on
        }

    }

}
