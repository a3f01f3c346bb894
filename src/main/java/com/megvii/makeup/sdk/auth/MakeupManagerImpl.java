/*
 * Drives a makeup-rendering engine through two native handles, a primary one for camera frames and
 * a secondary one for still bitmaps. It keeps the current config id and transparency of each
 * makeup part in one singleton. The authorize, fetchConfig and query calls check their arguments
 * and permissions, then hand the network work to LicenseClient. The first authorize overload is
 * the only place that stores the context, which most other calls need. The initialize call loads
 * models and creates a native handle. The selectConfig, applyGroup and updateMakeup calls turn
 * registry categories into BeautifyEntity parameters, and the render calls derive part flags from
 * the stored transparencies. Every Result-returning method fills and returns one shared Result
 * object.
 */
package com.megvii.makeup.sdk.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.type.params.GroupItem;
import com.megvii.makeup.sdk.type.params.ItemGroup;
import com.megvii.makeup.sdk.type.MakeupItemType;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;
import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.enums.MakeupEnums;
import com.megvii.makeup.sdk.extract.ErrorCode;
import com.megvii.makeup.sdk.extract.FaceDetailFlag;
import com.megvii.makeup.sdk.extract.FaceMakeupAssets;
import com.megvii.makeup.sdk.extract.FileUtil;
import com.megvii.makeup.sdk.extract.LightFileExtractor;
import com.megvii.makeup.sdk.extract.Logger;
import com.megvii.makeup.sdk.extract.MaskBitmapCache;
import com.megvii.makeup.sdk.extract.ModelAssets;
import com.megvii.makeup.sdk.extract.ModelConfig;
import com.megvii.makeup.sdk.extract.NetworkChecker;
import com.megvii.makeup.sdk.extract.ResourceReader;
import com.megvii.makeup.sdk.extract.StoragePermission;
import com.megvii.makeup.sdk.extract.TemplateFiles;
import com.megvii.makeup.sdk.jni.BeautifyEntity;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;
import com.megvii.makeup.sdk.listener.AuthListener;
import com.megvii.makeup.sdk.listener.UserConfigListener;
import com.megvii.makeup.sdk.result.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 美颜SDK内部功能实现类
 */

public class MakeupManagerImpl {
    /**
     * Holds the application context. It is assigned only in the first authorize overload, so it
     * stays null until that call gets past its permission checks. The methods that test it report
     * a parameter error or do nothing while it is null.
     */
    private Context context;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Native instance used for camera frames. renderRealtime, the zoom calls, smart light, mouth
     * protection and blur loading always go to this one, whatever sdkIndex says.
     */
    private MakeupJniSdk primarySdk;
    /**
     * Native instance used for still images. processImage always renders through it, and parameter
     * calls use it when sdkIndex is 1.
     */
    private MakeupJniSdk secondarySdk;
    /**
     * Copied from initialize's sdkType. The value 1 sends parameter and config calls to
     * secondarySdk, and any other value sends them to primarySdk.
     */
    private int sdkIndex;
    /**
     * Frame geometry last handed to a native handle. renderRealtime and processImage both compare
     * against these shared fields and reset their handle when the geometry differs. Switching
     * between the two render paths with different sizes therefore resets the handle each time.
     */
    private int width;
    private int height;
    private int orientation;

    /**
     * Part switches passed to the native render calls. updateRenderFlags rebuilds them from the
     * stored transparencies just before each render, so setting them anywhere else has no lasting
     * effect.
     */
    private boolean lipsEnabled;
    private boolean eyeEnabled;
    private boolean browEnabled;
    private boolean lipsEnabledFlag;
    private boolean browEnabledFlag;
    private boolean eyeShadowActive;
    private boolean contactLensActive; // true, 渲染美瞳；false，不渲染美瞳(和眼睛选项互斥)
    /**
     * Last transparency pushed for each part. A value above zero turns that part on in
     * updateRenderFlags. The shape updates in updateMakeup reuse these values, so a shape change
     * keeps the current strength.
     */
    private float lipsTransparency;
    private float blusherTransparency;
    private float eyeShadowTransparency;
    private float eyebrowTransparency;
    /**
     * The shading highlight and shade values are kept apart. A shading shape update sends both,
     * and setting either one to zero re-sends the other so it stays in effect.
     */
    private float shadingHighlightTransparency;
    private float shadingStrength;
    private float contactLensTransparency;
    private float foundationTransparency;

    /**
     * Id of the category last selected for each part, by selectConfig or applyGroup. updateMakeup
     * finds its category through these ids and returns UNSUPPORTED_THRESHOLDS while the matching
     * one is still null.
     */
    private String lipsConfigId;
    private String blusherConfigId;
    private String eyeShadowConfigId;
    private String eyebrowConfigId;
    private String shadingConfigId;
    private String contactLensConfigId;
    private String foundationConfigId;

    /**
     * Segmentation output reused across frames. renderRealtime reallocates it only when the NV21
     * frame length changes. For example, moving from 640x480 to 1280x720 frames grows it from
     * 460800 to 1382400 bytes.
     */
    private byte[] segmentBuffer = null;
    /**
     * Light slot chosen by setSmartLight. 0 means no light, and 1 to 3 pick an extracted light
     * file. renderRealtime runs the light pass only when this is above zero and some light files
     * exist.
     */
    private int lightIndex;

    /**
     * One object reused as the return value of every Result method. Each call overwrites its code
     * and message, so a caller that keeps the reference will see the outcome of later calls.
     */
    private Result result = new Result();

    /**
     * Always rebuilt by updateDetailType as the same union of the mouth, eye and eyebrow detail
     * flags.
     */
    private volatile int detailType;

    /**
     * Blur runs in renderRealtime only when resources are loaded and the strength is above zero.
     * initialize clears blurLoaded and loadBlurResources sets it, so blur resources must be loaded
     * after initialize.
     */
    private float blurStrength;
    private boolean blurLoaded;

    // contact lens bitmaps by template id
    private static final WeakHashMap<String, Bitmap[]> bitmapCache = new WeakHashMap<>();

