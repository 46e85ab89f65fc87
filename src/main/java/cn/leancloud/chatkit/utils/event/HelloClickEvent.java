/*
 * Holds one string, which both the constructor parameter named type and setType write into
 * otherId, and which getOtherId returns.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class HelloClickEvent  implements Serializable {
    public String otherId;

    public HelloClickEvent(String type) {
        this.otherId = type;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setType(String type) {
        this.otherId = type;
    }
}
