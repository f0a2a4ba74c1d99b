package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.font.cache.FontFileManager;
import com.quavovo.font.cache.TtfFontSubset;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Syncing my card, whose face is set in the server's font, downloads that font's head and
 * the glyphs of the card's text into the font cache; the card face then draws its text with that
 * font file.
 */
@RunWith(RobolectricTestRunner.class)
public class CardFontJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void cardFontIsDownloadedAndUsed() throws Exception {
        // The phone's storage card, where the font cache lives, is in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.login("tester01", "secret1");
        String me = (String) app.server.accounts.find("tester01").get("userid");
        String cardId = (String) app.server.cards.create(me, WatchMyCardJobTest.FACE.replace("<f></f>", "<f>DejaVu Sans</f>"), "Work", 0, 1).get("cardid");
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        File font = new File(StoragePaths.fontsDir, "dejavusans__11.ttf");
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 1);
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 1 && font.length() > 0);

        TtfFontSubset ttf = new TtfFontSubset(StoragePaths.fontsDir);
        RandomAccessFile file = ttf.openFont(font.getPath(), "r");
        AppServer.waitFor(() -> ttf.getGlyphIndex(file, 'L') > 0 && ttf.getGlyphIndex(file, 'a') > 0);
        assertEquals(0, ttf.getGlyphIndex(file, 'Q'));
        ttf.closeFile(file);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchMiSelfActivity.class);
        intent.putExtra("id", cardId);
        WatchMiSelfActivity watch = Robolectric.buildActivity(WatchMiSelfActivity.class, intent).setup().get();
        AppServer.waitFor(() -> watch.cardView != null);
        // The font the face's text element is given (CardFaceView.buildItems asks the same).
        assertEquals(font.getPath(), FontFileManager.getInstance().resolveFontForText("Li Na", "DejaVu Sans", 1));
        watch.cardView.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        assertTrue(WatchMyCardJobTest.shownHeight(watch.cardView) > 0);
    }
}
