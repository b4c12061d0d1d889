/*
 * Stand-in for the packages server (packages-host.example), which can't be had here. On
 * 127.0.0.1 port 80 it answers downloadallpackages.php?id=SIM&p=PACK with the rows of a
 * tab-separated data file (id, new, simType, packType, packName, imgPath) whose simType and
 * packType match, read anew on every request, and serves the pictures in stubs/pictures.
 * stubs/hosts maps packages-host.example to 127.0.0.1 (surefire's -Djdk.net.hosts.file).
 */
package packagesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class PackagesServer {

    public static final File DATA = new File("stubs/packages.tsv");
    static final File PICTURES = new File("stubs/pictures");

    /** The data file, read on every request, so that a run can change it between two. */
    public File data;
    final HttpServer server;

    public PackagesServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/downloadallpackages.php", this::packages);
        server.createContext("/pictures/", this::picture);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void packages(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        JSONArray packages = new JSONArray();
        try {
            for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                String[] row = line.split("\t");
                if (row[2].equals(query.get("id")) && row[3].equals(query.get("p"))) {
                    packages.put(new JSONObject().put("id", Integer.parseInt(row[0])).put("new", Integer.parseInt(row[1]))
                            .put("simType", row[2]).put("packType", row[3]).put("packName", row[4]).put("imgPath", row[5]));
                }
            }
            send(exchange, 200, new JSONObject().put("packages", packages).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    void picture(HttpExchange exchange) throws IOException {
        File file = new File(PICTURES, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
