// Stand-in for the apps' server, which can't be had: one request, with its parameters decoded.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * A request as the endpoints see it: method, path and the parameters of the query and of a
 * form body (application/x-www-form-urlencoded) in one map. The app reaches the server as an
 * HTTP proxy, so the request URI is absolute; only its path and query count, whatever the host.
 * Some parameters come unencoded, so decoding is lenient: a '%' that starts no escape stays as
 * it is, and bytes that came raw are read as UTF-8. A key given twice keeps its last non-empty
 * value.
 */
public final class Request {
    public final String method;
    public final String path;
    private final Map<String, String> params;
    private final List<String> keys;

    public Request(String method, String path, Map<String, String> params, List<String> keys) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.keys = keys;
    }

    static Request from(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : decode(uri.getRawPath());
        Map<String, String> params = new LinkedHashMap<String, String>();
        List<String> keys = new ArrayList<String>();
        parseForm(uri.getRawQuery(), params, keys);
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        if ("POST".equals(method)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                byte[] body = readAll(exchange.getRequestBody());
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params, keys);
            }
        }
        return new Request(method, path, params, Collections.unmodifiableList(keys));
    }

    /** The decoded value, or "" when the parameter is missing. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** Parameter names in the order they came, decoded, repeats included. */
    public List<String> keys() {
        return keys;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    static void parseForm(String form, Map<String, String> params, List<String> keys) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            keys.add(key);
            if (!value.isEmpty() || !params.containsKey(key)) {
                params.put(key, value);
            }
        }
    }

    /** Percent-decodes leniently; '+' is a space; characters up to 0xFF count as raw bytes. */
    static String decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < text.length() && hex(text.charAt(i + 1)) >= 0
                    && hex(text.charAt(i + 2)) >= 0) {
                out.write(hex(text.charAt(i + 1)) * 16 + hex(text.charAt(i + 2)));
                i += 2;
            } else if (c <= 0xFF) {
                out.write(c);
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < text.length() ? i + 2 : i + 1;
                byte[] bytes = text.substring(i, end).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
                i = end - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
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
}
