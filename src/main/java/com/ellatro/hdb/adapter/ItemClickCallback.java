package com.ellatro.hdb.adapter;

/**
 * item操作监听
 * 
 */
public interface ItemClickCallback {

	/**
	 * 点击
	 * 
	 *
	 */
	void onItemClick(int position);

}
