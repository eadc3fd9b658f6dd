/*
 * Backs a list view with candidate rows. Callers fill the internal list through appendItem,
 * appendItems or clearItems, and each of these calls notifyDataSetChanged so the view redraws.
 * getView inflates list_item_candidate only when no row is offered for reuse, and caches the row's
 * child views in a ViewHolder stored as the view tag. Each bound row gets name, status, party
 * abbreviation, role and number text, then a placeholder picture, and the image loader then
 * fetches the candidate image. The context is held weakly, so pictures are set only while it is
 * still reachable.
 */
package br.com.obnelia.eleicoes.controller.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.eleicoes.mechanism.loader.ImageLoader;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesItemBean;
import br.com.obnelia.eleicoes.view.components.circleimage.CircleImage;
import br.com.obnelia.tools.widgets.textview.CustomTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CandidatesAdapter extends BaseAdapter {

    /**
     * Held weakly so the adapter does not keep the context alive; getView checks get() for null
     * before each use.
     */
    private WeakReference<Context> mContext = null;

    private final List<CandidatesItemBean> mItems = new ArrayList<CandidatesItemBean>();

    /*
	 * (non-Javadoc)Lets you view the holder item at the list.
	 */
    static class ViewHolder {
        final CandidatesAdapter adapter;

        ViewHolder(CandidatesAdapter adapter) {
            this.adapter = adapter;
        }

        CustomTextView mName;
        CustomTextView mNumber;
        CustomTextView mParty;
        CustomTextView mRole;
        CustomTextView mStatus;
        CircleImage mPicture;
    }

    public CandidatesAdapter(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Looks up each child view once per inflated row; rows reused later take this holder back from
     * their tag instead of searching again.
     */
    private ViewHolder mapping(View convertView) {
        ViewHolder holder = new ViewHolder(this);
        holder.mNumber = (CustomTextView) convertView.findViewById(R.id.number);
        holder.mName = (CustomTextView) convertView.findViewById(R.id.name);
        holder.mParty = (CustomTextView) convertView.findViewById(R.id.party);
        holder.mRole = (CustomTextView) convertView.findViewById(R.id.role);
        holder.mStatus = (CustomTextView) convertView.findViewById(R.id.status);
        holder.mPicture = (CircleImage) convertView.findViewById(R.id.picture);
        return holder;
    }

    /*
	 * (non-Javadoc) Appends an item to the end of the list adapter.
	 */
    public void appendItem(CandidatesItemBean item) {

        if (mItems != null) {
            mItems.add(item);
        }

        notifyDataSetChanged();
    }

    /*
	 * (non-Javadoc) Appends items to the end of the list adapter.
	 */
    public void appendItems(List<CandidatesItemBean> items) {

        if (mItems != null) {
            // A null list makes addAll throw a NullPointerException before notifyDataSetChanged
            // runs.
            mItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)Removes all items in this collection.
     */
    public void clearItems() {

        if (mItems != null) {
            mItems.clear();
        }

        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getItem(int)
     */
    @Override
    public CandidatesItemBean getItem(int position) {
        // A position outside 0..getCount()-1 makes ArrayList.get throw IndexOutOfBoundsException
        // rather than return null.
        return mItems != null ? mItems.get(position) : null;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        /** Creating the ViewHolder for this view */
        if (view == null) {

            view = inflater.inflate(R.layout.list_item_candidate, null);
            holder = mapping(view);
            view.setTag(holder);

        } else {
            // Reused rows must carry the ViewHolder set as tag when they were inflated; any other
            // tag fails this cast.
            holder = (ViewHolder) view.getTag();
        }

        CandidatesItemBean candidate = getItem(position);

        if (candidate != null) {

            holder.mName.setText(candidate.getName());
            holder.mStatus.setText(candidate.getStatus());
            holder.mParty.setText(candidate.getPartyAbbreviate());
            holder.mRole.setText(candidate.getRole());
            holder.mNumber.setText(candidate.getNumber());

            if (mContext != null && mContext.get() != null) {
                // Set a placeholder image
                BitmapDrawable d = (BitmapDrawable) mContext.get().getResources().getDrawable(R.drawable.img_placeholder_eny);
                if (d != null) {
                    holder.mPicture.setImage(d.getBitmap(), false);
                }
                ImageLoader.getInstance(mContext.get()).displayImage(candidate.getImage(), holder.mPicture, true, R.drawable.img_placeholder_eny, false);
            }
        }

        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        // Returns false even with no items, so a list view relying on isEmpty never switches to
        // its empty view.
        return false;
    }
}
