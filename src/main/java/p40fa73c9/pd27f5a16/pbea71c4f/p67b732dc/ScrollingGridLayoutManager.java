package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingGridLayoutManager extends GridLayoutManager {
    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns.
     */
    public ScrollingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * When focus cannot move to another view, this scrolls by 50 pixels instead: down for
     * FOCUS_DOWN, and up for every other direction, including left and right. Returning null
     * leaves focus where it was.
     */
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        Log.d("FOCUSSEARCH", "FOCUS SEARCH FAILED");
        if (direction == View.FOCUS_DOWN) {
            scrollVerticallyBy(50, recycler, state);
        } else {
            scrollVerticallyBy(-50, recycler, state);
        }
        return null;
    }
}
