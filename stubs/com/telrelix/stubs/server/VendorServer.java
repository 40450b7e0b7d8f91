/*
 * Stand-in for the SDK vendor's HTTP servers: payment config, CM pay type, WAN access check,
 * app store download, and the game-center nickname and CD-key calls. Every answer is computed
 * from its data file (system property vendor.data, default stubs/vendor-server.properties)
 * and from the in-memory state kept while it runs.
 *
 * The SDK reaches it through the JVM's standard proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so no URL in the SDK changes: it works
 * as a forward HTTP proxy that answers itself, dispatching on the path of the absolute request
 * URI ("POST http://host.example/path HTTP/1.1"). For https URLs
 * (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<tunnel port>) it answers CONNECT and relays the
 * tunnel to its TLS side, which shows the certificate that the build makes (vendor.tls, default
 * target/vendor-tls.p12, password vendor-stand-in); the client's JVM trusts it through
 * javax.net.ssl.trustStore. It only ever binds 127.0.0.1.
 */
package com.telrelix.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class VendorServer {

	private static final String JSON = "application/json; charset=UTF-8";
	private static final String TEXT = "text/plain; charset=UTF-8";
	private static final String APK = "application/vnd.android.package-archive";
	private static final String[] GAME_FIELDS = {"operator", "chargeShow", "mishow", "isMaxMoney"};
	/** The ip in the requestapp JSON ({"ip":"10.0.2.15",...}). */
	private static final Pattern IP = Pattern.compile("\"ip\"\\s*:\\s*\"?([0-9A-Fa-f.:]+)");
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	/** One answer: status, content type and body, or a redirect target. */
	private record Reply(int status, String type, byte[] body, String location) {
		static Reply text(int status, String type, String body) {
			return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8), null);
		}
	}

	private static final Reply NOT_FOUND = Reply.text(404, TEXT, "not found");

	private final Properties data;
	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket tunnel;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String> nicknames = new HashMap<>(); // token -> nickname, guarded by itself
	private final Set<String> usedKeys = new HashSet<>(); // redeemed CD keys, guarded by itself

	private VendorServer(Properties data, int port) throws IOException {
		this.data = data;
		InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
		server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		tls.createContext("/", this::handle);
		tls.setExecutor(executor);
		tunnel = new ServerSocket(0, 50, loopback);
	}

	private static SSLContext sslContext() throws IOException {
		char[] password = "vendor-stand-in".toCharArray();
		try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("vendor.tls", "target/vendor-tls.p12")))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			return ssl;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Loads the data file and starts answering on 127.0.0.1:port (0 = a free port). */
	public static VendorServer start(int port) throws IOException {
		Properties data = new Properties();
		Path file = Paths.get(System.getProperty("vendor.data", "stubs/vendor-server.properties"));
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			data.load(in);
		}
		VendorServer vendor = new VendorServer(data, port);
		vendor.server.start();
		vendor.tls.start();
		vendor.executor.execute(vendor::acceptTunnels);
		return vendor;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The port that takes https through CONNECT (https.proxyPort). */
	public int getTunnelPort() {
		return tunnel.getLocalPort();
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		VendorServer vendor = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		int port = vendor.getPort();
		System.out.println("vendor stand-in on 127.0.0.1:" + port + "; run the SDK with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
				+ " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + vendor.getTunnelPort());
	}

	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				executor.execute(() -> relayTunnel(client));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Answers "CONNECT host:443" and relays the bytes between the client and the TLS side. */
	private void relayTunnel(Socket client) {
		try (client; Socket side = new Socket(tls.getAddress().getAddress(), tls.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.indexOf("\r\n\r\n") < 0) {
				int c = in.read();
				if (c < 0) {
					return;
				}
				head.append((char) c);
			}
			OutputStream out = client.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			executor.execute(() -> relay(side, client));
			relay(client, side);
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void relay(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// one side closed: the tunnel ends
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String host = ex.getRequestURI().getRawAuthority();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
		}
		String origin = (ex instanceof HttpsExchange ? "https://" : "http://") + host;
		Reply reply;
		try {
			Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
			try (InputStream in = ex.getRequestBody()) {
				params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
			}
			reply = dispatch(path == null ? "" : path, origin, params);
		} catch (RuntimeException | IOException e) {
			reply = Reply.text(500, TEXT, String.valueOf(e));
		}
		if (reply.location() != null) {
			ex.getResponseHeaders().set("Location", reply.location());
		}
		if (reply.type() != null) {
			ex.getResponseHeaders().set("Content-Type", reply.type());
		}
		byte[] body = reply.body() == null ? new byte[0] : reply.body();
		ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			ex.getResponseBody().write(body);
		}
		ex.close();
		System.out.println(ex.getRequestMethod() + " " + origin + " " + path + " -> " + reply.status());
	}

	private Reply dispatch(String path, String origin, Map<String, String> p) throws IOException {
		switch (path) {
		case "/operator/config.php":
			return Reply.text(200, JSON, config(p.getOrDefault("gameid", ""), p.getOrDefault("channelid", "")));
		case "/sp/cm.php":
			return Reply.text(200, TEXT, data.getProperty("paytype." + p.get("app_id"), "0"));
		case "/rw/service/accesswan.html":
			Matcher m = IP.matcher(p.getOrDefault("requestapp", ""));
			boolean wan = m.find() && list("wan.ips").contains(m.group(1));
			return Reply.text(200, JSON, "{\"status\":\"" + (wan ? "0" : "1") + "\"}");
		case "/appinfo/downloadApp":
			String pkg = p.get("package_name");
			if (pkg == null || data.getProperty("store." + pkg) == null) {
				return NOT_FOUND;
			}
			return new Reply(302, null, null, origin + "/appinfo/download/" + pkg + ".apk");
		case "/gc/nickname.php":
			return Reply.text(200, JSON, nickname(p.getOrDefault("token", ""), p.getOrDefault("nickname", "").trim()));
		case "/gc/cdkey.php":
			return Reply.text(200, JSON, cdkey(p.getOrDefault("cdkey", "").trim()));
		default:
			if (path.startsWith("/appinfo/download/") && path.endsWith(".apk")) {
				String file = data.getProperty("store." + path.substring(18, path.length() - 4));
				if (file != null && Files.isRegularFile(Paths.get(file))) {
					return new Reply(200, APK, Files.readAllBytes(Paths.get(file)), null);
				}
			}
			return NOT_FOUND;
		}
	}

	/** The game's payment config; a channel-specific key overrides the game's one. */
	private String config(String game, String channel) {
		StringJoiner json = new StringJoiner(",", "{", "}");
		for (String field : GAME_FIELDS) {
			String value = gameValue(game, channel, field);
			if (value != null) {
				json.add(quote(field) + ":" + quote(value));
			}
		}
		StringJoiner cm = new StringJoiner(",", "\"cm\":{", "}").setEmptyValue("");
		for (String band : new String[] {"min", "max"}) {
			String value = gameValue(game, channel, "cm." + band);
			if (value != null) {
				String[] parts = value.split(",");
				StringJoiner list = new StringJoiner(",", quote(band) + ":[", "]");
				for (int i = 0; i < parts.length; i++) {
					String part = parts[i].trim();
					list.add(i == 0 && NUMBER.matcher(part).matches() ? part : quote(part)); // price,OP1,OP2
				}
				cm.add(list.toString());
			}
		}
		if (cm.length() > 0) {
			json.add(cm.toString());
		}
		return json.toString();
	}

	private String gameValue(String game, String channel, String field) {
		return data.getProperty("game." + game + "." + channel + "." + field, data.getProperty("game." + game + "." + field));
	}

	private String nickname(String token, String name) {
		if (name.isEmpty()) {
			return answer(2, "msg.nickname.empty", null);
		}
		synchronized (nicknames) {
			boolean heldByOther = nicknames.entrySet().stream()
					.anyMatch(e -> e.getValue().equals(name) && !e.getKey().equals(token));
			if (heldByOther || list("nickname.taken").contains(name)) {
				return answer(1, "msg.nickname.taken", null);
			}
			nicknames.put(token, name);
		}
		return answer(0, "msg.nickname.ok", ",\"nickname\":" + quote(name));
	}

	private String cdkey(String key) {
		String reward = key.isEmpty() ? null : data.getProperty("cdkey." + key);
		if (reward == null) {
			return answer(2, "msg.cdkey.unknown", null);
		}
		synchronized (usedKeys) {
			if (!usedKeys.add(key)) {
				return answer(1, "msg.cdkey.used", null);
			}
		}
		return answer(0, "msg.cdkey.ok", ",\"reward\":" + quote(reward));
	}

	private String answer(int code, String msgKey, String extra) {
		return "{\"code\":" + code + ",\"msg\":" + quote(data.getProperty(msgKey, msgKey)) + (extra == null ? "" : extra) + "}";
	}

	private Set<String> list(String key) {
		return Arrays.stream(data.getProperty(key, "").split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
	}

	/** Form or query parameters; malformed escapes are kept as they are instead of failing. */
	private static Map<String, String> parse(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw == null || raw.isEmpty()) {
			return params;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			if (!name.isEmpty()) {
				params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String quote(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"', '\\' -> out.append('\\').append(c);
			case '\n' -> out.append("\\n");
			case '\r' -> out.append("\\r");
			case '\t' -> out.append("\\t");
			default -> out.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
		}
		return out.append('"').toString();
	}
}
