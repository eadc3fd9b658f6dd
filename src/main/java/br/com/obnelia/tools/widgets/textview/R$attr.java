package br.com.obnelia.tools.widgets.textview;

public final class R$attr {

    /**
     * Attribute resource ids. These are the entries of R$styleable.CustomTextView.
     */
    public static final int bold = 0x7f0100bf;
    public static final int boldFontPath = 0x7f0100be;
    public static final int ellipsize = 0x7f0100c1;
    public static final int fontPath = 0x7f0100bd;
    public static final int maxLines = 0x7f0100c0;
}
