package com.selmetix.im.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.im.Host;
import com.selmetix.im.base.okhttp.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.belrovio.model.RecordInfo;
import cn.belrovio.utils.JsonFormatUtils;
import cn.leancloud.chatkit.presenter.model.SquareEntity;

/** What the square tests share: cards and stars made through the app's own API. */
public final class SquareTestSupport {
    public static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    public static final String OTHER = "5f3a1c2b9d4e6f7a8b9c0d02";

    private SquareTestSupport() {
    }

    /** Publishes count open photo cards of the topic "t01" as the user signed in now. */
    public static void publish(int count) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> media = new LinkedHashMap<>();
            media.put("url", Host.server().baseUrl() + "/seed/card-" + i + ".png");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("media", media);
            body.put("topicId", "t01");
            body.put("open", 1);
            body.put("remark", "card " + i);
            ApiClient.userApi.publish(JsonFormatUtils.getJson(body)).blockingFirst();
            try {
                // The feed pages by createdAt: keep the cards' times apart.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The square's cards of the owner (null: of everybody), newest first, all pages. */
    public static ArrayList<String> squareCardsOf(String owner) {
        ArrayList<String> ids = new ArrayList<>();
        long cursor = 0;
        while (true) {
            List<SquareEntity.ListBean> page = ApiClient.userApi.getSquareList(cursor, "").blockingFirst().getData().getList();
            for (SquareEntity.ListBean b : page) {
                if (owner == null || owner.equals(b.getUser().get_id())) {
                    ids.add(b.get_id());
                }
            }
            if (page.isEmpty()) {
                return ids;
            }
            cursor = page.get(page.size() - 1).getCreatedAt();
        }
    }

    /** Signs in as OTHER, does the work and signs back in as ME. */
    public static void asOther(Runnable work) {
        Host.signOut();
        Host.signIn(OTHER, 1);
        work.run();
        Host.signOut();
        Host.signIn(ME, 1);
    }

    /** OTHER stars the given cards of ME (action 6). */
    public static void starAsOther(ArrayList<String> cardIds) {
        asOther(() -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("targetId", ME);
            body.put("actionType", 6);
            body.put("info", new RecordInfo(cardIds));
            ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(body)).blockingFirst();
        });
    }

    /** Lays the list out on a phone-sized area and returns the row view at the adapter position. */
    public static View row(RecyclerView rv, int adapterPosition) {
        rv.scrollToPosition(adapterPosition);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapterPosition);
        return holder == null ? null : holder.itemView;
    }
}
