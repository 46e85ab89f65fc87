/*
 * Carries one picked emoji as three Strings, set together in the constructor, with a setter to
 * change each one later.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * An emoji was picked: content is its picture file, type its name, animationType the folder of its package.
 */
public class EmojiEvent<T> implements Serializable {
    public String content;
    public String type;
    public String animationType;

    /**
     * The order is picture file, name, package folder; all three are Strings, so arguments in the
     * wrong order compile without error and simply store the wrong values.
     */
    public EmojiEvent(String content, String type, String animationType) {
        this.content = content;
        this.type = type;
        this.animationType = animationType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnimationType() {
        return animationType;
    }

    public void setAnimationType(String animationType) {
        this.animationType = animationType;
    }

    /**
     * Prints e.g. EmojiEvent{content='smile.png', type='smile', animationType='pack1'}.
     */
    @Override
    public String toString() {
        return "EmojiEvent{" +
                "content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", animationType='" + animationType + '\'' +
                '}';
    }
}
