package br.com.obnelia.tools.widgets.textview;

public final class R {
}
