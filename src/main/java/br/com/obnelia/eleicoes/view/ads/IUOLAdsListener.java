/*
 * Callbacks an ad view fires on click or load error.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.support.annotation.Nullable;

public interface IUOLAdsListener {

    void onClick(@Nullable String _url);

    void onError(@Nullable String _message);
}
