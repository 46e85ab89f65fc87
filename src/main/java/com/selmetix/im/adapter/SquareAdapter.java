/*
 * Binds a list of square feed entries to a RecyclerView, choosing one of four row layouts per
 * entry from its card type. getItemViewType returns the entry's card type, onCreateViewHolder maps
 * that to a holder, and each holder's update reads the entry at its position from the shared list
 * and wires its taps to onSquareListener. The caller owns the list and the loading and isNoMore
 * flags: it should call setLoading and setNoMore around each page fetch, and notify the adapter
 * after changing the list. currentId, read once from the login store, decides whether a row
 * belongs to the signed-in user.
 */
package com.selmetix.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.SquareEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.listener.OnSquareListener;
import com.selmetix.im.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.ViewHolder> {

    public static final String TAG = "SquareAdapter";
    /**
     * View type ids: 0, 1 and 6 are card types read from entries, while -1 and 99 select the
     * footer layout; any other card type falls through to the normal layout in onCreateViewHolder.
     */
    public static final int TYPE_EMPTY = -1, TYPE_NO_MORE = 99, TYPE_TYPE_O = 0, TYPE_TYPE_1 = 1, TYPE_TYPE_2 = 6;

    public final Activity activity;
    public final LayoutInflater layoutInflater;
    /**
     * The constructor stores the caller's list reference, so entries the caller adds or removes
     * show up here once the caller notifies the adapter.
     */
    public final List<SquareEntity.ListBean> list;

    /**
     * May stay null; every click handler below checks it before calling, so taps do nothing until
     * a listener is set.
     */
    public OnSquareListener onSquareListener;

    /**
     * Set by the caller through setNoMore once a fetch returns no more pages; read by canLoadMore
     * and by the footer holder at bind time.
     */
    public boolean isNoMore = false;
    /**
     * Set through setLoading while a page request is in flight, so canLoadMore will not start a
     * second request.
     */
    public boolean loading = false;
    public List<String> headDataList;
    /**
     * Captured once in the constructor; if the login changes afterwards, rows keep comparing
     * against the old id until a new adapter is built.
     */
    public String currentId;

    public SquareAdapter(Activity activity, List<SquareEntity.ListBean> list, List<String> headDataList) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
        this.headDataList = headDataList;
        this.currentId = LoginShared.getLoginShared(activity).getId();
    }


    /**
     * All three conditions must hold. A list shorter than Configs.pageLimit means the first page
     * came back short, so there is nothing more to fetch. A request already in flight, or an
     * earlier setNoMore(true), also blocks loading.
     */
    public boolean canLoadMore() {
        return list.size() >= Configs.pageLimit && !this.loading && !this.isNoMore;
    }

    @Override
    public int getItemCount() {
        // No extra footer row is added here, so the footer layout appears only for a position
        // whose view type is TYPE_EMPTY or TYPE_NO_MORE.
        return this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (this.list == null | list.size() == 0) {
            return TYPE_EMPTY;
        } else {
            // The card type is passed through unchanged as the view type. For example, card type 6
            // equals TYPE_TYPE_2 and produces the school layout, and card type 1 produces the
            // voice layout.
            type = list.get(position).getCardType();
        }
        return type;
    }

    public OnSquareListener getOnSquareListener() {
        return onSquareListener;
    }

    /**
     * Replaces the stored reference and rebinds every row through notifyDataSetChanged, not only
     * the rows that changed.
     */
    public void notifiyHeadDataChange(List<String> headDataList) {
        this.headDataList = headDataList;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNoMore(boolean noMore) {
        this.isNoMore = noMore;
    }

    public void setOnSquareListener(OnSquareListener onSquareListener) {
        this.onSquareListener = onSquareListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG, "onCreateViewHolder viewType" + viewType);
        // TYPE_EMPTY and TYPE_NO_MORE share the footer layout. TYPE_TYPE_O and any unlisted type
        // share the normal card layout.
        switch (viewType) {
            case TYPE_EMPTY:
            case TYPE_NO_MORE:
                return new LoadMoreViewHolder(this.layoutInflater.inflate(R.layout.square_no_more_layout, parent, false));
            case TYPE_TYPE_1:
                return new ViewHolderVoice(this.layoutInflater.inflate(R.layout.layout_item_square_person_card_voice, parent, false));
            case TYPE_TYPE_2:
                return new ViewHolderSchool(this.layoutInflater.inflate(R.layout.layout_item_square_person_card_school, parent, false));
            case TYPE_TYPE_O:
            default:
                return new NormalViewHolder(this.layoutInflater.inflate(R.layout.layout_item_square_person_card_normal, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each holder subclass reads list.get(position) itself, so position must be a valid index
        // into list when this runs.
        holder.update(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list is RecyclerView's request for a full bind, so it delegates to the
        // two-argument overload. A non-empty payload, as from notifyItemChanged(position,
        // payload), only logs, and the row keeps the views from its last full bind.
        if (payloads.isEmpty()) {
            LogUtils.d(TAG, "listStudy" + " initData " + "payloads");
            this.onBindViewHolder(holder, position);

        } else {
            LogUtils.d(TAG, "listStudy" + " initData " + "onBindViewHolder  xxxx");
        }
    }

    /**
     * RecyclerView reuses holders across positions, so each subclass looks up its views once in
     * its constructor and update must reset every view and listener it touches for the new
     * position.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 刷新数据
         */
        public abstract void update(int position);
    }


    /**
     * Footer row whose text view is shown only when no more pages remain.
     */
    class LoadMoreViewHolder extends ViewHolder {

        public TextView textView;

        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }

        @Override
        public void update(int position) {
            LogUtils.d(TAG, "LoadMoreViewHolder update" + position + isNoMore);
            // Visibility follows isNoMore at bind time only, so after setNoMore the footer must be
            // rebound, for example through notifyItemChanged, before the change appears.
            if (isNoMore) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            if (loading) {
            }
        }
    }


    /**
     * Holder for the default card: avatar, name, relative time, a large media image, remark text,
     * a topic label and a star count with a toggle icon.
     */
    class NormalViewHolder extends ViewHolder {
        public LinearLayout rootLayout;
        public RoundedImageView photoIv;
        public TextView nameTv;
        public TextView timeTv;
        public RoundedImageView cardTv;
        public TextView contentTv;
        public TextView labelTv;
        public ImageView starsIv;
        public TextView starsTv;
        public LinearLayout labelLayout, cardLayout;
        public LinearLayout personLayout;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoIv = itemView.findViewById(R.id.person_photo);
            nameTv = itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            cardTv = itemView.findViewById(R.id.card_photo);
            contentTv = itemView.findViewById(R.id.content_tv);
            labelTv = itemView.findViewById(R.id.label_tv);
            starsIv = itemView.findViewById(R.id.stars_iv);
            starsTv = itemView.findViewById(R.id.stars_tv);
            labelLayout = itemView.findViewById(R.id.label_layout);
            cardLayout = itemView.findViewById(R.id.card_layout);
            personLayout = itemView.findViewById(R.id.person_layout);
        }

        public void onItemClick(SquareEntity squareEntity) {

        }

        @Override
        public void update(int position) {

            // position is the bind-time index, and the click listeners below capture it. If
            // entries are inserted above this row without a rebind, starsClick reports the old
            // index.
            SquareEntity.ListBean entity = SquareAdapter.this.list.get(position);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, this.photoIv);
            // When the poster's id equals the signed-in id, a fixed self label replaces the
            // nickname.
            if (entity.getUser().get_id().equals(currentId)) {
                this.nameTv.setText("我");
            } else {
                this.nameTv.setText(entity.getUser().getNickname());
            }
            // Prefixing an empty string turns whatever TimeUtils.getTime returns into the text
            // shown.
            this.timeTv.setText("" + TimeUtils.getTime(entity.getCreatedAt()));
            // Loads the entry's media URL at full size, with the rectangle placeholder while it
            // loads.
            GlideUtils.showGlideUrlImageBig(activity, entity.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, cardTv);
            contentTv.setText(entity.getRemark());
            labelTv.setText("#" + entity.getTopic().getName());

            // The listener is set again on every bind because the holder is reused. It passes the
            // current starred flag so the listener can decide whether to star or unstar.
            starsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSquareListener != null) {
                        onSquareListener.starsClick(entity, position, entity.getSquareStared());
                    }
                }
            });
            starsTv.setText("" + entity.getSquareStars());
            // A starred flag of 0 shows the outline heart. Any other value, including values other
            // than 1, shows the filled heart.
            if (entity.getSquareStared() == 0) {
                starsIv.setImageResource(R.mipmap.heart_un_icon);
            } else {
                starsIv.setImageResource(R.mipmap.heart_icon);
            }

            // The topic label, the card area and the person area each forward their own entry to a
            // separate listener method.
            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onSquareListener != null)
                        onSquareListener.topicClick(entity);
                }
            });
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSquareListener != null)
                        onSquareListener.openCard(entity);
                }
            });
            // Taps on the signed-in user's own avatar area do nothing. Only other users' rows
            // forward to personClick.
            personLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {

                    } else {
                        if (onSquareListener != null) {
                            onSquareListener.personClick(entity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for card type 6. It shows the avatar in two image views, the nickname both raw and as
     * the self-aware name, and school and subject from the entry's extra info, with no media
     * image.
     */
    class ViewHolderSchool extends ViewHolder {

        public LinearLayout rootLayout;
        public CircleImageView circleImageView;
        public RoundedImageView photoIv;
        public TextView usernameTv;
        public TextView nameTv;
        public TextView timeTv;
        public TextView schoolTv;
        public TextView studyTv; // Subject
        public TextView starsTv;
        public ImageView starsIv;
        public TextView labelTv;
        public LinearLayout labelLayout;
        public FrameLayout cardLayout;
        public LinearLayout personLayout;

        public ViewHolderSchool(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            circleImageView = itemView.findViewById(R.id.circleImageView);
            photoIv = itemView.findViewById(R.id.person_photo);
            usernameTv = itemView.findViewById(R.id.username_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            schoolTv = itemView.findViewById(R.id.search_school);
            studyTv = itemView.findViewById(R.id.subject_tv);
            starsTv = itemView.findViewById(R.id.stars_tv);
            starsIv = itemView.findViewById(R.id.stars_iv);
            labelTv = itemView.findViewById(R.id.label_tv);
            labelLayout = itemView.findViewById(R.id.label_layout);
            cardLayout = itemView.findViewById(R.id.card_layout);
            personLayout = itemView.findViewById(R.id.person_layout);
        }

        @Override
        public void update(int position) {
            SquareEntity.ListBean entity = SquareAdapter.this.list.get(position);
            // The same avatar URL is loaded into both the circular and the rounded image view.
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, circleImageView);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, photoIv);
            // usernameTv always shows the raw nickname. nameTv below switches to the self label
            // for the signed-in user.
            usernameTv.setText(entity.getUser().getNickname());
            if (entity.getUser().get_id().equals(currentId)) {
                this.nameTv.setText("我");
            } else {
                this.nameTv.setText(entity.getUser().getNickname());
            }
            this.timeTv.setText("" + TimeUtils.getTime(entity.getCreatedAt()));
            LogUtils.d(TAG, "ViewHolderSchool ");
            // Reads school and subject from getExtraInfo, so school cards must carry that object.
            schoolTv.setText(entity.getExtraInfo().getSchool());
            studyTv.setText(entity.getExtraInfo().getSubject());
            labelTv.setText("#" + entity.getTopic().getName());

            // Star, topic, card and person taps behave the same as in the normal card, including
            // skipping personClick for the signed-in user's own rows.
            starsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSquareListener != null) {
                        onSquareListener.starsClick(entity, position, entity.getSquareStared());
                    }
                }
            });
            starsTv.setText("" + entity.getSquareStars());
            if (entity.getSquareStared() == 0) {
                starsIv.setImageResource(R.mipmap.heart_un_icon);
            } else {
                starsIv.setImageResource(R.mipmap.heart_icon);
            }

            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onSquareListener != null)
                        onSquareListener.topicClick(entity);
                }
            });
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSquareListener != null)
                        onSquareListener.openCard(entity);
                }
            });
            personLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {

                    } else {
                        if (onSquareListener != null) {
                            onSquareListener.personClick(entity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for card type 1. It shows a media duration in place of an image and remark, with the
     * same name, time, topic and star handling as the other cards.
     */
    class ViewHolderVoice extends ViewHolder {

        public LinearLayout rootLayout;
        public RoundedImageView photoIv;
        public TextView nameTv;
        public TextView timeTv;
        public TextView durationTv;
        public TextView labelTv;
        public ImageView starsIv;
        public TextView starsTv;
        public LinearLayout labelLayout, cardLayout;
        public LinearLayout personLayout;

        public ViewHolderVoice(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoIv = itemView.findViewById(R.id.person_photo);
            nameTv = itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            durationTv = itemView.findViewById(R.id.duration_tv);
            labelTv = itemView.findViewById(R.id.label_tv);
            starsIv = itemView.findViewById(R.id.stars_iv);
            starsTv = itemView.findViewById(R.id.stars_tv);
            labelLayout = itemView.findViewById(R.id.label_layout);
            cardLayout = itemView.findViewById(R.id.card_layout);
            personLayout = itemView.findViewById(R.id.person_layout);
        }

        @Override
        public void update(int position) {

            SquareEntity.ListBean entity = SquareAdapter.this.list.get(position);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, this.photoIv);
            if (entity.getUser().get_id().equals(currentId)) {
                this.nameTv.setText("我");
            } else {
                this.nameTv.setText(entity.getUser().getNickname());
            }
            this.timeTv.setText("" + TimeUtils.getTime(entity.getCreatedAt()));
            // Appends a seconds suffix to the raw duration value, so a duration of 12 is shown as
            // "12 S".
            durationTv.setText(entity.getMedia().getDuration() + " S");
            labelTv.setText("#" + entity.getTopic().getName());

            starsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSquareListener != null) {
                        onSquareListener.starsClick(entity, position, entity.getSquareStared());
                    }
                }
            });
            labelTv = itemView.findViewById(R.id.label_tv);
            // Star count and icon follow the same rule as the other holders: a flag of 0 gives the
            // outline heart, and anything else gives the filled one.
            starsTv.setText("" + entity.getSquareStars());
            if (entity.getSquareStared() == 0) {
                starsIv.setImageResource(R.mipmap.heart_un_icon);
            } else {
                starsIv.setImageResource(R.mipmap.heart_icon);
            }

            labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onSquareListener != null)
                        onSquareListener.topicClick(entity);
                }
            });
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSquareListener != null)
                        onSquareListener.openCard(entity);
                }
            });
            // Same self check as the other holders: only rows posted by other users forward to
            // personClick.
            personLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {

                    } else {
                        if (onSquareListener != null) {
                            onSquareListener.personClick(entity);
                        }
                    }
                }
            });
        }
    }
}
