/*
 * Pairs two int values, mine and target. The only constructor takes both, so no instance exists
 * without supplying them, and the public fields and accessors can change them later.
 */
package cn.leancloud.chatkit.okhttp.entity;

import java.io.Serializable;

public class StatusEntity implements Serializable {
    public int mine;
    public int target;

    public StatusEntity(int mine, int target) {
        this.mine = mine;
        this.target = target;
    }

    public int getMine() {
        return mine;
    }

    public int getTarget() {
        return target;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
