// Stand-in for the app's backend servers (one JSON route): the returned object is Gson-serialised
// as "data" of the envelope {"success":true,"code":0,"msg":"ok","data":...}.
package standin.server;

public interface Handler {
    Object handle(Request req) throws ApiError;
}
