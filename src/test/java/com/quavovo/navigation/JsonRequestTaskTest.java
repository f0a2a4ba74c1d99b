package com.quavovo.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ResultList;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs JsonRequestTask against a small HTTP endpoint on 127.0.0.1 that the configurl setting
 * points it at.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestTaskTest {

    /**
     * Created fresh in startServer for each test and stopped in stopServer.
     */
    private HttpServer server;
    /** Replies handed out in order, one per request: {status, body}. */
    private final LinkedList<Object[]> replies = new LinkedList<Object[]>();
    /**
     * Request bodies in arrival order. Its size is the number of requests that reached the
     * endpoint.
     */
    private final List<String> bodies = new ArrayList<String>();

    /** A request as the screens' tasks make one: a path, one parameter, a name in returnValue. */
    static class ProbeRequest extends JsonRequestTask {
        @Override
        public String getServerHost() {
            // The tests rely on the request reaching /mi/probe on the base URL stored by
            // startServer, with no host supplied here.
            return "";
        }

        @Override
        public String getPath() {
            // Appended to the stored base ".../mi/", this gives "/mi/probe", the only context the
            // server registers.
            return "probe";
        }

        @Override
        public void buildParams() throws JSONException {
            // The body sent is then exactly {"id":"42"}, which
            // singleReplyGivesItsCodeAndParsedValue checks.
            params.put("id", "42");
        }

        @Override
        public Object parseBody(JSONObject body) {
            // optString yields "" when returnValue has no name.
            return body.optString("name");
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. Its number is read back after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mi/probe", exchange -> {
            byte[] in = new byte[8192];
            // A single read of at most 8192 bytes. When no body arrives, n is -1 or 0 and an empty
            // string is recorded.
            int n = exchange.getRequestBody().read(in);
            bodies.add(n > 0 ? new String(in, 0, n, "UTF-8") : "");
            Object[] reply = replies.isEmpty() ? new Object[] {500, ""} : replies.removeFirst();
            byte[] out = ((String) reply[1]).getBytes("UTF-8");
            // A length of -1 tells HttpServer that no body follows, which is why the body is
            // written only when out is non-empty.
            exchange.sendResponseHeaders((Integer) reply[0], out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
            exchange.close();
        });
        server.start();
        // Must run before any request is made, since the task takes its address from this value.
        QuavovoApplication.setPrefValue("http://127.0.0.1:" + server.getAddress().getPort() + "/mi/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * For example, single(0, "alice") gives
     * {"returnCode":{"code":0,"tip":"t"},"returnValue":{"name":"alice"}}.
     */
    private static String single(int code, String name) {
        return "{\"returnCode\":{\"code\":" + code + ",\"tip\":\"t\"},\"returnValue\":{\"name\":\"" + name + "\"}}";
    }

    @Test
    public void singleReplyGivesItsCodeAndParsedValue() {
        replies.add(new Object[] {200, single(0, "alice")});
        ProbeRequest request = new ProbeRequest();

        assertEquals(0, request.execute());
        assertEquals("alice", request.getResult().getFirstData());
        assertEquals("{\"id\":\"42\"}", bodies.get(0));
    }

    @Test
    public void returnListKeepsEachItemUnderItsKey() {
        // Two items, "a" with code 0 and "b" with code -701, each stored under its own key.
        replies.add(new Object[] {200, "{\"returnList\":[{\"a\":" + single(0, "x") + "},{\"b\":" + single(-701, "y") + "}]}"});
        ProbeRequest request = new ProbeRequest();

        // A list reply leaves the call's own code at -80000; callers read the items' codes.
        assertEquals(-80000, request.execute());
        ResultList result = request.getResult();
        assertEquals("x", result.getDataByName("a"));
        assertEquals(-701, result.getCodeByName("b"));
    }

    @Test
    public void notLoggedInIsRetriedOnce() {
        // The first reply carries -903 and the second carries 0. A result of 0 with two recorded
        // bodies shows exactly one retry.
        replies.add(new Object[] {200, single(-903, "")});
        replies.add(new Object[] {200, single(0, "again")});
        ProbeRequest request = new ProbeRequest();

        assertEquals(0, request.execute());
        assertEquals(2, bodies.size());
        assertEquals("again", request.getResult().getFirstData());
    }

    @Test
    public void non200StatusIsReturnedWithoutRetry() {
        // The HTTP status itself becomes the result of execute.
        replies.add(new Object[] {503, ""});
        ProbeRequest request = new ProbeRequest();

        assertEquals(503, request.execute());
        assertEquals(1, bodies.size());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) QuavovoApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the task returns -80003 before sending anything, so bodies stays
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProbeRequest request = new ProbeRequest();

        assertEquals(-80003, request.execute());
        assertEquals(-80003, request.getResult().getFirstCode());
        assertEquals(0, bodies.size());
    }
}
