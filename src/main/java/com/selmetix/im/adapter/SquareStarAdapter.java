/*
 * Renders a RecyclerView of star entries from SquareStarEntity, choosing each row's layout from
 * the card type of its entry, or a deleted-card layout when the entry has no card. Every holder
 * binds itself in update(position) by reading the shared list and currentId from the outer
 * adapter. Each row shows the author's avatar and name, and shows the label 我 instead of the
 * nickname when the author's id equals currentId. A tap on someone else's avatar is sent to
 * onSquareListener. The caller drives paging: it sets loading and isNoMore and asks canLoadMore
 * before fetching another page.
 */
package com.selmetix.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.base.Configs;
import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.SquareEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.listener.OnSquareStarListener;

import java.util.List;

/**
 * The adapter does no copying or diffing: it reads the caller's list directly, so each change to
 * that list must be followed by a notify call.
 */
public class SquareStarAdapter extends RecyclerView.Adapter<SquareStarAdapter.ViewHolder> {
    public final static String TAG = "SquareStarAdapter";
    /**
     * These are the values getItemViewType returns. Only -1 and -2 are decided by the adapter
     * itself; the others have to equal a card's getCardType value to be chosen, and any other card
     * type falls back to the normal layout.
     */
    public final static int TYPE_EMPTY = -1;
    public final static int TYPE_DELETE = -2;
    public final static int TYPE_TYPE_O = 0;
    public final static int TYPE_NO_MORE = 99;
    public final static int TYPE_TYPE_1 = 1;
    public final static int TYPE_TYPE_2 = 6;
    public final LayoutInflater layoutInflater;
    /**
     * The list is held by reference and is owned by the caller, which adds pages to it.
     */
    public final List<SquareStarEntity.ListBean> list;
    /**
     * Replaced by notifiyHeadDataChange, which also rebinds every row.
     */
    public List<String> headDataList;
    public final Activity activity;
    public OnSquareStarListener onSquareListener;
    /**
     * Set by the caller around a page request, so canLoadMore refuses a second request while one
     * is running.
     */
    public boolean loading = false;
    /**
     * Once true, canLoadMore returns false and the footer text becomes visible on its next bind.
     */
    public boolean isNoMore = false;
    /**
     * Read once in the constructor; a later login change is not seen until a new adapter is built.
     */
    public String currentId;

    public SquareStarAdapter(Activity context, List<SquareStarEntity.ListBean> list, List<String> headDataList) {
        this.activity = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.headDataList = headDataList;
        currentId = LoginShared.getLoginShared(activity).getId();
    }

    /**
     * More pages are allowed only if at least one full page is loaded and no request or
     * end-of-data is flagged. With a pageLimit of 20, a list of 15 items gives false, so a short
     * first page stops paging.
     */
    public boolean canLoadMore() {
        return (list.size() >= Configs.pageLimit) && !loading && !isNoMore;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null | list.size() == 0) {
            return TYPE_EMPTY;
        }

