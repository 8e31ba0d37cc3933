// Stand-in for the QQ open SDK (an outside service, not served): the token of a session; there is none.
package com.tencent.connect.auth;

public class QQToken {
    /** The open id: none, as nobody is signed in. */
    public String getOpenId() {
        return null;
    }
}
