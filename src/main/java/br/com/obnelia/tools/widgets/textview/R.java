package br.com.obnelia.tools.widgets.textview;

public final class R {

    public static final class attr {

        /**
         * Attribute resource ids. These are the entries of R.styleable.CustomTextView.
         */
        public static final int bold = 0x7f0100bf;
        public static final int boldFontPath = 0x7f0100be;
        public static final int ellipsize = 0x7f0100c1;
        public static final int fontPath = 0x7f0100bd;
        public static final int maxLines = 0x7f0100c0;
    }

    public static final class styleable {
        /**
         * The order of this array fixes the index constants below, e.g. maxLines is read from position
         * 3.
         */
        public static final int[] CustomTextView = {
                R.attr.fontPath,
                R.attr.boldFontPath,
                R.attr.bold,
                R.attr.maxLines,
                R.attr.ellipsize
        };
        public static final int CustomTextView_bold = 0x00000002;
        public static final int CustomTextView_boldFontPath = 0x00000001;
        public static final int CustomTextView_ellipsize = 0x00000004;
        public static final int CustomTextView_fontPath = 0x00000000;
        public static final int CustomTextView_maxLines = 0x00000003;
    }
}
