/*
 * Part of the stand-in for the app's backend server (see BackendServer): chat messages between
 * people and in groups, their history over HTTP (enumchat, enumgroupchat, enumfixgroupchat),
 * sending over HTTP (addgroupchat) and over the socket (see ChatSocket), and the pushes each
 * user gets: every push carries the user's next sync sequence and waits in the user's outbox,
 * so a client that syncs (30004 with its last sequence) gets what it missed.
 */
package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Chat {
    static final int PERSON = 0, GROUP = 1;
    private final BackendServer s;
    /** All messages, in order; id is the message number. */
    public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    /** Per user: pushes not yet synced, each {seq, action, body}. */
    final Map<String, List<Object[]>> outbox = new LinkedHashMap<String, List<Object[]>>();
    private final Map<String, Integer> seqs = new LinkedHashMap<String, Integer>();
    private int lastId = 0;

    Chat(BackendServer s) {
        this.s = s;
        s.on("enumchat", true, r -> {
            String peer = r.has("senderuserid") ? r.str("senderuserid") : owner(r.str("senderid"));
            List<Map<String, Object>> conv = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : messages)
                if (m.get("chattype").equals(PERSON) && ((m.get("senderuserid").equals(r.user) && m.get("to").equals(peer)) || (m.get("senderuserid").equals(peer) && m.get("to").equals(r.user)))) conv.add(m);
            Map<String, Object> u = s.accounts.users.get(peer);
            return ok("tcount", conv.size(), "phototime", u != null && u.containsKey("addtime") ? u.get("addtime") : 0, "chats", window(r, conv));
        });
        s.on("enumgroupchat", true, this::groupHistory);
        s.on("enumfixgroupchat", true, this::groupHistory);
        s.on("addgroupchat", true, r -> {
            String text = r.str("remark");
            String from = r.str("chatfromid");
            Map<String, Object> g = s.groups.group(from);
            if (g == null && r.strs("ids").size() == 1) g = s.groups.group(r.strs("ids").get(0));
            if (g != null) {
                if (s.groups.member(g, r.user) == null) return err(-2315);
                Map<String, Object> m = groupMessage(r.user, g, contentJson(text), text, new ArrayList<Object>());
                m.put("timestamp", r.lng("timestamp", 0));
                return ok("id", m.get("id"), "chatid", m.get("chatid"), "chatdate", m.get("chatdate"));
            }
            Map<String, Object> last = null;
            for (String to : r.strs("ids")) {
                if (to.equals(r.user)) return err(-2003);
                if (!s.accounts.users.containsKey(to)) return err(-901);
                last = personMessage(r.user, to, contentJson(text), text, new ArrayList<Object>(), 21001);
                last.put("timestamp", r.lng("timestamp", 0));
            }
            return last == null ? err(-2001) : ok("id", last.get("id"), "chatid", last.get("chatid"), "chatdate", last.get("chatdate"));
        });
        s.on("getchatsoureinfo", true, r -> {
            Map<String, Object> g = s.groups.group(r.str("chatfromid"));
            if (g == null) {
                Map<String, Object> u = s.accounts.users.get(r.str("chatfromid"));
                if (u == null) return err(-2001);
                Map<String, Object> c = s.cards.defaultCard((String) u.get("userid"));
                return ok("cardid", c == null ? "" : c.get("cardid"), "userid", u.get("userid"), "owner101", u.get("name"), "s101", c == null ? u.get("name") : c.get("101"),
                        "s102", c == null ? "" : c.get("102"), "memlevel", 0, "groupno", "", "grouptype", 0, "ownerid", u.get("userid"));
            }
            Map<String, Object> me = s.groups.member(g, r.user);
            return ok("cardid", me == null ? "" : me.get("cardid"), "userid", r.user, "owner101", s.accounts.name((String) g.get("owner")), "s101", g.get("groupname"),
                    "s102", g.get("groupremark"), "memlevel", me == null ? -1 : me.get("memlevel"), "groupno", g.get("groupno"), "grouptype", g.get("grouptype"), "ownerid", g.get("owner"));
        });
    }

    private String owner(String cardid) {
        Map<String, Object> c = s.cards.card(cardid);
        return c == null ? cardid : (String) c.get("userid");
    }

    private Object groupHistory(BackendServer.Req r) {
        Map<String, Object> g = s.groups.group(r.str("groupid"));
        if (g == null) return err(-2314);
        if (s.groups.member(g, r.user) == null) return err(-2315);
        List<Map<String, Object>> conv = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : messages) if (m.get("chattype").equals(GROUP) && g.get("groupid").equals(m.get("groupid"))) conv.add(m);
        return ok("tcount", conv.size(), "chats", window(r, conv));
    }

    /** Messages after startid / before endid and in the time range; the newest page when endid is given. */
    private List<Object> window(BackendServer.Req r, List<Map<String, Object>> conv) {
        long startId = r.lng("startid", 0), endId = r.lng("endid", 0);
        List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : conv) {
            int id = (Integer) m.get("id");
            if ((startId > 0 && id <= startId) || (endId > 0 && id >= endId) || !BackendServer.inRange(r, (Long) m.get("chatdate"))) continue;
            in.add(m);
        }
        int per = r.num("countperpage", 0);
        if (per > 0 && in.size() > per) in = endId > 0 || startId <= 0 ? in.subList(in.size() - per, in.size()) : in.subList(0, per);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : in) out.add(view(m));
        return out;
    }

    private Map<String, Object> view(Map<String, Object> m) {
        Map<String, Object> v = pick(m, "sendertype", "id", "chatid", "remark", "chatdate", "chatobj", "timestamp", "senderid", "s101", "s102", "senderuserid",
                "contactcardid", "contactcard101", "chattype", "chatfromid", "101", "102", "addition", "attachfiles");
        v.put("phototime", 0);
        return v;
    }

    static String contentJson(String text) {
        return Json.write(map("text", text, "content", text, "state", 0, "msgtype", 0, "msgparam", ""));
    }

    private Map<String, Object> store(String from, String text, String content, List<Object> files, int type) {
        Map<String, Object> c = s.cards.defaultCard(from);
        String name = c == null ? s.accounts.name(from) : String.valueOf(c.get("101"));
        Map<String, Object> m = map("id", ++lastId, "chatid", s.newId("chat"), "remark", text, "content", content, "chatdate", s.now(), "chatobj", type,
                "timestamp", 0L, "sendertype", type, "senderid", c == null ? "" : c.get("cardid"), "s101", name, "s102", c == null ? "" : c.get("102"),
                "senderuserid", from, "contactcardid", "", "contactcard101", "", "chattype", type, "chatfromid", "", "101", name, "102", c == null ? "" : c.get("102"),
                "addition", "", "attachfiles", files, "to", "", "groupid", "");
        messages.add(m);
        return m;
    }

    /** Stores a message to one person and pushes it (21001, or 21007/21008/21101 as sent). */
    public Map<String, Object> personMessage(String from, String to, String content, String text, List<Object> files, int action) {
        Map<String, Object> m = store(from, text, content, files, PERSON);
        m.put("to", to);
        m.put("chatfromid", from);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ChatSocket.str(b, (String) m.get("chatid"), 40);
        int seq = nextSeq(to);
        ChatSocket.i32(b, seq);
        b.write(1);
        ChatSocket.str(b, from, 40);
        ChatSocket.i64(b, (Long) m.get("chatdate"));
        b.write(1);
        ChatSocket.block(b, content);
        if (action == 21007 || action == 21008) ChatSocket.str(b, "", 40);
        ChatSocket.block(b, Json.write(map("filename", files.isEmpty() ? "" : ((Map<?, ?>) files.get(0)).get("filename"), "bookid", m.get("s101"))));
        push(to, seq, action, b.toByteArray());
        return m;
    }

    /** Stores a group message and pushes it (21003) to every other member. */
    public Map<String, Object> groupMessage(String from, Map<String, Object> g, String content, String text, List<Object> files) {
        Map<String, Object> m = store(from, text, content, files, GROUP);
        m.put("groupid", g.get("groupid"));
        m.put("chatfromid", g.get("groupid"));
        String extra = Json.write(map("groupname", g.get("groupname"), "grouptype", g.get("grouptype"), "owneruserid", g.get("owner")));
        for (String to : s.groups.memberIds((String) g.get("groupid"))) {
            if (to.equals(from)) continue;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ChatSocket.str(b, (String) m.get("chatid"), 40);
            int seq = nextSeq(to);
            ChatSocket.i32(b, seq);
            ChatSocket.str(b, from, 40);
            ChatSocket.i64(b, (Long) m.get("chatdate"));
            b.write(GROUP);
            ChatSocket.block(b, content);
            ChatSocket.str(b, (String) g.get("groupid"), 40);
            ChatSocket.block(b, extra);
            push(to, seq, 21003, b.toByteArray());
        }
        return m;
    }

    /** A system notice (21004) to a user: msgtype as the app reads it (1 new card, 5 group apply, 6 invite, 7 accepted, ...). */
    void notice(String to, String from, int msgtype, Map<String, Object> extra) {
        if (to == null || !s.accounts.users.containsKey(to)) return;
        Map<String, Object> json = map("msgtype", msgtype, "text", s.accounts.name(from), "companyname", "", "companycount", s.company.count(to));
        json.putAll(extra);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ChatSocket.str(b, s.newId("n"), 40);
        int seq = nextSeq(to);
        ChatSocket.i32(b, seq);
        ChatSocket.str(b, "systemid", 40); // notices come from the system account the app files them under
        ChatSocket.i64(b, s.now());
        ChatSocket.block(b, Json.write(json));
        push(to, seq, 21004, b.toByteArray());
    }

    private int nextSeq(String user) {
        int n = seqs.containsKey(user) ? seqs.get(user) + 1 : 1;
        seqs.put(user, n);
        return n;
    }

    private void push(String to, int seq, int action, byte[] body) {
        outbox.computeIfAbsent(to, k -> new ArrayList<Object[]>()).add(new Object[]{seq, action, body});
        ChatSocket sock = s.socket();
        if (sock != null) sock.deliver(to, action, body);
    }

    /** The pushes after a sequence, dropping those the client already has. */
    List<Object[]> since(String user, int seq) {
        List<Object[]> box = outbox.computeIfAbsent(user, k -> new ArrayList<Object[]>());
        box.removeIf(p -> (Integer) p[0] <= seq);
        return new ArrayList<Object[]>(box);
    }

    /** A message sent over the socket: to the tag recipients (user ids), or to a group. Returns {successes, failures}. */
    List<List<Object>> socketSend(String from, List<String> to, String groupid, String content, long size) {
        Map<String, Object> json;
        try { json = Json.obj(content); } catch (RuntimeException e) { json = new LinkedHashMap<String, Object>(); }
        String text = "";
        for (Object v : json.values()) if (v instanceof String && !((String) v).isEmpty()) { text = (String) v; break; }
        List<Object> files = json.get("attachfiles") instanceof List ? (List<Object>) json.get("attachfiles") : new ArrayList<Object>();
        List<Object> ok = new ArrayList<Object>(), failed = new ArrayList<Object>();
        Map<String, Object> g = s.groups.group(groupid);
        if (g != null && s.groups.member(g, from) != null) {
            Map<String, Object> m = groupMessage(from, g, content, text, files);
            ok.add(map("aid", groupid, "cardid", "", "userid", groupid, "s101", g.get("groupname"), "chatid", m.get("chatid"), "chatdate", m.get("chatdate")));
        }
        for (String aid : to) {
            // Receivers come as user ids (a chat) or as the accounts typed on the compose screen.
            Map<String, Object> found = s.accounts.find(aid);
            String u = found == null ? aid : (String) found.get("userid");
            if (found == null || u.equals(from)) { failed.add(aid); continue; }
            Map<String, Object> m = personMessage(from, u, content, text, files, files.isEmpty() ? 21001 : 21007);
            Map<String, Object> c = s.cards.defaultCard(u);
            ok.add(map("aid", u, "cardid", c == null ? "" : c.get("cardid"), "userid", u, "s101", c == null ? s.accounts.name(u) : c.get("101"), "chatid", m.get("chatid"), "chatdate", m.get("chatdate")));
        }
        List<List<Object>> out = new ArrayList<List<Object>>();
        out.add(ok);
        out.add(failed);
        return out;
    }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
