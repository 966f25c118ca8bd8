// Part of the backend replacement (stubs/server) that stands in for the app's server in runs and tests.
package stubserver;

/**
 * Answers one path. Requests are handled one at a time (StubServer uses a single worker
 * thread), so handlers need no locking. A thrown exception becomes HTTP 500 and is printed.
 */
public interface Handler {

	Reply handle(Request req) throws Exception;
}
