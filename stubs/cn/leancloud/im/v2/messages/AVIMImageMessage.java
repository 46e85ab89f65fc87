// Stand-in for the LeanCloud IM SDK: cn.leancloud.im.v2.messages.AVIMImageMessage (type -2), an
// image message made from a local file. Nothing is uploaded: the file's own "file://" URL is the
// URL the other clients see (content field "_lcfile": {url, metaData: {size}}).
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@AVIMMessageType(type = AVIMImageMessage.IMAGE_MESSAGE_TYPE)
public class AVIMImageMessage extends AVIMTypedMessage {

  public static final int IMAGE_MESSAGE_TYPE = -2;

  @AVIMMessageField(name = "_lcfile")
  Map<String, Object> file;

  /** Set only on the sending side; never part of the content. */
  private transient String localFilePath;

  public AVIMImageMessage() {
  }

  public AVIMImageMessage(String localPath) throws IOException {
    File localFile = new File(localPath);
    if (!localFile.isFile()) {
      throw new FileNotFoundException(localPath);
    }
    localFilePath = localPath;
    Map<String, Object> metaData = new HashMap<>();
    metaData.put("size", localFile.length());
    file = new HashMap<>();
    file.put("url", "file://" + localFile.getAbsolutePath());
    file.put("metaData", metaData);
  }

  public String getLocalFilePath() {
    return localFilePath;
  }

  public String getFileUrl() {
    return file == null ? null : (String) file.get("url");
  }
}
