/*
 * Checks the rules that push rests on without the UI. The register URL is built from the remote
 * config, a pushed JSON item maps to a push type and a validity, and only some intents turn into a
 * notification in the GCM service. The tests work on the Robolectric application and on
 * process-wide singletons, which they initialize or reset first.
 */
package br.com.obnelia.eleicoes.controller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.obnelia.eleicoes.controller.UtilsRequest;
import br.com.obnelia.eleicoes.enums.PushType;
import br.com.obnelia.eleicoes.model.bean.config.RemoteConfigBean;
import br.com.obnelia.eleicoes.model.bean.gson.PushBean;
import br.com.obnelia.eleicoes.utils.UtilGson;
import br.com.obnelia.eleicoes.utils.config.UOLSingleton;

/** The rules push rests on: the register URL, the pushed item, which messages notify. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static PushBean bean(String json) throws Exception {
        return UtilGson.fromJson(json, PushBean.class, false);
    }

    @Test
    public void pushUrlFillsAppPlatformTokenAndTagsOrEmptyTagToUnregister() {
        // A new RemoteConfigBean supplies the register URL whose app, platform, tags and token
        // fields getPushUrl fills in.
        UOLSingleton.getInstance().initRemoteConfig(new RemoteConfigBean());
        assertEquals("http://eleicoes.example/push_register?app=11&platform=2&tags=ele_eleicoes&token=t1",
                UtilsRequest.getPushUrl(app, "t1", true));
        // With false, EMPTY_TAG takes the place of the tags; this is the unregister form of the
        // same URL.
        assertEquals("http://eleicoes.example/push_register?app=11&platform=2&tags=EMPTY_TAG&token=t1",
                UtilsRequest.getPushUrl(app, "t1", false));
    }

    @Test
    public void pushedItemNeedsTypeAndUrlAndMapsItsType() throws Exception {
        assertEquals(PushType.NEWS, bean("{\"type\":\"news\",\"url\":\"u\"}").getType());
        assertEquals(PushType.EXTERNAL, bean("{\"type\":\"external\",\"url\":\"u\"}").getType());
        // An unknown type maps to INVALID, yet the bean is still valid; only a missing type or an
        // empty url makes it invalid.
        PushBean unknown = bean("{\"type\":\"video\",\"url\":\"u\"}");
        assertEquals(PushType.INVALID, unknown.getType());
        assertTrue(unknown.isValid());
        assertFalse(bean("{\"type\":\"news\",\"url\":\"\"}").isValid());
        assertFalse(bean("{\"url\":\"u\"}").isValid());
    }

    @Test
    public void onlyMessagesWithIdAndMsgNotify() {
        // The singleton's context is cleared before initialize so a context left by an earlier
        // test is not used.
        PushCentral.getInstance().mContext = null;
        PushCentral.getInstance().initialize(app);
        GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class).create().get();
        // An id alone, a msg alone, and a deleted_messages type with both present each leave no
        // notification.
        service.onHandleIntent(new Intent().putExtra("id", "7"));
        service.onHandleIntent(new Intent().putExtra("msg", "m"));
        service.onHandleIntent(new Intent().putExtra("message_type", "deleted_messages").putExtra("id", "7").putExtra("msg", "m"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        // Only a message with both id and msg and no message type posts exactly one notification.
        service.onHandleIntent(new Intent().putExtra("id", "7").putExtra("msg", "m"));
        assertEquals(1, shadowOf(notifications).size());
    }
}
