package br.com.obnelia.eleicoes.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.enums.HeaderType;
import br.com.obnelia.eleicoes.enums.ListItemType;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.utils.UtilDate;
import br.com.obnelia.eleicoes.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

public class ContentListAdapter extends BaseAdapter {

	private List<ListViewItem> mList = new ArrayList<ListViewItem>();

	private ImageLoader mImgLoader = null;

	private HeaderType mHeaderType = HeaderType.NONE;

	/**
	 * This static class buffer the item for the list.
	 */
	static class ViewHolder {
		TextView mViewHeader;
		TextView mViewMainTitle;
		TextView mViewTitle;
		TextView mViewDuration;
		ImageView mViewSeparator;
		ImageView mThumbImage;
	}

	public ContentListAdapter(Context context) {
		mImgLoader = ImageLoader.getInstance(context.getApplicationContext());
	}

	/**
	 * In DATE mode an item becomes a header when it is first or when its header date differs from
	 * the item before it.
	 */
	private void createHeader(ListViewItem item, ListViewItem lastItem) {

		switch (mHeaderType) {
			case DATE:
				if (lastItem != null) {
					if (UtilDate.compareDate(item.getHeaderTitle(), lastItem.getHeaderTitle())) {
						item.setItemType(ListItemType.LIST_ITEM);
					} else {
						item.setItemType(ListItemType.LIST_HEADER);
					}
				} else {
					item.setItemType(ListItemType.LIST_HEADER);
				}
				break;

			default:
				break;
		}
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
		// The item is fetched before the view is chosen; a null item returns the view unbound.
		ListViewItem listData = (ListViewItem) getItem(position);

		// The cast is only on the tag check; reuse depends on getView having tagged the view with
		// its item.
		if (convertView == null || (ListViewItem) convertView.getTag() == null) {

			listItem = LayoutInflater.from(context).inflate(R.layout.adapter_list_item, null);

		} else {

			listItem = convertView;

		}

		if (listData != null) {

			ListViewItem listItemBefore;
			// isLast is true only for the first row or when the row before it is null.
			if (position - 1 < 0 || mList.get(position - 1) == null) {
				listItemBefore = null;
			} else {
				listItemBefore = mList.get(position - 1);
			}

			// A null holder is passed in, so a new ViewHolder and new view lookups are made on
			// every bind.
			mHolder = setItemBasicInfo(listItem, listData, null, position);
			// setHeader uses mViewSeparator without a null check, so the layout must contain
			// view_separator.
			setHeader(listItem, listData.getItemType(), listData.getHeaderTitle(), mHolder, listItemBefore == null);
			mHolder.mThumbImage = (ImageView) listItem.findViewById(R.id.thumb_image);

			/* Adjustments for the common layout for all fragment nasc.
			 */
			setCommonLayout(mHolder, listData);
		}

		return listItem;
	}

