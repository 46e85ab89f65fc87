/*
 * GridView subclass that only passes the context and XML attributes to GridView.
 */
package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class EmojiGridView extends GridView {

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
