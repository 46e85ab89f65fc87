package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * A card was published, so the square reloads its first page.
 */
public class SquareEvent<T> implements Serializable {

    public SquareEvent() {
    }
}
