// Stand-in for Google Play Services common (not served as a jar): only the SUCCESS code.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
