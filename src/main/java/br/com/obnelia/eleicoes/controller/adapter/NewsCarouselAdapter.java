/*
 * Feeds a view pager with one NewsCarouselItemFragment per news item, keeping at most the first
 * MAX_ITEMS items passed to setItems. getItemPosition returns POSITION_NONE, so after the caller
 * calls notifyDataSetChanged every page is rebuilt instead of reused; setItems itself does not
 * notify.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.view.components.carousel.NewsCarouselItemFragment;

import java.util.ArrayList;

public class NewsCarouselAdapter extends FragmentStatePagerAdapter{

	private static final int MAX_ITEMS = 10;
	private ArrayList<ListViewItem> mItems = null;
	
	public NewsCarouselAdapter(FragmentManager fm) {
		super(fm);
		mItems = new ArrayList<ListViewItem>();
	}

	@Override
	public int getCount() {
		return (mItems != null) ? mItems.size() : 0; 
	}

	@Override
	public Fragment getItem(final int position) {
		// A position past the list gives a fragment whose item is null.
		ListViewItem item = (position < mItems.size()) ? mItems.get(position) : null;
		NewsCarouselItemFragment fragment = new NewsCarouselItemFragment();
		fragment.setItem(item);
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}	

	public void setItems(ArrayList<ListViewItem> items) {
		if (mItems != null){
			mItems.clear();
			// Caps the copy: 15 items give size 10 and copy indexes 0 to 9, while 4 items copy all
			// 4.
			int size = items.size() < MAX_ITEMS ? items.size() : MAX_ITEMS;
			for (int index = 0; index < size; index++) {
				mItems.add(items.get(index));
			}
		}
	}

}
