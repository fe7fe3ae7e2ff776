// Replacement for the IPTV server that the player asks for its program list
// (GET /api/getProgramsList): a JDK HTTP server on 127.0.0.1. The programs come from a data file
// (default stubs/iptv/programs.json), each with PRG_NAME, IP, PORT, KEY and HLS; the answer adds
// UDP ("udp://@IP:PORT") and HLS_URL ("/hls/<HLS>/index.m3u8") to each and wraps them in PROGRAMS.
package iptv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IptvServer {

    /** Starts serving the data file on the port (0 picks a free one); getAddress() tells which. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getProgramsList", exchange -> {
            int status = 200;
            String body;
            try {
                body = "GET".equals(exchange.getRequestMethod()) ? programs(data) : "";
                if (body.isEmpty()) status = 405;
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String programs(File data) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        JsonArray programs = new JsonArray();
        for (JsonElement entry : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject program = entry.getAsJsonObject().deepCopy();
            program.addProperty("UDP", "udp://@" + program.get("IP").getAsString() + ":" + program.get("PORT").getAsString());
            program.addProperty("HLS_URL", "/hls/" + program.get("HLS").getAsString() + "/index.m3u8");
            programs.add(program);
        }
        JsonObject answer = new JsonObject();
        answer.add("PROGRAMS", programs);
        return answer.toString();
    }

    /** java iptv.IptvServer PORT [DATA_FILE] */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/iptv/programs.json");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("IPTV server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + data);
    }
}
