/*
 * Caches a registrant row's name, time and head-image views so they are looked up only once per
 * inflated row.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

import com.ellatro.eventbar.view.WebImageView;

class RegisterMoreViewHolder {
	TextView nameView;
	TextView timeView;
	WebImageView headView;
	final RegisterMoreAdapter adapter;

	RegisterMoreViewHolder(RegisterMoreAdapter adapter) {
		this.adapter = adapter;
	}
}
