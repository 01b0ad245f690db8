/*
 * PlatformServer: a stand-in for the app platform's HTTP servers (api.appserver.example,
 * api.appbuilder.example, api.bookings.example, api.checkin-service.example,
 * api.appservice.example, service.example and https://api.appmc2.net).
 * Used by the tests and the start command, it is reached as the JVM's proxy
 * (http.proxyHost/Port, https.proxyHost/Port; https through CONNECT and a TLS
 * handshake with the given keystore) and answers by path whatever the host.
 * State lives in memory; every answer is computed from the requests received
 * and the app definitions published.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class PlatformServer {
	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final ServerSocket server;
	private final SSLContext sslContext;
	private final Gson gson = new Gson();
	private final Map<String, String> definitions = Collections.synchronizedMap(new HashMap<>());
	private final List<String> pages = new ArrayList<>();
	private final List<Map<String, String>> params = new ArrayList<>();
	private final Map<String, String> referralCodes = new HashMap<>();
	private final Map<String, String> referrers = new HashMap<>();
	private final Map<String, String[]> requests = new HashMap<>();
	private final Map<String, Integer> claimed = new HashMap<>();
	private final Map<String, List<Map<String, String>>> vouchers = new HashMap<>();
	private int nextReferral = 482011;
	private int nextRequest = 7001;
	private int nextVoucher = 1;

	private PlatformServer(ServerSocket server, SSLContext sslContext) {
		this.server = server;
		this.sslContext = sslContext;
	}

	public static PlatformServer start(File definitionsDir, File keystore, String password) throws Exception {
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		PlatformServer s = new PlatformServer(socket, tls(keystore, password));
		File[] files = definitionsDir.listFiles((d, n) -> n.endsWith(".xml"));
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				s.publish(Files.readString(f.toPath(), StandardCharsets.UTF_8));
			}
		}
		Thread t = new Thread(s::acceptLoop, "platform-server");
		t.setDaemon(true);
		t.start();
		return s;
	}

	private static SSLContext tls(File keystore, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, password.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}

	public void publish(String xml) {
		String id = element(xml, "appid");
		if (id != null) {
			definitions.put(id.trim(), xml);
		}
	}

	public List<Map<String, String>> calls(String page) {
		List<Map<String, String>> out = new ArrayList<>();
		synchronized (pages) {
			for (int i = 0; i < pages.size(); i++) {
				if (pages.get(i).equalsIgnoreCase(page)) {
					out.add(new LinkedHashMap<>(params.get(i)));
				}
			}
		}
		return out;
	}

	// ---- connections ----

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread t = new Thread(() -> serve(socket), "platform-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(30000);
			InputStream in = s.getInputStream();
			String line = readLine(in);
			if (line == null || line.isEmpty()) {
				return;
			}
			skipHeaders(in);
			String[] parts = line.split(" ");
			if (parts[0].equalsIgnoreCase("CONNECT")) {
				tunnel(s, parts.length > 1 ? parts[1] : "");
			} else {
				answer(line, s.getOutputStream(), "http");
			}
		} catch (Exception ignored) {
		}
	}

	private void tunnel(Socket socket, String authority) throws IOException {
		OutputStream out = socket.getOutputStream();
		out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		int colon = authority.lastIndexOf(':');
		String host = colon < 0 ? authority : authority.substring(0, colon);
		int port = colon < 0 ? 443 : Integer.parseInt(authority.substring(colon + 1));
		SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, true);
		ssl.setUseClientMode(false);
		ssl.startHandshake();
		try (SSLSocket s = ssl) {
			InputStream in = s.getInputStream();
			String line = readLine(in);
			if (line != null && !line.isEmpty()) {
				skipHeaders(in);
				answer(line, s.getOutputStream(), "https");
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				buf.write(b);
			}
		}
		if (b == -1 && buf.size() == 0) {
			return null;
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	private static void skipHeaders(InputStream in) throws IOException {
		String h;
		while ((h = readLine(in)) != null && !h.isEmpty()) {
			// headers are not needed
		}
	}

	// each call is recorded with its query and, under ":scheme", whether it came over TLS
	private void answer(String requestLine, OutputStream out, String scheme) throws IOException {
		int first = requestLine.indexOf(' ');
		int last = requestLine.lastIndexOf(' ');
		String target = last > first ? requestLine.substring(first + 1, last) : requestLine.substring(first + 1);
		int authority = target.indexOf("://");
		if (authority >= 0) {
			int slash = target.indexOf('/', authority + 3);
			target = slash < 0 ? "/" : target.substring(slash);
		}
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String page = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
		query.put(":scheme", scheme);
		synchronized (pages) {
			pages.add(page);
			params.add(query);
		}
		String body = route(page.toLowerCase(), query);
		write(out, body == null ? 404 : 200, body == null ? "" : body);
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			map.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void write(OutputStream out, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Content-Type: text/plain; charset=utf-8\r\n"
				+ "Content-Length: " + bytes.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	// ---- pages ----

	private String route(String page, Map<String, String> p) {
		switch (page) {
			case "appxml.aspx": return definitions.getOrDefault(p.getOrDefault("appid", ""), "");
			case "register.aspx": return "1";
			case "getreferralcode.aspx": return referral(p);
			case "apprequest.aspx": return bookingRequest(p.get("requestdata"));
			case "apprequeststatus.aspx": return requestStatus(p.get("requestid"));
			case "setrequeststatus.aspx": return setStatus(p.get("requestid"), p.getOrDefault("status", ""));
			case "checkin.aspx": return checkin(p);
			case "getvouchers.aspx": return listVouchers(p.getOrDefault("instanceid", ""));
			case "closevoucher.aspx": return closeVoucher(p.getOrDefault("instanceid", ""), p.get("voucherid"));
			default: return null;
		}
	}

	private synchronized String referral(Map<String, String> p) {
		String instance = p.getOrDefault("instanceid", "");
		String referredBy = p.get("refferedby");
		if (referredBy != null && !referredBy.isEmpty()) {
			referrers.put(instance, referredBy);
		}
		return referralCodes.computeIfAbsent(instance, k -> String.valueOf(nextReferral++));
	}

	private synchronized String bookingRequest(String data) {
		JsonObject o = parseObject(data);
		if (o == null || !isNonEmptyString(o.get("appid")) || !(o.get("order") instanceof JsonArray)) {
			return "";
		}
		JsonElement when = o.get("appointmentDate");
		String stamp = when != null && when.isJsonPrimitive() ? when.getAsString().trim() : "";
		int space = stamp.indexOf(' ');
		String date = space < 0 ? stamp : stamp.substring(0, space);
		String time = space < 0 ? "" : stamp.substring(space + 1).trim();
		String id = String.valueOf(nextRequest++);
		requests.put(id, new String[] { "Pending", date, time });
		return XML_HEAD + "<booking><status>Pending</status><message>Request received</message><requestid>"
				+ id + "</requestid></booking>";
	}

	private static JsonObject parseObject(String data) {
		try {
			JsonElement e = data == null ? null : JsonParser.parseString(data);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean isNonEmptyString(JsonElement e) {
		return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !e.getAsString().isEmpty();
	}

	private synchronized String requestStatus(String ids) {
		StringBuilder sb = new StringBuilder(XML_HEAD).append("<requests>");
		try {
			for (JsonElement e : JsonParser.parseString(ids).getAsJsonArray()) {
				String id = e.isJsonPrimitive() ? e.getAsString() : null;
				String[] r = id == null ? null : requests.get(id);
				if (r != null) {
					sb.append("<request><requestid>").append(esc(id)).append("</requestid><status>").append(esc(r[0]))
							.append("</status><date>").append(esc(r[1])).append("</date><time>").append(esc(r[2]))
							.append("</time></request>");
				}
			}
		} catch (RuntimeException e) {
			return XML_HEAD + "<requests></requests>";
		}
		return sb.append("</requests>").toString();
	}

	private synchronized String setStatus(String id, String status) {
		String[] r = id == null ? null : requests.get(id);
		if (r == null) {
			return "-1";
		}
		r[0] = status;
		return "1";
	}

	private synchronized String checkin(Map<String, String> p) {
		String xml = definitions.get(p.getOrDefault("appid", ""));
		int required = toInt(xml == null ? null : element(xml, "checkinsrequired"));
		int count = toInt(p.get("checkincount"));
		String instance = p.getOrDefault("instanceid", "");
		if (required <= 0 || count <= 0 || count % required != 0 || count <= claimed.getOrDefault(instance, 0)) {
			return "-1";
		}
		claimed.put(instance, count);
		String appName = element(xml, "appname");
		vouchers.computeIfAbsent(instance, k -> new ArrayList<>()).add(voucher(
				"Reward for " + count + " check-ins at " + (appName == null ? "" : appName.trim())));
		return "1";
	}

	private Map<String, String> voucher(String title) {
		LocalDateTime now = LocalDateTime.now();
		Map<String, String> v = new LinkedHashMap<>();
		v.put("creation_date", now.format(STAMP));
		v.put("expiration_date", now.plusDays(30).format(STAMP));
		v.put("redeemed", "0");
		v.put("title", title);
		v.put("voucher_code", String.format("RW%06d", nextVoucher++));
		return v;
	}

	private synchronized String listVouchers(String instance) {
		return gson.toJson(vouchers.getOrDefault(instance, Collections.emptyList()));
	}

	private synchronized String closeVoucher(String instance, String code) {
		for (Map<String, String> v : vouchers.getOrDefault(instance, Collections.emptyList())) {
			if (v.get("voucher_code").equals(code)) {
				v.put("redeemed", "1");
				return "1";
			}
		}
		return "-1";
	}

	// ---- helpers ----

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}

	private static int toInt(String s) {
		try {
			return s == null ? -1 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
