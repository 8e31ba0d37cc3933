package launch;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The phone's microphone (named in robolectric.properties): a started recorder writes an AMR file
 * where it was told to, and when stopped the file holds the time that passed, as silent 12.2 kbit/s
 * frames of 32 bytes each 20 ms.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long started = -1;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
        write(false, "#!AMR\n".getBytes());
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (started < 0) return;
        byte[] frames = new byte[(int) ((SystemClock.uptimeMillis() - started) / 20) * 32];
        for (int i = 0; i < frames.length; i += 32) frames[i] = 0x3C;
        write(true, frames);
        started = -1;
    }

    private void write(boolean append, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
