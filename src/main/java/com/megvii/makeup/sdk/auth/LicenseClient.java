/*
 * Runs three calls through MakeupApi. authorize and pullConfig both go through request(), which
 * sends the licence name or the stored sign, the device serial, the product_type key and the id
 * list. A success goes to grant() on a new thread; a failure goes to refusal() and fail(). grant()
 * parses products, groups and configs before writing anything, then stores token, sign and serial,
 * merges into ConfigRegistry and, for authorize only, sets up the assets. queryProducts skips
 * grant and only reads a product list.
 */
package com.megvii.makeup.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.megvii.makeup.sdk.MakeupApi;
import com.megvii.makeup.sdk.auth.serial.DeviceInfoProvider;
import com.megvii.makeup.sdk.auth2.ConfigCache;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.extract.ErrorCode;
import com.megvii.makeup.sdk.extract.FaceMakeupAssets;
import com.megvii.makeup.sdk.extract.PrefsStore;
import com.megvii.makeup.sdk.listener.AuthListener;
import com.megvii.makeup.sdk.listener.MakeupCallback;
import com.megvii.makeup.sdk.parser.ColorGroupParser;
import com.megvii.makeup.sdk.parser.ProductParser;
import com.megvii.makeup.sdk.parser.UserConfigParser;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;
import com.megvii.makeup.sdk.type.params.GroupItem;
import com.megvii.makeup.sdk.type.params.ItemGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the licence server for access and sets up what a licensed app gets: token and sign, the
 * device id, the products and colour groups in ConfigRegistry, the masks and landmarks, and the
 * user configs, which go to the listener. A licensed answer is a JSON object {token, sign,
 * products, groups, configs}, the last three in the shapes the parsers read. A refusal carries
 * {error_code}; the listener gets that ErrorCode, or the service's own when the code is unknown.
 * The listener is called on the main thread.
 */
class LicenseClient {
    /**
     * refusal() returns the entry whose getCode() equals the response's error_code. A code not
     * listed here becomes the caller's service error, so a new pass-through code must be added to
     * this array.
     */
    private static final ErrorCode[] REFUSALS = {ErrorCode.NETWORK_TIMEOUT, ErrorCode.AUTH_SERVICE_EXCEPTION,
            ErrorCode.PRIVILEGE_GRANT_FAIL, ErrorCode.ILLEGAL_CONFIGURATION, ErrorCode.SDK_INITIALIZATION_FAILED,
            ErrorCode.INVALID_DEVICE, ErrorCode.INSUFFICIENT_BALANCE, ErrorCode.NOT_BIND_BUNDLEID,
            ErrorCode.CHARGE_FAILURE, ErrorCode.PULL_CONFIG_SERVICE_EXCEPTION, ErrorCode.PULL_CONFIG_ILLEGAL_PARAMETERS};
    // product_type keys by ItemType ordinal, as the parsers read them
    private static final String[] TYPE_KEYS = {"lipstick", "eyeshadow", "blusher", "eyebrow", "shadow",
            "cosmetic_lenses", "foundation"};

    /**
     * Held for the client's lifetime and used for preferences, the serial, the API calls and asset
     * setup.
     */
    private final Context context;
    /**
     * Bound to the main looper, so work posted from the grant thread or a network callback runs on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LicenseClient(Context context) {
        this.context = context;
    }

    /**
     * The licence buffer, when given, is sent as auth_msg and stands in for the "codemodel" asset
     * when the masks are loaded.
     */
    void authorize(String apiKey, String apiSecret, String uuid, String licenseName, ItemType itemType,
                   List<String> userConfigIds, byte[] authFile, AuthListener listener) {
        // NO_WRAP keeps the Base64 text on one line; with no licence file, auth_msg is the empty
        // string, not null.
        String authMsg = authFile == null ? "" : Base64.encodeToString(authFile, Base64.NO_WRAP);
        // Only this path asks grant() to set up the assets, and a failure it can't match reports
        // AUTH_SERVICE_EXCEPTION.
        request(apiKey, apiSecret, uuid, licenseName, authMsg, itemType, userConfigIds, true, authFile,
                ErrorCode.AUTH_SERVICE_EXCEPTION, listener);
    }

    void pullConfig(String apiKey, String apiSecret, String uuid, String licenseName, ItemType itemType,
                    List<String> userConfigIds, List<String> categories, AuthListener listener) {
        // Config ids and categories are sent as one list, configs first, so [c1] and [lips] give
        // [c1, lips]. Either may be null; both null sends an empty list rather than none.
        List<String> ids = new ArrayList<>();
        if (userConfigIds != null) ids.addAll(userConfigIds);
        if (categories != null) ids.addAll(categories);
        request(apiKey, apiSecret, uuid, licenseName, "", itemType, ids, false, null,
                ErrorCode.PULL_CONFIG_SERVICE_EXCEPTION, listener);
    }

