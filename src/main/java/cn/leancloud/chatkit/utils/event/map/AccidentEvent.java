package cn.leancloud.chatkit.utils.event.map;

import java.io.Serializable;

/**
 * The user's meeting card (accident) changed, so the map and the couple status are loaded again.
 */
public class AccidentEvent<T> implements Serializable {

    public AccidentEvent() {
    }
}
