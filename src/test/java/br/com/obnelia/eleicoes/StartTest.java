/*
 * Checks the app start from splash to home, a rotated home, a forced update, a start with no
 * network, and the rules under them: version comparison, RemoteControl's result codes and
 * RemoteConfigBean's parsing. Screen tests change the served config or the shadow network before
 * building the splash. Rule tests parse JSON directly, and versions() wraps a versions object in a
 * config with no error.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.android.controller.ActivityController;

import br.com.obnelia.eleicoes.controller.config.RemoteControl;
import br.com.obnelia.eleicoes.model.bean.ParseException;
import br.com.obnelia.eleicoes.model.bean.config.RemoteConfigBean;
import br.com.obnelia.eleicoes.model.bean.config.VersionConfigBean;
import br.com.obnelia.eleicoes.utils.config.UtilsConfig;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;
import br.com.obnelia.eleicoes.view.config.WarnDialogFragment;
import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashRunsTheQueueAndHomeShowsThePanels() {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();
        View root = home.getWindow().getDecorView();
        // The blogs panel's title is waited for before all the texts are read at once.
        App.waitFor("home panels", () -> App.texts(root).contains("Blog da Marina Castello"));
        String texts = App.texts(root);
        assertTrue(texts.contains("Helena Duarte e Ricardo Albuquerque trocam acusações"));
        assertTrue(texts.contains("Governo de SP: Conceição Moraes lidera com 41%"));
        // The config is fetched only once on the way to home.
        assertEquals(1, server.requests("/config").size());
        // The blogs panel leaves the home screen its own title.
        assertEquals(home.getString(R.string.app_name), String.valueOf(home.getActionBar().getTitle()));
        // The README's start command runs this test: it shows the screen the start reaches.
        System.out.println(home.getClass().getSimpleName() + ":\n" + texts);
    }

    /** Rotation rebuilds the home: the polls carousel shows its polls again. */
    @Test
    public void aRotatedHomeShowsThePollsAgain() {
        App.server();
        // A second home is built from the intent of the one App.start reached, so the test holds a
        // controller it can recreate.
        ActivityController<HomePhoneActivity> home = Robolectric.buildActivity(HomePhoneActivity.class, App.start().getIntent()).setup();
        String poll = "Governo de SP: Conceição Moraes lidera com 41%";
        App.waitFor("polls", () -> App.texts(home.get().getWindow().getDecorView()).contains(poll));
        // recreate rebuilds the home as a rotation does; the polls must come back.
        home.recreate();
        App.waitFor("polls after rotation", () -> App.texts(home.get().getWindow().getDecorView()).contains(poll));
    }

    @Test
    public void aRequiredVersionAboveTheAppsStopsTheStartAtTheForcedUpdate() {
        ContentServer server = App.server();
        // Version 99.0 is above the app's own, which makes the update forced.
        server.config().getAsJsonObject("versions").getAsJsonObject("required_version").addProperty("version", "99.0");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        App.waitFor("update dialog", () -> splash.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(WarnDialogFragment.DIALOG_ID_CONFIG_UPDATE_FORCED, dialog.getArguments().getInt("dialog_id"));
        // The condition holds at once; the call only lets time pass before the started screens are
        // checked.
        App.waitFor("a pause", () -> true);
        Intent started;
        // Every screen started so far is drained; none may be home, and intents with no component
        // are passed over.
        while ((started = App.nextStarted()) != null) {
            assertFalse(started.getComponent() != null
                    && started.getComponent().getClassName().equals(HomePhoneActivity.class.getName()));
        }
    }

    @Test
    public void withoutNetworkTheOfflineScreenShows() {
        App.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is no network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        App.waitFor("offline screen", () -> {
            Intent intent = App.nextStarted();
            return intent != null && "br.com.obnelia.eleicoes.android.intent.OFFLINE".equals(intent.getAction());
        });
        // Started for the splash's result in the splash's task: a new task would cancel the result at once.
        IntentForResult offline = shadowOf(splash).getNextStartedActivityForResult();
        // Intents started for results with other request codes are skipped until the one with code
        // 0, the offline screen.
        while (offline.requestCode != 0) {
            offline = shadowOf(splash).getNextStartedActivityForResult();
        }
        assertEquals(0, offline.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void versionChecksFollowTheirOrderAndTheOptionalUpdateRepeats() throws Exception {
        // Parts compare as numbers: 10 > 9, so 1.10 is above 1.9.
        assertTrue(UtilsConfig.compareVersionString("1.10", "1.9") > 0);
        // A missing part ranks lower: 1.2 is below 1.2.1.
        assertTrue(UtilsConfig.compareVersionString("1.2", "1.2.1") < 0);
        assertEquals(0, UtilsConfig.compareVersionString("1.2", "1.2"));

        Context context = RuntimeEnvironment.getApplication();
        RemoteControl control = new RemoteControl();
        JSONObject versions = new JSONObject("{\"remote_block\":{\"enabled\":true,\"title\":\"t\",\"description\":\"d\"},"
                + "\"required_version\":{\"version\":\"99\",\"title\":\"t\",\"description\":\"d\",\"url\":\"http://u\"}}");
        // A remote block with a required version gives 3; without the block the required version
        // alone gives 2.
        assertEquals(3, control.handleRemoteConfig(context, versions(versions)));
        versions.remove("remote_block");
        assertEquals(2, control.handleRemoteConfig(context, versions(versions)));

        JSONObject optional = new JSONObject("{\"last_update\":{\"version\":\"99\",\"title\":\"t\",\"description\":\"d\","
                + "\"url\":\"http://u\",\"repeat\":3600}}");
        // An optional update with repeat 3600 gives 1 the first time and -1 when checked again at
        // once.
        assertEquals(1, control.handleRemoteConfig(context, versions(optional)));
        assertEquals(-1, control.handleRemoteConfig(context, versions(optional)));
    }

    @Test
    public void theConfigParserIsStrictAboutTypes() throws Exception {
        // app-reset-time as the string "60" is not taken and 1200 results; small_files 3 is kept,
        // and large_files 2.5, not a whole number, gives 10.
        RemoteConfigBean bean = RemoteConfigBean.parse(new JSONObject(
                "{\"error\":false,\"app-reset-time\":\"60\",\"timeout\":{\"small_files\":3,\"large_files\":2.5}}"));
        assertEquals(1200, bean.getAppResetTime());
        assertEquals(3, bean.getTimeoutConfig().getSmallFiles());
        assertEquals(10, bean.getTimeoutConfig().getLargeFiles());
        // error true is kept and reported by hasError.
        assertTrue(RemoteConfigBean.parse(new JSONObject("{\"error\":true,\"app-reset-time\":60}")).hasError());
        try {
            // An empty banner under ads makes parse throw ParseException, refusing the whole
            // config.
            RemoteConfigBean.parse(new JSONObject("{\"error\":false,\"ads\":{\"banner\":{}}}"));
            throw new AssertionError("invalid ads accepted");
        } catch (ParseException expected) {
            // the whole config is refused
        }
    }

    private static VersionConfigBean versions(JSONObject json) throws Exception {
        return RemoteConfigBean.parse(new JSONObject().put("error", false).put("versions", json)).getVersionConfig();
    }
}
