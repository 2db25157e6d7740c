/*
 * Base for Robolectric tests against a MockWebServer. setUp points ServerApi.baseUrl at the server
 * and makes it answer each request from paths first, then from the queue that answer fills. Tests
 * check the bodies the app sent with sent, wait for replies that arrive on other threads with
 * until, and press dialog buttons with click.
 */
package com.aopaop.app.net;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import session.AppSession;

/** A MockWebServer is the app's server; it answers on other threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    protected final Application app = RuntimeEnvironment.getApplication();
    /** Answers by path and query, before the queue's. */
    protected final Map<String, String> paths = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        ServerApi.baseUrl = server.url("/").toString();
        QueueDispatcher dispatcher = new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String body = paths.get(request.getPath());
                // getPath includes the query, so a key in paths must match it exactly; a path
                // entry answers every time, while each queued response is used once.
                return body != null ? new MockResponse().setBody(body) : super.dispatch(request);
            }
        };
        // With fail-fast on, an empty queue answers at once instead of blocking until a test
        // enqueues.
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        AppSession.checking = false;
    }

    protected void answer(Object body) {
        // An Integer becomes a bare status code; anything else must be a String and is sent as the
        // body.
        server.enqueue(body instanceof Integer ? new MockResponse().setResponseCode((Integer) body) : new MockResponse().setBody((String) body));
    }

    protected String sent(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Requests to other paths are taken and dropped here, so a later call to sent cannot
            // see them.
            request = server.takeRequest();
        } while (!path.equals(request.getPath()));
        return request.getBody().readUtf8();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 5 ms, about five seconds. Each round idles the main looper so that
        // posted callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
