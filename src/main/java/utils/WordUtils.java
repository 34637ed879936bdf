package utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Fills a Word template: the app's word_template.doc is a Word HTML document (Word and
 * LibreOffice open it as a .doc), so each placeholder is replaced by its value as HTML text, one
 * line break per line.
 */
public final class WordUtils {
    private WordUtils() {
    }

    public static void fillTemplate(InputStream template, String outPath, Map<String, String> values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = template.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String doc = bytes.toString(StandardCharsets.UTF_8.name());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            String html = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\r\n", "\n").replace("\n", "<br>\n");
            doc = doc.replace(entry.getKey(), html);
        }
        try (OutputStream out = Files.newOutputStream(Paths.get(outPath))) {
            out.write(doc.getBytes(StandardCharsets.UTF_8));
        }
    }
}
