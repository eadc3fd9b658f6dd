/*
 * Exercises push through the app's screens. The menu opens the notification settings, whose
 * checkbox registers and unregisters a token with the content server, and a received push becomes
 * a notification whose tap goes through the splash screen to the pushed page. Registration state
 * lives in shared preferences, read through two helpers, and it is compared with the server's set
 * of registered tokens. Work that finishes later is awaited with App.waitFor, and the main looper
 * is idled where the app posts delayed steps.
 */
package br.com.obnelia.eleicoes.controller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import br.com.obnelia.eleicoes.App;
import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.business.manager.SharedPreferencesManager;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.NotificationConfigActivity;
import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;
import br.com.obnelia.eleicoes.view.browser.BrowserActivity;
import standin.ContentServer;

/** Push settings from the menu, a push message as a notification, its tap. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** From the app's start, the menu's notification row opens the settings. */
    private CheckBox settingsBox() {
        HomePhoneActivity home = App.start();
        ListView menu = (ListView) home.findViewById(R.id.menu_fragment_list);
        menu.performItemClick(null, MenuType.NOTIFICATION.ordinal(), 0);
        return (CheckBox) App.follow(NotificationConfigActivity.class).findViewById(R.id.check_notification);
    }

    /**
     * Reads the enabled flag that the checkbox and the registration write.
     */
    private boolean enabled() {
        return SharedPreferencesManager.readPreferenceBoolean(app, "KEY_PREFERENCE_PUSH_ENABLED");
    }

    /**
     * Reads the stored registration token, which is empty after unregistering.
     */
    private String storedId() {
        return SharedPreferencesManager.readPreferenceString(app, "KEY_PREFERENCE_PUSH_REGISTRATION_ID");
    }

    @Test
    public void aNewInstallRegistersAtStartAndTheBoxUnregistersAndRegistersAgain() {
        ContentServer server = App.server();
        CheckBox box = settingsBox();
        // The server issues tokens that begin with "token-", so that prefix shows a registration
        // was stored.
        App.waitFor("registration at start", () -> storedId().startsWith("token-"));
        // The server holds exactly the stored token and no other.
        assertEquals(Set.of(storedId()), server.registeredTokens());
        assertEquals("ele_eleicoes", server.requests("/push_register").get(0).params.get("tags"));
        assertTrue(box.isChecked());

        // Unticking unregisters: the server drops the token, the flag turns false and the stored
        // id becomes empty, all without a toast.
        box.performClick();
        App.waitFor("unregistration", () -> server.registeredTokens().isEmpty() && !enabled());
        assertFalse(box.isChecked());
        assertEquals("", storedId());
        assertNull(ShadowToast.getLatestToast());

        // Ticking again registers, and the server again holds only the newly stored token.
        box.performClick();
        App.waitFor("registration", () -> enabled() && !server.registeredTokens().isEmpty());
        assertTrue(box.isChecked());
        assertEquals(Set.of(storedId()), server.registeredTokens());
    }

    @Test
    public void failedRegistrationShowsTheErrorAndUnticksTheBox() {
        ContentServer server = App.server();
        // A register URL without the token parameter: the push service answers with an error.
        server.config().getAsJsonObject("services").addProperty("push_register",
                "http://eleicoes.example/push_register?app=[add_id]&platform=[platform]&tags=[TAGS]");
        // With the flag false, the box starts unticked and nothing is registered at start.
        SharedPreferencesManager.writePreferenceBoolean(app, "KEY_PREFERENCE_PUSH_ENABLED", false);
        CheckBox box = settingsBox();
        assertFalse(box.isChecked());
        assertTrue(server.registeredTokens().isEmpty());

        // Ticking tries the URL without a token, so the error toast shows and both the box and the
        // flag go back to off.
        box.performClick();
        App.waitFor("error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.enable_push_error), ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());
        assertFalse(enabled());
        assertTrue(server.registeredTokens().isEmpty());
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheNews() {
        ContentServer server = App.server();
        // The broadcast reaches the app's push receiver, and idling the main looper lets it run
        // and start the service.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("id", "5001").putExtra("msg", "Urgente: último debate"));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the recorded intent is handed to a built
        // GCMIntentService by hand.
        Intent message = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, message).create().get().onHandleIntent(message);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the hashCode of the push id, "5001".hashCode(), which
        // is the id it was posted under.
        Notification notification = shadowOf(notifications).getNotification("5001".hashCode());
        assertNotNull(notification.getChannelId());
        // The channel the notification names must also exist in the NotificationManager.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertTrue(notification.contentIntent.isImmutable());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap starts the splash screen rather than the article, which is reached through the
        // follow below.
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());

        App.start(tap);
        App.follow(ArticleDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the pager shows its page after 500 ms
        // The request for /article/n1 shows that the pushed news page was opened.
        App.waitFor("the pushed news page", () -> !server.requests("/article/n1").isEmpty());
    }

    @Test
    public void externalPushOpensTheBrowser() {
        App.server();
        // This starts the splash screen the way a push tap does, with the push action and the id
        // 5002, and the app then opens the in-app browser on that push's URL.
        App.start(new Intent(app, SplashScreenActivity.class).setAction("br.com.obnelia.eleicoes.ACTION_PUSH_NOTIFICATION")
                .putExtra("br.com.obnelia.eleicoes.INTENT_EXTRA_PUSH_ID", "5002"));
        BrowserActivity browser = App.follow(BrowserActivity.class);
        assertEquals("http://www.portal.example/eleicoes/2014/apuracao/", browser.getIntent().getStringExtra(BrowserActivity.EXTRA_URL));
    }
}
