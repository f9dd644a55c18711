/*
 * Opens the adapter's delete confirmation dialog for the row position captured when this listener
 * was attached during binding.
 */
package com.ellatro.hdb.adapter;

import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    private final int position;

    CommentDeleteClickListener(CommentAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showDeleteDialog(position);
    }
}
