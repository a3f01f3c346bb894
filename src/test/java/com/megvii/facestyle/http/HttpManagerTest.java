/*
 * Checks that HttpManager sends both a refused request and an unreachable server to
 * ResponseListener.onFailure, with the status code and the body bytes, using a local
 * FaceAnalysisServer on a free port.
 */
package com.megvii.facestyle.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.listener.ResponseListener;
import com.megvii.stubs.FaceAnalysisServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * FACE_API_URL is static and shared by all tests, so its value is saved here for tearDown to
     * restore.
     */
    private final String defaultUrl = AppConfig.FACE_API_URL;

    @After
    public void tearDown() {
        AppConfig.FACE_API_URL = defaultUrl;
    }

    @Test
    public void refusedAnswerAndDeadServerReachOnFrame() throws Exception {
        FaceAnalysisServer server = FaceAnalysisServer.start(0);
        Outcome refused = new Outcome();
        try {
            AppConfig.FACE_API_URL = server.url("facepp/");
            // The server refuses this payload with a 400 whose body names the image_base64 field.
            HttpManager.detectFace("bm90IGEgcGljdHVyZQ==", refused);
        } finally {
            server.stop();
        }
        assertEquals(400, refused.code);
        assertTrue(refused.body.contains("image_base64"));

        Outcome dead = new Outcome();
        // The server is stopped by now, so this call is expected to fail with code -1 rather than
        // a status.
        HttpManager.analyzeSkin("bm90IGEgcGljdHVyZQ==", dead);
        assertEquals(-1, dead.code);
    }

    private static class Outcome implements ResponseListener {
        int code;
        String body;

        public void onResponse(String message) {
            // Any success is a test failure, since both calls must fail.
            throw new AssertionError("onResponse: " + message);
        }

        public void onFailure(int code, byte[] data) {
            this.code = code;
            body = new String(data, StandardCharsets.UTF_8);
        }
    }
}
