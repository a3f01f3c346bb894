/*
 * Exposes the makeup SDK as static calls that each forward to one shared MakeupManagerImpl, with
 * shorter overloads filling in nulls or fixed defaults. The calls cover authorization (init,
 * pullConfig, product queries), resource setup (createResources plus blur and light models), theme
 * and config selection, live adjustment, per-frame processPreview or one-shot processImage, and
 * release. The class keeps no state of its own beyond the manager reference and performs no
 * checks, so any required call order is left to the manager.
 */
package com.megvii.makeup.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.listener.AuthListener;
import com.megvii.makeup.sdk.listener.UserConfigListener;
import com.megvii.makeup.sdk.result.Result;

import java.util.List;

public class FacePPManager {

    /**
     * Obtained once when the class loads; every method below delegates to this one instance.
     */
    private static MakeupManagerImpl mManager = MakeupManagerImpl.getInstance();
    /**
     * Ability type codes; nothing in this class reads them.
     */
    public static final int ABILITY_TYPE_PREVIEW = 0;
    public static final int ABILITY_TYPE_IMAGE = 1;
    /**
     * 唇膏变换
     */
    public static final int MAKEUP_LIPS_TRANS = 0;

    /**
     * 腮红变换
     */
    public static final int MAKEUP_BLUSHER_TRANS = 1;

    /**
     * 腮红变形
     */
    public static final int MAKEUP_BLUSHER_SHAPE = 2;

    /**
     * 眼影变换
     */
    public static final int MAKEUP_EYESHADOW_TRANS = 3;

    /**
     * 眼影变形
     */
    public static final int MAKEUP_EYESHADOW_SHAPE = 4;

    /**
     * 眉毛变换
     */
    public static final int MAKEUP_EYEBROW_TRANS = 5;

    /**
     * 眉毛变形
     */
    public static final int MAKEUP_EYEBROW_SHAPE = 6;

    /**
     * 修容高光变换
     */
    public static final int MAKEUP_SHADING_HIGHLIGHT_TRANS = 7;

    /**
     * 修容阴影变换
     */
    public static final int MAKEUP_SHADING_SHADE_TRANS = 8;

    /**
     * 修容变形
     */
    public static final int MAKEUP_SHADING_SHAPE = 9;

    /**
     * 美瞳变形
     */
    public static final int MAKEUP_CONTACTS_SHAPE = 10;

    /**
     * 粉底变换
     */
    public static final int MAKEUP_FOUNDATION_TRANS = 11;

    /**
     * 分屏
     */
    public static final int MAKEUP_SPLIT = 12;

    /**
     * 基础调节
     */
    public static final int MAKEUP_BASE = 13;

    /**
     * 模糊调节
     */
    public static final int MAKEUP_BLUR = 14;

    /**
     * 灯光调节
     */
    public static final int MAKEUP_LIGHT = 15;

    /**
     * 获取SDK名称
     */
    public static final String getSDKVersion() {
        // Returns the manager's getName() result, while getSDKBuild below returns getVersion().
        return mManager.getName();
    }

    /**
     * 获取SDK版本号
     */
    public static final String getSDKBuild() {
        return mManager.getVersion();
    }

    /**
     * 初始化SDK（使用授权文件）
     *
     * @param licenseBuffer 授权文件数据
     */
    public static final void init(Context context, String apiKey, byte[] licenseBuffer, AuthListener listener) {
        // License-file form: only the key and licenseBuffer are supplied, and the secret, cid,
        // signature, item type and qid slots are passed as null.
        mManager.authorize(context, apiKey, null, null, null, null, null, licenseBuffer, listener);
    }

    /**
     * 初始化SDK
     */
    public static final void init(Context context, String apiKey, String apiSecret, String cid, String signature, ItemType itemType, List<String> qid, AuthListener listener) {
        // Same online credentials as the full form below, with licenseBuffer passed as null.
        mManager.authorize(context, apiKey, apiSecret, cid, signature, itemType, qid, null, listener);
    }

    /**
     * 初始化SDK
     */
    public static final void init(Context context, String apiKey, String apiSecret, String cid, String signature, ItemType itemType, List<String> qid, byte[] licenseBuffer, AuthListener listener) {
        // Full form: every argument is forwarded unchanged, and the other init overloads put null
        // in the slots they omit.
        mManager.authorize(context, apiKey, apiSecret, cid, signature, itemType, qid, licenseBuffer, listener);
    }

    /**
     * 初始化SDK
     */
    public static final void init(Context context, String apiKey, AuthListener listener) {
        // Key-only form: all six remaining authorization arguments are null.
        mManager.authorize(context, apiKey, null, null, null, null, null, null, listener);
    }

    /**
     * 根据GTIN查询指定商品
     */
    public static final void querySpecifiedProductWithGTINs(String signature, List<String> GTINs, AuthListener listener) {
        // There is no return value; the outcome is delivered through the listener.
        mManager.querySpecifiedProductWithGTINs(signature, GTINs, listener);
    }

    /**
     * 重新拉取配置内容
     */
    public static final void pullConfig(String apiKey, String apiSecret, String did, String signature, ItemType itemType, List<String> qid, AuthListener listener) {
        // Uses the manager's authorize overload without a Context, with did in the slot the init
        // overloads use for cid and a null licenseBuffer.
        mManager.authorize(apiKey, apiSecret, did, signature, itemType, qid, null, listener);
    }

