/*
 * Every request, on any path or method, gets the same refusal; its body is read to the end and
 * ignored, and the server listens on loopback only.
 */
package com.megvii.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the makeup SDK's licence server (not to be had here): it refuses every request for
 * access with 403 and {"error_code":1004} (PRIVILEGE_GRANT_FAIL). Stop it with stop(0).
 */
public class LicenseServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() != -1) {
                }
            }
            byte[] body = "{\"error_code\":1004,\"error\":\"PRIVILEGE_GRANT_FAIL\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
