// Stand-in for the apps' server, which can't be had: the images it stores and serves.
package server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Uploaded (and seeded) images, kept in memory and served by StubServer at /uploads/NAME.
 * The name handed back to the app is the full address, which the app stores and displays.
 */
public final class ImageStore {
    public static final String PATH = "/uploads/";
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int next = 1;

    /** Stores the bytes under a new name with the extension of the given file name. */
    public synchronized String add(String fileName, byte[] data) {
        String ext = extension(fileName);
        String name;
        do {
            name = "img" + (next++) + "." + ext;
        } while (images.containsKey(name));
        images.put(name, data);
        return name;
    }

    public synchronized void put(String name, byte[] data) {
        images.put(name, data);
    }

    public synchronized byte[] get(String name) {
        return images.get(name);
    }

    public static String contentType(String name) {
        String ext = extension(name);
        if ("png".equals(ext)) return "image/png";
        if ("gif".equals(ext)) return "image/gif";
        return "image/jpeg";
    }

    static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("png") || ext.equals("gif") || ext.equals("jpg")) return ext;
        if (ext.equals("jpeg")) return "jpg";
        return "jpg";
    }

    /** Width and height read from a PNG, GIF or JPEG header; {0, 0} when unknown. */
    public static int[] size(byte[] d) {
        try {
            if (d.length > 24 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
                return new int[] {int32(d, 16), int32(d, 20)};
            }
            if (d.length > 10 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
                return new int[] {(d[6] & 0xFF) | (d[7] & 0xFF) << 8, (d[8] & 0xFF) | (d[9] & 0xFF) << 8};
            }
            if (d.length > 4 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
                int i = 2;
                while (i + 9 < d.length) {
                    if ((d[i] & 0xFF) != 0xFF) return new int[] {0, 0};
                    int marker = d[i + 1] & 0xFF;
                    int length = (d[i + 2] & 0xFF) << 8 | (d[i + 3] & 0xFF);
                    if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                        int h = (d[i + 5] & 0xFF) << 8 | (d[i + 6] & 0xFF);
                        int w = (d[i + 7] & 0xFF) << 8 | (d[i + 8] & 0xFF);
                        return new int[] {w, h};
                    }
                    i += 2 + length;
                }
            }
        } catch (RuntimeException e) {
            // fall through: unknown size
        }
        return new int[] {0, 0};
    }

    private static int int32(byte[] d, int at) {
        return (d[at] & 0xFF) << 24 | (d[at + 1] & 0xFF) << 16 | (d[at + 2] & 0xFF) << 8 | (d[at + 3] & 0xFF);
    }
}
