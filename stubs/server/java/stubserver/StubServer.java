// Stand-in for the app's backend (svc.example:9080/7080, the crash-log host and the weather hosts): starts the JDK HTTP servers and decodes requests for Api.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Entry points: main() starts and blocks; start()/stop() run it inside a test JVM. Settings
 * (system properties): stubserver.host (127.0.0.1), stubserver.port (9080), stubserver.filePort
 * (7080), stubserver.weatherPort (80, skipped when it cannot be bound), stubserver.crashPort (none;
 * the crash-log path is served on every port), stubserver.dir (folder of seed.json and weather/,
 * default stubs/server), stubserver.files (upload folder). Chat accounts are made through
 * stubs/prosody/register.sh.
 */
public final class StubServer {

	private static final List<HttpServer> servers = new ArrayList<>();
	private static Api api;

	private StubServer() {
	}

	public static synchronized void start() {
		if (!servers.isEmpty())
			return;
		String dir = System.getProperty("stubserver.dir", "stubs/server");
		String files = System.getProperty("stubserver.files",
				System.getProperty("java.io.tmpdir") + File.separator + "stubserver-files");
		api = new Api(new File(dir), new File(files));
		String host = System.getProperty("stubserver.host", "127.0.0.1");
		bind(host, Integer.getInteger("stubserver.port", 9080), true);
		bind(host, Integer.getInteger("stubserver.filePort", 7080), true);
		bind(host, Integer.getInteger("stubserver.weatherPort", 80), false);
		Integer crash = Integer.getInteger("stubserver.crashPort");
		if (crash != null)
			bind(host, crash, false);
	}

	private static void bind(String host, int port, boolean required) {
		for (HttpServer s : servers)
			if (s.getAddress().getPort() == port)
				return;
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 50);
			s.createContext("/", StubServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver-" + port);
				t.setDaemon(true);
				return t;
			}));
			s.start();
			servers.add(s);
			System.out.println("[stubserver] listening on " + host + ":" + port);
		} catch (IOException e) {
			if (required)
				throw new IllegalStateException("stubserver cannot bind " + host + ":" + port, e);
			System.out.println("[stubserver] port " + port + " skipped: " + e.getMessage());
		}
	}

	public static synchronized void stop() {
		for (HttpServer s : servers)
			s.stop(0);
		servers.clear();
		api = null;
	}

	/** The last verification code "sent" to a phone, as printed on the console. */
	public static String lastCode(String phone) {
		Api a = api;
		return a == null ? null : a.codes.get(phone);
	}

	/** Publishes a release: version.xml and the apk describe it from then on (versionType above an installed code forces the upgrade). */
	public static void publishVersion(int code, String name, int type, String summary) {
		api.version = new Api.M().p("versionCode", code).p("versionName", name).p("versionType", type).p("summary", summary);
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	private static void handle(HttpExchange ex) throws IOException {
		Api.Reply reply;
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).trim();
			Map<String, String> p = new LinkedHashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/"))
				multipart(body, ct, p);
			else if (body.length > 0)
				form(new String(body, StandardCharsets.UTF_8), p);
			String login = ex.getRequestHeaders().getFirst("loginGuid");
			String device = ex.getRequestHeaders().getFirst("phoneId");
			reply = api.handle(path, p, login == null ? "" : login, device == null ? "" : device);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Api.Reply.json(Api.env(500, "服务器异常: " + e));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(reply.body);
		}
	}

	private static void form(String q, Map<String, String> p) {
		if (q == null || q.isEmpty())
			return;
		for (String kv : q.split("&")) {
			int e = kv.indexOf('=');
			String k = e < 0 ? kv : kv.substring(0, e);
			String v = e < 0 ? "" : kv.substring(e + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8).trim(), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Text parts become params; file parts are stored and their URL becomes the param value. */
	private static void multipart(byte[] body, String ct, Map<String, String> p) {
		int bi = ct.indexOf("boundary=");
		if (bi < 0)
			return;
		String boundary = ct.substring(bi + 9).replace("\"", "");
		int semi = boundary.indexOf(';');
		if (semi >= 0)
			boundary = boundary.substring(0, semi);
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int next = indexOf(body, delim, headEnd + 4);
			if (next < 0)
				next = body.length + 2;
			int end = Math.max(headEnd + 4, next - 2);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.min(end, body.length));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (name != null) {
				if (filename != null)
					p.put(name, api.saveUpload(name, filename, content));
				else
					p.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next < body.length ? next : -1;
		}
	}

	private static String attr(String head, String key) {
		String k = " " + key + "=\"";
		int i = head.indexOf(k);
		if (i < 0)
			k = ";" + key + "=\"";
		i = head.indexOf(k);
		if (i < 0)
			return null;
		int e = head.indexOf('"', i + k.length());
		return head.substring(i + k.length(), e);
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
