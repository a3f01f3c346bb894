package com.megvii.makeup.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.megvii.makeup.sdk.listener.MakeupCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MakeupApiTest {
    private HttpServer server;
    private String contentType;
    private String received;

    static class Outcome implements MakeupCallback {
        String body;
        int code;
        boolean done;

        @Override
        public void onSuccess(String response) {
            body = response;
            done = true;
        }

        @Override
        public void onFailure(int code, byte[] data) {
            this.code = code;
            body = new String(data);
            done = true;
        }

        Outcome await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) != -1; ) body.write(b);
            }
            received = body.toString("ISO-8859-1");
            boolean full = exchange.getRequestURI().getPath().equals("/full");
            byte[] answer = (full ? "no room" : "stored").getBytes("UTF-8");
            exchange.sendResponseHeaders(full ? 507 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Outcome upload(String path) throws InterruptedException {
        Outcome outcome = new Outcome();
        MakeupApi.getInstance().uploadSourceFile(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + path, "tok", 1500,
                new byte[] {1, 2, 0, (byte) 0xff}, "http://ref", outcome);
        return outcome.await();
    }

    @Test
    public void uploadPostsTextAndBytesAsAFormAndHandsOnTheAnswer() throws Exception {
        assertEquals("stored", upload("/upload").body);
        assertTrue(contentType.startsWith("multipart/form-data; boundary="));
        assertTrue(received.contains("name=\"token\"\r\n\r\ntok\r\n"));
        assertTrue(received.contains("name=\"time\"\r\n\r\n1500\r\n"));
        assertTrue(received.contains("name=\"source_file\"; filename=\"source_file\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n\u0001\u0002\u0000\u00ff\r\n"));
    }

    @Test
    public void aStatusOtherThan2xxReachesTheCallbackWithItsBody() throws Exception {
        Outcome outcome = upload("/full");
        assertEquals(507, outcome.code);
        assertEquals("no room", outcome.body);
    }
}
