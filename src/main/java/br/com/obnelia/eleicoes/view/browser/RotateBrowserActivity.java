/*
 * Opens an image in the browser screen with the footer hidden and a track attached, and with no
 * title, action bar or ad. It overrides setupScreenOrientation with an empty body, so this screen
 * skips that base-class step.
 */
package br.com.obnelia.eleicoes.view.browser;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;

public class RotateBrowserActivity extends BrowserActivity {

    public static void openBrowserImage(Context context, String url, UolOmnitureTrack uolOmnitureTrack) {

        if (context != null) {
            final Intent intent = new Intent(context, RotateBrowserActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_HIDE_FOOTER, true);
            intent.putExtra(EXTRA_LOAD_IMAGE, true);
            intent.putExtra(EXTRA_TRACK, uolOmnitureTrack);
            sendIntent(context, intent);
        }

    }

    @Override
    protected void setupScreenOrientation(Configuration config) {
    }
}
