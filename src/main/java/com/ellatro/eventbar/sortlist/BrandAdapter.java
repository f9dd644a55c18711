/*
 * Feeds a ListView with Brand rows built in code, each a letter header above a logo-and-name line.
 * getView shows the header only on the first row with its letter, found by getPositionForSection
 * scanning the list. Rows that share a letter therefore need to sit next to each other, as sorting
 * with PinyinComparator makes them, or the later rows of a split group get no header.
 */
package com.ellatro.eventbar.sortlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

import java.util.List;

/**
 * 按首字母分组的品牌列表，每组第一行上方显示字母
 */
public class BrandAdapter extends BaseAdapter {
	private final Context context;
	private List list;

	public BrandAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference and redraws. The adapter holds the caller's list itself, so
	 * later changes to that list show on the next redraw.
	 */
	public void updateList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/** 首字母为 section 的第一行，没有则 -1 */
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first match, so each getView call costs time linear
		// in the list size.
		for (int i = 0; i < list.size(); i++) {
			// Compares the first char of sortLetters with section as an int, so callers pass a
			// char such as 'B' (66). An empty sortLetters throws here.
			if (((Brand) list.get(i)).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView builds a new one.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			// This is 10 dp in pixels, rounded. The paddings and the 40 dp logo square all derive
			// from it; for example, density 2 gives pad 20 and an 80 px logo.
			int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView letter = new TextView(context);
			letter.setPadding(pad, 0, pad, 0);
			letter.setBackgroundColor(0xFFDDDDDD);
			row.addView(letter);
			LinearLayout line = new LinearLayout(context);
			line.setPadding(pad, pad, pad, pad);
			line.addView(new WebImageView(context, null), new LinearLayout.LayoutParams(4 * pad, 4 * pad));
			TextView name = new TextView(context);
			name.setPadding(pad, 0, 0, 0);
			line.addView(name);
			row.addView(line);
		}
		// The child order was fixed when the row was built: header text first, then the logo/name
		// line. Recycled rows rely on that order.
		TextView letter = (TextView) row.getChildAt(0);
		LinearLayout line = (LinearLayout) row.getChildAt(1);
		Brand brand = (Brand) list.get(position);
		// The header shows only when this row is the first with its letter; for example, in B, C,
		// C the row at position 2 gets no header.
		boolean first = position == getPositionForSection(brand.getSortLetters().charAt(0));
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(brand.getSortLetters());
		((WebImageView) line.getChildAt(0)).loadImage(context, brand.getLogoUrl());
		((TextView) line.getChildAt(1)).setText(brand.getName());
		return row;
	}
}
