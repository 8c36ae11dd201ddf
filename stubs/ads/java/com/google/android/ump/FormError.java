// Stand-in for Google's User Messaging Platform (UMP) SDK, which the package registry doesn't serve: only the members
// the app calls.
package com.google.android.ump;

/**
 * Holds an error code and message, returned unchanged.
 */
public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
