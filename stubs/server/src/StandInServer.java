/*
 * Stand-in for the app's backend (the servers behind https://www.app.example/api/... and the other
 * placeholder host names the app's code names). It is a separate JDK-only process, not part of the
 * app: it listens on 127.0.0.1 port 443 (HTTPS) and port 80 (HTTP), answers by path whatever the
 * Host, and keeps its data (users, sessions, SMS codes, works, uploads, ...) in memory while it runs,
 * starting from the seed file. The endpoints and their answers are in Backend.java.
 *
 * Usage: java StandInServer [--root DIR] [--http-port N] [--https-port N] [--seed FILE]
 *   DIR is the project root (default: the working directory). Under it the server uses
 *   stubs/server/hosts (host names for the certificate), stubs/server/seed.json (start data),
 *   target/server/keystore.jks (made with keytool on first start, or again when the hosts file
 *   is newer) and target/server/server.log (each request and each SMS code issued).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts an HTTP and an HTTPS server on the loopback address, both sending every path to one
 * Handler, once main has read its option pairs, made the keystore with keytool if it is missing or
 * older than the hosts file, and loaded the seed into Backend. Handler decodes the path, drops a
 * leading "/api/" to get the route, and puts query fields and then body fields (form, JSON or
 * multipart) into params, so a body field replaces a query field of the same name. Any exception
 * becomes a 500 JSON envelope, and each request is logged.
 */
