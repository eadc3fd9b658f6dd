/*
 * Feeds a Spinner with key/value entries, showing each entry's value in a CustomTextView both in
 * the closed spinner and in its drop-down. It keeps its own list instead of ArrayAdapter's
 * storage, with getCount and getItem reading it, so setItems must run before the spinner asks for
 * its count.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.tools.widgets.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpinAdapter extends ArrayAdapter<Map.Entry<String, String>> {
    /**
     * Null until setItems, which replaces it as a whole.
     */
    private List<Map.Entry<String, String>> mListItems;
    
    public SpinAdapter(final Context context) {
        super(context, 0);
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }
    
    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
    	final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		
    	// A recycled row is reused as is; only its label text is set again.
    	if (view == null) {
			view = inflater.inflate(R.layout.spinner_item_dropdown, null);
		}
		
		final CustomTextView itemTextView = (CustomTextView) view.findViewById(R.id.spinner_item_label);
        itemTextView.setText(this.getItem(position).getValue());
 
        return view;
    }

    @Override
    public Map.Entry<String, String> getItem(int position) {
    	return mListItems != null ? mListItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
    	return 0;
    }
	
	@Override
    public View getView (int position, View view, ViewGroup viewGroup) {
		final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		
		if (view == null) {
			// Uses a different layout from the drop-down rows but the same label id, so both paths
			// set the text the same way.
			view = inflater.inflate(R.layout.spinner_item, null);
		}
		
		final CustomTextView itemTextView = (CustomTextView) view.findViewById(R.id.spinner_item_label);
        itemTextView.setText(this.getItem(position).getValue());
      
        return view;
    }
	
	public void setItems(final List<Map.Entry<String, String>> mListItem) {
		// A copy is taken, so later changes to the caller's list do not reach the spinner.
		this.mListItems = new ArrayList<>(mListItem);
	}
}
