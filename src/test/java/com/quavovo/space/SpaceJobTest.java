package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.quavovo.activity.ExhibtionActivity;
import com.quavovo.activity.GroupListActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.OrgListActivity;
import com.quavovo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 71: the Space tab's grid opens companies, groups and the card exhibition. */
@RunWith(RobolectricTestRunner.class)
public class SpaceJobTest {

    /** A tap (down, up) on the grid's tile at this position. */
    static void tap(GridView grid, int position) {
        View tile = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void spaceGridOpensItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_item_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.gridview);

        Class<?>[] opened = {OrgListActivity.class, GroupListActivity.class, ExhibtionActivity.class};
        for (int i = 0; i < opened.length; i++) {
            tap(grid, i);
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
