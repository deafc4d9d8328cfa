package app.renmevan.views;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

/**
 * The one swipe menu of the reminder and centre lists: a red "删除" item on the right.
 */
public class RecordSwipeMenuCreator implements SwipeMenuCreator {
    public final Context context;

    public RecordSwipeMenuCreator(Context context) {
        this.context = context;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        rightMenu.addMenuItem(new SwipeMenuItem(context).setText("删除").setTextColor(Color.WHITE)
                .setBackgroundColor(Color.RED).setWidth(SizeUtils.dp2px(70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
