package compat;

/** Called before a notification channel is made; there is nothing to prepare. */
public class NotificationApi {
    public static void prepare() {
    }
}
