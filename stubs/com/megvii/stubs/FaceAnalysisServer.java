/*
 * A GET to /custom-h5/<name> fetches <name>.html from stubs/data/analysis. A POST under /facepp/
 * needs a form-encoded image_base64, which Stats decodes and samples every step-th pixel each way,
 * where step is the floored square root of the area over 250,000; a 1000×1000 picture gives step
 * 2. The path's suffix picks the JSON the figures fill. Missing or undecodable images give 400,
 * anything else 404.
 */
package com.megvii.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the cloud face service (detect with the beauty scores, skin analysis, facial
 * features) and the analysis result page, on 127.0.0.1. It finds no face: every answer is worked
 * out from the picture's brightness and colour, so another picture gets other values. The page is
 * stubs/data/analysis/c-app-index.html.
 */
public class FaceAnalysisServer {

    private final HttpServer server;

    private FaceAnalysisServer(HttpServer server) {
        this.server = server;
    }

    public static FaceAnalysisServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return new FaceAnalysisServer(http);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address of a path of this server, e.g. url("facepp/").
     */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/custom-h5/") && !path.contains("..")) {
            File page = new File("stubs/data/analysis", path.substring("/custom-h5/".length()) + ".html");
            if (page.isFile()) {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
                return;
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith("/facepp/")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        // Only image_base64 is read, and api_key, api_secret and return_attributes are ignored,
        // whereas the Face++ API refuses a request that lacks its key and secret.
        String image = readForm(exchange).get("image_base64");
        if (image == null) {
            sendJson(exchange, 400, "{\"error_message\":\"MISSING_ARGUMENTS: image_base64\"}");
            return;
        }
        Stats stats = Stats.of(image);
        if (stats == null) {
            sendJson(exchange, 400, "{\"error_message\":\"IMAGE_ERROR_UNSUPPORTED_FORMAT: image_base64\"}");
            return;
        }
        if (path.endsWith("/v3/detect")) {
            sendJson(exchange, 200, stats.detect());
        } else if (path.endsWith("/v1/skinanalyze")) {
            sendJson(exchange, 200, stats.skin());
        } else if (path.endsWith("/v1/facialfeatures")) {
            sendJson(exchange, 200, stats.features());
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Brightness and colour of a picture, and how its brightness spreads over rows and columns. */
    private static class Stats {
        int width, height;
        double luma, contrast, red, blue;
        double[] rows = new double[3];
        double[] columns = new double[5];

        static Stats of(String base64) {
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            } catch (IllegalArgumentException | IOException e) {
                return null;
            }
            if (image == null) {
                return null;
            }
            Stats s = new Stats();
            s.width = image.getWidth();
            s.height = image.getHeight();
            int step = Math.max(1, (int) Math.sqrt((double) s.width * s.height / 250000));
            double sum = 0, squares = 0, count = 0;
            for (int y = 0; y < s.height; y += step) {
                for (int x = 0; x < s.width; x += step) {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                    double l = 0.299 * r + 0.587 * g + 0.114 * b;
                    sum += l;
                    squares += l * l;
                    s.red += r;
                    s.blue += b;
                    s.rows[y * 3 / s.height] += l + 1;
                    s.columns[x * 5 / s.width] += l + 1;
                    count++;
                }
            }
            s.luma = sum / count;
            s.contrast = Math.sqrt(Math.max(0, squares / count - s.luma * s.luma));
            s.red /= count;
            s.blue /= count;
            return s;
        }

        String detect() {
            double male = 30 + 60 * luma / 255;
            double female = 30 + 60 * Math.max(0, 1 - contrast / 128);
            // This always reports one face, with the middle half of the picture as its rectangle,
            // and always includes the beauty scores, whereas Face++ detect reports face_num 0 for
            // a picture without a face and returns beauty only when return_attributes asks for it.
            return String.format(Locale.ROOT, "{\"image_id\":\"%08x\",\"face_num\":1,\"faces\":[{"
                    + "\"face_rectangle\":{\"top\":%d,\"left\":%d,\"width\":%d,\"height\":%d},"
                    + "\"attributes\":{\"beauty\":{\"male_score\":%.3f,\"female_score\":%.3f}}}]}",
                    (int) (luma * 1000 + contrast), height / 4, width / 4, width / 2, height / 2, male, female);
        }

        String skin() {
            return String.format(Locale.ROOT, "{\"result\":{\"skin_type\":{\"skin_type\":%d},"
                    + "\"dark_circle\":{\"value\":%d,\"confidence\":%.3f},"
                    + "\"acne\":{\"value\":%d,\"confidence\":%.3f},"
                    + "\"blackhead\":{\"value\":%d,\"confidence\":%.3f}}}",
                    Math.min(3, (int) (luma / 64)),
                    contrast > 48 ? 1 : 0, contrast / 128,
                    red > blue + 40 ? 1 : 0, Math.abs(red - blue) / 255,
                    luma < 96 ? 1 : 0, 1 - luma / 255);
        }

        String features() {
            double rowSum = rows[0] + rows[1] + rows[2];
            double columnSum = 0;
            for (double c : columns) {
                columnSum += c;
            }
            StringBuilder eyes = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                eyes.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "%.3f", columns[i] / columnSum));
            }
            double ratio = (double) height / width;
            return String.format(Locale.ROOT, "{\"result\":{\"three_parts\":{"
                    + "\"one_part\":{\"faceup_ratio\":%.3f},\"two_part\":{\"facemid_ratio\":%.3f},"
                    + "\"three_part\":{\"facedown_ratio\":%.3f}},\"five_eyes\":{\"eyes_ratio\":[%s]},"
                    + "\"face\":{\"face_type\":\"%s\",\"height_width_ratio\":%.3f}}}",
                    rows[0] / rowSum, rows[1] / rowSum, rows[2] / rowSum, eyes,
                    ratio > 1.4 ? "long_face" : ratio < 1.1 ? "round_face" : "oval_face", ratio);
        }
    }
}
