// Stand-in for the update server behind www.updates.example: the JVM's http.proxyHost=127.0.0.1 and
// http.proxyPort=port send the app here. It answers /Version/CheckVersion for the APK it was given, and serves it.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpdateServer {
    public final File apk;
    public String apkName;
    public final int port;
    private final HttpServer server;

    public UpdateServer(File apk, String version, int code, String log) throws IOException {
        this.apk = apk;
        apkName = apk.getName();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = server.getAddress().getPort();
        server.createContext("/Version/CheckVersion", exchange -> answer(exchange, () -> new JSONObject()
                .put("apkVersion", version).put("apkVerCode", code).put("apkSize", (Files.size(apk.toPath()) + 1023) / 1024 + "KB")
                .put("apkName", apkName).put("apkDownloadUrl", "http://www.updates.example/download/" + apkName)
                .put("apklog", log).toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/download/", exchange -> answer(exchange, () -> Files.readAllBytes(apk.toPath())));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    interface Body {
        byte[] get() throws Exception;
    }

    private static void answer(HttpExchange exchange, Body body) throws IOException {
        try {
            byte[] bytes = body.get();
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }
}