public final class StandInServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final String STORE_PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        String root = ".";
        int httpPort = 80;
        int httpsPort = 443;
        String seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--root".equals(args[i])) {
                root = args[i + 1];
            } else if ("--http-port".equals(args[i])) {
                httpPort = Integer.parseInt(args[i + 1]);
            } else if ("--https-port".equals(args[i])) {
                httpsPort = Integer.parseInt(args[i + 1]);
            } else if ("--seed".equals(args[i])) {
                seed = args[i + 1];
            } else {
                throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        System.setProperty("java.awt.headless", "true");
        File rootDir = new File(root).getAbsoluteFile();
        File outDir = new File(rootDir, "target/server");
        outDir.mkdirs();
        File hostsFile = new File(rootDir, "stubs/server/hosts");
        File seedFile = seed != null ? new File(seed) : new File(rootDir, "stubs/server/seed.json");
        File keystore = new File(outDir, "keystore.jks");

        Log log = new Log(new File(outDir, "server.log"));
        ensureKeystore(keystore, hostsFile, log);

        Backend backend = new Backend(log);
        if (seedFile.isFile()) {
            backend.loadSeed(readText(seedFile));
            log.line("seed loaded from " + seedFile);
        }

        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        Handler handler = new Handler(backend, log);

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        http.createContext("/", handler);
        http.setExecutor(Executors.newFixedThreadPool(8));

        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        https.createContext("/", handler);
        https.setExecutor(Executors.newFixedThreadPool(8));

        http.start();
        https.start();
        log.line("stand-in server listening on 127.0.0.1:" + httpPort + " (http) and 127.0.0.1:" + httpsPort + " (https)");
    }

    /** Makes the keystore with keytool when it is missing or older than the hosts file. */
    private static void ensureKeystore(File keystore, File hostsFile, Log log) throws Exception {
        if (keystore.isFile() && (!hostsFile.isFile() || keystore.lastModified() >= hostsFile.lastModified())) {
            return;
        }
        if (keystore.isFile() && !keystore.delete()) {
            throw new IOException("cannot replace " + keystore);
        }
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : readHosts(hostsFile)) {
            san.append("dns:").append(host).append(',');
        }
        san.append("ip:127.0.0.1");
        File keytool = new File(System.getProperty("java.home"), "bin/keytool");
        List<String> command = new ArrayList<String>();
        command.add(keytool.isFile() ? keytool.getPath() : "keytool");
        String[] rest = {"-genkeypair", "-keyalg", "RSA", "-alias", "server",
                "-keystore", keystore.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD,
                "-dname", "CN=localhost", "-validity", "3650", "-ext", san.toString()};
        for (String s : rest) {
            command.add(s);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), UTF8);
        if (process.waitFor() != 0 || !keystore.isFile()) {
            throw new IOException("keytool failed: " + output);
        }
        log.line("keystore made: " + keystore + " (" + san + ")");
    }

    /** Host names of the hosts file: every name after the address on each line. */
    private static List<String> readHosts(File hostsFile) throws IOException {
        List<String> hosts = new ArrayList<String>();
        if (!hostsFile.isFile()) {
            return hosts;
        }
        for (String line : readText(hostsFile).split("\n")) {
            int hash = line.indexOf('#');
            if (hash >= 0) {
                line = line.substring(0, hash);
            }
            String[] parts = line.trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                if (!hosts.contains(parts[i])) {
                    hosts.add(parts[i]);
                }
            }
        }
        return hosts;
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore);
        try {
            ks.load(in, STORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new String(readAll(in), UTF8);
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ requests

    /** A request as the backend sees it: its route ("user/login") and its fields. */
    static final class Request {
        String method;
        String scheme;
        String host;
        String path;
        String route;
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    }

    /** A file part of a multipart request, or a file the server keeps. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final String summary;

        Reply(int status, String contentType, byte[] body, String summary) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.summary = summary;
        }
    }

    private static final class Handler implements HttpHandler {
        private final Backend backend;
        private final Log log;

        Handler(Backend backend, Log log) {
            this.backend = backend;
            this.log = log;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply;
            Request request = new Request();
            try {
                request.method = exchange.getRequestMethod();
                request.scheme = exchange instanceof HttpsExchange ? "https" : "http";
                String host = exchange.getRequestHeaders().getFirst("Host");
                request.host = host == null ? "127.0.0.1" : host;
                String rawPath = exchange.getRequestURI().getRawPath();
                request.path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
                request.route = route(request.path);
                parseForm(exchange.getRequestURI().getRawQuery(), request.params);
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                parseBody(body, contentType == null ? "" : contentType, request);
                reply = backend.handle(request);
            } catch (Exception e) {
                Map<String, Object> envelope = new LinkedHashMap<String, Object>();
                envelope.put("RESPONSE_STATUS", Backend.FAIL);
                envelope.put("Tips", "服务器错误：" + e);
                envelope.put("RESPONSE_INFO", new LinkedHashMap<String, Object>());
                reply = new Reply(500, "application/json; charset=utf-8", Json.write(envelope).getBytes(UTF8), "500 " + e);
                log.line("error in " + request.path + ": " + e);
            }
            log.line(request.method + " " + request.host + " " + request.path + " " + Log.describe(request) + " -> " + reply.summary);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = "HEAD".equals(request.method);
            exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
            OutputStream out = exchange.getResponseBody();
            if (!head) {
                out.write(reply.body);
            }
            out.close();
        }

        /** "/api/user/login" gives "user/login"; other paths keep their text without the leading slash. */
        private static String route(String path) {
            String p = path;
            while (p.endsWith("/") && p.length() > 1) {
                p = p.substring(0, p.length() - 1);
            }
            if (p.startsWith("/api/")) {
                return p.substring(5);
            }
            return p.startsWith("/") ? p.substring(1) : p;
        }
    }

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void parseBody(byte[] body, String contentType, Request request) throws IOException {
        if (body.length == 0) {
            return;
        }
        String type = contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(contentType), request);
        } else if (type.startsWith("application/json")) {
            Object json = Json.parse(new String(body, UTF8));
            if (json instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) json).entrySet()) {
                    Object v = e.getValue();
                    request.params.put(e.getKey(), v == null ? "" : (v instanceof String ? (String) v : Json.write(v)));
                }
            }
        } else {
            parseForm(new String(body, UTF8).trim(), request.params);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, UTF8);
            int dataStart = headerEnd + 4;
            byte[] data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String fileName = null;
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    request.files.put(name, new Upload(fileName, partType, data));
                } else {
                    request.params.put(name, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String header, String param) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(param + "=")) {
                String v = p.substring(param.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ log

    /** Appends lines to target/server/server.log (and to standard output). */
    static final class Log {
        private final File file;

        Log(File file) {
            this.file = file;
        }

        synchronized void line(String text) {
            String stamped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + text;
            System.out.println(stamped);
            try {
                Writer w = new OutputStreamWriter(new FileOutputStream(file, true), UTF8);
                try {
                    w.write(stamped + "\n");
                } finally {
                    w.close();
                }
            } catch (IOException e) {
                System.err.println("cannot write " + file + ": " + e);
            }
        }

        /** The request's fields for the log, with passwords hidden and long values cut. */
        static String describe(Request request) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                String v = e.getValue();
                if (e.getKey().toLowerCase().contains("password")) {
                    v = "***";
                } else if (v.length() > 80) {
                    v = v.substring(0, 80) + "...";
                }
                sb.append(e.getKey()).append('=').append(v);
            }
            for (Map.Entry<String, Upload> e : request.files.entrySet()) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(e.getKey()).append("=<file ").append(e.getValue().fileName).append(", ")
                        .append(e.getValue().data.length).append(" bytes>");
            }
            return sb.append('}').toString();
        }
    }
}
