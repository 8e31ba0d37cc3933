// Stand-in for the apps' server, which can't be had: a small working server on a loopback port.
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in server. State lives in memory, seeded from seed.json (a class-path resource beside
 * this class) at each start, so every server starts alike.
 *
 * The app names several hosts in literal URLs; {@link #pointAppAt} makes this server the JVM's
 * HTTP proxy, so they all arrive here with an absolute request URI and are answered by path:
 * each path has its {@link Endpoint} (see {@link #addEndpoint}); /uploads/NAME serves stored images.
 */
public final class StubServer {
    /** The address the server writes into links and image names; any host reaches it as proxy. */
    public static final String BASE = "http://www.service.example";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final SmsGateway sms = new SmsGateway(System.out);
    private final ImageStore images = new ImageStore();
    /** The parts of the study app's server that others ask for, one of each kind. */
    private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // The social app's calls. Another endpoint set joins with one more line like this one.
        addEndpoint("/api_3_2.php", new SocialApi(this));
        StudyApi.addTo(this);
    }

    /** This server's part of the kind, made with make the first time it is asked for. */
    synchronized <T> T part(Class<T> kind, Function<StubServer, T> make) {
        Object part = parts.get(kind);
        if (part == null) {
            part = make.apply(this);
            parts.put(kind, part);
        }
        return kind.cast(part);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /** Makes every plain-HTTP URL of this JVM go through the server, whatever host it names. */
    public static void pointAppAt(StubServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Answers requests for the path (e.g. "/app2/index.php") with the endpoint. */
    public void addEndpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The last SMS code sent to the mobile, as its owner reads it from the console; null if none. */
    public String lastSmsCode(String mobile) {
        return sms.lastCode(mobile);
    }

    public SmsGateway sms() {
        return sms;
    }

    public ImageStore images() {
        return images;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.from(exchange);
            if (request.path.startsWith(ImageStore.PATH)) {
                byte[] data = images.get(request.path.substring(ImageStore.PATH.length()));
                reply = data == null ? Reply.text(404, "no such image")
                        : new Reply(200, ImageStore.contentType(request.path), data);
            } else {
                Endpoint endpoint = endpoints.get(request.path);
                reply = endpoint == null ? Reply.text(404, "no endpoint at " + request.path)
                        : endpoint.handle(request);
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("stub server: " + trace);
            reply = Reply.text(500, "stub server error: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
            if (!head) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    /** Runs the server alone: the first argument is the port (default 8080). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("Stub server listening on 127.0.0.1:" + server.getPort()
                + " (use it as HTTP proxy, e.g. curl -x 127.0.0.1:" + server.getPort() + " URL)");
    }
}
