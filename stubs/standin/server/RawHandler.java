// Stand-in for the app's backend servers (raw route): writes its own answer (files, zip, apk).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public interface RawHandler {
    void handle(Request req, HttpExchange ex) throws IOException;
}
