/*
 * Opens the home screen's side menu and checks its rows, the screen each row starts, and logout.
 * Rows are read by having the list's adapter build each row's view and joining that view's texts,
 * so every row counts, seen or not. Clicks go through performItemClick with a built row. The
 * served config can hide a row, and a user in the social database adds login rows. That database
 * outlives a test, so it is emptied first.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import br.com.obnelia.eleicoes.view.activity.BlogListActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.NewsListActivity;
import br.com.obnelia.eleicoes.view.activity.NotificationConfigActivity;
import br.com.obnelia.eleicoes.view.activity.PhotosListActivity;
import br.com.obnelia.eleicoes.view.activity.PollsActivity;
import br.com.obnelia.eleicoes.view.activity.VideosListActivity;
import br.com.obnelia.loginsocial.DatabaseManager;
import br.com.obnelia.loginsocial.bean.SocialUserBean;
import standin.ContentServer;

/** The side menu of the home screen: its sections, each row's screen, and the social logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noSocialUser() {
        // The social database outlives a test in this JVM.
        DatabaseManager.getInstance(app).deleteAllUsers();
    }

    /**
     * Builds a new view for the position from the adapter instead of taking a child of the list,
     * so rows out of view are read as well.
     */
    private static String row(ListView menu, int position) {
        return App.texts(menu.getAdapter().getView(position, null, menu));
    }

    /**
     * Each row's text ends with a newline, as the expected strings show, so the result has one row
     * per line.
     */
    private static String rows(ListView menu) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < menu.getCount(); i++) {
            out.append(row(menu, i));
        }
        return out.toString();
    }

    private static void click(ListView menu, int position) {
        // Passes the position as the row id too.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    @Test
    public void theHomeMenuOpensWithTheVisibleSections() {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();

        // Clicking the action bar's home item is what opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View menu = home.findViewById(R.id.left_menu_external_frame);
        // Robolectric draws no frames: step the drawer's slide as each frame's draw would.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(menu); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(menu));
        // Opening the menu must also send a request carrying track=menu.
        App.waitFor("menu track", () -> server.requests("/omniture_service").stream()
                .anyMatch(r -> "menu".equals(r.params.get("track"))));

        assertEquals("Início\nPesquisas\nCandidatos\nÚltimos itens\nNotícias\nFotos\nVídeos\nBlogs\n"
                + "Configurações\nNotificações\n", rows(home.findViewById(R.id.menu_fragment_list)));
    }

    @Test
    public void withASectionHiddenEveryOtherRowOpensItsOwnScreen() {
        JsonArray hidden = new JsonArray();
        hidden.add("Candidatos");
        // hide-menu-item takes row labels; hiding Candidatos drops that row from the list.
        App.server().config().add("hide-menu-item", hidden);
        ListView menu = App.start().findViewById(R.id.menu_fragment_list);
        // LinkedHashMap keeps insertion order, so the joined keys are the expected rows in menu
        // order; a null value marks a row that starts no screen.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Início\n", HomePhoneActivity.class);
        screens.put("Pesquisas\n", PollsActivity.class);
        screens.put("Últimos itens\n", null);
        screens.put("Notícias\n", NewsListActivity.class);
        screens.put("Fotos\n", PhotosListActivity.class);
        screens.put("Vídeos\n", VideosListActivity.class);
        screens.put("Blogs\n", BlogListActivity.class);
        screens.put("Configurações\n", null);
        screens.put("Notificações\n", NotificationConfigActivity.class);
        assertEquals(String.join("", screens.keySet()), rows(menu));

        for (int i = 0; i < menu.getCount(); i++) {
            click(menu, i);
            Intent started = App.nextStarted();
            // Looked up by the clicked row's text, not its index, so a reordered menu still checks
            // each row against its own screen.
            Class<?> screen = screens.get(row(menu, i));
            if (screen == null) {
                // The row's text is the assertion message, naming the row that failed.
                assertNull(row(menu, i), started);
            } else {
                assertEquals(row(menu, i), screen.getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void aLoggedInUserLogsOutFromTheMenu() {
        ContentServer server = App.server();
        // Every field is set: a user with a field missing is not stored, as SocialRulesTest shows.
        SocialUserBean user = new SocialUserBean();
        user.setUniqueId("1");
        user.setUserId("1");
        user.setSocialId("1");
        user.setUserName("Carla Mendes");
        user.setAvatarUrl(ContentServer.BASE + "/images/avatar-carla.png");
        user.setSocialNetwork("FACEBOOK");
        user.setSource("FACEBOOK");
        DatabaseManager.getInstance(app).insertUser(user);
        ListView menu = App.start().findViewById(R.id.menu_fragment_list);
        String rows = rows(menu);
        // The login rows follow Notificações and end with the logout row.
        assertTrue(rows, rows.endsWith("Notificações\nEntrar\nCarla Mendes\nSair\n"));

        // The last row is the logout row.
        click(menu, menu.getCount() - 1);
        App.waitFor("logout toast", () -> ShadowToast.showedToast("Você saiu."));
        // Exactly one logout request, so a second call would fail here.
        assertEquals(1, server.requests("/ws/v1/user/logout").size());
        assertTrue(DatabaseManager.getInstance(app).selectAllUsers().isEmpty());
    }
}
