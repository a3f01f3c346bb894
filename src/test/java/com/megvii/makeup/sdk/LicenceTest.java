/*
 * Walks FacePPManager.init through a fixed order of refusals under Robolectric. Permissions are
 * granted one at a time and a local licence server is started and then stopped, so each assertion
 * depends on the state the earlier steps left.
 */
package com.megvii.makeup.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.listener.AuthListener;
import com.megvii.stubs.LicenseServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    /** Waits for the SDK's answer, letting the main looper deliver it. */
    static class Answer implements AuthListener {
        List<UserConfig> configs;
        List<String> ids;
        List<String[]> rows;
        /**
         * Stays 0 after onSuccess or after await gives up, so neither can satisfy an assertion
         * that expects a nonzero code.
         */
        int failure;
        boolean done;

        @Override
        public void onUserConfigs(List<UserConfig> configs) {
            this.configs = configs;
        }

        @Override
        public void onSuccess(List<String> ids, List<String[]> rows) {
            this.ids = ids;
            this.rows = rows;
            done = true;
        }

        @Override
        public void onFailed(int code, byte[] message) {
            failure = code;
            done = true;
        }

        /**
         * Runs the tasks posted to the main looper, then sleeps 10 ms, for at most 1000 rounds,
         * about ten seconds in all.
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private int init(Application app, String apiKey) throws InterruptedException {
        Answer answer = new Answer();
        FacePPManager.init(app, apiKey, "secret", null, null, null, null, answer);
        return answer.await().failure;
    }

    @Test
    public void initIsRefusedWithoutKeyPermissionsOrLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are still denied, yet the empty key must give 1000, so the key is
        // expected to be checked ahead of the permissions.
        assertEquals(1000, init(app, ""));
        assertEquals(1001, init(app, "key"));
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        assertEquals(1008, init(app, "key"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = LicenseServer.start(0);
        try {
            MakeupApi.LICENSE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/access";
            assertEquals(1004, init(app, "key"));
        } finally {
            server.stop(0);
        }
        // LICENSE_URL is static and still names the stopped server's port, so this call goes to a
        // port the stub no longer serves.
        assertEquals(1002, init(app, "key"));
    }
}
