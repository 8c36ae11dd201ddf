/*
 * Both values are mutable statics read once, when the class loads; RadioListFragment passes each
 * through Decode.decode before building URLs.
 */
package app.config;

/**
 * Settings of the radio API: its base URL (ending with "/") and key. They point at this machine's
 * API stand-in unless the system properties radio.api.url and radio.api.key say otherwise.
 */
public final class AppConstants {
    public static String baseUrl = System.getProperty("radio.api.url", "http://localhost:8080/");
    public static String apiKey = System.getProperty("radio.api.key", "local-dev-key");
}
