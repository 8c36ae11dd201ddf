package com.telvanex.radio.south.sudan.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category, read from the JSON of the Radio that stands for it (its first field is the id).
 */
public class Category implements Serializable {
    @SerializedName("name")
    public String id;

}
