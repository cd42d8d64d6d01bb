/*
 * Replacement for the weather bureau's HTTP server (www.weather.example, weather.example,
 * www.station-data.example and radar.example, port 1520), which can't be reached here. It listens
 * on 127.0.0.1:1520 and answers in GB2312, as the app decodes it. The licence check
 * (register.asp) always refuses. Registration and the device and county reports are recorded;
 * every other path is served from the plain files under data/ beside this folder, so a run can
 * change them, and an unknown path answers 404.
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer {
	public static final int PORT = 1520;
	public static final Path DATA = Paths.get("stubs", "weather-server", "data");
	private static final Charset GB2312 = Charset.forName("GB2312");
	private static final String[] COUNTIES = { "东营", "河口", "垦利", "广饶", "利津" };
	private static final String[] TAGS = { "dy", "hk", "kl", "gr", "lj" };

	/** What the app registered or reported, oldest first. */
	public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	private WeatherServer() {
	}

	/** Starts the server once; later calls leave the running one as it is. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", WeatherServer::handle);
		server.start();
	}

	/** Stops answering, as when the bureau's server is down. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		switch (path) {
		case "/register.asp":
			reply(ex, 200, "{\"zt\":\"no\",\"url\":\"" + countyPage(0) + "\",\"dw\":\"\",\"tag\":\"dy\"}");
			break;
		case "/ytyjxi.asp":
			register(ex, q.get("name"), q.get("dw"), q.get("id"));
			break;
		case "/ytyjxi_xg.asp":
			record("device " + q.get("id") + " tag " + q.get("tag"));
			reply(ex, 200, "ok");
			break;
		case "/register_xg.asp":
			record("county " + q.get("xian") + " device " + q.get("id"));
			reply(ex, 200, "ok");
			break;
		default:
			serveFile(ex, path);
		}
	}

	private static void register(HttpExchange ex, String name, String unit, String id) throws IOException {
		if (name == null || name.isEmpty() || unit == null || unit.isEmpty()) {
			reply(ex, 200, "{\"rq\":\"err\",\"fs\":\"单位和姓名都不能为空，请重新填写。\"}");
			return;
		}
		record("registered " + name + " / " + unit + " device " + id);
		int county = 0;
		for (int i = 0; i < COUNTIES.length; i++) {
			if (unit.contains(COUNTIES[i])) {
				county = i;
			}
		}
		reply(ex, 200, "{\"rq\":\"ok\",\"fs\":\"" + name + "，注册成功！\",\"pd\":1,\"url\":\""
				+ countyPage(county) + "\",\"tag\":\"" + TAGS[county] + "\"}");
	}

	private static String countyPage(int county) {
		return "http://www.weather.example:1520/appdata/t/htm/htm_" + TAGS[county] + ".htm";
	}

	private static void serveFile(HttpExchange ex, String path) throws IOException {
		Path file = DATA.resolve(path.substring(1)).normalize();
		if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
			reply(ex, 404, "not found");
			return;
		}
		byte[] body = Files.readAllBytes(file);
		if (path.endsWith(".asp") || path.endsWith(".txt")) {
			body = new String(body, StandardCharsets.UTF_8).getBytes(GB2312);
		}
		send(ex, 200, body);
	}

	private static void record(String line) {
		RECORDED.add(line);
		System.out.println("weather server: " + line);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), GB2312));
				}
			}
		}
		return q;
	}

	private static void reply(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, text.getBytes(GB2312));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
