// Part of the stand-in for the app's gateway server: makes the pictures it serves (seeded files
// and the picture code of the password reset) as PNG bytes, without AWT.
package com.zennomex.standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    /** Segments a..g of each digit, bit 0 = a (top), clockwise, g = middle. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private Png() {
    }

    static byte[] solid(int width, int height, int rgb) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        return encode(width, height, pixels);
    }

    /** The digits of code drawn as seven-segment figures, dark on light, 30 px a digit. */
    static byte[] digits(String code) {
        int w = 20 + 30 * code.length();
        int h = 70;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xf0f0e8);
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + 30 * i;
            int y = 13;
            int t = 4;
            int len = 20;
            int[][] rects = {
                    {x, y, len, t}, {x + len - t, y, t, len}, {x + len - t, y + len, t, len},
                    {x, y + 2 * len - t, len, t}, {x, y + len, t, len}, {x, y, t, len},
                    {x, y + len - t / 2, len, t}};
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    fill(px, w, rects[s], 0x1d3b8a);
                }
            }
        }
        return encode(w, h, px);
    }

    private static void fill(int[] px, int w, int[] r, int rgb) {
        for (int yy = r[1]; yy < r[1] + r[3]; yy++) {
            for (int xx = r[0]; xx < r[0] + r[2]; xx++) {
                px[yy * w + xx] = rgb;
            }
        }
    }

    /** 8-bit RGB, no filter. */
    static byte[] encode(int width, int height, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        int p = rgb[y * width + x];
                        z.write(p >> 16 & 0xff);
                        z.write(p >> 8 & 0xff);
                        z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(ihdr);
            header.writeInt(width);
            header.writeInt(height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", ihdr.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
