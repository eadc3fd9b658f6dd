/*
 * A callback through which the scroll view reports its new and previous scroll offsets.
 */
package br.com.obnelia.eleicoes.view.components.scrollview;

public interface OnScrollChangedCustomScrollViewListener {

    void onScrollChanged(
            CustomScrollView scrollView,
            int x,
            int y,
            int oldx,
            int oldy
    );

}
