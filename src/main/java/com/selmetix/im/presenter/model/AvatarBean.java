package com.selmetix.im.presenter.model;

import java.io.Serializable;

/**
 * A card owner's nickname and avatar URL, passed between the card screens as the "UserInfo"
 * extra.
 */
public class AvatarBean implements Serializable {
    public String name;
    public String avatar;

    public AvatarBean(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
