package app.listeners;

import com.google.gson.JsonObject;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;

import logging.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Takes the API's reply to a play registration (type 0: from a category's radios); it is only logged. */
public final class ApiResponseCallback implements Callback<JsonObject> {
    public final int type;
    public final ActivityCategoryDetails activity;

    public ApiResponseCallback(int type, ActivityCategoryDetails activity) {
        this.type = type;
        this.activity = activity;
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
