package com.telvanex.radio.south.sudan.activities;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.telvanex.radio.south.sudan.models.Category;

import base.BaseScreen;

/** One category's radios: opened from the categories grid with the category as JSON under key.EXTRA_OBJC. */
public class ActivityCategoryDetails extends BaseScreen {
    public static View topAdView;
    public static View bottomAdView;
    public Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = new Gson().fromJson(getIntent().getStringExtra("key.EXTRA_OBJC"), Category.class);
    }
}
