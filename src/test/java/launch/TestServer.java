package launch;

import org.junit.rules.ExternalResource;

import server.StubServer;

/**
 * A fresh stub server for each test, on one port for the whole test JVM: the study app reads the
 * proxy setting that points it at the server once, when its NetworkConfig loads. As a rule
 * ({@code @Rule}), it starts one before each test and stops it after.
 */
public final class TestServer extends ExternalResource {
    private static int port;
    private StubServer server;

    public static StubServer start() {
        StubServer server = StubServer.start(port);
        port = server.getPort();
        StubServer.pointAppAt(server);
        return server;
    }

    @Override
    protected void before() {
        server = start();
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
    }

    /** The server goes away (the phone has no network) until the test ends. */
    public void stop() {
        server.stop();
        server = null;
    }

    public int getPort() {
        return server.getPort();
    }

    public String lastSmsCode(String mobile) {
        return server.lastSmsCode(mobile);
    }
}
