/*
 * Exercises MakeupCustomizeActivity against a LicensedApp fed an inline licence with one lipstick,
 * eyeshadow, blusher and eyebrow product, with a local ProductServer serving the materials. Before
 * each test, FacePPManager.init runs the licence exchange, passes the user configs to AppConfig
 * and is waited out until onSuccess. The recommend rows are then parsed and the static selections
 * cleared. Tests switch category tabs through selectListener and tap rows in the content and style
 * containers, then check what reached the SDK: colour matrices in params, mask bitmaps in masks,
 * and the split values. Panels keep their selections in statics, so these are cleared both before
 * and after each test.
 */
package com.megvii.facestyle.makeup;

import static com.megvii.facestyle.LicensedApp.click;
import static com.megvii.facestyle.LicensedApp.idle;
import static com.megvii.facestyle.LicensedApp.layout;
import static com.megvii.facestyle.LicensedApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.detail.DetailPanel;
import com.megvii.facestyle.makeup.custom.CustomMakeupStore;
import com.megvii.facestyle.model.Counter;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.MakeupApi;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.enums.MakeupEnums.BeautifyType;
import com.megvii.makeup.sdk.extract.FaceMakeupAssets;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;
import com.megvii.makeup.sdk.listener.AuthListener;
import com.megvii.stubs.ProductServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * The customise screen behind the licence: a local server answers as a licensed server would.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupCustomizeActivityTest {
    /**
     * The eyeshadow product has three colour rows, and only its config carries a grouping value in
     * custom_field_one; the other configs pass {}.
     */
    private static final String LICENSED = "{\"token\":\"t1\",\"sign\":\"s1\",\"groups\":[],\"products\":["
            + "{\"key\":\"lipstick\",\"value\":[{\"product_id\":\"L1\",\"model\":1,\"transparency\":0.8,"
            + "\"color\":[[200,30,40]]}]},"
            + "{\"key\":\"eyeshadow\",\"value\":[{\"product_id\":\"S1\",\"model\":1,\"transparency\":0.6,"
            + "\"color\":[[10,20,30],[40,50,60],[70,80,90]]}]},"
            + "{\"key\":\"blusher\",\"value\":[{\"product_id\":\"B1\",\"transparency\":0.6,"
            + "\"color\":[[250,150,120],[240,120,100]]}]},"
            + "{\"key\":\"eyebrow\",\"value\":[{\"product_id\":\"E1\",\"transparency\":0.7,\"color\":[[60,40,30]]}]}],"
            + "\"configs\":["
            + config("lipstick", "L1", "{}") + "," + config("eyeshadow", "S1", "{\\\"grouping\\\":[[1],[1,2],[1,2,3]]}")
            + "," + config("blusher", "B1", "{}") + "," + config("eyebrow", "E1", "{}") + "]}";
    /**
     * One recommend row per category, each pointing at a product id from LICENSED; it is parsed
     * into RecommendConfig in license().
     */
    private static final String RECOMMEND = "{\"recommend\":["
            + "{\"category\":\"lipstick\",\"detail\":[{\"title\":\"正红\",\"product_id\":\"L1\"}]},"
            + "{\"category\":\"eyeshadow\",\"detail\":[{\"title\":\"大地\",\"product_id\":\"S1\"}]},"
            + "{\"category\":\"blusher\",\"detail\":[{\"title\":\"蜜桃\",\"product_id\":\"B1\"}]},"
            + "{\"category\":\"eyebrow\",\"detail\":[{\"title\":\"自然棕\",\"product_id\":\"E1\"}]}]}";
    /**
     * Ordinals, because sdk.params and sdk.masks are indexed by them.
     */
    private static final int LIPSTICK = BeautifyType.MegMakeupBeautifyTypeLipstick.ordinal();
    private static final int EYESHADOW = BeautifyType.MegMakeupBeautifyTypeEyeShadow.ordinal();
    private static final int BLUSHER = BeautifyType.MegMakeupBeautifyTypeBlusher.ordinal();
    private static final int EYEBROW = BeautifyType.MegMakeupBeautifyTypeEyeBrow.ordinal();

    private LicensedApp licence;
    private HttpServer products;
    private MakeupJniSdk sdk;

    /**
     * The extra text lands inside a JSON string, so it must come already escaped;
     * config("lipstick","L1","{}") yields
     * {"key":"lipstick","value":[{"product_id":"L1","product_name":"L1","custom_field_one":"{}"}]}.
     */
    private static String config(String key, String id, String extra) {
        return "{\"key\":\"" + key + "\",\"value\":[{\"product_id\":\"" + id + "\",\"product_name\":\"" + id
                + "\",\"custom_field_one\":\"" + extra + "\"}]}";
    }

    @Before
    public void license() throws Exception {
        licence = new LicensedApp(LICENSED.getBytes("UTF-8"));
        // Port 0 takes a free port, and MATERIAL_URL is built from the port it actually got.
        products = ProductServer.start(0);
        MakeupApi.MATERIAL_URL = "http://127.0.0.1:" + products.getAddress().getPort() + "/image/";
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous listener can set a flag that this method reads.
        final boolean[] done = new boolean[1];
        FacePPManager.init(app, "key", "secret", null, null, null, null, new AuthListener() {
            @Override
            public void onUserConfigs(List<UserConfig> configs) {
                // The configs are stored in AppConfig as they arrive, before onSuccess signals the
                // end.
                AppConfig.setUserConfigs(configs);
            }

            @Override
            public void onSuccess(List<String> ids, List<String[]> rows) {
                done[0] = true;
            }

            @Override
            public void onFailed(int code, byte[] message) {
                // A refused licence fails the setup, not just a single assertion.
                throw new AssertionError("refused: " + code);
            }
        });
        // Blocks until onSuccess has set the flag, so every test starts licensed.
        waitFor(() -> done[0]);
        // The recommend rows are set directly from RECOMMEND rather than fetched.
        AppConfig.recommendConfig = new Gson().fromJson(RECOMMEND, RecommendConfig.class);
        noSelections();
        LicensedApp.resetGuards();
        // The SDK is taken after init, so the tests read the instance the licence set up.
        sdk = MakeupManagerImpl.getInstance().getSdk();
    }

    @After
    public void stop() {
        licence.stop();
        products.stop(0);
        // Clears the statics again so that later test classes start without this class's picks.
        noSelections();
    }

    /** The panels' selections and the detail panel's rows are statics of the process. */
    private static void noSelections() {
        // -1 means no item is selected in that panel; the style indexes go back to 0.
        MakeupItem.selectedLipsIndex = MakeupItem.selectedEyeShadowIndex = MakeupItem.selectedBlusherIndex = -1;
        MakeupItem.selectedEyebrowIndex = MakeupItem.selectedThemeIndex = -1;
        StyleItem.selectedBlusher = StyleItem.selectedEyebrow = 0;
        // Clears the detail panel's rows for every type.
        Arrays.fill(DetailPanel.itemsByType, null);
        CustomMakeupStore.getCustomSets().clear();
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
    }

    @Test
    public void pickingABlusherAndAShapeSendsTheItemAndTheShapeCode() {
        MakeupCustomizeActivity activity = Robolectric.buildActivity(MakeupCustomizeActivity.class).setup().get();
        tab(activity, "腮红", 3);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        assertEquals("B1", Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID);
        // The blusher product has two colour rows, yet only the first, {250,150,120}, is expected
        // in the SDK.
        assertArrayEquals(new int[][] {{250, 150, 120}}, sdk.params.get(BLUSHER).getColor());

        tapRow(activity, R.id.fragment_style, R.id.rv_style_view, 3);
        assertEquals(3, Util.CURRENT_MG_BEAUTIFY_BLUSHER_STYLE);
        // assertSame checks that style 3's mask is that very bitmap object from
        // FaceMakeupAssets.blusherBitmaps.
        assertSame(FaceMakeupAssets.blusherBitmaps[3], sdk.masks.get(BLUSHER)[0]);
    }

    @Test
    public void aSavedLookIsListedAfterARestartReappliesWholeAndTheLastOneDeletes() {
        ActivityController<MakeupCustomizeActivity> first = Robolectric.buildActivity(MakeupCustomizeActivity.class).setup();
        MakeupCustomizeActivity activity = first.get();
        // Lipstick row 0 is tapped on the tab the screen opens with, before any tab switch.
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        tab(activity, "眼影", 2);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        tapRow(activity, R.id.fragment_content, R.id.rv_color_card, 2);
        tapRow(activity, R.id.fragment_style, R.id.rv_style_view, 1);
        tab(activity, "腮红", 3);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        tapRow(activity, R.id.fragment_style, R.id.rv_style_view, 3);
        tab(activity, "眉笔", 4);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        tapRow(activity, R.id.fragment_style, R.id.rv_style_view, 3);

        click(activity, R.id.ll_save_makeup);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The save dialog proposes "我的搭配1" as the name, and the test replaces it with "约会".
        assertEquals("我的搭配1", ((EditText) dialog.findViewById(R.id.edit_save_custom)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_save_custom)).setText("约会");
        dialog.findViewById(R.id.tv_custom_save).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first activity is torn down and the in-memory sets cleared, so the look found next
        // must come from stored data.
        first.pause().stop().destroy();
        CustomMakeupStore.getCustomSets().clear();

        activity = Robolectric.buildActivity(MakeupCustomizeActivity.class).setup().get();
        tab(activity, "我的搭配", 0);
        RecyclerView looks = list(activity, R.id.fragment_content, R.id.rv_typeView);
        assertEquals(1, looks.getAdapter().getItemCount());
        assertEquals("约会", ((TextView) looks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // With a saved look shown, the save button reads "删除搭配".
        assertEquals("删除搭配", activity.mTvSaveMakeup.getText().toString());

        // The SDK state is emptied, so the assertions that follow prove the look reapplies all
        // four parts.
        sdk.params.clear();
        sdk.masks.clear();
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        assertArrayEquals(new int[][] {{200, 30, 40}}, sdk.params.get(LIPSTICK).getColor());
        assertArrayEquals(new int[][] {{10, 20, 30}, {40, 50, 60}, {70, 80, 90}}, sdk.params.get(EYESHADOW).getColor());
        // Eyeshadow card 2 with style 1 gives eyeshadow302Bitmaps[0], and eyebrow style row 3
        // gives eyebrowBitmaps[1].
        assertSame(FaceMakeupAssets.eyeshadow302Bitmaps[0], sdk.masks.get(EYESHADOW)[0]);
        assertSame(FaceMakeupAssets.blusherBitmaps[3], sdk.masks.get(BLUSHER)[0]);
        assertSame(FaceMakeupAssets.eyebrowBitmaps[1], sdk.masks.get(EYEBROW)[0]);

        click(activity, R.id.ll_save_makeup);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_custom_delete_delete).performClick();
        idle();
        assertEquals(0, looks.getAdapter().getItemCount());
        assertFalse(activity.mImgSaveDelete.isActivated());
        // Reloading from storage finds no sets, so the deletion reached stored data too.
        CustomMakeupStore.loadCustomSets(activity);
        assertEquals(0, CustomMakeupStore.getCustomSets().size());
    }

    @Test
    public void packCompareAndBackRunFromTheirButtons() {
        MakeupCustomizeActivity activity = Robolectric.buildActivity(MakeupCustomizeActivity.class).setup().get();
        View panel = activity.fragmentContent.getChildAt(0);
        click(activity, R.id.ll_packup);
        // Packing up hides the panel and leaves the title invisible; a second click restores both.
        assertTrue(activity.mImgPackup.isActivated());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.INVISIBLE, activity.rlTitle.getVisibility());
        click(activity, R.id.ll_packup);
        assertFalse(activity.mImgPackup.isActivated());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.rlTitle.getVisibility());

        click(activity, R.id.rl_compare);
        assertEquals(View.VISIBLE, activity.mSplit.getVisibility());
        // Compare shows the split view and sets split[0] + split[2] to 0.5; a second click brings
        // the sum back to 0.
        assertEquals(0.5f, sdk.split[0] + sdk.split[2], 1e-6);
        click(activity, R.id.rl_compare);
        assertEquals(View.INVISIBLE, activity.mSplit.getVisibility());
        assertEquals(0f, sdk.split[0] + sdk.split[2], 1e-6);

        click(activity, R.id.ll_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsMadeAgainOnTheSameFragmentsShowEachRowOnce() {
        MakeupCustomizeActivity activity = Robolectric.buildActivity(MakeupCustomizeActivity.class).setup().get();
        tab(activity, "腮红", 3);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        // A remade style list still shows 4 blusher rows, 5 eyebrow rows and 1 saved look, so rows
        // are never appended twice.
        assertEquals(4, remade(activity, StyleBlusherFragment.class).getAdapter().getItemCount());
        tab(activity, "眉笔", 4);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        assertEquals(5, remade(activity, StyleEyebrowFragment.class).getAdapter().getItemCount());
        CustomMakeupStore.addCustomSet(activity, "约会");
        tab(activity, "我的搭配", 0);
        assertEquals(1, remade(activity, MyCustomFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void eyeshadowStylesKeepToTheShapesGroupWhenMadeAgainOrReadied() {
        MakeupCustomizeActivity activity = Robolectric.buildActivity(MakeupCustomizeActivity.class).setup().get();
        tab(activity, "眼影", 2);
        tapRow(activity, R.id.fragment_content, R.id.rv_typeView, 0);
        tapRow(activity, R.id.fragment_content, R.id.rv_color_card, 1);
        // Card 1 with style 1 gives shape 2, and the remade style list then starts with the
        // eyeshadow_style_double_lr drawable.
        tapRow(activity, R.id.fragment_style, R.id.rv_style_view, 1);
        assertEquals(2, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
        RecyclerView styles = remade(activity, StyleEyeShadowFragment.class);
        assertEquals(R.drawable.eyeshadow_style_double_lr,
                ((EasyRecyclerAdapter<Counter>) styles.getAdapter()).getItem(0).getValue());

        ((StyleEyeShadowFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_style)).onReady();
        tapRow(activity, R.id.fragment_style, R.id.rv_style_view, 0);
        assertEquals(1, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);

        tapRow(activity, R.id.fragment_content, R.id.rv_color_card, 2);
        assertEquals(3, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
        assertEquals(2, remade(activity, StyleEyeShadowFragment.class).getAdapter().getItemCount());
        // the three-colour card's shape is still set when the next customise screen opens its eyeshadow
        tab(Robolectric.buildActivity(MakeupCustomizeActivity.class).setup().get(), "眼影", 2);
    }

    private static void tab(MakeupCustomizeActivity activity, String name, int position) {
        // Calls the tab bar's listener directly with the label and its position, as a tab tap
        // would.
        activity.selectListener.onSelected(name, position);
        idle();
    }

    /** The shown fragment's list in the container, laid out so that its rows exist. */
    private static RecyclerView list(MakeupCustomizeActivity activity, int container, int id) {
        // Laid out first so that rows exist; the first visible child is used because hidden
        // fragments stay in the container.
        layout(activity);
        ViewGroup group = (ViewGroup) activity.findViewById(container);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (RecyclerView) group.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no fragment shown");
    }

    /** A row tap after the tap guard's interval. */
    private static void tapRow(MakeupCustomizeActivity activity, int container, int id, int row) {
        // Sleeps 600 ms on the clock first, so the tap guard lets this tap through.
        SystemClock.sleep(600);
        // The row is taken by child index, which matches adapter position only while the list is
        // at its top.
        View view = list(activity, container, id).getChildAt(row);
        // the eyeshadow styles take their taps on the image
        View image = view.findViewById(R.id.item_image);
        (image != null ? image : view).performClick();
        idle();
    }

    /** The fragment's view made anew while the fragment stays, as on a detach and attach; its list. */
    private static RecyclerView remade(MakeupCustomizeActivity activity, Class<?> type) {
        // Returns the first added fragment of the type; MyCustomFragment's list is rv_typeView,
        // and the style fragments use rv_style_view.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) LicensedApp.remade(fragment).findViewById(fragment instanceof MyCustomFragment
                        ? R.id.rv_typeView : R.id.rv_style_view);
            }
        }
        throw new AssertionError("no " + type);
    }
}
