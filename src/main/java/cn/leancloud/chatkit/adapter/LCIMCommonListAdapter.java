package cn.leancloud.chatkit.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of one kind, shown by one holder class. The holder
 * class must declare a public static LCIMCommonViewHolder.ViewHolderCreator HOLDER_CREATOR, which
 * builds its rows.
 */
public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {

    public static final String HOLDER_CREATOR_FIELD = "HOLDER_CREATOR";

    private LCIMCommonViewHolder.ViewHolderCreator<?> vhCreator;

    public List<T> dataList = new ArrayList<T>();

    public LCIMCommonListAdapter(Class<?> vhClass) {
        try {
            vhCreator = (LCIMCommonViewHolder.ViewHolderCreator<?>) vhClass.getField(HOLDER_CREATOR_FIELD).get(null);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(vhClass.getName() + " has no public static " + HOLDER_CREATOR_FIELD, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(vhClass.getName() + "." + HOLDER_CREATOR_FIELD + " is not accessible", e);
        }
    }

    /**
     * Replaces the items. The list is copied, so later changes to the caller's list are not seen
     * until the next call. Call notifyDataSetChanged afterwards.
     */
    public void setDataList(List<T> datas) {
        dataList.clear();
        if (null != datas) {
            dataList.addAll(datas);
        }
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == vhCreator) {
            throw new IllegalStateException("no holder class given to LCIMCommonListAdapter");
        }
        return vhCreator.createByViewGroupAndType(parent, viewType, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        if (position >= 0 && position < dataList.size()) {
            holder.bindData(dataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
