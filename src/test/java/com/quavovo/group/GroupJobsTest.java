package com.quavovo.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.fragment.main.GroupFragment;
import com.quavovo.testing.AppServer;

import backend.BackendServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 16, groups ("circles"): jobs 58-65. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Rule
    public AppServer app = new AppServer();

    /** A card of the user on the server, as the card screens upload it. */
    static Map<String, Object> card(BackendServer s, String userid, String name) {
        return s.cards.create(userid, "<S><I><TP>101</TP><T>" + name + "</T></I></S>", "", 0, 1);
    }

    /** A group on the server with the user as its owner (memlevel 10). */
    static String group(BackendServer s, String name, String userid, Map<String, Object> card) {
        String id = "g" + name;
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("groupid", id); g.put("groupname", name); g.put("groupno", 500000 + s.groups.groups.size() + 1);
        g.put("owner", userid); g.put("groupremark", ""); g.put("status", 0); g.put("addmode", 0); g.put("cansearch", 1);
        s.groups.groups.put(id, g);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", "m" + name); m.put("userid", userid); m.put("cardid", card.get("cardid")); m.put("101", card.get("101")); m.put("memlevel", 10);
        Map<String, Map<String, Object>> members = new LinkedHashMap<String, Map<String, Object>>();
        members.put((String) m.get("id"), m);
        s.groups.members.put(id, members);
        return id;
    }

    String userid() {
        return (String) app.server.accounts.find("tester01").get("userid");
    }

    /** Job 58: the group tab lists my groups; pulling to refresh fetches them again. */
    @Test
    public void groupTabListsMyGroups() {
        Intent main = app.login("tester01", "secret1");
        Map<String, Object> mine = card(app.server, userid(), "Ann Lee");
        group(app.server, "Hikers", userid(), mine);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        screen.findViewById(R.id.tab_item_group).performClick();
        AppServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("107") != null);
        GroupFragment tab = (GroupFragment) screen.getSupportFragmentManager().findFragmentByTag("107");
        ListView list = (ListView) tab.getView().findViewById(R.id.group_lv);
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Hikers", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_groupname)).getText().toString());

        group(app.server, "Cyclists", userid(), mine);
        tab.onRefresh();
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
    }
}
