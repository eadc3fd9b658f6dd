package br.com.obnelia.tools.widgets.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import br.com.obnelia.eleicoes.R;

/** The line limit of the app's text views (app:maxLines, app:ellipsize), which no screen sets yet; text is measured natively. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CustomEllipsizeTextViewTest {

    /**
     * Long enough to need more than two lines at 120 px.
     */
    private static final String TEXT = "Helena Duarte e Ricardo Albuquerque trocam acusações no último debate antes do primeiro turno";

    /** A view of two lines at most, laid out 200 px wide with 40 px padding on each side. */
    private static CustomEllipsizeTextView laidOut(String ellipsize) {
        CustomEllipsizeTextView view = new CustomEllipsizeTextView(RuntimeEnvironment.getApplication(), Robolectric
                .buildAttributeSet().addAttribute(R.attr.maxLines, "2").addAttribute(R.attr.ellipsize, ellipsize).build());
        view.setPadding(40, 0, 40, 0);
        // 200 px wide minus 40 px of padding on each side leaves 120 px for text.
        view.layout(0, 0, 200, 100);
        return view;
    }

    @Test
    public void textIsCutToTheWidthInsideThePaddingAndEndsWithTheEllipsis() {
        CustomEllipsizeTextView view = laidOut("end");
        view.setText(TEXT);
        String shown = view.getText().toString();
        // Measures the shown text again at those 120 px; it must fit within the two-line limit.
        Layout inner = new StaticLayout(shown, view.getPaint(), 120, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        assertTrue(shown, shown.endsWith("...") && inner.getLineCount() <= 2);

        view.setText(null); // as a plain text view, null shows nothing
        assertEquals("", view.getText().toString());
    }

    @Test
    @Config(qualifiers = "tr")
    public void middleEllipsizeInflatesUnderATurkishLocale() {
        assertEquals(TextUtils.TruncateAt.MIDDLE, laidOut("middle").getEllipsize());
    }
}
