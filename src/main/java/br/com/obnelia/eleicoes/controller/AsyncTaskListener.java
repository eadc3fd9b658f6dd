package br.com.obnelia.eleicoes.controller;

/**
 * Receives the life cycle of an asynchronous request task.
 */
public interface AsyncTaskListener {

    void onPreExecute();

    /**
     * When run by BaseRequestModelTask, result is null if the request or its parse failed.
     */
    void onPostExecute(Object result);

    void onCancelled();
}
