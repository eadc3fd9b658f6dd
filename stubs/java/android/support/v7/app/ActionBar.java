// Stand-in for appcompat-v7's ActionBar (appcompat 19 is not served; later ones are aars needing
// their own themes): a thin wrapper that passes every call to the platform android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    android.app.ActionBar platformBar() {
        return mBar;
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        mBar.setDisplayUseLogoEnabled(useLogo);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        mBar.setHomeButtonEnabled(enabled);
    }

    public void setLogo(int resId) {
        mBar.setLogo(resId);
    }

    public void setIcon(int resId) {
        mBar.setIcon(resId);
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }

    public void hide() {
        mBar.hide();
    }

    public void show() {
        mBar.show();
    }

    public boolean isShowing() {
        return mBar.isShowing();
    }
}
