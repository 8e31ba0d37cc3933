package launch;

import android.content.ComponentName;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start: Robolectric is the phone. Run by the README's command, outside surefire's default
 * includes:
 *   mvn -B test -Dtest=Launch -Dapp=social|study [-Dactivity=CLASS -Dextras=k=v,k=v] -Dsteps="..."
 * Steps, separated by ';': type:ID=TEXT (or type:LABEL=TEXT into the box beside a label), click:ID, item:ID=POSITION, tab:N, back, wait:MILLIS;
 * type:ID=sms:MOBILE types the last SMS code that the server texted to MOBILE; tab:K=N chooses
 * tab N of the K-th tab host on screen (from 1: tab:2=1 is the home tab's "Friends");
 * swipe:ID=POSITION swipes a row of a list leftwards; press:TEXT taps the view showing TEXT, scrolled
 * to if need be (press:TEXT=N the N-th from the top); choose:ID=POSITION picks an item of a spinner; hold:ID=MILLIS presses and holds a
 * view while the microphone records; link:URL taps a link of the page on screen, button:TEXT its
 * button (the call into the app that its onclick makes); camera answers the
 * camera app's capture with a photo; gallery:NAME,NAME puts pictures into the phone's gallery and
 * pick answers a pick from it with the newest; restart starts the app again with its saved data.
 * After each step it prints the activity on top, the texts on screen and the last toast, and
 * saves a PNG of the screen under target/launch/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        StubServer.pointAppAt(server);
        try {
            Phone phone = new Phone();
            String activity = System.getProperty("activity", "");
            Intent intent;
            if (activity.isEmpty()) {
                boolean study = "study".equals(System.getProperty("app", "social"));
                intent = Phone.launchIntent(study ? "com.lorvibex.study." : "com.syritec.lorvibex.");
            } else {
                intent = new Intent().setComponent(
                        new ComponentName(RuntimeEnvironment.getApplication(), activity));
                for (String extra : System.getProperty("extras", "").split(",")) {
                    if (extra.contains("=")) {
                        intent.putExtra(extra.substring(0, extra.indexOf('=')),
                                extra.substring(extra.indexOf('=') + 1));
                    }
                }
            }
            phone.start(intent);
            show(phone, 0, "start");
            int n = 0;
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
                String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
                switch (verb) {
                    case "type": phone.type(key, value.startsWith("sms:") ? server.lastSmsCode(value.substring(4)) : value); break;
                    case "click": phone.click(key); break;
                    case "item": phone.item(key, Integer.parseInt(value)); break;
                    case "tab": if (value.isEmpty()) phone.tab(Integer.parseInt(arg)); else phone.tab(Integer.parseInt(key), Integer.parseInt(value)); break;
                    case "swipe": phone.swipe(key, Integer.parseInt(value)); break;
                    case "press": if (value.matches("\\d+")) phone.press(key, Integer.parseInt(value)); else phone.press(arg); break;
                    case "choose": phone.choose(key, Integer.parseInt(value)); break;
                    case "hold": phone.hold(key, Long.parseLong(value), false); break;
                    case "link": phone.link(arg); break;
                    case "button": phone.button(arg); break;
                    case "camera": phone.takePhoto(); break;
                    case "gallery": phone.addPictures(arg.split(",")); break;
                    case "pick": phone.pickPicture(); break;
                    case "restart": phone.restart(); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(Long.parseLong(arg.isEmpty() ? "1000" : arg)); break;
                    default: throw new IllegalArgumentException("unknown step " + step);
                }
                show(phone, ++n, step);
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Phone phone, int n, String step) throws Exception {
        System.out.println("== " + n + " " + step + " -> "
                + (phone.top() == null ? "(no activity)" : phone.top().getClass().getName()));
        if (phone.top() == null) return;
        System.out.println("   texts: " + phone.texts());
        System.out.println("   toast: " + Phone.toast());
        File png = new File("target/launch", String.format("%02d-%s.png", n, phone.top().getClass().getSimpleName()));
        phone.snapshot(png);
        System.out.println("   screen: " + png);
    }
}
