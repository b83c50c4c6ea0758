/* Stand-in for the afinal library's request runner (not served by any registry): performs one
 * FinalHttp request with java.net.HttpURLConnection on the calling (background) thread and posts
 * the AjaxCallBack calls to the given main-thread Handler. */
package net.tsz.afinal.http;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

public class HttpHandler implements Runnable {

    private static final int MAX_REDIRECTS = 10;

    private final String method;
    private final String url;
    private final AjaxParams params;
    private final AjaxCallBack<String> callBack;
    private final int timeout;
    private final Handler mainHandler;

    public HttpHandler(String method, String url, AjaxParams params, AjaxCallBack<String> callBack,
                       int timeout, Handler mainHandler) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        this.timeout = timeout;
        this.mainHandler = mainHandler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HttpHandler.this.callBack.onStart();
            }
        });
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String requestMethod = method;
            URL target;
            byte[] body = null;
            String contentType = null;
            if ("GET".equals(requestMethod)) {
                String query = encodeForm(params.urlParams);
                target = new URL(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
            } else {
                target = new URL(url);
                if (params.fileParams.isEmpty()) {
                    body = encodeForm(params.urlParams).getBytes("UTF-8");
                    contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                } else {
                    String boundary = "----AjaxParams" + UUID.randomUUID().toString().replace("-", "");
                    body = encodeMultipart(boundary);
                    contentType = "multipart/form-data; boundary=" + boundary;
                }
            }

            int code;
            int redirects = 0;
            while (true) {
                conn = (HttpURLConnection) target.openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(requestMethod);
                conn.setUseCaches(false);
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code >= 300 && code < 400 && code != 304 && location != null && redirects < MAX_REDIRECTS) {
                    redirects++;
                    target = new URL(target, location);
                    // 301/302/303 are followed with GET and no body; 307/308 repeat the request.
                    if (code != 307 && code != 308) {
                        requestMethod = "GET";
                        body = null;
                    }
                    conn.disconnect();
                    continue;
                }
                break;
            }

            Charset charset = charsetOf(conn.getContentType());
            if (code >= 200 && code < 300) {
                final String result = readBody(conn.getInputStream(), conn.getContentLength(), charset, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                    }
                });
            } else {
                InputStream errorStream = conn.getErrorStream();
                String errorBody = errorStream == null ? null : readBody(errorStream, -1, charset, false);
                String message = errorBody == null || errorBody.length() == 0 ? conn.getResponseMessage() : errorBody;
                postFailure(new IOException("HTTP " + code + " " + conn.getResponseMessage()), code, message);
            }
        } catch (Exception e) {
            postFailure(e, 0, e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postFailure(final Throwable t, final int errorNo, final String strMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private String readBody(InputStream in, final long count, Charset charset, boolean reportLoading) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (reportLoading) {
                    final long current = out.size();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(count, current);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), charset);
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring("charset=".length()).replace("\"", "").trim());
                    } catch (Exception ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    private static String encodeForm(Map<String, String> fields) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private byte[] encodeMultipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            writeUtf8(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
            writeUtf8(out, entry.getValue());
            writeUtf8(out, "\r\n");
        }
        for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
            File file = entry.getValue();
            writeUtf8(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            writeUtf8(out, "\r\n");
        }
        writeUtf8(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void writeUtf8(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }
}
