/*
 * Caches one list row's two TextViews so rebinding skips repeated findViewById lookups.
 */
package com.ralsano.android.lzqm.adapter;

import android.widget.TextView;

class FontViewHolder {

	final FontListAdapter adapter;

	FontViewHolder(FontListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView signatureView;
	TextView fontNameView;
}
