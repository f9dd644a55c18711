/*
 * Callbacks for MySponsorAdapter rows, each given the tapped row's bound position.
 */
package com.ellatro.hdb.adapter;

public interface SponsorActionListener {
	public void onDelete(int position);
	public void onItemClick(int position);
}
