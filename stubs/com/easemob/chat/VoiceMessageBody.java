// Stand-in for the EaseMob chat SDK (an outside service, not served): a voice body, a local file and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
    private final String localUrl;
    private final int length;

    public VoiceMessageBody(File file, int length) {
        this.localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
