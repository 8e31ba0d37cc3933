// Stand-in for the EaseMob chat SDK (an outside service, not served): a message kept in memory.
package com.easemob.chat;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    private final Type type;
    private String from;
    private String to;
    private MessageBody body;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** This app sets no attributes, so the default is the answer. */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return defaultValue;
    }
}
