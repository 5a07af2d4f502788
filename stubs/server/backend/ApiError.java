// Part of the backend stand-in (stubs/server/backend, started by BackendServer), not the app's code.
package backend;

/** A failed call: answered as {"code":code,"msg":msg}. */
final class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
