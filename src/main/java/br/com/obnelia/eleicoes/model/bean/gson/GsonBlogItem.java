package br.com.obnelia.eleicoes.model.bean.gson;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.ListItemType;
import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;
import br.com.obnelia.eleicoes.utils.UtilDate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;

public class GsonBlogItem implements ConvertFieldsListener, Serializable {

    private static final long serialVersionUID = 1L;
    
    private static final String LOG_TAG = GsonBlogItem.class.getSimpleName();

    @Expose
    @SerializedName("name")
    private String mTitle = null;

    @Expose
    @SerializedName("about")
    private String mDescription = null;

    @Expose
    @SerializedName("lastPostTitle")
    private String mLastPostTitle = null;

    @Expose
    @SerializedName("lastPostDate")
    private String mLastPostDate = null;

    @Expose
    @SerializedName("blogThumb")
    private String mPosterThumb = null;

    @Expose
    @SerializedName("feedURL")
    private String mFeedURL = null;

    private String mHeaderTitle = null;
    
    /**
     * Fixed to BLOG because blog items are always of this type; it is not read from JSON.
     */
    private ItemType mType = ItemType.BLOG;
    private int mBackground = 0;
    private int mPosition = 0;
    private String mTransitionText = null;
    private ListItemType mItemType = ListItemType.LIST_ITEM;

    /**
     * Derives the section header from the last post date; must run after Gson has filled the
     * fields.
     */
    @Override
    public void convertFields() {
        // On a missing or unparseable date the header title stays null instead of failing the whole item, so
        // list code must tolerate a missing header.
        try {
            mHeaderTitle = mLastPostDate == null ? null : new UtilDate(mLastPostDate).getDateTitle();
        } catch (ParseException e) {
            Log.e(LOG_TAG, "Failed to convert value " + mLastPostDate + " Invalid format.");
        }
    }

    @Override
    public void convertFieldsInList() {
    }
    
    public int getBackground() {
        return mBackground;
    }
    
    /**
     * Converts stored HTML markup on every call; the stored field keeps the raw markup. A missing
     * field converts as empty text.
     */
    public Spanned getDescription() {
        return Html.fromHtml(mDescription != null ? mDescription : "");
    }

    public String getFeedURL() {
        return mFeedURL;
    }

    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    public ListItemType getItemType() {
        return mItemType;
    }

    public String getLastPostDate() {
        return mLastPostDate;
    }

    public String getLastPostTitle() {
        return mLastPostTitle;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getPosterThumb() {
        return mPosterThumb;
    }

    /**
     * A missing name converts as empty text, so removeInvalidResults leaves that blog out.
     */
    public Spanned getTitle() {
        return Html.fromHtml(mTitle != null ? mTitle : "");
    }

    /**
     * Nothing in this class assigns the transition text, so this converts whatever is left in the
     * field; while it is null the result is empty text.
     */
    public Spanned getTransitionText() {
        return Html.fromHtml(mTransitionText != null ? mTransitionText : "");
    }

    public ItemType getType() {
        return mType;
    }

    public void setItemType(ListItemType mItemtype) {
        this.mItemType = mItemtype;
    }

    public void setPosition(int pPosition) {
        mPosition = pPosition;
    }
}
