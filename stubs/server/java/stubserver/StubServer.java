/*
 * The replacement of the app's backend, for runs and tests. The real server is not available;
 * this one answers the HTTP/JSON calls the client makes from
 * in-memory data seeded from stubs/server/data/seed.json. It does real work on that data (logins
 * check passwords and open sessions, counts are computed from records ...), no canned answers.
 *
 * Tests: StubServer.ensureStarted() (before ServiceUrlConfig is first loaded) starts one server
 * per JVM and points the app at it through the system property "sqxxh.server".
 * Standalone: java -cp <classes>:<gson>:stubs/server/data stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

	/** The system property the app reads its server address from (ServiceUrlConfig). */
	public static final String SERVER_PROPERTY = "sqxxh.server";

	/** Where the app's ServiceUrlConfig puts the mobile API: API_PREFIX + name + ".jhtml". */
	public static final String API_PREFIX = "/zzgrid/api/mobile/";

	/** Where files of stubs/server/data/files are served. */
	public static final String FILES_PREFIX = "/zzgrid/files/";

	private static StubServer shared;

	private final Store store;
	private final Uploads uploads = new Uploads();
	private final Map<String, Handler> routes = new LinkedHashMap<>();
	private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
	private HttpServer http;
	private ExecutorService worker;
	private String baseUrl;
	private boolean log;

	private StubServer(Store store) {
		this.store = store;
	}

	/**
	 * Starts the server of this JVM on 127.0.0.1 and a free port on the first call, sets the
	 * system property sqxxh.server to its address, and returns that address
	 * (http://127.0.0.1:port). Later calls return the same address.
	 */
	public static synchronized String ensureStarted() {
		return shared().baseUrl();
	}

	/** The server of this JVM (started by the first call), e.g. for a test to reach its store. */
	public static synchronized StubServer shared() {
		if (shared == null) {
			// Started from a daemon thread so that the server's own threads are daemons too and
			// do not keep a test JVM alive.
			StubServer[] started = new StubServer[1];
			RuntimeException[] failed = new RuntimeException[1];
			Thread starter = new Thread(() -> {
				try {
					started[0] = start(0);
				} catch (RuntimeException e) {
					failed[0] = e;
				}
			}, "stub-server-start");
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException(e);
			}
			if (failed[0] != null) {
				throw failed[0];
			}
			shared = started[0];
			System.setProperty(SERVER_PROPERTY, shared.baseUrl());
		}
		return shared;
	}

	/** Standalone: serves on the port args[0] (default 8080) until the process is stopped. */
	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = start(port);
		server.log = true;
		System.setProperty(SERVER_PROPERTY, server.baseUrl());
		System.out.println("stub server at " + server.baseUrl());
		new CountDownLatch(1).await();
	}

	/** Starts a server with a fresh store on 127.0.0.1 and the port (0 = any free port). */
	public static StubServer start(int port) {
		StubServer server = new StubServer(new Store());
		// The areas, one line each.
		server.register(new SessionApi());
		server.register(new HomeApi());
		server.register(new CommonApi());
		server.register(new GwlzApi());
		server.register(new FxpgApi());
		server.register(new KeyPlacesApi());
		server.register(new ZdrqApi());
		server.register(new LdrkApi());
		server.register(new CbApi());
		server.register(new GridinfoApi());
		server.register(new XxcjApi());
		server.register(new ZzcityApi());
		server.register(new DisputesApi());
		server.register(new EventsApi());
		server.register(server.uploads);
		server.listen(port);
		return server;
	}

	/** The path of an API operation: api("login3") is /zzgrid/api/mobile/login3.jhtml. */
	public static String api(String name) {
		return API_PREFIX + name + ".jhtml";
	}

	/** The server-relative path of a file of data/files: zzgrid/files/<file>. */
	public static String filePath(String file) {
		return FILES_PREFIX.substring(1) + file;
	}

	/**
	 * Routes a path to a handler. A path ending in '*' routes every path that starts with the
	 * text before it (exact paths are tried first).
	 */
	public void route(String path, Handler handler) {
		if (path.endsWith("*")) {
			prefixRoutes.put(path.substring(0, path.length() - 1), handler);
		} else {
			routes.put(path, handler);
		}
	}

	public Store store() {
		return store;
	}

	/** The uploaded files of every area. */
	Uploads uploads() {
		return uploads;
	}

	/** http://127.0.0.1:port */
	public String baseUrl() {
		return baseUrl;
	}

	private void register(Api api) {
		api.register(this);
	}

	private void listen(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot listen on port " + port, e);
		}
		// One worker: requests are handled one after the other, so handlers and the store need
		// no locking of their own.
		worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(worker);
		http.createContext("/", this::serve);
		http.start();
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The handler of a path, or null. */
	public Handler find(String path) {
		Handler handler = routes.get(path);
		if (handler == null) {
			for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
				if (path.startsWith(e.getKey())) {
					return e.getValue();
				}
			}
		}
		return handler;
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request req = Request.read(exchange, baseUrl.substring("http://".length()));
			Handler handler = find(req.path());
			reply = handler == null ? null : handler.handle(req);
			if (reply == null) {
				reply = Reply.notFound();
			}
			if (log) {
				System.out.println(req.method() + " " + req.path() + " " + req.params() + " -> " + reply.status);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.json(500, Json.obj("status", "-1", "desc", "stub server error: " + e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (!head) {
				out.write(reply.body);
			}
		}
	}
}
