// Stand-in for the game maker's score server, which can't be had: an HTTP server on this
// machine's loopback that answers the game's two requests. scoresubmission.asp records name and
// score, percent-decoded, in memory; globalhighscore.asp answers the recorded entries, highest
// score first, at most top of them, as name~~score~~name~~score. The game reaches it through the
// JVM's http.proxyHost and http.proxyPort, so each request line holds the game's absolute URL.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	private final List<String[]> entries = new ArrayList<String[]>();
	final HttpServer server;
	
	/** Serves on the loopback port given, or on a free one for port 0. */
	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/backend/scoresubmission.asp", this::submit);
		server.createContext("/backend/globalhighscore.asp", this::top);
		server.start();
	}
	
	public static void main(String[] args) throws IOException {
		new ScoreServer(Integer.parseInt(args[0]));
	}
	
	private static Map<String, String> query(HttpExchange x) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		String query = x.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
	
	private void submit(HttpExchange x) throws IOException {
		Map<String, String> fields = query(x);
		String name = fields.get("name");
		String score = fields.get("score");
		try {
			Double.parseDouble(score);
		} catch (RuntimeException e) {
			answer(x, 400, "bad score");
			return;
		}
		synchronized (entries) {
			entries.add(new String[] { name, score });
		}
		answer(x, 200, "OK");
	}
	
	private void top(HttpExchange x) throws IOException {
		String top = query(x).get("top");
		int count = top == null ? 10 : Integer.parseInt(top);
		List<String[]> sorted;
		synchronized (entries) {
			sorted = new ArrayList<String[]>(entries);
		}
		sorted.sort((a, b) -> Double.compare(Double.parseDouble(b[1]), Double.parseDouble(a[1])));
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < Math.min(count, sorted.size()); i++) {
			if (i > 0) {
				body.append("~~");
			}
			body.append(sorted.get(i)[0]).append("~~").append(sorted.get(i)[1]);
		}
		answer(x, 200, body.toString());
	}
	
	private static void answer(HttpExchange x, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		x.sendResponseHeaders(status, bytes.length);
		OutputStream out = x.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
