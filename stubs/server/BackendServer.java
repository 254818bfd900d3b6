// Stand-in for the hall's backend server: serves the JSON files of a folder by request path on 127.0.0.1
// (GET or POST /a/b answers the file <folder>/a/b.json, 404 when there is none) and logs each request with its body.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final HttpServer server;
    private final File root;

    public BackendServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the app's tcy.server setting takes, e.g. http://127.0.0.1:8108/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + (body.isEmpty() ? "" : " body=" + body));
        File file = new File(root, path.replaceAll("/+$", "") + ".json").getCanonicalFile();
        boolean found = file.getPath().startsWith(root.getPath() + File.separator) && file.isFile();
        byte[] answer = found ? Files.readAllBytes(file.toPath())
                : "{\"Status\":false,\"Message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** java -cp target/classes server.BackendServer FOLDER [PORT] */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8108;
        BackendServer backend = new BackendServer(folder, port).start();
        System.out.println("[backend] serving " + folder + " at " + backend.baseUrl());
    }
}
