/*
 * Relays ad-view callbacks to the owning UOLAds: a click opens the URL in BrowserActivity, and an
 * error swaps in the default banner.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.support.annotation.Nullable;

import br.com.obnelia.eleicoes.view.browser.BrowserActivity;

class AdsListener implements IUOLAdsListener {

    final UOLAds uolAds;

    AdsListener(UOLAds ads) {
        this.uolAds = ads;
    }

    @Override
    public void onClick(@Nullable String _url) {
        // Skipped when the layout has no context.
        if (this.uolAds.getContext() != null) {
            BrowserActivity.openBrowser(this.uolAds.getContext(), _url);
        }
    }

    @Override
    public void onError(@Nullable String _message) {
        this.uolAds.showDefaultBanner();
    }
}
