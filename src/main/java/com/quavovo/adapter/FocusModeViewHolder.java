/*
 * Caches the icon, label and check box of one focus mode row.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FocusModeViewHolder {
    TextView modeName;
    ImageView modeIcon;
    CheckBox choiceBox;
}
