package br.com.obnelia.eleicoes.utils.config;

import android.location.Location;

import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean.AdsType;
import br.com.obnelia.eleicoes.model.bean.config.RemoteConfigBean;

/**
 * Classe de configurações.
 */
public final class UOLSingleton {

    /**
     * Instância.
     */
    private static UOLSingleton sInstance = null;
    /**
     * cookie usado atualmente.
     */
    private Object mCookie = null;
    // Contains the remote configuration data
    private RemoteConfigBean mConfigBean = null;
    // Contain SDK configuration data
    private AdsConfigBean mAdsConfigBean = null;
    // last position used to execute the invitesInNetwork search
    private Location mLastInvitesLocation = null;
    // Whether the connection has been lost.
    private boolean mConnectionLost = false;
    /**
     * Whether the interstitial should be shown before any other view.
     */
    private boolean mInterstitialStart;

    /**
     * Método construtor da classe de configurações.
     */
    private UOLSingleton() {
        // Defaults are built so getRemoteConfig and getAdsConfig return non-null objects before
        // any remote config arrives.
        mConfigBean = new RemoteConfigBean();
        mAdsConfigBean = new AdsConfigBean(AdsType.UOL_ADS);
    }

    /**
     * Retorna a instância.
     *
     * @return Instância
     */
    public static UOLSingleton getInstance() {
        // Lazy creation is not synchronized, so concurrent first calls from different threads can
        // create separate instances.
        if (UOLSingleton.sInstance == null) {
            UOLSingleton.sInstance = new UOLSingleton();
        }

        return UOLSingleton.sInstance;
    }

    /**
     * Limpa o cookie.
     */
    public final void clearCookie() {
        mCookie = null;
    }

    /**
     * @return AdsConfigBean
     */
    public final AdsConfigBean getAdsConfig() {
        return mAdsConfigBean;
    }

    /**
     * @return the mConnectionLost
     */
    public final boolean getConnectionLost() {
        return mConnectionLost;

    }

    /**
     * Retorna o objeto que contem o cookie usado atualmente.
     *
     * @return cookie usado atualmente
     */
    public final Object getCookie() {
        return mCookie;
    }

    /**
     * Return if the activity restored should display an interstitial as its first view.
     *
     * @return {@code true} if should display an interstitial, {@code false} otherwise
     */
    public final boolean getInterstitialStart() {
        return this.mInterstitialStart;
    }

    /**
     * Return the last location that has been used to track the invites in the network.
     *
     * @return Last Location used to search for invites.<br>
     *         Can be {@code null}.
     */
    public final Location getLastInvitesLocation() {
        return mLastInvitesLocation;
    }

    /**
     * Retorna a configuração remota.
     *
     * @return configuração remota.
     */
    public final RemoteConfigBean getRemoteConfig() {
        return mConfigBean;
    }

    /**
     * Seta as configurações remotas coletadas no servidor.
     *
     * @param configBean Objeto que contém as configurações remotas.
     */
    public final void initRemoteConfig(final RemoteConfigBean configBean) {
        // The bean is replaced, not merged, and null is accepted; callers chaining
        // getRemoteConfig() would then fail.
        mConfigBean = configBean;
    }

    /**
     * Null is accepted and replaces the default ads config.
     */
    public final void setAdsConfig(AdsConfigBean adsConfigBean) {
        this.mAdsConfigBean = adsConfigBean;
    }

    /**
     * @param mConnectionLost the mConnectionLost to set
     */
    public final void setConnectionLost(boolean mConnectionLost) {
        this.mConnectionLost = mConnectionLost;
    }

    /**
     * Configura o cookie a ser usado nas requisições subsequentes ao webservice.
     *
     * @param cookie Objeto recebido na requisição e que deverá ser utilizado nas subsequentes
     */
    public final void setCookie(final Object cookie) {
        // The object is stored as given, and every later webservice request uses it until
        // clearCookie or the next set.
        mCookie = cookie;
    }

    /**
     * Configure if the activity restored should display an interstitial as its first view.
     *
     * @param interstitialStart If the activity should display an interstitial at start
     */
    public final void setInterstitialStart(boolean interstitialStart) {
        this.mInterstitialStart = interstitialStart;
    }

    /**
     * Set the last location used to search invites.
     *
     * @param lastInvitesLocation Location last used to search for invites
     */
    public final void setLastInvitesLocation(Location lastInvitesLocation) {
        this.mLastInvitesLocation = lastInvitesLocation;
    }
}
