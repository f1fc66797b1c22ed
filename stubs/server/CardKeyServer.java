/*
 * Stand-in for the card-key (licence) server that MYyzdl's NetworkTask posts to, which can't be
 * reached here. It holds no card keys, so it refuses every key: the check (_1) answers an empty
 * body, the login (_2) -406 (the key doesn't exist), the unbind (_3) -117 (no key is bound to a
 * machine). It never answers a 32-character token. Start: java stubs/server/CardKeyServer.java <port>
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardKeyServer {
	public final List<String> received = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public CardKeyServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		answer("/API_ID_PLACEHOLDER_1", "");
		answer("/API_ID_PLACEHOLDER_2", "-406");
		answer("/API_ID_PLACEHOLDER_3", "-117");
		server.start();
	}

	private void answer(String path, String reply) {
		server.createContext(path, exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(path + " " + body);
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CardKeyServer server = new CardKeyServer(Integer.parseInt(args[0]));
		System.out.println("card-key server stand-in on http://localhost:" + server.port());
	}
}
