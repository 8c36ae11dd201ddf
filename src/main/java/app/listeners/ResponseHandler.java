/*
 * Gets the Retrofit result of a play registration and only logs it: any HTTP reply, error codes
 * included, goes to the debug log with status and body (null for non-success codes), and a network
 * or parsing failure logs the throwable.
 */
package app.listeners;

import com.google.gson.JsonObject;

import logging.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the API's reply to a play registration, made from the radio list (type 2, owner a
 * RadioListFragment) or from a category's radios (type 0, owner an ActivityCategoryDetails); it is only logged.
 */
public final class ResponseHandler implements Callback<JsonObject> {
    public final int type;
    public final Object owner;

    public ResponseHandler(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        AppLogger.tag("ApiClient").debug("Play %s: %s", response.code(), response.body());
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        AppLogger.error(t);
    }
}
