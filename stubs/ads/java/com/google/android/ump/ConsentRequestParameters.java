// Stand-in for Google's User Messaging Platform (UMP) SDK, which the package registry doesn't serve: only the members
// the app calls.
package com.google.android.ump;

/**
 * Carries no settings, unlike the real builder's under-age and debug options.
 */
public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
