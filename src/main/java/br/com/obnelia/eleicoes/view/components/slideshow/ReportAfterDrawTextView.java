/*
 * A text view that tells a listener after each draw, so text overflow can be checked once layout
 * sizes are known. It also estimates the height of its text.
 */
package br.com.obnelia.eleicoes.view.components.slideshow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import br.com.obnelia.tools.widgets.textview.CustomTextView;

public class ReportAfterDrawTextView extends CustomTextView {
    private ReportAfterDrawTextViewListener mListener;

    public ReportAfterDrawTextView(Context context) {
        super(context);
    }

    public ReportAfterDrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportAfterDrawTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getTextHeight() {
        // For example, 3 lines at 20 px give 60 px. Padding and line spacing are ignored.
        return getLineCount() * getLineHeight();
    }

    public boolean isTextExceedsViewLimits() {
        int textHeight = getTextHeight();
        // This is zero before layout, so any text counts as exceeding until the view has been
        // measured.
        int textViewHeight = getHeight();
        return textHeight > textViewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mListener != null) {
            // This runs on every draw, after the text has been rendered.
            mListener.afterDraw();
        }
    }

    public void setListener(ReportAfterDrawTextViewListener listener) {
        mListener = listener;
    }

    public interface ReportAfterDrawTextViewListener {
        void afterDraw();

    }
}
