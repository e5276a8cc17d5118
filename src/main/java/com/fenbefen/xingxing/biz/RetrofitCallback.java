/*
 * Retrofit Callback base that adds an onProgress hook, which ProgressRequestBody calls; subclasses
 * must still implement onFailure.
 */
package com.fenbefen.xingxing.biz;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {

    }

    public void onProgress(long totalLength, long bytesWritten) {
    }
}