    /**
     * 选择美妆模版
     *
     * @param lips_ID 口红素材id
     */
    public static final Result selectThemeWithID(String lips_ID) {
        // Applies the group with strength 0.0f; use the two-argument overload to set a strength.
        return mManager.applyGroup(lips_ID, 0.0f);
    }

    /**
     * 选择美妆模版
     *
     * @param lips_ID         口红素材id
     * @param lips_transValue 口红强度
     */
    public static final Result selectThemeWithID(String lips_ID, float lips_transValue) {
        return mManager.applyGroup(lips_ID, lips_transValue);
    }

    /**
     * 选择指定美妆类型配置
     *
     * @param themeType         美妆类型
     * @param type_trans        强度值
     * @param eyeShadow_subType 眼影子类型
     * @param eyebrow_subType   眉毛子类型
     */
    public static final Result selectConfigWithID(String themeType, int type_trans, int eyeShadow_subType, String eyebrow_subType) {
        return mManager.selectConfig(themeType, type_trans, eyeShadow_subType, eyebrow_subType);
    }

    /**
     * 选择指定美妆类型配置
     *
     * @param theme 美妆类型
     */
    public static final Result selectConfigWithID(String theme) {
        // Defaults: strength 0, eye shadow subtype 1 and eyebrow subtype "CL00".
        return mManager.selectConfig(theme, 0, 1, "CL00");
    }

    /**
     * 实时调整美妆效果
     *
     * @param type  类型
     * @param trans 相关参数
     */
    public static final Result updateMakeUpconfigWithType(int type, float trans, int graffitiFlag) {
        // Adds eye shadow type 1 and foundation type "CL00" as defaults; nothing here checks that
        // type falls in the MAKEUP_* range 0 to 15.
        return updateMakeUpconfigWithType(type, trans, graffitiFlag, 1, "CL00");
    }

    /**
     * 实时调整美妆效果
     *
     * @param type           类型
     * @param trans          相关参数
     * @param eyeShadowType  眼影子类型
     * @param foundationType 粉底类型
     */
    public static final Result updateMakeUpconfigWithType(int type, float trans, int graffitiFlag, int eyeShadowType, String foundationType) {
        return mManager.updateMakeup(type, trans, graffitiFlag, eyeShadowType, foundationType);
    }

    /**
     * 创建预览和拍照资源
     */
    public static final Result createResources(int pixFormat, int width, int height, int stride, byte[] faceppModel,
                                               byte[] beautyModel, byte[] cosmeticLicenseBuffer) {
        // Passes the pixel format, size and stride together with the two model buffers and the
        // cosmetic license buffer to the manager's initialize.
        return mManager.initialize(pixFormat, width, height, stride, faceppModel,
                beautyModel, cosmeticLicenseBuffer);
    }

    /**
     * 创建预览和拍照资源
     */
    public static final Result createResources(int pixFormat, int width, int height, int stride) {
        // Same initialization, with null face, beauty and cosmetic-license buffers.
        return mManager.initialize(pixFormat, width, height, stride, null,
                null, null);
    }

    /**
     * 传入摄像头数据进行实时妆容更新
     */
    public static final Result processPreview(byte[] frontBufferData, int width, int height, int stride, int rotation) {
        // Meant for each camera frame; the buffer and its width, height, stride and rotation are
        // forwarded unchanged.
        return mManager.renderRealtime(frontBufferData, width, height, stride, rotation);
    }

    /**
     * 处理图片
     */
    public static final Result processImage(Bitmap jpegData, Bitmap jpegBufferData, int flag) {
        // Both bitmaps and the flag are forwarded unchanged to the manager.
        return mManager.processImage(jpegData, jpegBufferData, flag);
    }

    public static final Result releaseResources(int type) {
        // Forwards type unchanged to the manager's releaseHandle.
        return mManager.releaseHandle(type);
    }

    public static final void preloadMakeUpProductMaterial(List<UserConfig> list, UserConfigListener listener) {
        // There is no return value; the outcome of checking the configs is delivered through the
        // listener.
        mManager.checkUserConfigs(list, listener);
    }

    public static final void cleanMakeUpProductMaterial() {
        // Calls the manager's release(), which is separate from the releaseHandle call made by
        // releaseResources.
        mManager.release();
    }

    public static final Result loadLightResources(byte[] lightResources) {
        // The raw light resource bytes are forwarded as they are.
        return mManager.loadLightResources(lightResources);
    }

    public static final Result loadBlurResources(byte[] blurModel) {
        // The raw blur model bytes are forwarded as they are.
        return mManager.loadBlurResources(blurModel);
    }

    public static final Result setZoomSwitchPosition(boolean isOpen, float x, float y) {
        // The on/off flag and the x, y position are forwarded together; scale and radius are set
        // separately through setZoomScaleRadius.
        return mManager.setZoomSwitch(isOpen, x, y);
    }

    public static final Result setZoomScaleRadius(float scaleVal, float radius) {
        // Scale value and radius are forwarded unchanged to the manager's setZoomScale.
        return mManager.setZoomScale(scaleVal, radius);
    }

}
