package br.com.obnelia.eleicoes.view.components.carousel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.Entry;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.view.activity.ActionBarBaseActivity;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.PhotoDetailsActivity;
import br.com.obnelia.eleicoes.view.components.singleclick.SingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment representing a single item in the news carousel.
 */
public final class NewsCarouselItemFragment extends Fragment {
    /**
     * Log tag.
     */
    static final String TAG = NewsCarouselItemFragment.class.getSimpleName();

    /**
     * Carousel item.
     */
    private ListViewItem mItem = null;

    /**
     * Image loader.
     */
    private ImageLoader mImgLoader = null;

    /**
     * Image thumbnail.
     */
    private ImageView mImage = null;

    /**
     * Image title.
     */
    private TextView mTitle = null;

    /**
     * Image loading message.
     */
    private TextView mLoadingText = null;


    /**
     * Defines the behavior for each element of the carousel.
     */
    private final View.OnClickListener mOnViewClick = new SingleClickListener(new View.OnClickListener() {

        /**
         * Maps each type of item onClick strategy.
         */
        private final Map<ItemType, ItemTypeClick> mClickStrategyMap = new HashMap<ItemType, ItemTypeClick>() {
            private static final long serialVersionUID = 5276476619160604073L;

            {
                put(ItemType.NEWS, new ItemTypeClick() {
                    @Override
                    public void onClick(final ListViewItem item) {
                        showNews(item);
                    }
                });

                put(ItemType.PHOTO, new ItemTypeClick() {
                    @Override
                    public void onClick(final ListViewItem item) {
                        showPhoto(item);
                    }
                });

                put(ItemType.VIDEO, new ItemTypeClick() {
                    @Override
                    public void onClick(final ListViewItem item) {
                        showVideo(item);
                    }
                });
            }
        };

        /*
         * (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(final View view) {
            // The tag is set in onCreateView only when an item was supplied, so a view built
            // without setItem carries no tag and clicks on it do nothing.
            final ListViewItem item = (ListViewItem) view.getTag();
            if (item != null) {
                // The strategy is chosen by item type; a type not put in the map above finds no
                // strategy and the click is dropped.
                final ItemTypeClick itemClick = this.mClickStrategyMap.get(item.getType());
                // item types without a strategy are ignored
                if (itemClick != null) {
                    itemClick.onClick(item);
                }
            }
        }
    });


    /**
     * Fills the view with the carousel item image.
     * @param view ImageView of the item.
     */
    private void setImage(final ImageView view) {
        if (view != null) {
            // The thumbnail is loaded only when a poster URL exists; otherwise a fixed drawable is
            // shown and the loading text is hidden, since no load will ever finish to replace it.
            if (UtilString.isStringNotEmpty(this.mItem.getPosterThumb())) {
                if (this.mImgLoader != null) {
                    // Reads mItem without a null check, so this must only run when onCreateView
                    // found an item, which is the only case where mImage is assigned.
                    this.mImgLoader.displayImage(this.mItem.getPosterThumb(), view, false, Boolean.valueOf(true));
                }
            } else {
                view.setImageResource(R.drawable.news_carousel_item_placeholder);
                if (this.mLoadingText != null) {
                    this.mLoadingText.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Displays the news article.
     * @param item Carousel item.
     */
    final void showNews(final ListViewItem item) {
        final List<Entry> entryList = new ArrayList<Entry>();
        final Activity activity = getActivity();
        final Entry e = new Entry();
        // The carousel item is wrapped as a one-entry list so the article screen can be opened the
        // same way as from a list, with position 0 pointing at this single entry.
        e.setMobileUrl(UtilNetworking.constructNewsRequestUrl(item.getMobileURL(), activity));
        e.setTitle(item.getTitle());
        e.setWebUrl(item.getWebURL());
        entryList.add(e);

        final Intent i = new Intent(activity, ArticleDetailsActivity.class);
        i.putExtra("itemType", ItemType.NEWS);
        i.putExtra("highlight", true);
        // A fresh ArrayList is passed because the extra must be serializable as a concrete list
        // type.
        i.putExtra("entryList", new ArrayList<Entry>(entryList));
        i.putExtra("position", 0);
        startActivity(i);
        // Sets the enter and exit animations for the transition just started; it must follow
        // startActivity to apply to it.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the details of the photo.
     * @param item Carousel item.
     */
    final void showPhoto(final ListViewItem item) {
        // starts the activity
        final Intent i = new Intent(getActivity(), PhotoDetailsActivity.class);
        i.putExtra("itemType", ItemType.PHOTO);
        i.putExtra("listViewItem", item);
        startActivity(i);

        // getActivity() is used without a null check, so this assumes the fragment is still
        // attached when clicked.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the player to start a video.
     * @param item Carousel item.
     */
    final void showVideo(final ListViewItem item) {
        final String videoUrl = item.getMobileURL();
        try {
            // Checks if the url is OK
            if (videoUrl != null) {
                // Checks if we have a parent activity
                if ((getActivity() != null) && (getActivity() instanceof ActionBarBaseActivity)) {
                    // Marks that an external activity is being started
                    ((ActionBarBaseActivity) getActivity()).setStartedExternalActivity(true);
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                // Setting data and type together is needed because setting only the type would
                // clear the data URI; the video MIME type lets the system offer video players.
                intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                startActivity(intent);
            } else {
                // A null URL is routed to the same catch as a failed launch, so both show one
                // error toast.
                throw new Exception();
            }
        } catch (final Exception e) {
            // If the URL is not valid, shows the error
            final Toast toast = Toast.makeText(getActivity().getApplicationContext(), getString(R.string.error_video_load), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The loader is taken here so it exists before onResume calls setImage.
        this.mImgLoader = ImageLoader.getInstance(activity);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_news_carousel_item, container, false);

        // Without an item the bare layout is returned with no tag, listener, image or title wired
        // up.
        if (this.mItem != null) {
            // load item tag in the view
            view.setTag(this.mItem);

            // set action to execute when the view is touched
            view.setOnClickListener(this.mOnViewClick);

            // set the image for the view
            this.mImage = (ImageView) view.findViewById(R.id.news_carousel_item_image);
            this.mLoadingText = (TextView) view.findViewById(R.id.news_carousel_item_loading_text);

            // check item type, some changes in view needed
            final View videoIndicator = view.findViewById(R.id.news_carousel_item_video_mask);
            // Video items show the play overlay and are fitted whole; other types fill the frame
            // and are cropped.
            if (this.mItem.getType() == ItemType.VIDEO) {
                videoIndicator.setVisibility(View.VISIBLE);
                this.mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                this.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // set the tittle for the view
            this.mTitle = (TextView) view.findViewById(R.id.news_carousel_item_title);
        }

        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Image and title are applied on each resume rather than at view creation, so they are
        // refreshed whenever the page returns to the foreground.
        if (this.mImage != null) {
            setImage(this.mImage);
        }
        if (this.mTitle != null) {
            // An empty title leaves whatever text the layout already holds.
            if (UtilString.isStringNotEmpty(this.mItem.getTitle())) {
                this.mTitle.setText(this.mItem.getTitle());
            }
        }
    }

    /**
     * Sets the carousel item.
     * @param item Carousel item.
     */
    public final void setItem(final ListViewItem item) {
        this.mItem = item;
    }


    /**
     * Item on-click behavior.
     */
    interface ItemTypeClick {
        /**
         * On-click behavior.
         * @param item Item.
         */
        void onClick(final ListViewItem item);
    }
}
