/*
 * Sets a view's background on any API level, calling setBackground from API 16 and the deprecated
 * setBackgroundDrawable below it.
 */
package br.com.obnelia.eleicoes.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class UtilsDrawable {

	private UtilsDrawable() {}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16)
			view.setBackground(drawable);
		else
			view.setBackgroundDrawable(drawable);
	}
}
