/*
 * Methods UOLAds calls on each ad view: clearView to empty, update to load.
 */
package br.com.obnelia.eleicoes.view.ads;

import android.support.annotation.Nullable;

import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;

public interface IUOLAdsView {

    void clearView();

    void update(@Nullable AdsViewBaseConfigBean _adsViewBaseConfigBean);
}