    /**
     * Gets both native instances once. The constructor is private, so the singleton holder makes
     * the only instance.
     */
    private MakeupManagerImpl() {
        primarySdk = MakeupJniSdk.getPrimary();
        secondarySdk = MakeupJniSdk.getSecondary();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The JVM initialises this holder class, and so builds the single instance, on the first
     * getInstance call.
     */
    private static final class SingletonHolder {
        private static final MakeupManagerImpl instance = new MakeupManagerImpl();
    }

    public static MakeupManagerImpl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Picks the native handle by sdkIndex, with the same rule used inline elsewhere: 1 gives
     * secondarySdk and any other value gives primarySdk.
     */
    public MakeupJniSdk getSdk() {
        return sdkIndex == 1 ? secondarySdk : primarySdk;
    }

    /**
     * Joins a fixed build prefix to the version reported by the currently selected native handle.
     */
    public String getVersion() {
        return "61ed19637a39c452146f990d111d235b001336f1,,20180629201025," + getSdk().nativeGetSdkVersion();
    }

    /**
     * The full authorization path. The checks run in order: listener, context and key, network
     * permission, storage permission, then the need for an auth file or a bundled code model. Each
     * failure goes to listener.onFailed with its ErrorCode and stops there. On success
     * LicenseClient takes over and reports to the listener.
     */
    public void authorize(Context context,
                          final String apiKey,
                          final String apiSecret,
                          final String uuid,
                          final String licenseName,
                          final ItemType itemType,
                          final List<String> userConfigIds,
                          final byte[] authFileContent,
                          final AuthListener listener) {
        // With no listener no outcome can be reported, so the call just returns.
        if (listener == null) return;
        if (!isValidArgs(context, apiKey)) {
            notifyFailure(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS, listener);
            return;
        }
        if (!NetworkChecker.hasNetworkAccess(context)) {
            notifyFailure(ErrorCode.NO_NETWORK_PERMISSION, listener);
            return;
        }
        if (!StoragePermission.hasStoragePermission(context)) {
            notifyFailure(ErrorCode.NO_WRITE_EXTERNAL_STORAGE_PERMISSION, listener);
            return;
        }
        // The context is stored before the code-model check because hasCodeModel reads this field.
        // The call stores the context even when it later fails for a missing auth file and code
        // model.
        this.context = context.getApplicationContext();
        // Authorization needs either the auth file bytes or a non-empty "codemodel" asset. If both
        // are missing, the listener gets a parameter error.
        if (authFileContent == null && !hasCodeModel()) {
            notifyFailure(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS, listener);
            return;
        }
        new LicenseClient(this.context)
                .authorize(apiKey, apiSecret, uuid, licenseName, itemType, userConfigIds, authFileContent, listener);
    }

    /**
     * Uses the context stored by the first overload, so that overload must already have run.
     * Otherwise isValidArgs fails on the null context and the listener gets a parameter error. On
     * success it pulls config for the given categories rather than authorizing.
     */
    public void authorize(final String apiKey,
                          final String apiSecret,
                          final String uuid,
                          final String licenseName,
                          final ItemType itemType,
                          final List<String> userConfigIds,
                          final List<String> categories,
                          final AuthListener listener) {
        if (listener == null) return;
        if (!isValidArgs(context, apiKey)) {
            notifyFailure(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS, listener);
            return;
        }
        if (!NetworkChecker.hasNetworkAccess(context)) {
            notifyFailure(ErrorCode.NO_NETWORK_PERMISSION, listener);
            return;
        }
        if (!StoragePermission.hasStoragePermission(context)) {
            notifyFailure(ErrorCode.NO_WRITE_EXTERNAL_STORAGE_PERMISSION, listener);
            return;
        }
        new LicenseClient(context)
                .pullConfig(apiKey, apiSecret, uuid, licenseName, itemType, userConfigIds, categories, listener);
    }

    /**
     * Pulls the config for a list of user config ids, with the same context, key and permission
     * checks as authorize.
     */
    public void fetchConfig(String apiKey,
                            List<String> userConfigIds,
                            AuthListener listener) {
        if (listener == null) return;
        if (!isValidArgs(context, apiKey)) {
            notifyFailure(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS, listener);
            return;
        }
        if (!NetworkChecker.hasNetworkAccess(context)) {
            notifyFailure(ErrorCode.NO_NETWORK_PERMISSION, listener);
            return;
        }
        if (!StoragePermission.hasStoragePermission(context)) {
            notifyFailure(ErrorCode.NO_WRITE_EXTERNAL_STORAGE_PERMISSION, listener);
            return;
        }
        // A null or empty id list succeeds at once with two empty lists and makes no network
        // request.
        if (userConfigIds == null || userConfigIds.size() == 0) {
            listener.onSuccess(new ArrayList<String>(), new ArrayList<String[]>());
            return;
        }
        // Only the key and the id list are passed to pullConfig. The identity, license and
        // item-type arguments go through as null.
        new LicenseClient(context)
                .pullConfig(apiKey, null, null, null, null, null, userConfigIds, listener);
    }

    /**
     * Queries products by GTIN. Only the context, the gtins list and network permission are
     * checked here; storage permission is not required.
     */
    public void querySpecifiedProductWithGTINs(String signature, List<String> gtins, AuthListener listener) {
        if (listener == null) return;
        if (context == null || gtins == null) {
            notifyFailure(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS, listener);
            return;
        }
        if (!NetworkChecker.hasNetworkAccess(context)) {
            notifyFailure(ErrorCode.NO_NETWORK_PERMISSION, listener);
            return;
        }
        new LicenseClient(context).queryProducts(signature, gtins, listener);
    }

    /**
     * Accepts a non-null context and a key that is neither null nor empty.
     */
    private boolean isValidArgs(Context context,
                                String apiKey) {
        return context != null && !TextUtils.isEmpty(apiKey);
    }

    /**
     * Sends the error code to the listener together with the ErrorCode's name encoded in the
     * platform default charset.
     */
    private void notifyFailure(ErrorCode error, AuthListener listener) {
        if (listener != null) {
            listener.onFailed(error.getCode(), error.getName().getBytes());
        }
    }

    /**
     * Applies every item of a registered group in one call. Parts currently shown from the group's
     * enabled list are first zeroed through updateMakeup. Each item's transparency is then its
     * value times the category base alpha, on a curve for eye shadow, scaled by ratio when ratio
     * is positive. The item's stored id and transparency are updated, and its masks, picked by its
     * 1-based index, are pushed to the native handle. A contact-lens load failure returns at once
     * and leaves earlier items applied.
     */
    public Result applyGroup(String groupId, float ratio) {
        setResult(ErrorCode.DEFAULT_OK);
        if (TextUtils.isEmpty(groupId) || context == null) {
            setResult(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS);
            return result;
        }
        ItemGroup group = ConfigRegistry.get(groupId);
        if (group == null) {
            setResult(ErrorCode.UNSUPPORTED_CONFIGURATION);
            return result;
        }
        // Same handle choice as getSdk.
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;

        // reset the items of the group that are currently applied
        applyTransparencies(group);
        // applyTransparencies goes through updateMakeup, which writes the shared result, so the
        // result is reset before the items are applied.
        setResult(ErrorCode.DEFAULT_OK);
        // Native errors from all items are ORed together. Every item is still tried, and any
        // non-zero bit turns the whole call into LOAD_CONFIGURATION_FAILED at the end.
        int error_total = 0;
        for (GroupItem item : group.getItems()) {
            // Four mask slots, matching the four bitmap-array parameters of
            // nativeBeautifySetParam. Unused slots stay null.
            Bitmap[][] facepartmasks = new Bitmap[4][];
            int length = 0;
            float[] keyPoints = null;
            MakeupItemType type = item.getType();
            String id = item.getConfigId();
            MakeupEnums.BeautifyType beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeLipstick;
            ConfigCategory category = ConfigRegistry.get(id);
            float transparency = 0.0f;
            float value = item.getValue();
            // Group items number their shape from 1, and the mask tables start at 0. For example,
            // blusher index 5 becomes model 4, which selects the blusher201 pair.
            int model = item.getIndex() - 1;
            // Eye shadow follows the two-part curve in computeTransparency, and other parts scale
            // linearly. With value 0.5 and base alpha 0.4, eye shadow gets 0.4 and the other parts
            // get 0.2.
            if (type == MakeupItemType.EYE_SHADOW) {
                transparency = computeTransparency(value, category.getBaseAlpha());
            } else {
                transparency = value * category.getBaseAlpha();
            }
            // A ratio of zero or below leaves the value unscaled. A ratio of 0.5 turns a
            // transparency of 0.4 into 0.2.
            if (ratio > 0) {
                transparency *= ratio;
            }
            // Shading strength starts at zero here. Only the shading case sets it, to the same
            // value as the transparency.
            BeautifyEntity entity = buildEntity(transparency, 0.0f, category);
            switch (type) {
                case LIPS: // 唇彩
                    lipsConfigId = id;
                    lipsTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeLipstick;
                    break;
                case BLUSHER: // 腮红
                    blusherConfigId = id;
                    blusherTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeBlusher;
                    entity.setTransparency(blusherTransparency);
                    // Model 4 uses both blusher201 masks. Models 0 to 3 use one blusher mask and
                    // leave the second slot null.
                    facepartmasks[0] = model == 4 ? FaceMakeupAssets.blusher201Bitmaps[0] : FaceMakeupAssets.blusherBitmaps[model];
                    facepartmasks[1] = model == 4 ? FaceMakeupAssets.blusher201Bitmaps[1] : null;
                    keyPoints = FaceMakeupAssets.eyeshadowLandmarks[0].values;
                    length = FaceMakeupAssets.eyeshadowLandmarks[0].count;
                    break;
                case EYE_SHADOW: // 眼影
                    eyeShadowConfigId = id;
                    eyeShadowTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeShadow;
                    entity.setTransparency(eyeShadowTransparency);
                    // The eye-shadow helper returns the whole four-slot array, which replaces the
                    // one built above.
                    facepartmasks = getEyeShadowBitmaps(model);
                    int size = item.getColorCount();
                    String colorOrder = item.getColorOrder();
                    // Invalid colour data for this item skips its native call. The loop goes on
                    // with the remaining items.
                    if (!isColorValid(id, size, colorOrder, model)) continue;
                    List<Integer> indexList = parseIndexList(size, colorOrder);
                    int[][] colors = getColors(id, model, indexList);
                    int[] shining_colors = getShiningColors(id, model, indexList);
                    entity.setColor(colors);
                    entity.setColor_shining(shining_colors);
                    keyPoints = FaceMakeupAssets.eyeshadowLandmarks[0].values;
                    length = FaceMakeupAssets.eyeshadowLandmarks[0].count;
                    break;
                case EYEBROW: // 眉毛
                    eyebrowConfigId = id;
                    eyebrowTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeBrow;
                    entity.setTransparency(eyebrowTransparency);
                    // A zero eyebrow transparency also sends a zero deform amount to the native
                    // handle.
                    if (eyebrowTransparency == 0) {
                        entity.setDeformed(0.0f);
                    }
                    // Model 3 takes the second eyebrow mask, and every other model takes the
                    // first. setModel below turns the 0-based model back into the 1-based one.
                    facepartmasks[0] = model == 3 ? FaceMakeupAssets.eyebrowBitmaps[1] : FaceMakeupAssets.eyebrowBitmaps[0];
                    keyPoints = FaceMakeupAssets.eyebrowLandmarks[0].values;
                    length = FaceMakeupAssets.eyebrowLandmarks[0].count;
                    entity.setModel(model + 1);
                    break;
                case SHADING: // 修容
                    shadingConfigId = id;
                    // Group shading sets the highlight and the shade to the same value.
                    shadingStrength = shadingHighlightTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShadingHighlight;
                    entity.setTransparency(shadingHighlightTransparency);
                    entity.setShadingStrength(shadingStrength);
                    facepartmasks[0] = FaceMakeupAssets.maskPairs.get(model).first;
                    facepartmasks[1] = FaceMakeupAssets.maskPairs.get(model).second;
                    keyPoints = FaceMakeupAssets.maskLandmarks[model].values;
                    length = FaceMakeupAssets.maskLandmarks[model].count;
                    break;
                case COSMETIC_LENSES: // 美瞳
                    contactLensConfigId = id;
                    contactLensTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeContactLens;
                    entity.setTransparency(contactLensTransparency);
                    // Lens bitmaps are loaded fresh here after making sure the template files
                    // exist. A failure stops the whole group call with LOAD_CONFIGURATION_FAILED.
                    String templateId = category.getTemplateId();
                    if (!TemplateFiles.ensureTemplate(context, templateId)) {
                        setResult(ErrorCode.LOAD_CONFIGURATION_FAILED);
                        return result;
                    }
                    Bitmap[] contactlens = new MaskBitmapCache(context).loadTemplate(context, templateId);
                    if (contactlens == null) {
                        setResult(ErrorCode.LOAD_CONFIGURATION_FAILED);
                        return result;
                    }
                    facepartmasks[0] = contactlens;
                    break;
                // Foundation sends only its parameters, with no masks or key points.
                case FOUNDATION: { // 底妆
                    foundationConfigId = id;
                    foundationTransparency = transparency;
                    beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeFoundation;
                 }
                 break;
                default:
                    break;
            }
            updateDetailType();
            // The native layer gets the beauty type as the enum's ordinal, so the order of the
            // enum's constants is part of the native contract.
            entity.setBeautyType(beautifyType.ordinal());
            Log.d("ManagerImpl", "selectConfigWithID: deformed=" + entity.getDeformed());
            int err = sdk.nativeBeautifySetParam(entity,
                    facepartmasks[0], facepartmasks[1], facepartmasks[2], facepartmasks[3],
                    keyPoints, length);
            error_total |= err;
        }
        if (error_total != 0) {
            setResult(ErrorCode.LOAD_CONFIGURATION_FAILED);
            return result;
        }
        return result;

    }

    /**
     * These ranges index the mask tables. Shading 0..3 indexes maskPairs. For blusher, 4 picks the
     * blusher201 masks and 0..3 the blusher masks. Eyebrow 0..4 becomes model 1..5. Eye shadow 0..5
     * follows getEyeShadowBitmaps.
     */
    private boolean isThresholdValid(MakeupItemType type, int threshold) {
        // Only the listed types are limited. Lips, lenses and foundation accept any threshold
        // here.
        switch (type) {
            case SHADING: // 修容
                if (threshold < 0 || threshold > 3) {
                    return false;
                }
                break;
            case BLUSHER: // 腮红
            case EYEBROW: // 眉毛
                if (threshold < 0 || threshold > 4) {
                    return false;
                }
                break;
            case EYE_SHADOW: // 眼影
                if (threshold < 0 || threshold > 5) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only lips configs with model 3 get these fixed smoothing and specular values. It runs after
     * buildEntity, so these values replace the ones the category supplied.
     */
    private void applyLipDefaults(ConfigCategory category, BeautifyEntity entity) {
        if (category.getItemType() != MakeupItemType.LIPS) {
            return;
        }
        if (category.getModel() == 3) {
            entity.setSmoothRadius(0.2F);
            entity.setShininess(256.0F);
            entity.setSpecularThreshold(0.0F);
            entity.setSpecularStrength(0.4F);
        }
    }

    /**
     * Selects one category by id at a default intensity of 0.5. The threshold picks the shape, and
     * the count and colorOrder pick the colours. Checks run in order: id and context, the registry
     * entry, the shape range, then the colours. After that, the part's stored id and transparency
     * are replaced and one set-param call goes to the native handle.
     */
    public Result selectConfig(String id, int threshold, int count, String colorOrder) {
        Log.d("ManagerImpl", "selectConfigWithID: id = " + id + ",colorCount=" + count + ",colorOrder=" + colorOrder);
        setResult(ErrorCode.DEFAULT_OK);
        if (TextUtils.isEmpty(id) || context == null) {
            setResult(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS);
            return result;
        }
        ConfigCategory category = ConfigRegistry.get(id);
        if (category == null) {
            setResult(ErrorCode.UNSUPPORTED_CONFIGURATION);
            return result;
        }
        if (!isThresholdValid(category.getItemType(), threshold)) {
            setResult(ErrorCode.LOSS_OR_ILLEGALITY_OF_PARAMETERS);
            return result;
        }
        if (!isColorValid(id, count, colorOrder, threshold)) {
            setResult(ErrorCode.UNSUPPORTED_CONFIGURATION);
            return result;
        }
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;
        MakeupItemType type = category.getItemType();
        float transparency;
        if (type == MakeupItemType.EYE_SHADOW) {
            // At 0.5 the eye-shadow curve gives exactly the base alpha, and lenses also use the
            // base alpha. Other parts get half of it, so a base of 0.6 gives 0.6 for eye shadow
            // and lenses and 0.3 for the rest.
            transparency = computeTransparency(0.5f, category.getBaseAlpha());
        } else if (type == MakeupItemType.COSMETIC_LENSES) {
            transparency = category.getBaseAlpha();
        } else {
            transparency = 0.5f * category.getBaseAlpha();
        }
        // Shading starts at half the category's shading strength. For example, 0.8 in the config
        // is sent as 0.4.
        float shadingStrength = 0.5f * category.getShadingStrength();
        BeautifyEntity entity = buildEntity(transparency, shadingStrength, category);
        applyLipDefaults(category, entity);
        // For blusher and eye shadow, the colour arrays are narrowed and reordered to the indices
        // in colorOrder. isColorValid has already checked those indices.
        if (type == MakeupItemType.BLUSHER || type == MakeupItemType.EYE_SHADOW) {
            List<Integer> indexList = parseIndexList(count, colorOrder);
            int[][] colors = getColors(id, 0, indexList);
            int[] shining_colors = getShiningColors(id, 0, indexList);
            entity.setColor(colors);
            entity.setColor_shining(shining_colors);
        }
        Bitmap[][] facepartmasks = new Bitmap[4][];
        int length = 0;
        float[] keyPoints = null;
        MakeupEnums.BeautifyType beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeLipstick;
        switch (type) {
            case LIPS: // 唇彩
                lipsConfigId = id;
                lipsTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeLipstick;
                break;
            case BLUSHER: // 腮红
                blusherConfigId = id;
                blusherTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeBlusher;
                // The blusher mask choice is the same as in applyGroup, with the threshold as the
                // shape: 4 uses the blusher201 pair and 0 to 3 use a single mask.
                facepartmasks[0] = threshold == 4 ? FaceMakeupAssets.blusher201Bitmaps[0] : FaceMakeupAssets.blusherBitmaps[threshold];
                facepartmasks[1] = threshold == 4 ? FaceMakeupAssets.blusher201Bitmaps[1] : null;
                keyPoints = FaceMakeupAssets.eyeshadowLandmarks[0].values;
                length = FaceMakeupAssets.eyeshadowLandmarks[0].count;
                break;
            case EYE_SHADOW: // 眼影
                eyeShadowConfigId = id;
                eyeShadowTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeShadow;
                // The whole four-slot mask array comes from the eye-shadow helper for this shape.
                facepartmasks = getEyeShadowBitmaps(threshold);
                keyPoints = FaceMakeupAssets.eyeshadowLandmarks[0].values;
                length = FaceMakeupAssets.eyeshadowLandmarks[0].count;
                Log.d("ManagerImpl", "selectConfigWithID: keyPointsSize=" + length);
                break;
            case EYEBROW: // 眉毛
                eyebrowConfigId = id;
                eyebrowTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeBrow;
                facepartmasks[0] = threshold == 3 ? FaceMakeupAssets.eyebrowBitmaps[1] : FaceMakeupAssets.eyebrowBitmaps[0];
                keyPoints = FaceMakeupAssets.eyebrowLandmarks[0].values;
                length = FaceMakeupAssets.eyebrowLandmarks[0].count;
                // The eyebrow shape is 0-based here and 1-based in the native model. A threshold
                // of 3 sends model 4 and the second eyebrow mask.
                entity.setModel(threshold + 1);
                break;
            case SHADING:// 修容
                shadingConfigId = id;
                shadingHighlightTransparency = transparency;
                this.shadingStrength = shadingStrength;
                // The halved shading strength is both stored and sent. Later shade-only updates in
                // updateMakeup replace it.
                entity.setShadingStrength(this.shadingStrength);
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShading;
                facepartmasks[0] = FaceMakeupAssets.maskPairs.get(threshold).first;
                facepartmasks[1] = FaceMakeupAssets.maskPairs.get(threshold).second;
                keyPoints = FaceMakeupAssets.maskLandmarks[0].values;
                length = FaceMakeupAssets.maskLandmarks[0].count;
                break;
            case COSMETIC_LENSES: // 美瞳
                Logger.error("ManagerImpl", "success set contact id");
                contactLensConfigId = id;
                contactLensTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeContactLens;
                String templateId = category.getTemplateId();
                // Lens bitmaps are reused by template id. Because the cache is a WeakHashMap, an
                // entry can disappear once nothing else holds its key string, and the bitmaps are
                // then loaded again from the template files.
                if (bitmapCache.containsKey(templateId)) {
                    facepartmasks[0] = bitmapCache.get(templateId);
                } else {
                    if (!TemplateFiles.ensureTemplate(context, templateId)) {
                        setResult(ErrorCode.LOAD_CONFIGURATION_FAILED);
                        return result;
                    }
                    Bitmap[] contactlens = new MaskBitmapCache(context).loadTemplate(context, templateId);
                    // Only successful loads are cached, so a failed template is tried again on the
                    // next selection.
                    if (contactlens != null) {
                        bitmapCache.put(templateId, contactlens);
                    }
                    if (contactlens == null) {
                        setResult(ErrorCode.LOAD_CONFIGURATION_FAILED);
                        return result;
                    }
                    facepartmasks[0] = contactlens;
                }
                break;
            case FOUNDATION:
                foundationConfigId = id;
                foundationTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeFoundation;
                break;
            default:
                break;
        }
        updateDetailType();
        entity.setBeautyType(beautifyType.ordinal());
        Log.d("ManagerImpl", "selectConfigWithID: deformed=" + entity.getDeformed());
        // One set-param call carries the entity, the masks and the key points. Any non-zero native
        // code becomes LOAD_CONFIGURATION_FAILED.
        int error = sdk.nativeBeautifySetParam(entity,
                facepartmasks[0], facepartmasks[1], facepartmasks[2], facepartmasks[3],
                keyPoints, length);
        if (error != 0) {
            setResult(ErrorCode.LOAD_CONFIGURATION_FAILED);
            return result;
        }
        return result;
    }

    /**
     * Limits the shape index only for the four shape types; every other type passes. Eye shadow
     * accepts 0 to 5, blusher and eyebrow 0 to 4, and shading 0 to 3. On failure it writes
     * UNSUPPORTED_THRESHOLDS into the shared result.
     */
    private boolean checkThreshold(int type, int threshold) {
        // eye shadow
        if (type == FacePPManager.MAKEUP_EYESHADOW_SHAPE && (threshold < 0 || threshold > 5)) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return false;
        }
        // blusher
        if (type == FacePPManager.MAKEUP_BLUSHER_SHAPE && (threshold < 0 || threshold > 4)) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return false;
        }
        // eye brow
        if (type == FacePPManager.MAKEUP_EYEBROW_SHAPE && (threshold < 0 || threshold > 4)) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return false;
        }
        // shading
        if (type == FacePPManager.MAKEUP_SHADING_SHAPE && (threshold < 0 || threshold > 3)) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return false;
        }
        return true;
    }

    /**
     * Takes a value in -1 to 1; anything outside returns -1. The sign becomes a 0 or 1 flag and
     * the magnitude goes to the native call, in different argument positions for each handle. For
     * example, -0.3 goes to the secondary handle as (0.3, 1, 0, 0) and to the primary one as (0,
     * 0, 0.3, 0).
     */
    private int setSplit(float value) {
        if (value > 1 || value < -1) {
            return -1;
        }
        return sdkIndex == 1 ? secondarySdk.nativeBeautifySplit(value < 0 ? -value : value, value < 0 ? 1 : 0, 0.f, 0) : primarySdk.nativeBeautifySplit(0.f, 0, value < 0 ? -value : value, value < 0 ? 0 : 1);
    }

    /**
     * Stores the strength before the native call. renderRealtime reads it to decide whether to run
     * the blur pass at all.
     */
    private int setBlur(float value) {
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;
        blurStrength = value;
        return sdk.nativeBeautifyBlur(value);
    }

    /**
     * Turns the beauty filter on or off, passing the saved-file path and the model directory to
     * the native handle.
     */
    private int setBeautyFilter(boolean inused) {
        String path = FileUtil.getSavedPath();
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;
        Log.d("ManagerImpl", "setBeautyFilter: ColorFitManager.colorfitPath=" + ModelAssets.modelDir);
        return sdk.nativeSetBeautifyFilter(inused, path, ModelAssets.modelDir, false);
    }

    /**
     * The level is truncated to an int. 0 gives the low preset, 2 the high preset, and any other
     * value, such as 1 or 1.9, the middle preset. Each preset sets the filter switch, a base
     * beautify level and a foundation strength. The foundation is applied through FacePPManager by
     * selecting a fixed config id and then setting its transparency. Only the native base calls
     * are ORed into the return value.
     */
    private int applyBeautyLevel(float value) {
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;

        float baseLevel;
        boolean inUse;
        float makeUpLevel;

        switch ((int) value){
            case 0:
                baseLevel = 0.2f;
                inUse = false;
                makeUpLevel = 0.4f;
                break;
            case 2:
                baseLevel = 0.6f;
                inUse = true;
                makeUpLevel = 0.8f;
                break;
            default:
                baseLevel = 0.4f;
                inUse = true;
                makeUpLevel = 0.6f;
                break;
        }
        // The filter is switched before the base levels are opened. The low preset turns it off
        // and the other presets turn it on.
        setBeautyFilter(inUse);

        int ret = 0;
        ret |= sdk.nativeOpenBeautifyBase(4, baseLevel);
        FacePPManager.selectConfigWithID("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k");
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_FOUNDATION_TRANS, makeUpLevel, 0);
        ret |= sdk.nativeOpenBeautifyBase(5, 0.2f);
        ret |= sdk.nativeOpenBeautifyBase(6, 0.3f);
        ret |= sdk.nativeOpenBeautifyBase(1, 0.4f);
        ret |= sdk.nativeOpenBeautifyBase(18, 0.3f);

        return ret;
    }

    /**
     * Sets mouth protection on the primary handle by sending a transparency-only entity of the
     * mouth-protection type.
     */
    private int setMouseProtection(float trans) {
        BeautifyEntity entity = new BeautifyEntity();
        entity.setBeautyType(MakeupEnums.BeautifyType.MegMakeupBeautifyTypeMouseProtection.ordinal());
        entity.setTransparency(trans);
        return primarySdk.nativeBeautifyTransparency(entity);
    }

    /**
     * Slot 0 sends an empty path. Slot n sends the (n-1)th extracted light file, so slot 1 uses
     * the first one.
     */
    private int setSmartLight(int light) {
        lightIndex = light;
        String lightFile = light == 0 ? "" : LightFileExtractor.extractedPaths.get(light - 1);
        return primarySdk.nativeSetBeautifySmartLight(lightFile);
    }

    /**
     * Changes one setting of a part that is already selected. Split, light, base level and blur
     * are handled first, each with its own range check. Every other type needs a value in 0 to 1,
     * a valid shape, and a part already selected by selectConfig or applyGroup. Types ending in
     * TRANS change only strength through nativeBeautifyTransparency. Shape types push masks
     * through nativeBeautifySetParam and keep the stored strength.
     */
    public Result updateMakeup(int type, float threshold, int config, int count, String colorOrder){
        Log.d("ManagerImpl", "updateMakeUpconfigWithType: type=" + type + ",value=" + threshold + ",shape=" + config + ",colorCount=" + count + ",colorOrder=" + colorOrder);
        setResult(ErrorCode.DEFAULT_OK);
        int error = 0;
        // split
        if (type == FacePPManager.MAKEUP_SPLIT) {
            error = setSplit(threshold);
            if (error == 0) {
                setResult(ErrorCode.DEFAULT_OK);
            } else {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
            }
            return result;
        }
        // smart light
        if (type == FacePPManager.MAKEUP_LIGHT) {
            // The light slot is truncated to an int, so 2.7 selects slot 2. Extracted light files
            // are needed before any slot can be set.
            if (threshold < 0 || threshold > 3) {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
                return result;
            }
            if (LightFileExtractor.extractedPaths.size() == 0) {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
                return result;
            }
            error = setSmartLight((int) threshold);
            if (error == 0) {
                setResult(ErrorCode.DEFAULT_OK);
            } else {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
            }
            return result;
        }
        // beauty base level
        if (type == FacePPManager.MAKEUP_BASE) {
            // The base level accepts 0 to 2 before applyBeautyLevel truncates it to a preset.
            if (threshold < 0 || threshold > 2) {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
                return result;
            }
            error = applyBeautyLevel(threshold);
            if (error == 0) {
                setResult(ErrorCode.DEFAULT_OK);
            } else {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
            }
            return result;
        }

        // This range applies to every remaining type, shape types included, so a shape call must
        // also pass a value from 0 to 1.
        if (threshold < 0 || threshold > 1) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return result;
        }
        // blur
        if (type == FacePPManager.MAKEUP_BLUR) {
            // Blur needs loadBlurResources to have succeeded since the last initialize.
            if (!blurLoaded) {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
                return result;
            }
            error = setBlur(threshold);
            if (error == 0) {
                setResult(ErrorCode.DEFAULT_OK);
            } else {
                setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
            }
            return result;
        }

        // The shape index in config is range-checked for the shape types before the stored id is
        // looked up.
        if (!checkThreshold(type, config)) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return result;
        }
        // Each type maps to the id of its part. Several types can share one part, such as the
        // highlight, shade and shape types for shading.
        String id = null;
        switch (type) {
            case FacePPManager.MAKEUP_LIPS_TRANS: // 唇彩
                id = lipsConfigId;
                break;
            case FacePPManager.MAKEUP_BLUSHER_TRANS:
            case FacePPManager.MAKEUP_BLUSHER_SHAPE: // 腮红
                id = blusherConfigId;
                break;
            case FacePPManager.MAKEUP_EYESHADOW_TRANS:
            case FacePPManager.MAKEUP_EYESHADOW_SHAPE: // 眼影
                id = eyeShadowConfigId;
                break;
            case FacePPManager.MAKEUP_EYEBROW_TRANS:
            case FacePPManager.MAKEUP_EYEBROW_SHAPE: // 眉毛
                id = eyebrowConfigId;
                break;
            case FacePPManager.MAKEUP_SHADING_HIGHLIGHT_TRANS:
            case FacePPManager.MAKEUP_SHADING_SHADE_TRANS:
            case FacePPManager.MAKEUP_SHADING_SHAPE: // 修容
                id = shadingConfigId;
                break;
            case FacePPManager.MAKEUP_CONTACTS_SHAPE: // 美瞳
                id = contactLensConfigId;
                break;
            case FacePPManager.MAKEUP_FOUNDATION_TRANS: { // 底妆
                id = foundationConfigId;
            }
             break;
            default:
                break;
        }
        // A null id means the part has not been selected yet.
        if (id == null) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return result;
        }
        ConfigCategory category = ConfigRegistry.get(id);
        if (category == null) {
            setResult(ErrorCode.UNSUPPORTED_THRESHOLDS);
            return result;
        }
        // Colours are checked against the stored category, with config as the shape index.
        if (!isColorValid(id, count, colorOrder, config)) {
            setResult(ErrorCode.UNSUPPORTED_CONFIGURATION);
            return result;
        }
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;
        float transparency;
        // Only the eye-shadow strength type uses the curve. For example, threshold 0.75 with base
        // alpha 0.3 gives 0.65, while the linear rule for other types gives 0.225.
        if (type == FacePPManager.MAKEUP_EYESHADOW_TRANS) {
            transparency = computeTransparency(threshold, category.getBaseAlpha());
        } else {
            transparency = threshold * category.getBaseAlpha();
        }
        // Shading strength here is the category's full value, not the half that selectConfig uses.
        BeautifyEntity entity = buildEntity(transparency, category.getShadingStrength(), category);
        applyLipDefaults(category, entity);
        Bitmap[][] facepartmasks = new Bitmap[4][];
        int length = 0;
        float[] keyPoints = null;
        // Set to true only by the shape cases. It chooses a full parameter push with masks over a
        // strength-only update.
        boolean hasColor = false;
        MakeupEnums.BeautifyType beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeLipstick;
        switch (type) {
            case FacePPManager.MAKEUP_LIPS_TRANS:
                lipsTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeLipstick;
                break;
            case FacePPManager.MAKEUP_EYESHADOW_TRANS:
                eyeShadowTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeShadow;
                break;
            case FacePPManager.MAKEUP_EYEBROW_TRANS:
                eyebrowTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeBrow;

                Log.d("ManagerImpl", "updateMakeUpconfigWithType: eyebrow_trans=" + transparency);
                // As in the other paths, a zero eyebrow strength also zeroes the deform amount.
                if (transparency == 0) {
                    entity.setDeformed(0.0f);
                }
                break;
            case FacePPManager.MAKEUP_BLUSHER_TRANS:
                blusherTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeBlusher;
                break;
            case FacePPManager.MAKEUP_EYEBROW_SHAPE:
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeBrow;
                // Shape changes send the stored transparency, not the value computed from
                // threshold, so the current strength stays.
                entity.setTransparency(eyebrowTransparency);
                if (eyebrowTransparency == 0) {
                    entity.setDeformed(0.0f);
                }
                facepartmasks[0] = config == 3 ? FaceMakeupAssets.eyebrowBitmaps[1] : FaceMakeupAssets.eyebrowBitmaps[0];
                keyPoints = FaceMakeupAssets.eyebrowLandmarks[0].values;
                length = FaceMakeupAssets.eyebrowLandmarks[0].count;
                hasColor = true;
                break;
            case FacePPManager.MAKEUP_EYESHADOW_SHAPE:
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeShadow;
                entity.setTransparency(this.eyeShadowTransparency);
                facepartmasks = getEyeShadowBitmaps(config);
                keyPoints = FaceMakeupAssets.eyeshadowLandmarks[0].values;
                length = FaceMakeupAssets.eyeshadowLandmarks[0].count;
                hasColor = true;
                break;
            case FacePPManager.MAKEUP_BLUSHER_SHAPE:
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeBlusher;
                entity.setTransparency(blusherTransparency);
                // Same blusher mask rule as selectConfig, with config as the shape index.
                facepartmasks[0] = config == 4 ? FaceMakeupAssets.blusher201Bitmaps[0] : FaceMakeupAssets.blusherBitmaps[config];
                facepartmasks[1] = config == 4 ? FaceMakeupAssets.blusher201Bitmaps[1] : null;
                keyPoints = FaceMakeupAssets.eyeshadowLandmarks[0].values;
                length = FaceMakeupAssets.eyeshadowLandmarks[0].count;
                hasColor = true;
                break;
            case FacePPManager.MAKEUP_SHADING_HIGHLIGHT_TRANS:
                shadingHighlightTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShadingHighlight;
                entity.setTransparency(transparency);
                break;
            case FacePPManager.MAKEUP_SHADING_SHADE_TRANS:
                // The shade value is stored in shadingStrength and sent as the shading strength
                // rather than as a transparency.
                shadingStrength = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShading;
                entity.setShadingStrength(transparency);
                break;
            case FacePPManager.MAKEUP_SHADING_SHAPE:
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShading;
                entity.setTransparency(shadingHighlightTransparency);
                entity.setShadingStrength(shadingStrength);
                Log.d("ManagerImpl", "updateMakeUpconfigWithType: mShadingHighlightTrans=" + shadingHighlightTransparency);
                Log.d("ManagerImpl", "updateMakeUpconfigWithType: mShadingShadeTrans=" + shadingStrength);
                facepartmasks[0] = FaceMakeupAssets.maskPairs.get(config).first;
                facepartmasks[1] = FaceMakeupAssets.maskPairs.get(config).second;
                // The shading shape picks both its mask pair and its landmark set by config.
                keyPoints = FaceMakeupAssets.maskLandmarks[config].values;
                length = FaceMakeupAssets.maskLandmarks[config].count;
                hasColor = true;
                break;
            case FacePPManager.MAKEUP_CONTACTS_SHAPE:
                Log.d("ManagerImpl", "updateMakeUpconfigWithType: MAKEUP_CONTACTS_SHAPE value=" + transparency);
                // A lens update changes only strength; the lens template bitmaps are not sent
                // again.
                contactLensTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeContactLens;
                break;
            case FacePPManager.MAKEUP_FOUNDATION_TRANS:
                foundationTransparency = transparency;
                beautifyType = MakeupEnums.BeautifyType.MegMakeupBeautifyTypeFoundation;
                break;
            default:
                break;
        }
        entity.setBeautyType(beautifyType.ordinal());
        // Eyebrow types send model config + 1. A strength-only eyebrow call with config 0
        // therefore sends model 1.
        if (beautifyType == MakeupEnums.BeautifyType.MegMakeupBeautifyTypeEyeBrow) {
            int model = config + 1;
            entity.setModel(model);
            Log.d("ManagerImpl", "updateMakeUpconfigWithType: model=" + model);
        }
        updateDetailType();
        if (hasColor) {
            // Only blusher and eye-shadow shapes take new colours from colorOrder. The other shape
            // types keep the colours that buildEntity copied from the category.
            if (type == FacePPManager.MAKEUP_BLUSHER_SHAPE || type == FacePPManager.MAKEUP_EYESHADOW_SHAPE) {
                List<Integer> indexList = parseIndexList(count, colorOrder);
                int[][] colors = getColors(id, config, indexList);
                int[] shining_colors = getShiningColors(id, config, indexList);
                entity.setColor(colors);
                entity.setColor_shining(shining_colors);
            }
            error = sdk.nativeBeautifySetParam(entity,
                    facepartmasks[0], facepartmasks[1], facepartmasks[2], facepartmasks[3],
                    keyPoints, length);
        } else {
            // Strength-only types go through the transparency call, which takes no masks or key
            // points.
            error = sdk.nativeBeautifyTransparency(entity);
            // When a shading value drops to zero, a second call sends the other shading type
            // carrying its stored value, so the companion part stays in effect. The second call's
            // error code replaces the first one's.
            if (transparency == 0.0f) {
                if (type == FacePPManager.MAKEUP_SHADING_HIGHLIGHT_TRANS) {
                    entity.setBeautyType(MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShadingHighlight.ordinal());
                    entity.setShadingStrength(shadingStrength);
                } else if (type == FacePPManager.MAKEUP_SHADING_SHADE_TRANS) {
                    entity.setBeautyType(MakeupEnums.BeautifyType.MegMakeupBeautifyTypeShading.ordinal());
                    entity.setTransparency(shadingHighlightTransparency);
                }
                error = sdk.nativeBeautifyTransparency(entity);
            }
        }

        if (error != 0) {
            setResult(ErrorCode.FAILED_TO_SET_THRESHOLD);
            return result;
        }
        return result;

    }

    /**
     * Records the frame geometry and the handle choice, and clears the blur state. Any model
     * passed as null is read from raw resources listed in ModelConfig, which needs the stored
     * context. After creating the native handle it turns native logging and brightness off,
     * applies base level 1 and full mouth protection. The results of those four setup calls are
     * not checked.
     */
    public Result initialize(int width,
                             int height,
                             int orientation,
                             int sdkType,
                             byte[] faceModel,
                             byte[] poseModel,
                             byte[] beautifyModel) {
        setResult(ErrorCode.INITIALIZATION_RESOURCES_SECCEEDED);
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.sdkIndex = sdkType;
        blurLoaded = false;
        // Resource lookup is needed only when an argument is null. It then requires all three
        // model resource ids, even if only one argument is missing.
        if (faceModel == null || poseModel == null || beautifyModel == null) {
            if (!hasRequiredModels()) {
                setResult(ErrorCode.INITIALIZATION_RESOURCES_FAIL);
                return result;
            }
        }
        MakeupJniSdk sdk = sdkIndex == 1 ? secondarySdk : primarySdk;
        ModelConfig mConfig = ModelConfig.load(context);
        if (faceModel == null) {
            faceModel = ResourceReader.readRawResource(context, mConfig.getResourceId("detect_model"));
        }
        if (poseModel == null) {
            poseModel = ResourceReader.readRawResource(context, mConfig.getResourceId("dense_model"));
        }
        if (beautifyModel == null) {
            beautifyModel = ResourceReader.readRawResource(context, mConfig.getResourceId("mgbeautify_1_2_4_model"));
        }
        // Creates the native handle for the chosen instance, passing the three models and the
        // recorded geometry.
        boolean handled = sdk.nativeCreateHandle(context,
                faceModel, poseModel, beautifyModel, this.width, this.height, this.orientation);
        if (!handled) {
            setResult(ErrorCode.INITIALIZATION_RESOURCES_FAIL);
            return result;
        }
        if (!handled) {
            setResult(ErrorCode.INITIALIZATION_RESOURCES_FAIL);
            return result;
        }
        sdk.nativeSetBeautifyLog(false);
        sdk.nativeOpenBeautifyBrightness(false);
        // Level 1 takes the middle preset: base level 0.4, filter on, foundation 0.6.
        applyBeautyLevel(1f);
        // Mouth protection always goes to the primary handle, even when sdkIndex selects the
        // secondary one.
        setMouseProtection(1f);
        setResult(ErrorCode.INITIALIZATION_RESOURCES_SECCEEDED);
        return result;
    }

    /**
     * A resource id of 0 means the name is not listed in ModelConfig, so all three models must be
     * listed.
     */
    private boolean hasRequiredModels() {
        ModelConfig mConfig = ModelConfig.load(context);
        return mConfig.getResourceId("detect_model") != 0
                && mConfig.getResourceId("dense_model") != 0
                && mConfig.getResourceId("mgbeautify_1_2_4_model") != 0;
    }


    /**
     * Makes sure template files exist for every contact-lens item in the given user configs. The
     * work runs on a new background thread, and the callback is called on that thread rather than
     * on the main thread. It reports the item count, the count that loaded, and a map from
     * template id to outcome.
     */
    public void checkUserConfigs(final List<UserConfig> userConfigs, final UserConfigListener callback) {
        new Thread() {
            @Override
            public void run() {
                Map<String, Boolean> result = new HashMap<String, Boolean>();
                // With no configs or no context, the callback gets zero counts and an empty map.
                if (userConfigs == null || userConfigs.size() == 0 || context == null) {
                    if (callback != null) {
                        callback.onFinish(0, 0, result);
                        return;
                    }
                    return;
                }
                int configCount = 0, loadedCount = 0;
                for (int i = 0; i < userConfigs.size(); i++) {
                    UserConfig userConfig = userConfigs.get(i);
                    if (userConfig == null) continue;
                    ItemType itemType = userConfig.getType();
                    // Only contact-lens configs carry template files, so every other item type is
                    // skipped without being counted.
                    if (itemType != ItemType.COSMETIC_LENSES) {
                        continue;
                    }
                    for (Item item : userConfig.getItems()) {
                        // Items are counted before the template check, so an item with an
                        // unknown id or an empty template id raises configCount but never
                        // loadedCount. The result map is keyed by template id, so a repeated id
                        // keeps its last outcome.
                        ++configCount;
                        ConfigCategory category = ConfigRegistry.get(item.getId());
                        String templateId = category == null ? null : category.getTemplateId();
                        if (TextUtils.isEmpty(templateId)) continue;
                        boolean loaded = TemplateFiles.ensureTemplate(context, templateId);
                        if (loaded) {
                            ++loadedCount;
                        }
                        result.put(templateId, loaded);
                    }
                }
                if (callback != null) {
                    callback.onFinish(configCount, loadedCount, result);
                }
            }
        }.start();
    }

    /**
     * Returns true only when the "codemodel" asset opens and reports bytes available. A missing
     * asset raises IOException and gives false.
     */
    private boolean hasCodeModel() {
        try {
            return context.getAssets().open("codemodel").available() > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the template files. The native handles are released only by releaseHandle.
     */
    public void release() {
        TemplateFiles.clearTemplates(context);
    }

    /**
     * Extracts the light files from the given model bytes. setSmartLight and renderRealtime later
     * use the list of extracted paths.
     */
    public Result loadLightResources(byte[] model) {
        setResult(ErrorCode.DEFAULT_OK);
        if (model == null) {
            setResult(ErrorCode.LOAD_LIGHT_RESOURCES_FAILED);
            return result;
        }
        if (!LightFileExtractor.extractLightFiles(model)) {
            setResult(ErrorCode.LOAD_LIGHT_RESOURCES_FAILED);
            return result;
        }
        return result;
    }

    /**
     * Loads blur resources into the primary handle and sets blurLoaded on success. A later
     * initialize clears the flag again.
     */
    public Result loadBlurResources(byte[] model) {
        setResult(ErrorCode.DEFAULT_OK);
        if (model == null) {
            setResult(ErrorCode.LOAD_BLUR_RESOURCES_FAILED);
            return result;
        }
        if (primarySdk.nativeLoadBlurResources(model) != 0) {
            setResult(ErrorCode.LOAD_BLUR_RESOURCES_FAILED);
            return result;
        }
        blurLoaded = true;
        return result;
    }

    /**
     * Sets zoom on the primary handle only. The native return value is not checked, so the result
     * is always OK.
     */
    public Result setZoomSwitch(boolean zoomInUse, float centeredX,
            float centeredY) {
        setResult(ErrorCode.DEFAULT_OK);
        primarySdk.nativeSetZoomSwitchPosition(zoomInUse, centeredX, centeredY);
        return result;
    }

    /**
     * Like setZoomSwitch, sets the zoom scale and radius on the primary handle only and always
     * reports OK.
     */
    public Result setZoomScale(float zoomScale, float zoomRadius){
        setResult(ErrorCode.DEFAULT_OK);
        primarySdk.nativeSetZoomScaleRadius(zoomScale, zoomRadius);
        return result;
    }

    /**
     * Renders one NV21 camera frame on the primary handle. The passes run in order: makeup, then
     * blur if loaded and above zero, then light if selected. A missing face stops before blur and
     * light. A low-quality face still gets blur and light before it is reported. Any other
     * non-zero makeup code is reported at the end.
     */
    public Result renderRealtime(byte[] nv21Data,
                                 int width,
                                 int height,
                                 int orientation,
                                 int rotation) {
        setResult(ErrorCode.DEFAULT_OK);
        if (nv21Data == null) {
            setResult(ErrorCode.PICTURE_INFORMATION_CANNOT_BE_EMPTY);
            return result;
        }
        // A change of size or orientation resets both the handle and the face tracker before
        // rendering, so tracking starts again on the new geometry.
        if (this.width != width || this.height != height || this.orientation != orientation) {
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            primarySdk.nativeResetHandle(this.width, this.height, this.orientation);
            primarySdk.nativeResetFaceTracker();
        }

        // Part switches come from the stored transparencies. A part set to zero is left out of the
        // render call.
        updateRenderFlags();
        int error = 0;
        error |= primarySdk.nativeFaceRenderRealtime(nv21Data,
                MakeupEnums.ImageType.MegMakeUpImageTypeYUVNV21.ordinal(),
                this.width, this.height,
                lipsEnabled, lipsEnabledFlag, eyeEnabled, eyeShadowActive, contactLensActive,
                browEnabled, browEnabledFlag,
                false, false,
                rotation);
        // The native code is compared against enum ordinals, so the FaceRenderResult order must
        // match the native codes.
        if (error == MakeupEnums.FaceRenderResult.MegMakeUpFaceRenderNotFindFace.ordinal()) {
            setResult(ErrorCode.NO_FACE_DETECTED);
            return result;
        }
        if (blurLoaded && blurStrength > 0f) {
            if (segmentBuffer == null || segmentBuffer.length != nv21Data.length) {
                segmentBuffer = new byte[nv21Data.length];
            }
            // Blur takes two steps: segmentation writes into segmentBuffer, and the blur pass
            // reads that buffer. Both error codes are ORed together.
            int blurError = primarySdk.nativeFaceSegmentRealtime(nv21Data,
                    MakeupEnums.ImageType.MegMakeUpImageTypeYUVNV21.ordinal(),
                    this.width, this.height, orientation,
                    segmentBuffer);
            blurError |= primarySdk.nativeFaceBlurRealtime(
                    segmentBuffer,
                    this.width,
                    this.height,
                    rotation,
                    rotation
            );
            if (blurError != 0) {
                setResult(ErrorCode.RENDER_BLUR_FAILED);
                return result;
            }
        }
        if (LightFileExtractor.extractedPaths.size() > 0 && lightIndex > 0) {
            if (primarySdk.nativeFaceLightRealtime(this.width, this.height, rotation, rotation) != 0) {
                setResult(ErrorCode.RENDER_LIGHT_FAILED);
                return result;
            }
        }

        // This check comes after blur and light, so those passes still run on a low-quality face.
        if (error == MakeupEnums.FaceRenderResult.MegMakeUpFaceRenderFaceQualityLow.ordinal()) {

            setResult(ErrorCode.FACE_QUALITY_LOW);
            return result;
        }

        if (error != 0) {
            setResult(ErrorCode.FAILURE_IN_COSMETIC_SETTING);
        }

        return result;
    }

    /**
     * Renders an RGBA bitmap into output on the secondary handle, taking the size from input. The
     * face tracker is reset on every call, so each image is detected on its own, with no tracking
     * state carried over from the last image.
     */
    public Result processImage(Bitmap input,
                               Bitmap output,
                               int orientation) {
        Log.d("ManagerImpl", "processImage: ");
        setResult(ErrorCode.DEFAULT_OK);
        int width = input.getWidth();
        int height = input.getHeight();
        if (this.width != width
                || this.height != height
                || this.orientation != orientation) {
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            secondarySdk.nativeResetHandle(this.width, this.height, this.orientation);
        }
        Logger.debug("ManagerImpl", "processImage width = " + width
                + ", height = " + height);
        Logger.debug("ManagerImpl", "processImage mWidth = " + this.width
                + ", mHeight = " + this.height);
        secondarySdk.nativeResetFaceTracker();
        updateRenderFlags();
        // Uses the same part switches as realtime rendering but with RGBA input and a bitmap
        // output.
        int error = secondarySdk.nativeFaceRenderPostprocessing(
                input,
                MakeupEnums.ImageType.MegMakeUpImageTypeRGBA.ordinal(),
                output,
                lipsEnabled, lipsEnabledFlag, eyeEnabled, eyeShadowActive, contactLensActive,
                browEnabled, browEnabledFlag,
                false, false,
                false);
        if (error == MakeupEnums.FaceRenderResult.MegMakeUpFaceRenderNotFindFace.ordinal()) {
            setResult(ErrorCode.NO_FACE_DETECTED);
            return result;
        }
        if (error != 0) {
            setResult(ErrorCode.FAILURE_IN_COSMETIC_SETTING);
            return result;
        }
        return result;
    }

    /**
     * Recycles the cached mask bitmaps before releasing a handle, whichever handle is chosen. An
     * sdkType of 1 releases the secondary handle and any other value releases the primary one.
     */
    public Result releaseHandle(int sdkType) {
        setResult(ErrorCode.RELEASE_RESOURCES_SECCEEDED);
        MaskBitmapCache.recycleBitmaps();
        if ((sdkType == 1 ? secondarySdk.nativeReleaseHandle() : primarySdk.nativeReleaseHandle()) != 0) {
            setResult(ErrorCode.RELEASE_RESOURCES_FAIL);
            return result;
        }
        return result;
    }

    /**
     * Turns strengths into render switches. The lens takes precedence over eye shadow: with lens
     * 0.3 and eye shadow 0.5, the lens flag is on and the eye-shadow flag is off, and eyeEnabled
     * is on for both.
     */
    private void updateRenderFlags() {
        lipsEnabled = lipsTransparency > 0.0f;
        lipsEnabledFlag = lipsTransparency > 0.0f;
        eyeEnabled = eyeShadowTransparency > 0.0f || contactLensTransparency > 0.0f;

        if (contactLensTransparency > 0.0f) {
            contactLensActive = true;
            eyeShadowActive = false;
        } else if (eyeShadowTransparency > 0.0f) {
            contactLensActive = false;
            eyeShadowActive = true;
        } else {
            contactLensActive = false;
            eyeShadowActive = false;
        }

        browEnabled = eyebrowTransparency > 0.0f;
        browEnabledFlag = eyebrowTransparency > 0.0f;
    }

    /**
     * The mask does not depend on which parts are active; it always holds the mouth, both eyes and
     * both eyebrows.
     */
    private int updateDetailType() {
        detailType = 0;
        detailType |= FaceDetailFlag.MGF_FACE_DETAIL_MOUTH.getValue();
        detailType |= FaceDetailFlag.MGF_FACE_DETAIL_LEFT_EYE.getValue();
        detailType |= FaceDetailFlag.MGF_FACE_DETAIL_RIGHT_EYE.getValue();
        detailType |= FaceDetailFlag.MGF_FACE_DETAIL_LEFT_EYEBROW.getValue();
        detailType |= FaceDetailFlag.MGF_FACE_DETAIL_RIGHT_EYEBROW.getValue();
        Logger.debug("ManagerImpl", "mDetailType = " + detailType);
        return detailType;
    }

    /**
     * Two linear pieces that meet at threshold 0.5 with value baseAlpha. With base 0.3, threshold
     * 0.25 gives 0.15 and 0.5 gives 0.3. Above 0.5 the value is 0.3 + 0.7 × (2t − 1), so 0.75
     * gives 0.65 and 1.0 gives exactly 1.
     */
    private float computeTransparency(float threshold, float baseAlpha) {
        float transparency = 0.0f;
        if (threshold <= 0.5) {
            transparency = 2 * threshold * baseAlpha;
        } else {
            float lowerBound = 2f * baseAlpha;
            transparency = (float) (lowerBound * 0.5 + (1.0 - lowerBound * 0.5) * (2 * threshold - 1));
        }
        return transparency;
    }

    /**
     * Copies every rendering parameter of the category into a new entity. The callers then
     * override the type, masks and strengths for their own case. The coefficient is set to the
     * same value as the transparency.
     */
    private BeautifyEntity buildEntity(float transparency,
                                       float shadingStrength,
                                       ConfigCategory category) {
        BeautifyEntity entity = new BeautifyEntity();
        entity.setTransparency(transparency);
        entity.setCoefficient(transparency);
        entity.setShadingStrength(shadingStrength);
        entity.setColor(category.getColors());
        entity.setDeformed(category.getDeformed());
        entity.setDefuseStrength(category.getDiffuseStrength());
        entity.setModel(category.getModel());
        entity.setShininess(category.getShininess());
        entity.setSmoothRadius(category.getSmoothRadius());
        entity.setSpecularStrength(category.getSpecularStrength());
        entity.setSpecularThreshold(category.getSpecularThreshold());
        entity.setShining_size(category.getShiningSize());
        entity.setColor_shining(category.getColorShining());
        entity.setVersion(category.getVersion());
        entity.setBrightness(category.getBrightness());

        // The category radius is sent after FaceMakeupAssets.zoomScale converts it.
        entity.setRadius(FaceMakeupAssets.zoomScale(category.getRadius()));

        entity.setTemplateId(category.getTemplateId());

        entity.setFoundationSmooth(category.getFoundationSmooth());
        entity.setFoundationBrightness(category.getFoundationBrightness());
        entity.setFoundationMoist(category.getFoundationMoist());
        entity.setFoundationType(category.getFoundationType());
        entity.setFoundationSmoothType(category.getFoundationSmoothType());

        return entity;
    }

    /**
     * With no index list it returns the category's full shining colours. Otherwise it picks by
     * index in list order, so indices [3, 1] give colorShining[3] then colorShining[1]. A category
     * without shining colours gives null.
     */
    private int[] getShiningColors(String id, int config, List<Integer> indexList) {
        ConfigCategory category = ConfigRegistry.get(id);
        int[] colorShining = category.getColorShining();
        if (indexList == null) {
            return colorShining;
        }
        if (colorShining == null) {
            return null;
        }
        int size = indexList.size();
        int[] colors = new int[size];
        for (int k = 0; k < size; ++k) {
            colors[k] = colorShining[indexList.get(k)];
        }
        return colors;
    }

    /**
     * Picks colour rows the same way as getShiningColors. The rows are shared with the category's
     * array, not copied element by element.
     */
    private int[][] getColors(String id, int config, List<Integer> indexList) {
        ConfigCategory category = ConfigRegistry.get(id);
        int[][] colors = category.getColors();
        if (indexList == null) {
            return colors;
        }
        int size = indexList.size();
        int[][] tempColors = new int[size][];
        for (int k = 0; k < size; ++k) {
            tempColors[k] = colors[indexList.get(k)];
        }
        return tempColors;
    }

    /**
     * Skips the two-character "CL" prefix, then reads each following pair of characters as a
     * decimal index. For example, "CL0201" gives [2, 1] and "CL00" gives [0]. Callers validate
     * with isColorValid first, which requires an even length.
     */
    private List<Integer> parseIndexList(int count, String order) {
        List<Integer> indexList = new ArrayList<Integer>();
        String colorOrder = order.substring(2);
        int offset = 0;
        while (offset < colorOrder.length()) {
            String number = colorOrder.substring(offset, offset + 2);
            int index = Integer.valueOf(number);
            indexList.add(index);
            offset += 2;
        }
        return indexList;
    }

    /**
     * Shapes 1 and 2 take adjacent eye-shadow pairs: shape 1 takes indices 1 and 2, and shape 2
     * takes 3 and 4. Shapes 3 to 5 return the asset array itself rather than a new one, so callers
     * must not write into it. The native call reads four slots from it. A shape outside 0..5
     * yields four null slots.
     */
    private Bitmap[][] getEyeShadowBitmaps(int config) {
        Bitmap[][] facepartmasks = new Bitmap[4][];
        if (config == 0) {
            facepartmasks[0] = FaceMakeupAssets.eyeshadowBitmaps[0];
        } else if (config == 1 || config == 2) {
            int offset = 2 * config - 1;
            facepartmasks[0] = FaceMakeupAssets.eyeshadowBitmaps[offset];
            facepartmasks[1] = FaceMakeupAssets.eyeshadowBitmaps[offset + 1];
        } else if (config == 3) {
            facepartmasks = FaceMakeupAssets.eyeshadow301Bitmaps;
        } else if (config == 4) {
            facepartmasks = FaceMakeupAssets.eyeshadow302Bitmaps;
        } else if (config == 5) {
            facepartmasks = FaceMakeupAssets.eyeshadow303Bitmaps;
        }
        return facepartmasks;
    }

    private boolean isColorValid(String id, int size, String colorOrder,
            int config) {
        ConfigCategory category = ConfigRegistry.get(id);
        MakeupItemType type = category.getItemType();
        if (type != MakeupItemType.EYE_SHADOW && type != MakeupItemType.BLUSHER) {
            // ignore color check for other items
            return true;
        }
        // colorOrder must not be <code>null</code> if it is used
        if (size <= 0 || colorOrder == null || colorOrder.indexOf("CL") == -1) {
            return false;
        }
        int length = colorOrder.length();
        int count = length / 2;
        // The order string holds the prefix plus one pair per colour. "CL0201" has 6 characters, 3
        // pairs, so it needs a size of 2.
        if (count != size + 1 || length < 4 || length % 2 != 0) {
            return false;
        }
        List<Integer> indexList = parseIndexList(size, colorOrder);
        int[][] colors = category.getColors();
        for (int k = 0; k < indexList.size(); ++k) {
            int n = indexList.get(k);
            // Every index must name a colour row in the category. Shining colours are indexed with
            // the same list, so they are expected to have at least as many entries.
            if (n >= colors.length) {
                return false;
            }
        }
        // The colour count must match how many masks the shape uses. Eye shadow shape 0 uses one
        // eye-shadow mask, and shapes 1 and 2 use two. Blusher shape 4 uses the two 201 masks, and
        // the other blusher shapes use one.
        int value = 0;
        if (type == MakeupItemType.EYE_SHADOW) {
            if (config == 0) {
                value = 1;
            } else if (config == 1 || config == 2) {
                value = 2;
            } else {
                // Eye-shadow shapes 3 to 5 need exactly three colours.
                value = 3;
            }
        } else if (type == MakeupItemType.BLUSHER) {
            value = config == 4 ? 2 : 1;
        }
        return size == value;

    }

    /**
     * Zeroes every part in the group's enabled list that currently has a strength above zero, by
     * calling updateMakeup for that part's strength type. The "CL00" order with count 1 passes
     * isColorValid for blusher and eye shadow at shape 0, since both need one colour there.
     */
    private void applyTransparencies(ItemGroup group) {
        int[] types = group.getEnabledParts();
        int length = types.length;
        float transparency = 0.0f;
        int type = -1;
        for (int k = 0; k < length; ++k) {
            int typeIndex = types[k];
            // Enabled parts are 1-based positions in MakeupItemType, so 1 maps to the first
            // constant.
            MakeupItemType category = MakeupItemType.values()[typeIndex - 1];
            switch (category) {
                case LIPS: // 唇彩
                    transparency = lipsTransparency;
                    type = FacePPManager.MAKEUP_LIPS_TRANS;
                    break;
                case BLUSHER: // 腮红
                    transparency = blusherTransparency;
                    type = FacePPManager.MAKEUP_BLUSHER_TRANS;
                    break;
                case EYE_SHADOW: // 眼影
                    transparency = eyeShadowTransparency;
                    type = FacePPManager.MAKEUP_EYESHADOW_TRANS;
                    break;
                case EYEBROW: // 眉毛
                    transparency = eyebrowTransparency;
                    type = FacePPManager.MAKEUP_EYEBROW_TRANS;
                    break;
                case SHADING: // 修容
                    transparency = shadingHighlightTransparency;
                    type = FacePPManager.MAKEUP_SHADING_HIGHLIGHT_TRANS;
                    break;
                default:
                    break;
            }
            if (transparency > 0.0f) {
                // Each reset goes through updateMakeup, which overwrites the shared result.
                // applyGroup resets the result again afterwards.
                updateMakeup(type, 0.0f, 0, 1, "CL00");
            }
        }
    }

    /**
     * Writes the error's code and name into the shared result, replacing the previous outcome.
     */
    private void setResult(ErrorCode errorCode) {
        result.setCode(errorCode.getCode());
        result.setMessage(errorCode.getName());
    }

    /**
     * Returns a fixed display name and does not ask the native layer.
     */
    public String getName(){
        return "MegMakeUp 1.3.2A";
    }
}
