/*
 * Supplies one ResearchPollItemFragment per poll to a ViewPager, passing the poll bean under
 * EXTRA_ITEM. Because getItemPosition returns POSITION_NONE, a notifyDataSetChanged after setItems
 * rebuilds every page with the new list.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.obnelia.eleicoes.model.bean.ResearchPollBean;
import br.com.obnelia.eleicoes.view.fragment.ResearchPollItemFragment;

import java.util.ArrayList;
import java.util.List;

public class ResearchPollAdapter extends FragmentStatePagerAdapter {
	private List<ResearchPollBean> mPesquisasList = new ArrayList<> ();

	public ResearchPollAdapter(FragmentManager fm) {
		super(fm);
	}
    
	@Override
	public int getCount() {
		return mPesquisasList != null ? mPesquisasList.size() : 0;
	}
	
	@Override
	public Fragment getItem(int position) {
		// A position past the end gives a fragment with a null item instead of an exception.
		ResearchPollBean item = (position < mPesquisasList.size()) ? mPesquisasList.get(position) : null;
		ResearchPollItemFragment fragment	= new ResearchPollItemFragment();
		Bundle bundle						= new Bundle();

		bundle.putSerializable("EXTRA_ITEM", item);			
		fragment.setArguments(bundle);
	
		return fragment;		
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt on notifyDataSetChanged, so new items replace the pages shown.
		return POSITION_NONE;
	}
	
	/**
	 * Replaces the contents of the existing list in place; since the field starts non-null and is
	 * never reassigned, this always returns true.
	 */
	public boolean setItems(List<ResearchPollBean> mItens) {
		boolean res = false;

		if(mPesquisasList != null) {
			mPesquisasList.clear();
			mPesquisasList.addAll(mItens);
			res = true;
		}
			
		return res;
	}

}
