/*
 * Robolectric tests of the HTTP client layer, checked against the ContentServer that App.server()
 * returns. That server records each request by path with its method, host, headers and params.
 * Each test starts the server, sends its requests, then reads server.requests(path) in the order
 * the requests arrived.
 */
package br.com.obnelia.tools.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import br.com.obnelia.eleicoes.App;
import br.com.obnelia.tools.communication.RequestHelper.RequestType;
import standin.ContentServer;

/** The HTTP client under the app's requests: cookies, redirects and POST bodies, which no job of the app uses yet. */
@RunWith(RobolectricTestRunner.class)
public class HttpURLConnectionCommunicationManagerTest {

    /**
     * One GET carrying the given Cookie header value, set before the request is executed.
     */
    private static void getWithCookie(String url, String cookie) throws Exception {
        RequestHelper helper = new RequestHelper().createRequest(RequestType.GET, null, null, url);
        helper.setCookie(cookie);
        helper.executeRequest(5000);
    }

    @Test
    public void savedCookieFollowsARedirectOnlyOnTheSameHost() throws Exception {
        ContentServer server = App.server();
        // The first target is on the same host as BASE, the second on another host; each is
        // URL-encoded into the redirect's "to" parameter, so hits 0 and 1 follow this order.
        for (String to : new String[] {ContentServer.BASE + "/omniture_service", "http://www.portal.example/omniture_service"}) {
            getWithCookie(ContentServer.BASE + "/redirect?to=" + URLEncoder.encode(to, StandardCharsets.UTF_8), "UCMMT_SAT=1");
        }
        List<ContentServer.Request> hits = server.requests("/omniture_service");
        // The server records header names in lower case.
        assertEquals("UCMMT_SAT=1", hits.get(0).headers.get("cookie"));
        assertEquals("www.portal.example", hits.get(1).host);
        assertNull(hits.get(1).headers.get("cookie"));
    }

    @Test
    public void nullKeyGivesTheReceivedCookie() throws Exception {
        App.server();
        // This login address answers with a cookie, which getCookie(null) returns without naming a
        // key.
        RequestHelper helper = new RequestHelper().createRequest(RequestType.GET, null, null, "http://app.social-api.example/login/");
        helper.executeRequest(5000);
        String cookie = String.valueOf(helper.getCookie(null)); // the stand-in names the header Set-cookie
        assertTrue(cookie, cookie.startsWith("UCMMT_"));
    }

    @Test
    public void postSendsItsMultiValueParametersWithoutSingleOnes() throws Exception {
        ContentServer server = App.server();
        HashMap<String, List<String>> multi = new HashMap<>();
        multi.put("tags", List.of("eleicoes", "debate"));
        // The first POST goes with null parameters and the second with the two-valued "tags" list.
        for (HashMap<String, List<String>> parameters : Arrays.asList(null, multi)) {
            new HttpURLConnectionCommunicationManager().createRequest(RequestType.POST, null, null,
                    ContentServer.BASE + "/omniture_service", parameters).executeRequest(5000);
        }
        List<ContentServer.Request> posts = server.requests("/omniture_service");
        // A POST with null parameters still reaches the server.
        assertEquals(2, posts.size());
        assertEquals("POST", posts.get(1).method);
        // Params keep one string per name; of "eleicoes" and "debate" the test expects the second.
        assertEquals("debate", posts.get(1).params.get("tags"));
    }
}
