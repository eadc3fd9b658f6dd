// Stand-in for appcompat-v7's ActionBarActivity (appcompat 19 is not served; later ones are aars
// needing their own themes): a support-v4 FragmentActivity whose getSupportActionBar() wraps the
// platform action bar, or returns null when the window has none. onPostCreate is public, so
// subclasses must override it as public too.
package android.support.v7.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (mSupportActionBar == null || mSupportActionBar.platformBar() != bar) {
            mSupportActionBar = new ActionBar(bar);
        }
        return mSupportActionBar;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
