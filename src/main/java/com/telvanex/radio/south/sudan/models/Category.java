package com.telvanex.radio.south.sudan.models;

import java.io.Serializable;

/**
 * A category, read from the JSON of the Radio that stands for it (its id).
 */
public class Category implements Serializable {
    public String id;

}
