/*
 * Shows a list of FontModel entries in a list view. Each row is inflated from R.layout.item_list
 * only when no recycled view is offered, and its two TextViews are cached in a FontViewHolder
 * stored as the row's tag. Binding a row sets the font's typeface name on one TextView and renders
 * the font's content in that typeface on the other.
 */
package com.ralsano.android.lzqm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsano.android.lzqm.R;

import java.util.List;

import model.FontModel;

public class FontListAdapter extends BaseAdapter {

	private List<FontModel> fonts;

	private LayoutInflater inflater;

	private Activity activity;

	/**
	 * Holder of the row bound most recently; each getView call overwrites it, so it is only
	 * meaningful inside a single call.
	 */
	private FontViewHolder holder;

	public FontListAdapter(Activity activity, List<FontModel> fonts) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FontViewHolder(this);
			convertView = inflater.inflate(R.layout.item_list, null);
			holder.signatureView = (TextView) convertView
					.findViewById(R.id.tv_signature);
			holder.fontNameView = (TextView) convertView
					.findViewById(R.id.tv_font_name);
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
		}
		FontModel f = (FontModel) getItem(position);
		// A null entry leaves a recycled row showing whatever it displayed before.
		if (f != null) {
			holder.fontNameView.setText(f.getTypefaceName());
			holder.signatureView.setTypeface(f.getTypeface());
			holder.signatureView.setText(f.getContent());
		}
		return convertView;
	}

}
