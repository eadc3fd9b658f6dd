/*
 * Drives the home screen's life cycle through Robolectric controllers to check what follows a
 * return from the background and a change of network. Each absence is faked by moving the stored
 * background time back instead of waiting. A short absence gives a splash that broadcasts RELOAD
 * and finishes, leaving the old home. A long one opens a new home that finishes the old one.
 * Swapping the shadow ConnectivityManager's active network and broadcasting CONNECTIVITY_ACTION
 * opens and then closes the offline screen. The running-screen counter is static, so it is zeroed
 * before every test.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import br.com.obnelia.eleicoes.model.business.manager.SharedPreferencesManager;
import br.com.obnelia.eleicoes.utils.UtilsBaseActivity;
import br.com.obnelia.eleicoes.view.activity.ConnectionLostActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;

/** The app goes to the background and comes back, loses and regains the network, opens its home anew. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAndComeBackTest {

    /**
     * Action of the reload broadcast; sent() looks for it among the broadcasts the shadow
     * application recorded.
     */
    private static final String RELOAD = "br.com.obnelia.eleicoes.INTENT_RELOAD";
    /**
     * Preference key holding the time the app left, in milliseconds as leaveAndComeBack treats it.
     */
    private static final String LEFT_AT = "time_app_went_to_background_key";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getStaticField finds the counter by its name, so renaming sRunningActivitiesCount in
     * UtilsBaseActivity breaks every test here.
     */
    @Before
    public void noScreenRunning() {
        // Screens of earlier tests in this JVM are never paused and stay counted as running.
        ReflectionHelpers.<AtomicInteger>getStaticField(UtilsBaseActivity.class, "sRunningActivitiesCount").set(0);
    }

    /** App.start(), keeping the home screen's controller to drive its life cycle. */
    private static ActivityController<HomePhoneActivity> startHome() {
        App.server();
        // The splash is only set up; the home it asks for is taken from the started intents below
        // and built separately, so the test holds that home's controller.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // A one-element array lets the lambda hand out the intent it took.
        Intent[] home = new Intent[1];
        App.waitFor("home", () -> (home[0] = App.nextStarted()) != null);
        // Fails if the start reached any screen other than home.
        assertEquals(HomePhoneActivity.class.getName(), home[0].getComponent().getClassName());
        // Built from the started intent, so the home gets the extras the splash put on it.
        return Robolectric.buildActivity(HomePhoneActivity.class, home[0]).setup();
    }

    /** Home to the background and back after {@code awaySeconds}: the splash it starts. */
    private SplashScreenActivity leaveAndComeBack(ActivityController<HomePhoneActivity> home, long awaySeconds) {
        // The key is read only after stop, the step at which the app leaves the foreground.
        home.pause().stop();
        long leftAt = SharedPreferencesManager.readPreferenceLong(app, LEFT_AT);
        // For awaySeconds 60 the stored time moves back 60 000 ms, so the return looks a minute
        // later with no real wait.
        SharedPreferencesManager.writePreferenceLong(app, LEFT_AT, leftAt - awaySeconds * 1000);
        // Restarting and resuming the same controller is the return; App.follow then takes the
        // splash that return started.
        home.restart().resume();
        return App.follow(SplashScreenActivity.class);
    }

    private boolean sent(String action) {
        // Matches the action only; extras are not checked.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void aShortAbsenceRunsTheRelaunchQueueButTheReturnFromAnAdDoesNot() {
        ActivityController<HomePhoneActivity> home = startHome();
        ArrayList<View> ad = new ArrayList<>();
        // findViewsWithText appends on each try, so ad may hold several views; only the first is
        // clicked.
        App.waitFor("banner", () -> {
            home.get().findViewById(R.id.home_advertising_banner).findViewsWithText(ad, "Publicidade", View.FIND_VIEWS_WITH_TEXT);
            return !ad.isEmpty();
        });
        ad.get(0).performClick(); // the ad opens outside the app
        // Leaving and returning right after the ad click must start nothing, unlike the absence
        // below.
        home.pause().stop();
        home.restart().resume();
        assertNull(App.nextStarted());

        // 60 s is well under the 1200 s reset time, so this takes the relaunch path.
        SplashScreenActivity splash = leaveAndComeBack(home, 60);
        assertTrue(splash.getIntent().getBooleanExtra(SplashScreenActivity.BACKING_FROM_BACKGROUND_PARAM, false));

        // The splash finishing marks the end of the relaunch queue.
        App.waitFor("relaunch queue", splash::isFinishing);
        assertTrue(sent(RELOAD));
        assertNull(App.nextStarted());
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void aLongAbsenceRunsTheResetQueueAndTheNewHomeClosesTheOldScreens() {
        ActivityController<HomePhoneActivity> home = startHome();
        // 1201 s is one second past the reset time, the smallest whole-second absence that takes
        // the reset path.
        leaveAndComeBack(home, 1201); // app-reset-time: 1200 s

        HomePhoneActivity newHome = App.follow(HomePhoneActivity.class);
        assertTrue(home.get().isFinishing());
        assertFalse(newHome.isFinishing());
        // The reset path sends no reload broadcast.
        assertFalse(sent(RELOAD));
    }

    @Test
    public void offlineShowsTheOfflineScreenAndOnlineSendsOnline() {
        ActivityController<HomePhoneActivity> home = startHome();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept to be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Receivers read the new disconnected Wi-Fi state only once this broadcast goes out.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent[] offline = new Intent[1];
        App.waitFor("offline screen", () -> (offline[0] = App.nextStarted()) != null);
        // Resolved through the package manager because the started intent may name its screen by
        // action rather than by component.
        assertEquals(ConnectionLostActivity.class.getName(),
                app.getPackageManager().resolveActivity(offline[0], 0).activityInfo.name);
        ConnectionLostActivity lost = Robolectric.buildActivity(ConnectionLostActivity.class, offline[0]).setup().get();
        home.pause(); // under the translucent offline screen

        // Restoring the saved info and broadcasting again is the return online.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.waitFor("offline screen closed", lost::isFinishing);
        // Home is resumed once the offline screen has closed, as it would come back to the front.
        home.resume();
        App.waitFor("ONLINE", () -> sent("br.com.obnelia.eleicoes.android.intent.ONLINE"));
    }
}
