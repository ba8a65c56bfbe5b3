package com.ralnenix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API host and file server (the /tlcysns/..., /tian/... actions and
 * /tlcysnsFileServer/...). It listens on a free port of 127.0.0.1 and answers each path from the
 * data folder it is started with: the path (repeated slashes inside it collapsed; a path that
 * begins with "//" is refused with 400 by the JDK server, so hosts in the data carry no trailing
 * slash) names a file under the folder, an action path "/a/b.action" the file "a/b.action.json".
 * Where it has no file an action gets {"result":0,"msg":"stand-in has no data for PATH"}, any other
 * path a 404. Each request is logged with its `request=` query decoded the way JsonWrapper encodes
 * it (Base64 of the UTF-8 JSON, index 62 written as '_', not URL-encoded); `sign` is not checked.
 */
public final class StandInServer {

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The raw query text, or null. */
        public final String query;
        /** The JSON text decoded from the `request=` query parameter, or null. */
        public final String request;
        /** The other query parameters and, for a url-encoded POST, the form fields. */
        public final Map<String, String> params;
        /** The request body as bytes (empty for GET). */
        public final byte[] body;

        Request(String method, String path, String query, String request, Map<String, String> params, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.request = request;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (request != null ? " request=" + request : "") + (params.isEmpty() ? "" : " " + params);
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on a free port of 127.0.0.1, answering from the files of dataDir. */
    public static StandInServer start(File dataDir) throws IOException {
        return new StandInServer(dataDir);
    }

    /** Starts it with a folder of the test class path, e.g. "server/auth" (src/test/resources/server/auth). */
    public static StandInServer startWithResource(String folder) throws IOException {
        URL url = StandInServer.class.getClassLoader().getResource(folder);
        if (url == null) {
            throw new IOException("no data folder " + folder + " on the class path");
        }
        try {
            return start(new File(url.toURI()));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash (the app's paths start with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (log) {
            return new ArrayList<Request>(log);
        }
    }

    /** The requests so far to one path. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<Request>();
        for (Request r : requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            String request = null;
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    if ("request".equals(key)) {
                        request = decodeRequest(value);
                    } else {
                        params.put(key, value);
                    }
                }
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            Request logged = new Request(exchange.getRequestMethod(), path, query, request, params, body);
            log.add(logged);
            System.out.println("[stand-in] " + logged);

            File file = new File(dataDir, path.endsWith(".action") ? path.substring(1) + ".json" : path.substring(1));
            byte[] reply;
            int status = 200;
            if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                reply = Files.readAllBytes(file.toPath());
            } else if (path.endsWith(".action")) {
                reply = ("{\"result\":0,\"msg\":\"stand-in has no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                System.out.println("[stand-in] no data for " + path);
            } else {
                status = 404;
                reply = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
                System.out.println("[stand-in] no file for " + path);
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (status == 200 && !path.endsWith(".action") && range != null && range.matches("bytes=\\d+-")) {
                // A file asked for from an offset, as a resuming download does: 206 with its
                // Content-Range, or 416 past the end.
                int start = Integer.parseInt(range.substring(6, range.length() - 1));
                if (start >= reply.length) {
                    status = 416;
                    reply = new byte[0];
                } else {
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (reply.length - 1) + "/" + reply.length);
                    status = 206;
                    reply = Arrays.copyOfRange(reply, start, reply.length);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".action") ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /** JsonWrapper's Base64: standard alphabet except that index 62 is '_'. */
    static String decodeRequest(String value) {
        try {
            return new String(Base64.getDecoder().decode(value.replace('_', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
