package br.com.obnelia.eleicoes.view.components.carousel;

import android.app.Activity;

import br.com.obnelia.eleicoes.controller.task.SequenceTask;
import br.com.obnelia.eleicoes.controller.task.TaskSequenceLoader;
import br.com.obnelia.eleicoes.model.bean.ListViewItem;
import br.com.obnelia.eleicoes.model.business.manager.ListViewManager;
import br.com.obnelia.eleicoes.utils.UtilDebug;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Class composed of methods for loading the List View items.
 *
 */
class ItemsLoader extends SequenceTask{

    final NewsCarouselFragment fragment;

    /**
     * Receives the fragment whose items are loaded and the sequence loader running this task.
     */
    public ItemsLoader(NewsCarouselFragment fragment, TaskSequenceLoader taskSequenceLoader) {
        super();
        this.fragment = fragment;
        setTaskSequenceLoader(taskSequenceLoader);
        // Each new loader replaces the fragment's item list, so items from a previous load are
        // discarded rather than appended to.
        this.fragment.mItems = new ArrayList<ListViewItem>();

    }

    /**
     * Gets Basic information only (the highlights).
     */
    private void getBasicInfo() {
        // Get highlights
        getHighlights();

        UtilDebug.printListViewItemList(this.fragment.mItems);
    }

    /**
     * Gets highlights of List View from web services request.
     */
    private void getHighlights(){
        // The activity may already be gone, in which case null is passed on to the URL and request
        // helpers.
        Activity activity = this.fragment.mActivity.get();
        String url = UtilNetworking.constructRequestUrl(UOLSingleton.
                getInstance().getRemoteConfig().getUrlConfig().
                getURL(activity, "URL_HIGHLIGHTS_HOME"), null, true,activity);
        JSONObject jsonHighlights = ListViewManager.getListViewItemJsonData(activity, url);

        //Checks statuses.
        if(jsonHighlights!=null && !hasCancelled()){
            ListViewManager manager = new ListViewManager();
            manager.parseListView(jsonHighlights, true);
            List<? extends ListViewItem> itemListHighlights = manager.getListHighlight();

            //Add to list highlights
            this.fragment.mItems.addAll(itemListHighlights);
        }
    }

    /**
     * Gets the items; currently only the basic information.
     */
    private void getItems() {
        // Get basic info
        getBasicInfo();
    }

    /**
     * Method responsible for running the loading and processing itens of the List View.
     */
    @Override
    public void run() {
        try {
            // Load of List View items
            getBasicInfo();

            // An empty result is reported through the error flag, not as an exception, so the
            // loaded runnable shows the error state.
            boolean hasError =
                    this.fragment.mItems == null || this.fragment.mItems.size() == 0;

            this.getHasError().set(hasError);
        } catch (Exception e) {
            // Any failure while fetching or parsing goes to the task's error handling instead of
            // escaping the run.
            onError(e);
        }
    }

}
