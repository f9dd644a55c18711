package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.model.CommentItem;
import com.ellatro.hdb.adapter.EventCommentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obrovio.view.CustomListView;

/**
 * Shows comments in a CustomListView. The list is filled locally, not requested from a server.
 */
public class AllCommentActivity extends Activity implements OnClickListener {
	private CustomListView commentListView;
	private TextView topbarLeftText, topbarCenterText;
	private EventCommentAdapter commentAdapter;
	private List comments = new ArrayList();
	private CommentItem currentComment;

	public void initView() {
		EventBarApplication.activities.add(this);
		topbarLeftText = (TextView) findViewById(R.id.text_topbar_left);
		topbarLeftText.setOnClickListener(this);
		topbarCenterText = (TextView) findViewById(R.id.text_topbar_center);
		topbarCenterText.setText(getString(R.string.text_comment));
		commentListView = (CustomListView) findViewById(R.id.comment_listview);
		loadComments();

	}

	/**
	 * Adds five sample comments, numbered 1 to 5 (i runs 1..5), and binds a new adapter. Calling
	 * this again appends five more to the same list and replaces the adapter.
	 */
	public void loadComments() {
		for (int i = 1; i < 6; i++) {
			currentComment = new CommentItem();
			currentComment.setName("王" + i + "姐");
			currentComment.setContent("这第" + i + "条评论特别不错！！！！");
			currentComment
					.setHeadImage("http://img1.gtimg.com/health/pics/hv1/147/211/2103/136801527.jpg");
			comments.add(currentComment);
		}
		commentAdapter = new EventCommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_topbar_left:
			AllCommentActivity.this.finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because loadComments uses commentListView, which
		// is found in this layout.
		setContentView(R.layout.acticity_comment_all);
		EventBarApplication.activities.add(this);
		initView();
	}

}
