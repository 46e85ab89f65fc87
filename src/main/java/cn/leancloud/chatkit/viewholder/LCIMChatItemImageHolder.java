/*
 * Shows a picture inside the shared chat bubble. super.bindData first fills the time, avatar, name
 * and send status. The image view is then loaded from the message's local file path when there is
 * one, otherwise from its file URL.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.messages.AVIMImageMessage;

/**
 * Bubble for an image message: the local file while it is the sender's own copy, else the
 * uploaded file's URL.
 */
public class LCIMChatItemImageHolder extends LCIMChatItemHolder {

    public ImageView contentView;

    public LCIMChatItemImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        // The piece is inflated with no parent, so it has to be added to conventLayout before
        // itemView.findViewById can find the image view.
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_image, null));
        contentView = itemView.findViewById(R.id.chat_item_iv_content);
    }

    @Override
    public void bindData(Object o, Object lastObject) {
        super.bindData(o, lastObject);
        AVIMMessage message = (AVIMMessage) o;
        if (message instanceof AVIMImageMessage) {
            AVIMImageMessage imageMessage = (AVIMImageMessage) message;
            String localPath = imageMessage.getLocalFilePath();
            // A copy just sent from this device has a local path and loads from disk; a received
            // copy has an empty path and falls back to the server URL.
            String url = TextUtils.isEmpty(localPath) ? imageMessage.getFileUrl() : localPath;
            // defult_image_small is shown until Glide finishes loading.
            GlideUtils.showGlideUrlImageBig(getContext(), url, R.mipmap.defult_image_small, contentView);
        }
    }
}
