package com.telvanex.radio.south.sudan.models;

import java.io.Serializable;

/**
 * Station model. Every constructor except the int one sets the strings it is not given to empty
 * rather than null.
 */
public class Radio implements Serializable {

    public String name;
    public String streamUrl;
    public String imageUrl;
    public String frequency;
    public String city;
    public String language;

    public Radio() {
        name = "";
        streamUrl = "";
        imageUrl = "";
        frequency = "";
        city = "";
        language = "";
    }

    public Radio(String name) {
        streamUrl = "";
        imageUrl = "";
        frequency = "";
        city = "";
        language = "";

        this.name = name;
    }

    /**
     * language is always empty with this constructor.
     */
    public Radio(String name, String streamUrl, String imageUrl, String frequency, String city) {
        language = "";
        this.name = name;
        this.streamUrl = streamUrl;
        this.imageUrl = imageUrl;
        this.frequency = frequency;
        this.city = city;
    }

    // Leaves every field unset.
    public Radio(int i) {
    }

}
