/*
 * Caches one row's name text and delete button, so a recycled row view skips repeated findViewById
 * lookups.
 */
package com.quavovo.activity;

import android.widget.Button;
import android.widget.TextView;

class FoldersEditViewHolder {
    TextView nameText;
    Button deleteButton;

    final FoldersEditAdapter adapter;
    
    FoldersEditViewHolder(FoldersEditAdapter activity){
        this.adapter = activity;
    } 
}
