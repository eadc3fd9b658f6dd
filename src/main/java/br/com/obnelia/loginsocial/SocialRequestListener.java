/*
 * Callbacks for a social request: load, success with a context, error and cancel, plus a cancel
 * flag to set and query.
 */
package br.com.obnelia.loginsocial;

import android.content.Context;

/**
 * Listener of the social requests.
 */
public interface SocialRequestListener {

    public boolean isCanceled();

    public void setCancel(boolean isCanceled);

    public void onLoad();

    public void onSuccess(Context context);

    public void onError();

    public void onCancel();
}
