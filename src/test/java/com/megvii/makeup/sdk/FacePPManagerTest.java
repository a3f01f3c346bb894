/*
 * Tests FacePPManager's public calls against two local servers: the licence server from
 * LicensedApp answering with LICENSED, and a ProductServer for products and materials, whose
 * addresses are written into MakeupApi before init. Setup waits on a LicenceTest.Answer until init
 * has reported back; the tests then select products and groups and check what reaches MakeupJniSdk
 * through its params, masks and transparencies maps, which are keyed by beautify type ordinal.
 * Other tests cover result codes from config updates, image processing, preview with a forced
 * low-quality face, light file loading, the GTIN query and the download and cleanup of lens
 * templates.
 */
package com.megvii.makeup.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.enums.MakeupEnums.BeautifyType;
import com.megvii.makeup.sdk.enums.MakeupEnums.FaceRenderResult;
import com.megvii.makeup.sdk.extract.FaceMakeupAssets;
import com.megvii.makeup.sdk.extract.LightFileExtractor;
import com.megvii.makeup.sdk.extract.MaskBitmapCache;
import com.megvii.makeup.sdk.extract.ResourceReader;
import com.megvii.makeup.sdk.jni.BeautifyEntity;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;
import com.megvii.makeup.sdk.listener.UserConfigListener;
import com.megvii.stubs.ProductServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The makeup calls behind the licence: a local server answers as a licensed server would.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePPManagerTest {
    /**
     * The values the assertions rely on are here: lipstick L1 at transparency 0.8, blusher B1 at
     * 0.6 with two colours, lenses C1 and C2 naming templates, group G1 with L1 at clarity 0.25
     * and B1 at 1.0, group G2 with eyebrow E1 at shape 3, and a single lipstick config named Red.
     */
    static final String LICENSED = "{\"token\":\"t1\",\"sign\":\"s1\","
            + "\"products\":[{\"key\":\"lipstick\",\"value\":[{\"product_id\":\"L1\",\"model\":1,\"transparency\":0.8,"
            + "\"color\":[[200,30,40]]}]},{\"key\":\"blusher\",\"value\":[{\"product_id\":\"B1\",\"transparency\":0.6,"
            + "\"color\":[[250,150,120],[240,120,100]]}]},{\"key\":\"cosmetic_lenses\",\"value\":["
            + "{\"product_id\":\"C1\",\"transparency\":0.7,\"template_id\":\"lens_grey\",\"color\":[]},"
            + "{\"product_id\":\"C2\",\"transparency\":0.7,\"template_id\":\"lens_brown\",\"color\":[]}]},"
            + "{\"key\":\"eyebrow\",\"value\":[{\"product_id\":\"E1\",\"transparency\":0.5,\"color\":[[60,40,30]]}]}],"
            + "\"groups\":[{\"group_id\":\"G1\",\"item_list\":[{\"product_type\":\"lipstick\",\"product_id\":\"L1\","
            + "\"shape\":1,\"clarity\":0.25},{\"product_type\":\"blusher\",\"product_id\":\"B1\",\"shape\":5,"
            + "\"clarity\":1.0}],\"enabled_parts\":[1,3]},{\"group_id\":\"G2\",\"item_list\":[{\"product_type\":"
            + "\"eyebrow\",\"product_id\":\"E1\",\"shape\":3,\"clarity\":0.5}],\"enabled_parts\":[3]}],"
            + "\"configs\":[{\"key\":\"lipstick\",\"value\":[{\"product_id\":\"L1\",\"product_name\":\"Red\"}]}]}";
    private static final int LIPSTICK = BeautifyType.MegMakeupBeautifyTypeLipstick.ordinal();
    private static final int BLUSHER = BeautifyType.MegMakeupBeautifyTypeBlusher.ordinal();
    private static final int EYEBROW = BeautifyType.MegMakeupBeautifyTypeEyeBrow.ordinal();

    private LicensedApp licence;
    private HttpServer products;
    private LicenceTest.Answer answer;

    @Before
    public void license() throws Exception {
        licence = new LicensedApp(LICENSED.getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, and the product and material URLs are built
        // from the port actually bound.
        products = ProductServer.start(0);
        MakeupApi.PRODUCT_URL = "http://127.0.0.1:" + products.getAddress().getPort() + "/products";
        MakeupApi.MATERIAL_URL = "http://127.0.0.1:" + products.getAddress().getPort() + "/image/";
        answer = new LicenceTest.Answer();
        // The answer object collects init's callbacks, and await blocks until they have arrived,
        // so every test starts with the licence data loaded.
        FacePPManager.init(RuntimeEnvironment.getApplication(), "key", "secret", null, null, null, null, answer);
        answer.await();
    }

    @After
    public void stop() {
        licence.stop();
        products.stop(0);
    }

    @Test
    public void aLicensedAnswerBringsProductsGroupsAndUserConfigs() {
        assertEquals(0, answer.failure);
        // The licence request is multipart form data, so the api_key field appears as its name
        // followed by a blank line and the value key.
        assertTrue(licence.request.contains("name=\"api_key\"\r\n\r\nkey\r\n"));
        assertTrue(answer.ids.containsAll(Arrays.asList("L1", "B1")));
        // A group row lists the group id and then the ids of its products, in item_list order.
        assertArrayEquals(new String[] {"G1", "L1", "B1"}, answer.rows.get(0));
        assertEquals(ItemType.LIPS, answer.configs.get(0).getType());
        assertEquals("Red", answer.configs.get(0).getItems().get(0).getName());
    }

    @Test
    public void selectionsReachTheLibraryWithTheirParametersAndMasks() {
        MakeupJniSdk sdk = MakeupManagerImpl.getInstance().getSdk();
        // Selecting a product by id alone gives 0.5 x its transparency 0.8, that is 0.4, in the
        // library's lipstick entry.
        assertEquals(200, FacePPManager.selectConfigWithID("L1").getCode());
        assertEquals(0.5f * 0.8f, sdk.params.get(LIPSTICK).getTransparency(), 1e-6);

        // With the extra arguments, the blusher's two colours reach the library in reverse order
        // from the product list, mask cell [0][0] is the cached blushermask201AA bitmap, and row 1
        // is taken from blusher201Bitmaps.
        assertEquals(200, FacePPManager.selectConfigWithID("B1", 4, 2, "CL0100").getCode());
        BeautifyEntity blusher = sdk.params.get(BLUSHER);
        assertEquals(0.5f * 0.6f, blusher.getTransparency(), 1e-6);
        assertArrayEquals(new int[][] {{240, 120, 100}, {250, 150, 120}}, blusher.getColor());
        Bitmap[][] masks = sdk.masks.get(BLUSHER);
        assertNotNull(masks[0][0]);
        assertSame(MaskBitmapCache.bitmapCache.get("blushermask201AA"), masks[0][0]);
        assertSame(FaceMakeupAssets.blusher201Bitmaps[1], masks[1]);

        // A group uses its own clarity: lipstick 0.25 x 0.8 = 0.2, blusher 1.0 x 0.6 = 0.6, and
        // the blusher's first mask row goes back to blusher201Bitmaps[0].
        assertEquals(200, FacePPManager.selectThemeWithID("G1").getCode());
        assertEquals(0.25f * 0.8f, sdk.params.get(LIPSTICK).getTransparency(), 1e-6);
        assertEquals(0.6f, sdk.params.get(BLUSHER).getTransparency(), 1e-6);
        assertSame(FaceMakeupAssets.blusher201Bitmaps[0], sdk.masks.get(BLUSHER)[0]);
    }

    @Test
    public void aGroupFirstZeroesTheBlusherInUseThenSetsItsEyebrowShape() {
        MakeupJniSdk sdk = MakeupManagerImpl.getInstance().getSdk();
        assertEquals(200, FacePPManager.selectConfigWithID("B1", 0, 1, "CL01").getCode());
        // Clearing the recorded transparencies means only what G2 sets is visible; G2 has no
        // blusher, so the blusher selected earlier is set to 0, and the eyebrow model is read
        // through reflection to see shape 3.
        sdk.transparencies.clear();
        assertEquals(200, FacePPManager.selectThemeWithID("G2").getCode());
        assertEquals(0f, sdk.transparencies.get(BLUSHER).getTransparency(), 0f);
        assertEquals(3, (int) ReflectionHelpers.getField(sdk.params.get(EYEBROW), "model"));
    }

    @Test
    public void updateRejectsValuesOutOfRangeAndSlotsWithNothingSelected() {
        assertEquals(200, FacePPManager.selectConfigWithID("L1").getCode());
        // A value of 1 is accepted and stored as 1 x 0.8 = 0.8; a value of 1.5 gives 3001, and
        // MAKEUP_BASE with 3 gives 3002. No blusher or eyebrow was selected in this test, so both
        // of those updates also give 3001.
        assertEquals(200, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIPS_TRANS, 1f, 0).getCode());
        assertEquals(0.8f, MakeupManagerImpl.getInstance().getSdk().transparencies.get(LIPSTICK).getTransparency(), 1e-6);
        assertEquals(3001, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIPS_TRANS, 1.5f, 0).getCode());
        assertEquals(3002, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BASE, 3f, 0).getCode());
        assertEquals(3001, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BLUSHER_SHAPE, 0.5f, 5).getCode());
        assertEquals(3001, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYEBROW_TRANS, 0.5f, 0).getCode());
    }

    @Test
    public void createResourcesThenProcessImage() {
        // On a 4 x 4 image, processImage copies the input here: out matches the background colour
        // at (0, 0) and the red pixel set at (1, 2).
        assertEquals(200, FacePPManager.createResources(4, 4, 0, FacePPManager.ABILITY_TYPE_IMAGE).getCode());
        Bitmap in = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        in.eraseColor(0xff336699);
        in.setPixel(1, 2, 0xffff0000);
        Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals(200, FacePPManager.processImage(in, out, 0).getCode());
        assertEquals(0xff336699, out.getPixel(0, 0));
        assertEquals(0xffff0000, out.getPixel(1, 2));
    }

    @Test
    public void aLowQualityFaceIsReportedAsSuchWithBlurAndLightOn() {
        MakeupManagerImpl manager = MakeupManagerImpl.getInstance();
        // The primary library object is swapped by reflection for one whose realtime render always
        // reports low face quality, so processPreview must return 4006 while blur and light are
        // on.
        ReflectionHelpers.setField(manager, "primarySdk", new MakeupJniSdk() {
            @Override
            public int nativeFaceRenderRealtime(byte[] nv21, int imageType, int width, int height, boolean lips,
                    boolean lipsFlag, boolean eye, boolean eyeShadow, boolean contactLens, boolean brow,
                    boolean browFlag, boolean b1, boolean b2, int texture) {
                return FaceRenderResult.MegMakeUpFaceRenderFaceQualityLow.ordinal();
            }
        });
        // An extracted path is added so that turning the light on has a file to use; the finally
        // block removes it and restores blur, light and the primary object so later tests start
        // unchanged.
        LightFileExtractor.extractedPaths.add("light");
        try {
            FacePPManager.createResources(4, 4, 0, FacePPManager.ABILITY_TYPE_PREVIEW);
            assertEquals(200, FacePPManager.loadBlurResources(new byte[1]).getCode());
            assertEquals(200, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BLUR, 0.5f, 0).getCode());
            assertEquals(200, FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIGHT, 1f, 0).getCode());
            // A 4 x 4 NV21 frame takes 4 x 4 x 3 / 2 = 24 bytes.
            assertEquals(4006, FacePPManager.processPreview(new byte[24], 4, 4, 0, 0).getCode());
        } finally {
            FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BLUR, 0f, 0);
            FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIGHT, 0f, 0);
            LightFileExtractor.extractedPaths.remove("light");
            ReflectionHelpers.setField(manager, "primarySdk", MakeupJniSdk.getPrimary());
        }
    }

    @Test
    public void lightFilesThatCannotBeWrittenFailTheLoad() throws Exception {
        // external storage where no folder can be made: a plain file stands in its place
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage");
        assertTrue(storage.createNewFile());
        // Because storage is a plain file, no light folder can be made beneath it, and the load
        // must return 3100.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        byte[] light = ResourceReader.readRawResource(RuntimeEnvironment.getApplication(), R.raw.megsmartlight_model);
        assertEquals(3100, FacePPManager.loadLightResources(light).getCode());
    }

    @Test
    public void aGtinQueryAnswersWithTheProductsFound() throws Exception {
        LicenceTest.Answer found = new LicenceTest.Answer();
        // Only the first GTIN is known to the product server, so the answer holds a single product
        // id, and its row starts with that GTIN followed by the product's id and name.
        FacePPManager.querySpecifiedProductWithGTINs("s1", Arrays.asList("06900000000038", "06999999999999"), found);
        assertEquals(Collections.singletonList("blush-peach-01"), found.await().ids);
        assertArrayEquals(new String[] {"06900000000038", "blush-peach-01", "Peach 01", "Stand-in", "01"},
                found.rows.get(0));

        LicenceTest.Answer none = new LicenceTest.Answer();
        FacePPManager.querySpecifiedProductWithGTINs("s1", Collections.singletonList("06999999999999"), none);
        // A query that matches nothing still answers, with an empty id list.
        assertTrue(none.await().ids.isEmpty());
    }

    @Test
    public void lensTemplatesArePreloadedThenSelectedThenCleaned() throws Exception {
        // The lens config holds C1, C2 and an id with no product; the lipstick config is passed
        // alongside it.
        UserConfig lenses = new UserConfig();
        lenses.setType(ItemType.COSMETIC_LENSES);
        lenses.setItems(Arrays.asList(item("C1"), item("C2"), item("unknown")));
        UserConfig lips = new UserConfig();
        lips.setType(ItemType.LIPS);
        lips.setItems(Collections.singletonList(item("L1")));
        final int[] counts = new int[2];
        final Map<?, ?>[] loaded = new Map<?, ?>[1];
        final CountDownLatch done = new CountDownLatch(1);
        FacePPManager.preloadMakeUpProductMaterial(Arrays.asList(lips, lenses), new UserConfigListener() {
            @Override
            public void onFinish(int configCount, int loadedCount, Map<String, Boolean> byTemplate) {
                counts[0] = configCount;
                counts[1] = loadedCount;
                loaded[0] = byTemplate;
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The listener reports 3, the number of lens items, and 2, the templates loaded for C1 and
        // C2; the unknown id fetches no template, and two files are written under .template.
        assertArrayEquals(new int[] {3, 2}, counts);
        assertEquals(Boolean.TRUE, loaded[0].get("lens_grey"));
        File templates = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".template");
        assertEquals(2, templates.list().length);

        // Selecting C1 after preloading uses its downloaded template as the lens mask, which is 8
        // px wide.
        assertEquals(200, FacePPManager.selectConfigWithID("C1").getCode());
        Bitmap[][] masks = MakeupManagerImpl.getInstance().getSdk().masks
                .get(BeautifyType.MegMakeupBeautifyTypeContactLens.ordinal());
        assertEquals(8, masks[0][0].getWidth());

        // Cleaning removes the downloaded template files, leaving the folder empty.
        FacePPManager.cleanMakeUpProductMaterial();
        assertEquals(0, templates.list().length);
    }

    /**
     * Only the id is set on the item; all its other fields keep their defaults.
     */
    private static Item item(String id) {
        Item item = new Item();
        item.setId(id);
        return item;
    }
}
