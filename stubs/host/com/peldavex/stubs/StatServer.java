/*
 * Stand-in for the stat server, which can't be had: a small HTTP server on 127.0.0.1 that takes
 * what StatSender posts to /k3dxapi/mobStat ("data=<hex>&key=<skey>"), decrypts it with the
 * project's own Encryptor, keeps each payload (printed, and appended to a file a run can read)
 * and answers "<hex>@<skey>", a reply of its own that Encryptor.decode reads.
 * Start it (README): java -cp target/classes:target/test-classes com.peldavex.stubs.StatServer [port] [file]
 */
package com.peldavex.stubs;

import com.peldavex.mobile.common.Encryptor;
import com.peldavex.sdk.stat.bo.StatSender;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatServer {
    public static final String PATH = "/k3dxapi/mobStat";
    private final HttpServer server;
    private final File file;
    private final List<String> payloads = new CopyOnWriteArrayList<>();

    public StatServer(int port, File file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::receive);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /**
     * The decrypted payloads, in the order they came.
     */
    public List<String> payloads() {
        return payloads;
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                fields.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private void receive(HttpExchange exchange) throws IOException {
        Map<String, String> posted = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Encryptor encryptor = new Encryptor();
        String payload = posted.get("data") == null || posted.get("key") == null ? null
                : encryptor.decode(posted.get("data") + "@" + posted.get("key"));
        String answer = "not a stat";
        int status = 400;
        if (payload != null) {
            payloads.add(payload);
            System.out.println("stat received: " + payload);
            Files.write(file.toPath(), (payload + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            Map<String, String> reply = form(encryptor.createEncodePostData("{\"code\":0,\"received\":" + payloads.size() + "}"));
            answer = reply.get("data") + "@" + reply.get("key");
            status = 200;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        File file = new File(args.length > 1 ? args[1] : "target/stat-server.log");
        StatServer server = new StatServer(port, file);
        System.out.println("stat server at " + server.url() + ", payloads kept in " + file);
        System.out.println("point the SDK at it with -D" + StatSender.STAT_URL_PROPERTY + "=" + server.url());
    }
}
