/*
 * Empty class that declares no fields or methods and holds no state.
 */
package com.telvanex.radio.south.sudan.models;

public class Settings {

}
