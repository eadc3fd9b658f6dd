/*
 * Holds the blogs array from the JSON and has each item convert its own fields on request.
 */
package br.com.obnelia.eleicoes.model.bean.gson;

import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonBlogItemList implements ConvertFieldsListener {

    @Expose
    @SerializedName("blogs")
    private List<GsonBlogItem> mBlogItems;
    
    @Override
    public void convertFields() {
    }

    @Override
    public void convertFieldsInList() {
        // Requires deserialization to have filled the list; a null list throws here.
        for (GsonBlogItem item : mBlogItems) {
            item.convertFields();
        }
    }
    
    public List<GsonBlogItem> getmBlogItems() {
        return mBlogItems;
    }
}
