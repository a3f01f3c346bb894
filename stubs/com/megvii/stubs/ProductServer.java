/*
 * Reads products.json afresh on each request and matches gtins exactly. A body with no gtin array
 * gets an empty list, not an error. A listed gtin with no product is left out without a trace.
 */
package com.megvii.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the makeup SDK's product service and material host (not to be had here), on the
 * data in stubs/data/sdk. POST /products with {gtin:[...]} answers {"products":[...]}: the
 * products of products.json whose gtin is listed. GET /image/NAME serves image/NAME (contact-lens
 * templates, colour models), 404 when there is none. Stop it with stop(0).
 */
public class ProductServer {
    private static final File DATA = new File("stubs/data/sdk");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/products", exchange -> {
            try {
                JSONArray gtins = new JSONObject(new String(read(exchange), "UTF-8")).optJSONArray("gtin");
                JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(DATA, "products.json").toPath()), "UTF-8"));
                JSONArray found = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    for (int j = 0; gtins != null && j < gtins.length(); j++) {
                        if (all.getJSONObject(i).getString("gtin").equals(gtins.getString(j))) {
                            found.put(all.getJSONObject(i));
                            break;
                        }
                    }
                }
                send(exchange, 200, new JSONObject().put("products", found).toString().getBytes("UTF-8"));
            } catch (JSONException e) {
                send(exchange, 400, "{\"error_code\":5002}".getBytes("UTF-8"));
            }
        });
        server.createContext("/image/", exchange -> {
            read(exchange);
            // Only the last path segment is kept, so a path such as /image/a/b.png looks up
            // image/b.png.
            File file = new File(DATA, "image/" + new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "not found".getBytes("UTF-8"));
            }
        });
        server.start();
        return server;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            for (int b; (b = in.read()) != -1; ) body.write(b);
        }
        return body.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
