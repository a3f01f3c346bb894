/*
 * Drives each makeup panel of MainActivity2 under Robolectric once a LicensedApp built from
 * licensed.json has started, and checks what a tap or a slider drag leaves in Util's static
 * selections and in the SDK's params and transparencies lists. A panel is reached either through
 * the main fragment's navigateTo (open) or by adding a fragment straight into fragment_content
 * (host), and each UI step is followed by idle so that posted work runs before anything is
 * asserted. The red value of a product's first colour shows which product reached the SDK, and
 * each expected strength is the slider fraction times 0.8, doubled for eyeshadow. Util and
 * ThemeStore hold process-wide statics, so some tests reset them before or after they run.
 */
package com.megvii.facestyle.main.fragment;

import static com.megvii.facestyle.LicensedApp.drag;
import static com.megvii.facestyle.LicensedApp.list;
import static com.megvii.facestyle.LicensedApp.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.main.MainActivity2;
import com.megvii.facestyle.theme.ThemeItem2;
import com.megvii.facestyle.theme.ThemeStore;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.MakeupApi;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.enums.MakeupEnums.BeautifyType;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;
import com.megvii.stubs.ProductServer;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/**
 * The panels in their hosts, behind the licence: a local server answers as a licensed server
 * would, and the app starts as MainApp starts it, with its settings pointed at local servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    /**
     * The licensed stub, made from licensed.json and started before each test, then stopped after
     * it.
     */
    private LicensedApp app;
    private MainActivity2 activity;

    @Before
    public void licensedStart() throws Exception {
        // The licence answer is read from licensed.json beside this class, and the stub is started
        // before the activity is built, so MainActivity2 comes up with the app already set up.
        app = new LicensedApp(readAll(getClass().getResourceAsStream("licensed.json")));
        app.start();
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Advances the paused main looper by 600 ms, which runs posted messages and any delayed ones
     * that fall due within that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Opens a panel the way the tab bar does. */
    private View open(PageType page) {
        ((BaseFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_main)).navigateTo(page);
        // The navigation commits its fragment work on the looper, so the panel's views exist only
        // after this idle.
        idle();
        // Returns the content container rather than the fragment's own view, so a test's panel
        // variable still holds whatever panel a later navigation puts there.
        return activity.findViewById(R.id.fragment_content);
    }

    /**
     * The SDK held by the MakeupManagerImpl singleton; its params and transparencies lists are
     * indexed by BeautifyType ordinal.
     */
    private static MakeupJniSdk sdk() {
        return MakeupManagerImpl.getInstance().getSdk();
    }

    private static final BeautifyType LIPSTICK = BeautifyType.MegMakeupBeautifyTypeLipstick;
    private static final BeautifyType BLUSHER = BeautifyType.MegMakeupBeautifyTypeBlusher;
    private static final BeautifyType EYEBROW = BeautifyType.MegMakeupBeautifyTypeEyeBrow;
    private static final BeautifyType EYESHADOW = BeautifyType.MegMakeupBeautifyTypeEyeShadow;
    private static final BeautifyType SHADING = BeautifyType.MegMakeupBeautifyTypeShading;
    private static final BeautifyType LENS = BeautifyType.MegMakeupBeautifyTypeContactLens;
    private static final BeautifyType FOUNDATION = BeautifyType.MegMakeupBeautifyTypeFoundation;

    /** The first colour's red value names the product in licensed.json. */
    private static int color(BeautifyType type) {
        // Row 0, column 0 of the colour matrix stored for the type; for example, tapping lip_002
        // makes this 12 for LIPSTICK.
        return sdk().params.get(type.ordinal()).getColor()[0][0];
    }

    private static float strength(BeautifyType type) {
        // The transparency the SDK holds for the type; a 30% drag on a lipstick slider gives 0.3 ×
        // 0.8 = 0.24.
        return sdk().transparencies.get(type.ordinal()).getTransparency();
    }

    /** Taps once the tap guard lets a tap through, as a user's taps are spaced. */
    private static void tap(RecyclerView list, int position, int id) {
        // Idles in 600 ms steps for as long as isFastClick returns true, for at most 1000 rounds,
        // so the loop ends even if the guard never clears.
        for (int i = 0; i < 1000 && CameraSwitchChecker.isFastClick(); i++) {
            idle();
        }
        idle();
        // getChildAt counts the children that are laid out, so a position matches an adapter
        // position only while the list sits at its top.
        list.getChildAt(position).findViewById(id).performClick();
        // Lets the click's posted work, such as applying to the SDK and rebinding rows, finish
        // before the caller asserts.
        idle();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Runs a panel in the screen's fragment_content, as the screens add theirs. */
    private View host(BaseFragment panel) {
        // Every panel hosted this way is an eyeshadow panel, so the provider's current page is set
        // to match before the fragment is added.
        MakeupCategoryProvider.setCurrentPage(PageType.EYE_SHADOW);
        // add, not replace, so the panel sits on top of what fragment_content already holds;
        // lastPanel and findFragmentById then find it.
        activity.getFragmentManager().beginTransaction().add(R.id.fragment_content, panel).commit();
        idle();
        // Returns the fragment's own view, unlike open, which returns the container.
        return panel.getView();
    }

    @Test
    public void lipsPanelAppliesATappedLipstickAndItsStrength() {
        View panel = open(PageType.LIPS);
        RecyclerView row = list(panel, R.id.rv_typeView);
        // Four rows are listed; row 1 is the product expected as lip_002, whose first colour has
        // red 12.
        assertEquals(4, row.getAdapter().getItemCount());

        tap(row, 1, R.id.root);
        assertEquals("lip_002", Util.CURRENT_MG_BEAUTIFY_LIP_ID);
        assertEquals(12, color(LIPSTICK));
        // The list is looked up again after the tap, so the check reads the rows as they are bound
        // after the selection.
        assertEquals(View.VISIBLE, list(panel, R.id.rv_typeView).getChildAt(1).findViewById(R.id.img_pink).getVisibility());

        // Dragging to 30 gives a fraction of 0.3, so the SDK is expected to hold 0.3 × 0.8 = 0.24.
        drag(panel.findViewById(R.id.sb_seekbar), 30);
        assertEquals(0.3f * 0.8f, strength(LIPSTICK), 1e-3);
    }

    @Test
    public void blusherAppliesATappedItemAtTheStrengthItStoresAndMoreOpensTheFirstTab() {
        View panel = open(PageType.BLUSHER);
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(3, row.getAdapter().getItemCount());

        tap(row, 1, R.id.root);
        assertEquals("blusher_002", Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID);
        assertEquals(32, color(BLUSHER));
        // The tapped blusher brings its own stored strength of 0.5, which reaches the SDK as 0.5 ×
        // 0.8 = 0.4 before any drag.
        assertEquals(0.5f, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
        assertEquals(0.5f * 0.8f, strength(BLUSHER), 1e-3);
        assertEquals(View.VISIBLE, list(panel, R.id.rv_typeView).getChildAt(1).findViewById(R.id.img_pink).getVisibility());

        drag(panel.findViewById(R.id.sb_seekbar), 30);
        assertEquals(0.3f * 0.8f, strength(BLUSHER), 1e-3);

        // Row 2, the last of the three rows, is the one expected to open the tab layout, with
        // tv_milk_tea active and "blusher 1" first.
        tap(list(panel, R.id.rv_typeView), 2, R.id.root);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_table_layout).getVisibility());
        assertTrue(panel.findViewById(R.id.tv_milk_tea).isActivated());
        assertEquals("blusher 1", title(list(panel, R.id.rv_typeView), 0));
    }

    @Test
    public void eyebrowAppliesATappedItemAtTheStrengthItStores() {
        View panel = open(PageType.EYE_BROW);
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(3, row.getAdapter().getItemCount());

        tap(row, 1, R.id.root);
        assertEquals("eyebrow_002", Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID);
        assertEquals(42, color(EYEBROW));
        // As with blusher, the eyebrow reaches the SDK at 0.5 × 0.8 = 0.4 before the slider moves.
        assertEquals(0.5f * 0.8f, strength(EYEBROW), 1e-3);
        assertEquals(View.VISIBLE, list(panel, R.id.rv_typeView).getChildAt(1).findViewById(R.id.img_pink).getVisibility());

        drag(panel.findViewById(R.id.sb_seekbar), 30);
        assertEquals(0.3f * 0.8f, strength(EYEBROW), 1e-3);
    }

    @Test
    public void eyeshadowPanelOpensAPaletteThenAppliesAColourMode() {
        View panel = open(PageType.EYE_SHADOW);
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(4, row.getAdapter().getItemCount());

        // Tapping a palette image replaces the rows with that palette's modes; the list is fetched
        // again because its contents change.
        tap(row, 1, R.id.item_image);
        row = list(panel, R.id.rv_typeView);
        assertEquals("单色", ((TextView) row.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        tap(row, 0, R.id.item_image);
        assertEquals("eyeshadow_001", Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
        assertEquals(21, color(EYESHADOW));
        assertTrue(list(panel, R.id.rv_typeView).getChildAt(0).isActivated());

        drag(((ViewGroup) panel.findViewById(R.id.rl_seekbar)).findViewById(R.id.sb_strength), 30);
        // The eyeshadow strength is expected at twice the drag fraction times 0.8: 2 × 0.3 × 0.8 =
        // 0.48.
        assertEquals(2 * 0.3f * 0.8f, strength(EYESHADOW), 1e-3);

        // Leaves for MAIN and opens the eyeshadow panel again, to check that it comes back at its
        // four palettes with row 1 still active.
        open(PageType.MAIN);
        row = list(open(PageType.EYE_SHADOW), R.id.rv_typeView);
        assertEquals(4, row.getAdapter().getItemCount());
        // panel is the fragment_content container, which outlasts the navigation, so it holds the
        // panel that was opened again.
        assertTrue(list(panel, R.id.rv_typeView).getChildAt(1).isActivated());
    }

    @Test
    public void shadingAppliesATappedItemAndTheHighlight() {
        View panel = open(PageType.SHADING);
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(2, row.getAdapter().getItemCount());

        tap(row, 1, R.id.item_image);
        assertEquals("shading_001", Util.CURRENT_MG_BEAUTIFY_SHADING_ID);
        assertEquals(51, color(SHADING));
        assertTrue(list(panel, R.id.rv_typeView).getChildAt(1).isActivated());

        drag(((ViewGroup) panel.findViewById(R.id.rl_seekbar_highlight)).findViewById(R.id.sb_strength), 30);
        // The highlight slider sets the separate ShadingHighlight transparency, not the SHADING
        // one.
        assertEquals(0.3f * 0.8f, strength(BeautifyType.MegMakeupBeautifyTypeShadingHighlight), 1e-3);
    }

    @Test
    public void contactsApplyATappedLensAndTheSliderReachesTheSdk() throws Exception {
        // Port 0 lets the system pick a free port, and the material URL is built from the port the
        // server actually got.
        HttpServer materials = ProductServer.start(0);
        try {
            MakeupApi.MATERIAL_URL = "http://127.0.0.1:" + materials.getAddress().getPort() + "/image/";
            View panel = open(PageType.CONTACTS);
            RecyclerView row = list(panel, R.id.rv_typeView);
            // The lens row count follows the first row of Util.DEFAULT_CONTACTS_ASSERTS.
            assertEquals(Util.DEFAULT_CONTACTS_ASSERTS[0].length, row.getAdapter().getItemCount());

            tap(row, 1, R.id.item_image);
            assertEquals("lens_001", Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID);
            assertEquals(61, color(LENS));
            assertTrue(list(panel, R.id.rv_typeView).getChildAt(1).isActivated());

            drag(((ViewGroup) panel.findViewById(R.id.rl_seekbar)).findViewById(R.id.sb_strength), 30);
            assertEquals(0.3f * 0.8f, strength(LENS), 1e-3);
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            materials.stop(0);
            // later tests' screens would reapply the lens and wait out its template download
            Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID = null;
        }
    }

    @Test
    public void foundationAppliesATappedItemAndItsStrength() {
        View panel = open(PageType.FOUNDATION);
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(2, row.getAdapter().getItemCount());

        tap(row, 1, R.id.item_image);
        assertEquals("foundation_002", Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID);
        assertEquals(82, color(FOUNDATION));
        assertTrue(list(panel, R.id.rv_typeView).getChildAt(1).isActivated());

        drag(((ViewGroup) panel.findViewById(R.id.rl_seekbar)).findViewById(R.id.sb_strength), 30);
        assertEquals(0.3f * 0.8f, strength(FOUNDATION), 1e-3);
    }

    @Test
    public void themeStripAppliesASavedThemeItsTilesLook() {
        // Loads the saved themes first, so that the added theme joins them and the strip count can
        // be compared with the store's size.
        ThemeStore.loadThemes(activity);
        ThemeStore.addTheme(activity, new ThemeItem2("职场丽人", "", "", "0xC2185B", "theme_office", 0.6f));
        View panel = open(PageType.THEME);
        RecyclerView strip = list(panel, R.id.rv_tab);
        assertEquals(ThemeStore.getThemes().size(), strip.getAdapter().getItemCount());

        // Tile 0 is expected to apply the theme's lipstick and blusher, which show as reds 12 and
        // 33.
        tap(strip, 0, R.id.root);
        assertEquals(0, Util.CURRENT_MG_BEAUTIFY_THEME_INDEX);
        assertEquals(12, color(LIPSTICK));
        assertEquals(33, color(BLUSHER));
        assertEquals(View.VISIBLE, list(panel, R.id.rv_tab).getChildAt(0).findViewById(R.id.img_sel).getVisibility());
    }

    @Test
    public void colourCardEyeshadowAppliesAStyleThenACardAndMoreOpensTheFirstTab() {
        // Hosted directly in fragment_content; this panel lists three rows, and row 0 applies
        // eyeshadow_001 and opens the colour card area.
        View panel = host(new EyeshadowFragmentCC());
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(3, row.getAdapter().getItemCount());

        tap(row, 0, R.id.root);
        assertEquals("eyeshadow_001", Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
        assertEquals(21, color(EYESHADOW));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_color_card).getVisibility());
        RecyclerView cards = list(panel, R.id.rv_color_card);
        assertEquals(2, cards.getAdapter().getItemCount());
        tap(cards, 1, R.id.root);
        // After card 1 is tapped, the eyeshadow colour matrix holds two rows.
        assertEquals(2, sdk().params.get(EYESHADOW.ordinal()).getColor().length);
        assertEquals(View.VISIBLE, list(panel, R.id.rv_color_card).getChildAt(1).findViewById(R.id.img_check).getVisibility());

        drag(panel.findViewById(R.id.sb_seekbar), 30);
        assertEquals(2 * 0.3f * 0.8f, strength(EYESHADOW), 1e-3);

        // Goes back from the cards to the rows; row 2 then opens the tabs with tv_single active
        // and five entries.
        panel.findViewById(R.id.rl_back_color_card).performClick();
        tap(list(panel, R.id.rv_typeView), 2, R.id.root);
        assertTrue(panel.findViewById(R.id.tv_single).isActivated());
        assertEquals(5, list(panel, R.id.rv_typeView).getAdapter().getItemCount());
    }

    @Test
    public void singleAndDoubleEyeshadowPanelAppliesATappedItemAndItsSlider() {
        // Shape 0 is set before hosting, so the panel lists one extra row in front of the
        // DEFAULT_EYESHADOW_SINGLE_NAME entries.
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
        View panel = host(new EyeShadowFragment());
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(1 + Util.DEFAULT_EYESHADOW_SINGLE_NAME.length, row.getAdapter().getItemCount());

        // Row 2 is expected to apply eyeshadow_002, whose first colour has red 22.
        tap(row, 2, R.id.item_image);
        assertEquals("eyeshadow_002", Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
        assertEquals(22, color(EYESHADOW));
        assertTrue(list(panel, R.id.rv_typeView).getChildAt(2).isActivated());

        drag(((ViewGroup) panel.findViewById(R.id.rl_seekbar)).findViewById(R.id.sb_strength), 30);
        assertEquals(2 * 0.3f * 0.8f, strength(EYESHADOW), 1e-3);
    }

    @Test
    public void expandableEyeshadowPanelAppliesAPalettesSingleColourAndShowsItsSlider() {
        View panel = host(new NewEyeshadowFragment());
        RecyclerView row = list(panel, R.id.rv_typeView);
        assertEquals(4, row.getAdapter().getItemCount());

        // Tapping group 1 expands it, taking the list from 4 rows to 7; row 2 is then one of its
        // children.
        tap(row, 1, R.id.group);
        row = list(panel, R.id.rv_typeView);
        assertEquals(7, row.getAdapter().getItemCount());
        tap(row, 2, R.id.child);
        assertEquals("eyeshadow_001", Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
        assertEquals(21, color(EYESHADOW));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_seekbar).getVisibility());
        // The tapped child shows its iv_frame_child frame, and the strength slider becomes
        // visible.
        assertEquals(View.VISIBLE, list(panel, R.id.rv_typeView).getChildAt(2).findViewById(R.id.iv_frame_child).getVisibility());

        drag(((ViewGroup) panel.findViewById(R.id.rl_seekbar)).findViewById(R.id.sb_strength), 30);
        assertEquals(2 * 0.3f * 0.8f, strength(EYESHADOW), 1e-3);
    }

    /**
     * Picks place 0 of a tabbed panel's first tab (after 更多), of its other tab, then of its
     * recommend row once the host readies the panel; gives the item applied after each pick.
     */
    private String[] pickPlaceZeroOfEachList(PageType page, int otherTab, Supplier<String> applied) {
        open(page);
        // The fragment is kept so that onReady can be called on it later, as the host does.
        BaseFragment fragment = (BaseFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_content);
        View panel = fragment.getView();
        // Row 2 is 更多, which opens the first tab; the tap that follows picks place 0 in that tab.
        tap(list(panel, R.id.rv_typeView), 2, R.id.root);
        tap(list(panel, R.id.rv_typeView), 0, R.id.root);
        String first = applied.get();
        // The other tab is switched to with its own button, which is clicked without waiting for
        // the tap guard.
        panel.findViewById(otherTab).performClick();
        tap(list(panel, R.id.rv_typeView), 0, R.id.root);
        String other = applied.get();
        // onReady takes the panel back to its recommend row, where place 0 is picked next.
        fragment.onReady();
        tap(list(panel, R.id.rv_typeView), 0, R.id.root);
        open(PageType.MAIN);
        // The third value is read after MAIN is opened, so it also shows that leaving the panel
        // keeps the last pick applied.
        return new String[] {first, other, applied.get()};
    }

    @Test
    public void blusherEyebrowAndLipsApplyATapAtThePlacePickedInTheListBefore() {
        // an earlier screen's panel may have left its tab
        Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX = -1;
        Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX = -1;
        Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX = -1;
        // The pattern is the same for each panel: the first tab gives _001, the other tab _002,
        // and the recommend row _001 again.
        assertArrayEquals(new String[] {"blusher_001", "blusher_002", "blusher_001"},
                pickPlaceZeroOfEachList(PageType.BLUSHER, R.id.fl_oval, () -> Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID));
        assertArrayEquals(new String[] {"eyebrow_001", "eyebrow_002", "eyebrow_001"},
                pickPlaceZeroOfEachList(PageType.EYE_BROW, R.id.fl_one, () -> Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID));
        assertArrayEquals(new String[] {"lip_001", "lip_002", "lip_001"},
                pickPlaceZeroOfEachList(PageType.LIPS, R.id.fl_right, () -> Util.CURRENT_MG_BEAUTIFY_LIP_ID));
    }

    @Test
    public void colourCardEyeshadowAppliesATapAtThePlacePickedInTheTabBefore() {
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
        BaseFragment colourCard = new EyeshadowFragmentCC();
        View panel = host(colourCard);
        colourCard.onReady(); // as the customise screen readies the panel it opens
        // Row 2 opens the tabs, and place 0 of the first tab then applies eyeshadow_001.
        tap(list(panel, R.id.rv_typeView), 2, R.id.root);
        tap(list(panel, R.id.rv_typeView), 0, R.id.root);
        assertEquals("eyeshadow_001", Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);

        panel.findViewById(R.id.rl_back_color_card).performClick();
        idle();
        // After going back from the colour card, fl_right switches to the other tab, whose place 0
        // applies eyeshadow_002.
        panel.findViewById(R.id.fl_right).performClick();
        tap(list(panel, R.id.rv_typeView), 0, R.id.root);
        assertEquals("eyeshadow_002", Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
        colourCard.onReady(); // no tab or pick left for later tests
    }

    /** The view of the panel added last to fragment_content. */
    private View lastPanel() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_content).getView();
    }

    /** The last panel's view made anew while the panel stays. */
    private View remade() {
        // LicensedApp.remade makes the fragment's view again while the fragment stays attached.
        return LicensedApp.remade(activity.getFragmentManager().findFragmentById(R.id.fragment_content));
    }

    @Test
    public void foundationAndThemePanelsListEachItemOnceWhenTheirViewsAreMadeAgain() {
        ThemeStore.loadThemes(activity);
        ThemeStore.addTheme(activity, new ThemeItem2("职场丽人", "", "", "0xC2185B", "theme_office", 0.6f));
        open(PageType.FOUNDATION);
        // A remade view still lists two rows, so making the view again does not append the items a
        // second time.
        assertEquals(2, list(remade(), R.id.rv_typeView).getAdapter().getItemCount());
        open(PageType.THEME);
        assertEquals(ThemeStore.getThemes().size(), list(remade(), R.id.rv_tab).getAdapter().getItemCount());
    }

    @Test
    public void shadingAndFoundationPanelsOpenWithoutAConfigOfTheirType() {
        // Works on a fresh copy of the user configs, so removeIf changes a list this test owns.
        AppConfig.userConfigs = new ArrayList<>(AppConfig.userConfigs);
        AppConfig.userConfigs.removeIf(c -> c.getType() == ItemType.SHADING || c.getType() == ItemType.FOUNDATION);
        open(PageType.SHADING);
        // With no shading config, the panel falls back to the DEFAULT_SHADING_NAME entries, while
        // foundation lists nothing.
        assertEquals(Util.DEFAULT_SHADING_NAME.length, list(lastPanel(), R.id.rv_typeView).getAdapter().getItemCount());
        open(PageType.FOUNDATION);
        assertEquals(0, list(lastPanel(), R.id.rv_typeView).getAdapter().getItemCount());
    }

    @Test
    public void expandableEyeshadowStyleTapsApplyTheirShapes() {
        View panel = host(new NewEyeshadowFragment());
        // Group 1 is expanded, and row 3, one of its children, is chosen before style row 1 gives
        // shape 2.
        tap(list(panel, R.id.rv_typeView), 1, R.id.group);
        tap(list(panel, R.id.rv_typeView), 3, R.id.child);
        tap(list(panel, R.id.rv_style_view), 1, R.id.item_image);
        assertEquals(2, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);

        // The same position 6 is tapped first as a group and then as a child, so the first tap's
        // expansion must put a child there.
        tap(list(panel, R.id.rv_typeView), 6, R.id.group);
        tap(list(panel, R.id.rv_typeView), 6, R.id.child);
        tap(list(panel, R.id.rv_style_view), 1, R.id.item_image);
        assertEquals(4, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
        // the third palette's second multi style takes colour order row 7, {2, 1, 0}
        assertEquals(1, sdk().params.get(EYESHADOW.ordinal()).getColor()[1][1]);
    }
}
