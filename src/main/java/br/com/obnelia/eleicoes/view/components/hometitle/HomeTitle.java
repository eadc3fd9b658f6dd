/*
 * Inflates a fixed title-bar layout into itself and styles its text view from XML attributes. The
 * text, background colour and text colour are read from one styled-attribute array, which is
 * recycled once all reads are done.
 */
package br.com.obnelia.eleicoes.view.components.hometitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;

public class HomeTitle extends RelativeLayout {

    public HomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hometitle, this, true);
        // The attribute array must be recycled after use, which happens at the end whether or not
        // the text view was found.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.homeTitle, 0, 0);
        TextView textView = (TextView) findViewById(R.id.hometitle_title_bar_textview);
        String text = attributes.getString(R.styleable.homeTitle_text);

        if (textView != null) {
            textView.setText(text);

            ColorStateList backgroundColor = attributes.getColorStateList(R.styleable.homeTitle_backgroundColor);
            if (backgroundColor != null) {
                // Only the default colour of the state list is used, so the background does not
                // change with pressed or focused states.
                textView.setBackgroundColor(backgroundColor.getDefaultColor());
            }

            ColorStateList textColor = attributes.getColorStateList(R.styleable.homeTitle_textColor);

            if (textColor != null) {
                // Unlike the background, the whole state list is kept, so the text colour follows
                // view state.
                textView.setTextColor(textColor);
            }
        }
        attributes.recycle();
    }
}
