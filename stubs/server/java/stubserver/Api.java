// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

/**
 * One area of the backend (session, home, documents, disputes ...). register() adds the area's
 * routes with server.route(...) and may load the area's own data file with Store.readJson(...).
 * StubServer.start lists every Api class, one line each.
 */
public interface Api {

	void register(StubServer server);
}