    /**
     * Answers with the ids of the products found and, per product, {gtin, product_id,
     * product_name, product_brand, product_colorno}.
     */
    void queryProducts(String sign, List<String> gtins, final AuthListener listener) {
        // Only the sign and the gtins are sent, with the other filters null; gtins must be
        // non-null or toArray throws.
        MakeupApi.getInstance().queryProducts(context, MakeupApi.PRODUCT_URL, sign, null, null, null, null, null,
                gtins.toArray(new String[0]), new MakeupCallback() {
                    @Override
                    public void onSuccess(String response) {
                        List<String> ids = new ArrayList<>();
                        List<String[]> rows = new ArrayList<>();
                        try {
                            // A missing products array or an entry without product_id fails the
                            // whole answer. The other fields use optString and come out as empty
                            // strings when absent.
                            JSONArray found = new JSONObject(response).getJSONArray("products");
                            for (int i = 0; i < found.length(); i++) {
                                JSONObject p = found.getJSONObject(i);
                                ids.add(p.getString("product_id"));
                                rows.add(new String[] {p.optString("gtin"), p.getString("product_id"),
                                        p.optString("product_name"), p.optString("product_brand"),
                                        p.optString("product_colorno")});
                            }
                        } catch (JSONException e) {
                            // Ids gathered before the bad entry are discarded, and the listener
                            // hears only the failure.
                            fail(ErrorCode.PULL_CONFIG_ILLEGAL_PARAMETERS, listener);
                            return;
                        }
                        // This call runs on the callback's own thread, not through mainHandler.
                        listener.onSuccess(ids, rows);
                    }

                    @Override
                    public void onFailure(int code, byte[] data) {
                        fail(refusal(code, data, ErrorCode.PULL_CONFIG_SERVICE_EXCEPTION), listener);
                    }
                });
    }

    private void request(String apiKey, String apiSecret, String uuid, String licenseName, String authMsg,
                         ItemType itemType, List<String> ids, final boolean setUp, final byte[] codeModel,
                         final ErrorCode serviceError, final AuthListener listener) {
        // An explicit licence name wins; otherwise the sign stored by an earlier grant is reused.
        final String sign = licenseName != null ? licenseName : PrefsStore.getSign(context);
        // The same serial is saved back only after a successful grant.
        final String did = new DeviceInfoProvider(context).getSerial();
        // itemType selects its key by ordinal, so LIPS sends lipstick and SHADING sends shadow; a
        // null type or id list is sent as null.
        MakeupApi.getInstance().requestAccess(context, MakeupApi.LICENSE_URL, apiKey, apiSecret, sign, did, uuid,
                null, authMsg, null, null, null, itemType == null ? null : TYPE_KEYS[itemType.ordinal()],
                ids == null ? null : ids.toArray(new String[0]), new MakeupCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        // the masks may need the colour model downloaded first: not on the main thread
                        new Thread() {
                            @Override
                            public void run() {
                                grant(response, sign, did, setUp, codeModel, listener);
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(int code, byte[] data) {
                        fail(refusal(code, data, serviceError), listener);
                    }
                });
    }

    private void grant(String response, String sign, String did, boolean setUp, byte[] codeModel,
                       final AuthListener listener) {
        final List<UserConfig> configs;
        final List<String> ids = new ArrayList<>();
        final List<String[]> rows = new ArrayList<>();
        try {
            JSONObject answer = new JSONObject(response);
            // Each array is turned back into text because the parsers take JSON strings. A missing
            // key throws here, before any state is written.
            LinkedHashMap<Object, Object> products = new ProductParser()
                    .setJson(answer.getJSONArray("products").toString()).parseProducts();
            LinkedHashMap<Object, Object> groups = new ColorGroupParser()
                    .setJson(answer.getJSONArray("groups").toString()).parseGroups();
            configs = new UserConfigParser().setJson(answer.getJSONArray("configs").toString()).parseUserConfigs();
            // A missing token is stored as an empty string; a missing sign keeps the one sent with
            // the request.
            PrefsStore.setToken(context, answer.optString("token"));
            PrefsStore.setSign(context, answer.optString("sign", sign));
            ConfigCache.getInstance().reload();
            new DeviceInfoProvider(context).saveSerial(did);
            ConfigRegistry.merge(products);
            ConfigRegistry.merge(groups);
            // The ids follow the parser's insertion order, which the LinkedHashMap keeps.
            for (Object id : products.keySet()) {
                ids.add((String) id);
            }
            // Each row is a group key followed by its items' config ids. Group g1 with items a and
            // b gives [g1, a, b], and an empty group gives [g1].
            for (Map.Entry<Object, Object> group : groups.entrySet()) {
                List<GroupItem> items = ((ItemGroup) group.getValue()).getItems();
                String[] row = new String[items.size() + 1];
                row[0] = (String) group.getKey();
                for (int i = 0; i < items.size(); i++) {
                    row[i + 1] = items.get(i).getConfigId();
                }
                rows.add(row);
            }
        } catch (JSONException e) {
            // Any JSON error in the answer reports ILLEGAL_CONFIGURATION and skips asset setup.
            fail(ErrorCode.ILLEGAL_CONFIGURATION, listener);
            return;
        }
        // By now token, sign, serial and registry are already stored, so a failed setup reports
        // SDK_INITIALIZATION_FAILED but leaves them in place.
        if (setUp && !FaceMakeupAssets.initialize(context, codeModel)) {
            fail(ErrorCode.SDK_INITIALIZATION_FAILED, listener);
            return;
        }
        // A single runnable keeps the order: configs reach the listener before the ids and rows.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUserConfigs(configs);
                listener.onSuccess(ids, rows);
            }
        });
    }

    private static ErrorCode refusal(int code, byte[] data, ErrorCode serviceError) {
        // A code of -1 is reported as NETWORK_TIMEOUT without reading the body.
        if (code == -1) {
            return ErrorCode.NETWORK_TIMEOUT;
        }
        try {
            // A body that isn't JSON or lacks error_code falls through to serviceError, and data
            // must be non-null. For example, {"error_code": c} with c equal to INVALID_DEVICE's
            // code returns INVALID_DEVICE.
            int refused = new JSONObject(new String(data)).getInt("error_code");
            for (ErrorCode error : REFUSALS) {
                if (error.getCode() == refused) return error;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serviceError;
    }

    private void fail(final ErrorCode error, final AuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener gets the numeric code and the error's name as bytes in the platform
                // charset.
                listener.onFailed(error.getCode(), error.getName().getBytes());
            }
        });
    }
}
