// Stand-in for the comScore analytics SDK, old API (not served as a jar): the three setters the
// app calls, as no-ops; nothing is measured or sent.
package com.comscore.analytics;

import android.content.Context;

public final class comScore {

    private comScore() {
    }

    public static void setCustomerC2(String customerC2) {
    }

    public static void setPublisherSecret(String publisherSecret) {
    }

    public static void setAppContext(Context context) {
    }
}
