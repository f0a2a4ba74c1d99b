/*
 * Exercises the group screens against the in-process AppServer. Tests seed server state directly:
 * cards through card(), groups through group(), and member and auth maps put into
 * app.server.groups. They then build the screen under test with Robolectric and follow each hop by
 * building the next activity from the intent that AppServer.waitForStart returns. A child screen's
 * result is handed back by calling receiveResult with that screen's result code and intent.
 * Outcomes are checked by waiting on server maps, toasts or screen text. at(), row() and find()
 * locate list items and views for the tests.
 */
package com.quavovo.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.ChoiceMyMiPianActivity;
import com.quavovo.activity.FileChooseActivity;
import com.quavovo.activity.GroupAddCreateActivity;
import com.quavovo.activity.GroupAdminActivity;
import com.quavovo.activity.GroupApplyActivity;
import com.quavovo.activity.GroupCreateActivity;
import com.quavovo.activity.GroupCompanyInfoActivity;
import com.quavovo.activity.GroupCreateResultActivity;
import com.quavovo.activity.GroupInfoActivity;
import com.quavovo.activity.GroupIntroActivity;
import com.quavovo.activity.GroupInvitationHandleActivity;
import com.quavovo.activity.GroupInviteMemberActivity;
import com.quavovo.activity.GroupMemberListActivity;
import com.quavovo.activity.GroupMemberSearchActivity;
import com.quavovo.activity.GroupNameActivity;
import com.quavovo.activity.GroupNewActivity;
import com.quavovo.activity.GroupQRCodeActivity;
import com.quavovo.activity.GroupResActivity;
import com.quavovo.activity.GroupResAddActivity;
import com.quavovo.activity.GroupSearchActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.SysMessageActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardInfo;
import com.quavovo.model.ChatSummary;
import com.quavovo.model.TreeNode;
import com.quavovo.model.UserAccount;
import com.quavovo.service.SyncAllService;
import com.quavovo.view.preference.SegmentItem;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Groups ("circles"). */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * A new test-class instance per test method gives each test a fresh server.
     */
    @Rule
    public AppServer app = new AppServer();

    /** A card of the user on the server, as the card screens upload it. */
    public static Map<String, Object> card(BackendServer s, String userid, String name) {
        // Creates a card whose XML holds one item of TP 101 with the given name. The returned
        // server map supplies "cardid" and, in group(), the "101" value copied into the member
        // record.
        return s.cards.create(userid, "<S><I><TP>101</TP><T>" + name + "</T></I></S>", "", 0, 1);
    }

    /** A group on the server with the user as its owner (memlevel 10). */
    public static String group(BackendServer s, String name, String userid, Map<String, Object> card) {
        // The group id is "g" followed by the name, so a second group with the same name would
        // replace the first in the server map.
        String id = "g" + name;
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        // The number is 500000 plus the count of groups before this one plus 1, so the first group
        // gets 500001, which the QR code test expects.
        g.put("groupid", id); g.put("groupname", name); g.put("groupno", 500000 + s.groups.groups.size() + 1);
        g.put("owner", userid); g.put("groupremark", ""); g.put("status", 0); g.put("addmode", 0); g.put("cansearch", 1);
        s.groups.groups.put(id, g);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // The owner's member record is keyed "m" plus the group name, carries the card's id and
        // its 101 value, and has memlevel 10.
        m.put("id", "m" + name); m.put("userid", userid); m.put("cardid", card.get("cardid")); m.put("101", card.get("101")); m.put("memlevel", 10);
        Map<String, Map<String, Object>> members = new LinkedHashMap<String, Map<String, Object>>();
        members.put((String) m.get("id"), m);
        // Stores the members map under the group id, replacing any members the group already had.
        s.groups.members.put(id, members);
        return id;
    }

    /**
     * Valid only once tester01 exists on the server, through login or register; it is re-read on
     * every call.
     */
    String userid() {
        return (String) app.server.accounts.find("tester01").get("userid");
    }

    /** The group tab lists my groups; pulling to refresh fetches them again. */
    @Test
    public void groupTabListsMyGroups() {
        Intent main = app.login("tester01", "secret1");
        Map<String, Object> mine = card(app.server, userid(), "Ann Lee");
        group(app.server, "Hikers", userid(), mine);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The group tab's fragment is added after this click, so it is awaited by its tag "107"
        // before use.
        screen.findViewById(R.id.tab_item_group).performClick();
        AppServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("107") != null);
        GroupFragment tab = (GroupFragment) screen.getSupportFragmentManager().findFragmentByTag("107");
        ListView list = (ListView) tab.getView().findViewById(R.id.group_lv);
        // The adapter is read without a null check, so the list is expected to have an adapter as
        // soon as the fragment's view exists.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // Builds row 0 afresh with a null convertView and reads its group name label.
        assertEquals("Hikers", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_groupname)).getText().toString());

        // A second group is added on the server only after the first load, so the count reaches 2
        // only through the refresh.
        group(app.server, "Cyclists", userid(), mine);
        // onRefresh is called directly instead of performing a pull gesture.
        tab.onRefresh();
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /** Logs in an account holding one card on the server, and lets the app's sync bring it down. */
    MainActivity loginWithCard() {
        // register, not login: the login here goes through the login screen at the next step.
        app.register("tester01", "secret1");
        // The card exists on the server before login, so the sync that follows has exactly one
        // card to bring down.
        card(app.server, userid(), "Ann Lee");
        // Logs in by typing on LoginActivity; the helper returns the intent that starts
        // MainActivity.
        Intent main = AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "tester01", "secret1");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent sync;
        // Pops started services in order, discarding the others, until it reaches the one for
        // SyncAllService.
        while (!SyncAllService.class.getName().equals((sync = shadowOf(screen).getNextStartedService()).getComponent().getClassName())) { }
        // The recorded service start is run by the test itself: create, then one startCommand with
        // start id 1.
        Robolectric.buildService(SyncAllService.class, sync).create().startCommand(0, 1);
        // The card count in local storage reaching 1 marks the end of the sync.
        AppServer.waitFor(() -> DataHelper.getCardCount() == 1);
        return screen;
    }

    /** Find a group by name, open its information and apply with my card (joined); a new keyword replaces the rows. */
    @Test
    public void findAndJoinGroup() {
        Map<String, Object> owner = app.server.accounts.newUser("owner01", "secret1", "Owner", 0);
        // The group belongs to another account, so joining adds a second member.
        group(app.server, "Hikers", (String) owner.get("userid"), card(app.server, (String) owner.get("userid"), "Olly"));
        loginWithCard();
        // The search screen needs no intent extras; it is built with Robolectric's default intent.
        GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("Hike");
        search.findViewById(R.id.search_btn).performClick();
        ListView results = (ListView) search.findViewById(R.id.result_lv);
        // "Hike" is expected to match the group named Hikers, giving one result row.
        AppServer.waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        // waitForStart returns the intent of the awaited start, which is then used to build that
        // screen.
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, AppServer.waitForStart(search, GroupInfoActivity.class)).setup().get();
        assertEquals("Hikers", ((TextView) info.findViewById(R.id.groupname_tv)).getText().toString());
        info.findViewById(R.id.apply_btn).performClick();
        GroupApplyActivity apply = Robolectric.buildActivity(GroupApplyActivity.class, AppServer.waitForStart(info, GroupApplyActivity.class)).setup().get();
        apply.findViewById(R.id.apply_btn).performClick();
        // The apply screen finishing is the sign that the request came back.
        AppServer.waitFor(apply::isFinishing);
        assertEquals("You have joined the group.", AppServer.lastToast());
        // Two members: the owner added by group() and me.
        assertEquals(2, app.server.groups.members.get("gHikers").size());
        ((EditText) search.findViewById(R.id.edit_search)).setText("Chess"); // a new keyword finding nothing: no rows left
        search.findViewById(R.id.search_btn).performClick();
        // The toast is awaited first, so the row count is read after the search has answered.
        AppServer.waitFor(() -> "No group found.".equals(AppServer.lastToast()));
        assertEquals(0, results.getAdapter().getCount());
    }

    /** The group tab's add action, create, name the group; the result screen shows its number. */
    @Test
    public void createGroup() {
        MainActivity screen = loginWithCard();
        screen.findViewById(R.id.tab_item_group).performClick();
        // The view tagged 336 is the add action on the main screen's action bar.
        AppServer.withTag(screen, 336).performClick();
        GroupNewActivity choose = Robolectric.buildActivity(GroupNewActivity.class, AppServer.waitForStart(screen, GroupNewActivity.class)).setup().get();
        choose.findViewById(R.id.si_create).performClick();
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, AppServer.waitForStart(choose, GroupCreateActivity.class)).setup().get();
        create.findViewById(R.id.create_group_finish_create).performClick();
        // With no name given, finishing creation must send nothing, so the server still has no
        // groups.
        assertEquals(0, app.server.groups.groups.size()); // no name, nothing sent
        create.findViewById(R.id.create_group_edit_name).performClick();
        Intent toName = AppServer.waitForStart(create, GroupNameActivity.class);
        GroupNameActivity name = Robolectric.buildActivity(GroupNameActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.group_name_et)).setText("Hikers");
        name.findViewById(R.id.ok_btn).performClick();
        // The name screen's result is handed to the create screen by hand, since the two
        // activities are built separately.
        shadowOf(create).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        create.findViewById(R.id.create_group_finish_create).performClick();
        GroupCreateResultActivity done = Robolectric.buildActivity(GroupCreateResultActivity.class, AppServer.waitForStart(create, GroupCreateResultActivity.class)).setup().get();
        // Takes the first value, the only group on the server at this point.
        Map<String, Object> g = app.server.groups.groups.values().iterator().next();
        assertEquals("Hikers", g.get("groupname"));
        assertEquals(userid(), g.get("owner"));
        // The label is the group_no string, a colon and the number, for example
        // "<group_no>:500001" for the first group.
        assertEquals(done.getString(R.string.group_no) + ":" + g.get("groupno"), ((TextView) done.findViewById(R.id.tv_groupno)).getText().toString());
        // The QR image is read through QrCodeJobTest.scanned, which must give an intent whose "id"
        // extra is the new group's id.
        assertEquals(g.get("groupid"), com.quavovo.activity.QrCodeJobTest.scanned((android.widget.ImageView) done.findViewById(R.id.iv_qrcode)).getStringExtra("id"));
    }

    /** The apply-or-create screen's create item opens the group creation. */
    @Test
    public void applyOrCreateScreenOpensCreation() {
        // Built with no extras; the create item needs nothing from the intent.
        GroupAddCreateActivity choose = Robolectric.buildActivity(GroupAddCreateActivity.class).setup().get();
        choose.findViewById(R.id.si_create).performClick();
        assertEquals(GroupCreateActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    /** The system messages list my group invitations and an application to my group; a refused invitation adds nobody, an agreed one adds me with my card, an agreed application adds the applicant. */
    @Test
    public void answerInvitationAndApplication() {
        Map<String, Object> owner = app.server.accounts.newUser("owner01", "secret1", "Owner", 0);
        group(app.server, "Hikers", (String) owner.get("userid"), card(app.server, (String) owner.get("userid"), "Olly"));
        Map<String, Object> fay = app.server.accounts.newUser("friend01", "secret1", "Fay", 0);
        // The other accounts are made before logging in; the login then syncs my single card.
        loginWithCard();
        // My own group, which Fay applies to. It is made with a second card of mine on the server.
        group(app.server, "Cyclists", userid(), card(app.server, userid(), "Ann Lee"));
        // Each row holds authid, kind, group id, sender userid and the peer's card id. a1 and a2
        // are invitations to Hikers from its owner; a3 is Fay's application to my Cyclists, made
        // with a new card of hers.
        String[][] auths = {{"a1", "invite", "gHikers", (String) owner.get("userid"), "c-olly"}, {"a2", "invite", "gHikers", (String) owner.get("userid"), "c-olly"},
                {"a3", "apply", "gCyclists", (String) fay.get("userid"), (String) card(app.server, (String) fay.get("userid"), "Fay").get("cardid")}};
        for (String[] a : auths) {
            Map<String, Object> auth = new LinkedHashMap<String, Object>();
            auth.put("authid", a[0]); auth.put("kind", a[1]); auth.put("groupid", a[2]); auth.put("from", a[3]); auth.put("peerid", a[4]); auth.put("to", userid());
            // The group name is the id without its leading "g" ("gHikers" gives "Hikers"). The
            // peer's name is Fay for the application and Olly for the invitations.
            auth.put("groupname", a[2].substring(1)); auth.put("peer101", a[1].equals("apply") ? "Fay" : "Olly");
            app.server.groups.auths.put(a[0], auth);
        }
        // The type extra 1060 selects which system messages the screen lists.
        SysMessageActivity notices = Robolectric.buildActivity(SysMessageActivity.class, new Intent().putExtra("type", 1060)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.message_lv);
        // All three auths must be listed before any is clicked, since at() returns -1 for a
        // missing one.
        AppServer.waitFor(() -> at(list, "a1") >= 0 && at(list, "a2") >= 0 && at(list, "a3") >= 0);
        View applied = list.getAdapter().getView(at(list, "a3"), null, list);
        // The expected line is the name label, ": ", then the content label. For a3 that is "Fay:
        // " followed by the apply text and "Cyclists".
        assertEquals("Fay: " + notices.getString(R.string.sysmsg_apply_to_join_group) + "Cyclists", ((TextView) applied.findViewById(R.id.name_tv)).getText()
                + ": " + ((TextView) applied.findViewById(R.id.content_tv)).getText());

        // Clicking the application opens a dialog whose positive button is expected to accept it.
        list.performItemClick(null, at(list, "a3"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two members of Cyclists: me as owner and Fay.
        AppServer.waitFor(() -> app.server.groups.members.get("gCyclists").size() == 2);

        list.performItemClick(null, at(list, "a1"), 0);
        GroupInvitationHandleActivity refuse = Robolectric.buildActivity(GroupInvitationHandleActivity.class, AppServer.waitForStart(notices, GroupInvitationHandleActivity.class)).setup().get();
        // Refusing ends the handling screen, and Hikers keeps only its owner.
        refuse.findViewById(R.id.refuse_ti).performClick();
        AppServer.waitFor(refuse::isFinishing);
        assertEquals(1, app.server.groups.members.get("gHikers").size());

        list.performItemClick(null, at(list, "a2"), 0);
        GroupInvitationHandleActivity handle = Robolectric.buildActivity(GroupInvitationHandleActivity.class, AppServer.waitForStart(notices, GroupInvitationHandleActivity.class)).setup().get();
        // The handling screen loads the invitation before showing the group name, so the name is
        // awaited before agreeing.
        AppServer.waitFor(() -> "Hikers".equals(((TextView) handle.findViewById(R.id.tv_groupname)).getText().toString()));
        handle.findViewById(R.id.agree_ti).performClick();
        // Agreeing goes through the apply screen, whose result is passed back to the handling
        // screen.
        Intent toApply = AppServer.waitForStart(handle, GroupApplyActivity.class);
        GroupApplyActivity apply = Robolectric.buildActivity(GroupApplyActivity.class, toApply).setup().get();
        apply.findViewById(R.id.apply_btn).performClick();
        // The handling screen finishes only after it gets the apply screen's result, which is
        // delivered here by hand.
        shadowOf(handle).receiveResult(toApply, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        AppServer.waitFor(handle::isFinishing);
        // Hikers now has its owner and me.
        assertEquals(2, app.server.groups.members.get("gHikers").size());
    }

    /** Where the system message of this group invitation or application stands in the list, or -1. */
    static int at(ListView list, String authid) {
        // The null check in the loop condition makes a list without an adapter yield -1, so at()
        // can be polled before the list loads. Each item is read as a ChatSummary, whose msgId
        // carries the auth id.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (authid.equals(((ChatSummary) list.getAdapter().getItem(i)).msgId)) return i;
        }
        return -1;
    }

    /** The group owner publishes a bulletin. */
    @Test
    public void publishBulletin() {
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        // The "group" extra is a CardInfo whose isDefault field carries my member level.
        CardInfo mine = new CardInfo();
        mine.isDefault = 10; // memlevel: the owner
        // Type 1 makes this the bulletin board; the group id comes both as "groupid" and inside
        // the CardInfo.
        GroupResActivity board = Robolectric.buildActivity(GroupResActivity.class, new Intent().putExtra("type", 1).putExtra("groupid", "gHikers").putExtra("group", mine)).setup().get();
        // The view tagged 336 on the board opens the add screen.
        AppServer.withTag(board, 336).performClick();
        GroupResAddActivity bulletin = Robolectric.buildActivity(GroupResAddActivity.class, AppServer.waitForStart(board, GroupResAddActivity.class)).setup().get();
        ((EditText) bulletin.findViewById(R.id.group_res_title)).setText("Trip");
        ((EditText) bulletin.findViewById(R.id.group_res_content)).setText("Saturday 8:00");
        bulletin.findViewById(R.id.group_res_release).performClick();
        AppServer.waitFor(bulletin::isFinishing);
        // The server keeps published items in the group's "datums" list; the first one is this
        // bulletin.
        Map<?, ?> datum = (Map<?, ?>) ((java.util.List<?>) app.server.groups.groups.get("gHikers").get("datums")).get(0);
        assertEquals("Trip", datum.get("title"));
        // The content field is stored on the server under "remark".
        assertEquals("Saturday 8:00", datum.get("remark"));
    }

    /** From the group chat's shared files (type 11, as GroupSessionActivity opens it) the owner adds a file picked on FileChooseActivity; it is uploaded in two steps and the share holds it. */
    @Test
    public void shareFileWithGroup() throws Exception {
        // External storage must report mounted before the file is written and listed by the file
        // chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.io.File doc = new java.io.File(Environment.getExternalStorageDirectory(), "plan.txt");
        // The file is written to the root of external storage, which the chooser is expected to
        // list.
        java.nio.file.Files.write(doc.toPath(), "route and times".getBytes());
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        CardInfo mine = new CardInfo();
        // For the shared-files screen, the CardInfo's cardId carries the group id.
        mine.cardId = "gHikers";
        mine.isDefault = 10; // memlevel: the owner
        GroupResActivity shared = Robolectric.buildActivity(GroupResActivity.class, new Intent().putExtra("type", 11).putExtra("groupid", "gHikers").putExtra("group", mine)).setup().get();
        AppServer.withTag(shared, 336).performClick();
        GroupResAddActivity add = Robolectric.buildActivity(GroupResAddActivity.class, AppServer.waitForStart(shared, GroupResAddActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.group_res_title)).setText("Plan");
        // On the add screen, the view tagged 336 opens a dialog of options; option 1 is the one
        // that starts FileChooseActivity.
        AppServer.withTag(add, 336).performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
        options.performItemClick(null, 1, 1);
        Intent toPick = AppServer.waitForStart(add, FileChooseActivity.class);
        FileChooseActivity pick = Robolectric.buildActivity(FileChooseActivity.class, toPick).setup().get();
        ListView files = (ListView) pick.findViewById(R.id.file_choose_lv);
        // Clicks every row whose item equals the written File; the chooser's items are File
        // objects.
        for (int i = 0; i < files.getAdapter().getCount(); i++) if (doc.equals(files.getAdapter().getItem(i))) files.performItemClick(null, i, i);
        // The view tagged 320 confirms the choice, which sets the chooser's result for the
        // hand-off below.
        AppServer.withTag(pick, 320).performClick();
        shadowOf(add).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        add.findViewById(R.id.group_res_release).performClick();
        AppServer.waitFor(add::isFinishing);
        Map<?, ?> datum = (Map<?, ?>) ((java.util.List<?>) app.server.groups.groups.get("gHikers").get("datums")).get(0);
        // The item is stored with restype 11, the same type the screen was opened with.
        assertEquals(11, datum.get("restype"));
        // The first attachment id refers to the uploaded file record on the server.
        String resid = (String) ((java.util.List<?>) datum.get("attaches")).get(0);
        assertEquals("plan.txt", app.server.files.files.get(resid).get("filename"));
        // Both the file name and the bytes on the server must match the local file.
        assertEquals("route and times", new String(app.server.files.bytes(resid)));
    }

    /** A member opens the group settings (with the extras the list's admin icon passes) and quits the group. */
    @Test
    public void memberQuitsGroup() {
        Map<String, Object> owner = app.server.accounts.newUser("owner01", "secret1", "Owner", 0);
        group(app.server, "Hikers", (String) owner.get("userid"), card(app.server, (String) owner.get("userid"), "Olly"));
        app.login("tester01", "secret1");
        // Adds me as an ordinary member, memlevel 0, under the key "mMe" of the group's members
        // map.
        Map<String, Object> me = new LinkedHashMap<String, Object>();
        me.put("id", "mMe"); me.put("userid", userid()); me.put("cardid", card(app.server, userid(), "Ann Lee").get("cardid")); me.put("memlevel", 0);
        app.server.groups.members.get("gHikers").put("mMe", me);
        // Type 0 and the group id are the extras the admin icon passes, per the test's own
        // comment.
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, new Intent().putExtra("groupid", "gHikers").putExtra("type", 0)).setup().get();
        // The settings screen loads the group before showing its name, so the title is awaited.
        AppServer.waitFor(() -> "Hikers".equals(((SegmentItem) admin.findViewById(R.id.group_head)).getTitle()));
        admin.findViewById(R.id.logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppServer.waitFor(admin::isFinishing);
        // After leaving, the server has no member record of mine in the group.
        assertEquals(null, app.server.groups.member(app.server.groups.groups.get("gHikers"), userid()));
    }

    /** A member lists the group's members from its settings, searches them, opens a member's card and a member company's information. */
    @Test
    public void groupMembersListSearchAndOpen() {
        Map<String, Object> owner = app.server.accounts.newUser("owner01", "secret1", "Owner", 0);
        group(app.server, "Hikers", (String) owner.get("userid"), card(app.server, (String) owner.get("userid"), "Olly"));
        app.login("tester01", "secret1");
        // The company is registered on the server so its member row can open company information.
        Map<String, Object> acme = app.server.company.addCompany("Acme", (String) owner.get("userid"), "c-olly");
        // Each row holds card id, userid, name and type. The third is the company itself, with
        // type 1 and an empty userid.
        String[][] rows = {{(String) card(app.server, userid(), "Ann Lee").get("cardid"), userid(), "Ann Lee", "0"}, {"c-bo", "u-bo", "Bo Ss", "0"}, {(String) acme.get("companyid"), "", "Acme", "1"}};
        for (String[] row : rows) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            // The card id doubles as the member record's key and id.
            m.put("id", row[0]); m.put("cardid", row[0]); m.put("userid", row[1]); m.put("101", row[2]); m.put("type", Integer.valueOf(row[3])); m.put("memlevel", 0);
            app.server.groups.members.get("gHikers").put(row[0], m);
        }
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, new Intent().putExtra("groupid", "gHikers").putExtra("type", 0)).setup().get();
        AppServer.waitFor(() -> "Hikers".equals(((SegmentItem) admin.findViewById(R.id.group_head)).getTitle()));
        admin.findViewById(R.id.group_members).performClick();
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, AppServer.waitForStart(admin, GroupMemberListActivity.class)).setup().get();
        // The title count 4 is the owner from group() plus the three added rows.
        AppServer.waitFor(() -> (members.getString(R.string.group_members) + "(4)").equals(String.valueOf(members.getSupportActionBar().getTitle())));
        ExpandableListView list = (ExpandableListView) members.findViewById(R.id.glv_list);
        // row() builds the group view afresh and clicks its clickable part, which opens the
        // company screen for a type 1 member.
        row(list, "Acme").performClick();
        Intent company = AppServer.waitForStart(members, GroupCompanyInfoActivity.class);
        GroupCompanyInfoActivity info = Robolectric.buildActivity(GroupCompanyInfoActivity.class, company).setup().get();
        AppServer.waitFor(() -> "Acme".equals(((TextView) info.findViewById(R.id.company_name_tv)).getText().toString()));

        // The view tagged 122 on the member list opens member search.
        AppServer.withTag(members, 122).performClick();
        GroupMemberSearchActivity search = Robolectric.buildActivity(GroupMemberSearchActivity.class, AppServer.waitForStart(members, GroupMemberSearchActivity.class)).setup().get();
        // setQuery with true also submits the query, so the search runs without a button press.
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("Bo", true);
        ExpandableListView found = (ExpandableListView) search.findViewById(R.id.search_lv);
        // Only the member named "Bo Ss" should match "Bo".
        AppServer.waitFor(() -> found.getExpandableListAdapter().getGroupCount() == 1);
        row(found, "Bo Ss").performClick();
        Intent card = AppServer.waitForStart(search, MipianInfoOtherActivity.class);
        // The card screen receives the member's card as "cardinfo" and the group id as "groupid".
        assertEquals("c-bo", ((CardDetail) card.getSerializableExtra("cardinfo")).getJob());
        assertEquals("gHikers", card.getStringExtra("groupid"));
    }

    /** A tap on a child row of the member list view opens that member's card. */
    @Test
    public void memberChildRowOpensCard() throws Exception {
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, new Intent().putExtra("groupid", "gHikers")).setup().get();
        ExpandableListView list = (ExpandableListView) members.findViewById(R.id.glv_list);
        // The owner's row is the only group until the test adds a child.
        AppServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Builds a node with the same label as the first group and a single child labeled "c-bo",
        // and hands it to the adapter as that group's members.
        TreeNode group = new TreeNode(), bo = new TreeNode();
        group.label = ((TreeNode) list.getExpandableListAdapter().getGroup(0)).label;
        bo.label = "c-bo";
        group.children.add(bo);
        ((com.quavovo.adapter.GroupMemberListAdapter) list.getExpandableListAdapter()).updateGroupMembers(group);
        // The child-click listener is a private field of GroupMemberEXListView, so it is read
        // through reflection and called with group 0, child 0.
        java.lang.reflect.Field tap = com.quavovo.view.GroupMemberEXListView.class.getDeclaredField("childClickListener");
        tap.setAccessible(true);
        ((ExpandableListView.OnChildClickListener) tap.get(list)).onChildClick(list, null, 0, 0, 0);
        // The child's label "c-bo" must arrive as the card id in the started card screen's
        // "cardinfo" extra.
        assertEquals("c-bo", ((CardDetail) AppServer.waitForStart(members, MipianInfoOtherActivity.class).getSerializableExtra("cardinfo")).getJob());
    }

    /** The owner taps a member: the row's button bar opens, stays open when blocking the member comes back, and closes on a second tap. */
    @Test
    public void memberButtonBarStaysOpenUntilTappedAgain() {
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // A plain member with type 0 and memlevel 0, shown under the owner.
        m.put("id", "c-bo"); m.put("cardid", "c-bo"); m.put("userid", "u-bo"); m.put("101", "Bo Ss"); m.put("type", 0); m.put("memlevel", 0);
        app.server.groups.members.get("gHikers").put("c-bo", m);
        CardInfo mine = new CardInfo();
        mine.cardId = "gHikers";
        mine.isDefault = 10; // memlevel: the owner
        // Only the "group" extra is given; the group id is in its cardId.
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, new Intent().putExtra("group", mine)).setup().get();
        ExpandableListView list = (ExpandableListView) members.findViewById(R.id.glv_list);
        // The wait requires three child views with "Bo Ss" in the third.
        AppServer.waitFor(() -> list.getChildCount() == 3 && AppServer.showsText(list.getChildAt(2), "Bo Ss"));
        // The row and its bar are taken once; later checks rely on the list keeping these same
        // view objects across updates.
        View row = list.getChildAt(2), bar = row.findViewById(R.id.admin_layout);
        row.findViewById(R.id.group_layout).performClick();
        AppServer.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // The button's text changing to group_member_pingbi_no shows that the block request came
        // back.
        row.findViewById(R.id.pingbi_hb).performClick();
        AppServer.waitFor(() -> members.getString(R.string.group_member_pingbi_no).equals(((TextView) row.findViewById(R.id.pingbi_hb)).getText().toString()));
        // The bar must stay open after that update; only the next tap on the row closes it.
        assertEquals(View.VISIBLE, bar.getVisibility());
        row.findViewById(R.id.group_layout).performClick();
        // GONE, not INVISIBLE, is the closed state expected.
        AppServer.waitFor(() -> bar.getVisibility() == View.GONE);
    }

    /** The clickable part of the member row whose name is shown as given. */
    static View row(ExpandableListView list, String name) {
        // Compares each group's TreeNode.code with the name. The matching group's view is built
        // afresh with a null convertView, and its group_layout child is returned so the caller can
        // click it.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (name.equals(((TreeNode) adapter.getGroup(i)).code)) {
                return adapter.getGroupView(i, false, null, list).findViewById(R.id.group_layout);
            }
        }
        // No match is a test failure and names the missing row.
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first, pre-order search that returns the root itself if it has the type, else the
     * first match among its descendants in child order, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** From the new group's result screen, a contact's card is invited. */
    @Test
    public void inviteContactToGroup() {
        Map<String, Object> friend = app.server.accounts.newUser("friend01", "secret1", "Friend", 0);
        Map<String, Object> friendCard = card(app.server, (String) friend.get("userid"), "Fay");
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        // Opens the result screen with the extras a finished creation would pass: group id, number
        // and name.
        Intent made = new Intent().putExtra("groupid", "gHikers").putExtra("group_number", "500001").putExtra("group_name", "Hikers");
        GroupCreateResultActivity done = Robolectric.buildActivity(GroupCreateResultActivity.class, made).setup().get();
        done.findViewById(R.id.create_group_result_invite).performClick();
        GroupInviteMemberActivity invite = Robolectric.buildActivity(GroupInviteMemberActivity.class, AppServer.waitForStart(done, GroupInviteMemberActivity.class)).setup().get();
        UserAccount contact = new UserAccount();
        contact.setName("Fay");
        // The contact's avatar URL field carries the friend's card id, which the invite uses to
        // reach that card's owner.
        contact.setAvatarUrl((String) friendCard.get("cardid"));
        java.util.ArrayList<UserAccount> picked = new java.util.ArrayList<UserAccount>();
        picked.add(contact);
        // The contact picker's answer is fed straight to onActivityResult with a list holding one
        // UserAccount.
        invite.onActivityResult(317, android.app.Activity.RESULT_OK, new Intent().putExtra("list", picked)); // the contact picker's answer
        invite.findViewById(R.id.ok_btn).performClick();
        // One auth, addressed to the friend's userid, is the sign that the invitation was sent.
        AppServer.waitFor(() -> app.server.groups.auths.size() == 1);
        assertEquals(friend.get("userid"), app.server.groups.auths.values().iterator().next().get("to"));
    }

    /** A member invites by e-mail and by mobile number from the group settings; a bad address is stopped on screen, an unknown one comes back in the send result. */
    @Test
    @SuppressWarnings("unchecked")
    public void inviteByMailAndMobile() {
        Map<String, Object> owner = app.server.accounts.newUser("owner01", "secret1", "Owner", 0);
        group(app.server, "Hikers", (String) owner.get("userid"), card(app.server, (String) owner.get("userid"), "Olly"));
        Map<String, Object> fay = app.server.accounts.newUser("friend01", "secret1", "Fay", 0);
        ((java.util.List<String>) fay.get("mails")).add("fay@example.com");
        Map<String, Object> gus = app.server.accounts.newUser("friend02", "secret1", "Gus", 0);
        ((java.util.List<String>) gus.get("mobiles")).add("0086-13912345678");
        app.login("tester01", "secret1");
        Map<String, Object> me = new LinkedHashMap<String, Object>();
        me.put("id", "mMe"); me.put("userid", userid()); me.put("cardid", card(app.server, userid(), "Ann Lee").get("cardid")); me.put("memlevel", 0);
        app.server.groups.members.get("gHikers").put("mMe", me);
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, new Intent().putExtra("groupid", "gHikers").putExtra("type", 0)).setup().get();
        AppServer.waitFor(() -> "Hikers".equals(((SegmentItem) admin.findViewById(R.id.group_head)).getTitle()));
        admin.findViewById(R.id.group_invite).performClick();
        Intent toInvite = AppServer.waitForStart(admin, GroupInviteMemberActivity.class);
        GroupInviteMemberActivity invite = Robolectric.buildActivity(GroupInviteMemberActivity.class, toInvite).setup().get();
        invite.findViewById(R.id.account_mail).performClick();
        // "fay@" is rejected on the screen with the mail_err_hint toast, and nothing is sent.
        AppServer.type(invite, R.id.account_id_et, "fay@");
        invite.findViewById(R.id.ok_btn).performClick();
        assertEquals(invite.getString(R.string.mail_err_hint), AppServer.lastToast());
        AppServer.type(invite, R.id.account_id_et, "fay@example.com");
        // The add button queues the mail address before switching to mobile, so the single send
        // below covers both.
        invite.findViewById(R.id.add_btn).performClick();
        invite.findViewById(R.id.account_mbno).performClick();
        AppServer.type(invite, R.id.account_id_et, "13912345678");
        invite.findViewById(R.id.ok_btn).performClick();
        // Two auths: one for Fay by mail and one for Gus by mobile.
        AppServer.waitFor(() -> app.server.groups.auths.size() == 2);
        java.util.Set<Object> to = new java.util.HashSet<Object>();
        for (Map<String, Object> a : app.server.groups.auths.values()) to.add(a.get("to"));
        // Compared as sets, so the order the server stored them in does not matter.
        assertEquals(new java.util.HashSet<Object>(java.util.Arrays.asList(fay.get("userid"), gus.get("userid"))), to);

        // A new invite screen from the same intent starts with no queued addresses.
        GroupInviteMemberActivity again = Robolectric.buildActivity(GroupInviteMemberActivity.class, toInvite).setup().get();
        again.findViewById(R.id.account_mail).performClick();
        AppServer.type(again, R.id.account_id_et, "nobody@example.com");
        again.findViewById(R.id.ok_btn).performClick();
        // An unknown address leads to the send-result screen, and no auth is added beyond the two
        // earlier ones.
        AppServer.waitForStart(again, com.quavovo.activity.SendMiPianResultActivity.class);
        assertEquals(2, app.server.groups.auths.size());
    }

    /** The owner renames the group from its settings. */
    @Test
    public void ownerRenamesGroup() {
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, new Intent().putExtra("groupid", "gHikers").putExtra("type", 0)).setup().get();
        SegmentItem head = (SegmentItem) admin.findViewById(R.id.group_head);
        AppServer.waitFor(() -> "Hikers".equals(head.getTitle()));
        // Tapping the group head opens the name screen; its result is passed back by hand.
        head.performClick();
        Intent toName = AppServer.waitForStart(admin, GroupNameActivity.class);
        GroupNameActivity name = Robolectric.buildActivity(GroupNameActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.group_name_et)).setText("Trekkers");
        name.findViewById(R.id.ok_btn).performClick();
        shadowOf(admin).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // Both the settings title and the server's group name must show the new name.
        AppServer.waitFor(() -> "Trekkers".equals(head.getTitle()));
        assertEquals("Trekkers", app.server.groups.groups.get("gHikers").get("groupname"));
    }

    /** The QR code screen opened from the settings before the group's details came (only its type given) opens empty. */
    @Test
    public void qrCodeOpensBeforeGroupDetails() {
        // Only "group_type" is given, with no group data.
        GroupQRCodeActivity qr = Robolectric.buildActivity(GroupQRCodeActivity.class, new Intent().putExtra("group_type", 0)).setup().get();
        // The name label stays empty rather than failing when there is no group data.
        assertEquals("", ((TextView) qr.findViewById(R.id.tv_groupname)).getText().toString());
    }

    /** The owner edits the introduction, opens the group's QR code and turns the chat sound off in its settings. */
    @Test
    public void ownerEditsIntroQrCodeAndSound() {
        app.login("tester01", "secret1");
        group(app.server, "Hikers", userid(), card(app.server, userid(), "Ann Lee"));
        // The chat status row is saved before the settings screen opens, so turning the sound off
        // has a row to update.
        com.quavovo.model.Schedule chat = new com.quavovo.model.Schedule();
        chat.name = "gHikers"; chat.priority = 1; // the group chat's status row, sound on (setChatSound only updates a held row)
        com.quavovo.app.QuavovoApplication.getDatabase().saveChatStatus(chat, 1);
        // The same intent is reused at the end to open the settings again and read the stored
        // sound setting.
        Intent opened = new Intent().putExtra("groupid", "gHikers").putExtra("type", 0);
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, opened).setup().get();
        AppServer.waitFor(() -> "Hikers".equals(((SegmentItem) admin.findViewById(R.id.group_head)).getTitle()));
        SegmentItem intro = (SegmentItem) admin.findViewById(R.id.group_intro);
        intro.performClick();
        Intent toIntro = AppServer.waitForStart(admin, GroupIntroActivity.class);
        GroupIntroActivity edit = Robolectric.buildActivity(GroupIntroActivity.class, toIntro).setup().get();
        ((EditText) edit.findViewById(R.id.intro_et)).setText("Walks every Saturday");
        edit.findViewById(R.id.ok_btn).performClick();
        AppServer.waitFor(edit::isFinishing);
        // The server's group remark holds the introduction once the edit screen finishes.
        assertEquals("Walks every Saturday", app.server.groups.groups.get("gHikers").get("groupremark"));
        shadowOf(admin).receiveResult(toIntro, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // After the hand-off, the intro item's label shows the new text.
        AppServer.waitFor(() -> "Walks every Saturday".equals(intro.getLabel()));

        admin.findViewById(R.id.group_qrcode).performClick();
        GroupQRCodeActivity qr = Robolectric.buildActivity(GroupQRCodeActivity.class, AppServer.waitForStart(admin, GroupQRCodeActivity.class)).setup().get();
        assertEquals("Hikers", ((TextView) qr.findViewById(R.id.tv_groupname)).getText().toString());
        // "500001" is the number group() gives the first group on the server.
        assertEquals("500001", ((TextView) qr.findViewById(R.id.tv_groupno)).getText().toString());
        Intent scan = com.quavovo.activity.QrCodeJobTest.scanned((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode));
        // The QR code decodes to an intent for GroupInfoActivity with the group id as its "id"
        // extra.
        assertEquals(GroupInfoActivity.class.getName() + " gHikers", scan.getComponent().getClassName() + " " + scan.getStringExtra("id"));

        // My card in the group (322): the card picked on the chooser becomes my member card on the server, and the screen shows it.
        String work = (String) card(app.server, userid(), "Ann Work").get("cardid");
        // A second card of mine is brought down by running SyncAllService's onStartCommand
        // directly.
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        // The pager page is chosen by where the new card sits in the local list: page 0 if it is
        // first, otherwise page 1.
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 2);
        admin.findViewById(R.id.group_mipian).performClick();
        Intent toPick = AppServer.waitForStart(admin, ChoiceMyMiPianActivity.class);
        ChoiceMyMiPianActivity pick = Robolectric.buildActivity(ChoiceMyMiPianActivity.class, toPick).setup().get();
        ((ViewPager) pick.findViewById(R.id.mipian_vp)).setCurrentItem(work.equals(DataHelper.getCardList().get(0).getJob()) ? 0 : 1);
        // Idling lets the page change settle before the picker reads the current page on confirm.
        shadowOf(Looper.getMainLooper()).idle();
        pick.findViewById(R.id.ok_btn).performClick();
        shadowOf(admin).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppServer.waitFor(() -> "Ann Work".equals(((SegmentItem) admin.findViewById(R.id.group_mipian)).getLabel()));
        // The server's member record for me must now point at the new card.
        assertEquals(work, app.server.groups.member(app.server.groups.groups.get("gHikers"), userid()).get("cardid"));

        // Turning the sound off is a single click with no result to hand back.
        admin.findViewById(R.id.group_sound).performClick();
        GroupAdminActivity again = Robolectric.buildActivity(GroupAdminActivity.class, opened).setup().get();
        // A new settings screen built from the same intent shows the sound box unchecked, so the
        // setting was stored, not just drawn.
        assertEquals(false, ((android.widget.CheckBox) again.findViewById(R.id.group_sound).findViewById(R.id.item_checkbox)).isChecked());
    }
}
