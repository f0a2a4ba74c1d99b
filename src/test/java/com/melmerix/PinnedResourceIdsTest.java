/*
 * Checks that resource ids kept as constants in the emoji and photo-picker classes equal the ids
 * in the app's generated R class, one for each kind: drawable, id, dimen and string.
 */
package com.melmerix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.melmerix.emoji.EmojiDrawables;
import com.melmerix.selectphoto.DimenRes;
import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.StringRes;
import com.quavovo.activity.R;

public class PinnedResourceIdsTest {
    @Test
    public void resourceIdsWrittenInTheCodeMatchTheBuiltR() {
        assertEquals(EmojiDrawables.emoji_1f604, R.drawable.emoji_1f604);
        assertEquals(IdRes.view_pager, R.id.view_pager);
        assertEquals(DimenRes.DefaultActionbarWidth, R.dimen.DefaultActionbarWidth);
        assertEquals(StringRes.toast_max_count, R.string.toast_max_count);
    }
}
