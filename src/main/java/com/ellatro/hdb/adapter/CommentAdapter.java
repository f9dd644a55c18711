/*
 * Lists comments and lets the user delete one. Binding a row attaches a CommentDeleteClickListener
 * to its delete text, and a click opens a confirmation dialog. The positive button runs a
 * DeleteConfirmListener that calls deleteComment. deleteComment posts a request whose
 * DeleteResponseCallback removes the entry and refreshes the list once the server replies with
 * status 0. The position passed along this chain is the one captured when the row was bound.
 */
package com.ellatro.hdb.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.model.CommentItem;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Package-visible so DeleteResponseCallback can show its progress indicator and toasts with
     * this context.
     */
    Context context;

    /**
     * Package-visible because DeleteResponseCallback removes the deleted entry from this list
     * directly; every element must be a CommentItem for the casts in getComment and deleteComment.
     */
    List comments;

    public CommentAdapter(Context context, List commentList) {
        this.context = context;
        this.comments = commentList;
    }

    public CommentItem getComment(int position) {
        return (CommentItem) comments.get(position);
    }

    /**
     * The negative button has no listener, so cancelling only closes the dialog and sends nothing.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(context, R.style.DialogStyle);
        deleteDialog.setTitle(context.getString(R.string.text_clear_tip1)).setMessage(
                context.getString(R.string.mine_release_deleter1));
        deleteDialog.setPositiveButton(context.getString(R.string.text_topbar_sure), new DeleteConfirmListener(this, position));
        deleteDialog.setNegativeButton(context.getResources().getString(R.string.text_search_cancel), null);
        deleteDialog.show();
    }

    /**
     * Sends the comment's id with the messageDel action through the shared HTTP client; the list
     * is left unchanged here and is edited only in the callback after a successful reply.
     */
    public void deleteComment(int position) {
        RequestParams params = new RequestParams();
        params.put("m", "App");
        params.put("c", "User");
        params.put("a", "messageDel");
        params.put("id", ((CommentItem) comments.get(position)).getId());
        EsignApplication.httpClient.post("http://www.event-portal.example/index.php", params, new DeleteResponseCallback(this, position));
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentViewHolder holder;

        if (view == null) {
            holder = new CommentViewHolder();
            view = View.inflate(context, R.layout.item_comment, null);
            holder.userHeadView = (WebImageView) view.findViewById(R.id.img_user_head);
            holder.commentHeadView = (WebImageView) view.findViewById(R.id.comment_head);
            holder.nameView = (TextView) view.findViewById(R.id.comment_name);
            holder.contentView = (TextView) view.findViewById(R.id.comment_content);
            holder.timeView = (TextView) view.findViewById(R.id.comment_time);
            holder.deleteView = (TextView) view.findViewById(R.id.comment_delete);
            holder.eventTitleView = (TextView) view.findViewById(R.id.comment_event_title);
            holder.eventDesView = (TextView) view.findViewById(R.id.comment_event_des);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        holder.userHeadView.loadImage(context, getComment(position).getHeadUrl(), R.drawable.user_icon, 20, true);
        holder.commentHeadView.loadImage(context, getComment(position).getCommentHeadUrl());

        holder.nameView.setText(getComment(position).getName());
        holder.contentView.setText(getComment(position).getContent());
        holder.timeView.setText(getComment(position).getTime());
        holder.eventTitleView.setText(getComment(position).getEventTitle());
        holder.eventDesView.setText(getComment(position).getEventDescription());
        // A new listener is set on every bind, so a recycled row's delete button refers to the
        // comment it now shows, not the one it was first created for.
        holder.deleteView.setOnClickListener(new CommentDeleteClickListener(this, position));

        return view;
    }
}
