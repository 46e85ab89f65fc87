/*
 * Shows a sticker or GIF emoji message from a file already on local storage. bindData builds the
 * file path from ProgressDownloader.DOWNLOAD_EMOJI_PATH and the message's path and image name,
 * decodes it, and switches between a GIF view and a rounded image view. initView inflates the
 * emoji layout into conventLayout and finds those two views. After a successful decode exactly one
 * of the two views is visible. A file that does not decode clears both drawables but leaves
 * visibility as it was.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.entity.AVIMEmojiMessage;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.chatkit.widgets.gif.RoundImageView;
import cn.leancloud.im.v2.AVIMMessage;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class LCIMChatItemEmojiHolder extends LCIMChatItemHolder implements View.OnClickListener {

    public Context mContext;
    public LinearLayout contentView;
    /**
     * Used for files whose path ends in ".gif", loaded by URI so the GIF can animate.
     */
    public GifImageView gifImageView;
    /**
     * Used for every other file, showing the bitmap after it has been scaled up 2x.
     */
    public RoundImageView roundImageView;


    public LCIMChatItemEmojiHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;

    }



    @Override
    public void bindData(Object o, Object position) {
        super.bindData(o, position);
        AVIMMessage message = (AVIMMessage) o;

        if (message instanceof AVIMEmojiMessage) {
            final AVIMEmojiMessage emojiMessage = (AVIMEmojiMessage) message;
            // The file path is DOWNLOAD_EMOJI_PATH + path + "/" + image. If the file is missing or
            // cannot be decoded, both views are cleared and bind returns early.
            String path = ProgressDownloader.DOWNLOAD_EMOJI_PATH +  emojiMessage.getPath()+"/"+emojiMessage.getImage();
            LogUtils.d(TAG,"AVIMEmojiMessage AVIMEmojiMessage"+path);
            // decodeFile returns null when the file is missing or cannot be decoded. For a GIF it
            // decodes the first frame, which is enough to pass this check.
            Bitmap bitmapNames = BitmapFactory.decodeFile(path);
            if (null==bitmapNames){
                gifImageView.setImageDrawable(null);
                roundImageView.setImageDrawable(null);
                return;
            }
            // Scales both axes by 2.0, so a 64x64 decode becomes 128x128. Only the non-GIF branch
            // displays this bitmap.
            Bitmap bitmap = bitMapScale(bitmapNames,2.0f);
            LogUtils.d(TAG, "LCIMChatItemEmojiHolder messageEvent bindData bitmapNames"+bitmapNames);
            // Both sides run the same selection: a ".gif" path shows the URI-loaded GIF view and
            // hides the other view, while any other path does the reverse.
            if (isLeft) {

                if (null != bitmap) {
                    // The check is case-sensitive, so "smile.GIF" takes the bitmap branch and does
                    // not animate.
                    if (path.endsWith(".gif")) {
                        Uri uri = Uri.fromFile(new File(path));

                        gifImageView.setImageURI(uri);
                        gifImageView.setVisibility(View.VISIBLE);
                        roundImageView.setVisibility(View.GONE);
                    } else {
                        roundImageView.setImageBitmap(bitmap);
                        roundImageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                    }

                }
            } else {
                if (null != bitmap) {
                    if (path.endsWith(".gif")) {
                        Uri uri = Uri.fromFile(new File(path));

                        gifImageView.setImageURI(uri);
                        gifImageView.setVisibility(View.VISIBLE);
                        roundImageView.setVisibility(View.GONE);
                    } else {
                        roundImageView.setImageBitmap(bitmap);
                        roundImageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                    }

                }
            }

        }


    }

    /**
     * Returns a filtered copy scaled by sx in width and height, e.g. sx 2.0 turns a 50x30 bitmap
     * into 100x60.
     */
    public static Bitmap bitMapScale(Bitmap bitmap, float sx) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sx); //长和宽放大缩小的比例
        // A zero-sized bitmap is returned unchanged, because createBitmap rejects a zero width or
        // height.
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    @Override
    public void initView() {
        super.initView();

        // The inflated layout provides the gifImageView and imageView ids found below.
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_emoji, null));
        contentView = itemView.findViewById(R.id.locationView);
        gifImageView = itemView.findViewById(R.id.gifImageView);
        roundImageView = itemView.findViewById(R.id.imageView);


    }

    public String TAG = LCIMChatItemEmojiHolder.class.getSimpleName();

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
