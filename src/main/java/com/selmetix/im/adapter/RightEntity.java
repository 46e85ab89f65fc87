/*
 * Holds a name, a content string and a drawable resource id, all set together by the constructor
 * and each replaceable through its setter. It implements Serializable, and its String and int
 * fields need no extra handling for Java serialization.
 */
package com.selmetix.im.adapter;

import java.io.Serializable;

public class RightEntity implements Serializable {
    public String name;
    public String content;
    /**
     * Drawable resource id, stored as given with no validation.
     */
    public int drawbleId;

    public RightEntity(String name, String content, int drawbleId) {
        this.name = name;
        this.content = content;
        this.drawbleId = drawbleId;
    }

    public String getContent() {
        return content;
    }

    public int getDrawbleId() {
        return drawbleId;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawbleId(int drawbleId) {
        this.drawbleId = drawbleId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
