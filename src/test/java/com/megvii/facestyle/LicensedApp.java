/*
 * Test harness that starts a local HTTP server answering every path with one configurable body,
 * starts the config-list server on a free port, and rewrites the static URL settings to point at
 * both. Construct it, then call start() to run the application's onCreate and wait until its lists
 * and user configs have arrived. Call stop() to shut both servers and restore every setting
 * captured at construction. The static helpers drive the Robolectric main looper, lay out views at
 * fixed pixel sizes, and synthesize clicks, drags and touches for UI tests.
 */
package com.megvii.facestyle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.makeup.sdk.MakeupApi;
import com.megvii.stubs.ConfigListServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The app behind the licence, for tests: a local server answers every request as a licensed server
 * would, the config lists come from their stand-in, and the settings point at both until stop().
 */
public class LicensedApp {
    /**
     * Answers every request with the current answer; the system chooses its port, so read the port
     * back from getAddress().
     */
    public final HttpServer licence;
    public final ConfigListServer lists;
    /**
     * Volatile because the handler reads it on the server's thread; a test may swap it between
     * requests, and the next response then uses the new body.
     */
    public volatile byte[] answer;
    /** The body of the licence server's last request. */
    public volatile String request;
    /**
     * Field initializers run before the constructor body, so this captures the settings before
     * they are rewritten. stop() writes all seven back, including PRODUCT_URL and MATERIAL_URL,
     * which the constructor leaves alone, so whatever a test puts there is undone too.
     */
    private final String[] defaults = {MakeupApi.LICENSE_URL, MakeupApi.API_KEY, MakeupApi.PRODUCT_URL,
            MakeupApi.MATERIAL_URL, AppConfig.RECOMMEND_LIST_URL, AppConfig.THEME_LIST_URL,
            AppConfig.MIGRATION_LIST_URL};

    public LicensedApp(byte[] answer) throws IOException {
        this.answer = answer;
        // Port 0 asks the system for a free port and backlog 0 takes the system default, so
        // several instances can run at once.
        licence = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        licence.createContext("/", exchange -> {
            // The body is stored before the reply is sent, so request already holds this request's
            // text by the time the client gets its answer.
            request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Read once into a local so the length sent and the bytes written come from the same
            // array, even if answer is replaced in the meantime.
            byte[] licensed = this.answer;
            // For this server a length of 0 means a chunked body, so an empty answer still goes
            // out as a valid empty response.
            exchange.sendResponseHeaders(200, licensed.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(licensed);
            }
        });
        licence.start();
        lists = ConfigListServer.start(0);
        // Any path reaches the handler registered on /, so /access only shapes the URL the code
        // under test uses.
        MakeupApi.LICENSE_URL = "http://127.0.0.1:" + licence.getAddress().getPort() + "/access";
        MakeupApi.API_KEY = "key";
        AppConfig.RECOMMEND_LIST_URL = lists.url("makeuprecommendlist.json");
        AppConfig.THEME_LIST_URL = lists.url("makeupthemelist.json");
        AppConfig.MIGRATION_LIST_URL = lists.url("makeupmigrationlist.json");
        // Granted up front so code that checks these runtime permissions goes on instead of asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Starts the app as MainApp starts it and waits until the lists and the user configs have come. */
    public void start() throws Exception {
        // Cleared first so the wait below can only succeed on values this start produced;
        // userConfigs becomes an empty list rather than null so isEmpty() can be called on it.
        AppConfig.recommendConfig = null;
        AppConfig.themeConfig = null;
        AppConfig.userConfigs = new ArrayList<>();
        // Runs the application's startup directly; the requests it makes are answered on server
        // threads, which is why the polling wait follows.
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> AppConfig.recommendConfig != null && AppConfig.themeConfig != null
                && !AppConfig.userConfigs.isEmpty());
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        licence.stop(0);
        lists.stop();
        MakeupApi.LICENSE_URL = defaults[0];
        MakeupApi.API_KEY = defaults[1];
        MakeupApi.PRODUCT_URL = defaults[2];
        MakeupApi.MATERIAL_URL = defaults[3];
        AppConfig.RECOMMEND_LIST_URL = defaults[4];
        AppConfig.THEME_LIST_URL = defaults[5];
        AppConfig.MIGRATION_LIST_URL = defaults[6];
    }

    /** The tap and surface guards keep their clocks across tests, while Robolectric's clock restarts. */
    public static void resetGuards() {
        ReflectionHelpers.setStaticField(CameraSwitchChecker.class, "lastClick", 0L);
        ReflectionHelpers.setStaticField(CameraSwitchChecker.class, "lastSurfaceChange", 0L);
    }

    /**
     * Runs every task already due on the main looper, synchronously on the calling thread.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the network answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 30 seconds on the wall clock. The 20 ms sleep sits in the update clause,
        // so a condition that is already true returns without sleeping. On the round that passes
        // the deadline the condition is still checked once before failing.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(20)) {
            idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /** Butter Knife's click guard re-arms on the main looper, so each click runs it. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 pixel specs give every view a real size, which drawing and touch
        // coordinates depend on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Detaches the fragment and attaches it again, so its view is made anew while it stays; gives that view. */
    public static View remade(Fragment fragment) {
        // commitNow applies each transaction immediately, so the view returned below is already
        // the new one.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    /** The list with this id in a panel, laid out wide enough for all its items. */
    public static RecyclerView list(View panel, int id) {
        RecyclerView list = panel.findViewById(id);
        // RecyclerView creates children only for items inside its bounds; the wide exact size
        // brings them all into view, and layout() then binds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        return list;
    }

    /** A user's drag of a slider to progress: down and up at that point of its track. */
    public static void drag(View view, int progress) {
        SeekBar bar = (SeekBar) view;
        // The thumb range is the width minus both paddings. For width 500, padding 20 on each
        // side, max 100 and progress 50, the track is 460 and x is 20 + 460*50/100 = 250.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Multiplying before dividing keeps integer precision; track * (progress / max) would
        // truncate to 0 for any progress below max.
        int x = bar.getPaddingLeft() + track * progress / bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // Up reuses the down's time as its down time and comes 10 ms later, so the two form one
        // gesture at a single point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** One touch event at (x, y) of the view. */
    public static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time equals event time, so each call starts its own gesture clock.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; the try block closes
            // the given stream, so callers hand ownership of it over.
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
