package br.com.obnelia.eleicoes.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.controller.adapter.ContentListAdapter;
import br.com.obnelia.eleicoes.controller.task.SingleTask;
import br.com.obnelia.eleicoes.controller.task.SingleTaskExecutor;
import br.com.obnelia.eleicoes.enums.HeaderType;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.model.business.manager.ListViewManager;
import br.com.obnelia.eleicoes.model.business.omniture.tracks.VideoDetailsOmnitureTrack;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.ContentListActivity;
import br.com.obnelia.eleicoes.view.activity.PhotoDetailsActivity;
import br.com.obnelia.tools.omniture.tracks.UolOmnitureManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The fragment for the ListViews of all types (News, Photo and Video)
 *
 */
public class ContentListFragment extends Fragment {

	//------------
	//-- FIELDS --
	//------------	
	
	static final String LOG_TAG = ContentListFragment.class.getSimpleName();
	private static final String INTENT_VIDEO_TYPE = "video/*";
	
	/**
	 * View named "emptyText" defined in content_list_fragment.xml 
	 */
	TextView mEmptyText = null;
	
	/**
	 * The ListView for all types
	 */
	private ListView mListView = null;
	
	/**
	 * The ListView adapter
	 */
	ContentListAdapter mListViewAdapter = null;
	
	/**
	 * The item type
	 */
	ItemType mCurrentType = ItemType.NEWS;
	ProgressBar mProgress = null;

