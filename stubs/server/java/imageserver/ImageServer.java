package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's image server (MyConfig.SERVER_URL). Serves a folder of files over HTTP:
 * a folder as an HTML listing whose first link is the parent ("[To Parent Directory]") followed by
 * one link per entry with an absolute href (folders end in "/"), PNGs as image/png, JSON as
 * application/json, anything missing as 404. Repeated slashes in a path count as one.
 * <p>
 * Run alone from the checkout root: {@code java stubs/server/java/imageserver/ImageServer.java PORT [ROOT]}
 * (ROOT defaults to stubs/server/www); tests call {@link #start(int, File)}.
 */
public class ImageServer {

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 1 ? args[1] : "stubs/server/www");
        HttpServer server = start(Integer.parseInt(args[0]), root);
        System.out.println("Serving " + root.getAbsolutePath() + " on port " + server.getAddress().getPort());
    }

    /**
     * Starts serving root on the port (0 picks a free one); read the port from getAddress() and
     * call stop(0) when done.
     */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "image-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> {
            try {
                handle(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File root) throws IOException {
        // Not getPath(): a path starting "//" would parse as a host name.
        String path = exchange.getRequestURI().toString().split("[?#]")[0];
        path = URLDecoder.decode(path, "UTF-8").replaceAll("/+", "/");
        File file = new File(root, path);
        if (Arrays.asList(path.split("/")).contains("..") || !file.exists()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (file.isDirectory()) {
            send(exchange, 200, "text/html; charset=utf-8", listing(path, file).getBytes(StandardCharsets.UTF_8));
        } else {
            String name = file.getName();
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".json") ? "application/json" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private static String listing(String path, File dir) {
        String self = path.endsWith("/") ? path : path + "/";
        String parent = self.length() > 1 ? self.substring(0, self.lastIndexOf('/', self.length() - 2) + 1) : "/";
        StringBuilder html = new StringBuilder("<html><head><title>").append(self).append("</title></head><body>\n")
                .append("<a href=\"").append(parent).append("\">[To Parent Directory]</a><br>\n");
        String[] names = dir.list();
        Arrays.sort(names);
        for (String name : names) {
            String href = self + name + (new File(dir, name).isDirectory() ? "/" : "");
            html.append("<a href=\"").append(href).append("\">").append(name).append("</a><br>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
