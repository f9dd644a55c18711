/*
 * Positive-button handler of the comment delete dialog; it hands the captured row position to
 * CommentAdapter.deleteComment, which starts the server request.
 */
package com.ellatro.hdb.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

        final CommentAdapter adapter;

        private final int position;

        DeleteConfirmListener(CommentAdapter adapter, int position){
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            adapter.deleteComment(position);
        }
    }
