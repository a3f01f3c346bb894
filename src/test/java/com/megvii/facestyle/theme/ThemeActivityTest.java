/*
 * Exercises the theme screen against a local server started by LicensedApp, whose answer is built
 * in licensedAnswer: three theme groups that share one lipstick and one blusher, plus product
 * configs whose detail and icon links point back to that same server. Setup resets the static
 * registries and the selection, starts the server and waits until the theme and blusher data have
 * been registered. Each test opens ThemeActivity through open, which records the controller so
 * tearDown can destroy every screen before the server stops. The remaining helpers find the tile
 * strip and the favourite button, tap tiles while allowing for the strip's tap debounce, and read
 * text from views.
 */
package com.megvii.facestyle.theme;

import static com.megvii.facestyle.LicensedApp.click;
import static com.megvii.facestyle.LicensedApp.idle;
import static com.megvii.facestyle.LicensedApp.layout;
import static com.megvii.facestyle.LicensedApp.touch;
import static com.megvii.facestyle.LicensedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.facestyle.SplashActivity;
import com.megvii.facestyle.data.FlatItemRegistry;
import com.megvii.facestyle.detail.BaseWebViewActivity;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.enums.MakeupEnums.BeautifyType;
import com.megvii.makeup.sdk.extract.LightFileExtractor;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The theme screen behind the licence: a local server answers as a licensed server would, with
 * the theme groups of the stand-in's theme list and the products they use.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * sdk.params is looked up by the ordinal of the beautify type, so this ordinal is the key for
     * the lipstick entry.
     */
    private static final int LIPSTICK = BeautifyType.MegMakeupBeautifyTypeLipstick.ordinal();

    private LicensedApp app;
    /**
     * Every controller built by open is kept here so tearDown can destroy it; a test that destroys
     * a screen itself must also remove it from this list so it is not destroyed twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void licensedApp() throws Exception {
        app = new LicensedApp(null);
        // The answer is assigned before start, so it is already in place before any request can
        // reach the server.
        app.answer = licensedAnswer().getBytes("UTF-8");
        // These registries and the selection index are static and outlive a single test, so they
        // are reset before each start; otherwise data or a tile choice left by an earlier test
        // would carry over.
        ConfigRegistry.clear();
        FlatItemRegistry.itemsByType.clear();
        ThemeItem2.currentIndex = -1;
        LicensedApp.resetGuards();
        app.start();
        // Screens opened before both the office theme config and the blusher items are registered
        // would find empty lists, so setup blocks here until the answer has been taken in.
        waitFor(() -> ConfigRegistry.get("theme_office") != null
                && FlatItemRegistry.getItems(ItemType.BLUSHER) != null);
    }

    @After
    public void tearDown() {
        // Each screen is taken through pause, stop and destroy in lifecycle order before the
        // server goes down.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        app.stop();
    }

    @Test
    public void homeThemeEntryOpensTheScreen() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(home, R.id.tv_theme);
        assertEquals(ThemeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryPickShowsThatCategorysTiles() {
        ThemeActivity activity = open().get();
        // A freshly opened screen shows the first category and its first tile, which comes from
        // the theme_office group.
        assertEquals("日常", activity.tvTitle.getText().toString());
        assertEquals("职场丽人", tileName(activity, 0));

        // Tapping the title shows the category picker; choosing a category through selectListener
        // must hide it again and switch the title and the tiles.
        click(activity, R.id.rl_title);
        assertEquals(View.VISIBLE, activity.mSelectedView.getVisibility());
        activity.selectListener.onSelected("派对", 2);
        assertEquals(View.INVISIBLE, activity.mSelectedView.getVisibility());
        assertEquals("派对", activity.tvTitle.getText().toString());
        // This category has three tiles, so choosing it must rebuild the strip's adapter with that
        // count.
        assertEquals(3, strip(activity).getAdapter().getItemCount());
        assertEquals("派对名媛", tileName(activity, 0));
    }

    @Test
    public void tileAppliesItsLookAndCheckProductOpensItsPage() {
        ThemeActivity activity = open().get();
        // Only the tapped tile shows its selected marker; layout is needed first so the strip has
        // bound its child views.
        tapTile(activity, 0);
        layout(activity);
        assertEquals(View.VISIBLE, strip(activity).getChildAt(0).findViewById(R.id.img_sel).getVisibility());
        assertEquals(View.INVISIBLE, strip(activity).getChildAt(1).findViewById(R.id.img_sel).getVisibility());

        MakeupJniSdk sdk = MakeupManagerImpl.getInstance().getSdk();
        // clarity 0.5 x the lipstick's transparency 0.8 x the theme's transparence 0.6
        assertEquals(0.5f * 0.8f * 0.6f, sdk.params.get(LIPSTICK).getTransparency(), 1e-6);
        assertEquals("职场丽人", activity.mItemInfo.getText().toString());

        // The makeup list button shows rv_detail with one row per product in the applied theme,
        // lipstick first and blusher second, matching the group's item_list order.
        click(activity, R.id.img_makeup_list);
        RecyclerView detail = (RecyclerView) activity.findViewById(R.id.rv_detail);
        assertTrue(detail.isShown());
        layout(activity);
        assertEquals(2, detail.getAdapter().getItemCount());
        assertEquals("Red 01", text(detail.getChildAt(0), R.id.tv_detail_name));
        assertEquals("Peach 01", text(detail.getChildAt(1), R.id.tv_detail_name));

        // The first row's check button starts BaseWebViewActivity; building that activity with the
        // same intent shows it loads the detailUrl that config placed in custom_field_one.
        detail.getChildAt(0).findViewById(R.id.btn_check_product).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(BaseWebViewActivity.class, page).setup().get();
        assertEquals(app.lists.url("products/lip-red-01.html"),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void favouriteIsListedAfterRestartAndUnfavouriteRemovesIt() {
        ActivityController<ThemeActivity> first = open();
        // Tile 1 is used so the favourite differs from the default first tile and can be found by
        // name after the restart.
        tapTile(first.get(), 1);
        assertFalse(favourite(first.get()).isActivated());
        click(first.get(), R.id.ll_save_makeup);
        assertTrue(favourite(first.get()).isActivated());
        // Two more clicks unsave and then save again, leaving the theme a favourite; the strip
        // still holds three tiles because the shown category has not changed.
        click(first.get(), R.id.ll_save_makeup);
        click(first.get(), R.id.ll_save_makeup);
        assertEquals(3, strip(first.get()).getAdapter().getItemCount());
        // Destroying the screen and clearing the in-memory favourites and selection means the next
        // screen can only find the favourite by reading it back from storage, as after a restart.
        first.pause().stop().destroy();
        opened.remove(first);
        ThemeStore.themes.clear();
        ThemeItem2.currentIndex = -1;

        ThemeActivity activity = open().get();
        // Index 0 picks the favourites category; there the save button carries its remove label
        // and the strip lists only the one saved theme.
        activity.selectListener.onSelected("收藏", 0);
        assertEquals("删除主题", text(activity.getWindow().getDecorView(), R.id.tv_save_makeup));
        assertEquals(1, strip(activity).getAdapter().getItemCount());
        assertEquals("甜心Girl", tileName(activity, 0));

        tapTile(activity, 0);
        // In the favourites category the same button removes the theme, so the strip empties, and
        // a fresh load confirms the removal was written to storage.
        click(activity, R.id.ll_save_makeup);
        assertEquals(0, strip(activity).getAdapter().getItemCount());
        ThemeStore.loadThemes(activity);
        assertEquals(0, ThemeStore.getThemes().size());
    }

    @Test
    public void magnifierCircleFollowsAStraightDrag() {
        ThemeActivity activity = open().get();
        // Layout after opening the magnifier gives mFollowView a size, so the touch coordinates
        // fall inside it.
        click(activity, R.id.rl_magnify);
        layout(activity);
        MakeupJniSdk sdk = MakeupJniSdk.getPrimary();
        // The zoom array is cloned so the comparison uses the values from before the drag, even if
        // the array is updated in place.
        float[] start = sdk.zoom.clone();
        touch(activity.mFollowView, MotionEvent.ACTION_DOWN, 200, 200);
        // A drag of 540 px to the right at the same height must move the zoom centre's x forward
        // and leave its y unchanged.
        touch(activity.mFollowView, MotionEvent.ACTION_MOVE, 740, 200);
        activity.mFollowView.draw(new Canvas());
        assertTrue(sdk.zoomOn);
        assertTrue(sdk.zoom[0] > start[0]);
        assertEquals(start[1], sdk.zoom[1], 1e-6);
    }

    @Test
    public void lightButtonCyclesTheFourLightModes() throws Exception {
        ThemeActivity activity = open().get();
        // as the renderer does when its surface comes up
        assertEquals(200, FacePPManager.loadLightResources(
                UiUtils.readRawResource(activity, R.raw.megsmartlight_model)).getCode());
        List<String> paths = LightFileExtractor.extractedPaths;
        String[] expected = {paths.get(0), paths.get(1), paths.get(2), ""};
        String[] names = {"开启舞台光", "开启影棚光", "开启化妆室光", "关闭补光灯"};
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.img_light);
            final CountDownLatch done = new CountDownLatch(1);
            // queueEvent runs its events in order on the GL thread, so once this one has counted
            // down, anything the click queued before it has already run.
            activity.glSurfaceView.queueEvent(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(expected[i], MakeupJniSdk.getPrimary().lightPath);
            assertEquals(names[i], activity.mItemInfo.getText().toString());
        }
    }

    @Test
    public void savedCaptureIsWrittenToTheGallery() {
        ThemeActivity activity = open().get();
        // A 720 x 1280 frame is saved as a 720 x 1600 picture, so the save adds 320 px of height
        // while keeping the width.
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff336699);
        activity.showSaveDialog(frame);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // listFiles gives null when the folder does not exist yet, which the count below treats as
        // zero files.
        File[] before = dir.listFiles();
        dialog.findViewById(R.id.img_download).performClick();
        // Idling lets the save and its toast finish on the main looper before the folder is listed
        // again.
        idle();
        File[] after = dir.listFiles();
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        File saved = after[0];
        // The file with the latest modification time is taken as the one just written, in case the
        // folder already held other pictures.
        for (File f : after) if (f.lastModified() > saved.lastModified()) saved = f;
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(720, picture.getWidth());
        assertEquals(1600, picture.getHeight());
        assertFalse(dialog.isShowing());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the body the server sends: products per category key with transparency and colours,
     * three groups that each use the lipstick at clarity 0.5 and the blusher at 1.0, and product
     * configs carrying the link extras. The theme test's expected lipstick value 0.5 x 0.8 x 0.6 =
     * 0.24 combines this clarity, this transparency and the tile's transparence.
     */
    private String licensedAnswer() throws Exception {
        JSONArray products = new JSONArray()
                .put(category("lipstick", new JSONObject().put("product_id", "lip-red-01").put("model", 1)
                        .put("transparency", 0.8).put("product_name", "Red 01").put("product_colorno", "01")
                        .put("color", new JSONArray("[[200,30,40]]"))))
                .put(category("blusher", new JSONObject().put("product_id", "blush-peach-01")
                        .put("transparency", 0.6).put("product_name", "Peach 01").put("product_colorno", "01")
                        .put("color", new JSONArray("[[250,150,120],[240,120,100]]"))));
        JSONArray groups = new JSONArray();
        for (String theme : new String[] {"theme_office", "theme_sweet", "theme_fresh"}) {
            groups.put(new JSONObject().put("group_id", theme).put("enabled_parts", new JSONArray("[1,3]"))
                    .put("item_list", new JSONArray()
                            .put(new JSONObject().put("product_type", "lipstick").put("product_id", "lip-red-01")
                                    .put("shape", 1).put("clarity", 0.5))
                            .put(new JSONObject().put("product_type", "blusher").put("product_id", "blush-peach-01")
                                    .put("shape", 5).put("clarity", 1.0))));
        }
        JSONArray configs = new JSONArray()
                .put(category("lipstick", config("lip-red-01", "Red 01")))
                .put(category("blusher", config("blush-peach-01", "Peach 01")));
        return new JSONObject().put("token", "t1").put("sign", "s1").put("products", products)
                .put("groups", groups).put("configs", configs).toString();
    }

    /**
     * Wraps a single entry as a category object holding key and a one-element value array, the
     * shape used by the products and configs arrays.
     */
    private static JSONObject category(String key, JSONObject value) throws Exception {
        return new JSONObject().put("key", key).put("value", new JSONArray().put(value));
    }

    private JSONObject config(String id, String name) throws Exception {
        // custom_field_one holds a JSON string, not a nested object, with the detail and icon
        // links served by app.lists.
        String extra = new JSONObject().put("detailUrl", app.lists.url("products/" + id + ".html"))
                .put("iconUrl", app.lists.url("icons/look.png")).toString();
        return new JSONObject().put("product_id", id).put("product_name", name).put("custom_field_one", extra);
    }

    /**
     * setup runs create, start and resume; idling afterwards lets work posted during start-up,
     * such as filling the strip, finish before the test asserts.
     */
    private ActivityController<ThemeActivity> open() {
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    private static RecyclerView strip(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_tab);
    }

    private static View favourite(Activity activity) {
        return activity.findViewById(R.id.img_save_delete);
    }

    /** The strip drops a tap that follows the last one within half a second. */
    private static void tapTile(Activity activity, int index) {
        // Advancing the main looper by 600 ms moves past the 500 ms window, so this tap is never
        // dropped as a repeat of the previous one.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        layout(activity);
        strip(activity).getChildAt(index).findViewById(R.id.root).performClick();
        idle();
    }

    private static String tileName(Activity activity, int index) {
        // Layout is run before reading a child, since the strip only has bound child views after a
        // layout pass.
        layout(activity);
        return text(strip(activity).getChildAt(index), R.id.tv_name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
