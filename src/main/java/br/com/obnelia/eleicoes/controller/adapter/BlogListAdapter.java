package br.com.obnelia.eleicoes.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.HeaderType;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.utils.UtilDate;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.view.components.circleimage.CircleImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for blog items that shows title, last post title, date and a round thumbnail.
 */
public class BlogListAdapter extends BaseAdapter {

	private final List<GsonBlogItem> mItems = new ArrayList<GsonBlogItem>();

	private static final String LOG_TAG = BlogListAdapter.class.getSimpleName();

	private HeaderType mHeaderType = HeaderType.NONE;
	private ImageLoader mImgLoader = null;

	private boolean mHome = false;

	/**
	 * This static class buffer the item for the list.
	 */
	static class ViewHolder {
		TextView mViewTitle;
		TextView mViewDescription;
		CircleImage mThumbImage;
		TextView mViewDate;
		ImageView mViewDivider;
	}

	public BlogListAdapter(Activity activity, boolean home) {
		mImgLoader = ImageLoader.getInstance(activity.getApplicationContext());
		mHome = home;
	}

	/**
	 * Creates a new list item view based on the convertView passed or creates a brand new one.
	 *
	 * @param convertView
	 * @param context
	 * @return The new list item view
	 */
	private View createListItem(View convertView, int position, Context context) {
		View listItem = null;
		ViewHolder mHolder = null;

		// A recycled view with no tag is inflated again, since getView always tags views it
		// returns with their item.
		if (convertView == null || convertView.getTag() == null) {
			listItem = LayoutInflater.from(context).inflate(R.layout.adapter_blog_item,null);
		} else {
			listItem = convertView;
			// The holder is read under view_maintitle but stored under view_title, so this lookup
			// finds none and a new holder is built each time.
			mHolder = (ViewHolder) listItem.getTag(R.id.view_maintitle);
		}

		GsonBlogItem listItemData = (GsonBlogItem) getItem(position);

		if (listItemData != null) {
			mHolder = setItemBasicInfo(listItem, listItemData, mHolder, position, false);
			// The thumbnail is looked up again on every bind, because setItemBasicInfo leaves this
			// field unset.
			mHolder.mThumbImage = (CircleImage) listItem.findViewById(R.id.thumb_image);

			/*
			 * Adjustments for the common layout for all fragment blog.
			 */
			setCommonLayout(mHolder, listItemData, context);
		}

		return listItem;
	}

	/**
	 * This method sets common layout as the image to be used at the ListView,
	 * and adjust this image in case of missing it.
	 *
	 * @param holder
	 * @param listItemData
	 * @param context
	 */
	private void setCommonLayout(ViewHolder holder, GsonBlogItem listItemData, Context context) {

		if (holder.mThumbImage != null) {
			// A blank poster URL gets the placeholder bitmap so a recycled view does not keep the
			// previous blog's image.
			if (listItemData.getPosterThumb() != null && UtilString.isStringNotEmpty(listItemData.getPosterThumb())) {
				// With no loader, a view with a URL keeps whatever image it already showed.
				if (mImgLoader != null) {
					mImgLoader.displayImage(listItemData.getPosterThumb(), holder.mThumbImage, true, R.drawable.img_placeholder_eny, false);
					holder.mThumbImage.setVisibility(View.VISIBLE);
				}
			} else {
				// Set a placeholder image
				BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(R.drawable.img_placeholder_eny);
				if (d != null) {
					holder.mThumbImage.setImage(d.getBitmap(), false);
				}
			}

		}
	}

