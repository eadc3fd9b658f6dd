package br.com.obnelia.eleicoes.controller.candidates;

import android.content.Context;
import android.util.Log;

import br.com.obnelia.eleicoes.controller.task.BaseRequestAsyncTask;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesInputSearchBean;
import br.com.obnelia.eleicoes.utils.UtilGson;
import br.com.obnelia.eleicoes.utils.UtilNetworking;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

public class CandidateInputSearchAsyncTask
    extends BaseRequestAsyncTask<CandidatesInputSearchBean> {

    private static final String LOG_TAG = CandidateInputSearchAsyncTask.class.getSimpleName();

    public CandidateInputSearchAsyncTask(Context context,
                                RequestListener<CandidatesInputSearchBean> requestListener) {
        super(context, requestListener);
    }

    @Override
    protected CandidatesInputSearchBean doInBackground(String... params) {
        // Uses the same config key as CandidateSearchAsyncTask, but sends no query parameters and
        // ignores params.
        final String urlFromConfig =
                UOLSingleton.getInstance()
                        .getRemoteConfig()
                        .getUrlConfig()
                        .getURL(getContext(),
                                "URL_CANDIDATES_SEARCH");
        final String requestUrl = UtilNetworking.constructRequestUrl(
                urlFromConfig,
                null,
                true,
                getContext());
        return super.doInBackground(requestUrl);
    }

    /**
     * Parser the data comes from server and transform it in object.
     * @param data Data comes from server
     * @return Object represents JSON information.
     */
    @Override
    protected CandidatesInputSearchBean parserData(String data) {

        CandidatesInputSearchBean result = null;

        try {
            result = UtilGson.fromJson(data, CandidatesInputSearchBean.class, false);

            if (result != null) {
                boolean isOk = true;

                // Each filter with values needs its query parameter name. If one is missing, the
                // whole result is discarded. The getters for the value lists are not null-checked;
                // a null there ends up in the catch, which discards the result as well.
                if ((result.getRoleParameter() == null || result.getRoleParameter().isEmpty()) &&
                        !result.getRole().isEmpty()) {
                    isOk = false;
                } else if ((result.getYearParameter() == null || result.getYearParameter().isEmpty()) &&
                        !result.getYear().isEmpty()) {
                    isOk = false;
                } else if ((result.getStateParameter() == null || result.getStateParameter().isEmpty()) &&
                        !result.getState().isEmpty()) {
                    isOk = false;
                } else if ((result.getPartyParameter() == null || result.getPartyParameter().isEmpty()) &&
                        !result.getParty().isEmpty()) {
                    isOk = false;
                }

                if (!isOk) {
                    // Callers receive null both for a parse failure and for an incomplete result.
                    result = null;
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Parser error: ", e);
            result = null;
        }

        return result;
    }

}
