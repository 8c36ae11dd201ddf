/*
 * Serializable value object for one radio station: id, name, genre, image address, stream address
 * and language. The no-argument and id-only constructors fill missing strings with empty values.
 * The five-argument constructor defaults only language. The int constructor leaves the fields
 * null.
 */
package com.telvanex.radio.south.sudan.models;

import java.io.Serializable;

public class Radio implements Serializable {

    public String id;
    public String name;
    public String genre;
    public String imageUrl;
    public String streamUrl;
    public String language;

    public Radio() {
        id = "";
        name = "";
        genre = "";
        imageUrl = "";
        streamUrl = "";
        language = "";
    }

    public Radio(String id) {
        name = "";
        genre = "";
        imageUrl = "";
        streamUrl = "";
        language = "";

        this.id = id;
    }

    public Radio(String id, String name, String genre, String imageUrl, String streamUrl) {
        language = "";
        this.id = id;
        this.name = name;
        this.genre = genre;
        this.imageUrl = imageUrl;
        this.streamUrl = streamUrl;
    }

    // Leaves every field unset.
    public Radio(int i) {
    }

}
