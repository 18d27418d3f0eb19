/*
 * Lays out a horizontal RecyclerView list as a carousel: after every horizontal scroll, and once
 * after each full layout, each visible child is scaled down and rotated about its vertical axis
 * according to its distance from the list's center. In vertical orientation nothing scrolls
 * horizontally.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

	private final float mShrinkAmount = 0.25f;
	private final float mShrinkDistance = 0.9f;

	public CarouselLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);
		// A zero-distance scroll reruns the scale and rotation pass, so children are shaped before
		// the first user scroll.
		scrollHorizontallyBy(0, recycler, state);
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (getOrientation() == HORIZONTAL) {
			int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

			float mid = getWidth() / 2.0f;
			float d0 = mShrinkDistance * mid;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
				// Distance is capped at d0, so scale runs from 1 at the center down to 0.75 at 0.9
				// of half the width or farther; e.g. width 1000 gives mid 500 and d0 450, and a
				// child centered at 725 has d 225 and scale 0.875.
				float d = Math.min(d0, Math.abs(mid - childMid));
				float scale = 1 - mShrinkAmount * (d - 0) / (d0 - 0);
				child.setScaleX(scale);
				child.setScaleY(scale);
				// Rotation grows by 90 degrees per half width, so a child centered at the left
				// edge (childMid 0) gets -90 and one at the right edge gets +90.
				float factor = 90.0f/mid;

				if (mid > childMid) {
					child.setRotationY(factor * (mid - childMid) * -1);
				} else if (mid < childMid) {
					child.setRotationY(factor * (childMid - mid) * 1);
				} else {
					child.setRotationY(0);
				}
			}
			return scrolled;
		} else {
			return 0;
		}
	}
}
