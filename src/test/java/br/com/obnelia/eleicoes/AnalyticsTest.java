/*
 * Robolectric tests of the Omniture tracks. Two tests start the app against a ContentServer and
 * poll the hits recorded on /omniture_service with App.waitFor. One checks the device parameters
 * of the home track; the other opens the settings screen, clicks both checkboxes, waits for the
 * three settings tracks and checks that Up finishes the screen. The third test builds a
 * UolOmnitureTrack directly and checks how its values are normalised in the URL.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import br.com.obnelia.eleicoes.view.config.ConfigActivity;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureTrack;
import standin.ContentServer;

/** Omniture tracks reaching the analytics service and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void homeTrackReachesTheServiceWithTheDeviceParameters() throws Exception {
        ContentServer server = App.server();
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID is set before the app starts, so the home hit can be picked out by
        // its vid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        App.start();
        // A supplier rather than a value, so each poll by waitFor queries the hits recorded so
        // far. Matching on vid as well as track means a home hit without the device id is never
        // accepted.
        Supplier<Optional<Map<String, String>>> home = () -> server.requests("/omniture_service").stream().map(r -> r.params)
                .filter(m -> "home".equals(m.get("track")) && "9774d56d682e549c".equals(m.get("vid"))).findFirst();
        App.waitFor("home track with the device id (vid)", () -> home.get().isPresent());
        Map<String, String> p = home.get().get();

        assertEquals("mobile phone", p.get("dtype"));
        assertEquals(Build.MANUFACTURER.toLowerCase(Locale.ROOT), p.get("fabricante"));
        assertEquals(Build.MODEL.toLowerCase(Locale.ROOT), p.get("modelo"));
        assertEquals("android " + Build.VERSION.RELEASE, p.get("os"));
        assertEquals("android", p.get("plataforma"));
        // Width by height, both positive integers without leading zeros, such as 480x800.
        assertTrue(p.get("resolucao"), p.get("resolucao").matches("[1-9]\\d*x[1-9]\\d*"));
        // The expected version is read from the installed package, so the test does not depend on
        // a fixed version string.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, p.get("versao"));
    }

    @Test
    public void settingsScreenShowsTwoCheckboxesAndSendsItsTracks() {
        ContentServer server = App.server();
        App.start();
        ConfigActivity settings = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        CheckBox gps = (CheckBox) settings.findViewById(R.id.checkbox_gps_button);
        CheckBox nick = (CheckBox) settings.findViewById(R.id.checkbox_nick_button);
        assertTrue(gps.isShown() && nick.isShown());

        gps.performClick();
        nick.performClick();
        // containsAll ignores the order and any extra hits. The home track comes from opening the
        // screen, and the two option tracks come from the clicks.
        App.waitFor("settings tracks", () -> tracks(server).containsAll(List.of("configuracoes-home",
                "configuracoes-opcoes localizacao", "configuracoes-opcoes memorizar apelido")));

        // The Up item goes through the base activity's Home handling, which with up navigation
        // enabled calls onBackPressed.
        shadowOf(settings).clickMenuItem(android.R.id.home); // the Up arrow goes back
        assertTrue(settings.isFinishing());
    }

    @Test
    public void trackValuesAreLowerCasedWithoutSchemeAccentsOrOtherSigns() {
        UolOmnitureTrack track = new UolOmnitureTrack("Notícias");
        track.setParameter("url", "HTTPS://Eleições.example/Ação");
        Uri url = Uri.parse(track.getURL(ContentServer.BASE + "/omniture_service"));
        assertEquals("noticias", url.getQueryParameter("track"));
        assertEquals("eleicoes.exampleacao", url.getQueryParameter("url"));
    }

    /** "track" or "track opt" of each recorded analytics hit. */
    private static List<String> tracks(ContentServer server) {
        // Each hit becomes its track value, followed by a space and the opt value when the hit has
        // one, so option clicks can be told apart from the screen track.
        return server.requests("/omniture_service").stream()
                .map(r -> r.params.get("track") + (r.params.containsKey("opt") ? " " + r.params.get("opt") : ""))
                .collect(Collectors.toList());
    }
}
