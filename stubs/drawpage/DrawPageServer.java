// Stand-in for the draw-results web page that MainActivity.LotteryResultTask reads (the real site
// is not reachable here): a small HTTP server on this machine that renders the latest draw of a
// draws data file, read anew on every request, in the structure that the selectors jsoup_q1..q6
// of strings.xml pick. Run: java -cp target/classes drawpage.DrawPageServer stubs/draws.txt [port]
package drawpage;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * One context on / answers every path with the same page, rebuilt from the file on each request,
 * so edits to the draws file show on the next load without a restart.
 */
public class DrawPageServer {
    public static final int PORT = 8539;

    public static HttpServer start(Path draws, int port) throws IOException {
        // Bound to localhost, so only this machine reaches it; a backlog of 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = render(draws).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The exact byte length goes out as Content-Length, which is why the body is encoded
            // before the headers are sent.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * The last draw line of the file: period|date|numbers, comma-separated|prize table|winners,
     * semicolon-separated|jackpot. Lines starting with # are comments.
     */
    static String render(Path draws) throws IOException {
        List<String> lines = Files.readAllLines(draws, StandardCharsets.UTF_8);
        // Blank and # lines are dropped first, so comments or a trailing empty line after the last
        // draw never become the rendered draw.
        lines.removeIf(line -> line.isBlank() || line.startsWith("#"));
        // Only the last remaining line counts; a file with no draw lines makes lines.get(-1)
        // throw, and a line with fewer than six fields throws when reading them. Example:
        // 1|d|3,7,12|p|a;b|j gives period 1, date d and three balls.
        String[] draw = lines.get(lines.size() - 1).split("\\|");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Latest draw</title></head><body><div class=\"draw\">");
        html.append("<h2 class=\"period\">Draw ").append(draw[0]).append("</h2>");
        html.append("<p class=\"date\">").append(draw[1]).append("</p><div class=\"balls\">");
        // Each number becomes an img whose alt is the trimmed number, e.g. " 07, 12" gives alt 07
        // and alt 12; no number appears as page text.
        for (String number : draw[2].split(",")) {
            html.append("<img src=\"ball.png\" alt=\"").append(number.trim()).append("\">");
        }
        html.append("</div><div class=\"prize\">Prize table: ").append(draw[3]).append("</div>");
        // three spaces part the winner lines; pre keeps them through the parser's pretty print
        html.append("<pre class=\"winners\">").append(String.join("   ", draw[4].split(";")));
        html.append("</pre><div class=\"jackpot\">").append(draw[5]).append("</div>");
        return html.append("</div></body></html>").toString();
    }

    public static void main(String[] args) throws IOException {
        // args[0] is required; a port that is not a number throws NumberFormatException before the
        // server starts, and the server's thread keeps the JVM running after main returns.
        start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("Draw page on http://localhost:" + (args.length > 1 ? args[1] : PORT) + "/");
    }
}
