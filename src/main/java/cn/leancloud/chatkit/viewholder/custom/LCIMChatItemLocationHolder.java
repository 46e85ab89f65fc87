/*
 * Renders a location message as a card with a place name, an address and a static map image, and
 * reports taps through EventBus. bindData stores the message in the inherited message field and
 * resets the views. It then parses the message's location JSON string with Gson into a
 * LocationEntity and builds a map URL from its latitude and longitude through MapUtils. initView
 * inflates the location layout into conventLayout, finds the views and puts a click listener on
 * the card container. The listener posts an LCIMLocationItemClickEvent carrying the stored
 * message.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.entity.AVIMLocationMessage;
import cn.leancloud.chatkit.event.LCIMLocationItemClickEvent;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.entity.im.LocationEntity;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.MapUtils;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemLocationHolder extends LCIMChatItemHolder {
   public static final String TAG = LCIMChatItemLocationHolder.class.getSimpleName();
    public TextView titleTv;
    public TextView contentTv;
    public LinearLayout contentView;
    public RoundedImageView imageView;


    public LCIMChatItemLocationHolder(Context context, ViewGroup root,boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void bindData(Object o, Object position) {
        super.bindData(o, position);
        AVIMMessage locMsg = (AVIMMessage) o;

        // Stored so that the click listener set up in initView posts whichever message was bound
        // last, not the one from when the listener was created.
        message =locMsg;
        LogUtils.d(TAG,"LCIMChatItemLocationHolder locMsg  yyyyyy"+locMsg.getContent());
        LogUtils.d(TAG,"LCIMChatItemLocationHolder locMsg  yyy  xxx "+locMsg.getContent()+"  ");
        if (locMsg instanceof  AVIMLocationMessage) {
            AVIMLocationMessage locationMessage = (AVIMLocationMessage) locMsg;
            LogUtils.d(TAG,"LCIMChatItemLocationHolder locMsg  yyy"+locationMessage.getLocation());
            LogUtils.d(TAG,"LCIMChatItemLocationHolder locMsg  yyy"+locationMessage.getContent());
            // Clear what the previous bind showed; a null location string leaves the views empty.
            titleTv.setText("");
            contentTv.setText("");
            // The default map drawable stays in place when the message has no location or the JSON
            // parses to null.
            imageView.setImageResource(R.drawable.lcim_chat_item_location_default);
            if (null==locationMessage.getLocation()){
                return;
            }
            // Gson returns null for an empty string, so nothing more is shown. Malformed JSON
            // makes fromJson throw a JsonSyntaxException out of bindData.
            LocationEntity locationEntity = EntityUtils.gson.fromJson(locationMessage.getLocation(),LocationEntity.class);
            if (null!=locationEntity){
                // The map URL is derived only from the geo latitude and longitude. The title shows
                // the place name and the content line shows the address.
                String url=MapUtils.getMapUrl(locationEntity.getGeo().getLat(),locationEntity.getGeo().getLon());
                LogUtils.d(TAG,"LCIMChatItemLocationHolder locMsg  xxx url="+url);
                titleTv.setText(locationEntity.getLocation());
                contentTv.setText(locationEntity.getAddress());
                // The default location drawable is passed to GlideUtils as the image to use for
                // the map URL.
                GlideUtils.showGlideImageLocation(getContext(),url,R.drawable.lcim_chat_item_location_default,imageView);

            }

        }

    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_location, null));
        contentView = itemView.findViewById(R.id.locationView);
        titleTv = itemView.findViewById(R.id.title_tv);
        contentTv = itemView.findViewById(R.id.content_tv);
        imageView=itemView.findViewById(R.id.imageView);

        // The whole card container reacts to a tap, not just the map image.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMLocationItemClickEvent event = new LCIMLocationItemClickEvent();
                event.message = message;
                EventBus.getDefault().post(event);

            }
        });


    }
}
