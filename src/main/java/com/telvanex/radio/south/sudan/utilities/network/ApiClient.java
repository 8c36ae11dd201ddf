/*
 * Builds a new Retrofit instance on every call, on the configured base URL with Gson parsing
 * responses, and returns an ApiService proxy.
 */
package com.telvanex.radio.south.sudan.utilities.network;

import com.telvanex.radio.south.sudan.utilities.encode.Decode;

import app.config.AppConstants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the radio API service on the configured base URL. */
public final class ApiClient {
    public static ApiService getService() {
        // Retrofit requires the base URL to end with a slash, otherwise building throws.
        return new Retrofit.Builder()
                .baseUrl(Decode.decode(AppConstants.baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
