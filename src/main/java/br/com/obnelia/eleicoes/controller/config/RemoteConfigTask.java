/*
 * Binds a new RemoteConfigModel, the listener and the context to BaseRequestModelTask with Void
 * parameter and progress types, and adds no behaviour of its own.
 */
package br.com.obnelia.eleicoes.controller.config;

import android.content.Context;

import br.com.obnelia.eleicoes.controller.AsyncTaskListener;
import br.com.obnelia.eleicoes.controller.BaseRequestModelTask;
import br.com.obnelia.eleicoes.model.business.config.RemoteConfigModel;

public class RemoteConfigTask extends BaseRequestModelTask<Void, Void> {

    public RemoteConfigTask(final AsyncTaskListener asyncTaskListener, final Context context) {
        super(new RemoteConfigModel(), asyncTaskListener, context);
    }
}
