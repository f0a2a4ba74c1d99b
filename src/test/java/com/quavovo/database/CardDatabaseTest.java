/*
 * Exercises CardDatabase directly against Robolectric's SQLite in a per-test "u1.db". The tests
 * cover card save/load/update/delete, folder save/rename/delete with card links, and the key/value
 * and notice records. The last test also covers the upgrade path from version 31. A plain
 * Application is configured, so setUp plants the context into QuavovoApplication's static field by
 * reflection before the database is built.
 */
package com.quavovo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardDatabaseTest {
    private Context context;
    private CardDatabase db;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The databases reach the context through QuavovoApplication, whose onCreate is not run.
        Field appContext = QuavovoApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // set(null, …) writes a static field; it must happen before CardDatabase is constructed.
        appContext.set(null, context);
        db = new CardDatabase(context, "u1.db");
    }

    @After
    public void tearDown() {
        // Closing after every test releases the database handle before the next test opens "u1.db"
        // again.
        db.close();
    }

    /**
     * The source passed to setStarLevel is the value read back through getSource below.
     */
    private CardDetail card(String id, int source, String mail) {
        CardDetail card = new CardDetail();
        card.setJob(id);
        card.setDepartment("u1");
        card.setPhoneticText("Ann");
        card.setStarLevel(source);
        card.setEmails(new ArrayList<String>(Arrays.asList(mail)));
        return card;
    }

    @Test
    public void heldCardIsSavedReadUpdatedAndDeleted() {
        // saveCard returns -1 on failure.
        assertTrue(db.saveCard(card("c1", 11, "ann@example.com")) != -1);

        CardDetail read = new CardDetail();
        read.setJob("c1");
        // loadCardDetails fills the given object, looked up by its job value.
        db.loadCardDetails(read);
        assertEquals("u1", read.getDepartment());
        assertEquals("Ann", read.getPhoneticText());
        assertEquals(11, read.getSource());
        assertEquals(Arrays.asList("ann@example.com"), read.getEmails());

        // Saving again rewrites the card: the old mail item does not survive.
        db.saveCard(card("c1", 11, "ann@work.example.com"));
        read = new CardDetail();
        read.setJob("c1");
        db.loadCardDetails(read);
        assertEquals(Arrays.asList("ann@work.example.com"), read.getEmails());

        // updateCardSource writes only the new source, 12, which getSource then returns.
        assertTrue(db.updateCardSource(card("c1", 12, "ann@work.example.com")) != -1);
        assertEquals(12, db.getSource("c1"));

        db.deleteCard("c1");
        assertFalse(db.existsCard("c1"));
        // Deleting also leaves no item values for the card.
        assertTrue(db.queryDistinctItemValues("c1", 133).isEmpty());
    }

    @Test
    public void folderIsSavedReadRenamedAndDeletedWithItsCardLinks() {
        RequestOptions folder = new RequestOptions();
        folder.setName("f1");
        folder.setBody("u1");
        folder.setUrl("Friends");
        folder.setPriority(1);
        db.saveFolder(folder);
        assertEquals("Friends", db.loadFolder("f1").getUrl());

        folder.setUrl("Family");
        // Saving with the same name "f1" replaces the folder, so one folder remains for "u1".
        db.saveFolder(folder);
        assertEquals("Family", db.loadFolder("f1").getUrl());
        assertEquals(1, db.queryFolders("u1", 3).size());

        db.saveCard(card("c1", 11, "ann@example.com"));
        db.setCardFolder("c1", "f1");
        assertEquals("f1", db.getFoldIdForCard("c1"));

        // Deleting the folder returns 0 here and also unlinks the card.
        assertEquals(0, db.deleteFolder("f1"));
        assertNull(db.loadFolder("f1"));
        assertFalse("f1".equals(db.getFoldIdForCard("c1")));
    }

    @Test
    public void keyValuesAreReplacedTypedValuesAccumulateAndUpgradeAddsTheTable() {
        db.putValue("defaultcardid", "c1");
        db.putValue("defaultcardid", "c2");
        assertEquals("c2", db.readString("defaultcardid"));
        db.setLongValue("synced", 42L);
        assertEquals(42L, db.readLong("synced"));

        db.recordNotice("m1");
        // A duplicate notice id still counts once, so hasSystemId gives 1 for "m1".
        db.recordNotice("m1");
        db.recordNotice("m2");
        assertEquals(1, db.hasSystemId("m1"));
        assertTrue(db.hasKeyValue("systemid", "m2"));
        db.removeValues("systemid");
        assertEquals(0, db.hasSystemId("m1"));

        // A database made at version 31 gets the key/value table on upgrade.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        db.onUpgrade(old, 31, CardDatabase.DATABASE_VERSION);
        // The insert throws unless the upgrade created tblkeyvalue.
        old.execSQL("insert into tblkeyvalue(fsKey, fsValue) values('k', 'v')");
        old.close();
    }
}
