// Stand-in for the app's backend servers (error answer): an API error becomes the envelope
// {"success":false,"code":code,"msg":msg,"data":null}.
package standin.server;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
