/*
 * Carries one answer to a meeting card as a Serializable value object with plain getters and
 * setters.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * An answer to a meeting card (accident): the card's id and the answer text.
 */
public class AccidentEventAll<T> implements Serializable {
    public String id;
    public String message;

    /**
     * Takes the card id first and the answer text second; both are Strings, so swapped arguments
     * still compile.
     */
    public AccidentEventAll(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AccidentEventAll{" +
                "id='" + id + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
