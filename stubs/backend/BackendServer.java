/*
 * Stand-in for the app's backend server, which can't be had here: the service behind
 * http://<host>/index.php (m=App, c/a routing) on the app's made-up hosts, its two multipart
 * upload URLs (avatar, event image), the version check in transform/ApiUrls (the release that the
 * operator hands it with release(versionNum, url, updateInfo), result 0 while none) and the SMS gateway.
 * It keeps users, events, collections, sign-ups, comments, feedback and uploaded files in memory
 * and answers as ../shared/API.md describes. Beyond it, three lists (activityId or userId, pagenum;
 * result 1 and 10 a page, 0 when there is none): Activity/activityMessageList (an event's comments,
 * messageList: nickname, headimage, content), Activity/activityRegList (its sign-ups, regList:
 * userName, mobilePhone, headimage) and User/myNotice (noticeList: title, content, inputTime) of the
 * notices that the operator hands it with notice(userId, title, content). It serves any Host and
 * takes requests in the proxy's absolute form: the app reaches it through http.proxyHost=127.0.0.1 /
 * http.proxyPort=<port>.
 * Run: java backend.BackendServer [port]   (0: a free port; default 8080)
 */
package backend;

import com.ellatro.hdb.util.Encryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {

	static final int PAGE = 10;
	/** Text fields of an event, as activityPub / activityEdit send them and activityInfo returns them. */
	static final String[] EVENT_FIELDS = { "title", "beginTime", "endTime", "thumb", "prov", "city", "address",
			"lon", "lat", "activityType", "content", "sponsor", "contact", "peopleMax" };
	/** User/activityConcern messages: CollectionCallback compares them with these string resources. */
	static final String COLLECT_OK = "收藏成功"; // R.string.text_collection_success
	static final String COLLECT_CANCEL = "取消收藏成功"; // R.string.text_collection_cancel
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final Pattern DATE = Pattern.compile("(\\d{4})\\D{1,3}(\\d{1,2})(?:\\D{1,3}(\\d{1,2}))?");

	static class User {
		int id;
		String phone = "", password = "", token = "", regType = "0";
		final Map<String, String> fields = new HashMap<String, String>(); // nickname, headimage, sex, email, ...
	}

	static class Event {
		int id, userId;
		final Map<String, String> fields = new HashMap<String, String>();
		List<String> regNum = new ArrayList<String>();
	}

	static class Comment {
		int id, userId, eventId;
		String content, inputTime;
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final Map<Integer, Event> events = new LinkedHashMap<Integer, Event>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
	private final List<int[]> follows = new ArrayList<int[]>(); // {userId, eventId}, oldest first
	private final List<int[]> regs = new ArrayList<int[]>(); // {userId, eventId}, oldest first
	private final List<Map<String, String>> regForms = new ArrayList<Map<String, String>>();
	private final List<String[]> feedbacks = new ArrayList<String[]>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<String[]> notices = new ArrayList<String[]>(); // {userId, title, content, inputTime}
	private String[] release; // versionNum, url, updateInfo of a published app version
	private int seq;

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code sent to this phone (null if none), as the SMS gateway delivered it. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The operator sends a notice to a user; User/myNotice lists it. */
	public synchronized void notice(String userId, String title, String content) {
		notices.add(new String[] { userId, title, content, LocalDateTime.now().format(TIME) });
	}

	public static void main(String[] args) {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("BackendServer listening on 127.0.0.1:" + s.port()
				+ " (set http.proxyHost=127.0.0.1 http.proxyPort=" + s.port() + ")");
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> up = new HashMap<String, byte[]>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				multipart(body, type, p, up);
			} else if (body.length > 0) {
				form(new String(body, StandardCharsets.UTF_8), p);
			}
			System.out.println(ex.getRequestMethod() + " " + base + path
					+ (p.containsKey("a") ? " " + p.get("c") + "/" + p.get("a") : ""));
			if (path.startsWith("/files/")) {
				byte[] data;
				synchronized (this) {
					data = files.get(path.substring(7));
				}
				boolean png = data != null && data.length > 0 && data[0] == (byte) 0x89;
				send(ex, data == null ? 404 : 200, png ? "image/png" : "image/jpeg", data);
			} else if (path.startsWith("/event/") && path.endsWith(".html")) {
				String page = eventPage(num(path.substring(7, path.length() - 5)));
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
						page == null ? null : page.getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/checkUpVersionForProject")) {
				json(ex, version());
			} else if (path.endsWith("index.php")) {
				json(ex, route(p.get("c") + "/" + p.get("a"), p, up, base));
			} else {
				send(ex, 404, "text/plain", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", null);
		}
	}

	private static void json(HttpExchange ex, JSONObject o) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		if (data == null) {
			data = (code + "").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	private static void form(String text, Map<String, String> p) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	/** Parses multipart/form-data as the app writes it by hand (no part Content-Type, ";name=" without a space). */
	private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> up) {
		String b = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + b;
		int i = s.indexOf(delim);
		while (i >= 0 && !s.startsWith("--", i + delim.length())) {
			int start = s.indexOf("\r\n", i) + 2, end = s.indexOf("\r\n" + delim, start);
			int head = s.indexOf("\r\n\r\n", start);
			if (start < 2 || end < 0 || head < 0 || head > end) {
				break;
			}
			String headers = s.substring(start, head);
			byte[] content = s.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				if (file.find()) {
					up.put(name.group(1), content);
					p.put(name.group(1), file.group(1));
				} else {
					p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			i = end + 2;
		}
	}

	// ---- actions ----

	private synchronized JSONObject route(String action, Map<String, String> p, Map<String, byte[]> up, String base)
			throws Exception {
		User me = users.get(num(p.get("userId")));
		switch (action) {
		case "Login/sendSMS": return sendSms(p.get("mobilephone"), num(p.get("codeType")));
		case "Login/register": return register(p);
		case "Login/login": {
			User u = byPhone(decrypt(p.get("mobilephone")));
			String pass = decrypt(p.get("password"));
			return u != null && pass != null && pass.equals(u.password) ? obj("status", 0, "id", u.id + "") : obj("status", 1);
		}
		case "Login/forgetPassword": return forgetPassword(p);
		case "Login/binding": return binding(p);
		case "User/updatePassword": {
			User u = users.get(num(p.get("id")));
			String old = decrypt(p.get("oldPassword")), pass = decrypt(p.get("Password"));
			if (u == null || pass == null || pass.isEmpty() || !u.password.equals(old)) {
				return obj("status", 1);
			}
			if (pass.equals(old)) {
				return obj("status", 2);
			}
			u.password = pass;
			return obj("status", 0);
		}
		case "User/userCenter": {
			User u = users.get(num(p.get("id")));
			if (u == null) {
				return obj("status", 1);
			}
			return obj("status", 0, "userInfo", obj("nickname", u.fields.get("nickname"), "headimage", u.fields.get("headimage"),
					"regType", u.regType, "sex", u.fields.get("sex"), "email", u.fields.get("email"), "mobilephone", u.phone,
					"company", u.fields.get("company"), "position", u.fields.get("position"), "summary", u.fields.get("summary")));
		}
		case "User/userInfo": return userInfo(p);
		case "User/headImage": {
			User u = users.get(num(p.get("id")));
			if (u == null || !up.containsKey("headImage")) {
				return obj("status", 1);
			}
			u.fields.put("headimage", store(up.get("headImage"), p.get("headImage"), base));
			return obj("status", 0, "headimage", u.fields.get("headimage"));
		}
		case "Activity/acyivityThumb":
			return up.containsKey("thumb") ? obj("status", 0, "headimage", store(up.get("thumb"), p.get("thumb"), base))
					: obj("status", 1);
		case "Activity/activityPub": {
			if (users.get(num(p.get("userId"))) == null || empty(p.get("title"))) {
				return obj("status", 1);
			}
			Event e = new Event();
			e.id = ++seq;
			e.userId = num(p.get("userId"));
			for (String k : EVENT_FIELDS) {
				e.fields.put(k, orEmpty(p.get(k)));
			}
			e.regNum = codes(p.get("regNum"));
			e.fields.put("status", orEmpty(p.get("status"))); // "1": kept unreleased (the app never sends it: released)
			events.put(e.id, e);
			return obj("status", 0, "id", e.id + "");
		}
		case "Activity/activityEdit": {
			Event e = events.get(num(p.get("id")));
			if (e == null || e.userId != num(p.get("userId"))) {
				return obj("status", 1);
			}
			for (String k : EVENT_FIELDS) {
				if (p.get(k) != null) {
					e.fields.put(k, p.get(k));
				}
			}
			if (p.get("regNum") != null) {
				e.regNum = codes(p.get("regNum"));
			}
			return obj("status", 0);
		}
		case "Activity/activityInfo": {
			Event e = events.get(num(p.get("id")));
			if (e == null) {
				return obj("status", 1);
			}
			JSONObject info = obj("id", e.id + "", "userId", e.userId + "");
			for (String k : EVENT_FIELDS) {
				info.put(k, orEmpty(e.fields.get(k)));
			}
			info.put("regNum", new JSONArray(e.regNum));
			return obj("status", 0, "activityInfo", info);
		}
		case "User/activityDel": {
			Event e = events.get(num(p.get("id")));
			if (e == null || e.userId != num(p.get("userId"))) {
				return obj("message", "删除失败", "status", 1);
			}
			events.remove(e.id);
			follows.removeIf(f -> f[1] == e.id);
			comments.values().removeIf(c -> c.eventId == e.id);
			for (int i = regs.size() - 1; i >= 0; i--) {
				if (regs.get(i)[1] == e.id) {
					regs.remove(i);
					regForms.remove(i);
				}
			}
			return obj("message", "删除成功", "status", 0);
		}
		case "Index/activityList":
		case "Search/index": return eventList(p, me, base);
		case "Index/activityDetail": {
			Event e = events.get(num(p.get("id")));
			if (e == null) {
				return obj("result", 0);
			}
			int uid = me == null ? -1 : me.id;
			int status = e.userId == uid ? 4 : has(regs, uid, e.id) ? 6 : ended(e) ? 3 : full(e) ? 5 : 1;
			return obj("result", 1, "activityDetail", obj("url", base + "/event/" + e.id + ".html",
					"regNum", new JSONArray(e.regNum), "title", e.fields.get("title"), "description", e.fields.get("content"),
					"isFollow", has(follows, uid, e.id) ? 1 : 0, "status", status, "thumb", e.fields.get("thumb")));
		}
		case "User/activityConcern": {
			Event e = events.get(num(p.get("activityId")));
			String t = orEmpty(p.get("Type"));
			if (me == null || e == null || !(t.equals("1") || t.equals("2"))) {
				return obj("status", 1, "message", "操作失败");
			}
			follows.removeIf(f -> f[0] == me.id && f[1] == e.id);
			if (t.equals("1")) {
				follows.add(new int[] { me.id, e.id });
			}
			return obj("status", 0, "message", t.equals("1") ? COLLECT_OK : COLLECT_CANCEL);
		}
		case "Activity/activityUserReg": {
			Event e = events.get(num(p.get("activityId")));
			String why = me == null || e == null ? "报名失败" : e.userId == me.id ? "不能报名自己发布的活动"
					: has(regs, me.id, e.id) ? "您已报名该活动" : ended(e) ? "活动报名已结束" : full(e) ? "报名人数已满" : null;
			if (why != null) {
				return obj("status", 1, "message", why);
			}
			Map<String, String> form = new LinkedHashMap<String, String>();
			for (String k : new String[] { "userName", "mobilePhone", "email", "QQ", "company", "position" }) {
				form.put(k, orEmpty(p.get(k)));
			}
			regs.add(new int[] { me.id, e.id });
			regForms.add(form);
			return obj("status", 0, "message", "报名成功");
		}
		case "User/activityMessage": {
			Event e = events.get(num(p.get("activityId")));
			if (me == null || e == null || empty(p.get("content"))) {
				return obj("status", 1, "message", "评论失败");
			}
			Comment c = new Comment();
			c.id = ++seq;
			c.userId = me.id;
			c.eventId = e.id;
			c.content = p.get("content").trim();
			c.inputTime = LocalDateTime.now().format(TIME);
			comments.put(c.id, c);
			return obj("status", 0, "message", "评论成功");
		}
		case "User/myMessage": {
			if (me == null) {
				return obj("result", 0, "messageList", new JSONArray());
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Comment c : comments.values()) {
				Event e = events.get(c.eventId);
				if (c.userId == me.id) {
					list.add(0, obj("id", c.id + "", "headimage", me.fields.get("headimage"), "thumb", e.fields.get("thumb"),
							"content", c.content, "nickname", me.fields.get("nickname"), "inputTime", c.inputTime,
							"title", e.fields.get("title"), "activityContent", e.fields.get("content")));
				}
			}
			// result 0: nothing to list (the screen shows no_result); past the last page: 1 and []
			return obj("result", list.isEmpty() ? 0 : 1, "messageList", page(list, p));
		}
		case "Activity/activityMessageList": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Comment c : comments.values()) {
				User u = users.get(c.userId);
				if (c.eventId == num(p.get("activityId"))) {
					list.add(0, obj("nickname", u.fields.get("nickname"), "headimage", u.fields.get("headimage"), "content", c.content));
				}
			}
			return obj("result", list.isEmpty() ? 0 : 1, "messageList", page(list, p));
		}
		case "Activity/activityRegList": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = regs.size() - 1; i >= 0; i--) {
				if (regs.get(i)[1] == num(p.get("activityId"))) {
					list.add(obj("userName", regForms.get(i).get("userName"), "mobilePhone",
							regForms.get(i).get("mobilePhone"), "headimage", users.get(regs.get(i)[0]).fields.get("headimage")));
				}
			}
			return obj("result", list.isEmpty() ? 0 : 1, "regList", page(list, p));
		}
		case "User/myNotice": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = notices.size() - 1; me != null && i >= 0; i--) {
				String[] n = notices.get(i);
				if (n[0].equals(me.id + "")) {
					list.add(obj("title", n[1], "content", n[2], "inputTime", n[3]));
				}
			}
			return obj("result", list.isEmpty() ? 0 : 1, "noticeList", page(list, p));
		}
		case "User/messageDel": {
			Comment c = comments.remove(num(p.get("id")));
			return c == null ? obj("status", 1, "message", "删除失败") : obj("status", 0, "message", "删除成功");
		}
		case "User/myActivity": {
			User u = users.get(num(p.get("id")));
			String st = orEmpty(p.get("status"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Event e : newestFirst()) {
				String state = "1".equals(e.fields.get("status")) ? "1" : ended(e) ? "3" : "2";
				if (u != null && e.userId == u.id && (st.isEmpty() || st.equals(state))) {
					JSONObject o = obj("id", e.id + "", "userId", e.userId + "", "peopleNow", people(e), "status", state);
					for (String k : EVENT_FIELDS) {
						o.put(k, orEmpty(e.fields.get(k)));
					}
					list.add(o);
				}
			}
			return obj("result", list.isEmpty() ? 0 : 1, "activityList", page(list, p));
		}
		case "User/myActivityReg": {
			String t = orEmpty(p.get("Type")), kw = orEmpty(p.get("keyword"));
			List<Event> mine = new ArrayList<Event>();
			if (me != null && t.equals("1")) {
				for (Event e : newestFirst()) {
					if (e.userId == me.id) {
						mine.add(e);
					}
				}
			} else if (me != null) {
				for (int i = regs.size() - 1; i >= 0; i--) {
					Event e = events.get(regs.get(i)[1]);
					if (regs.get(i)[0] == me.id && ended(e) == t.equals("3")) {
						mine.add(e);
					}
				}
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Event e : mine) {
				if (matches(e, kw)) {
					// "status" is the event's type: MyEventHttpCallback sets it, JoinedEventAdapter shows its label
					list.add(obj("id", e.id + "", "title", e.fields.get("title"), "address", e.fields.get("address"),
							"thumb", e.fields.get("thumb"), "beginTime", e.fields.get("beginTime"), "peopleNow", people(e),
							"status", e.fields.get("activityType"), "url", base + "/event/" + e.id + ".html"));
				}
			}
			return obj("result", list.isEmpty() ? 0 : 1, "activityList", page(list, p));
		}
		case "User/myActivityConcern": {
			String st = orEmpty(p.get("status"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = follows.size() - 1; me != null && i >= 0; i--) {
				Event e = events.get(follows.get(i)[1]);
				String state = ended(e) ? "2" : "1";
				if (follows.get(i)[0] == me.id && (st.isEmpty() || st.equals(state))) {
					list.add(obj("id", e.id + "", "title", e.fields.get("title"), "thumb", e.fields.get("thumb"),
							"isReg", has(regs, me.id, e.id) ? "1" : "0", "status", state,
							"activityType", e.fields.get("activityType")));
				}
			}
			return obj("result", list.isEmpty() ? 0 : 1, "activityList", page(list, p));
		}
		case "Index/feedback": {
			if (empty(p.get("content"))) {
				return obj("status", 1);
			}
			feedbacks.add(new String[] { orEmpty(p.get("mobilePhone")), p.get("content").trim() });
			return obj("status", 0, "id", feedbacks.size() + "");
		}
		default:
			return obj("status", 1, "message", "unknown action " + action);
		}
	}

	private JSONObject sendSms(String phone, int codeType) throws Exception {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return obj("status", 3);
		}
		boolean known = byPhone(phone) != null;
		if (codeType == 1 && known) {
			return obj("status", 2);
		}
		if (codeType != 1 && !(codeType == 2 && known)) {
			return obj("status", 1);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return obj("status", 0);
	}

	private JSONObject register(Map<String, String> p) throws Exception {
		String phone = decrypt(p.get("mobilephone")), pass = decrypt(p.get("password"));
		if (phone == null || pass == null || pass.isEmpty() || byPhone(phone) != null) {
			return obj("status", 1);
		}
		if (!takeCode(phone, p.get("messageCode"))) {
			return obj("status", 2);
		}
		User u = newUser("0", "");
		u.phone = phone;
		u.password = pass;
		return obj("status", 0, "id", u.id + "");
	}

	private JSONObject forgetPassword(Map<String, String> p) throws Exception {
		User u = byPhone(decrypt(p.get("mobilePhone")));
		String pass = decrypt(p.get("password"));
		if (u == null || pass == null || pass.isEmpty()) {
			return obj("status", 1);
		}
		if (!orEmpty(p.get("messageCode")).equals(smsCodes.get(u.phone))) {
			return obj("status", 3);
		}
		if (pass.equals(u.password)) {
			return obj("status", 2);
		}
		takeCode(u.phone, p.get("messageCode"));
		u.password = pass;
		return obj("status", 0);
	}

	/** Finds or creates the account of a QQ (tokenType 1), WeChat (2) or Weibo (3) id. */
	private JSONObject binding(Map<String, String> p) throws Exception {
		String token = orEmpty(p.get("token")), type = orEmpty(p.get("tokenType"));
		if (token.isEmpty() || !type.matches("[123]")) {
			return obj("status", 1);
		}
		for (User u : users.values()) {
			if (u.regType.equals(type) && u.token.equals(token)) {
				return obj("status", 0, "id", u.id + "");
			}
		}
		User u = newUser(type, token);
		String sex = orEmpty(p.get("sex"));
		u.fields.put("nickname", orEmpty(p.get("nickname")));
		u.fields.put("headimage", orEmpty(p.get("headimage")));
		u.fields.put("sex", sex.equals("男") || sex.equals("1") ? "1" : sex.equals("女") || sex.equals("2") ? "2" : "");
		return obj("status", 0, "id", u.id + "");
	}

	private JSONObject userInfo(Map<String, String> p) throws Exception {
		User u = users.get(num(p.get("id")));
		String email = p.get("email");
		if (email != null) {
			for (User o : users.values()) {
				if (o != u && email.equals(o.fields.get("email"))) {
					return obj("status", 2);
				}
			}
		}
		boolean changed = false;
		String phone = p.get("mobilephone"); // a new login phone, unless another user has it
		if (u != null && phone != null && (byPhone(phone) == null || byPhone(phone) == u)) {
			u.phone = phone;
			changed = true;
		}
		for (String k : new String[] { "nickname", "summary", "email", "company", "position", "sex" }) {
			if (u != null && p.get(k) != null) {
				u.fields.put(k, p.get(k));
				changed = true;
			}
		}
		return obj("status", changed ? 0 : 1);
	}

	/** Index/activityList and Search/index: filters, newest first (nearest first given lon/lat), paged by 10. */
	private JSONObject eventList(Map<String, String> p, User me, String base) throws Exception {
		String kw = orEmpty(p.get("keyword")), type = orEmpty(p.get("activityType")), city = place(p.get("city"));
		LocalDate[] when = range(orEmpty(p.get("activityTime")));
		List<Event> found = new ArrayList<Event>();
		for (Event e : newestFirst()) {
			LocalDate[] span = range(orEmpty(e.fields.get("beginTime")) + " " + orEmpty(e.fields.get("endTime")));
			if (matches(e, kw) && (type.isEmpty() || type.equals("1") || type.equals(e.fields.get("activityType")))
					&& (city.isEmpty() || city.equals(place(e.fields.get("city"))) || city.equals(place(e.fields.get("prov"))))
					&& (when == null || span != null && !span[0].isAfter(when[1]) && !span[1].isBefore(when[0]))) {
				found.add(e);
			}
		}
		double lon = dbl(p.get("lon")), lat = dbl(p.get("lat"));
		if (lon != 0 || lat != 0) {
			found.sort(Comparator.comparingDouble(e -> {
				double x = dbl(e.fields.get("lon")), y = dbl(e.fields.get("lat"));
				return x == 0 && y == 0 ? Double.MAX_VALUE
						: Math.pow((x - lon) * Math.cos(Math.toRadians(lat)), 2) + Math.pow(y - lat, 2);
			}));
		}
		int uid = me == null ? -1 : me.id;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Event e : found) {
			int n = 0;
			for (int[] f : follows) {
				n += f[1] == e.id ? 1 : 0;
			}
			list.add(obj("id", e.id + "", "title", e.fields.get("title"), "address", e.fields.get("address"),
					"url", base + "/event/" + e.id + ".html", "beginTime", e.fields.get("beginTime"), "followNum", n + "",
					"thumb", e.fields.get("thumb"), "isFollow", has(follows, uid, e.id) ? "1" : "0"));
		}
		// nothing found at all: result 0, which the lists show as "no result"; past the last page: 1 and []
		return obj("result", list.isEmpty() ? 0 : 1, "activityList", page(list, p));
	}

	/** The operator publishes an app release (version code, download URL, what is new); null: none. */
	public synchronized void release(Integer versionNum, String url, String updateInfo) {
		release = versionNum == null ? null : new String[] { versionNum + "", url, updateInfo };
	}

	/** The version check: the published release, or result 0 while there is none. */
	private synchronized JSONObject version() throws Exception {
		if (release != null) {
			return obj("result", 1, "versionNum", num(release[0]), "url", release[1], "updateInfo", release[2]);
		}
		return obj("result", 0);
	}

	private synchronized String eventPage(int id) {
		Event e = events.get(id);
		if (e == null) {
			return null;
		}
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(html(e.fields.get("title"))).append("</title></head><body><h1>").append(html(e.fields.get("title")))
				.append("</h1>");
		if (!orEmpty(e.fields.get("thumb")).isEmpty()) {
			b.append("<img src=\"").append(html(e.fields.get("thumb"))).append("\" width=\"100%\">");
		}
		String[][] rows = { { "时间", e.fields.get("beginTime") + " ~ " + e.fields.get("endTime") },
				{ "地点", orEmpty(e.fields.get("city")) + " " + orEmpty(e.fields.get("address")) }, { "主办", e.fields.get("sponsor") },
				{ "联系", e.fields.get("contact") }, { "人数", count(e) + "/" + orEmpty(e.fields.get("peopleMax")) } };
		for (String[] r : rows) {
			b.append("<p>").append(r[0]).append("：").append(html(r[1])).append("</p>");
		}
		return b.append("<div>").append(html(e.fields.get("content"))).append("</div></body></html>").toString();
	}

	// ---- helpers ----

	private User newUser(String regType, String token) {
		User u = new User();
		u.id = ++seq;
		u.regType = regType;
		u.token = token;
		for (String k : new String[] { "nickname", "headimage", "sex", "email", "company", "position", "summary" }) {
			u.fields.put(k, "");
		}
		users.put(u.id, u);
		return u;
	}

	private User byPhone(String phone) {
		for (User u : users.values()) {
			if (phone != null && !phone.isEmpty() && phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	private boolean takeCode(String phone, String code) {
		if (code == null || !code.trim().equals(smsCodes.get(phone))) {
			return false;
		}
		smsCodes.remove(phone);
		return true;
	}

	private String store(byte[] data, String fileName, String base) {
		String name = (++seq) + (orEmpty(fileName).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
		files.put(name, data);
		return base + "/files/" + name;
	}

	private List<Event> newestFirst() {
		List<Event> list = new ArrayList<Event>(events.values());
		Collections.reverse(list);
		return list;
	}

	private int count(Event e) {
		int n = 0;
		for (int[] r : regs) {
			n += r[1] == e.id ? 1 : 0;
		}
		return n;
	}

	/** Sign-ups as text, "" for none (MyReleaseAdapter then shows release_noone_sign). */
	private String people(Event e) {
		return count(e) == 0 ? "" : count(e) + "";
	}

	private boolean full(Event e) {
		int max = num(e.fields.get("peopleMax"));
		return max > 0 && count(e) >= max;
	}

	private static boolean ended(Event e) {
		String t = orEmpty(e.fields.get("endTime")).isEmpty() ? orEmpty(e.fields.get("beginTime")) : e.fields.get("endTime");
		try {
			return LocalDateTime.parse(t.trim(), TIME).isBefore(LocalDateTime.now());
		} catch (Exception ex) {
			return false;
		}
	}

	private static boolean matches(Event e, String kw) {
		kw = kw.trim().toLowerCase();
		return kw.isEmpty() || (orEmpty(e.fields.get("title")) + "\n" + orEmpty(e.fields.get("address")) + "\n" + orEmpty(e.fields.get("content")))
				.toLowerCase().contains(kw);
	}

	private static boolean has(List<int[]> pairs, int user, int event) {
		for (int[] x : pairs) {
			if (x[0] == user && x[1] == event) {
				return true;
			}
		}
		return false;
	}

	/** The first and last date named in a text ("2024-05-01", "2024年5月" = the whole month), or null. */
	static LocalDate[] range(String text) {
		List<LocalDate[]> found = new ArrayList<LocalDate[]>();
		Matcher m = DATE.matcher(text);
		while (m.find()) {
			try {
				LocalDate d = LocalDate.of(num(m.group(1)), num(m.group(2)), m.group(3) == null ? 1 : num(m.group(3)));
				found.add(new LocalDate[] { d, m.group(3) == null ? d.withDayOfMonth(d.lengthOfMonth()) : d });
			} catch (Exception e) {
				// not a date
			}
		}
		return found.isEmpty() ? null : new LocalDate[] { found.get(0)[0], found.get(found.size() - 1)[1] };
	}

	private static List<String> codes(String regNum) {
		List<String> list = new ArrayList<String>();
		for (String c : orEmpty(regNum).split(",")) {
			if (c.trim().matches("\\d+")) {
				list.add(c.trim());
			}
		}
		return list;
	}

	private static JSONArray page(List<JSONObject> list, Map<String, String> p) {
		int n = Math.max(1, num(p.get("pagenum")));
		JSONArray a = new JSONArray();
		for (int i = (n - 1) * PAGE; i < Math.min(list.size(), n * PAGE); i++) {
			a.put(list.get(i));
		}
		return a;
	}

	private static String decrypt(String text) {
		try {
			return new String(Encryptor.decrypt(text), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** A JSON object of key/value pairs; null values become "". */
	static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return o;
	}

	private static String place(String s) {
		s = orEmpty(s).trim();
		return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
	}

	private static String html(String s) {
		return orEmpty(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String orEmpty(String v) {
		return v == null ? "" : v;
	}

	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	static int num(String v) {
		try {
			return Integer.parseInt(orEmpty(v).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static double dbl(String v) {
		try {
			return Double.parseDouble(orEmpty(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
