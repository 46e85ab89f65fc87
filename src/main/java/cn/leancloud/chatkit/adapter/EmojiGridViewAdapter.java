/*
 * Fills an emoji grid from a list of emoji entries, decoding each cell's image from a local file
 * under the emoji download directory and the folder passed as path. Each cell is sized to a fifth
 * of the screen width and to the shared emoji height held in LCIMConversationFragment, and a tap
 * posts the entry's image, name and folder through EventUtil.
 */
package cn.leancloud.chatkit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.event.EmojiTextEntity;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridViewAdapter extends BaseAdapter {
    public String TAG = EmojiGridViewAdapter.class.getSimpleName();
    public Context mContext;
    public ArrayList<EmojiTextEntity> textlist;

    public List<Bitmap> arrays = null;
    public int screenWidth;
    /**
     * Folder name placed between the download directory and each entry's image file name; it is
     * also sent with every click event.
     */
    public String path;
    /**
     * Only stored and read through its getter and setter; -1 means no position has been set yet.
     */
    public int selectPostion = -1;
    public EmojiGridViewAdapter(Context context, ArrayList<EmojiTextEntity> list,String path) {
        mContext = context;
        this.arrays = arrays;
        textlist = list;
        this.path = path;
        // Cell width is one fifth of the screen width, e.g. 1080 / 5 = 216 pixels per cell.
        screenWidth = CommonUtil.getScreenWidth(mContext) / 5;
    }

    @Override
    public int getCount() {
        // A null list reads as an empty grid instead of throwing.
        return textlist == null ? 0 : textlist.size();
    }

    @Override
    public Object getItem(int position) {
        return textlist.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.grid_view_emoji_item, null);
            holder.imageView = convertView
                    .findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Plain concatenation: path "pack" and image "smile.png" give the download directory
        // followed directly by "pack/smile.png".
        String bitmapPath = ProgressDownloader.DOWNLOAD_EMOJI_PATH + path+"/"+ textlist.get(position).getImage();
        LogUtils.d(TAG, "EmojiGridViewAdapter bitmapPath"+bitmapPath);

        // decodeFile returns null when the file is missing or cannot be decoded, and that null
        // leaves the image view blank.
        Bitmap mbitmap = BitmapFactory.decodeFile(bitmapPath);

        holder.imageView.setImageBitmap(mbitmap);

        // The listener is set again on every bind, recycled views included, so a tap always
        // reports the entry now shown in the cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.postEmojiEvent(textlist.get(position).getImage(), textlist.get(position).getName(), path);
            }
        });

        // The size is applied again on every bind, and the height is read from the static field
        // each time.
        CommonUtil.setFrameLayoutParams(holder.imageView,screenWidth, LCIMConversationFragment.emojiHeight);

        LogUtils.d(TAG,"setFrameLayoutParams screenWidth="+screenWidth+"   "+ LCIMConversationFragment.emojiHeight);


        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
    }

    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
    }
}
