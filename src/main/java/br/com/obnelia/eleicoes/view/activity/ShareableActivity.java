/*
 * Adds a share menu to a screen. The fragment registers a ShareListener and calls
 * onVisibleActionBarShare once its content can be shared, which rebuilds the menu. The remote
 * config then decides which networks are shown. Picking a network sends that network's track with
 * the screen's class name and builds an intent from the listener's PostMessageBean. Twitter goes
 * to an activity inside the app; email, WhatsApp and Facebook go to outside apps, and those are
 * flagged so the base class does not take the return for a trip to the background.
 */
package br.com.obnelia.eleicoes.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.listener.ShareActivityListener;
import br.com.obnelia.eleicoes.listener.ShareListener;
import br.com.obnelia.eleicoes.model.bean.PostMessageBean;
import br.com.obnelia.eleicoes.model.bean.config.AppEleicoesConfigBean;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ShareEmailOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ShareFacebookOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ShareTwitterOmnitureTrack;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.ShareWhatsAppOmnitureTrack;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;
import br.com.obnelia.loginsocial.utils.Share;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

/**
 * Screen with a share menu in the action bar. Its fragment shows the menu once the content can be
 * shared and supplies the message; the remote config enables each network.
 */
public abstract class ShareableActivity extends ActionBarBaseActivity implements ShareActivityListener {

	private static final String TAG = ShareableActivity.class.getSimpleName();

	private ShareListener mShareListener;

	/**
	 * False until the fragment reports shareable content, so the share action stays hidden at
	 * first.
	 */
	private boolean mShareVisible;

	@Override
	protected int getMenuId() {
		return R.menu.share;
	}

	@Override
	public void setShareListener(ShareListener shareListener) {
		mShareListener = shareListener;
	}

	@Override
	public void onVisibleActionBarShare(boolean isVisible) {
		mShareVisible = isVisible;
		// Invalidating the menu reruns onCreateOptionsMenu so that the new visibility takes
		// effect.
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		AppEleicoesConfigBean config = UOLSingleton.getInstance().getRemoteConfig().getAppEleicoesConfig();
		// The share action needs both the fragment's consent and the global social switch; each
		// network item then follows only its own config flag.
		menu.findItem(R.id.action_share).setVisible(mShareVisible && config.getSocialActionsEnabled());
		menu.findItem(R.id.email_share_menu_item).setVisible(config.getSocialActionsEmailEnable());
		menu.findItem(R.id.whatsapp_share_menu_item).setVisible(config.getSocialActionsWhatsappEnabled());
		menu.findItem(R.id.facebook_share_menu_item).setVisible(config.getSocialActionsFacebookEnabled());
		menu.findItem(R.id.twitter_share_menu_item).setVisible(config.getSocialActionsTwitterEnabled());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Any other item, or any item while no fragment has registered a listener, falls through
		// to the base class, which handles Home.
		if (mShareListener == null || (id != R.id.email_share_menu_item && id != R.id.whatsapp_share_menu_item
				&& id != R.id.facebook_share_menu_item && id != R.id.twitter_share_menu_item)) {
			return super.onOptionsItemSelected(item);
		}
		PostMessageBean message = mShareListener.getMessage();
		Resources res = getResources();
		String screen = getClass().getSimpleName();
		Intent intent;
		// Twitter sharing runs in an activity of this app, so the external-activity flag is left
		// alone and no fallback is needed.
		if (id == R.id.twitter_share_menu_item) {
			UolOmnitureManager.getInstance().sendOmniture(new ShareTwitterOmnitureTrack(screen));
			intent = new Intent(this, TwitterShareActivity.class);
			intent.putExtra(SocialShareActivity.EXTRA_SHARE_MESSAGE, message.getTwitterMessage(res));
			intent.putExtra(SocialShareActivity.EXTRA_SHARE_URL, message.getUrl());
			startActivity(intent);
			return true;
		}
		if (id == R.id.email_share_menu_item) {
			UolOmnitureManager.getInstance().sendOmniture(new ShareEmailOmnitureTrack(screen));
			intent = new Share(this).getEmailIntent();
			// When Share finds no email intent, a generic send intent typed message/rfc822 lets
			// the chooser offer mail apps.
			if (intent == null) {
				intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, message.getEmailTitle(res));
			intent.putExtra(Intent.EXTRA_TEXT, message.getEmailBody(res));
		} else if (id == R.id.whatsapp_share_menu_item) {
			UolOmnitureManager.getInstance().sendOmniture(new ShareWhatsAppOmnitureTrack(screen));
			// setPackage pins the WhatsApp app. If it is not installed, startActivity throws
			// ActivityNotFoundException, which is caught below.
			intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp");
			intent.putExtra(Intent.EXTRA_TEXT, message.getWhatsApp(res));
		} else {
			UolOmnitureManager.getInstance().sendOmniture(new ShareFacebookOmnitureTrack(screen));
			intent = new Share(this).getFacebookIntent();
			if (intent == null) {
				intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
			}
			intent.putExtra(Intent.EXTRA_TEXT, message.getFacebookMessage(res));
		}
		try {
			// Set before starting so that the restart on return does not open the splash. It is
			// reset when no app can take the intent, because the screen never left.
			setStartedExternalActivity(true);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			setStartedExternalActivity(false);
			Log.e(TAG, "No application to share: " + e.getMessage());
		}
		// The item is consumed even when no app could handle the share.
		return true;
	}
}
