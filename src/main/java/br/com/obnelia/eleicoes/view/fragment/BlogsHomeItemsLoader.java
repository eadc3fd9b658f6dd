/*
 * Blog loading task for BlogsHomeFragment. On completion it copies the fetched list into the
 * fragment's mItems, or an empty list when nothing was fetched, before running the base completion
 * step.
 */
package br.com.obnelia.eleicoes.view.fragment;

import android.content.Context;

import br.com.obnelia.eleicoes.controller.task.BlogSingleTask;
import br.com.obnelia.eleicoes.controller.task.TaskSequenceLoader;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;

import java.util.ArrayList;

class BlogsHomeItemsLoader extends BlogSingleTask {
    final BlogsHomeFragment fragment;

    public BlogsHomeItemsLoader(BlogsHomeFragment fragment, Context activity, TaskSequenceLoader loader){
        super(activity, loader, true);
        this.fragment = fragment;
    }
    @Override
    public void onPostExecute() {
        // Set before super.onPostExecute so mItems is never left from an earlier load, and is
        // never null after this.
        this.fragment.mItems = new ArrayList<GsonBlogItem>();
        if(getBlogsItemList() != null)
            this.fragment.mItems = getBlogsItemList();
        super.onPostExecute();
    }

}
