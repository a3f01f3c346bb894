/*
 * Exercises MakeupTransferActivity against two local servers: ConfigListServer serves the
 * migration list, and a JDK HttpServer serves /transfer (it records the request and answers with a
 * 7 by 5 PNG in base64 JSON), /empty (a list with no categories) and /broken (a 500 HTML page).
 * setUp points AppConfig's static MIGRATION_LIST_URL and TRANSFER_URL at them, and tearDown
 * restores the saved defaults. open() builds the screen and waits until the category selector has
 * a selection, which marks the list as loaded. Image widths tell the pictures apart: the uploaded
 * photo is 20 wide and the transfer result is 7 by 5.
 */
package com.megvii.facestyle.main;

import static com.megvii.facestyle.LicensedApp.click;
import static com.megvii.facestyle.LicensedApp.layout;
import static com.megvii.facestyle.LicensedApp.readAll;
import static com.megvii.facestyle.LicensedApp.touch;
import static com.megvii.facestyle.LicensedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.SplashActivity;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.migrate.MigrationStore;
import com.megvii.makeup.sdk.extract.PrefsStore;
import com.megvii.stubs.ConfigListServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MakeupTransferActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConfigListServer lists;
    private HttpServer service;
    /**
     * The server thread writes this and the test thread reads it, so it is volatile.
     */
    private volatile String request = "";
    /**
     * Read when the test object is built, before setUp replaces them, so tearDown can put them
     * back.
     */
    private final String[] defaults = {AppConfig.MIGRATION_LIST_URL, AppConfig.TRANSFER_URL};

    @Before
    public void setUp() throws Exception {
        lists = ConfigListServer.start(0);
        AppConfig.MIGRATION_LIST_URL = lists.url("makeupmigrationlist.json");
        // Port 0 picks a free port, which is read back when TRANSFER_URL is built.
        service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] answer = ("{\"image\":\"" + Base64.getEncoder().encodeToString(png(7, 5)) + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        service.createContext("/transfer", exchange -> {
            // ISO_8859_1 maps each byte to one char, so the multipart text can be searched
            // whatever bytes the image part holds.
            request = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            exchange.close();
        });
        service.createContext("/empty", exchange -> {
            // A migration list whose category array is empty.
            byte[] list = "{\"migration\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        service.createContext("/broken", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        service.start();
        AppConfig.TRANSFER_URL = "http://127.0.0.1:" + service.getAddress().getPort() + "/transfer";
    }

    @After
    public void tearDown() {
        lists.stop();
        service.stop(0);
        AppConfig.MIGRATION_LIST_URL = defaults[0];
        AppConfig.TRANSFER_URL = defaults[1];
    }

    @Test
    public void homeTranslateEntryOpensTheScreen() {
        // The translate entry on the home screen starts the transfer screen.
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(home, R.id.tv_translate);
        assertEquals(MakeupTransferActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listLoadsIntoStripAndCategoryPickSwapsIt() throws Exception {
        final MakeupTransferActivity activity = open().get();

        assertEquals(View.GONE, activity.mLoading.getVisibility());
        // The first category, "明星", is shown with its 3 looks.
        assertEquals("明星", activity.tvTitle.getText().toString());
        assertEquals(3, activity.mRecycleView.getAdapter().getItemCount());
        // Lays out the list so that it creates the child views that name() reads.
        layout(activity);
        assertEquals("清纯", name(activity, 0));

        click(activity, R.id.rl_title);
        assertEquals(View.VISIBLE, activity.selectView.getVisibility());
        // Picking "复古" at index 2 closes the selector and swaps the strip to that category's 2
        // looks, starting with "港风".
        activity.selectListener.onSelected("复古", 2);
        assertEquals(View.INVISIBLE, activity.selectView.getVisibility());
        layout(activity);
        assertEquals(2, activity.mRecycleView.getAdapter().getItemCount());
        assertEquals("港风", name(activity, 0));
    }

    @Test
    public void listWithNoCategoriesShowsFavouritesAndTheirPickCloses() throws Exception {
        AppConfig.MIGRATION_LIST_URL = "http://127.0.0.1:" + service.getAddress().getPort() + "/empty";
        MakeupTransferActivity activity = open().get();
        // With no categories, the title falls back to the favourites label "收藏".
        assertEquals("收藏", activity.tvTitle.getText().toString());

        click(activity, R.id.rl_title);
        // A tap on the open selector, down then up at (100, 20), closes it and leaves the title as
        // it was.
        touch(activity.selectView, MotionEvent.ACTION_DOWN, 100, 20);
        touch(activity.selectView, MotionEvent.ACTION_UP, 100, 20);
        assertEquals(View.INVISIBLE, activity.selectView.getVisibility());
        assertEquals("收藏", activity.tvTitle.getText().toString());
    }

    @Test
    public void photoAndLookShowResultAndSwitchShowsThemSideBySide() throws Exception {
        // The stored token must appear in the transfer request's token part.
        PrefsStore.setToken(RuntimeEnvironment.getApplication(), "licensed-token");
        final MakeupTransferActivity activity = open().get();
        File photo = folder.newFile("face.png");
        ImageIO.write(image(20, 30), "png", photo);

        click(activity, R.id.ll_upload);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file comes back as a file URI, and the photo shows at its own width of 20.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(20, shown(activity.imgOne).getWidth());

        activity.itemSelectListener.onItemSelected(1);
        // The loading view shows while the transfer runs; once it is gone, the 7 by 5 result is
        // shown.
        assertEquals(View.VISIBLE, activity.mLoading.getVisibility());
        waitFor(() -> activity.mLoading.getVisibility() == View.GONE);
        assertEquals(7, shown(activity.imgOne).getWidth());
        assertEquals(5, shown(activity.imgOne).getHeight());
        // The multipart form carries the token and, as reference_url, the chosen look's icon URL
        // on the list server.
        assertTrue(request.contains("name=\"token\"\r\n\r\nlicensed-token\r\n"));
        assertTrue(request.contains("name=\"reference_url\"\r\n\r\n" + lists.url("icons/look_selected.png")));

        // With the switch on, the single view hides and the pair shows the original (20 wide) on
        // the left and the result (7 wide) on the right.
        activity.mSwitch.setChecked(true);
        assertEquals(View.GONE, activity.imgOne.getVisibility());
        assertEquals(View.VISIBLE, activity.groupDouble.getVisibility());
        assertEquals(20, shown(activity.imgLeft).getWidth());
        assertEquals(7, shown(activity.imgRight).getWidth());

        // After a restore, turning the switch off shows the original photo again.
        click(activity, R.id.rl_restore);
        activity.mSwitch.setChecked(false);
        assertEquals(20, shown(activity.imgOne).getWidth());
    }

    @Test
    public void savedLookIsListedUnderFavouritesAfterRestartAndDeleteRemovesIt() throws Exception {
        ActivityController<MakeupTransferActivity> first = open();
        first.get().itemSelectListener.onItemSelected(1);
        assertFalse(first.get().mSaveOrDelete.isActivated());
        // Saving a look marks the save button activated.
        click(first.get(), R.id.ll_save_makeup);
        assertTrue(first.get().mSaveOrDelete.isActivated());
        first.pause().stop().destroy();
        // Clears the list kept in memory, so the saved look can come back only by being read again
        // on the next open.
        MigrationStore.getItems().clear();

        MakeupTransferActivity activity = open().get();
        // Favourites at index 0 now list the one look saved before, "优雅".
        activity.selectListener.onSelected("收藏", 0);
        assertEquals(1, activity.mRecycleView.getAdapter().getItemCount());
        layout(activity);
        assertEquals("优雅", name(activity, 0));

        activity.itemSelectListener.onItemSelected(0);
        assertTrue(activity.mSaveOrDelete.isActivated());
        // On a saved look the same button deletes: the strip empties, and reading the store again
        // finds nothing.
        click(activity, R.id.ll_save_makeup);
        assertEquals(0, activity.mRecycleView.getAdapter().getItemCount());
        MigrationStore.loadItems(activity);
        assertEquals(0, MigrationStore.getItems().size());
    }

    @Test
    public void failedListLoadHidesLoadingAndSaysSo() throws Exception {
        // Starts and stops a list server to get a URL whose port refuses connections.
        ConfigListServer closed = ConfigListServer.start(0);
        String refused = closed.url("makeupmigrationlist.json");
        closed.stop();
        // A refused connection and a 500 HTML page must both end with the failure toast, the
        // loading view gone and an empty strip.
        for (String url : new String[]{refused, "http://127.0.0.1:" + service.getAddress().getPort() + "/broken"}) {
            AppConfig.MIGRATION_LIST_URL = url;
            ShadowToast.reset();
            MakeupTransferActivity activity = Robolectric.buildActivity(MakeupTransferActivity.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("妆容列表加载失败", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.mLoading.getVisibility());
            assertEquals(0, activity.mRecycleView.getAdapter().getItemCount());
        }
    }

    private ActivityController<MakeupTransferActivity> open() throws Exception {
        final ActivityController<MakeupTransferActivity> controller =
                Robolectric.buildActivity(MakeupTransferActivity.class).setup();
        // A selected category on the selector marks that the list has loaded.
        waitFor(() -> controller.get().selectView.getSelectedString() != null);
        return controller;
    }

    private static String name(MakeupTransferActivity activity, int index) {
        // Reads the look name from a laid-out child, so layout must run first.
        return ((TextView) activity.mRecycleView.getChildAt(index).findViewById(R.id.tv_name)).getText().toString();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static BufferedImage image(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Encodes an all-black image of the given size as PNG bytes, used as the transfer answer.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image(width, height), "png", out);
        return out.toByteArray();
    }
}
