// Stand-in for Mojang's profile look-up service (stubs/): only what Cubed calls.
package org.bukkit.craftbukkit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
public final class ProfileServer {
    private static int port = -1;
    public static synchronized int start() {
        if (port >= 0) return port;
        int[] bound = {-1};
        IOException[] failure = new IOException[1];
        // Started from a daemon thread so that the server's own thread is a daemon too.
        Thread t = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("cubed.profilePort", 25580)), 0);
                s.createContext("/", ProfileServer::handle);
                s.start();
                bound[0] = s.getAddress().getPort();
            } catch (IOException e) { failure[0] = e; }
        });
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        if (failure[0] != null) throw new UncheckedIOException(failure[0]);
        return port = bound[0];
    }
    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), key = path.substring(path.lastIndexOf('/') + 1);
        boolean byName = path.startsWith("/users/profiles/minecraft/"), byId = path.startsWith("/session/minecraft/profile/");
        JsonObject found = null;
        if (byName || byId) {
            try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("cubed.profiles", "stubs/profiles.json")), StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (byName ? o.get("name").getAsString().equalsIgnoreCase(key) : o.get("id").getAsString().equalsIgnoreCase(key.replace("-", ""))) found = o;
                }
            }
        }
        if (found == null) {
            ex.sendResponseHeaders(byName || byId ? 204 : 404, -1);
            ex.close();
            return;
        }
        if (byName) {
            JsonObject o = new JsonObject();
            o.add("id", found.get("id"));
            o.add("name", found.get("name"));
            found = o;
        }
        byte[] body = found.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
