package com.quavovo.adapter;

import android.widget.TextView;

/**
 * Name and count views of a department row, kept in its tag.
 */
class DepartmentViewHolder2 {
	TextView nameView;
	TextView countView;
}
