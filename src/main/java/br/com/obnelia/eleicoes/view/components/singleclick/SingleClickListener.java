/*
 * Wraps either a click listener or an item-click listener and forwards a click only if more than
 * 500 ms have passed since the last forwarded click. The timestamp is static, so one click blocks
 * the others across every instance.
 */
package br.com.obnelia.eleicoes.view.components.singleclick;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.atomic.AtomicLong;

/** Impede que múltiplos cliques em um curto intervalo de tempo gerem ações indesejadas */
public final class SingleClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** Tempo mínimo esperado entre um clique e outro (ms) */
    private static final int sClickDelay = 500;

    /**
     * Starts at zero, so the first click always passes.
     */
    private static AtomicLong sClickedTimestamp = new AtomicLong();

    private View.OnClickListener mOnClickListenerDelegate;

    private AdapterView.OnItemClickListener mOnItemClickListenerDelegate;

    public SingleClickListener(View.OnClickListener listener) {
        // Each constructor sets only one delegate, so an instance serves only the matching
        // callback.
        mOnClickListenerDelegate = listener;
    }

    public SingleClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListenerDelegate = listener;
    }

    @Override
    public final void onClick(View v) {
        synchronized (sClickedTimestamp) {
            if (sClickedTimestamp.get() + sClickDelay < System.currentTimeMillis()) {
                mOnClickListenerDelegate.onClick(v);
                // The time is taken after the delegate returns, so the window counts from the end
                // of the handling. For example, handling ending at 1000 blocks a click at 1400 but
                // allows one at 1501.
                sClickedTimestamp.set(System.currentTimeMillis());
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        synchronized (sClickedTimestamp) {
            if (sClickedTimestamp.get() + sClickDelay < System.currentTimeMillis()) {
                mOnItemClickListenerDelegate.onItemClick(parent, view, position, id);
                sClickedTimestamp.set(System.currentTimeMillis());
            }
        }
    }
}
