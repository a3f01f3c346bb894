/*
 * Progress callbacks from MigrationFetcher: onStart, then onFinish, then onSuccess or onError.
 */
package com.megvii.facestyle.migrate;

public interface MigrationListener {

    void onStart();

    void onFinish();

    void onSuccess();

    void onError();
}
