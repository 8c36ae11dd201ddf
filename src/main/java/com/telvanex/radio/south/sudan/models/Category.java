package com.telvanex.radio.south.sudan.models;

import java.io.Serializable;

/**
 * Serializable type with no fields; instances carry no data.
 */
public class Category implements Serializable {

}
