/*
 * A single context serves every path from stubs/data/config, resolved against the working
 * directory. Only a GET of an existing file whose path has no ".." gets a 200; everything else
 * gets a 404 with no body. JSON bodies are rewritten on each request, and other types are sent
 * byte for byte.
 */
package com.megvii.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the config host of the three lists (theme, recommend, makeup transfer), their
 * icons and the product pages: serves the files of stubs/data/config by path on 127.0.0.1. Icon
 * addresses in the lists name the default port; a server on another port hands out its own
 * address instead.
 */
public class ConfigListServer {

    public static final String DEFAULT_BASE = "http://127.0.0.1:18083/";

    private final HttpServer server;
    private final File root;

    private ConfigListServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    public static ConfigListServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ConfigListServer stub = new ConfigListServer(http, new File("stubs/data/config"));
        http.createContext("/", exchange -> {
            try {
                stub.serve(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address of a file of this server, e.g. url("makeupthemelist.json").
     */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (!"GET".equals(exchange.getRequestMethod()) || path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (path.endsWith(".json")) {
            String text = new String(body, StandardCharsets.UTF_8).replace(DEFAULT_BASE, url(""));
            body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (path.endsWith(".png")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (path.endsWith(".html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
