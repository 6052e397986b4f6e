/*
 * A base for Robolectric tests that run the module against a local BackendServer. Each test starts
 * with a fresh default EventBus and a new server, whose host goes into the jdmade.portal.host
 * system property. Helpers swap in servers that answer with no JSON or answer late, set the
 * network type, end a pull to refresh, and poll the main looper. The looper must be polled because
 * answers come in on other threads and are delivered only when it is idled. stopBackend shuts
 * every server down after each test.
 */
package com.jd.lib.jdmade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weltetia.backend.BackendServer;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend stand-in for each test, points the module's requests at it, and runs the main
 * looper while requests and image loads finish on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /**
     * restartBackend replaces this field, and stopBackend stops whichever server is current.
     */
    protected BackendServer backend;
    private HttpServer withoutJson;
    private HttpServer late;
    /**
     * There is one latch per test instance, so after releaseLate every later held request goes
     * straight through.
     */
    private final CountDownLatch lateRelease = new CountDownLatch(1);

    @Before
    public void startBackend() throws Exception {
        // Each test is a new app: Robolectric drops the main looper's messages between tests, which
        // would leave the shared EventBus waiting for a delivery that never comes.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field set to null, the next EventBus.getDefault call builds a new bus,
        // which drops subscribers registered by earlier tests.
        bus.set(null, null);
        restartBackend();
    }

    /** Starts a backend and points the module at it; a test that stopped the first one calls it again. */
    protected void restartBackend() throws Exception {
        backend = BackendServer.start(0);
        // Requests the module builds after this go to the new host; every helper redirects the
        // module through this property.
        System.setProperty("jdmade.portal.host", backend.getHost());
    }

    /** The data the backend answers from; a test changes it to have later answers differ. */
    protected JSONObject backendData() throws Exception {
        // Reads the private data field by reflection and returns that same object, not a copy, so
        // edits to it change later answers without a restart.
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(backend);
    }

    /**
     * Stops the backend and points the module at a server that answers every request 200 with a body that is no JSON,
     * after a moment, once the page has been laid out.
     */
    protected void answerWithoutJson() throws Exception {
        // The backend stops first, then serve points the property at the new server.
        backend.stop();
        withoutJson = serve(new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // The 300 ms delay gives the page time to lay out before the unusable answer
                    // arrives.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // A 200 status with a body that is not JSON reaches the module's parse failure
                // rather than a network error.
                byte[] body = "OK".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
    }

    /** Points the module at a server that holds each request until releaseLate, then hands it on to the backend, so a page can close before its answer. */
    protected void answerLate() throws Exception {
        // The target is read before serve changes the property, so held requests still go on to
        // the backend.
        final String target = "http://" + backend.getHost();
        late = serve(new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request body is read before waiting, so the client's send completes and only
                // the answer is held back.
                byte[] request = HttpGroup.read(exchange.getRequestBody());
                try {
                    // The wait lasts at most ten seconds; on timeout the request goes on anyway,
                    // because the result of await is not checked.
                    lateRelease.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // The forwarded request uses the same path, query and method, and the body is sent
                // again only if there was one.
                HttpURLConnection connection = (HttpURLConnection) new URL(target + exchange.getRequestURI()).openConnection();
                connection.setRequestMethod(exchange.getRequestMethod());
                if (request.length > 0) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(request);
                }
                byte[] body = HttpGroup.read(connection.getInputStream());
                exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
                // The status, content type and body are all copied from the backend's answer.
                exchange.sendResponseHeaders(connection.getResponseCode(), body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
    }

    /** Starts a server on this machine with the given handler and points the module at it. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        // Binding to port 0 lets the system pick a free port, which is read back below for the
        // property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        System.setProperty("jdmade.portal.host", "127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Lets the requests that answerLate holds go on to the backend. */
    protected void releaseLate() {
        lateRelease.countDown();
    }

    /** Makes the active network a connected one of the given ConnectivityManager type. */
    protected static void setNetwork(int type) {
        // Only the active network info is replaced, so code that asks ConnectivityManager for it
        // sees a connected network of the given type.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Ends a pull-down on the refresh layout as a finger would: the spinner shows and its listener is called. */
    protected static void pullDown(View refreshLayout) throws Exception {
        ((SwipeRefreshLayout) refreshLayout).setRefreshing(true);
        // The private listener field is read by reflection because setRefreshing alone does not
        // call the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    /** Taps the share button, which must be shown; the share stand-in must receive the backend's share page once. */
    protected void assertShareButtonSharesPage(View share) {
        assertTrue(share.isShown());
        share.performClick();
        // Exactly one entry must be in ShareUtil.SHARED after the click, and its url is built from
        // the current backend host.
        assertEquals(1, ShareUtil.SHARED.size());
        assertEquals("http://" + backend.getHost() + "/h5/share", ShareUtil.SHARED.get(0).getUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (withoutJson != null) {
            withoutJson.stop(0);
        }
        if (late != null) {
            // The latch is counted down before the stop, so held handler threads finish at once
            // instead of waiting out their ten seconds.
            lateRelease.countDown();
            late.stop(0);
        }
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round idles the looper so posted answers run, then checks the condition. The
            // check comes after the idle even past the deadline, so a last delivery still counts.
            // The 20 ms sleep gives network threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Idles the main looper for the given time, so that requests that should change nothing have finished. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones are left out; for example, "  ¥12 " adds "¥12".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
