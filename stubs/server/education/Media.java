// Part of the replacement of the education API server (see EduServer): the files its data points
// at. Pictures are plain placeholders, one solid colour per name so that items tell apart; /qr/
// pictures are QR codes of the order (a placeholder when zxing is not on the class path); clips
// and audio are tiny stand-in files; .apk files are a small zip with a manifest entry.
package server.education;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Media {
    private Media() {
    }

    static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static byte[] make(String path, Api api) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/qr/") && name.endsWith(".png")) return qr("order:" + name.substring(0, name.length() - 4));
        if (name.endsWith(".png")) return solid(name.startsWith("bg") ? 480 : 160, name.startsWith("bg") ? 270 : 120,
                Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f));
        if (name.endsWith(".mp4")) return "\0\0\0\u0018ftypisom\0\0\0\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        if (name.endsWith(".mp3")) return "ID3\u0003\0\0\0\0\0\0".getBytes(StandardCharsets.ISO_8859_1);
        if (name.endsWith(".apk")) return apk(name);
        return null;
    }

    private static byte[] solid(int w, int h, Color color) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, color.getRGB());
        return png(image);
    }

    private static byte[] qr(String text) throws IOException {
        try {
            return Qr.png(text);
        } catch (LinkageError e) {
            return solid(240, 240, Color.WHITE);
        }
    }

    /** Kept apart so that Media loads without zxing. */
    private static final class Qr {
        static byte[] png(String text) throws IOException {
            try {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
                return Media.png(image);
            } catch (com.google.zxing.WriterException e) {
                throw new IOException(e);
            }
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
