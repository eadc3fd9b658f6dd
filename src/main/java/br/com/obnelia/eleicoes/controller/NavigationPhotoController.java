/*
 * Keeps a process-wide jumbo count behind a lazily created singleton. setEnabled(false) freezes
 * the count, so increments and resets are ignored until it is enabled again, while getJumboCount
 * keeps returning the frozen value.
 */
package br.com.obnelia.eleicoes.controller;

public final class NavigationPhotoController {

    // ==============================
    // Attributes
    // ==============================
    private int mJumboCount = 0;
    /**
     * Starts true, so counting works before any setEnabled call.
     */
    private boolean mEnabled = true;

    // ==============================
    // Constructor
    // ==============================
    private static NavigationPhotoController sInstance;

    private NavigationPhotoController() {

    }

    public static NavigationPhotoController getInstance() {

        if (sInstance == null) {

            sInstance = new NavigationPhotoController();
        }

        return sInstance;
    }

    // ==============================
    // Accessors
    // ==============================
    public final int getJumboCount() {
        return mJumboCount;
    }

    // ==============================
    // Methods
    // ==============================
    public final void incrementJumboCount() {
        if (mEnabled) {
            mJumboCount++;
        }
    }

    public final void resetJumboCount() {
        if (mEnabled) {
            mJumboCount = 0;
        }
    }

    public final void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
