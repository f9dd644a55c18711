/*
 * Callbacks for MyReleaseAdapter rows; each receives the position the tapped row was bound to.
 */
package com.ellatro.hdb.adapter;

public interface ReleaseActionListener {
	public void onPublish(int position);
	public void onEdit(int position);
	public void onDelete(int position);
	public void onItemClick(int position);
}
