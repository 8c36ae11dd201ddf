package com.telvanex.radio.south.sudan.utilities.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The radio API calls made through Retrofit. */
public interface ApiService {
    /** Registers one play of the radio with this id. */
    @GET("index.php/endpoint/radio/play")
    Call<JsonObject> registerPlay(@Query("id") String id, @Query("X-API-KEY") String apiKey);
}
