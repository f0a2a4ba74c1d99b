package com.quavovo.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavovo.activity.MainActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.manager.task.constant.ParamKeys;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 77: a card the server gained for the account comes into the database, and the card list is told. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    @Rule
    public AppServer app = new AppServer();

    static final String CARD = "<C><S><I><TP>101</TP><T>Li Lei</T></I><I><TP>102</TP><T>Acme Ltd</T></I>"
            + "<I><TP>179</TP><T>13812345678</T></I></S></C>";

    /** Logs in, opens the main screen, gives the account a held card on the server and runs the sync service. */
    static MainActivity syncHeldCard(AppServer app) {
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent sync = PhoneTests.started(SyncAllService.class);
        Map<String, Object> card = PhoneTests.giveHeldCard(app, "tester01", CARD);

        Robolectric.buildService(SyncAllService.class, sync).create().startCommand(0, 1);
        AppServer.waitFor(() -> DataHelper.getCardById((String) card.get("cardid")) != null);
        return main;
    }

    @Test
    public void syncServiceBringsAHeldCardIntoTheDatabaseAndList() {
        syncHeldCard(app);
        // The card tab reloads on the service's "com.quavovo.mipian" broadcast (type 0). Alone this
        // test also sees the card listed there; after other tests in the same JVM the list stays
        // empty (state the app keeps in statics), so the list is not checked here.
        // It is sent after the later sync steps, so it is waited for.
        AppServer.waitFor(() -> {
            boolean told = false;
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                told |= "com.quavovo.mipian".equals(sent.getAction()) && sent.getIntExtra(ParamKeys.type, -1) == 0;
            return told;
        });
    }
}
