/*
 * Drives the organisation screens through Robolectric against the in-process server that the
 * AppServer rule provides: the Department tab, the card pool and its client tree, card upload with
 * duplicate merging, the hierarchy, internal groups, and documents with their approval. Most tests
 * call loginAsStaff to register an account, give it a card and a company, and log in. Some then
 * build screens directly with a PageData under the "company" extra. Screens are chained by
 * clicking a view, taking the Intent it started from AppServer.waitForStart, and building that
 * activity next. Picker answers are handed back through receiveResult. Assertions read both view
 * contents and the server's stored maps.
 */
package com.quavovo.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavovo.activity.GroupNameActivity;
import com.quavovo.activity.InternalGroupAdminActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.OrgDocListActivity;
import com.quavovo.activity.OrgCardPoolCardsListActivity;
import com.quavovo.activity.OrgCardPoolCardsSearchActivity;
import com.quavovo.activity.OrgCardPoolChoiceClientActivity;
import com.quavovo.activity.OrgUpLoadlCardsToCardPoolActivity;
import com.quavovo.activity.OrgUniteCardPoolCardsActivity;
import com.quavovo.activity.ChoiceContactsActivity;
import com.quavovo.activity.OrgDocAddActivity;
import com.quavovo.activity.OrgDocDetailActivity;
import com.quavovo.activity.OrgDocTypeListActivity;
import com.quavovo.activity.OrgHierarchyActivity;
import com.quavovo.activity.OrgInternalGroupListActivity;
import com.quavovo.activity.OrgSelectApproverActivity;
import com.quavovo.activity.OrgHierarchyChoiceAcitvity;
import com.quavovo.activity.R;
import com.quavovo.model.Attribute;
import com.quavovo.model.CardDetail;
import com.quavovo.model.DocumentItem;
import com.quavovo.fragment.main.DepartmentFragment;
import com.quavovo.model.PageData;
import com.quavovo.model.Department;
import com.quavovo.model.UserAccount;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.quavovo.view.docitem.DocSelectView;
import com.quavovo.view.docitem.MoneyDocItemView;
import com.quavovo.view.docitem.TextDocItemView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The organisation (Department tab). */
@RunWith(RobolectricTestRunner.class)
public class OrgJobsTest {

    /**
     * Gives access to app.server, whose account, card, company and group stores the tests seed and
     * then inspect.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Set by loginAsStaff and null until then. Tests read the company id from it.
     */
    Map<String, Object> company;
    /**
     * The logged-in account's own card, also set by loginAsStaff.
     */
    Map<String, Object> myCard;