	/**
	 * This method sets the basic layout of the grid elections fragment.
	 *
	 * @param listItem
	 * @param listItemData
	 * @param position
	 */
	private ViewHolder setItemBasicInfo(View listItem, GsonBlogItem listItemData,
	                                    ViewHolder mHolder, int position, boolean hasPadding) {

		if (listItemData != null) {
			if (mHolder == null) {
				mHolder = new ViewHolder();
				mHolder.mViewTitle = (TextView) listItem.findViewById(R.id.view_title);
				mHolder.mViewDescription = (TextView) listItem.findViewById(R.id.view_description);
				mHolder.mViewDate = (TextView) listItem.findViewById(R.id.view_date);
				mHolder.mViewDivider = (ImageView) listItem.findViewById(R.id.view_separator);
				listItem.setTag(R.id.view_title, mHolder);
			}

			if (mHolder.mViewTitle != null && listItemData.getTitle() != null) {
				if (UtilString.isStringNotEmpty(listItemData.getTitle().toString())) {
					mHolder.mViewTitle.setVisibility(View.VISIBLE);
					mHolder.mViewTitle.setText(listItemData.getTitle().toString());
				} else {
					mHolder.mViewTitle.setVisibility(View.GONE);
				}
			}

			if (mHolder.mViewDivider != null) {
				if (hasPadding) {
					mHolder.mViewDivider.setVisibility(View.GONE);
				} else {
					mHolder.mViewDivider.setVisibility(View.VISIBLE);
				}
			}

			// An empty date hides the date view, so a recycled row keeps no older date.
			if (!UtilString.isStringNotEmpty(listItemData.getLastPostDate())) {
				if (mHolder.mViewDate != null) {
					mHolder.mViewDate.setVisibility(View.GONE);
				}
			} else {
				String dateStr = listItemData.getLastPostDate().trim();
				if (mHolder.mViewDate != null) {
					try {
						UtilDate date = new UtilDate(dateStr);
						if (listItem.getContext() != null) {
							String dateAndTime;
							// The home list and the full list use different date formats from
							// resources.
							if (mHome) {
								dateAndTime = date.getFullDateAndTime(listItem.getContext().getString(R.string.date_format_list_card_elections));
							} else {
								dateAndTime = date.getDateAndTime(listItem.getContext().getString(R.string.date_format_list_item_eny));
							}
							if (UtilString.isStringNotEmpty(dateAndTime)) {
								mHolder.mViewDate.setVisibility(View.VISIBLE);
								mHolder.mViewDate.setText(dateAndTime);
							} else {
								mHolder.mViewDate.setVisibility(View.GONE);
							}
						}
					} catch (ParseException e) {
						Log.e(LOG_TAG, "Error parsing date" + e.getMessage());
						mHolder.mViewDate.setVisibility(View.GONE);
					}
				}
			}

			if (mHolder.mViewDescription != null) {
				// getLastPostTitle() is dereferenced without a null check, unlike the title.
				if (UtilString.isStringNotEmpty(listItemData.getLastPostTitle().toString())) {
					mHolder.mViewDescription.setVisibility(View.VISIBLE);
					mHolder.mViewDescription.setText(listItemData.getLastPostTitle());
				} else {
					mHolder.mViewDescription.setVisibility(View.GONE);
				}
			}
			// Save the position of the item on the ListView
			listItemData.setPosition(position);
		}
		return mHolder;
	}

	/**
	 * Removes all items from the list.
	 */
	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mItems.size();
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// An index past the end returns null instead of throwing; callers skip binding on null.
		return position < mItems.size() ? mItems.get(position) : null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		GsonBlogItem mItem = (GsonBlogItem) getItem(position);

		view = createListItem(convertView, position, parent.getContext());
		if (view != null) {
			// The item becomes the view tag, which createListItem reads to decide whether a view
			// can be reused.
			view.setTag(mItem);
		}

		return view;
	}

	/**
	 * Defines the type of the header to be used in the list
	 *
	 * @param headerType type of the header
	 */
	public void setHeader(HeaderType headerType) {
		mHeaderType = headerType;
	}


	/**
	 * Adds a new list of items to the list
	 *
	 * @param items
	 */
	public void setItems(List<GsonBlogItem> items) {
		mItems.clear();
		// items must be non-null; the list is cleared before it is replaced.
		mItems.addAll(items);
		notifyDataSetChanged();
	}
}
