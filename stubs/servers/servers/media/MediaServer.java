/*
 * Any path that another handler stored through store is served back unchanged. Other video-named
 * paths get a fixed MP4, and all remaining paths get a striped PNG. That PNG is drawn through png
 * with width and height clamped to 1..2000, and its colour is derived from the path hash. Real
 * hosts serve the actual file for each path.
 */
package servers.media;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import servers.common.Wire;

/**
 * Stand-in for the static media hosts (product, content, social and banner images, beauty-bar videos): answers any
 * path with a placeholder made for it (a PNG drawn in a colour taken from the path, sized by the w/h or sw/sh query,
 * or a tiny MP4 for video names), and serves back files other replacements stored here (social uploads).
 */
public final class MediaServer implements HttpHandler {
    public static final String HOST = "media.example";
    private static final Map<String, Object[]> STORED = new ConcurrentHashMap<>();

    /** Keeps an uploaded file and returns the URL it is served at. */
    public static String store(String path, String contentType, byte[] data) {
        STORED.put(path, new Object[]{contentType == null ? "application/octet-stream" : contentType, data});
        return "http://" + HOST + path;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object[] stored = STORED.get(path);
        if (stored != null) {
            Wire.bytes(exchange, 200, (String) stored[0], (byte[]) stored[1]);
        } else if (path.matches("(?i).*\\.(mp4|m4v|mov)$")) {
            Wire.bytes(exchange, 200, "video/mp4", mp4());
        } else {
            int w = Math.min(2000, Math.max(1, Wire.q(exchange, "w", Wire.q(exchange, "sw", 600))));
            int h = Math.min(2000, Math.max(1, Wire.q(exchange, "h", Wire.q(exchange, "sh", w))));
            int base = path.hashCode() & 0x7f7f7f | 0x404040;
            Wire.bytes(exchange, 200, "image/png", png(w, h, (x, y) -> (x + y) % 64 < 32 ? base : base + 0x202020));
        }
    }

    public interface Pixels {
        int rgb(int x, int y);
    }

    /** An RGB PNG of the given size. */
    public static byte[] png(int width, int height, Pixels pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int rgb = pixels.rgb(x, y);
                        row[1 + x * 3] = (byte) (rgb >> 16);
                        row[2 + x * 3] = (byte) (rgb >> 8);
                        row[3 + x * 3] = (byte) rgb;
                    }
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A one-second MP4 with a movie header and no tracks. */
    static byte[] mp4() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(24);
        d.writeBytes("ftypisom");
        d.writeInt(0x200);
        d.writeBytes("isommp41");
        d.writeInt(116);
        d.writeBytes("moov");
        d.writeInt(108);
        d.writeBytes("mvhd");
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1000);
        d.writeInt(1000);
        d.writeInt(0x00010000);
        d.writeShort(0x0100);
        d.write(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.write(new byte[24]);
        d.writeInt(1);
        return out.toByteArray();
    }
}
