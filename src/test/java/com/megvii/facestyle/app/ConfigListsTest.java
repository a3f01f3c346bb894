/*
 * Checks the three config-list loaders against a local list server. Each loader must report start,
 * then finish, then exactly one outcome, and on success fill its AppConfig field with the parsed
 * list. A port taken from a server that was started and stopped again gives an address that
 * refuses connections. A page that is not JSON makes the recommend list fail to parse. Events
 * records the reports from whichever loader it is handed and blocks until the outcome arrives.
 */
package com.megvii.facestyle.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.megvii.facestyle.makeup.RecommendConfigCallback;
import com.megvii.facestyle.makeup.RecommendConfigLoader;
import com.megvii.facestyle.migrate.MigrationFetcher;
import com.megvii.facestyle.migrate.MigrationListener;
import com.megvii.facestyle.theme.ThemeLoadListener;
import com.megvii.facestyle.theme.ThemeLoader;
import com.megvii.stubs.ConfigListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigListsTest {

    private ConfigListServer server;
    private String refused;
    /**
     * Captured before any test rewrites the URLs; tearDown puts them back so later tests see the
     * defaults.
     */
    private final String[] defaults = {AppConfig.THEME_LIST_URL, AppConfig.RECOMMEND_LIST_URL, AppConfig.MIGRATION_LIST_URL};

    @Before
    public void setUp() throws Exception {
        server = ConfigListServer.start(0);
        // Started only to learn a free port and stopped at once, so requests to refused find
        // nothing listening there.
        ConfigListServer closed = ConfigListServer.start(0);
        refused = closed.url("list.json");
        closed.stop();
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.THEME_LIST_URL = defaults[0];
        AppConfig.RECOMMEND_LIST_URL = defaults[1];
        AppConfig.MIGRATION_LIST_URL = defaults[2];
    }

    @Test
    public void themeListFillsAppConfig() throws Exception {
        AppConfig.THEME_LIST_URL = server.url("makeupthemelist.json");
        Events events = new Events();
        new ThemeLoader(events).fetchThemeList();
        // finish comes before the outcome, so loading has ended by the time success is reported.
        events.await("start", "finish", "success");
        assertEquals("派对", AppConfig.themeConfig.getTheme().get(1).getCategory());
        assertEquals("theme_party", AppConfig.themeConfig.getTheme().get(1).getDetail().get(0).getProduct_id());
        // Index 1 is the second theme, and its first detail must carry the party product with a
        // transparency of 0.8 to within 1e-6.
        assertEquals(0.8f, AppConfig.themeConfig.getTheme().get(1).getDetail().get(0).getTransparence(), 1e-6);
    }

    @Test
    public void recommendListFillsAppConfig() throws Exception {
        AppConfig.RECOMMEND_LIST_URL = server.url("makeuprecommendlist.json");
        Events events = new Events();
        new RecommendConfigLoader(events).fetchRecommendConfig();
        events.await("start", "finish", "success");
        assertEquals("lipstick", AppConfig.recommendConfig.getRecommend().get(0).getCategory());
        assertEquals("lip_002", AppConfig.recommendConfig.getRecommend().get(0).getDetail().get(1).getProduct_id());
    }

    @Test
    public void migrationListFillsAppConfig() throws Exception {
        AppConfig.MIGRATION_LIST_URL = server.url("makeupmigrationlist.json");
        Events events = new Events();
        new MigrationFetcher(events).fetch();
        events.await("start", "finish", "success");
        assertEquals(2, AppConfig.migrationConfig.getMigration().size());
        assertEquals("transfer_004", AppConfig.migrationConfig.getMigration().get(1).getDetail().get(0).getProduct_id());
    }

    @Test
    public void refusedConnectionReportsFailure() throws Exception {
        AppConfig.THEME_LIST_URL = refused;
        AppConfig.RECOMMEND_LIST_URL = refused;
        AppConfig.MIGRATION_LIST_URL = refused;
        Events theme = new Events();
        Events recommend = new Events();
        Events migration = new Events();
        // All three loaders run at once, each with its own recorder, so one loader's failure
        // cannot hide another's report.
        new ThemeLoader(theme).fetchThemeList();
        new RecommendConfigLoader(recommend).fetchRecommendConfig();
        new MigrationFetcher(migration).fetch();
        theme.await("start", "finish", "failure");
        recommend.await("start", "finish", "failure");
        migration.await("start", "finish", "failure");
    }

    @Test
    public void recommendListThatIsNoJsonReportsFailure() throws Exception {
        // A page that is not JSON must also end in failure rather than a filled config.
        AppConfig.RECOMMEND_LIST_URL = server.url("products/lip-red-01.html");
        Events events = new Events();
        new RecommendConfigLoader(events).fetchRecommendConfig();
        events.await("start", "finish", "failure");
    }

    /** Records what a loader reports; the outcome ends the wait. */
    private static class Events implements ThemeLoadListener, RecommendConfigCallback, MigrationListener {
        final List<String> seen = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        /**
         * Synchronized because loaders report from their own threads while await reads the list.
         */
        synchronized void add(String event) {
            seen.add(event);
            // Only an outcome releases the latch, so start and finish must already be recorded by
            // then for the order check to pass.
            if (event.equals("success") || event.equals("failure")) done.countDown();
        }

        void await(String... expected) throws InterruptedException {
            // Fails rather than hangs if no outcome comes within 10 seconds.
            assertTrue("no outcome reported", done.await(10, TimeUnit.SECONDS));
            synchronized (this) {
                // The whole list must match, so a wrong order, a missing event or a second outcome
                // recorded in time all fail the test.
                assertEquals(Arrays.asList(expected), seen);
            }
        }

        public void onLoadStart() { add("start"); }
        public void onLoadFinish() { add("finish"); }
        public void onLoadSuccess() { add("success"); }
        public void onLoadFailure() { add("failure"); }
        public void showLoading() { add("start"); }
        public void hideLoading() { add("finish"); }
        public void onConfigLoaded() { add("success"); }
        public void onConfigFailed() { add("failure"); }
        public void onStart() { add("start"); }
        public void onFinish() { add("finish"); }
        public void onSuccess() { add("success"); }
        public void onError() { add("failure"); }
    }
}
