package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows used with LCIMCommonListAdapter and LCIMChatAdapter: it inflates the row
 * layout into the parent (without attaching) and binds one data item at a time.
 */
public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {

    public LCIMCommonViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Shows the item.
     *
     * @param o        the item
     * @param position its position in the adapter (an Integer)
     */
    public abstract void bindData(T o, Object position);

    /**
     * Builds rows of one holder class. Each holder class used with LCIMCommonListAdapter keeps one
     * in a public static field named HOLDER_CREATOR.
     */
    public interface ViewHolderCreator<VH extends LCIMCommonViewHolder> {
        /**
         * @param parent   the RecyclerView
         * @param viewType the adapter's view type
         * @param first    an extra value for holders that need one; LCIMCommonListAdapter passes 0
         */
        VH createByViewGroupAndType(ViewGroup parent, int viewType, int first);
    }
}
