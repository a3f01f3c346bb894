/*
 * Checks only that a token and a photo are there, not what they hold, and never fetches
 * reference_url; the time field is never checked. Any value for these, such as a made-up token,
 * gets a 200 with the photo echoed back.
 */
package com.megvii.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the makeup-transfer service that MakeupApi.uploadSourceFile posts to (a renderer
 * outside): reads the multipart form (token, time, reference_url, source_file) and answers
 * {"image": base64 of the picture}. It renders nothing: the source photo comes back as it was
 * sent. A request without a token (no licence) gets 401, one without a photo 400.
 */
public class TransferServer {

    private final HttpServer server;

    private TransferServer(HttpServer server) {
        this.server = server;
    }

    public static TransferServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/transfer", exchange -> {
            try {
                serve(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return new TransferServer(http);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/transfer";
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        Map<String, byte[]> form = parse(readAll(exchange.getRequestBody()),
                type.substring(type.indexOf("boundary=") + 9));
        byte[] token = form.get("token");
        byte[] source = form.get("source_file");
        if (token == null || token.length == 0) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        if (source == null || source.length == 0 || form.get("reference_url") == null) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }
        byte[] body = ("{\"image\":\"" + Base64.getEncoder().encodeToString(source) + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The parts of a multipart/form-data body by field name.
     */
    private static Map<String, byte[]> parse(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int dataStart = indexOf(body, headEnd, headStart);
            if (next < 0 || dataStart < 0 || dataStart > next) break;
            String head = new String(body, headStart, dataStart - headStart, StandardCharsets.ISO_8859_1);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                String field = head.substring(name + 6, head.indexOf('"', name + 6));
                dataStart += headEnd.length;
                // The two bytes before the next delimiter are the line break that ends the part,
                // so they are left out of the field's data.
                byte[] data = new byte[Math.max(0, next - 2 - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(field, data);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
