/*
 * Tests of the space grid in MainActivity, of GroupListActivity and of SpaceActivity. The tap
 * helper sends a down and an up touch event at a tile's centre, so a click goes through the
 * GridView's own touch handling rather than performItemClick. The grid test needs no login, while
 * the group list test sets up a group for a logged-in account on the server. Each check reads what
 * was started or shown through Robolectric's shadows.
 */
package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavovo.activity.ExhibtionActivity;
import com.quavovo.activity.GroupListActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.OrgListActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SpaceActivity;
import com.quavovo.group.GroupJobsTest;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Space tab's grid shows its tiles' icons and opens companies, groups (my groups' list) and the card exhibition. */
@RunWith(RobolectricTestRunner.class)
public class SpaceJobTest {
    @Rule
    public AppServer app = new AppServer();

    /** A tap (down, up) on the grid's tile at this position. */
    static void tap(GridView grid, int position) {
        // getChildAt counts only visible children, so the adapter position is offset by the first
        // visible one; e.g. position 2 with first visible 0 gives child 2.
        View tile = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // The centre of the tile: a tile with left 0 and width 100 gives x = 50.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        // Both events share the down time t, and the up comes 50 ms later, so the pair is read as
        // a short tap.
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void spaceGridOpensItsScreens() {
        // Built without an intent and without a login, since the grid is checked on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_item_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.gridview);

        // The expected screens for tiles 0, 1 and 2, in grid order.
        Class<?>[] opened = {OrgListActivity.class, GroupListActivity.class, ExhibtionActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // The message names the failing tile; every tile must have an icon drawable.
            assertNotNull("tile " + i, ((ImageView) grid.getChildAt(i).findViewById(R.id.icon_iv)).getDrawable());
            tap(grid, i);
            // Each tap must make its own screen the next started activity, which this call also
            // consumes.
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void groupsScreenListsMyGroups() {
        app.login("tester01", "secret1");
        String me = (String) app.server.accounts.find("tester01").get("userid");
        // A group named "Hikers" is created on the server for this account through GroupJobsTest's
        // helpers.
        GroupJobsTest.group(app.server, "Hikers", me, GroupJobsTest.card(app.server, me, "Ann Lee"));
        ListView list = (ListView) Robolectric.buildActivity(GroupListActivity.class).setup().get().findViewById(R.id.group_lv);
        // The list is filled by a background request, so it is polled until it holds exactly one
        // entry.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is built from the adapter with no convertView, so its text is read without
        // needing a layout.
        assertTrue(AppServer.showsText(list.getAdapter().getView(0, null, list), "Hikers"));
    }

    /** The space screen's tiles and the entries of its add dialog show their pictures. */
    @Test
    public void spaceScreenTilesAndAddDialogShowTheirIcons() {
        SpaceActivity space = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        GridView grid = (GridView) space.findViewById(R.id.gridview);
        // The first tile is built directly from the adapter, and its icon must have a drawable.
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon_iv)).getDrawable());
        // Selecting "ADD" at position 0 opens a dialog; the latest dialog is the one checked.
        space.onItemSelected(0, "ADD");
        ListView extras = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
        assertNotNull(((ImageView) extras.getAdapter().getView(0, null, extras).findViewById(R.id.logo)).getDrawable());
    }
}
