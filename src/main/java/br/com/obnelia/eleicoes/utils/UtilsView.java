package br.com.obnelia.eleicoes.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;

public final class UtilsView {

    /**
     * Simple name of this class used for tag log.
     */
    private static final String TAG = UtilsView.class.getSimpleName();

    private UtilsView () {};

    /**
     * Return the first visible item on screen.
     *
     * @param listView ListView that will have the first visible item.
     * @return Position on the list of the first visible item. If the view is null or there is no items
     *         on the list, return zero.
     */
    public static int getFirstVisibleItem (final ListView listView) {
        int firstVisibleItem = 0;

        if (listView != null) {
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            final View listItem = listView.getChildAt(0);
            if (listItem != null) {
                firstVisibleItem = firstVisiblePosition;
                final int bottomItem = listItem.getBottom();
                final int heightItem = listItem.getHeight();

                // The first child is counted only if at least half of it shows; for example a 100
                // px item with bottom 40 is mostly scrolled off, so the next position is returned.
                if (bottomItem < (heightItem / 2)) {
                    firstVisibleItem++;
                }
            }
        }

        return firstVisibleItem;
    }

    /**
     * Return the last visible item on screen.
     *
     * @param listView ListView that will have the last visible item.
     * @return Position on the list of the last visible item. If the view is null or there is no items
     *         on the list, return zero.
     */
    public static int getLastVisibleItem (final ListView listView) {
        int lastVisibleItem = 0;

        if (listView != null) {
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            // With no children the index is -1 and getChildAt returns null, leaving the result at
            // zero.
            final View listItem = listView.getChildAt(listView.getChildCount() - 1);
            if (listItem != null) {
                lastVisibleItem = lastVisiblePosition;
                final int bottomItem = listItem.getBottom();
                final int heightItem = listItem.getHeight();

                // The last child is counted only if at least half of it shows; for example a 100
                // px item whose bottom is 60 px below the list is mostly cut off.
                if ((bottomItem - listView.getHeight()) > (heightItem / 2)) {
                    lastVisibleItem--;
                }
            }
        }

        return lastVisibleItem;
    }

    /**
     * Sets the soft input mode to open the keyboard when a view requests focus.
     * 
     * @param activity Current context activity.
     * @param editText View that will have the focus.
     */
    public static void setOpenKeyboard (final Activity activity, final EditText editText) {
        if (editText != null) {
            // Only a visible field takes focus and opens the keyboard; a hidden or gone field is
            // left untouched.
            if (editText.getVisibility() == View.VISIBLE) {
                editText.requestFocus();
                if ((activity != null) && (activity.getWindow() != null)) {
                    // The soft input mode stays on the window after this call, so later focus
                    // changes in the same window also keep the keyboard shown.
                    activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }
    }

    /**
     * Unregister a registered {@link BroadcastReceiver}.
     * 
     * @param context Current context.
     * @param receiver Receiver to be unregistered.
     */
    public static void unregisterBroadcastReceiver (final Context context, final BroadcastReceiver receiver) {
        if ((receiver != null) && (context != null)) {
            try {
                context.unregisterReceiver(receiver);
            } catch (final IllegalArgumentException e) {
                Log.e(TAG, "Unable to unregister receiver because it was not registered.");
            }
        }
    }

}
