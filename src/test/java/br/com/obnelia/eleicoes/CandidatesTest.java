/*
 * Exercises the candidate search: its filter spinners, a free-text search by name or number,
 * paging with the more button, the no-results box, a stalled request, and the tap from a result to
 * the profile browser. open reaches the screen from the side menu by matching a row's rendered
 * text. search types a query, presses find and waits for the expected rows with the footer spinner
 * hidden. The list adapter holds two rows besides the results, so a count is read as the adapter
 * count minus two, and results start at position 1.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesItemBean;
import br.com.obnelia.eleicoes.view.activity.CandidatesActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import br.com.obnelia.eleicoes.view.browser.BrowserActivity;
import standin.ContentServer;

/** The candidate search from the menu, and a result opening the profile. */
@RunWith(RobolectricTestRunner.class)
public class CandidatesTest {

    /** Starts the app, taps the menu's Candidates row and waits for the filter form. */
    private static CandidatesActivity open() {
        // Each menu row is rendered and its text matched with the Candidates string, so the row's
        // position does not matter.
        App.server();
        HomePhoneActivity home = App.start();
        ListView menu = home.findViewById(R.id.menu_fragment_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (App.texts(menu.getAdapter().getView(i, null, menu)).contains(home.getString(R.string.menu_candidate))) {
                menu.performItemClick(null, i, i);
            }
        }
        CandidatesActivity screen = App.follow(CandidatesActivity.class);
        App.waitFor("filters", () -> screen.findViewById(R.id.fragment_all_candidates_spinner_state).isShown());
        return screen;
    }

