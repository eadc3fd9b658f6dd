/*
 * Drives the article screens under Robolectric: each test resets the content server through
 * App.server, starts the app at the splash screen, then reaches an article from the side menu, a
 * news row or the home highlight. Helpers walk the decor view tree to find the CustomWebView that
 * loaded a URL prefix, or the highlight view tagged with the first news title. finishPage acts out
 * the WebView's part after a load so the share menu turns visible. The share intents are then read
 * back, in order, from Robolectric's record of started activities.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.NewsListActivity;
import br.com.obnelia.eleicoes.view.activity.PollsActivity;
import br.com.obnelia.eleicoes.view.activity.TwitterShareActivity;
import br.com.obnelia.eleicoes.view.components.webview.CustomWebView;
import standin.ContentServer;

/** The article screen (news, highlight, polls) and its share menu. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Prefix of every article URL on the content server; tests append an entry id and the platform
     * query, such as n2?platform=android for the second news row.
     */
    static final String ARTICLE = ContentServer.BASE + "/article/";
    /**
     * Title of the first news entry. find uses it to spot the home highlight by its ListViewItem
     * tag, and finishPage is handed it as the page title.
     */
    static final String N1_TITLE = "Helena Duarte e Ricardo Albuquerque trocam acusações no último debate antes do 1º turno";

    /**
     * Row position 1 of the six news rows opens the article pager at the second entry, n2; moving
     * the pager to index 2 must load n3 in another CustomWebView.
     */
    @Test
    public void newsRowOpensItsEntryAndSwipeLoadsTheNext() {
        App.server();
        menu(App.start(), MenuType.NEWS);
        NewsListActivity news = App.follow(NewsListActivity.class);
        ListView rows = news.findViewById(R.id.listView);
        // Six is the number of news entries the content server returns, the same count
        // ContentListTest checks.
        App.waitFor("news rows", () -> rows.getCount() == 6);
        rows.performItemClick(null, 1, 1);
        ArticleDetailsActivity article = App.follow(ArticleDetailsActivity.class);
        // The page for n2 is kept so the check below can compare it with the one that loads n3.
        CustomWebView page = loaded(article, ARTICLE + "n2?platform=android");
        ((ViewPager) article.findViewById(R.id.news_pager)).setCurrentItem(2);
        // Compared by reference: n3 must be in a different CustomWebView instance, so each pager
        // item needs its own WebView.
        assertFalse(page == loaded(article, ARTICLE + "n3?platform=android"));
    }

    /**
     * Once its title is known, the polls page must show the share action and all four network
     * items. Each item's intent carries the title and the polls URL without the platform query.
     */
    @Test
    public void pollsPageSharesItsTitleByEachItem() {
        App.server();
        menu(App.start(), MenuType.POLLS);
        PollsActivity polls = App.follow(PollsActivity.class);
        loaded(polls, ContentServer.BASE + "/polls?platform=android");
        // The stand-in's polls page titles itself so; the menu's entry says only "Pesquisas".
        String title = "Pesquisas eleitorais", url = ContentServer.BASE + "/polls";
        Menu menu = finishPage(polls, title);
        for (int id : new int[] {R.id.action_share, R.id.email_share_menu_item, R.id.whatsapp_share_menu_item,
                R.id.facebook_share_menu_item, R.id.twitter_share_menu_item}) {
            assertTrue(menu.findItem(id).isVisible());
        }

        // Each click records one started intent, read back with nextStarted. The email subject
        // prefixes the title with "Eleições: ", and the body puts the URL on a second line.
        shadowOf(polls).clickMenuItem(R.id.email_share_menu_item);
        Intent mail = App.nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Eleições: " + title, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(title + "\n" + url, mail.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(polls).clickMenuItem(R.id.whatsapp_share_menu_item);
        Intent whatsApp = App.nextStarted();
        // The WhatsApp intent is addressed to that app's package and joins the title and the URL
        // with a space.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(title + " " + url, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(polls).clickMenuItem(R.id.facebook_share_menu_item);
        // For Facebook only the title is checked as the shared text.
        assertEquals(title, App.nextStarted().getStringExtra(Intent.EXTRA_TEXT));

        // Twitter goes to the app's own TwitterShareActivity, with the joined message and the bare
        // url as separate extras.
        shadowOf(polls).clickMenuItem(R.id.twitter_share_menu_item);
        Intent twitter = App.nextStarted();
        assertEquals(TwitterShareActivity.class.getName(), twitter.getComponent().getClassName());
        assertEquals(title + " " + url, twitter.getStringExtra("message"));
        assertEquals(url, twitter.getStringExtra("url"));
    }

    /**
     * With WhatsApp sharing turned off in the server config, the home highlight opens n1, and its
     * share menu hides the WhatsApp item while email stays.
     */
    @Test
    public void homeHighlightOpensItsArticleWhereADisabledNetworkIsHidden() {
        // The config is changed before App.start, so the app's first config load already sees the
        // flag.
        App.server().config().getAsJsonObject("app-eleicoes").addProperty("social-actions-whatsapp-enabled", false);
        HomePhoneActivity home = App.start();
        View[] highlight = new View[1];
        // The highlight appears only after the home feed loads, so the tree search is retried
        // inside waitFor, and the hit is kept in the one-slot array for the lambda.
        App.waitFor("highlight", () -> (highlight[0] = find(home.getWindow().getDecorView())) != null);
        click(highlight[0]);
        ArticleDetailsActivity article = App.follow(ArticleDetailsActivity.class);
        CustomWebView page = loaded(article, ARTICLE + "n1?platform=android");
        Menu menu = finishPage(article, N1_TITLE);
        assertFalse(menu.findItem(R.id.whatsapp_share_menu_item).isVisible());
        assertTrue(menu.findItem(R.id.email_share_menu_item).isVisible());

        // A link to the same page loads it here with the app parameter, and only so
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ARTICLE + "n1#comentarios"));
        // The query goes before the fragment: n1#comentarios loads as
        // n1?app=uol-eleicoes#comentarios.
        assertEquals(ARTICLE + "n1?app=uol-eleicoes#comentarios", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The WebView ends the page and the page's script answers javascript:alert(getTitleNews()) with its
     * title; Robolectric runs no script, so the title is handed to the alert as the page would.
     */
    static Menu finishPage(Activity article, String title) {
        // Any CustomWebView that loaded a content-server URL is taken. Its last URL is the page's
        // own, saved before onPageFinished replaces it with the script call.
        CustomWebView web = loaded(article, ContentServer.BASE);
        String url = shadowOf(web).getLastLoadedUrl();
        // onPageFinished must ask the page for its title; the next assertion checks that the
        // client loaded exactly that javascript: URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("javascript:alert(getTitleNews())", shadowOf(web).getLastLoadedUrl());
        // The JsResult's callback does nothing, so how the alert is confirmed or cancelled has no
        // effect here.
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, title, new JsResult(r -> { }));
        // The share menu turns visible only after the title arrives, so it is awaited rather than
        // checked at once.
        App.waitFor("share menu", () -> shadowOf(article).getOptionsMenu().findItem(R.id.action_share).isVisible());
        return shadowOf(article).getOptionsMenu();
    }

    /** Waits for a CustomWebView of the screen to load a URL starting with the prefix. */
    static CustomWebView loaded(Activity activity, String prefix) {
        // One-slot array through which the lambda hands out the view it found.
        CustomWebView[] web = new CustomWebView[1];
        App.waitFor("page " + prefix, () -> {
            // Each retry moves the main looper's clock on by 100 ms, so posts delayed by 500 ms
            // come due within a few tries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pager loads after 500 ms
            return (web[0] = findWeb(activity.getWindow().getDecorView(), prefix)) != null;
        });
        return web[0];
    }

    /**
     * Depth-first search in child order. A CustomWebView ends its branch: it is returned if its
     * last loaded URL starts with the prefix, else null, and its own children are not searched.
     */
    static CustomWebView findWeb(View view, String prefix) {
        if (view instanceof CustomWebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            return url != null && url.startsWith(prefix) ? (CustomWebView) view : null;
        }
        // Because of the instanceof test in the loop condition, a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CustomWebView found = findWeb(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, matching a view whose tag is a ListViewItem titled N1_TITLE; this
     * finds the home highlight without a view id.
     */
    static View find(View view) {
        if (view.getTag() instanceof ListViewItem && N1_TITLE.equals(((ListViewItem) view.getTag()).getTitle())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps an item of the side menu. */
    static void menu(Activity activity, MenuType item) {
        ((ListView) activity.findViewById(R.id.menu_fragment_list)).performItemClick(null, item.getValue(), item.getValue());
    }

    /** The app's SingleClickListener drops a click within 500 ms of the last one, in any test. */
    static void click(View view) {
        pause();
        assertTrue(view.performClick());
    }

    /**
     * Sleeps 600 ms of real time, 100 ms past the 500 ms window, and turns an interrupt into a
     * test failure.
     */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
