// Stand-in for the apps' server, which can't be had: the SMS gateway it would text codes through.
package server;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Instead of texting, a code is printed on the console ("SMS code for 13800000000: 4711") and kept
 * per mobile until it is used. Every code is random; nothing accepts a fixed one.
 */
public final class SmsGateway {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> pending = new HashMap<String, String>();
    private final Map<String, String> lastSent = new HashMap<String, String>();
    private final PrintStream console;

    public SmsGateway(PrintStream console) {
        this.console = console;
    }

    /** Makes a new 4-digit code for the mobile, "texts" it and returns it. */
    public synchronized String send(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        pending.put(mobile, code);
        lastSent.put(mobile, code);
        console.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True when the code is the one pending for the mobile. Does not use it up. */
    public synchronized boolean matches(String mobile, String code) {
        String expected = pending.get(mobile);
        return expected != null && expected.equals(code);
    }

    /** Uses up the code pending for the mobile. */
    public synchronized void consume(String mobile) {
        pending.remove(mobile);
    }

    /** The last code texted to the mobile, as its owner would read it; null if none was sent. */
    public synchronized String lastCode(String mobile) {
        return lastSent.get(mobile);
    }
}