	/**
	 * Click listener for the list items
	 */
	private final AdapterView.OnItemClickListener mNewsSelectListener = new AdapterView.OnItemClickListener() {

		/* (non-Javadoc)
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// A null type ignores clicks; updateWithType can set null through setItemType.
			if (mCurrentType == null) {
				return;
			}

			switch (mCurrentType) {
			case NEWS:
				openNewsDetailsFragment(position);
				break;

			case VIDEO:
				showVideo(position);
				break;

			case PHOTO:
				openPhotoDetails(position);
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * The single task executor
	 */
	private final SingleTaskExecutor mSingleTaskExecutor = new SingleTaskExecutor();

	/**
	 * Whether the content list should be loaded
	 */
	final AtomicBoolean mLoadData = new AtomicBoolean(true);

	/**
	 * Whether the data is being loaded
	 */
	final AtomicBoolean mIsDataBeingLoaded = new AtomicBoolean(false);

	/**
	 * Whether there was an error when loading the content list 
	 */
	final AtomicBoolean mHasError = new AtomicBoolean(false);

	//--------------------
	//-- PRIVATE METHODS --
	//--------------------

	/**
	 * Opens the news fragment
	 * @param position
	 */
	final void openNewsDetailsFragment(final int position) {
		
		if (mListViewAdapter == null) {
			return;
		}

		final List<ListViewItem> itemList = mListViewAdapter.getItemList();

		if (itemList == null) {
			return;
		}

		final List<Entry> entryList = new ArrayList<Entry>();

		for (final ListViewItem item : itemList) {
			
			// Null items are skipped, so the indexes of entryList shift behind any null item and
			// "position" may no longer point at the same entry.
			if (item == null) {
				continue;
			}
			
			final Entry entry = new Entry();

			// Every item's request URL is built up front, so the details screen can page through
			// the whole list starting at the tapped position.
			final String requestUrl = UtilNetworking.constructNewsRequestUrl(item.getMobileURL(), getActivity());

			entry.setMobileUrl(requestUrl);

			entry.setTitle(item.getTitle());
			entry.setWebUrl(item.getWebURL());
			entryList.add(entry);
		}
		
		// Checks that the FragmentActivity is not null
		if (getActivity() != null) {
			
			final Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
			intent.putExtra("itemType", ItemType.NEWS);
			// A fresh ArrayList is passed so the extra is serialised as a concrete list type.
			intent.putExtra("entryList", new ArrayList<Entry>(entryList));
			intent.putExtra("position", position);
			startActivity(intent);
			
			getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	/**
	 * Opens the photo fragment
	 * @param position
	 */
	final void openPhotoDetails(final int position) {
		
		if (mListViewAdapter == null) {
			return;
		}

		final ListViewItem item = (ListViewItem) mListViewAdapter.getItem(position);
		
		if (item == null) {
			return;
		}

		// Checks that the FragmentActivity is not null
		if (getActivity() != null) {
			
			final Intent intent = new Intent(getActivity(), PhotoDetailsActivity.class);
			intent.putExtra("itemType", ItemType.PHOTO);
			intent.putExtra("listViewItem", item);
			startActivity(intent);
			
			getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	/**
	 * Shows the video
	 * @param position
	 */
	final void showVideo(final int position) {
		
		if (mListViewAdapter == null) {
			return;
		}

		String url = null;

		final ListViewItem item = (ListViewItem) mListViewAdapter.getItem(position);

		if (item != null) {
			url = item.getMobileURL();
		}

		if (url != null) {
			
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setDataAndType(Uri.parse(url), INTENT_VIDEO_TYPE);

			// startActivity throws when no activity can handle the intent; that case, a null item
			// and a null URL all end in the same error toast.
			try {
				// Marks that an external activity was started
				if ((getActivity() != null) && (getActivity() instanceof ActionBarBaseActivity )) {
					((ActionBarBaseActivity) getActivity()).setStartedExternalActivity(true);
				}

				startActivity(intent);
				
				// Generates a VideoDetailsOmnitureTrack
				final VideoDetailsOmnitureTrack tracking = new VideoDetailsOmnitureTrack(item.getTitle());
				UolOmnitureManager.getInstance().sendOmniture(tracking);
				// Returns so that the error toast is shown only on failure.
				return;
			} catch (Exception e) {
				// Falls through to the error message
			}
		}

		// Reached when the item or URL is missing or the launch failed.
		Toast.makeText(getActivity(), getString(R.string.error_while_opening_video), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Casts the host to ContentListActivity, so this fragment may only be attached to that
	 * activity.
	 */
	private void updateActionBar() {
		// Action Bar title
		final ContentListActivity activity = (ContentListActivity) getActivity();
		
		if (activity != null) {
			
			// An unknown or null type leaves the action bar title empty.
			String title = "";

			if (mCurrentType != null) {
				switch (mCurrentType) {

				case NEWS:
					title = getResources().getString(R.string.actionbar_news);
					break;

				case PHOTO:
					title = getResources().getString(R.string.actionbar_photo);
					break;

				case VIDEO:
					title = getResources().getString(R.string.actionbar_video);
					break;

				default:
					break;
				
				}
			}

			activity.setActionBarTitle(title);
		}
	}

	/**
	 * Updates the empty area
	 */
	final void updateEmptyArea() {
		
		if (getActivity() == null) {
			return;
		}
		
		// Posted to the UI thread because loader callbacks may run on a worker thread.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// The views exist only after onCreateView, so calls made before it do nothing.
				if ((mEmptyText == null) || (mProgress == null)) {
					return;
				}
				
				// Order matters: an error wins over loading, and loading wins over an empty
				// adapter, so the empty text is shown after a failure even when old items remain.
				if (mHasError.get()) {
					mEmptyText.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.GONE);

				} else if (mIsDataBeingLoaded.get()) {
					mEmptyText.setVisibility(View.GONE);
					mProgress.setVisibility(View.VISIBLE);

				} else if (mListViewAdapter.getCount() == 0) {
					mEmptyText.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.GONE);

				} else {
					mEmptyText.setVisibility(View.GONE);
					mProgress.setVisibility(View.GONE);
				}
			}
		});	
	}

	//-------------------
	//-- INHERITED CLASS --
	//-------------------

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates the layout, then gets references to the views
		final View resultView = inflater.inflate(R.layout.content_list_fragment, container, false /*attachToRoot*/);
		
		if (resultView != null) {
			mProgress = (ProgressBar) resultView.findViewById(R.id.progress_bar_content_list);
			mEmptyText = (TextView) resultView.findViewById(R.id.emptyText);
			mListView = (ListView) resultView.findViewById(R.id.listView);
		}

		// The title and the adapter are set again here because updateWithType may run before the
		// view exists.
		updateActionBar();
		if (mListViewAdapter != null) {
			mListView.setOnItemClickListener(mNewsSelectListener);
			mListView.setAdapter(mListViewAdapter);
		}

		return resultView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Only a visible page refreshes on resume, so hidden pages are not redrawn.
		if ((mListViewAdapter != null) && (getUserVisibleHint())) {
			mListViewAdapter.notifyDataSetChanged();
		}
	}

	//--------------
	//-- PUBLIC --
	//--------------

	/**
	 * Creates the adapter and attaches it to the ListView
	 */
	public void setAdapter() {

		// A new adapter discards the previous items; the click listener is attached only when the
		// view exists.
		mListViewAdapter = new ContentListAdapter(getActivity());
		
		if (mListView != null) {
			mListView.setOnItemClickListener(mNewsSelectListener);
			mListView.setAdapter(mListViewAdapter);
		}
	}

	/**
	 * Sets the item type
	 * @param type
	 */
	public void setItemType(final ItemType type) {
		mCurrentType = type;
	}

	/**
	 * Updates the ListView with the specified item type
	 * @param type
	 */
	public void updateWithType(final ItemType type) {
		// Order matters: the type must be set before the title and before the loader reads
		// mCurrentType, and the adapter must exist before onPostExecute adds items.
		setItemType(type);
		updateActionBar();
		setAdapter();
		// Loads new items
		mSingleTaskExecutor.runTask(new ItemsLoader());
	}

	//-----------------------
	//-- NESTED CLASS --
	//-----------------------
	
	/**
	 * Loads the items for each content tab
	 */
	class ItemsLoader extends SingleTask {

		//------------
		//-- FIELDS --
		//------------
		
		List<ListViewItem> mItems = null;
	
		//----------------
		//-- CONSTRUCTOR --
		//----------------
		
		public ItemsLoader() {
			// Each load builds a fresh list; onPostExecute uses it to tell an empty result from a
			// filled one.
			mItems = new ArrayList<ListViewItem>();
		}
		
		//--------------------
		//-- PRIVATE METHODS --
		//--------------------	
		
		private void fillListView(final ListViewManager listManager) {

			// Adds the items to the ListViewManager depending on type
			if (mCurrentType.equals(ItemType.NEWS)) {
				// The list for the current type is appended, so each ItemsLoader instance must be
				// used for one load only.
				mItems.addAll(listManager.getListNews());
			} else if (mCurrentType.equals(ItemType.VIDEO)) {
				mItems.addAll(listManager.getListVideo());
			} else if (mCurrentType.equals(ItemType.PHOTO)) {
				mItems.addAll(listManager.getListPhoto());
			}
		}

		/**
		 * Gets the basic information
		 */
		private void getBasicInfo() {

			final FragmentActivity activity = getActivity();

			String apiMethod = UtilNetworking.getUrlForItemType(activity, mCurrentType);

			String url = UtilNetworking.constructRequestUrl(apiMethod, null, true, activity);

			final JSONObject jsonResponse = ListViewManager.getListViewItemJsonData(activity, url);

			// A response that arrives after cancellation is not parsed, and mItems stays empty.
			if ((jsonResponse != null) && (!hasCancelled())) {
				
				final ListViewManager listManager = new ListViewManager();

				listManager.parseListView(jsonResponse);

				fillListView(listManager);
			}
		}

		/* (non-Javadoc)
		 * @see br.com.obnelia.eleicoes.controller.task.SingleTask#onPreExecute()
		 */
		@Override
		public void onPreExecute() {
			mHasError.set(false);
			// Default: Still loading content list
			mIsDataBeingLoaded.set(true);
			// Updates the empty area
			updateEmptyArea();
		}

		/* (non-Javadoc)
		 * @see br.com.obnelia.eleicoes.controller.task.SingleTask#run()
		 */
		@Override
		public void run() {
			
			// Any failure, including a null mCurrentType reaching fillListView, is sent to onError
			// instead of ending the worker.
			try {
				getBasicInfo();
				
			} catch (final Exception e) {
				// Any exception? -- call onError()
				onError(e);
			}
		}

		/* (non-Javadoc)
		 * @see br.com.obnelia.eleicoes.controller.task.SingleTask#onPostExecute()
		 */
		@Override
		public void onPostExecute() {
			
			// A cancelled task or a detached fragment publishes nothing, so mLoadData,
			// mIsDataBeingLoaded and mHasError keep the values onPreExecute set until another load
			// runs.
			if ((hasCancelled()) || (getActivity() == null)) {
				return;
			}

			// Adapter changes and the updateEmptyArea call are posted to the UI thread because
			// onPostExecute may be called from the worker thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					if ((mListViewAdapter != null) && (mItems != null)) {
						// There were items in the list view?
						if (!mItems.isEmpty()) {
							mListViewAdapter.setHeader(HeaderType.DATE);
							mListViewAdapter.addItems(mItems);
						} else {
							// Sets the flag
							mLoadData.set(false);
						}
					}

					// The list does not need to be loaded again
					mLoadData.set(false);
					// Default: Content list is not being loaded
					mIsDataBeingLoaded.set(false);
					// Flag for no errors
					mHasError.set(false);
					updateEmptyArea();
				}
			});
		}

		/* (non-Javadoc)
		 * @see br.com.obnelia.eleicoes.controller.task.SingleTask#onError(java.lang.Exception)
		 */
		@Override
		public void onError(Exception e) {
			
			// Default: Content list is not being loaded
			mIsDataBeingLoaded.set(false);
			
			// Error
			mHasError.set(true);
			
			if (getActivity() != null) {
				
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// mListViewAdapter is dereferenced without a null check, so onError relies
						// on setAdapter having run, as updateWithType does before starting the
						// task.
						mListViewAdapter.notifyDataSetChanged();
					}
				});
			}
			
			// The flags are already set above, so the empty area posted here shows the error
			// state.
			updateEmptyArea();
		}

		/* (non-Javadoc)
		 * @see br.com.obnelia.eleicoes.controller.task.SingleTask#onCancel()
		 */
		@Override
		public void onCancel() {
		}
	}
}
