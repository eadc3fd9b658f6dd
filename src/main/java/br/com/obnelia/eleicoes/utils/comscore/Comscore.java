package br.com.obnelia.eleicoes.utils.comscore;

import android.content.Context;
import android.util.Base64;

import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import com.comscore.analytics.comScore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Comscore management.
 */
public final class Comscore {

    /**
     * Simple name of this class used for tag log.
     */
    private static final String TAG = Comscore.class.getSimpleName();

    /**
     * Has the {@link comScore} been initialized.
     */
    private static AtomicBoolean sINITALIZED = new AtomicBoolean(false);

    /**
     * Private constructor, not possible to instantiate.
     */
    private Comscore() {
    }

    /**
     * Returns a string with the value of the key.
     *
     * @param token Encrypted key used on comscore
     * @return String with the key
     */
    public static String decrypt(String token) {
        String result = null;

        // Null or empty input gives null, not an empty string.
        if ((token != null) && (token.length() > 0)) {

            // The token is Base64 decoded with the platform default charset, then the characters
            // are reversed; for example "cba" decoded becomes "abc".
            String prefetch = new String(Base64.decode(token, Base64.DEFAULT));
            result = new StringBuilder(prefetch).reverse().toString();
        }

        return result;
    }

    /**
     * Init Comscore.
     *
     * @param context Application context.
     */
    public static void init(Context context) {
        // Initialization is skipped when remote config disables it, and runs at most once per
        // process; a later enable triggers it on the next call.
        if (UOLSingleton.getInstance().getRemoteConfig().getAppEleicoesConfig()
                .getComscoreEnabled() && !sINITALIZED.get()) {
            comScore.setCustomerC2(UOLSingleton.getInstance().getRemoteConfig()
                    .getAppEleicoesConfig().getComscoreCustomerC2());
            comScore.setPublisherSecret(UOLSingleton.getInstance().getRemoteConfig()
                    .getAppEleicoesConfig().getComscorePublisherSecret());

            // The application context is passed so the library does not hold an activity.
            comScore.setAppContext(context.getApplicationContext());
            sINITALIZED.set(true);
        }
    }

    /**
     * Check if comscore is enable.
     *
     * @return True if comscore is enable.
     */
    public static boolean isComscoreAvailable() {
        // Both are required: initialized earlier and still enabled in the current remote config,
        // which can be replaced at runtime.
        boolean available =
                sINITALIZED.get() & UOLSingleton.getInstance().getRemoteConfig()
                        .getAppEleicoesConfig()
                        .getComscoreEnabled();

        return available;
    }

}
