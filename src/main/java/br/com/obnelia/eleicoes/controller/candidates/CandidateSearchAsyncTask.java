package br.com.obnelia.eleicoes.controller.candidates;

import android.content.Context;
import android.util.Log;

import br.com.obnelia.eleicoes.controller.task.BaseRequestAsyncTask;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesResultBean;
import br.com.obnelia.eleicoes.utils.UtilGson;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.UtilString;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *     Perform a candidate search. The result is a {@link CandidatesResultBean}.
 * </p>
 */
public class CandidateSearchAsyncTask
        extends BaseRequestAsyncTask<CandidatesResultBean> {

    private final static String LOG_TAG = CandidateSearchAsyncTask.class.getSimpleName();
    /**
     * Tells the endpoint to return results, which the input-search task does not ask for.
     */
    private final static String PARAM_RESULT = "resultado";
    private final static String PARAM_NEXT = "next";
    private final static String PARAM_P = "p";

    private Map<String, String> mParameters;
    private String mName = null;
    private String mNext = null;

    public CandidateSearchAsyncTask(Context context,
                                RequestListener<CandidatesResultBean> requestListener) {
        super(context, requestListener);
    }


    /**
     * Internal implementation to perform a candidate search in a separate thread.
     * @param strings Values of other parameters is not used in this method. They are only
     *                present to keep the consistency with the method implementation in the
     *                super-class.
     */
    @Override
    protected CandidatesResultBean doInBackground(String... strings) {
        final String urlFromConfig = UOLSingleton.getInstance().getRemoteConfig()
                .getUrlConfig().getURL(getContext(), "URL_CANDIDATES_SEARCH");
        // Order of puts matters: caller parameters can override "resultado" and "p", but "next" is
        // written last and always wins.
        final Map<String,String> queryParams = new HashMap<String, String>();
        queryParams.put(PARAM_RESULT, "true");

        // The name is sent only when it is non-empty, so a null or blank name searches by
        // parameters alone.
        if (UtilString.isStringNotEmpty(mName)) {
            queryParams.put(PARAM_P, mName);
        }
        if (mParameters != null) {
            queryParams.putAll(mParameters);
        }
        // mNext stays set once nextSearch runs. A later newSearch on the same instance still sends
        // it.
        if (mNext != null) {
            queryParams.put(PARAM_NEXT, mNext);
        }
        final String requestUrl = UtilNetworking.constructRequestUrl(
                urlFromConfig,
                queryParams,
                true, getContext());
        return super.doInBackground(requestUrl);
    }

    /**
     * <p>
     *     Perform a new search.
     * </p>
     * @param name Value to be searched.
     * @param parameters Parameters used on the search operation.
     */
    public void newSearch(String name, Map<String, String> parameters) {
        mName = name;
        // A copy, so later changes to the caller's map do not affect a pending request. A null map
        // throws here.
        mParameters = new LinkedHashMap<String, String>(parameters);
        executeAsyncTask();
    }

    /**
     * <p>
     *     Perform a new search starting at the index defined in <code>next</code>
     *     param.
     * </p>
     * <p>
     *     The <code>next</code>is the index where the next search will start.
     *     It should be got from a previous search.
     * </p>
     * @param name Value to be searched. Can be null if not necessary to do any
     *             text-searching lookups.
     * @param startIndex The index where the next search should start.
     * @param parameters Parameters used on the search operation.
     */
    public void nextSearch(String name, String startIndex, Map<String, String> parameters) {
        mName = name;
        mNext = startIndex;
        // The start index should come from the previous result, as described above.
        mParameters = new LinkedHashMap<String, String>(parameters);
        executeAsyncTask();
    }

    /**
     * Parser the data comes from server and transform it in object.
     * @param data Data comes from server
     * @return Object represents JSON information.
     */
    @Override
    protected CandidatesResultBean parserData(String data) {

        CandidatesResultBean search;

        try {
            search = UtilGson.fromJson(data, CandidatesResultBean.class, false);

        } catch (Exception e) {
            Log.e(LOG_TAG, "Parser error: ", e);
            // Parse failures are logged and reported to the listener as null.
            search = null;
        }

        return search;
    }
}
