/*
 * Caches one supply row's image, name, price, merchant text and divider.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SearchResultSupplyViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView merchantView;
	View divider;
}
