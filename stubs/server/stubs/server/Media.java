// Stand-in for the app's backend (test source, not shipped): the media part. It makes the HLS
// playlists, the MPEG-TS segments (H.264 baseline, I_PCM pictures built here bit by bit) and the
// PNG images (posters, captcha) that the stand-in server hands out, so nothing is fetched.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    static final int SEGMENT_SECONDS = 2;
    static final int FPS = 5;
    /** Picture size in macroblocks (16 px) of the two renditions. */
    static final int LOW_MB = 2;
    static final int HIGH_MB = 4;

    private Media() {
    }

    // ---------------------------------------------------------------- playlists

    /** Master playlist with two renditions of the same stream. */
    static String master(String base) {
        int lo = LOW_MB * 16;
        int hi = HIGH_MB * 16;
        return "#EXTM3U\n"
                + "#EXT-X-VERSION:3\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=80000,RESOLUTION=" + lo + "x" + lo + ",CODECS=\"avc1.42c00a\"\n"
                + base + "low/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=260000,RESOLUTION=" + hi + "x" + hi + ",CODECS=\"avc1.42c00a\"\n"
                + base + "high/index.m3u8\n";
    }

    /** A finished (VOD) media playlist of the given length in seconds. */
    static String vodPlaylist(int seconds) {
        int count = Math.max(1, (seconds + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS);
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < count; i++) {
            sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** A live sliding window of the last {@code window} segments ending at {@code nowMillis}. */
    static String livePlaylist(long nowMillis, int window) {
        long last = nowMillis / 1000 / SEGMENT_SECONDS;
        long first = Math.max(0, last - window + 1);
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i <= last; i++) {
            sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(i).append(".ts\n");
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- MPEG-TS

    private static final int PID_PMT = 0x1000;
    private static final int PID_VIDEO = 0x100;

    /** Segment number {@code index} of a stream whose colour is picked by {@code seed}. */
    static byte[] segment(long index, int seed, int sizeMb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[3];
        writePsi(out, 0, pat(), cc, 0);
        writePsi(out, PID_PMT, pmt(), cc, 1);
        int frames = SEGMENT_SECONDS * FPS;
        // PTS wraps at 2^33; the TS reader of the player follows the wrap.
        long ptsBase = (90000L + index * SEGMENT_SECONDS * 90000L) & 0x1FFFFFFFFL;
        for (int f = 0; f < frames; f++) {
            long pts = (ptsBase + f * (90000L / FPS)) & 0x1FFFFFFFFL;
            byte[] es = accessUnit((int) ((index * frames + f) & 0xFFFF), seed, f, sizeMb);
            writePes(out, es, pts, cc);
        }
        return out.toByteArray();
    }

    private static byte[] pat() {
        return new byte[]{0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | (PID_PMT >> 8)), (byte) (PID_PMT & 0xFF)};
    }

    private static byte[] pmt() {
        return new byte[]{0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | (PID_VIDEO >> 8)), (byte) (PID_VIDEO & 0xFF), (byte) 0xF0, 0x00,
                0x1B, (byte) (0xE0 | (PID_VIDEO >> 8)), (byte) (PID_VIDEO & 0xFF), (byte) 0xF0, 0x00};
    }

    private static void writePsi(ByteArrayOutputStream out, int pid, byte[] section, int[] cc, int ccIndex) {
        byte[] pkt = new byte[188];
        java.util.Arrays.fill(pkt, (byte) 0xFF);
        pkt[0] = 0x47;
        pkt[1] = (byte) (0x40 | (pid >> 8));
        pkt[2] = (byte) pid;
        pkt[3] = (byte) (0x10 | (cc[ccIndex]++ & 0x0F));
        pkt[4] = 0; // pointer field
        System.arraycopy(section, 0, pkt, 5, section.length);
        int crc = crc32Mpeg(section, section.length);
        int p = 5 + section.length;
        pkt[p] = (byte) (crc >>> 24);
        pkt[p + 1] = (byte) (crc >>> 16);
        pkt[p + 2] = (byte) (crc >>> 8);
        pkt[p + 3] = (byte) crc;
        out.write(pkt, 0, 188);
    }

    static int crc32Mpeg(byte[] data, int len) {
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    private static void writePes(ByteArrayOutputStream out, byte[] es, long pts, int[] cc) {
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        pes.write(0);
        pes.write(0);
        pes.write(1);
        pes.write(0xE0);
        int len = 8 + es.length; // bytes after the length field; 0 = unbounded (allowed for video)
        if (len > 0xFFFF) {
            len = 0;
        }
        pes.write(len >> 8);
        pes.write(len & 0xFF);
        pes.write(0x80);
        pes.write(0x80); // PTS only
        pes.write(5);
        pes.write((int) (0x21 | ((pts >> 29) & 0x0E)));
        pes.write((int) (pts >> 22));
        pes.write((int) (0x01 | ((pts >> 14) & 0xFE)));
        pes.write((int) (pts >> 7));
        pes.write((int) (0x01 | ((pts << 1) & 0xFE)));
        pes.write(es, 0, es.length);
        byte[] data = pes.toByteArray();
        int pos = 0;
        boolean first = true;
        while (pos < data.length) {
            byte[] pkt = new byte[188];
            pkt[0] = 0x47;
            pkt[1] = (byte) ((first ? 0x40 : 0) | (PID_VIDEO >> 8));
            pkt[2] = (byte) PID_VIDEO;
            int remaining = data.length - pos;
            int header = 4;
            int afLen = -1;
            if (first) {
                afLen = 7; // flags + PCR
            }
            int space = 188 - header - (afLen >= 0 ? afLen + 1 : 0);
            if (remaining < space) {
                // stuff with the adaptation field so the payload ends the packet
                int need = 188 - header - remaining; // bytes taken by the adaptation field incl. its length byte
                afLen = need - 1;
                space = remaining;
            }
            pkt[3] = (byte) ((afLen >= 0 ? 0x30 : 0x10) | (cc[2]++ & 0x0F));
            int p = 4;
            if (afLen >= 0) {
                pkt[p++] = (byte) afLen;
                if (afLen > 0) {
                    int flags = 0;
                    if (first) {
                        flags = 0x50; // random access + PCR
                    }
                    pkt[p++] = (byte) flags;
                    int used = 1;
                    if (first) {
                        long pcr = pts > 9000 ? pts - 9000 : 0;
                        pkt[p++] = (byte) (pcr >> 25);
                        pkt[p++] = (byte) (pcr >> 17);
                        pkt[p++] = (byte) (pcr >> 9);
                        pkt[p++] = (byte) (pcr >> 1);
                        pkt[p++] = (byte) (((pcr & 1) << 7) | 0x7E);
                        pkt[p++] = 0;
                        used += 6;
                    }
                    while (used < afLen) {
                        pkt[p++] = (byte) 0xFF;
                        used++;
                    }
                }
            }
            System.arraycopy(data, pos, pkt, p, space);
            pos += space;
            out.write(pkt, 0, 188);
            first = false;
        }
    }

    // ---------------------------------------------------------------- H.264 (baseline, I_PCM)

    /** One access unit: AUD, SPS, PPS and an IDR slice whose macroblocks are all I_PCM. */
    static byte[] accessUnit(int idrId, int seed, int frame, int sizeMb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, 0x09, new byte[]{(byte) 0x10});
        nal(out, 0x67, sps(sizeMb));
        nal(out, 0x68, pps());
        nal(out, 0x65, slice(idrId, seed, frame, sizeMb));
        return out.toByteArray();
    }

    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            int v = b & 0xFF;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
    }

    private static byte[] sps(int sizeMb) {
        Bits b = new Bits();
        b.u(8, 66);      // profile_idc baseline
        b.u(8, 0xC0);    // constraint_set0/1
        b.u(8, 10);      // level 1.0
        b.ue(0);         // seq_parameter_set_id
        b.ue(0);         // log2_max_frame_num_minus4
        b.ue(2);         // pic_order_cnt_type
        b.ue(1);         // max_num_ref_frames
        b.u(1, 0);       // gaps_in_frame_num_value_allowed_flag
        b.ue(sizeMb - 1);     // pic_width_in_mbs_minus1
        b.ue(sizeMb - 1);     // pic_height_in_map_units_minus1
        b.u(1, 1);       // frame_mbs_only_flag
        b.u(1, 1);       // direct_8x8_inference_flag
        b.u(1, 0);       // frame_cropping_flag
        b.u(1, 0);       // vui_parameters_present_flag
        b.trailing();
        return b.bytes();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);      // pic_parameter_set_id
        b.ue(0);      // seq_parameter_set_id
        b.u(1, 0);    // entropy_coding_mode_flag (CAVLC)
        b.u(1, 0);    // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);      // num_slice_groups_minus1
        b.ue(0);      // num_ref_idx_l0_default_active_minus1
        b.ue(0);      // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);    // weighted_pred_flag
        b.u(2, 0);    // weighted_bipred_idc
        b.se(0);      // pic_init_qp_minus26
        b.se(0);      // pic_init_qs_minus26
        b.se(0);      // chroma_qp_index_offset
        b.u(1, 1);    // deblocking_filter_control_present_flag
        b.u(1, 0);    // constrained_intra_pred_flag
        b.u(1, 0);    // redundant_pic_cnt_present_flag
        b.trailing();
        return b.bytes();
    }

    private static byte[] slice(int idrId, int seed, int frame, int sizeMb) {
        Bits b = new Bits();
        b.ue(0);           // first_mb_in_slice
        b.ue(7);           // slice_type I (all slices)
        b.ue(0);           // pic_parameter_set_id
        b.u(4, 0);         // frame_num
        b.ue(idrId & 1);   // idr_pic_id (differs between neighbouring IDR pictures)
        b.u(1, 0);         // no_output_of_prior_pics_flag
        b.u(1, 0);         // long_term_reference_flag
        b.se(0);           // slice_qp_delta
        b.ue(1);           // disable_deblocking_filter_idc
        int mbs = sizeMb * sizeMb;
        int hue = (seed * 53) & 0xFF;
        for (int mb = 0; mb < mbs; mb++) {
            b.ue(25);      // mb_type I_PCM
            b.align();
            // luma: a bar that moves one macroblock column per frame over a coloured field
            boolean lit = (mb % sizeMb) == (frame % sizeMb);
            int y = lit ? 200 : 60 + (hue % 100);
            for (int i = 0; i < 256; i++) {
                b.u(8, y);
            }
            int cb = 64 + (hue % 128);
            int cr = 64 + ((hue * 7) % 128);
            for (int i = 0; i < 64; i++) {
                b.u(8, cb);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, cr);
            }
        }
        b.trailing();
        return b.bytes();
    }

    /** Big-endian bit writer with Exp-Golomb codes. */
    static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int n;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                bit((value >> i) & 1);
            }
        }

        void bit(int v) {
            cur = (cur << 1) | v;
            if (++n == 8) {
                out.write(cur);
                cur = 0;
                n = 0;
            }
        }

        void ue(int v) {
            int x = v + 1;
            int len = 32 - Integer.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) {
                bit(0);
            }
        }

        void trailing() {
            bit(1);
            align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    // ---------------------------------------------------------------- PNG

    /** A solid poster image whose colour follows {@code seed}, with a lighter band. */
    static byte[] poster(int seed, int w, int h) {
        int[] rgb = new int[w * h];
        int r = 40 + (seed * 67) % 180;
        int g = 40 + (seed * 131) % 180;
        int bl = 40 + (seed * 29) % 180;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean band = y > h * 2 / 3;
                rgb[y * w + x] = band ? 0xE0E0E0 : (r << 16) | (g << 8) | bl;
            }
        }
        return png(w, h, rgb);
    }

    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A captcha picture showing {@code code} (digits) in a 3x5 dot font, scaled up. */
    static byte[] captcha(String code) {
        int scale = 6;
        int w = (code.length() * 4 + 1) * scale;
        int h = 7 * scale;
        int[] rgb = new int[w * h];
        java.util.Arrays.fill(rgb, 0xFFFFFF);
        for (int c = 0; c < code.length(); c++) {
            String glyph = DIGITS[code.charAt(c) - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                int x = (1 + c * 4 + gx) * scale + dx;
                                int y = (1 + gy) * scale + dy;
                                rgb[y * w + x] = 0x203040;
                            }
                        }
                    }
                }
            }
        }
        return png(w, h, rgb);
    }

    static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int p = rgb[y * w + x];
                raw.write(p >> 16);
                raw.write(p >> 8);
                raw.write(p);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            int k = d.deflate(buf);
            z.write(buf, 0, k);
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
        byte[] ihdr = new byte[13];
        int32(ihdr, 0, w);
        int32(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        int32(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        int32(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void int32(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
