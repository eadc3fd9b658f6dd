/*
 * Pairs a bitmap with a URL string; both are set once in the constructor, held in final fields and
 * only read afterwards.
 */
package br.com.obnelia.eleicoes.model.bean.ads;

import android.graphics.Bitmap;

import br.com.obnelia.eleicoes.model.bean.BaseBean;

public class SplashScreenAdBitmap extends BaseBean {

	private static final long serialVersionUID = -3598688508226228866L;

	private final String mUrl;
	private final Bitmap mBitmap;

	public SplashScreenAdBitmap(String url, Bitmap bitmap) {
		mUrl = url;
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public String getUrl() {
		return mUrl;
	}
}
