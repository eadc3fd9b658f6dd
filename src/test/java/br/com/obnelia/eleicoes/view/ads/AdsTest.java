/*
 * Tests the ad views against the content server's ads config. It covers banners on the home screen
 * and the news list, an ad click opening the in-app browser, the fallback banner, the interstitial
 * schedule, config parsing and the splash image sequence. InterstitialDFP is one process-wide
 * instance whose config and count persist between tests, so freshInterstitial resets it before use
 * and again afterwards. The interstitial tests compare the ad units listed by
 * PublisherInterstitialAd.shownAdUnits before and after each page, and openHighlight walks the
 * real path from home to an article, using find to locate views.
 */
package br.com.obnelia.eleicoes.view.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import br.com.obnelia.eleicoes.App;
import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsConfigBean.AdsConfigType;
import br.com.obnelia.eleicoes.model.bean.ads.AdsImageViewSequenceConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsInterstitialDFPConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewBaseConfigBean;
import br.com.obnelia.eleicoes.model.bean.ads.AdsViewType;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.activity.NewsListActivity;
import br.com.obnelia.eleicoes.view.browser.BrowserActivity;
import br.com.obnelia.eleicoes.view.config.ConfigActivity;
import standin.ContentServer;

/** Banner, ad click into the in-app browser, interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void homeAndListBannersLoadAndAnAdClickOpensTheBrowserWhoseFooterGoesBackAndForward() {
        App.server();
        HomePhoneActivity home = App.start();
        UOLAds banner = (UOLAds) home.findViewById(R.id.home_advertising_banner);
        // The banner counts as loaded once its texts contain the "Publicidade" label.
        App.waitFor("banner", () -> App.texts(banner).contains("Publicidade"));
        ((ListView) home.findViewById(R.id.menu_fragment_list)).performItemClick(null, MenuType.NEWS.getValue(), 0);
        UOLAds listBanner = (UOLAds) App.follow(NewsListActivity.class).findViewById(R.id.news_list_advertising_banner);
        App.waitFor("news list banner", () -> App.texts(listBanner).contains("Publicidade"));

        String page = ContentServer.BASE + "/article/n1", link = ContentServer.BASE + "/article/n2";
        // An ad click with a URL opens the in-app browser on that page.
        new AdsListener(banner).onClick(page);
        BrowserActivity browser = App.follow(BrowserActivity.class);
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The footer with the back and forward icons is shown for this page.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.footer_bar).getVisibility());

        shadowOf(web).pushEntryToHistory(page); // the page, then a link followed in it
        shadowOf(web).pushEntryToHistory(link);
        // The previous icon moves one history entry back and the next icon one forward, which
        // getUrl reflects.
        browser.findViewById(R.id.previous_icon).performClick();
        assertEquals(page, web.getUrl());
        browser.findViewById(R.id.next_icon).performClick();
        assertEquals(link, web.getUrl());

        // The page's file chooser, cancelled: the page's upload gets its answer, no file
        Uri[] picked = {Uri.EMPTY};
        shadowOf(web).getWebChromeClient().openFileChooser(uri -> picked[0] = uri, "image/*", "");
        // The chooser was started as an activity, and its result comes back cancelled with no
        // data.
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void failedBannerShowsTheDefaultBanner() {
        ContentServer server = App.server();
        // The banner's ad unit is replaced before the start so that its load fails.
        server.config().getAsJsonObject("ads").getAsJsonObject("banner").addProperty("ad-unit", "/6499/nofill/banner");
        UOLAds banner = (UOLAds) App.start().findViewById(R.id.home_advertising_banner);
        App.waitFor("default banner", () -> {
            // The fallback is the last child, recognised by the drawable resource its background
            // was created from.
            View last = banner.getChildAt(banner.getChildCount() - 1);
            return last != null && last.getBackground() != null
                    && shadowOf(last.getBackground()).getCreatedFromResId() == R.drawable.logo_uol_eleicoes_retangulo;
        });
    }

    @Test
    public void interstitialShowsAfterStartArticlePagesWithTheHomeAdUnit() throws Exception {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();
        // The shared interstitial is reset to the loaded config so that counts left by other tests
        // do not shift the schedule.
        freshInterstitial(UOLSingleton.getInstance().getRemoteConfig().getAdsConfig().getAdConfig(AdsConfigType.Interstitial));
        JsonObject config = server.config().getAsJsonObject("ads").getAsJsonObject("interstitial");
        List<String> before = PublisherInterstitialAd.shownAdUnits();

        // The loop opens start - 1 pages, and none of them may show an interstitial.
        for (int page = 1; page < config.get("start").getAsInt(); page++) {
            openHighlight(home);
        }
        assertEquals(before, PublisherInterstitialAd.shownAdUnits());
        // The page numbered start shows exactly one interstitial, using the home ad unit.
        openHighlight(home);
        List<String> shown = PublisherInterstitialAd.shownAdUnits();
        assertEquals(before.size() + 1, shown.size());
        assertEquals(config.get("home-ad-unit").getAsString(), shown.get(shown.size() - 1));
    }

    @Test
    public void interstitialComesAtStartThenEveryStepAndSkipsThePageAfterItOpens() throws Exception {
        // ConfigActivity serves only as the context that increment needs.
        ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        try {
            // With start 3 and step 2, the first ad comes at counted page 3 with the home unit and
            // later ones every second counted page with the step unit.
            freshInterstitial(AdsInterstitialDFPConfigBean.parseTyped(new JSONObject(
                    "{\"ad-unit\":\"/t/step\",\"home-ad-unit\":\"/t/home\",\"start\":3,\"step\":2}")));
            StringBuilder seen = new StringBuilder();
            for (int page = 1; page <= 7; page++) {
                // Comparing the size of the list before and after each page shows whether that
                // page triggered an ad.
                int count = PublisherInterstitialAd.shownAdUnits().size();
                InterstitialDFP.increment(screen);
                // Idling runs anything posted by increment before the shown list is read.
                shadowOf(Looper.getMainLooper()).idle();
                List<String> shown = PublisherInterstitialAd.shownAdUnits();
                seen.append(shown.size() > count ? shown.get(count) : "-").append(' ');
            }
            // page 4 and 7 come back from an opened ad and are not counted
            assertEquals("- - /t/home - - /t/step - ", seen.toString());
        } finally {
            // The config loaded at start is put back even when the assertion fails, so later tests
            // keep the app's schedule.
            freshInterstitial(UOLSingleton.getInstance().getRemoteConfig().getAdsConfig().getAdConfig(AdsConfigType.Interstitial));
        }
    }

    /** An ads config's slots name their view type; the DFP types parse like the others. */
    @Test
    public void adsConfigTakesTheDfpTypesItsSlotsName() throws Exception {
        AdsConfigBean config = AdsConfigBean.parseAdsConfig(new JSONObject(
                "{\"ads\":{\"banner\":{\"type\":\"banner_DFP\",\"ad-unit\":\"/t/banner\"}}}"));
        // The slot's type banner_DFP parses to AdsViewType.BannerDFP.
        assertEquals(AdsViewType.BannerDFP, config.getAdConfig(AdsConfigType.Banner).getType());
        // The base parse reads interstitial_DFP as InterstitialDFP.
        assertEquals(AdsViewType.InterstitialDFP, AdsViewBaseConfigBean.parse(new JSONObject("{\"type\":\"interstitial_DFP\","
                + "\"ad-unit\":\"/t/i\",\"home-ad-unit\":\"/t/h\",\"start\":1,\"step\":1}")).getType());
    }

    /** A splash ad sequence ends when its last image, the 1x1 "no ad" one, comes after the time of the ads shown. */
    @Test
    public void splashSequenceEndingInTheNoAdImageEndsTheAds() throws Exception {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start(); // the device info and config the downloads use
        // The no-ad image is delayed by 1000 ms so it arrives only after the second ad has started
        // showing.
        server.stall("/images/no-ad.png", 1000);
        UOLAdsImageViewSequence sequence = new UOLAdsImageViewSequence(home);
        new FrameLayout(home).addView(sequence);
        // Each image shows for the config's time of 1, which each 1100 ms idle below just passes;
        // the third URL is the no-ad image.
        sequence.update(AdsImageViewSequenceConfigBean.parseTyped(new JSONObject("{\"time\":1,\"background\":[0,0,0],\"urls\":["
                + "{\"portrait\":\"" + ContentServer.BASE + "/images/ad-1.png\"},{\"portrait\":\"" + ContentServer.BASE + "/images/ad-2.png\"},"
                + "{\"portrait\":\"" + ContentServer.BASE + "/images/no-ad.png\"}]}")));
        // the first ad shows, and the second one arrives while it does and waits
        App.waitFor("second ad", () -> ReflectionHelpers.getField(sequence, "mCurrentDrawable") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the second ad shows, the no-ad image loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the second ad's time ends first
        // The END_ADS broadcast is the sign that the sequence has ended.
        App.waitFor("end of ads", () -> shadowOf(home.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "br.com.obnelia.android.intent.END_ADS".equals(i.getAction())));
    }

    /** InterstitialDFP is process-wide: start from what a fresh process has after InitAds. */
    private static void freshInterstitial(AdsViewBaseConfigBean config) {
        // The config, the count and the count-next-call flag are reset together; any one of them
        // left from an earlier test would move where the next ad falls.
        InterstitialDFP.getInstance().init(config);
        InterstitialDFP.getInstance().resetCount();
        InterstitialDFP.getInstance().setCountNextCall(true);
    }

    /** Taps the home's highlighted news and waits until its article page has loaded. */
    private static void openHighlight(HomePhoneActivity home) throws InterruptedException {
        // The highlight is found by its news-item tag and may appear only after the home content
        // has loaded.
        App.waitFor("highlight", () -> find(home.getWindow().getDecorView(), null) != null);
        Thread.sleep(600); // SingleClickListener drops taps closer than 500 ms
        // find runs again because the wait does not keep the view it found.
        find(home.getWindow().getDecorView(), null).performClick();
        ArticleDetailsActivity article = App.follow(ArticleDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the pager selects its page after 500 ms
        App.waitFor("article page", () -> {
            // The article page counts as loaded once the first WebView in its tree has had a URL
            // loaded.
            WebView web = (WebView) find(article.getWindow().getDecorView(), WebView.class);
            return web != null && shadowOf(web).getLastLoadedUrl() != null;
        });
    }

    /** The first view of the type, or (type null) the first one tagged with a news item. */
    private static View find(View view, Class<?> type) {
        // With a type given, any instance of it matches; with null, the view's tag must be a
        // ListViewItem of type NEWS.
        if (type != null ? type.isInstance(view)
                : view.getTag() instanceof ListViewItem && ((ListViewItem) view.getTag()).getType() == ItemType.NEWS) {
            return view;
        }
        // The search is depth-first in child order, so a match inside an earlier child wins over
        // later siblings, and views that are not groups skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing in the tree matches, which the waits above read as not ready
        // yet.
        return null;
    }
}
