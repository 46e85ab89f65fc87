/*
 * Binds friends into rows that show the avatar, the nickname and the last message of the
 * conversation attached to each friend, and forwards a tapped friend to the chat listener.
 * setDataList attaches the conversations. First it maps every member id other than the signed-in
 * user's id, read once from LoginShared in the constructor, to its conversation in a static map.
 * Then it gives each friend the conversation found under the friend entry's own id or, failing
 * that, under its target's id. All instances share the map, and it keeps its entries between
 * calls.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.listener.OnChatListener;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.im.v2.AVIMConversation;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class HelloListAdapter extends BaseAdapter {
    public static final String TAG = HelloListAdapter.class.getSimpleName();

    public Context mContext;
    public List<FriendListEntity.ListBean> arrays = null;
    public OnChatListener  chatListener;
    /**
     * Maps a member id to a conversation. When two conversations share a member, the one visited
     * later in a call replaces the earlier one.
     */
    public static HashMap<String, AVIMConversation> conversationMap = new HashMap<>();
    public String clientId;

    public HelloListAdapter(Context context, List<FriendListEntity.ListBean> arr) {
        mContext = context;
        arrays = arr;
        clientId = LoginShared.getLoginShared(mContext).getId();
    }

    public OnChatListener getChatListener() {
        return chatListener;
    }

    public void setChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_hello_list, null);
            mHolder.imageView = convertView.findViewById(R.id.image_iv);
            mHolder.nameTv = convertView.findViewById(R.id.name_tv);
            mHolder.distanceTv = convertView.findViewById(R.id.distance_tv);
            mHolder.sexTv = convertView.findViewById(R.id.sex_tv);
            mHolder.cardTv = convertView.findViewById(R.id.card_type);
            mHolder.sexIcon = convertView.findViewById(R.id.sex_icon);
            mHolder.helloTv = convertView.findViewById(R.id.hello_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.showGlideUrlImageSmall(mContext, arrays.get(position).getTarget().getAvatar(), R.mipmap.defult_image_small, mHolder.imageView);
        mHolder.nameTv.setText(arrays.get(position).getTarget().getNickname());

        // A friend with no conversation or no last message shows empty text, which also clears
        // text left over in a recycled row.
        if (arrays.get(position).getConversation() != null) {
            if (arrays.get(position).getConversation() != null && arrays.get(position).getConversation().getLastMessage() != null) {
                LogUtils.d(TAG, "getView HelloListAdapter" + arrays.get(position).getConversation().getLastMessage().getContent());
                mHolder.helloTv.setText("" + arrays.get(position).getConversation().getLastMessage().getContent());
            } else {
                mHolder.helloTv.setText("");
            }
        } else {
            mHolder.helloTv.setText("");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until setChatListener has been called. Position is captured
                // on each bind, so a recycled row reports its current item.
                if (chatListener != null) {
                    chatListener.chatSelected(arrays.get(position));
                }
            }
        });
        return convertView;
    }


    /**
     * Does not call notifyDataSetChanged, so rows already drawn keep their old text until the list
     * is refreshed. A friend with no match keeps whatever conversation it had before. Example:
     * members [me, u1] with clientId me maps u1 to the conversation, and a friend whose target id
     * is u1 then receives it.
     */
    public void setDataList(List<AVIMConversation> conversationList) {
        LogUtils.d(TAG, "updateConversationList con arrays" + arrays.size());
        for (AVIMConversation con : conversationList) {
            List<String> nameList = con.getMembers();

            for (String otherId : nameList) {
                // Only the member id is trimmed for this comparison, and case is ignored; the map
                // key stays the untrimmed id.
                if (!otherId.trim().equalsIgnoreCase(clientId)) {  //跳过当前用户自己
                    conversationMap.put(otherId, con);
                    LogUtils.d(TAG, "updateConversationList con xxxx otherId=" + otherId + "   " + arrays.size());
                }
            }
        }

        //遍历每一个朋友
        for (FriendListEntity.ListBean mListBean : arrays) {
            LogUtils.d(TAG, "updateConversationList con xxxx66  " + mListBean.get_id() + "  " + mListBean.getTarget().get_id());
            // The entry's own id is checked before its target's id, so a match on the entry's own
            // id wins.
            if (conversationMap.get(mListBean.get_id()) != null) {
                mListBean.setConversation(conversationMap.get(mListBean.get_id()));
                LogUtils.d(TAG, "updateConversationList con xxxx7  ");
            } else if (conversationMap.get(mListBean.getTarget().get_id()) != null) {
                mListBean.setConversation(conversationMap.get(mListBean.getTarget().get_id()));
                LogUtils.d(TAG, "updateConversationList con xxxx8  " + mListBean.getConversation() + "  " + conversationMap.get(mListBean.get_id()));
            }
        }
    }

    private static class ViewHolder {
        RoundedImageView imageView;
        TextView nameTv;
        Button cardTv;
        TextView distanceTv;
        TextView sexTv;
        TextView helloTv;
        ImageView sexIcon;
    }

    /**
     * Rounds by formatting to two decimals and parsing the text back: 3.14159 becomes "3.14" and
     * then 3.14.
     */
    private double getTwoDecimal(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return Double.valueOf(decimalFormat.format(num));
    }
}
