/*
 * Extends TextView to shorten text that would wrap past a line limit and add three dots, either in
 * the middle of the last shown line or, for every other mode, at the end. setText measures the
 * text with a StaticLayout built at the stored content width and, when it has more lines than the
 * limit, hands TextView a shortened string instead. onLayout records that width when bounds change
 * and re-applies the current text if it was marked stale. onTextChanged and setMaxLines set the
 * stale flag, and the programmatic-change flag keeps the view's own shortened text from marking
 * itself stale. Until a width is known, text passes through unchanged.
 */
package br.com.obnelia.tools.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CustomEllipsizeTextView extends TextView {
    /**
     * Three plain dots; their width counts when the end-truncated text is fitted.
     */
    protected static final String ELLIPSIS = "...";  
    
    /**
     * Only MIDDLE is handled apart; every other value, including null, takes the end-truncation
     * branch of setText.
     */
    private TextUtils.TruncateAt mEllipsize;  
    private boolean mIsEllipsized;  
    
    /**
     * Set by outside text changes and by setMaxLines; onLayout re-runs setText only while it is
     * true, and setText clears it.
     */
    private boolean mIsStale;
    /**
     * True only while setText passes its own result to TextView, so onTextChanged does not treat
     * that change as new text.
     */
    private boolean mProgrammaticChange;

    /**
     * -1 means no limit: setText then never shortens, and onLayout does not record the width.
     */
    private int mMaxLines;  

    /**
     * The width inside the horizontal padding. Stays 0 until the first layout that changes bounds
     * while a line limit is set. Until then setText does no truncation.
     */
    private int mWidth;  
    /**
     * Spacing multiplier and extra passed to every measuring StaticLayout; the constructors set
     * 1.0 and 0.
     */
    private float mLineSpacingMultiplier;  
    private float mLineAdditionalVerticalPadding;  
    
    // CONSTRUCTORS
    public CustomEllipsizeTextView(final Context context) {  
        super(context);  
        this.mMaxLines = -1;
        this.mWidth = 0;  
        this.mLineSpacingMultiplier = 1.0f;  
        this.mLineAdditionalVerticalPadding = 0.0f;  
        this.mEllipsize = TextUtils.TruncateAt.END;  
    }
    
    public CustomEllipsizeTextView(final Context context, final AttributeSet attributes) {
        super(context, attributes);
        this.mMaxLines = -1;
        this.mWidth = 0;
        this.mLineSpacingMultiplier = 1.0f;
        this.mLineAdditionalVerticalPadding = 0.0f;
        this.mEllipsize = TextUtils.TruncateAt.END;

        // Reads the same styleable array that CustomTextView later reads its font attributes from.
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.CustomTextView);
        mMaxLines = a.getInt(R.styleable.CustomTextView_maxLines, -1);

        if (mMaxLines != -1) {
            // Going through setMaxLines applies the limit to TextView as well and marks the text
            // stale.
            this.setMaxLines(mMaxLines);
        }

        String ellipsize = a.getString(R.styleable.CustomTextView_ellipsize);
        if (ellipsize != null) {
            // The attribute value is uppercased to match an enum constant, so "middle" becomes
            // MIDDLE in any device locale. An unknown name makes valueOf throw IllegalArgumentException.
            setEllipsize(TextUtils.TruncateAt.valueOf(ellipsize.toUpperCase(Locale.US)));
        }

        // The TypedArray must not be used after recycle.
        a.recycle();
    }

    public CustomEllipsizeTextView(final Context context, final AttributeSet attributes, final int defStyle) {
        super(context, attributes, defStyle);
        this.mMaxLines = -1;
        this.mWidth = 0;
        this.mLineSpacingMultiplier = 1.0f;
        this.mLineAdditionalVerticalPadding = 0.0f;
        this.mEllipsize = TextUtils.TruncateAt.END;
    }
    
    // FUNCTIONS
    private Layout createWorkingLayout(final String workingText) {
        final int workingWidth = this.mWidth > 0 ? this.mWidth
                : this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // StaticLayout wraps at this width with the view's paint, so its line count stands for the
        // lines TextView would show; includepad is false.
        return new StaticLayout(workingText, this.getPaint(), workingWidth, Layout.Alignment.ALIGN_NORMAL,
                this.mLineSpacingMultiplier, this.mLineAdditionalVerticalPadding, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mMaxLines != -1) {
            // Example: left 0, right 400 and padding of 16 on each side give a width of 368.
            this.mWidth = right - left - this.getPaddingLeft() - this.getPaddingRight();
            if (this.mIsStale) {
                // Feeding the current text back through setText shortens it against the newly
                // recorded width.
                this.setText(this.getText());
            }
        }
    }
    
    @Override  
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {  
        super.onTextChanged(text, start, lengthBefore, lengthAfter);    
        if (!this.mProgrammaticChange) {  
            this.mIsStale = true;  
        }  
    }
    
    
    /**
     * The copy kept here is what setText uses to pick between middle and end truncation.
     */
    @Override  
    public void setEllipsize(TextUtils.TruncateAt where) {  
        super.setEllipsize(where);  
        this.mEllipsize = where;  
    }  
    
    
    @Override  
    public void setMaxLines(int maxLines) {  
        super.setMaxLines(maxLines);  
        this.mMaxLines = maxLines;  
        // Changing the limit does not re-shorten the text at once; the stale flag lets the next
        // bounds-changing layout re-apply it.
        this.mIsStale = true;  
    }  
    
    
    @Override  
    public void setText(CharSequence text, BufferType type) {
        // Shortening needs a known width, so before the first qualifying layout the text goes to
        // TextView unchanged.
        if (this.mWidth > 0) {
            // A null text shows as empty, as in TextView.
            if (text == null) {
                text = "";
            }
            final CharSequence alteredText;
            final boolean isEllipsized;

            if (this.mMaxLines != -1) {
                // The layout measures a plain String copy, so spans play no part in the
                // measurement.
                final Layout layout = this.createWorkingLayout(text.toString());

                if (mEllipsize == TextUtils.TruncateAt.MIDDLE) {
                    if (layout.getLineCount() > mMaxLines) {
                        /*
                         * Keep the lines before the last allowed one, then half of
                         * the last allowed line, the ellipsis and the end of the text.
                         */
                        int lineEnd = layout.getLineEnd(mMaxLines - 1);
                        // Reading line mMaxLines - 2 below requires a limit of at least 2 lines.
                        int lineStart = layout.getLineStart(mMaxLines - 1);
                        String lineString = text.toString().substring(lineStart, lineEnd);

                        // Two characters of the last allowed line make room for the dots; a
                        // 20-character line gives 18, and 9 are kept from its start.
                        int displayableCharsLength = lineString.length() - 2;
                        int halfCharsLength = displayableCharsLength / 2;

                        // With half 9 on a 100-character text, the tail is substring(90, 100), the
                        // last 10 characters.
                        text = new StringBuffer().append(text.toString().substring(0, layout.getLineEnd(mMaxLines - 2)))
                                .append(lineString.substring(0, halfCharsLength)).append(ELLIPSIS)
                                .append(text.toString().substring(text.length() - 1 - halfCharsLength, text.length()))
                                .toString();

                        alteredText = text;
                        isEllipsized = false;
                    } else {
                        alteredText = text;
                        isEllipsized = false;
                    }
                } else {
                    if (layout.getLineCount() > this.mMaxLines) {
                        /*
                         * textLengthToFitInMaxLines is the length of the string
                         * which exactly fits in max number of allowed lines but
                         * this length may cause last character to exceed the
                         * allowed width. To get the text which completely fits
                         * in allowed width, we need to remove the last word.
                         */
                        String textValue = text.toString();
                        // The offset just past the last allowed line; lines ending at 30 and 58
                        // with a limit of 2 give 58.
                        final int textLengthToFitInMaxLines = layout.getLineEnd(this.mMaxLines - 1);
                        // trim drops the space or line break where the layout wrapped.
                        String alteredTextValue = textValue.substring(0, textLengthToFitInMaxLines).trim();

                        /*
                         * Add ellipsis to the text and make sure that it fits
                         * in allowed width by removing last words.
                         */
                        while (this.createWorkingLayout(alteredTextValue + CustomEllipsizeTextView.ELLIPSIS)
                                .getLineCount() > this.mMaxLines) {
                            // Each pass drops the last word with its space, then the loop
                            // re-measures the text plus dots.
                            final int lastSpace = alteredTextValue.lastIndexOf(' ');
                            if (lastSpace != -1) {
                                alteredTextValue = alteredTextValue.substring(0, lastSpace);
                            } else {
                                // With no space left, a single two-character cut is made and the
                                // loop stops even if the text still wraps; text of two characters
                                // or fewer is kept as it is.
                                if (alteredTextValue.length() > 2) {
                                    alteredTextValue = alteredTextValue.substring(0,
                                            alteredTextValue.length() - 2);
                                }
                                break;
                            }
                        }
                        alteredText = alteredTextValue + CustomEllipsizeTextView.ELLIPSIS;
                        isEllipsized = true;
                    } else {
                        alteredText = text;
                        isEllipsized = false;
                    }
                }
            } else {
                alteredText = text;
                isEllipsized = false;
            }

            // Only a result that differs from the shown text is passed on, so a relayout with the
            // same result does not set the text again.
            if (!alteredText.equals(this.getText())) {
                this.mProgrammaticChange = true;
                try {
                    super.setText(alteredText, type);
                } finally {
                    // Resetting in finally means an exception from TextView cannot leave later
                    // outside changes unmarked.
                    this.mProgrammaticChange = false;
                }
            }

            // The text now matches the current width and limit, so onLayout need not re-apply it.
            this.mIsStale = false;
            if (isEllipsized != this.mIsEllipsized) {
                this.mIsEllipsized = isEllipsized;
            }
        } else {
            super.setText(text, type);
        }
    }
}
