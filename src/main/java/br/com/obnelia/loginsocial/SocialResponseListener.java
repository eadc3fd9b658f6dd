package br.com.obnelia.loginsocial;

import br.com.obnelia.loginsocial.views.EvaluateResultFragment;

// Interface to callback the connection response
public interface SocialResponseListener {
	/**
	 * Reports whether the connection succeeded, passing along a click callback.
	 */
	public void onResult(boolean status, EvaluateResultFragment.ClickCallback clickCallback);
}
