// Stand-in for Google Play Services GCM (not served as a jar): a local push-service stand-in, no
// network. register() returns "token-" + Integer.toHexString((packageName + ":" + the sender ids
// joined with ",").hashCode()) and remembers it; it throws IOException("INVALID_SENDER") when no
// non-blank sender id is given. unregister() forgets the token. getMessageType() returns the
// intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE when it is absent (a normal message).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging sInstance;

    private final String mPackageName;
    private String mToken;

    private GoogleCloudMessaging(String packageName) {
        mPackageName = packageName;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging(context.getPackageName());
        }
        return sInstance;
    }

    public String getMessageType(Intent intent) {
        if (intent == null) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    public synchronized String register(String... senderIds) throws IOException {
        StringBuilder ids = new StringBuilder();
        if (senderIds != null) {
            for (String id : senderIds) {
                if (id != null && id.trim().length() > 0) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(id);
                }
            }
        }
        if (ids.length() == 0) {
            throw new IOException("INVALID_SENDER");
        }
        mToken = "token-" + Integer.toHexString((mPackageName + ":" + ids).hashCode());
        return mToken;
    }

    public synchronized void unregister() throws IOException {
        mToken = null;
    }
}
