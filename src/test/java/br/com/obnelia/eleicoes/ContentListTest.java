/*
 * Checks the dated lists the side menu opens (news, photo galleries and videos) by rendering their
 * rows to text and matching date headers, hours, titles and video durations. It then checks the
 * intent a row click starts. open starts the app and follows the list activity, and rows waits
 * until the ListView has laid-out children. A failing news feed must leave the empty text with no
 * rows, and ListViewManager.parseListView is fed hand-built JSON to check which items it keeps.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.model.business.manager.ListViewManager;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.ContentListActivity;
import br.com.obnelia.eleicoes.view.activity.NewsListActivity;
import br.com.obnelia.eleicoes.view.activity.PhotoDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.PhotosListActivity;
import br.com.obnelia.eleicoes.view.activity.VideosListActivity;
import standin.ContentServer;

/** News, photo galleries, videos: the dated lists opened from the side menu and their rows. */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {

    /** Date headers as the list shows them; the stand-in dates its items today and yesterday. */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM"));
    private static final String YESTERDAY = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM"));
    /**
     * Regex for a row's time line, two digits, "h", two digits (as in 09h05), followed by the
     * newline that App.texts appends.
     */
    private static final String HOUR = "\\d\\dh\\d\\d\n";

    /** Starts the app and taps the menu row, returning the list screen it opens. */
    private static <T extends ContentListActivity> T open(MenuType row, Class<T> type) {
        // The menu value is used as both the position and the id of the click.
        ListView menu = App.start().findViewById(R.id.menu_fragment_list);
        menu.performItemClick(null, row.getValue(), row.getValue());
        return App.follow(type);
    }

    private static ListView rows(ContentListActivity screen) {
        ListView rows = screen.findViewById(R.id.listView);
        // getChildCount counts laid-out row views, so this waits until rows are drawn, not only
        // until the adapter has data.
        App.waitFor("rows of " + screen.getClass().getSimpleName(), () -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void newsListShowsTheNewsUnderDateHeadersAndARowOpensTheArticlesAtIt() {
        App.server();
        ListView rows = rows(open(MenuType.NEWS, NewsListActivity.class));
        assertEquals(6, rows.getAdapter().getCount());
        String shown = App.texts(rows);
        // (?s) lets .* span lines, so only the order of the pinned headers and titles is fixed.
        assertTrue(shown, shown.matches("(?s)" + TODAY + "\n" + HOUR + "Helena Duarte e Ricardo .*\n" + HOUR + "TSE .*\n"
                + HOUR + "Fábio Araújo .*\n" + YESTERDAY + "\n" + HOUR + "Horário eleitoral .*"));
        // Today's date appears once, however many news fall on it: its first and last index must
        // agree.
        assertEquals(shown.indexOf(TODAY), shown.lastIndexOf(TODAY));

        // Position 2 is the third news. The intent carries all six entries plus that position.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent article = App.nextStarted();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(ItemType.NEWS, article.getSerializableExtra("itemType"));
        assertEquals(2, article.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<Entry> entries = (List<Entry>) article.getSerializableExtra("entryList");
        assertEquals(6, entries.size());
        assertTrue(entries.get(2).getTitle().startsWith("Fábio Araújo "));
        // The entry's mobile URL points at n3 on the content server, with a query after it.
        assertTrue(entries.get(2).getMobileUrl(), entries.get(2).getMobileUrl().startsWith(ContentServer.BASE + "/article/n3?"));
    }

    @Test
    public void photosListShowsTheGalleriesAndARowOpensItsAlbum() {
        App.server();
        ListView rows = rows(open(MenuType.PHOTOS, PhotosListActivity.class));
        String shown = App.texts(rows);
        // Without (?s), .* cannot cross lines, so the text must be exactly these lines: one
        // gallery today and two under yesterday's single header.
        assertTrue(shown, shown.matches(TODAY + "\n" + HOUR + "Fotos: a reta final da campanha pelo país\n" + YESTERDAY + "\n"
                + HOUR + "Bastidores do debate na TV: veja as imagens\n" + HOUR + "Relembre a apuração de 2010 em imagens\n"));

        // Position 1 opens the second gallery, a2, passing its ListViewItem.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent album = App.nextStarted();
        assertEquals(PhotoDetailsActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(ContentServer.BASE + "/album/a2", ((ListViewItem) album.getSerializableExtra("listViewItem")).getMobileURL());
    }

    @Test
    public void videosListShowsDurationsAndARowPlaysTheVideoOrToastsWhenNoPlayerCan() {
        App.server();
        ListView rows = rows(open(MenuType.VIDEOS, VideosListActivity.class));
        String shown = App.texts(rows);
        // Each video row adds its duration as mm:ss after its title.
        assertTrue(shown, shown.matches(TODAY + "\n" + HOUR + "Veja os melhores momentos .*\n03:42\n" + HOUR + "Saiba como votar.*\n01:58\n"
                + YESTERDAY + "\n" + HOUR + "Entrevista: .*\n12:06\n"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent play = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(ContentServer.BASE + "/video/v1.mp4", play.getDataString());

        // With checkActivities(true), Robolectric rejects a start that no known activity can
        // handle, so the same tap now fails and the app shows its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("Erro ao abrir o vídeo.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFeedShowsTheListsEmptyText() {
        // Points the news service at a path that serves no feed, before start, so the list's load
        // fails.
        App.server().config().getAsJsonObject("services").addProperty("news", ContentServer.BASE + "/no-such-feed");
        NewsListActivity screen = open(MenuType.NEWS, NewsListActivity.class);
        View empty = screen.findViewById(R.id.emptyText);
        App.waitFor("empty text", () -> empty.getVisibility() == View.VISIBLE);
        // After the failure the spinner must be gone and the adapter empty, not only the empty
        // text shown.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar_content_list).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** A feed item is listed only with a title, a parseable date and a mobile URL; a video also needs a duration. */
    @Test
    public void feedItemsMissingARequiredFieldAreLeftOut() throws Exception {
        // A valid field set. Each variant below breaks one field: an empty title, a date in
        // another format, or webURL in place of mobileURL.
        String ok = "\"title\":\"T\",\"published\":\"2014-10-04T10:00:00.000-0300\",\"mobileURL\":\"http://m/x\"";
        ListViewManager manager = new ListViewManager();
        manager.parseListView(new JSONObject("{\"feed\":["
                + "{\"type\":\"news\"," + ok + "},"
                + "{\"type\":\"news\"," + ok.replace("\"T\"", "\"\"") + "},"
                + "{\"type\":\"news\"," + ok.replace("2014-10-04T", "04/10/2014 ") + "},"
                + "{\"type\":\"news\"," + ok.replace("mobileURL", "webURL") + "},"
                + "{\"type\":\"video\"," + ok + "},"
                + "{\"type\":\"video\",\"duration\":\"01:00\"," + ok + "},"
                + "{\"type\":\"gallery\"," + ok + "}]}"));
        // Of four news only the first is kept, of two videos only the one with a duration, and the
        // single gallery goes to the photo list.
        assertEquals(1, manager.getListNews().size());
        assertEquals("01:00", manager.getListVideo().get(0).getDuration());
        assertEquals(1, manager.getListVideo().size());
        assertEquals(1, manager.getListPhoto().size());
    }
}
