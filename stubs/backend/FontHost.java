// Stand-in for the font host the app downloads DENG.TTF from (for PDF export): any font name
// under /common/font/ answers a copy of a font this machine has (DejaVu Sans; it has no Chinese
// glyphs, which the PDF then shows as '?').
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FontHost {
    public static final String PATH = "/common/font/";
    static final Path FONT = Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

    private FontHost() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        byte[] body = Files.isReadable(FONT) ? Files.readAllBytes(FONT) : null;
        exchange.getResponseHeaders().set("Content-Type", "font/ttf");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }
}