    /**
     * Spinner items are map entries; their values are the labels shown, collected in spinner
     * order.
     */
    private static List<String> options(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) out.add(((Map.Entry<?, ?>) spinner.getItemAtPosition(i)).getValue().toString());
        return out;
    }

    private static ListView search(CandidatesActivity screen, String text, int results) {
        ListView list = screen.findViewById(R.id.fragment_all_candidates_listview);
        ((EditText) screen.findViewById(R.id.fragment_all_candidates_button_find_edittext)).setText(text);
        screen.findViewById(R.id.fragment_all_candidates_button_find).performClick();
        // The count minus two gives the number of results. The progress bar must also be hidden,
        // so a page that is still loading is not taken as finished.
        App.waitFor(results + " results", () -> list.getAdapter().getCount() - 2 == results
                && screen.findViewById(R.id.footer_all_candidates_progressbar).getVisibility() != View.VISIBLE);
        return list;
    }

    /**
     * Checks the filter labels, then "silva" in São Paulo gives three SP results. With all states
     * it gives five, then six after the more button, which must then be gone. "zzz" shows the
     * no-results box, and the number 40 finds Helena.
     */
    @Test
    public void menuSearchFiltersByStateAndNamePagesAndShowsNoResults() {
        CandidatesActivity screen = open();
        Spinner state = screen.findViewById(R.id.fragment_all_candidates_spinner_state);
        assertEquals(List.of("Todos", "Presidente", "Governador", "Senador", "Deputado Federal"),
                options(screen.findViewById(R.id.fragment_all_candidates_spinner_role)));
        assertEquals(List.of("Todos", "2014", "2010"), options(screen.findViewById(R.id.fragment_all_candidates_spinner_year)));
        assertTrue(options(state).contains("São Paulo"));
        assertEquals(List.of("Todos", "PCR - Partido Cidadania e Reforma", "PLN - Partido Liberal Nacional",
                "PMT - Partido do Movimento Trabalhista", "PSU - Partido Social Unido"),
                options(screen.findViewById(R.id.fragment_all_candidates_spinner_party)));

        // Selects by label, so the test does not rely on where São Paulo sits in the state list.
        state.setSelection(options(state).indexOf("São Paulo"));
        ListView list = search(screen, "silva", 3);
        for (int i = 1; i <= 3; i++) {
            CandidatesItemBean row = (CandidatesItemBean) list.getItemAtPosition(i);
            assertEquals("SP", row.getUf());
            assertTrue(row.getName().contains("Silva"));
        }

        state.setSelection(0);
        search(screen, "silva", 5);
        View more = screen.findViewById(R.id.footer_all_candidates_morecandidates_button);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The next page adds one result, so the sixth candidate sits at position 6, after the
        // leading row.
        App.waitFor("next page", () -> list.getAdapter().getCount() - 2 == 6);
        assertEquals("Sérgio Luiz Silva", ((CandidatesItemBean) list.getItemAtPosition(6)).getName());
        assertEquals(View.GONE, more.getVisibility());

        View noResults = screen.findViewById(R.id.searchFreeResultsDefaultFooterContainer);
        // The box must be hidden before any empty search, so the later check proves the search
        // showed it.
        assertFalse(noResults.isShown());
        search(screen, "zzz", 0);
        assertTrue(App.texts(noResults).contains("Nenhum candidato encontrado"));

        // "Número": the same field takes the candidate's number
        assertTrue(((CandidatesItemBean) search(screen, "40", 1).getItemAtPosition(1)).getName().contains("Helena"));
    }

    /** A search the stand-in leaves unanswered past the config's small-file timeout ends in the no-results box. */
    @Test
    public void aSearchStalledPastTheTimeoutShowsNoResults() {
        ContentServer server = App.server();
        // The small-file timeout is lowered before App.start so the app reads the changed config.
        // The search endpoint is then held for 3000 ms.
        server.config().getAsJsonObject("timeout").addProperty("small_files", 1);
        App.start();
        // The screen is built directly instead of from the menu; App.start has already run, so the
        // config is loaded.
        CandidatesActivity screen = Robolectric.buildActivity(CandidatesActivity.class).setup().get();
        App.waitFor("filters", () -> screen.findViewById(R.id.fragment_all_candidates_spinner_state).isShown());
        server.stall("/candidates_search", 3000);
        ((EditText) screen.findViewById(R.id.fragment_all_candidates_button_find_edittext)).setText("silva");
        screen.findViewById(R.id.fragment_all_candidates_button_find).performClick();
        View noResults = screen.findViewById(R.id.searchFreeResultsDefaultFooterContainer);
        ListView list = screen.findViewById(R.id.fragment_all_candidates_listview);
        App.waitFor("timeout or results", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the timeout runs on the looper's clock
            // Either outcome ends the wait, so a reply that arrives first fails the assertion
            // below instead of timing out.
            return noResults.isShown() || list.getAdapter().getCount() > 2;
        });
        assertTrue(noResults.isShown());
    }

    /**
     * The single result for "conceição" opens BrowserActivity with the candidate's profile URL and
     * a fixed title. A tap on the footer row under it must start nothing.
     */
    @Test
    public void resultRowOpensTheCandidateProfileInTheBrowser() {
        CandidatesActivity screen = open();
        ListView list = search(screen, "conceição", 1);
        // Position 1 is the only result, after the leading row.
        list.performItemClick(null, 1, 0);
        Intent browser = App.nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://eleicoes.example/article/candidate-3", browser.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals("Ficha do candidato", browser.getStringExtra(BrowserActivity.EXTRA_TITLE));

        // A tap on the footer row below the result opens nothing
        list.scrollListBy(list.getHeight()); // the result and the footer under the filters
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is the adapter position minus the first visible position; count minus
        // one is the footer, the last row.
        View footer = list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
        ArticleTest.pause(); // past the app's double-tap guard
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and up touch pair near the footer's top-left corner goes through the
            // ListView's own touch handling, unlike performItemClick.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, footer.getLeft() + 5, footer.getTop() + 5, 0));
        }
        // One second of looper time lets any delayed click handler run before the check that no
        // activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(App.nextStarted());
    }
}
