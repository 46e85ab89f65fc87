package cn.leancloud.chatkit.event;

import java.io.Serializable;

/**
 * One emoji of a package: its name and its picture's file name inside the package folder.
 */
public class EmojiTextEntity implements Serializable {
    public String name;
    public String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "EmojiTextEntity{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
