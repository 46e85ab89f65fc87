/*
 * Holds a message sender's id, name and avatar; the getters, setters and toString only read or
 * replace the public fields.
 */
package cn.leancloud.chatkit.okhttp.entity;

import java.io.Serializable;

/**
 * The sender carried inside a chat message ("user"): {"id": "...", "name": "...", "avatar": "..."}.
 */
public class ImUserEntity implements Serializable {
    public String id;
    public String name;
    public String avatar;

    /**
     * No no-arg constructor is declared, so code that creates one supplies all three values at
     * once, and any of them may be null.
     */
    public ImUserEntity(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes; for example, name='null'.
        return "ImUserEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