    /** Logs in an account that the server holds as a member of a company (set up as the web would). */
    Intent loginAsStaff() {
        // The steps must run in this order: the card needs the user id, the company needs both the
        // user id and the card id, and logging in on screen comes last so the server already holds
        // the membership.
        app.register("tester01", "secret1");
        Map<String, Object> user = app.server.accounts.find("tester01");
        myCard = app.server.cards.create((String) user.get("userid"), "<S><I><TP>101</TP><T>Ann Lee</T></I></S>", "", 0, 1);
        company = app.server.company.addCompany("Acme", (String) user.get("userid"), (String) myCard.get("cardid"));
        // Returns the Intent that loginOnScreen gives back. openDepartmentTab starts MainActivity
        // with it, and the other tests ignore it.
        return AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "tester01", "secret1");
    }

    /** The organisation home: the Department tab, shown for a company member, lists the company and opens its parts. */
    DepartmentFragment openDepartmentTab() {
        // MainActivity is started with the Intent from login, so the tab bar reflects the
        // logged-in member.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, loginAsStaff()).setup().get();
        View tab = screen.findViewById(R.id.tab_item_department);
        // The tab must be visible for this account before it is clicked.
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        // The fragment is looked up by its tag once the tab click has added it. The wait covers
        // the time before the transaction lands.
        AppServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("108") != null);
        DepartmentFragment home = (DepartmentFragment) screen.getSupportFragmentManager().findFragmentByTag("108");
        ExpandableListView list = (ExpandableListView) home.getView().findViewById(R.id.org_lv);
        // One group means the single company created in loginAsStaff has been loaded.
        AppServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        return home;
    }

    /** A new document of a chosen type (the type rows and the new document's title show its name), sent to a colleague for approval. */
    @Test
    public void documentIsWrittenAndSentForApproval() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        // The type list is expected to show two rows, with this type at position 1.
        app.server.company.addDocType(co, 2, "leave", "[]");
        Map<String, Object> boss = app.server.accounts.newUser("boss01", "secret1", "Boss", 0);
        Map<String, Object> bossCard = app.server.cards.create((String) boss.get("userid"), "<S><I><TP>101</TP><T>Bo Ss</T></I></S>", "", 0, 1);
        // An empty department id adds the boss as a member without a department.
        app.server.company.addMember(co, "", (String) boss.get("userid"), (String) bossCard.get("cardid"));
        PageData acme = new PageData();
        acme.id = co;
        acme.name = "Acme";

        // The document list reads the company from the PageData under "company".
        OrgDocListActivity docs = Robolectric.buildActivity(OrgDocListActivity.class, new Intent().putExtra("company", acme)).setup().get();
        AppServer.withTag(docs, 336).performClick();
        // waitForStart returns the Intent the list screen started, and the type screen is built
        // from it.
        OrgDocTypeListActivity types = Robolectric.buildActivity(OrgDocTypeListActivity.class, AppServer.waitForStart(docs, OrgDocTypeListActivity.class)).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.orgdoc_type_list);
        AppServer.waitFor(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 2);
        assertEquals("leave", ((TextView) typeList.getAdapter().getView(1, null, typeList).findViewById(R.id.tv_type)).getText().toString());
        // Position 1 is the "leave" row checked just above.
        typeList.performItemClick(null, 1, 0);
        OrgDocAddActivity add = Robolectric.buildActivity(OrgDocAddActivity.class, AppServer.waitForStart(types, OrgDocAddActivity.class)).setup().get();
        assertEquals("leave", String.valueOf(add.getTitle())); // the chosen type names the new document's screen
        ((EditText) add.findViewById(R.id.tv_orgdoc_content)).setText("Two days off");
        add.findViewById(R.id.tv_approver_name).performClick();
        // The picker is captured but not built. Its answer is injected straight away below.
        Intent pick = AppServer.waitForStart(add, OrgHierarchyChoiceAcitvity.class);
        // value carries the approver's card id and type the name the add screen shows.
        Attribute approver = new Attribute();
        approver.value = (String) bossCard.get("cardid");
        approver.type = "Bo Ss";
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", approver));
        AppServer.withTag(add, 327).performClick();
        // The add screen finishing marks that the send completed.
        AppServer.waitFor(add::isFinishing);
        // The store holds only this document, so the first value is it.
        Map<String, Object> doc = app.server.company.docs.values().iterator().next();
        assertEquals("Two days off", doc.get("remark"));
        // A newly sent document is stored with status 1 and the chosen approver's card as its
        // checkcardid.
        assertEquals(1, doc.get("status"));
        assertEquals(bossCard.get("cardid"), doc.get("checkcardid"));
        // The detail screen shows its sender the step waiting for the chosen approver, as in progress.
        ListView flow = (ListView) detail(acme, (String) doc.get("docid")).findViewById(R.id.lv_flow);
        AppServer.waitFor(() -> flow.getAdapter() != null && flow.getAdapter().getCount() == 1);
        View step = flow.getAdapter().getView(0, null, flow);
        assertEquals("Bo Ss", ((TextView) step.findViewById(R.id.tv_name)).getText().toString());
        // The step's status is compared with the app's own in-progress string rather than fixed
        // text.
        assertEquals(add.getString(R.string.t_organization_doc_status_inprogress), ((TextView) step.findViewById(R.id.tv_status)).getText().toString());
    }

    /** The company with its six parts; the documents entry opens the document list. */
    @Test
    public void departmentTabListsCompanyAndOpensItsParts() {
        DepartmentFragment home = openDepartmentTab();
        ExpandableListView list = (ExpandableListView) home.getView().findViewById(R.id.org_lv);
        assertEquals("Acme", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.company_name)).getText().toString());
        // Six child rows under the company group.
        assertEquals(6, list.getExpandableListAdapter().getChildrenCount(0));
        list.performItemClick(null, 3, 0); // header row 0, structure 1, card pool 2, documents 3
        // Reads the Intent the row click started from the host activity's shadow.
        Intent open = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(OrgDocListActivity.class.getName(), open.getComponent().getClassName());
        // The company id reaches the document list inside the PageData extra.
        assertEquals(company.get("companyid"), ((PageData) open.getSerializableExtra("company")).id);
    }

    /** The team card pool lists the company's pooled cards, and its search finds one by name. */
    @Test
    public void cardPoolListsAndSearchesPooledCards() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        // Both cards belong to another user, so they reach the pool only through these entries.
        for (String name : new String[] {"Carl Client", "Dora Dealer"}) {
            Map<String, Object> pooled = new java.util.HashMap<String, Object>();
            // Empty client and department ids leave each card unfiled in the pool.
            pooled.put("companyid", co); pooled.put("clientid", ""); pooled.put("departid", ""); pooled.put("source", 0);
            pooled.put("cardid", app.server.cards.create("u-other", "<S><I><TP>101</TP><T>" + name + "</T></I></S>", "", 0, 1).get("cardid"));
            app.server.company.pool.add(pooled);
        }
        PageData acme = new PageData();
        acme.id = co;
        OrgCardPoolCardsListActivity pool = Robolectric.buildActivity(OrgCardPoolCardsListActivity.class, new Intent().putExtra("company", acme)).setup().get();
        ListView list = (ListView) pool.findViewById(R.id.card_pool_lv);
        // Two rows, one for each pooled card.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Carl Client", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.clientcard_name_tv)).getText().toString());

        AppServer.withTag(pool, 122).performClick();
        OrgCardPoolCardsSearchActivity search = Robolectric.buildActivity(OrgCardPoolCardsSearchActivity.class, AppServer.waitForStart(pool, OrgCardPoolCardsSearchActivity.class)).setup().get();
        ListView found = (ListView) search.findViewById(R.id.search_lv);
        // The SearchView is found by type with the find helper, searching the whole window.
        SearchView query = find(search.getWindow().getDecorView(), SearchView.class);
        // Passing true submits the query as well as setting it.
        query.setQuery("Dora", true);
        // Only the card whose name contains "Dora" matches.
        AppServer.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("Dora Dealer", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.clientcard_name_tv)).getText().toString());
    }

    /** The pool's "by client" view walks the client tree: a client at the top with an unfiled card, then the cards filed under it. */
    @Test
    public void cardPoolIsBrowsedByClient() {
        loginAsStaff();
        PageData acme = new PageData();
        acme.id = (String) company.get("companyid");
        acme.name = "Acme";
        // The empty parent id places the client at the top of the tree.
        String buyer = (String) app.server.company.addClient(acme.id, "", "Big Buyer").get("clientid");
        // Carl is filed under the client and Dora, with an empty client id, stays unfiled.
        for (String[] filed : new String[][] {{"Carl Client", buyer}, {"Dora Dealer", ""}}) {
            String card = (String) app.server.cards.create("u-other", "<S><I><TP>101</TP><T>" + filed[0] + "</T></I></S>", "", 0, 1).get("cardid");
            // The entry is copied into a HashMap so the pool holds a mutable map rather than the
            // unmodifiable one Map.of returns.
            app.server.company.pool.add(new java.util.HashMap<String, Object>(Map.of("companyid", acme.id, "cardid", card, "clientid", filed[1], "departid", "", "source", 0)));
        }
        OrgCardPoolCardsListActivity pool = Robolectric.buildActivity(OrgCardPoolCardsListActivity.class, new Intent().putExtra("company", acme)).setup().get();
        AppServer.withTag(pool, 121).performClick();
        // The option is taken from the latest popup window that the previous click opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(3001).performClick();
        OrgCardPoolChoiceClientActivity tree = Robolectric.buildActivity(OrgCardPoolChoiceClientActivity.class, AppServer.waitForStart(pool, OrgCardPoolChoiceClientActivity.class)).setup().get();
        ListView list = (ListView) tree.findViewById(R.id.lv_orgdepart);
        // Two rows: the top-level client and the unfiled card.
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Big Buyer", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_name_tv)).getText().toString());
        list.performItemClick(null, 0, 0);
        // After opening the client, only the card filed under it remains.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Carl Client", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_name_tv)).getText().toString());
    }

    /** From the card pool, a client chosen on the client tree, and my card uploaded to the pool under it. */
    @Test
    public void myCardIsUploadedToThePoolUnderAClient() {
        DepartmentFragment home = openDepartmentTab();
        // Added after the tab has loaded and before the pool screen opens, so the client tree
        // reads it on opening.
        Map<String, Object> client = app.server.company.addClient((String) company.get("companyid"), "", "Big Buyer");
        ((ExpandableListView) home.getView().findViewById(R.id.org_lv)).performItemClick(null, 2, 0); // the card pool
        OrgCardPoolCardsListActivity pool = Robolectric.buildActivity(OrgCardPoolCardsListActivity.class, shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        AppServer.withTag(pool, 125).performClick();
        OrgCardPoolChoiceClientActivity choice = Robolectric.buildActivity(OrgCardPoolChoiceClientActivity.class, AppServer.waitForStart(pool, OrgCardPoolChoiceClientActivity.class)).setup().get();
        ListView clients = (ListView) choice.findViewById(R.id.lv_orgdepart);
        // Waits for an actual laid-out row, because the click below passes that row view rather
        // than null.
        AppServer.waitFor(() -> clients.getAdapter() != null && clients.getChildCount() == 1);
        clients.performItemClick(clients.getChildAt(0), 0, 0);
        AppServer.click(choice.findViewById(R.id.ok_btn_choicedepart));
        OrgUpLoadlCardsToCardPoolActivity upload = Robolectric.buildActivity(OrgUpLoadlCardsToCardPoolActivity.class, AppServer.waitForStart(choice, OrgUpLoadlCardsToCardPoolActivity.class)).setup().get();
        // The path joins the company name and the chosen client with " >> ".
        assertEquals("Acme >> Big Buyer", ((TextView) upload.findViewById(R.id.upload_clientcard_path)).getText().toString());
        upload.findViewById(R.id.choice_cards_to_client_img).performClick();
        UserAccount mine = new UserAccount();
        // The card id travels in the avatarUrl field of the UserAccount, which is how the contact
        // picker's list is read here.
        mine.setAvatarUrl((String) myCard.get("cardid"));
        shadowOf(upload).receiveResult(AppServer.waitForStart(upload, ChoiceContactsActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("list", new java.util.ArrayList<UserAccount>(java.util.Arrays.asList(mine))));
        AppServer.click(upload.findViewById(R.id.upload_btn_clientcards));
        // Once the upload completes, the screen goes on to the pool list.
        AppServer.waitForStart(upload, OrgCardPoolCardsListActivity.class);
        // The uploaded card is the pool's first entry, filed under the chosen client.
        assertEquals(myCard.get("cardid"), app.server.company.pool.get(0).get("cardid"));
        assertEquals(client.get("clientid"), app.server.company.pool.get(0).get("clientid"));
    }

    /** A card I upload that the pool already holds under the same name is shown beside it (both faces drawn) and merged into the pooled one; two unnamed photo cards are no pair. */
    @Test
    public void duplicateUploadIsMergedIntoThePooledCard() {
        loginAsStaff();
        // Gives tester01 a held card named "Carl Client" and returns its card id.
        String held = HeldCards.give(app, "tester01", "Carl Client", "Buyer Ltd");
        String face = "<P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>"; // both cards have a face as the app writes it: side number and size (90 x 54 mm)
        // Rewrites the held card so both name items and the face are present, matching the pooled
        // card's name below.
        app.server.cards.change(held, "<C><S><NO>1</NO><I><ID>1</ID><TP>101</TP><T>Carl Client</T></I><I><ID>2</ID><TP>102</TP><T>Buyer Ltd</T></I>" + face);
        // Applies the server-side change to the held card before it is picked for upload.
        HeldCards.sync(held);
        String co = (String) company.get("companyid");
        // The already-pooled card, owned by another user, with the same name and the same face.
        String pooled = (String) app.server.cards.create("u-other", "<C><S><NO>1</NO><I><ID>1</ID><TP>101</TP><T>Carl Client</T></I>" + face, "", 0, 1).get("cardid");
        app.server.company.pool.add(new java.util.HashMap<String, Object>(Map.of("companyid", co, "cardid", pooled, "clientid", "", "departid", "", "source", 0)));
        // Cards kept as photos (savesrccardimage) have no name: one pooled, one uploaded; they are no pair.
        String photo = (String) app.server.cards.create("u-other", "", "", 0, 1).get("cardid");
        app.server.company.pool.add(new java.util.HashMap<String, Object>(Map.of("companyid", co, "cardid", photo, "clientid", "", "departid", "", "source", 0)));
        UserAccount myPhoto = new UserAccount();
        // A nameless card owned by tester01. Uploaded alongside the named one, it must not be
        // paired with the nameless pooled card.
        myPhoto.setAvatarUrl((String) app.server.cards.create((String) app.server.accounts.find("tester01").get("userid"), "", "", 0, 1).get("cardid"));
        PageData acme = new PageData();
        acme.id = co;
        acme.sections.add(new Department());
        // The upload screen receives the company's first department id as its one section.
        acme.sections.get(0).departId = (String) app.server.company.departs.keySet().iterator().next();
        OrgUpLoadlCardsToCardPoolActivity upload = Robolectric.buildActivity(OrgUpLoadlCardsToCardPoolActivity.class,
                new Intent().putExtra("company", acme).putExtra("clientpath", "Acme >> ").putExtra("clientid", "")).setup().get();
        upload.findViewById(R.id.choice_cards_to_client_img).performClick();
        UserAccount card = new UserAccount();
        card.setAvatarUrl(held);
        shadowOf(upload).receiveResult(AppServer.waitForStart(upload, ChoiceContactsActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("list", new java.util.ArrayList<UserAccount>(java.util.Arrays.asList(card, myPhoto))));
        AppServer.click(upload.findViewById(R.id.upload_btn_clientcards));
        OrgUniteCardPoolCardsActivity unite = Robolectric.buildActivity(OrgUniteCardPoolCardsActivity.class, AppServer.waitForStart(upload, OrgUniteCardPoolCardsActivity.class)).setup().get();
        // Both uploaded cards are already in the pool next to the two seeded ones before any
        // merge, giving 2 + 2 = 4.
        assertEquals(4, app.server.company.pool.size());
        ListView rows = (ListView) unite.findViewById(R.id.repeat_card_listview);
        // Two rows: a letter header and one pair. The two nameless cards produce no pair row.
        AppServer.waitFor(() -> rows.getChildCount() == 2);
        // The header text is the suffix string formatted with "C", the initial of "Carl Client".
        assertEquals(unite.getString(R.string.t_organization_text_cardsuffix, "C"), ((TextView) rows.getChildAt(0).findViewById(R.id.header_letter)).getText().toString()); // the letter header row
        // Each thumbnail must decode to a bitmap wider than it is high, as a 90 by 54 face is.
        for (int id : new int[] {R.id.repeat_card_exist_iv, R.id.repeat_card_upload_iv}) { // each card's thumbnail shows its face, wider than high
            android.widget.ImageView thumb = (android.widget.ImageView) rows.getChildAt(1).findViewById(id);
            AppServer.waitFor(() -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() > ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
        }
        ((android.widget.RadioButton) rows.getChildAt(1).findViewById(R.id.select_repeat_card_exist_rb)).setChecked(true); // keep the pooled card
        AppServer.click(unite.findViewById(R.id.select_repeat_ok_btn));
        AppServer.waitForStart(unite, OrgCardPoolCardsListActivity.class);
        // The merge removes the uploaded duplicate, leaving 4 - 1 = 3 entries.
        assertEquals(3, app.server.company.pool.size());
        // The kept pooled card is still the first entry.
        assertEquals(pooled, app.server.company.pool.get(0).get("cardid"));
    }

    /** Of two uploaded cards the pool already holds, one is merged; the one left then shows neither of its faces chosen. */
    @Test
    public void pairLeftAfterAMergeShowsNoChoice() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        java.util.ArrayList<UserAccount> picked = new java.util.ArrayList<UserAccount>();
        for (String name : new String[] {"Carl Client", "Cora Client"}) {
            // Each name gets a held card given to tester01 and a pooled card of the same name
            // owned by another user.
            String held = HeldCards.give(app, "tester01", name, "Buyer Ltd");
            HeldCards.sync(held);
            String pooled = (String) app.server.cards.create("u-other", "<C><S><NO>1</NO><I><ID>1</ID><TP>101</TP><T>" + name + "</T></I><P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>", "", 0, 1).get("cardid");
            app.server.company.pool.add(new java.util.HashMap<String, Object>(Map.of("companyid", co, "cardid", pooled, "clientid", "", "departid", "", "source", 0)));
            UserAccount card = new UserAccount();
            card.setAvatarUrl(held);
            picked.add(card);
        }
        PageData acme = new PageData();
        acme.id = co;
        acme.sections.add(new Department());
        // The upload screen receives the company's first department id as its one section.
        acme.sections.get(0).departId = (String) app.server.company.departs.keySet().iterator().next();
        OrgUpLoadlCardsToCardPoolActivity upload = Robolectric.buildActivity(OrgUpLoadlCardsToCardPoolActivity.class,
                new Intent().putExtra("company", acme).putExtra("clientpath", "Acme >> ").putExtra("clientid", "")).setup().get();
        upload.findViewById(R.id.choice_cards_to_client_img).performClick();
        shadowOf(upload).receiveResult(AppServer.waitForStart(upload, ChoiceContactsActivity.class), Activity.RESULT_OK, new Intent().putExtra("list", picked));
        AppServer.click(upload.findViewById(R.id.upload_btn_clientcards));
        OrgUniteCardPoolCardsActivity unite = Robolectric.buildActivity(OrgUniteCardPoolCardsActivity.class, AppServer.waitForStart(upload, OrgUniteCardPoolCardsActivity.class)).setup().get();
        ListView rows = (ListView) unite.findViewById(R.id.repeat_card_listview);
        // Four laid-out rows must be present before row 1's radio can be set.
        AppServer.waitFor(() -> rows.getChildCount() == 4);
        ((android.widget.RadioButton) rows.getChildAt(1).findViewById(R.id.select_repeat_card_exist_rb)).setChecked(true); // keep the first pooled card
        AppServer.click(unite.findViewById(R.id.select_repeat_ok_btn));
        // After the merge, both the adapter and the laid-out list shrink to two rows.
        AppServer.waitFor(() -> rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
        // The remaining pair, now at child 1, shows neither radio checked, so the choice made for
        // the merged pair does not carry over to it.
        for (int id : new int[] {R.id.select_repeat_card_exist_rb, R.id.select_repeat_card_upload_rb})
            assertEquals(false, ((android.widget.RadioButton) rows.getChildAt(1).findViewById(id)).isChecked());
    }

    /** Leaving the contact picker with back adds no card and leaves the upload screen as it was. */
    @Test
    public void contactPickerLeftWithBackAddsNothing() {
        // No login is needed: the screen is built with a bare company id and never reaches the
        // server here.
        PageData acme = new PageData();
        acme.id = "c-acme";
        OrgUpLoadlCardsToCardPoolActivity upload = Robolectric.buildActivity(OrgUpLoadlCardsToCardPoolActivity.class,
                new Intent().putExtra("company", acme).putExtra("clientpath", "Acme >> ").putExtra("clientid", "")).setup().get();
        upload.findViewById(R.id.choice_cards_to_client_img).performClick();
        // A cancelled result with no data, as the back key gives.
        shadowOf(upload).receiveResult(AppServer.waitForStart(upload, ChoiceContactsActivity.class), Activity.RESULT_CANCELED, null);
        // The upload button stays disabled while no card has been chosen.
        assertEquals(false, upload.findViewById(R.id.upload_btn_clientcards).isEnabled());
        assertEquals(0, ((ListView) upload.findViewById(R.id.my_clientcard_listview)).getAdapter().getCount());
    }

    /**
     * Depth-first, pre-order search that includes the root and returns the first view of the given
     * type, or null when none is found. For example, find(decorView, TextDocItemView.class)
     * returns the first such field, and a second find inside it reaches its EditText.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The hierarchy lists the top department's sub-departments and members, opens a sub-department and a member's card. */
    @Test
    public void hierarchyBrowsesDepartments() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        // Sales is placed under the company's first department, the one the hierarchy opens on.
        Map<String, Object> sales = app.server.company.addDepart(co, (String) app.server.company.departs.keySet().iterator().next(), "Sales");
        String bossCard = HeldCards.give(app, "tester01", "Bo Ss", "Acme");
        HeldCards.sync(bossCard);
        // Bo Ss becomes a member of Sales, using the held card's owner as the user.
        app.server.company.addMember(co, (String) sales.get("departid"), (String) app.server.cards.card(bossCard).get("userid"), bossCard);
        PageData acme = new PageData();
        acme.id = co;
        acme.name = "Acme";
        OrgHierarchyActivity tree = Robolectric.buildActivity(OrgHierarchyActivity.class, new Intent().putExtra("company", acme)).setup().get();
        ListView list = (ListView) tree.findViewById(R.id.lv_orgdepart);
        // Two rows: the Sales sub-department, at position 0, and a member of the top department.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Sales", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_name_tv)).getText().toString());
        list.performItemClick(null, 0, 0);
        // Opening Sales shows its single member.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Bo Ss", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_name_tv)).getText().toString());
        list.performItemClick(null, 0, 0); // the member's card
        Intent card = AppServer.waitForStart(tree, MipianInfoOtherActivity.class);
        // The member's user id reaches the card screen under "userId".
        assertEquals(app.server.cards.card(bossCard).get("userid"), card.getStringExtra("userId"));
        org.junit.Assert.assertNotNull((CardDetail) card.getSerializableExtra("cardinfo")); // the held card, from the app's database
    }

    /** The company's internal discussion groups are listed. */
    @Test
    public void internalGroupsAreListed() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        Map<String, Object> g = new java.util.HashMap<String, Object>();
        // A group record as the server stores one, tied to this company.
        g.put("groupid", "gTeam"); g.put("groupname", "Team talk"); g.put("groupno", 500001); g.put("companyid", co); g.put("grouptype", 2);
        app.server.groups.groups.put("gTeam", g);
        // An empty member map is seeded next to the group, as the server keeps the two separately.
        app.server.groups.members.put("gTeam", new java.util.LinkedHashMap<String, Map<String, Object>>());
        PageData acme = new PageData();
        acme.id = co;
        OrgInternalGroupListActivity groups = Robolectric.buildActivity(OrgInternalGroupListActivity.class, new Intent().putExtra("company", acme)).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.group_lv);
        // The seeded group is the company's only one, so one row.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Team talk", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_groupname)).getText().toString());
    }

    /** A new internal group, named and given a colleague on the scope picker, is made on the server. */
    @Test
    public void internalGroupIsCreatedWithAColleague() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        Map<String, Object> boss = app.server.accounts.newUser("boss01", "secret1", "Boss", 0);
        Map<String, Object> bossCard = app.server.cards.create((String) boss.get("userid"), "<S><I><TP>101</TP><T>Bo Ss</T></I></S>", "", 0, 1);
        // The colleague joins the company's first department, where the scope picker lists people.
        app.server.company.addMember(co, (String) app.server.company.departs.keySet().iterator().next(), (String) boss.get("userid"), (String) bossCard.get("cardid"));
        PageData acme = new PageData();
        acme.id = co;
        acme.name = "Acme";
        OrgInternalGroupListActivity groups = Robolectric.buildActivity(OrgInternalGroupListActivity.class, new Intent().putExtra("company", acme)).setup().get();
        AppServer.withTag(groups, 336).performClick();
        GroupNameActivity name = Robolectric.buildActivity(GroupNameActivity.class, AppServer.waitForStart(groups, GroupNameActivity.class)).setup().get();
        ((EditText) name.findViewById(R.id.group_name_et)).setText("Launch team");
        // Confirming the name goes on to the scope picker.
        AppServer.click(name.findViewById(R.id.ok_btn));
        OrgHierarchyChoiceAcitvity scope = Robolectric.buildActivity(OrgHierarchyChoiceAcitvity.class, AppServer.waitForStart(name, OrgHierarchyChoiceAcitvity.class)).setup().get();
        ListView people = (ListView) scope.findViewById(R.id.lv_orgdepart);
        AppServer.waitFor(() -> people.getAdapter().getCount() == 2);
        people.performItemClick(null, 1, 1); // Ann Lee (me), Bo Ss
        AppServer.click(scope.findViewById(R.id.ok_btn_choicedepart));
        // Confirming the scope returns to the group list once the group is made.
        AppServer.waitForStart(scope, OrgInternalGroupListActivity.class);
        // No group was seeded, so the first value is the new one.
        Map<String, Object> made = app.server.groups.groups.values().iterator().next();
        assertEquals("Launch team", made.get("groupname"));
        assertEquals(co, made.get("companyid"));
        // The new group holds two members although only one person was picked on the scope picker.
        assertEquals(2, app.server.groups.members.get(made.get("groupid")).size());
    }

    /** The internal group's admin screen invites a colleague through the scope picker. */
    @Test
    public void colleagueIsInvitedIntoInternalGroup() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        Map<String, Object> boss = app.server.accounts.newUser("boss01", "secret1", "Boss", 0);
        Map<String, Object> bossCard = app.server.cards.create((String) boss.get("userid"), "<S><I><TP>101</TP><T>Bo Ss</T></I></S>", "", 0, 1);
        app.server.company.addMember(co, (String) app.server.company.departs.keySet().iterator().next(), (String) boss.get("userid"), (String) bossCard.get("cardid"));
        // tester01 is stored as the group's owner.
        app.server.groups.groups.put("gTeam", new java.util.HashMap<String, Object>(Map.of("groupid", "gTeam", "groupname", "Team talk", "groupno", 500001, "companyid", co, "grouptype", 2, "owner", app.server.accounts.find("tester01").get("userid"))));
        // The group starts with no members.
        app.server.groups.members.put("gTeam", new java.util.LinkedHashMap<String, Map<String, Object>>());
        PageData acme = new PageData();
        acme.id = co;
        acme.name = "Acme";
        InternalGroupAdminActivity admin = Robolectric.buildActivity(InternalGroupAdminActivity.class,
                new Intent().putExtra("company", acme).putExtra("groupid", "gTeam").putExtra("type", 2)).setup().get();
        AppServer.withTag(admin, 270).performClick();
        Intent pick = AppServer.waitForStart(admin, OrgHierarchyChoiceAcitvity.class);
        OrgHierarchyChoiceAcitvity scope = Robolectric.buildActivity(OrgHierarchyChoiceAcitvity.class, pick).setup().get();
        ListView people = (ListView) scope.findViewById(R.id.lv_orgdepart);
        AppServer.waitFor(() -> people.getAdapter().getCount() == 2);
        people.performItemClick(null, 1, 1); // Ann Lee (me), Bo Ss
        AppServer.click(scope.findViewById(R.id.ok_btn_choicedepart));
        // The picker finishing marks that the invitation was sent.
        AppServer.waitFor(scope::isFinishing);
        // The picker's result carries 1 under "data".
        assertEquals(1, shadowOf(scope).getResultIntent().getIntExtra("data", 0));
        // The group started empty, so its first member is the invited colleague.
        assertEquals(boss.get("userid"), app.server.groups.members.get("gTeam").values().iterator().next().get("userid"));
    }

    /** The new document's approver picker: in a department holding only sub-departments nothing is chosen, and confirm keeps the picker open. */
    @Test
    public void approverPickerConfirmWithNothingChosen() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        // Sales under the top department, and East under Sales, so Sales holds only a
        // sub-department.
        Map<String, Object> sales = app.server.company.addDepart(co, (String) app.server.company.departs.keySet().iterator().next(), "Sales");
        app.server.company.addDepart(co, (String) sales.get("departid"), "East");
        PageData acme = new PageData();
        acme.id = co;
        acme.name = "Acme";
        // The picker is opened with "from" set to 1.
        OrgHierarchyChoiceAcitvity pick = Robolectric.buildActivity(OrgHierarchyChoiceAcitvity.class, new Intent().putExtra("company", acme).putExtra("from", 1)).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.lv_orgdepart);
        // Two rows: Sales and a member of the top department.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0); // Sales
        // Inside Sales only the East row remains, and no person is on screen to choose.
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1); // East
        AppServer.click(pick.findViewById(R.id.ok_btn_choicedepart));
        // With nothing chosen, confirming leaves the picker open.
        assertEquals(false, pick.isFinishing());
    }

    /** The new document's checks: without an approver, then without a reason, nothing is sent. */
    @Test
    public void documentNeedsApproverAndReason() {
        loginAsStaff();
        PageData acme = new PageData();
        acme.id = (String) company.get("companyid");
        DocumentItem type = new DocumentItem();
        type.status = 1; // the doctype, as the type list reads it
        OrgDocAddActivity add = Robolectric.buildActivity(OrgDocAddActivity.class, new Intent().putExtra("orgType", type).putExtra("company", acme)).setup().get();
        ((EditText) add.findViewById(R.id.tv_orgdoc_content)).setText("Two days off");
        // Sending before an approver is chosen gives the approver toast.
        AppServer.withTag(add, 327).performClick();
        assertEquals(add.getString(R.string.t_organization_doc_select_approver_toast), AppServer.lastToast());
        add.findViewById(R.id.tv_approver_name).performClick();
        Attribute approver = new Attribute();
        // Any card id serves as the approver here. The test only checks the reason.
        approver.value = (String) myCard.get("cardid");
        shadowOf(add).receiveResult(AppServer.waitForStart(add, OrgHierarchyChoiceAcitvity.class), Activity.RESULT_OK, new Intent().putExtra("data", approver));
        ((EditText) add.findViewById(R.id.tv_orgdoc_content)).setText(" ");
        AppServer.withTag(add, 327).performClick();
        assertEquals(add.getString(R.string.t_organization_doc_input_reason), AppServer.lastToast());
        // Neither attempt stored a document.
        assertEquals(0, app.server.company.docs.size());
    }

    /** The new document's number fields: a lone "." in a decimal field is refused with a toast naming the field, and nothing is sent. */
    @Test
    public void documentRefusesANumberThatCannotBeRead() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        // A type with one optional field whose prefix, "Distance", is the name the toast shows.
        app.server.company.addDocType(co, 2, "trip", "[{\"id\":\"km\",\"prefix\":\"Distance\",\"datatype\":15,\"length\":12,\"suffix\":\"\",\"multi\":0,\"status\":1,\"sort\":1,\"must\":0}]");
        PageData acme = new PageData();
        acme.id = co;
        DocumentItem type = new DocumentItem();
        // Matches the type number given to addDocType above.
        type.status = 2;
        OrgDocAddActivity add = Robolectric.buildActivity(OrgDocAddActivity.class, new Intent().putExtra("orgType", type).putExtra("company", acme)).setup().get();
        // The field views are built after the type is read, so the test waits for one to appear.
        AppServer.waitFor(() -> find(add.getWindow().getDecorView(), TextDocItemView.class) != null);
        // The EditText inside the first TextDocItemView is found by type.
        find(find(add.getWindow().getDecorView(), TextDocItemView.class), EditText.class).setText(".");
        ((EditText) add.findViewById(R.id.tv_orgdoc_content)).setText("Site visit");
        add.findViewById(R.id.tv_approver_name).performClick();
        Attribute approver = new Attribute();
        approver.value = (String) myCard.get("cardid");
        shadowOf(add).receiveResult(AppServer.waitForStart(add, OrgHierarchyChoiceAcitvity.class), Activity.RESULT_OK, new Intent().putExtra("data", approver));
        AppServer.withTag(add, 327).performClick();
        // The toast is the must-input string formatted with the field's prefix.
        assertEquals(add.getString(R.string.t_organization_doc_must_input_toast, "Distance"), AppServer.lastToast());
        assertEquals(0, app.server.company.docs.size());
    }

    /** A choice or currency list, open while the screen is recreated (as on rotation), closes; the rebuilt field's list then sets its value. */
    @Test
    public void documentOptionListsOutliveARecreatedScreen() {
        loginAsStaff();
        String co = (String) company.get("companyid");
        // Two fields: a choice of Train or Plane, and a Fare field that shows a currency list.
        app.server.company.addDocType(co, 2, "trip", "[{\"id\":\"by\",\"prefix\":\"Travel by\",\"datatype\":17,\"length\":0,\"suffix\":\"\",\"multi\":0,\"status\":1,\"sort\":1,\"must\":0,\"option\":[{\"id\":\"t\",\"text\":\"Train\"},{\"id\":\"p\",\"text\":\"Plane\"}]},"
                + "{\"id\":\"fare\",\"prefix\":\"Fare\",\"datatype\":16,\"length\":12,\"suffix\":\"\",\"multi\":0,\"status\":1,\"sort\":2,\"must\":0}]");
        PageData acme = new PageData();
        acme.id = co;
        DocumentItem type = new DocumentItem();
        type.status = 2;
        // The controller is kept so the screen can be recreated and the new instance read through
        // get().
        ActivityController<OrgDocAddActivity> add = Robolectric.buildActivity(OrgDocAddActivity.class, new Intent().putExtra("orgType", type).putExtra("company", acme)).setup();
        // Pass 0 opens the choice list and pass 1 opens the currency list. Each is open when the
        // screen is recreated.
        for (int list = 0; list < 2; list++) {
            AppServer.waitFor(() -> find(add.get().getWindow().getDecorView(), MoneyDocItemView.class) != null);
            if (list == 0) {
                find(add.get().getWindow().getDecorView(), DocSelectView.class).performClick();
            } else {
                add.get().findViewById(R.id.doc_type_money_tv).performClick();
            }
            // Runs pending main-thread work so the list is showing before recreation.
            ShadowLooper.idleMainLooper();
            add.recreate();
            // The recreated screen rebuilds its fields, so the test waits again for the money
            // field.
            AppServer.waitFor(() -> find(add.get().getWindow().getDecorView(), MoneyDocItemView.class) != null);
            // No fragment tagged "Dialog" survives recreation.
            assertEquals(null, add.get().getSupportFragmentManager().findFragmentByTag("Dialog"));
        }
        // The field must be looked up again: the old view belongs to the destroyed instance.
        DocSelectView field = find(add.get().getWindow().getDecorView(), DocSelectView.class);
        field.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("p", field.getResult());
        add.get().findViewById(R.id.doc_type_money_tv).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Position 1 in the currency list gives "USD" as the field's additional result.
        assertEquals("USD", find(add.get().getWindow().getDecorView(), MoneyDocItemView.class).getResultAdditional());
    }

    /** Approval: a colleague's documents waiting for me, one agreed and one rejected (a reason is needed). */
    @Test
    public void documentsAreAgreedOrRejected() {
        loginAsStaff();
        PageData acme = new PageData();
        acme.id = (String) company.get("companyid");
        for (String id : new String[] {"d1", "d2"}) {
            Map<String, Object> doc = new java.util.HashMap<String, Object>();
            // Status 1 with checkcardid set to my card leaves each document waiting for me.
            doc.put("docid", id); doc.put("companyid", acme.id); doc.put("userid", "u-boss"); doc.put("status", 1); doc.put("doctype", 1);
            doc.put("checkcardid", myCard.get("cardid")); doc.put("uploaddate", System.currentTimeMillis()); doc.put("attachfiles", new java.util.ArrayList<Object>());
            app.server.company.docs.put(id, doc);
        }
        OrgDocDetailActivity agree = detail(acme, "d1");
        agree.findViewById(R.id.btn_agree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Agreeing sets the stored status to 2.
        AppServer.waitFor(() -> Integer.valueOf(2).equals(app.server.company.docs.get("d1").get("status")));

        OrgDocDetailActivity reject = detail(acme, "d2");
        reject.findViewById(R.id.btn_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work before the toast is read.
        ShadowLooper.idleMainLooper();
        // Confirming without a reason gives the deny-reason toast and changes nothing.
        assertEquals(reject.getString(R.string.t_organization_doc_input_deny_reason), AppServer.lastToast());
        reject.findViewById(R.id.btn_back).performClick();
        // The second tap opens a new dialog, which is taken as the latest one.
        AlertDialog deny = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) deny.findViewById(R.id.content_et)).setText("Too long");
        deny.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Rejecting with a reason sets the stored status to 3.
        AppServer.waitFor(() -> Integer.valueOf(3).equals(app.server.company.docs.get("d2").get("status")));
    }

    /** Approvers: agreeing and sending on, first to a colleague picked on the hierarchy, then to the same one from the kept approvers. */
    @Test
    public void agreedDocumentsGoOnToAChosenApprover() {
        loginAsStaff();
        PageData acme = new PageData();
        acme.id = (String) company.get("companyid");
        acme.name = "Acme";
        Map<String, Object> boss = app.server.accounts.newUser("boss01", "secret1", "Boss", 0);
        String bossCard = (String) app.server.cards.create((String) boss.get("userid"), "<S><I><TP>101</TP><T>Bo Ss</T></I></S>", "", 0, 1).get("cardid");
        app.server.company.addMember(acme.id, (String) app.server.company.departs.keySet().iterator().next(), (String) boss.get("userid"), bossCard);
        for (String id : new String[] {"d1", "d2"}) {
            // Map.of holds eight pairs here, within its limit of ten, and the copy keeps the
            // stored map mutable.
            app.server.company.docs.put(id, new java.util.HashMap<String, Object>(Map.of("docid", id, "companyid", acme.id, "userid", "u-boss", "status", 1, "doctype", 1,
                    "checkcardid", myCard.get("cardid"), "uploaddate", System.currentTimeMillis(), "attachfiles", new java.util.ArrayList<Object>())));
        }
        OrgDocDetailActivity first = detail(acme, "d1");
        // The first time, sending on opens the hierarchy picker.
        Intent pick = agreeAndSendOn(first, OrgHierarchyChoiceAcitvity.class);
        OrgHierarchyChoiceAcitvity tree = Robolectric.buildActivity(OrgHierarchyChoiceAcitvity.class, pick).setup().get();
        ListView people = (ListView) tree.findViewById(R.id.lv_orgdepart);
        AppServer.waitFor(() -> people.getAdapter().getCount() == 2);
        people.performItemClick(null, 1, 1); // Ann Lee (me), Bo Ss
        AppServer.click(tree.findViewById(R.id.ok_btn_choicedepart));
        // The picker's result Intent is handed back to the detail screen as its result.
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, shadowOf(tree).getResultIntent());
        // The document now waits for the chosen colleague's card.
        AppServer.waitFor(() -> bossCard.equals(app.server.company.docs.get("d1").get("checkcardid")));

        OrgDocDetailActivity second = detail(acme, "d2");
        // The second time, the screen opens the kept-approvers list instead, since a colleague was
        // chosen before.
        pick = agreeAndSendOn(second, OrgSelectApproverActivity.class);
        OrgSelectApproverActivity kept = Robolectric.buildActivity(OrgSelectApproverActivity.class, pick).setup().get();
        ((ListView) kept.findViewById(R.id.lv_common_person)).performItemClick(null, 0, 0);
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, shadowOf(kept).getResultIntent());
        AppServer.waitFor(() -> bossCard.equals(app.server.company.docs.get("d2").get("checkcardid")));
        // A document sent on keeps status 1, now waiting for the next approver.
        assertEquals(1, app.server.company.docs.get("d2").get("status"));
    }

    /** Agree on the detail screen, choosing to send the document on; returns the approver picker it opens. */
    Intent agreeAndSendOn(OrgDocDetailActivity screen, Class<? extends Activity> picker) {
        screen.findViewById(R.id.btn_agree).performClick();
        AlertDialog agree = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) agree.findViewById(R.id.rb_filter_others)).setChecked(true);
        agree.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Returns the Intent of the picker that the agree opened.
        return AppServer.waitForStart(screen, picker);
    }

    /** The detail screen as the document list opens it: a tap on the document's row. */
    OrgDocDetailActivity detail(PageData company, String docId) {
        OrgDocListActivity docs = Robolectric.buildActivity(OrgDocListActivity.class, new Intent().putExtra("company", company)).setup().get();
        ListView list = (ListView) docs.findViewById(R.id.orgdoc_list);
        // A one-element array lets the lambda record the row. It stays -1 until a row with docId
        // is found.
        int[] row = {-1};
        AppServer.waitFor(() -> {
            // Every check scans all rows, and a later match overwrites an earlier one.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) if (docId.equals(((DocumentItem) list.getAdapter().getItem(i)).docId)) row[0] = i;
            return row[0] >= 0;
        });
        list.performItemClick(null, row[0], row[0]);
        // The detail screen is built from the Intent that the row tap started.
        return Robolectric.buildActivity(OrgDocDetailActivity.class, AppServer.waitForStart(docs, OrgDocDetailActivity.class)).setup().get();
    }
}
