// Stand-in for the apps' server, which can't be had: one set of calls served under one path.
package server;

/**
 * One endpoint of the stand-in server, e.g. the social app's /api_3_2.php. StubServer keeps a map
 * from path to Endpoint, so another set of calls joins with {@link StubServer#addEndpoint}.
 */
public interface Endpoint {
    Reply handle(Request request) throws Exception;
}
