package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * An emoji of a downloaded package: the package's folder (path) under
 * ProgressDownloader.DOWNLOAD_EMOJI_PATH and the picture's file name (image) in it.
 */
@AVIMMessageType(type = AVIMEmojiMessage.MESSAGE_TYPE)
public class AVIMEmojiMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 12;

    @AVIMMessageField(name = "path")
    String path;

    @AVIMMessageField(name = "image")
    String image;

    public AVIMEmojiMessage() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getShorthand() {
        return "[表情]";
    }
}
