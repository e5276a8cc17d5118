/*
 * Configures Glide with an LRU memory cache of one eighth of the heap limit, a 40 MB disk cache in
 * a "glide" folder and ARGB_8888 decoding.
 */
package com.fenbefen.xingxing.biz;

import android.content.Context;

import java.io.File;

/**
 * Applications Glide 缓存配置
 */

public class MyGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // app 最大可用内存的 1/8
        int memoryMaxSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // 设置自定义的内存大小
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(memoryMaxSize));
        // 磁盘缓存40M
        int diskMaxSize = 40 * 1024 * 1024;
        // 设置自定义的磁盘缓存文件夹和大小
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(cacheDir.getPath(), "glide", diskMaxSize));
        // 设置图片的decodeFormat (ARGB_8888 or RGB_565)
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide) {
        // register ModelLoaders here.
    }
}
