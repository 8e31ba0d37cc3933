// Stand-in for xUtils' HttpRequest (not served by any registry): only the request methods the app names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
