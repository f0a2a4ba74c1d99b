/*
 * Row holder for the logout list; checkBox stays null for visitor rows.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;

class LogoutViewHolder
{

    LogoutViewHolder(LogoutAdapter adapter)
    {
        this.adapter = adapter;
    }

    final LogoutAdapter adapter;
    CheckBox checkBox;
}
