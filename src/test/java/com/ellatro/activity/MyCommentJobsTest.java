/*
 * Tests the My Comments screen opened from the Mine tab: it lists the logged-in user's comments
 * with their event's title and content, deletes one after a confirm dialog, keeps a row whose
 * delete fails, and pages ten at a time. Comments and events are created on the server first, so
 * the list is filled by the screen's own load. Results are checked both in the laid-out ListView
 * rows and in the server's myMessage answer.
 */
package com.ellatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCommentJobsTest extends MineJobsCase {

	static String comment(String me, String event, String text) throws Exception {
		// A status of 0 is required, so a failed post stops the test at this point, not later at a
		// row count.
		assertEquals(0, call("User", "activityMessage", "userId", me, "activityId", event, "content", text).getInt("status"));
		return text;
	}

	/** Taps the row's delete, then OK in the dialog that asks. */
	static void delete(MyCommentActivity screen, String text) {
		// row lays the list out first, so the comment's row exists as a child and its delete
		// button can be clicked.
		row(screen.listView, text).findViewById(R.id.comment_delete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除这条评论吗？", shadowOf(ask).getMessage());
		// Only the positive button sends the delete; the dialog's message is checked before that.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listsMyCommentsWithTheirEventAndDeleteRemovesOneOnTheServer() throws Exception {
		String me = loggedInUser();
		// The event belongs to another new user; me only comments on it.
		String event = publish(newUser(newPhone(), "secret1"), "摄影展", "content", "城市风光摄影");
		comment(me, event, "很好看");
		comment(me, event, "还会再来");

		MyCommentActivity screen = fromMine(R.id.re_comment, MyCommentActivity.class);
		waitFor(() -> rows(screen.listView) == 2);
		// The latest dialog is the progress dialog the load showed, checked by its loading
		// message.
		assertEquals("正在加载…", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// texts joins a row's texts in view order, so the comment comes first, then the event's
		// title and content.
		assertTrue(texts(row(screen.listView, "很好看")).contains("很好看|摄影展|城市风光摄影|"));

		delete(screen, "很好看");
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(screen.listView));
		assertNull(row(screen.listView, "很好看"));
		// The server's first page must now hold only the remaining comment, so the delete reached
		// the server.
		assertEquals("还会再来", call("User", "myMessage", "userId", me, "pagenum", "1")
				.getJSONArray("messageList").getJSONObject(0).getString("content"));
		assertEquals(1, call("User", "myMessage", "userId", me, "pagenum", "1").getJSONArray("messageList").length());
	}

	@Test
	public void aDeleteThatFailsKeepsTheComment() throws Exception {
		String me = loggedInUser();
		comment(me, publish(newUser(newPhone(), "secret1"), "茶会"), "留着");
		MyCommentActivity screen = fromMine(R.id.re_comment, MyCommentActivity.class);
		waitFor(() -> rows(screen.listView) == 1);

		// Port 0 takes any free port; every request gets 503 with no body (length -1).
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", ex -> {
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		down.start();
		// The old port is saved and restored in finally, so later steps and tests reach the real
		// server again even if this part fails.
		String port = System.getProperty("http.proxyPort");
		// HTTP requests sent through the configured proxy now reach the 503 server.
		System.setProperty("http.proxyPort", down.getAddress().getPort() + "");
		try {
			delete(screen, "留着");
			// The dialog closing marks the end of the failed request.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", port);
			down.stop(0);
		}
		assertNotNull(row(screen.listView, "留着"));
		// The row stays on screen and the comment stays on the server.
		assertEquals(1, call("User", "myMessage", "userId", me, "pagenum", "1").getJSONArray("messageList").length());

		// already deleted elsewhere: the server refuses, the row stays
		call("User", "messageDel", "id", call("User", "myMessage", "userId", me, "pagenum", "1")
				.getJSONArray("messageList").getJSONObject(0).getString("id"));
		// This time the request reaches the server, which refuses, so the failure toast must
		// appear and the row must stay.
		delete(screen, "留着");
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(row(screen.listView, "留着"));
	}

	@Test
	public void pagesByTenUntilTheEndAgainAfterARefresh() throws Exception {
		String me = loggedInUser();
		String event = publish(newUser(newPhone(), "secret1"), "长会");
		// Eleven comments give one full page of 10 and a second page holding one.
		for (int i = 1; i <= 11; i++) {
			comment(me, event, "第" + i + "条");
		}
		MyCommentActivity screen = fromMine(R.id.re_comment, MyCommentActivity.class);
		pagesByTenAgainAfterARefresh(screen.listView);
		// "第1条" matches only the first comment, since "第10条" and "第11条" do not contain it.
		assertNotNull(row(screen.listView, "第1条"));
	}
}
