/*
 * Robolectric tests of how the app parses the candidate-search form JSON, and of how the search
 * header reacts to the year list in that form. A private subclass opens up the parser's
 * parserData, and form() builds the JSON around it. That JSON has an "Ano" group holding the
 * caller's year options and a "Cargo" group holding one role option plus the caller's parameter
 * text. The header test needs the app's server started and the first form loaded before it feeds
 * InputDataListener its own forms and reads the spinner, radio group and label.
 */
package br.com.obnelia.eleicoes.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import br.com.obnelia.eleicoes.App;
import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.candidates.CandidateInputSearchAsyncTask;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesInputSearchBean;
import br.com.obnelia.eleicoes.view.activity.CandidatesActivity;

/** The rules the candidate search form rests on: option parsing and the header's year modes. */
@RunWith(RobolectricTestRunner.class)
public class CandidatesRulesTest {

    /** The app's own form parser. */
    private static final class Parser extends CandidateInputSearchAsyncTask {
        /**
         * The second constructor argument is null; the task is never executed here, only its
         * parsing is called.
         */
        Parser() {
            super(RuntimeEnvironment.getApplication(), null);
        }

        CandidatesInputSearchBean parse(String json) {
            return parserData(json);
        }
    }

    private static CandidatesInputSearchBean form(String years, String roleParameter) {
        // With roleParameter "\"parameter\":\"cargo\"," the Cargo group reads
        // {"parameter":"cargo","options":[...]}; the text must end in a comma or be empty for the
        // JSON to stay valid.
        return new Parser().parse("{\"entry\":{\"Ano\":{\"parameter\":\"ano\",\"options\":[" + years + "]},"
                + "\"Cargo\":{" + roleParameter + "\"options\":[{\"key\":\"Presidente\",\"value\":\"1\"}]}}}");
    }

    @Test
    public void formKeepsStringOptionsOnlyAndNeedsTheParameterOfEachGroupWithOptions() {
        // Of four year options only the first has a string key and a string value; the number key,
        // the number value and the array key are each dropped, leaving size 1.
        CandidatesInputSearchBean bean = form("{\"key\":\"2014\",\"value\":\"2014\"},{\"key\":2010,\"value\":\"2010\"},"
                + "{\"key\":\"2006\",\"value\":2006},{\"key\":[\"2002\"],\"value\":\"2002\"}", "\"parameter\":\"cargo\",");
        assertEquals(1, bean.getYear().size());
        // entries turn around: the code is the key the search sends, the label the value shown
        assertEquals("1", bean.getRole().get(0).getKey());
        assertEquals("Presidente", bean.getRole().get(0).getValue());
        assertEquals("cargo", bean.getRoleParameter());

        // An empty roleParameter leaves Cargo with options but no parameter, so the parse gives
        // null.
        assertNull(form("{\"key\":\"2014\",\"value\":\"2014\"}", ""));
        // A group with no options needs no parameter: this still parses to a bean.
        assertNotNull(new Parser().parse("{\"entry\":{\"Cargo\":{\"options\":[]}}}"));
    }

    @Test
    public void headerOffers2014ModeOnlyAmongSeveralYearsAndLocksASingleYear() {
        App.server();
        CandidatesActivity screen = Robolectric.buildActivity(CandidatesActivity.class).setup().get();
        CandidatesFragment fragment = (CandidatesFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.candidates_fragment);
        // Blocks until the fragment has its own first form, so the forms passed below arrive after
        // it.
        App.waitFor("form", () -> fragment.mInputSearchBean != null);
        Spinner year = screen.findViewById(R.id.fragment_all_candidates_spinner_year);
        View radios = screen.findViewById(R.id.fragment_all_candidates_radiogroup);
        TextView label = screen.findViewById(R.id.fragment_all_candidates_radiogroup_label);

        // One year: the spinner holds only it and is disabled, the radios are gone, and the ano
        // filter is always sent.
        new InputDataListener(fragment).onSuccess(form("{\"key\":\"2014\",\"value\":\"2014\"}", "\"parameter\":\"cargo\","));
        assertEquals(1, year.getCount());
        assertFalse(year.isEnabled());
        assertEquals(View.GONE, radios.getVisibility());
        assertEquals(screen.getString(R.string.candidates_search_find_candidates), label.getText().toString());
        assertTrue(fragment.getParameters().containsKey("ano"));

        new InputDataListener(fragment).onSuccess(form("{\"key\":\"2010\",\"value\":\"2010\"},{\"key\":\"2014\",\"value\":\"2014\"}",
                "\"parameter\":\"cargo\","));
        // Spinner items are map entries whose value is the shown label.
        assertEquals("Todos", ((Map.Entry<?, ?>) year.getItemAtPosition(0)).getValue());
        assertEquals(View.VISIBLE, radios.getVisibility());
        assertEquals(screen.getString(R.string.candidates_search_find_by), label.getText().toString());
        // "Todos" (selected first) drops the filter from the search
        assertFalse(fragment.getParameters().containsKey("ano"));
    }
}
