/*
 * Drives the Twitter share screen end to end under Robolectric. The share button opens the social
 * login browser, and a callback URL passed straight to that browser's WebViewClient finishes the
 * login. The tests then check the stored user, the post request the content server received and
 * the result dialog. Two helpers build the share screen from the extras its caller sends and poll
 * for the result fragment, while App supplies the server and the started home screen and waits on
 * work that finishes later. Other tests cover the session cookies given to the login browser, an
 * error after the caller's context is gone, and the back-stack listener across pause and resume.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import br.com.obnelia.eleicoes.controller.menu.MenuBuilder;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.bean.PostMessageBean;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.SocialShareActivity;
import br.com.obnelia.eleicoes.view.activity.TwitterShareActivity;
import br.com.obnelia.loginsocial.ConfigSocialManager;
import br.com.obnelia.loginsocial.DatabaseManager;
import br.com.obnelia.loginsocial.SocialManager;
import br.com.obnelia.loginsocial.SocialManager.CookieType;
import br.com.obnelia.loginsocial.activities.BrowseActivity;
import br.com.obnelia.loginsocial.bean.SocialUserBean;
import br.com.obnelia.loginsocial.views.EvaluateResultFragment;
import standin.ContentServer;

/** Twitter share screen, social login through the stand-in, post and result dialog. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

    @Test
    public void sendLogsInStoresTheUserPostsAndTheMenuShowsLogout() throws Exception {
        // The server keeps the requests it receives by path, and the test reads the /post/ and
        // /login/ ones back later.
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();
        DatabaseManager db = DatabaseManager.getInstance(home);
        // An empty user table makes the later count of one prove that the login replaced the
        // stored users rather than adding to them.
        db.deleteAllUsers();
        db.insertUser(user("FACEBOOK")); // a stored user of another network: the login's delete flag wipes it

        // openShare builds the intent the way the caller does, so the input starts with the title,
        // the link and a trailing space.
        TwitterShareActivity share = openShare(home, "Debate na TV", "http://eleicoes.example/n1");
        EditText text = share.findViewById(R.id.view_twitter_input_message);
        assertEquals("Debate na TV http://eleicoes.example/n1 ", text.getText().toString());
        // the link counts 22, the rest its length: 140 - (14 + 22)
        assertEquals("104", ((TextView) share.findViewById(R.id.view_twitter_text_limit)).getText().toString());

        // No user is logged in, so sending opens the login browser first; the post request appears
        // only after the callback below.
        share.findViewById(R.id.view_twitter_btn_send).performClick();
        BrowseActivity browser = App.follow(BrowseActivity.class);
        WebView web = browser.findViewById(R.id.browser_custom_webview);
        // The shadow's last loaded URL is the login page the browser opened, which carries the
        // network code and the session token used next.
        String oauth = shadowOf(web).getLastLoadedUrl();
        assertTrue(oauth, oauth.contains("sn=5"));
        // The OAuth page (https) would redirect to the callback host with the session token.
        String token = Uri.parse(oauth).getQueryParameter("x-uol-social-tk");
        // A URL on the callback host with a tk parameter ends the login, which then stores the
        // user and sends the waiting post.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.obnelia.com.br/?tk=" + token, null);

        // dialog() polls because the login and the post finish after this call returns.
        assertEquals(EvaluateResultFragment.SUCCESS_DIALOG, dialog(share).getType());
        // One user remains, because the other network's user inserted above is gone after the
        // login.
        assertEquals(1, db.selectAllUsers().size());
        assertEquals("@rafael_eleitor", ConfigSocialManager.getCurrentLoggedUser(home).getUserName());
        ContentServer.Request post = server.requests("/post/").get(0);
        // The message travels as JSON in the jsonMsg parameter, and its content is the input text
        // unchanged, trailing space included.
        assertEquals("Debate na TV http://eleicoes.example/n1 ", new JSONObject(post.params.get("jsonMsg")).getString("content"));
        // Only the presence of the key parameter is checked, not its value.
        assertNotNull("AES key (Conscrypt)", post.params.get("key"));

        // Logged in now: an empty message goes straight to the post service, which refuses it.
        TwitterShareActivity again = openShare(home, "", "");
        ((EditText) again.findViewById(R.id.view_twitter_input_message)).setText("");
        // Sending while logged in skips the browser, so the empty text goes straight to the post
        // service.
        again.findViewById(R.id.view_twitter_btn_send).performClick();
        assertEquals(EvaluateResultFragment.ERROR_DIALOG, dialog(again).getType());
        // There is still a single login request, so the second send reused the stored login.
        assertEquals(1, server.requests("/login/").size());

        // The menu built after the login has the logout row with the user.
        ListView menu = again.findViewById(R.id.menu_fragment_list);
        // Each row view is built through the adapter and its texts are joined, so the check does
        // not depend on which row holds the logout entry.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            rows.append(App.texts(menu.getAdapter().getView(i, null, menu)));
        }
        assertTrue(rows.toString(), rows.toString().contains("@rafael_eleitor"));
    }

    @Test
    public void aCallbackWithAnErrorStoresNoUserAndPostsNothing() {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();
        DatabaseManager.getInstance(home).deleteAllUsers();
        TwitterShareActivity share = openShare(home, "Debate na TV", "http://eleicoes.example/n1");
        share.findViewById(R.id.view_twitter_btn_send).performClick();
        BrowseActivity browser = App.follow(BrowseActivity.class);
        WebView web = browser.findViewById(R.id.browser_custom_webview);
        // The callback carries e instead of tk, which the login browser handles as a failed
        // authentication.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.obnelia.com.br/?e=1", null);

        // The toast appears after this call returns, so the test polls for its text.
        App.waitFor("error toast", () -> "Ocorreu um erro na autenticação da rede social".equals(ShadowToast.getTextOfLatestToast()));
        // On error the browser finishes itself, and nobody is logged in, nothing is posted and the
        // menu has no logout row.
        assertTrue(browser.isFinishing());
        assertNull(ConfigSocialManager.getCurrentLoggedUser(home));
        assertTrue(server.requests("/post/").isEmpty());
        assertFalse(MenuBuilder.getMenuList(share).contains(MenuType.LOGOUT));
    }

    @Test
    public void theLoginsWithoutAListenerStillOpenTheLoginPageAndStoreTheUser() {
        App.server();
        HomePhoneActivity home = App.start();
        DatabaseManager db = DatabaseManager.getInstance(home);
        db.deleteAllUsers();

        // loginTwitter gets only a context, so no listener receives the result; the test checks
        // that the page still opens and the user is still stored.
        ConfigSocialManager.loginTwitter(home);
        WebView web = App.follow(BrowseActivity.class).findViewById(R.id.browser_custom_webview);
        String oauth = shadowOf(web).getLastLoadedUrl();
        assertTrue(oauth, oauth.contains("sn=5"));
        String token = Uri.parse(oauth).getQueryParameter("x-uol-social-tk");
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.obnelia.com.br/?tk=" + token, null);
        // The user is stored after the callback call returns, so the test waits until
        // isUserLoggedOnTwitter turns true.
        App.waitFor("stored user", () -> SocialManager.isUserLoggedOnTwitter(home));

        // A second login with another network code must open its own login page, which shows as
        // sn=1 in the loaded URL.
        SocialManager.requestSNLogin(token, 1, home, true, "login");
        web = App.follow(BrowseActivity.class).findViewById(R.id.browser_custom_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("sn=1"));
        // The user stored here is deleted so that later tests start with nobody logged in.
        db.deleteAllUsers();
    }

    @Test
    public void theLoginBrowserGetsTheStoredSessionCookiesForTheirDomain() {
        App.server();
        HomePhoneActivity home = App.start();
        // Both cookies carry the domain that cookie() sets, and the CookieManager lookup below
        // uses that same domain.
        SocialManager.saveCookie(home, cookie("UCMMT_STK", "stk1"), CookieType.UCMMT_STK);
        SocialManager.saveCookie(home, cookie("UCMMT_SAT", "sat1"), CookieType.UCMMT_SAT);
        // Opening the login browser puts the saved cookies into the WebView CookieManager, and the
        // expected value lists them in the order they were saved.
        BrowseActivity.openBrowserActivity(home, "http://www.portal.example/", false);
        App.follow(BrowseActivity.class);
        assertEquals("UCMMT_STK=stk1; UCMMT_SAT=sat1", CookieManager.getInstance().getCookie("http://social-api.example/oauth"));
        // Both cookies are cleared so they do not reach later tests that open the login browser.
        SocialManager.clearCookie(home, CookieType.UCMMT_STK);
        SocialManager.clearCookie(home, CookieType.UCMMT_SAT);
    }

    @Test
    public void anErrorAfterTheCallingScreenIsGoneStillShowsTheToast() {
        App.server();
        HomePhoneActivity home = App.start();
        // The toast shadow is reset so the toast checked at the end must come from this test.
        ShadowToast.reset();
        // the browser holds the caller's context weakly; nothing else keeps this wrapper of the home screen
        SocialManager.requestSNLogin("tk", 5, new ContextWrapper(home), true, "login");
        BrowseActivity browser = App.follow(BrowseActivity.class);
        // The garbage collector may now drop the unreferenced wrapper, and the error path must
        // still show its toast whether or not it does.
        System.gc();
        WebView web = browser.findViewById(R.id.browser_custom_webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.obnelia.com.br/?e=1", null);
        App.waitFor("error toast", () -> "Ocorreu um erro na autenticação da rede social".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theInputListensToTheBackStackOnceHoweverOftenItIsPaused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterShareActivity.class)
                .putExtra(SocialShareActivity.EXTRA_SHARE_MESSAGE, "").putExtra(SocialShareActivity.EXTRA_SHARE_URL, "");
        // setup() creates, starts and resumes the screen, so it begins resumed, and two more pause
        // and resume cycles follow.
        ActivityController<TwitterShareActivity> screen = Robolectric.buildActivity(TwitterShareActivity.class, intent).setup();
        screen.pause().resume().pause().resume();
        FragmentManager fm = screen.get().getSupportFragmentManager();
        // The support FragmentManager keeps its back-stack listeners in a private list, which is
        // read by reflection with this field name.
        Field listeners = fm.getClass().getDeclaredField("mBackStackChangeListeners");
        listeners.setAccessible(true);
        // A single listener after repeated resumes shows that resuming never adds a second copy.
        assertEquals(1, ((List<?>) listeners.get(fm)).size());
        screen.pause();
        // After one pause the list is empty, so pausing removes the listener that resuming added.
        assertTrue(((List<?>) listeners.get(fm)).isEmpty());
    }

    /**
     * The domain is set so these cookies match the URL the cookie test reads back.
     */
    private static BasicClientCookie cookie(String name, String value) {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain("social-api.example");
        return cookie;
    }

    static SocialUserBean user(String network) {
        SocialUserBean user = new SocialUserBean();
        user.setUniqueId("@1@" + network);
        user.setAvatarUrl("");
        user.setSocialId("1");
        user.setSocialNetwork(network);
        user.setSource(network);
        user.setUserName(network.toLowerCase());
        user.setUserId("1");
        return user;
    }

    /** The screen ShareableActivity's Twitter item opens, with the extras it sends. */
    static TwitterShareActivity openShare(HomePhoneActivity home, String title, String url) {
        // An empty title gives an empty message extra, as the logged-in send needs; otherwise the
        // extra is PostMessageBean's Twitter text, the title followed by the URL.
        PostMessageBean message = new PostMessageBean();
        message.setTitle(title);
        message.setUrl(url);
        Intent intent = new Intent(home, TwitterShareActivity.class)
                .putExtra(SocialShareActivity.EXTRA_SHARE_MESSAGE, title.isEmpty() ? "" : message.getTwitterMessage(home.getResources()))
                .putExtra(SocialShareActivity.EXTRA_SHARE_URL, url);
        TwitterShareActivity share = Robolectric.buildActivity(TwitterShareActivity.class, intent).setup().get();
        // The wait covers an input view that is not yet found right after setup returns.
        App.waitFor("twitter input", () -> share.findViewById(R.id.view_twitter_input_message) != null);
        return share;
    }

    static EvaluateResultFragment dialog(TwitterShareActivity share) {
        // A one-element array lets the lambda hand its result out, since the locals it captures
        // must be effectively final.
        EvaluateResultFragment[] found = new EvaluateResultFragment[1];
        App.waitFor("result dialog", () -> {
            // The result fragment is tagged with the activity's local class name; any other
            // fragment type under that tag counts as not found and the polling goes on.
            Fragment f = share.getSupportFragmentManager().findFragmentByTag(share.getLocalClassName());
            found[0] = f instanceof EvaluateResultFragment ? (EvaluateResultFragment) f : null;
            return found[0] != null;
        });
        return found[0];
    }
}
