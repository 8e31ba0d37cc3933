// Stand-in for the online payment service the recharge goes through (an outside service, not served): nothing is paid unless a test says so.
package pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The payer never pays here: pay() answers unpaid. Only a test's own call to setPaying(true)
 * makes the next orders paid. The shop's server asks isPaid() before it credits an order.
 */
public final class PaymentService {
    /** Every order asked to be paid, in order. */
    public static final List<String> asked = new ArrayList<String>();
    private static final Set<String> paid = new HashSet<String>();
    private static boolean paying = false;

    private PaymentService() {
    }

    /** For tests only: whether the payer pays the orders asked from now on. */
    public static synchronized void setPaying(boolean pays) {
        paying = pays;
    }

    /** Asks the payer to pay the order; true when it was paid. */
    public static synchronized boolean pay(Context context, String orderNo, String amount) {
        asked.add(orderNo);
        if (paying) {
            paid.add(orderNo);
        }
        return paying;
    }

    /** Whether the order was paid. */
    public static synchronized boolean isPaid(String orderNo) {
        return paid.contains(orderNo);
    }
}
