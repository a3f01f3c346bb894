/*
 * Callback contract for a licence answer: a grant comes as onUserConfigs and then onSuccess, while
 * a refusal comes as onFailed with the code and the name as bytes.
 */
package com.megvii.makeup.sdk.listener;

import com.megvii.makeup.sdk.config.UserConfig;

import java.util.List;

/**
 * The answer to init, pullConfig and the product query. A licensed answer first hands on the user
 * configs it carries, then the product ids it granted and, per colour group or found product, a
 * row of strings. A refusal gives an ErrorCode's code and name.
 */
public interface AuthListener {

    void onUserConfigs(List<UserConfig> configs);

    void onSuccess(List<String> ids, List<String[]> rows);

    void onFailed(int code, byte[] message);
}
