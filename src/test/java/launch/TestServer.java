package launch;

import server.StubServer;

/**
 * A fresh stub server for each test, on one port for the whole test JVM: the study app reads the
 * proxy setting that points it at the server once, when its NetworkConfig loads.
 */
public final class TestServer {
    private static int port;

    public static StubServer start() {
        StubServer server = StubServer.start(port);
        port = server.getPort();
        StubServer.pointAppAt(server);
        return server;
    }
}
