/*
 * Shows one CustomWebView per entry in a ViewPager, each created on first use, cached by position
 * and sharing one listener and the host view's progress view. Selecting a different page records
 * the position, its web view and the entry's mobile URL. It then starts CheckUrlAndDisplayWebview,
 * which reads these fields back to load the page or show the empty label. Every new selection also
 * requests transient audio focus, asking other players to pause.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.view.components.webview.CustomWebView;
import br.com.obnelia.eleicoes.view.components.webview.CustomWebViewListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter implements OnPageChangeListener {
	private static final String LOG_TAG = ViewPagerAdapter.class.getSimpleName();

	/**
	 * These package-private fields are read by CheckUrlAndDisplayWebview after its URL check.
	 */
	CustomWebView mWebView = null;
	String mCurrentUrl	  = null;
	
	List<Entry> mEntryList = null;
	private View mView 	   = null;
	WeakReference<Context> mContext = null;
	TextView mEmptyLabel   = null;

	/**
	 * Starts at -1 so the first selection, even of position 0, passes the check in onPageSelected.
	 */
	int mCurrentPosition = -1;
	
	private final CustomWebViewListener mListener;
	private final CustomWebView[] mWebViews;

	/**
	 * One listener for every page change, so each focus request replaces the last one instead of
	 * adding another; being static, it holds no adapter or context.
	 */
	private static final AudioManager.OnAudioFocusChangeListener AUDIO_FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int whatsitDo) {

		}
	};
	
	public ViewPagerAdapter(List<Entry> entryList, View yourView, final Context context, TextView controlLabel, final CustomWebViewListener listener) {
		this.mView 		= yourView;
		this.mEntryList = entryList;
		this.mContext = new WeakReference<> (context);

		// Sized once from the entry count given here.
		mWebViews = new CustomWebView[getCount()];
		this.mEmptyLabel = controlLabel; 

		mListener = listener;
	}

	/**
	 * Returns the cached web view for the position, creating it on first use.
	 */
	private CustomWebView retrieveWebView (final int position) {
		if(mWebViews[position] == null) {
			CustomWebView webView = new CustomWebView(mContext.get());

			if (mListener != null) {
				webView.setCustomWebViewListener(mListener);
			}
			
			// Every web view is given the same progress view, found in the host view.
			webView.setProgressView(mView.findViewById(R.id.progress_view));
			
			mWebViews[position] = webView;
		}
		
		return mWebViews[position];
	}
    
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		CustomWebView view = (CustomWebView)object;
		// Loading is stopped before the view leaves the cache and the container.
		view.stopLoading ();
		mWebViews[position] = null;
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return mEntryList != null ? mEntryList.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CustomWebView view = null;

		// With no entries nothing is added and null is returned.
		if(mEntryList != null && !mEntryList.isEmpty()) {
			view = retrieveWebView(position);
			container.addView(view);
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((object instanceof CustomWebView) && (view == object));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(final int position) {

		// verificar se a pagina selecionada é a mesma
		if(mCurrentPosition != position) {
			boolean hasEmptyLabel = mEmptyLabel != null;

			if(mEntryList != null && !mEntryList.isEmpty() && mContext != null) {
				// Position, web view and URL are set before the task starts, because onPostExecute
				// reads them back; selecting position 2, for example, caches web view 2 and checks
				// entry 2's mobile URL.
				mCurrentPosition = position;
				mWebView = retrieveWebView(position);

				mCurrentUrl = mEntryList.get(position).getMobileUrl();
				new CheckUrlAndDisplayWebview(this).execute(mCurrentUrl);
			} else if(hasEmptyLabel) {
				mEmptyLabel.setVisibility(View.VISIBLE);
			}

			// fazer audio musica parar
			AudioManager am = (AudioManager) mContext.get().getSystemService(Context.AUDIO_SERVICE);

			am.requestAudioFocus(AUDIO_FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
	}

}
