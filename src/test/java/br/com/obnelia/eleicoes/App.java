package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import br.com.obnelia.eleicoes.controller.push.PushCentral;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.SplashScreenActivity;
import standin.ContentServer;

/**
 * Test helper: runs the app as its own code joins it, against the content stand-in. Robolectric
 * only records started activities; {@link #follow} creates the one the app asked for.
 */
public final class App {

    private App() {}

    public static ContentServer server() {
        ContentServer server = ContentServer.start();
        server.reset();
        // The push and image singletons are process-wide and keep the first context they get, weakly:
        // hand them this test's application, as a process has only one.
        ReflectionHelpers.setField(PushCentral.getInstance(), "mContext", null);
        PushCentral.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Cleared so that no image loader from an earlier test, tied to that test's application,
        // carries over.
        ReflectionHelpers.setStaticField(ImageLoader.class, "sInstance", null);
        return server;
    }

    /** Runs the main looper until the condition holds, letting background threads work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s wall-clock limit. The main looper is idled on every round because Robolectric
        // runs posted main-thread work only when it is idled.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms pause between checks gives background threads time to deliver their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and creates it from that intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        // A one-element array, because a lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            // getNextStartedActivity removes each intent it returns, so started intents of other
            // classes are dropped here. Once a match is kept, later intents do not replace it.
            Intent intent = nextStarted();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Starts the app from its launcher screen and returns the home screen it opens. */
    public static HomePhoneActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
    }

    public static HomePhoneActivity start(Intent splashIntent) {
        // The splash screen starts the home screen on its own; follow waits for that intent rather
        // than building the home screen directly.
        Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup();
        HomePhoneActivity home = follow(HomePhoneActivity.class);
        assertNotNull(home);
        return home;
    }

    /** Every text shown under the view, for checks and for the start command's print-out. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not read either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that the output has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
