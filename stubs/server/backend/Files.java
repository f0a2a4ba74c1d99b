/*
 * Part of the stand-in for the app's backend server (see BackendServer): uploaded files (the
 * two-step resumable upload: a JSON call that gives the resource id and the offset already held,
 * then the raw bytes to upload.mi / uploadfile.mi / uploaddocfile.mi), downloads from an offset
 * (download.mi / downloaddocfile.mi), fonts (from a TrueType file: its head and glyphs) and card
 * templates, all kept in memory.
 */
package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Files {
    /** Largest single file (HTTP 601 above it) and each user's space (HTTP 602 when full). */
    public long maxFile = 20L << 20, quota = 200L << 20;
    private final BackendServer s;
    /** Files by resid: filename, checkstr (MD5 hex), param, size, owner, done, and the bytes. */
    public final Map<String, Map<String, Object>> files = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, ByteArrayOutputStream> data = new LinkedHashMap<String, ByteArrayOutputStream>();
    /** Fonts by name: type, localname, fonthead and the glyphs by code. */
    public final Map<String, Map<String, Object>> fonts = new LinkedHashMap<String, Map<String, Object>>();
    public final Map<String, Map<String, Object>> templates = new LinkedHashMap<String, Map<String, Object>>();

    Files(BackendServer s) {
        this.s = s;
        try {
            if (java.nio.file.Files.isRegularFile(FONT_FILE)) addTtf("DejaVu Sans", 1, "DejaVu Sans", java.nio.file.Files.readAllBytes(FONT_FILE));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.on("uploadchatfile", true, r -> begin(r, map("chatid", r.str("chatid"))));
        s.on("uploadfile", true, r -> begin(r, map()));
        s.on("uploaddocfile", true, r -> {
            Map<String, Object> d = s.company.docs.get(r.str("docid"));
            if (d != null && !d.get("userid").equals(r.user)) return err(-3003);
            return begin(r, map("docid", r.str("docid")));
        });
        s.on("getfontinfo", true, r -> {
            Map<String, Object> f = fonts.get(r.str("fontname"));
            return f == null ? err(-2701) : BackendServer.pick(f, "fontname", "type", "localname");
        });
        s.on("getfonthead", true, r -> {
            Map<String, Object> f = fonts.get(r.str("fontname"));
            return f == null ? err(-2701) : ok("fonthead", f.get("fonthead"));
        });
        s.on("getfontlist", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : fonts.values()) out.add(map("localname", f.get("localname"), "fontname", f.get("fontname")));
            return ok("fontlist", out);
        });
        s.on("getwordsfont", true, r -> {
            BackendServer.Batch b = new BackendServer.Batch();
            for (Object o : r.list("fonts")) {
                Map<?, ?> q = (Map<?, ?>) o;
                String name = String.valueOf(q.get("fontname"));
                String key = name + "__" + q.get("type");
                Map<String, Object> f = fonts.get(name);
                if (f == null) { b.add(key, -2701, null); continue; }
                @SuppressWarnings("unchecked") Map<Integer, String> glyphs = (Map<Integer, String>) f.get("glyphs");
                List<Object> words = new ArrayList<Object>();
                for (Object w : (List<?>) q.get("words")) {
                    int code = ((Number) w).intValue();
                    if (glyphs.containsKey(code)) words.add(map("id", code, "data", glyphs.get(code)));
                }
                b.add(key, 0, map("words", words));
            }
            return b;
        });
        s.on("downloadtemp", true, r -> {
            Map<String, Object> t = templates.get(r.str("tempid"));
            return t == null || !(t.get("userid").equals("") || t.get("userid").equals(r.user)) ? err(-2701) : ok("tempdata", t.get("tempdata"));
        });
        // The template list (TemplateListActivity): the user's own and everyone's, of one type, by name.
        s.on("browtemp", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> t : templates.values())
                if ((t.get("userid").equals("") || t.get("userid").equals(r.user)) && t.get("temptype").equals(r.num("temptype", 0))
                        && String.valueOf(t.get("name")).contains(r.str("name"))) out.add(map("tempid", t.get("tempid"), "name", t.get("name"), "temptype", t.get("temptype")));
            return ok("remarkids", out);
        });
        // Deleting a template (TemplateListActivity's long press): only the caller's own.
        s.on("deletetemp", true, r -> {
            Map<String, Object> t = templates.get(r.str("tempid"));
            if (t == null || !t.get("userid").equals(r.user)) return err(-2701);
            templates.remove(r.str("tempid"));
            return ok();
        });
        s.on("sendcardfortemp", true, r -> {
            Map<String, Object> c = s.cards.card(r.str("cardid"));
            if (c == null || !c.get("userid").equals(r.user)) return err(-701);
            BackendServer.Batch b = new BackendServer.Batch();
            for (String paid : r.strs("paids")) {
                Map<String, Object> u = s.accounts.users.containsKey(paid) ? s.accounts.users.get(paid) : s.accounts.find(paid);
                if (u == null) { b.add(paid, -911, null); continue; }
                Map<String, Object> t = addTemplate((String) u.get("userid"), r.str("name"), (Integer) c.get("type"), (String) c.get("carddata"));
                s.chat.notice((String) u.get("userid"), r.user, 36, map("tempid", t.get("tempid"), "name", t.get("name")));
                b.add(paid, 0, map("tempid", t.get("tempid")));
            }
            return b;
        });
    }

    /** Adds a font; glyphs maps a character code to its data. */
    public Map<String, Object> addFont(String name, int type, String localname, String head, Map<Integer, String> glyphs) {
        synchronized (s) {
            Map<String, Object> f = map("fontname", name, "type", type, "localname", localname, "fonthead", head, "glyphs", glyphs);
            fonts.put(name, f);
            return f;
        }
    }

    /** The font the server holds from the start: a copy of this machine's DejaVu Sans (its Basic Latin glyphs). */
    static final java.nio.file.Path FONT_FILE = java.nio.file.Paths.get("stubs/server/fonts/DejaVuSans.ttf");

    /**
     * Adds a TrueType font as the app downloads it: the head (getfonthead) is the font file with
     * every glyph left out (its loca entries empty, its glyf table empty and last), and each
     * character's glyph comes on its own (getwordsfont) as numberOfContours (2 bytes), length (4)
     * and the glyph, then for a composite glyph the count (2) and each part as id (2), length (4)
     * and glyph; the app writes them into its copy of the head.
     */
    public Map<String, Object> addTtf(String name, int type, String localname, byte[] ttf) throws IOException {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(ttf);
        int n = b.getShort(4) & 0xffff;
        Map<String, int[]> dir = new LinkedHashMap<String, int[]>();
        for (int i = 0; i < n; i++) dir.put(new String(ttf, 12 + 16 * i, 4, "ISO-8859-1"), new int[] {12 + 16 * i, b.getInt(20 + 16 * i), b.getInt(24 + 16 * i)});
        int[] loca = dir.get("loca"), glyf = dir.get("glyf");
        boolean longLoca = b.getShort(dir.get("head")[1] + 50) == 1;
        int[] at = new int[loca[2] / (longLoca ? 4 : 2)];
        for (int g = 0; g < at.length; g++) at[g] = glyf[1] + (longLoca ? b.getInt(loca[1] + 4 * g) : (b.getShort(loca[1] + 2 * g) & 0xffff) * 2);
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        byte[] table = java.util.Arrays.copyOf(ttf, 12 + 16 * n);
        head.write(table, 0, table.length);
        for (Map.Entry<String, int[]> t : dir.entrySet()) {
            while (head.size() % 4 != 0) head.write(0);
            if (t.getKey().equals("glyf")) continue;
            java.nio.ByteBuffer.wrap(table).putInt(t.getValue()[0] + 8, head.size());
            head.write(t.getKey().equals("loca") ? new byte[t.getValue()[2]] : ttf, t.getKey().equals("loca") ? 0 : t.getValue()[1], t.getValue()[2]);
        }
        java.nio.ByteBuffer.wrap(table).putInt(glyf[0] + 8, head.size()).putInt(glyf[0] + 12, 0);
        byte[] file = head.toByteArray();
        System.arraycopy(table, 0, file, 0, table.length);
        Map<Integer, String> glyphs = new LinkedHashMap<Integer, String>();
        for (Map.Entry<Integer, Integer> c : cmap(b, dir.get("cmap")[1]).entrySet()) {
            int g = c.getValue();
            if (at[g + 1] - at[g] <= 0) continue;
            ByteArrayOutputStream w = new ByteArrayOutputStream();
            java.io.DataOutputStream d = new java.io.DataOutputStream(w);
            short contours = b.getShort(at[g]);
            d.writeShort(contours);
            d.writeInt(at[g + 1] - at[g]);
            d.write(ttf, at[g], at[g + 1] - at[g]);
            if (contours < 0) {
                List<Integer> parts = new ArrayList<Integer>();
                for (int p = at[g] + 10, flags = 0x20; (flags & 0x20) != 0; ) {
                    flags = b.getShort(p) & 0xffff;
                    parts.add(b.getShort(p + 2) & 0xffff);
                    p += 4 + ((flags & 1) != 0 ? 4 : 2) + ((flags & 8) != 0 ? 2 : (flags & 0x40) != 0 ? 4 : (flags & 0x80) != 0 ? 8 : 0);
                }
                d.writeShort(parts.size());
                for (int part : parts) {
                    d.writeShort(part);
                    d.writeInt(at[part + 1] - at[part]);
                    d.write(ttf, at[part], at[part + 1] - at[part]);
                }
            }
            glyphs.put(c.getKey(), java.util.Base64.getEncoder().encodeToString(w.toByteArray()));
        }
        return addFont(name, type, localname, java.util.Base64.getEncoder().encodeToString(file), glyphs);
    }

    /** The character to glyph map of the font's Windows Unicode (3, 1) format 4 cmap subtable. */
    private static Map<Integer, Integer> cmap(java.nio.ByteBuffer b, int cmap) {
        Map<Integer, Integer> out = new LinkedHashMap<Integer, Integer>();
        int sub = -1;
        for (int i = 0; i < (b.getShort(cmap + 2) & 0xffff); i++)
            if (b.getShort(cmap + 4 + 8 * i) == 3 && b.getShort(cmap + 6 + 8 * i) == 1) sub = cmap + b.getInt(cmap + 8 + 8 * i);
        int seg2 = b.getShort(sub + 6) & 0xffff, ends = sub + 14, starts = ends + seg2 + 2, deltas = starts + seg2, ranges = deltas + seg2;
        for (int s = 0; s < seg2; s += 2) {
            int start = b.getShort(starts + s) & 0xffff, end = b.getShort(ends + s) & 0xffff, delta = b.getShort(deltas + s), range = b.getShort(ranges + s) & 0xffff;
            for (int c = start; c <= end && c != 0xffff; c++) {
                int g = range == 0 ? c + delta : b.getShort(ranges + s + range + 2 * (c - start)) & 0xffff;
                if (range != 0 && g != 0) g += delta;
                if ((g & 0xffff) != 0) out.put(c, g & 0xffff);
            }
        }
        return out;
    }

    /** A template for one user ("" for everyone). */
    public Map<String, Object> addTemplate(String userid, String name, int type, String tempdata) {
        synchronized (s) {
            Map<String, Object> t = map("tempid", s.newId("t"), "userid", userid, "name", name, "temptype", type, "tempdata", tempdata);
            templates.put((String) t.get("tempid"), t);
            return t;
        }
    }

    /** A whole file a user has uploaded, as upload.mi leaves it. */
    public Map<String, Object> addFile(String owner, String filename, byte[] bytes) {
        synchronized (s) {
            Map<String, Object> f = map("resid", s.newId("res"), "filename", filename, "checkstr", md5(bytes), "param", 0, "size", (long) bytes.length,
                    "owner", owner, "done", true, "checkdata1", "", "checkdata2", "");
            files.put((String) f.get("resid"), f);
            data.put((String) f.get("resid"), new ByteArrayOutputStream());
            data.get(f.get("resid")).write(bytes, 0, bytes.length);
            return f;
        }
    }

    /** The stored bytes of a file (what has arrived so far). */
    public byte[] bytes(String resid) {
        synchronized (s) {
            ByteArrayOutputStream b = data.get(resid);
            return b == null ? null : b.toByteArray();
        }
    }

    /** Step 1: a resource for the file named by its MD5; 203 if the same file is already complete. */
    private Object begin(BackendServer.Req r, Map<String, Object> extra) {
        String md5 = r.str("checkstr").toLowerCase();
        for (Map<String, Object> f : files.values()) if (md5.equals(f.get("checkstr")) && Boolean.TRUE.equals(f.get("done"))) {
            extra.forEach((k, v) -> { if (!"".equals(v)) f.put(k, v); });
            if (extra.containsKey("docid")) s.company.attached((String) extra.get("docid"), (String) f.get("resid"));
            return BackendServer.code(203, map("resid", f.get("resid"), "link", link(f), "startpos", f.get("size")));
        }
        for (Map<String, Object> f : files.values()) if (md5.equals(f.get("checkstr")) && f.get("owner").equals(r.user))
            return ok("resid", f.get("resid"), "link", link(f), "startpos", f.get("size"));
        Map<String, Object> f = map("resid", s.newId("res"), "filename", r.str("filename"), "checkstr", md5, "param", r.num("param", 0), "size", 0L,
                "owner", r.user, "done", false, "checkdata1", r.str("checkdata1"), "checkdata2", r.str("checkdata2"));
        f.putAll(extra);
        files.put((String) f.get("resid"), f);
        data.put((String) f.get("resid"), new ByteArrayOutputStream());
        return ok("resid", f.get("resid"), "link", link(f), "startpos", 0L);
    }

    private String link(Map<String, Object> f) {
        return s.baseUrl() + (f.containsKey("docid") ? "downloaddocfile.mi" : "download.mi") + "?resid=" + f.get("resid");
    }

    private long used(String userid) {
        long n = 0;
        for (Map<String, Object> f : files.values()) if (f.get("owner").equals(userid)) n += (Long) f.get("size");
        return n;
    }

    /** The raw transfers: the HTTP status is the result. */
    void raw(HttpExchange ex, String cmd, Map<String, String> q, byte[] body, String user) throws IOException {
        int status;
        byte[] out = new byte[0];
        synchronized (s) {
            Map<String, Object> f = files.get(q.get("resid"));
            long start = q.containsKey("startpos") && !q.get("startpos").isEmpty() ? Long.parseLong(q.get("startpos")) : 0;
            if (user == null) status = 401;
            else if (f == null) status = 404;
            else if (cmd.startsWith("upload")) {
                ByteArrayOutputStream b = data.get(f.get("resid"));
                if (start != b.size()) status = 416;
                else if (b.size() + body.length > maxFile) status = 601;
                else if (used(user) + body.length > quota) status = 602;
                else {
                    b.write(body, 0, body.length);
                    f.put("size", (long) b.size());
                    f.put("done", md5(b.toByteArray()).equals(f.get("checkstr")));
                    if (Boolean.TRUE.equals(f.get("done")) && f.containsKey("docid")) s.company.attached((String) f.get("docid"), (String) f.get("resid"));
                    status = 200;
                }
                ex.getResponseHeaders().set("QuavovoSpace", used(user) + "/" + quota);
            } else {
                byte[] all = data.get(f.get("resid")).toByteArray();
                int from = (int) Math.min(Math.max(0, start), all.length);
                out = java.util.Arrays.copyOfRange(all, from, all.length);
                status = 200;
            }
        }
        BackendServer.send(ex, status, out, "application/octet-stream");
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