        // A missing card maps to the delete layout, so holders that read getCard() are never bound
        // to such an entry.
        if (list.get(position).getCard() == null) {
            return TYPE_DELETE;
        }
        LogUtils.d(TAG, "LoadMoreViewHolder update" + list.get(position).getCard().getCardType());
        // The card type is passed through unchanged as the view type; onCreateViewHolder maps
        // unknown values to the normal layout.
        return list.get(position).getCard().getCardType();
    }

    public OnSquareStarListener getOnSquareListener() {
        return onSquareListener;
    }

    public void notifiyHeadDataChange(List<String> mHeadDataList) {
        this.headDataList = mHeadDataList;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    public void setOnSquareListener(OnSquareStarListener onSquareListener) {
        this.onSquareListener = onSquareListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.d(TAG, "onCreateViewHolder viewType" + viewType);
        // Types -1 and 99 share the footer layout, and the default branch keeps unexpected card
        // types from crashing the inflate step.
        switch (viewType) {
            case TYPE_EMPTY:
                return new LoadMoreViewHolder(layoutInflater.inflate(R.layout.square_no_more_layout, parent, false));
            case TYPE_DELETE:
                return new DeleteViewHolder(layoutInflater.inflate(R.layout.layout_item_square_person_card_delete, parent, false));
            case TYPE_TYPE_O:
                return new NormalViewHolder(layoutInflater.inflate(R.layout.layout_item_square_person_star_normal, parent, false));
            case TYPE_TYPE_1:
                return new ViewHolderVoice(layoutInflater.inflate(R.layout.layout_item_square_person_star_voice, parent, false));
            case TYPE_TYPE_2:
                return new ViewHolderSchool(layoutInflater.inflate(R.layout.layout_item_square_person_star_school, parent, false));
            case TYPE_NO_MORE:
                return new LoadMoreViewHolder(layoutInflater.inflate(R.layout.square_no_more_layout, parent, false));

            default:
                return new NormalViewHolder(layoutInflater.inflate(R.layout.layout_item_square_person_star_normal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is delegated to the holder, which looks up its own entry by position.
        holder.update(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind. A partial update with payloads only logs, so
        // views stay as they were last bound.
        if (payloads.isEmpty()) {
            LogUtils.d(TAG, "listStudy initData payloads");
            onBindViewHolder(holder, position);
        } else {
            LogUtils.d(TAG, "listStudy initData onBindViewHolder");
        }
    }

    /**
     * Base for every row type. onBindViewHolder needs only update(position) to bind any of them.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        public abstract void update(int position);

    }

    /**
     * 列表底部的没有更多提示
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
            // setNoMore does not notify, so the caller must rebind this row to make a change in
            // isNoMore visible.
            if (isNoMore) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

        }
    }

    class NormalViewHolder extends ViewHolder {
        public LinearLayout rootLayout;
        public RoundedImageView photoIv;
        public TextView nameTv;
        public RoundedImageView cardIv;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoIv = itemView.findViewById(R.id.person_photo);
            nameTv = itemView.findViewById(R.id.name_tv);
            cardIv = itemView.findViewById(R.id.card_photo);
        }

        @Override
        public void update(int position) {
            // The code needs getUser() to be non-null for every entry; the card can be null only
            // on rows routed to DeleteViewHolder.
            SquareStarEntity.ListBean entity = list.get(position);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, photoIv);
            if (entity.getUser().get_id().equals(currentId)) {
                nameTv.setText("我");
            } else {
                nameTv.setText(entity.getUser().getNickname());
            }

            // getCard() is non-null here because entries with a null card get TYPE_DELETE instead
            // of a normal holder.
            GlideUtils.showGlideUrlImageSmall(activity,
                    entity.getCard().getMedia().getUrl(), R.mipmap.ic_launcher, cardIv);

            // The listener is set again on each bind and captures this entry, so a recycled view
            // never reports the item it showed before. Taps on the viewer's own avatar are
            // ignored, and onSquareListener is read at click time, so it may be set after binding.
            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {
                        return;
                    }
                    if (onSquareListener != null) {
                        onSquareListener.personClick(entity);
                    }
                }
            });
        }

        public void onItemClick(SquareEntity entity) {
        }

    }

    class ViewHolderVoice extends ViewHolder {
        public LinearLayout rootLayout;
        public RoundedImageView photoIv;
        public TextView nameTv;
        public RoundedImageView cardIv;

        public ViewHolderVoice(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoIv = itemView.findViewById(R.id.person_photo);
            nameTv = itemView.findViewById(R.id.name_tv);
            cardIv = itemView.findViewById(R.id.card_photo);
        }

        @Override
        public void update(int position) {
            // Binds the same avatar, name and avatar-tap behaviour as the normal row, but loads no
            // card image.
            SquareStarEntity.ListBean entity = list.get(position);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, photoIv);
            if (entity.getUser().get_id().equals(currentId)) {
                nameTv.setText("我");
            } else {
                nameTv.setText(entity.getUser().getNickname());
            }

            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {
                        return;
                    }
                    if (onSquareListener != null) {
                        onSquareListener.personClick(entity);
                    }
                }
            });
        }
    }

    class ViewHolderSchool extends ViewHolder {
        public LinearLayout rootLayout;
        public RoundedImageView photoIv;
        public TextView nameTv;

        public ViewHolderSchool(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoIv = itemView.findViewById(R.id.person_photo);
            nameTv = itemView.findViewById(R.id.name_tv);
        }

        @Override
        public void update(int position) {
            // Same avatar, name and tap handling as the other rows; this layout has no card image
            // view.
            SquareStarEntity.ListBean entity = list.get(position);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, photoIv);
            if (entity.getUser().get_id().equals(currentId)) {
                nameTv.setText("我");
            } else {
                nameTv.setText(entity.getUser().getNickname());
            }
            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {
                        return;
                    }
                    if (onSquareListener != null) {
                        onSquareListener.personClick(entity);
                    }
                }
            });
        }
    }

    /**
     * 卡片已删除时的条目
     */
    class DeleteViewHolder extends ViewHolder {
        public LinearLayout rootLayout;
        public RoundedImageView photoIv;
        public TextView nameTv;

        public DeleteViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoIv = itemView.findViewById(R.id.person_photo);
            nameTv = itemView.findViewById(R.id.name_tv);
        }

        @Override
        public void update(int position) {
            // This entry's card is null, so only the user fields are read here.
            SquareStarEntity.ListBean entity = list.get(position);
            GlideUtils.showGlideUrlImageSmall(activity, entity.getUser().getAvatar(), R.mipmap.ic_launcher, photoIv);
            if (entity.getUser().get_id().equals(currentId)) {
                nameTv.setText("我");
            } else {
                nameTv.setText(entity.getUser().getNickname());
            }
            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser().get_id().equals(currentId)) {
                        return;
                    }
                    if (onSquareListener != null) {
                        onSquareListener.personClick(entity);
                    }
                }
            });
        }

        public void onItemClick(SquareEntity entity) {
        }
    }
}