	/**
	 * This method sets common layout to be used for all lists.
	 *
	 * @param holder
	 * @param listData
	 */
	private void setCommonLayout(ViewHolder holder, ListViewItem listData) {
		// Rows without a thumbnail URL hide the image view so no stale image shows.
		if (holder.mThumbImage != null) {
			//ID = thumb_image
			if (listData.getPosterThumb() != null && UtilString.isStringNotEmpty(listData.getPosterThumb())) {
				if (mImgLoader != null) {
					mImgLoader.displayImage(listData.getPosterThumb(), holder.mThumbImage);
					holder.mThumbImage.setVisibility(View.VISIBLE);
				}
			} else {
				holder.mThumbImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets the header for the ListView item, showing or hiding the header
	 * and the separator according to the item type.
	 *
	 * @param listItem
	 * @param type
	 * @param headerTitle
	 * @param mHolder
	 * @param isLast true when there is no item before this one
	 */
	private void setHeader(View listItem, ListItemType type, String headerTitle, ViewHolder mHolder,
	                       boolean isLast) {
		mHolder.mViewHeader = (TextView) listItem.findViewById(R.id.view_header);

		// Item types other than header or item leave header and separator visibility unchanged.
		if (type == ListItemType.LIST_HEADER) {
			mHolder.mViewHeader.setVisibility(View.VISIBLE);
			mHolder.mViewHeader.setText(headerTitle);
			mHolder.mViewHeader.setClickable(false);
			mHolder.mViewSeparator.setVisibility(View.GONE);

		} else if (type == ListItemType.LIST_ITEM) {

			if (mHolder.mViewHeader != null) {
				mHolder.mViewHeader.setVisibility(View.GONE);
			}

			if (isLast) {
				mHolder.mViewSeparator.setVisibility(View.GONE);
			} else {
				mHolder.mViewSeparator.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * This method sets the basic layout of the Grid SAC fragment.
	 *
	 * @param listItem
	 * @param listItemData
	 * @param position
	 */
	private ViewHolder setItemBasicInfo(View listItem, ListViewItem listItemData,
	                                    ViewHolder mHolder, int position) {

		if (listItemData != null) {

			if (mHolder == null) {
				mHolder = new ViewHolder();
				mHolder.mViewMainTitle = (TextView) listItem.findViewById(R.id.view_maintitle);
				mHolder.mViewDuration = (TextView) listItem.findViewById(R.id.view_duration);
				mHolder.mViewTitle = (TextView) listItem.findViewById(R.id.view_title);
				mHolder.mViewSeparator = (ImageView) listItem.findViewById(R.id.view_separator);
				// The holder is stored under a key tag and never read back here.
				listItem.setTag(R.id.view_maintitle, mHolder);
			}

			if (mHolder.mViewMainTitle != null) {
				if (UtilString.isStringNotEmpty(listItemData.getMainTitle())) {
					mHolder.mViewMainTitle.setVisibility(View.VISIBLE);
					mHolder.mViewMainTitle.setText(listItemData.getMainTitle());
				} else {
					mHolder.mViewMainTitle.setVisibility(View.GONE);
				}
			}

			if (mHolder.mViewDuration != null) {
				if (UtilString.isStringNotEmpty(listItemData.getDuration())) {
					mHolder.mViewDuration.setVisibility(View.VISIBLE);
					mHolder.mViewDuration.setText(listItemData.getDuration());
				} else {
					mHolder.mViewDuration.setVisibility(View.GONE);
				}
			}

			if (mHolder.mViewTitle != null) {
				if (UtilString.isStringNotEmpty(listItemData.getTitle())) {
					mHolder.mViewTitle.setVisibility(View.VISIBLE);
					mHolder.mViewTitle.setText(listItemData.getTitle());
				} else {
					mHolder.mViewTitle.setVisibility(View.GONE);
				}
			}

		}

		return mHolder;
	}

	public void addItems(List<ListViewItem> listItems) {
		mList.clear();
		// Despite its name, addItems replaces the contents instead of appending.
		this.mList.addAll(listItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The getter of the local ListViewItem
	 *
	 * @return
	 */
	public List<ListViewItem> getItemList() {
		// The live list is returned; outside changes skip notifyDataSetChanged.
		return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ListViewItem listData = (ListViewItem) getItem(position);

		/** Call the method that treats the header */
		if (mHeaderType != HeaderType.NONE && listData != null) {
			// indexOf finds the first equal item, so duplicates can compare with the wrong
			// neighbour.
			int index = mList.indexOf(listData);

			ListViewItem lastItem = null;
			if (index > 0)
				lastItem = mList.get(index - 1);

			createHeader(listData, lastItem);
		}

		view = createListItem(convertView, position, parent.getContext());

		if (view != null) {
			view.setTag(listData);
		}

		return view;
	}

	/**
	 * Defines the type of the header to be used in the list
	 *
	 * @param mHeaderType type of the header
	 */
	public void setHeader(HeaderType mHeaderType) {
		this.mHeaderType = mHeaderType;
	}

}
