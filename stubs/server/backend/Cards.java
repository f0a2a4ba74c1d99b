/*
 * Part of the stand-in for the app's backend server (see BackendServer): own cards and their
 * faces (card XML, photos), other people's cards held through exchanges, exchange requests and
 * their acceptance, folders, remarks, the sync lists and the product lists of the web host.
 */
package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.listOf;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cards {
    /** freshclass values of the sync lists: own cards, company-kind own cards, held cards, folders, folder assignments. */
    static final int OWN = 1, COMPANY = 2, HELD = 3, FOLDERS = 5, ASSIGNS = 6;
    static final String[] CARD_KEYS = {"cardid", "10", "11", "12", "101", "101py", "102", "remark", "source", "sendtime", "type", "signcount", "settime", "validtime", "alias", "authcode", "autoreply"};
    private final BackendServer s;
    /** Cards by id (own cards of every user); each keeps its XML, items and images. */
    public final Map<String, Map<String, Object>> cards = new LinkedHashMap<String, Map<String, Object>>();
    /** Exchanges: a holder (userid) holding a peer card; status 0 = received, not yet accepted, 1 = held. */
    public final Map<String, Map<String, Object>> exchanges = new LinkedHashMap<String, Map<String, Object>>();
    public final Map<String, Map<String, Object>> folders = new LinkedHashMap<String, Map<String, Object>>();
    public final Map<String, Map<String, Object>> remarks = new LinkedHashMap<String, Map<String, Object>>();
    public final List<Map<String, Object>> sendLog = new ArrayList<Map<String, Object>>();
    /** Deleted things, for getdeletelist: id, class, owner, lasttime. */
    final List<Map<String, Object>> deleted = new ArrayList<Map<String, Object>>();
    /** Cards shaking now (enumwave), in arrival order. */
    final List<String> wave = new ArrayList<String>();
    public final List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();

    Cards(BackendServer s) {
        this.s = s;
        s.on("uploadcard_s", true, r -> ok("cardid", create(r.user, r.str("carddata", "targetid"), r.str("alias", "email"), r.num("type", 0), OWN).get("cardid")));
        s.on("uploadcard_c", true, r -> ok("cardid", create(r.user, r.str("carddata"), "", r.num("type", 0), COMPANY).get("cardid")));
        s.on("updatecard_s", true, this::update);
        s.on("updatecard_c", true, this::update);
        s.on("deletecard_s", true, r -> {
            Map<String, Object> c = mine(r);
            if (c == null) return err(-701);
            cards.remove(r.str("cardid"));
            tomb(r.user, (String) c.get("cardid"), OWN);
            return ok();
        });
        s.on("formatcard", true, r -> ok("carddata", format(r.str("carddata", "targetid"))));
        s.on("setcardalias", true, r -> {
            Map<String, Object> c = mine(r);
            if (c == null) return err(-701);
            touch(c).put("alias", r.str("alias", "email"));
            return ok();
        });
        s.on("setdefaultcard", true, r -> {
            Map<String, Object> u = s.accounts.users.get(r.user);
            if (r.has("cardid")) { if (mine(r) == null) return err(-701); u.put("defaultcard", r.str("cardid")); }
            if (r.has("status") || r.has("autoreply")) u.put("autoreply", r.num(r.has("status") ? "status" : "autoreply", 0));
            return ok();
        });
        s.on("getdefaultcard", true, r -> {
            Map<String, Object> c = defaultCard(r.user);
            if (c == null) return BackendServer.code(101, null);
            Map<String, Object> v = pick(c, CARD_KEYS);
            v.put("autoreply", s.accounts.users.get(r.user).containsKey("autoreply") ? s.accounts.users.get(r.user).get("autoreply") : 0);
            return v;
        });
        s.on("savesrccardimage", true, r -> {
            Map<String, Object> u = s.accounts.users.get(r.user);
            if (!String.valueOf(u.get("token")).equals(r.str("authcode"))) return err(-502);
            Map<String, Object> c = create(r.user, "", r.str("alias"), r.num("type", 0), OWN);
            c.put("source", r.num("source", 0));
            List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
            int side = 1;
            for (String img : r.strs("sides")) images.add(map("bigdataid", s.newId("b"), "data", img, "side", side++));
            c.put("images", images);
            return ok("cardid", c.get("cardid"), "inputtime", c.get("inputtime"));
        });
        s.on("getcardinfo", true, r -> card(r.str("cardid")) == null ? err(-701) : detail(card(r.str("cardid"))));
        s.on("getcardinfos", true, r -> {
            List<Object> infos = new ArrayList<Object>();
            for (String id : r.strs("cardids")) if (card(id) != null) infos.add(detail(card(id)));
            return ok("infos", infos);
        });
        s.on("getexcardinfo", true, r -> exInfo(r.user, r.str("exid"), r.num("flag", 3)));
        s.on("getexcardinfos", true, r -> {
            List<Object> infos = new ArrayList<Object>();
            for (Object o : r.list("exids")) {
                Map<?, ?> m = o instanceof Map ? (Map<?, ?>) o : map("exid", o, "flag", 3);
                Object one = exInfo(r.user, String.valueOf(m.get("exid")), m.get("flag") == null ? 3 : ((Number) m.get("flag")).intValue());
                // An unknown or dropped exchange keeps its place in the list, with status -1.
                infos.add(one instanceof Map ? one : map("exid", m.get("exid"), "viewprofile", 0, "status", -1, "lasttime", 0L, "cardtype", 0, "source", 0, "peerlasttime", 0L, "signcount", 0));
            }
            return ok("infos", infos);
        });
        s.on("getcardinfoex", true, r -> {
            Map<String, Object> ex = held(r.user, r.str("cardid"));
            if (ex != null) return exInfo(r.user, (String) ex.get("exid"), 3);
            return card(r.str("cardid")) == null ? err(-701) : detail(card(r.str("cardid")));
        });
        s.on("getexinfo", true, r -> {
            Map<String, Object> c = card(r.str("cardid"));
            if (c == null) return err(-701);
            Map<String, Object> ex = held(r.user, r.str("cardid"));
            if (ex == null) ex = give(c, r.user, "", 1);
            return ok("exid", ex.get("exid"), "exdate", ex.get("exdate"), "lasttime", ex.get("lasttime"));
        });
        s.on("downcard", true, r -> {
            Map<String, Object> c = card(r.str("cardid"));
            if (c == null) return err(-701);
            return ok("cardtype", c.get("type"), "carddata", c.get("carddata"), "signcount", c.get("signcount"), "hasex", held(r.user, r.str("cardid")) != null ? 1 : 0);
        });
        s.on("sendcard", true, r -> send(r, true));
        s.on("forwardcards", true, r -> send(r, false));
        s.on("sendcards", true, r -> {
            Map<String, Object> c = mine(r);
            if (c == null) return err(-701);
            c.put("authcode", r.str("authcode"));
            c.put("validtime", r.num("validtime", 0));
            return ok();
        });
        s.on("excard", true, r -> {
            Map<String, Object> mine = mine(r), peer = card(r.str("peercardid"));
            // An empty cardid saves the peer card without giving one's own (the scanned card's save).
            if (mine == null && !r.str("cardid").isEmpty() || peer == null) return err(-701);
            if (peer.get("userid").equals(r.user)) return err(-1034);
            if (!r.str("authcode").isEmpty() && !r.str("authcode").equals(peer.get("authcode"))) return err(-1016);
            accept(give(peer, r.user, mine == null ? "" : (String) mine.get("cardid"), 1), r.str("cardremark"));
            if (mine != null) accept(give(mine, (String) peer.get("userid"), (String) peer.get("cardid"), 1), "");
            return ok();
        });
        s.on("requestex", true, r -> {
            Map<String, Object> mine = mine(r), peer = card(r.str("peercardid"));
            if (mine == null || peer == null) return err(-701);
            if (peer.get("userid").equals(r.user)) return err(-1034);
            Map<String, Object> ex = held((String) peer.get("userid"), (String) mine.get("cardid"));
            if (ex != null && ex.get("status").equals(1)) return err(-1001);
            ex = give(mine, (String) peer.get("userid"), (String) peer.get("cardid"), 0);
            ex.put("remark", r.str("remark"));
            return ok();
        });
        s.on("replycard", true, r -> {
            Map<String, Object> mine = mine(r), peer = card(r.str("pcardid"));
            if (mine == null || peer == null) return err(-701);
            if (held(r.user, (String) peer.get("cardid")) == null) return err(-1009);
            give(mine, (String) peer.get("userid"), (String) peer.get("cardid"), 0);
            return ok();
        });
        s.on("receivecard", true, r -> {
            BackendServer.Batch b = new BackendServer.Batch();
            for (Object o : r.list("actions")) {
                Map<?, ?> a = (Map<?, ?>) o;
                String cardid = String.valueOf(a.get("cardid"));
                Map<String, Object> ex = held(r.user, cardid);
                if (ex == null) { b.add(cardid, -1009, null); continue; }
                // action 0 saves the card (the screens' agree and save), 1 refuses it (their refuse).
                int action = a.get("action") == null ? 0 : ((Number) a.get("action")).intValue();
                if (action == 0) {
                    accept(ex, "");
                    if (a.get("foldid") != null && folders.containsKey(String.valueOf(a.get("foldid")))) ex.put("foldid", String.valueOf(a.get("foldid")));
                } else drop(ex);
                b.add(cardid, 0, null);
            }
            return b;
        });
        s.on("enumsendlog", true, r -> {
            List<Object> mine = new ArrayList<Object>();
            for (Map<String, Object> l : sendLog) if (l.get("userid").equals(r.user) && BackendServer.inRange(r, (Long) l.get("sendtime"))) mine.add(pick(l, "alias", "sendtime", "type", "accepinfo", "cardid", "101", "102", "a101", "a102"));
            return ok("tcount", mine.size(), "sends", BackendServer.page(r, mine));
        });
        s.on("enumcard_n_o", true, r -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> ex : exchanges.values()) if (ex.get("userid").equals(r.user) && ex.get("status").equals(0)) {
                Map<String, Object> v = pick(card((String) ex.get("peercardid")), CARD_KEYS);
                v.put("sendtime", ex.get("exdate"));
                v.put("remark", ex.containsKey("remark") ? ex.get("remark") : "");
                list.add(v);
            }
            int per = r.num("source", 0);
            int no = Math.max(1, r.num("pageno", 1));
            List<Object> pg = per <= 0 ? list : new ArrayList<Object>(list.subList(Math.min(list.size(), (no - 1) * per), Math.min(list.size(), no * per)));
            return ok("tcount", list.size(), "cards", pg);
        });
        s.on("enumwave", true, r -> {
            String me = r.str("cardid");
            if (mine(r) == null) return err(-701);
            wave.remove(me);
            wave.add(me);
            List<Object> out = new ArrayList<Object>();
            for (String id : wave) {
                Map<String, Object> c = card(id);
                if (c == null || c.get("userid").equals(r.user)) continue;
                out.add(map("cardid", id, "101", c.get("101"), "102", c.get("102"), "distance", 0, "flag", held(r.user, id) != null ? 1 : 0));
            }
            return ok("cards", out.subList(0, Math.min(out.size(), r.num("count", 0) > 0 ? r.num("count", 0) : out.size())));
        });
        s.on("deletecard_o", true, r -> {
            Map<String, Object> ex = held(r.user, r.str("cardid"));
            if (ex == null) return err(-701);
            drop(ex);
            return ok();
        });
        s.on("deletecards_o", true, r -> {
            BackendServer.Batch b = new BackendServer.Batch();
            for (String id : r.strs("cardids")) {
                Map<String, Object> ex = held(r.user, id);
                if (ex != null) drop(ex);
                b.add(id, ex == null ? -701 : 0, null);
            }
            return b;
        });
        s.on("replacecard", true, r -> {
            Map<String, Object> src = card(r.str("srccardid")), dest = card(r.str("destcardid"));
            if (src == null || !src.get("userid").equals(r.user)) return err(-719);
            if (dest == null || !dest.get("userid").equals(r.user)) return err(-720);
            for (Map<String, Object> ex : exchanges.values()) {
                if (src.get("cardid").equals(ex.get("peercardid"))) touch(ex).put("peercardid", dest.get("cardid"));
                if (src.get("cardid").equals(ex.get("cardid"))) touch(ex).put("cardid", dest.get("cardid"));
            }
            return ok();
        });
        s.on("verifysign", true, r -> {
            Map<String, Object> c = card(r.str("cardid"));
            if (c == null) return err(-701);
            List<?> signs = (List<?>) c.get("signs");
            return ok("signcount", signs.size(), "signs", signs, "total", signs.size(), "entries", signs);
        });
        s.on("deletecardremarks", true, r -> {
            BackendServer.Batch b = new BackendServer.Batch();
            for (String id : r.strs("remarkids", "items")) {
                Map<String, Object> rm = remarks.get(id);
                boolean ok = rm != null && rm.get("userid").equals(r.user);
                if (ok) { remarks.remove(id); tomb(r.user, id, 0); }
                b.add(id, ok ? 0 : -1011, null);
            }
            return b;
        });
        s.on("uploadaddresses", true, r -> {
            BackendServer.Batch b = new BackendServer.Batch();
            for (String item : r.strs("carddatas0")) {
                // ContactSyncTask sends each contact as JSON whose first phone ("0086-139...") is the key.
                String key = item;
                if (item.startsWith("{")) {
                    List<?> phones = (List<?>) Json.obj(item).get("phones");
                    key = phones == null || phones.isEmpty() ? "" : String.valueOf(phones.get(0));
                }
                String phone = key.substring(key.indexOf('-') + 1);
                Map<String, Object> u = s.accounts.find(phone);
                Map<String, Object> c = u == null ? null : defaultCard((String) u.get("userid"));
                b.add(key, u == null ? -706 : 0, u == null ? map("cardid", "", "userid", "", "regstatus", 0) : map("cardid", c == null ? "" : c.get("cardid"), "userid", u.get("userid"), "regstatus", 1));
            }
            return b;
        });
        s.on("getuserid", true, r -> {
            BackendServer.Batch b = new BackendServer.Batch();
            for (String phone : r.strs("lookupvalues", "phones", "mobiles")) {
                Map<String, Object> u = s.accounts.find(phone);
                b.add(phone, u == null ? -951 : 0, u == null ? null : map("userid", u.get("userid")));
            }
            return b;
        });
        // folders
        s.on("createfold", true, r -> {
            Map<String, Object> f = map("foldid", s.newId("f"), "pfoldid", "", "userid", r.user, "name", r.str("foldname"), "type", 0,
                    "sort", folders.size(), "createdate", s.now());
            f.put("lasttime", f.get("createdate"));
            folders.put((String) f.get("foldid"), f);
            return ok("foldid", f.get("foldid"));
        });
        s.on("deletefold", true, r -> {
            Map<String, Object> f = fold(r);
            if (f == null) return err(-1701);
            folders.remove(f.get("foldid"));
            tomb(r.user, (String) f.get("foldid"), FOLDERS);
            for (Map<String, Object> ex : exchanges.values()) if (f.get("foldid").equals(ex.get("foldid"))) touch(ex).put("foldid", "");
            return ok();
        });
        s.on("updatefoldname", true, r -> {
            Map<String, Object> f = fold(r);
            if (f == null) return err(-1701);
            touch(f).put("name", r.str("foldname"));
            return ok();
        });
        s.on("assigncardfold", true, r -> {
            Map<String, Object> f = fold(r), ex = held(r.user, r.str("cardid"));
            if (f == null && !r.str("foldid").isEmpty()) return err(-1701);
            if (ex == null) return err(-701);
            touch(ex).put("foldid", r.str("foldid"));
            return ok();
        });
        s.on("assigncardfolds", true, r -> {
            Map<String, Object> f = fold(r);
            BackendServer.Batch b = new BackendServer.Batch();
            for (String id : r.strs("cardids")) {
                Map<String, Object> ex = held(r.user, id);
                if (ex != null && f != null) touch(ex).put("foldid", f.get("foldid"));
                b.add(id, f == null ? -1701 : ex == null ? -701 : 0, null);
            }
            return b;
        });
        // sync lists
        s.on("getreupdatelist", true, r -> {
            int cls = r.num("freshclass", 101) == 102 ? COMPANY : OWN;
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> c : ownCards(r.user)) if (c.get("class").equals(cls) && BackendServer.inRange(r, (Long) c.get("lasttime"))) {
                Map<String, Object> v = pick(c, "cardtype", "source", "lasttime", "inputtime", "alias", "status", "signcount", "101", "101py", "102");
                v.put("id", c.get("cardid"));
                out.add(v);
            }
            return ok("tcount", out.size(), "currenttime", s.now(), "ids", BackendServer.page(r, out));
        });
        s.on("getreupdateotherlist", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> ex : exchanges.values()) {
                Map<String, Object> c = card((String) ex.get("peercardid"));
                if (!ex.get("userid").equals(r.user) || !ex.get("status").equals(1) || c == null) continue;
                long t = Math.max((Long) ex.get("lasttime"), (Long) c.get("lasttime"));
                if (!BackendServer.inRange(r, t)) continue;
                Map<String, Object> v = pick(ex, "peercardid", "exdate", "acceptaid", "viewprofile", "status", "lasttime", "peeruserid");
                v.put("id", ex.get("exid"));
                v.putAll(pick(c, "cardtype", "source", "signcount", "101", "101py", "102"));
                v.put("peerlasttime", c.get("lasttime"));
                out.add(v);
            }
            return ok("tcount", out.size(), "currenttime", s.now(), "ids", BackendServer.page(r, out));
        });
        s.on("getdeletelist", true, r -> {
            int cls = r.num("freshclass", 0);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> d : deleted) if (d.get("userid").equals(r.user) && (cls == 0 || d.get("class").equals(cls)) && BackendServer.inRange(r, (Long) d.get("lasttime")))
                out.add(map("id", d.get("id"), "lasttime", d.get("lasttime"), "chatobj", d.get("class"), "peerlasttime", d.get("lasttime")));
            return ok("tcount", out.size(), "currenttime", s.now(), "ids", BackendServer.page(r, out));
        });
        s.on("getaddfolder", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : folders.values()) if (f.get("userid").equals(r.user) && BackendServer.inRange(r, (Long) f.get("lasttime"))) out.add(f);
            return ok("tcount", out.size(), "currenttime", s.now(), "folds", BackendServer.page(r, out));
        });
        s.on("getaddfolderconfig", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> ex : exchanges.values()) if (ex.get("userid").equals(r.user) && !"".equals(ex.get("foldid")) && BackendServer.inRange(r, (Long) ex.get("lasttime")))
                out.add(map("id", ex.get("exid"), "foldid", ex.get("foldid"), "cardid", ex.get("peercardid")));
            return ok("tcount", out.size(), "currenttime", s.now(), "cardids", BackendServer.page(r, out));
        });
        s.on("getremarklist", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> rm : remarks.values()) if (rm.get("userid").equals(r.user) && (r.str("cardid").isEmpty() || rm.get("pcardid").equals(r.str("cardid"))) && BackendServer.inRange(r, (Long) rm.get("lasttime"))) {
                Map<String, Object> v = pick(rm, "remark", "contenttype", "remarktype", "inputtime", "lasttime", "addition", "content", "generalid");
                v.put("id", rm.get("remarkid"));
                out.add(v);
            }
            return ok("tcount", out.size(), "currenttime", s.now(), "remarks", BackendServer.page(r, out));
        });
        s.on("getremarkfreshstatus", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Object o : r.list("ids")) {
                Map<?, ?> m = (Map<?, ?>) o;
                long since = m.get("starttime") instanceof Number ? ((Number) m.get("starttime")).longValue() : 0;
                int n = 0;
                for (Map<String, Object> rm : remarks.values()) if (rm.get("pcardid").equals(String.valueOf(m.get("cardid"))) && rm.get("userid").equals(r.user) && (Long) rm.get("lasttime") > since) n++;
                out.add(map("cardid", m.get("cardid"), "count", n));
            }
            return ok("userid", r.user, "ids", out);
        });
    }

    public Map<String, Object> card(String id) { return id == null ? null : cards.get(id); }

    /** The user's own cards (of every class), oldest first. */
    public List<Map<String, Object>> ownCards(String userid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : cards.values()) if (c.get("userid").equals(userid)) out.add(c);
        return out;
    }

    Map<String, Object> defaultCard(String userid) {
        Map<String, Object> u = s.accounts.users.get(userid);
        Map<String, Object> c = u == null ? null : card((String) u.get("defaultcard"));
        if (c != null) return c;
        List<Map<String, Object>> own = ownCards(userid);
        return own.isEmpty() ? null : own.get(0);
    }

    private Map<String, Object> mine(BackendServer.Req r) {
        Map<String, Object> c = card(r.str("cardid"));
        return c != null && c.get("userid").equals(r.user) ? c : null;
    }

    private Map<String, Object> fold(BackendServer.Req r) {
        Map<String, Object> f = folders.get(r.str("foldid"));
        return f != null && f.get("userid").equals(r.user) ? f : null;
    }

    Map<String, Object> touch(Map<String, Object> rec) { rec.put("lasttime", s.now()); return rec; }

    private void tomb(String userid, String id, int cls) {
        deleted.add(map("id", id, "class", cls, "userid", userid, "lasttime", s.now()));
    }

    /** Makes an own card from its XML; tests may call it to set up a card. */
    public Map<String, Object> create(String userid, String xml, String alias, int type, int cls) {
        long t = s.now();
        Map<String, Object> c = map("cardid", s.newId("c"), "userid", userid, "class", cls, "cardtype", type, "type", type, "alias", alias,
                "precarid", "", "source", 0, "inputtime", t, "lasttime", t, "status", 0, "signcount", 0, "signs", new ArrayList<Object>(),
                "images", new ArrayList<Object>(), "bigdatas", new ArrayList<Object>(), "settime", t, "validtime", 0, "authcode", "", "remark", "", "sendtime", 0);
        setXml(c, xml);
        cards.put((String) c.get("cardid"), c);
        return c;
    }

    /** The owner changes a card's XML (as updatecard_s does); tests may call it to set up a change. */
    public void change(String cardid, String xml) {
        setXml(touch(cards.get(cardid)), xml);
    }

    private Object update(BackendServer.Req r) {
        Map<String, Object> c = mine(r);
        if (c == null) return err(-701);
        setXml(touch(c), r.str("carddata", "targetid"));
        if (r.has("type")) { c.put("type", r.num("type", 0)); c.put("cardtype", r.num("type", 0)); }
        return ok("cardid", c.get("cardid"));
    }

    private static final Pattern SIDE = Pattern.compile("<S[^>]*>(.*?)</S>", Pattern.DOTALL);
    private static final Pattern ITEM = Pattern.compile("<I[^>]*>(.*?)</I>", Pattern.DOTALL);

    private static String tag(String xml, String t) {
        Matcher m = Pattern.compile("<" + t + ">(.*?)</" + t + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Reads the card XML (C / S sides / I items with ID, PID, TP type, T text and P layout) into items, and 101/102 (name, company). */
    private void setXml(Map<String, Object> c, String xml) {
        c.put("carddata", xml);
        List<Object> items = new ArrayList<Object>();
        Matcher sides = SIDE.matcher(xml);
        int side = 0;
        c.put("101", "");
        c.put("102", "");
        while (sides.find()) {
            side++;
            Matcher it = ITEM.matcher(sides.group(1));
            while (it.find()) {
                String body = it.group(1), tp = tag(body, "TP").trim(), text = tag(body, "T").replace("<![CDATA[", "").replace("]]>", "");
                String id = tag(body, "ID").trim();
                items.add(map("itemid", c.get("cardid") + "_" + (id.isEmpty() ? "i" + side + "_" + items.size() : id), "parentitemid", tag(body, "PID"), "attri", tag(body, "P"),
                        "allpy", text.toLowerCase(), "firstpy", text.isEmpty() ? "" : text.substring(0, 1).toLowerCase(), "allpinhz", text,
                        "displaytype", 0, "itemtype", tp.isEmpty() ? 0 : Integer.parseInt(tp), "itemvalue", text, "side", side, "nospacevalue", text.replace(" ", "")));
                if (("101".equals(tp) || "102".equals(tp)) && "".equals(c.get(tp))) c.put(tp, text);
            }
            // The side's own P (its size and colour) is kept as an item of type 1, as the app stores it.
            String face = tag(ITEM.matcher(sides.group(1)).replaceAll(""), "P");
            if (!face.isEmpty()) items.add(map("itemid", c.get("cardid") + "_s" + side, "parentitemid", "", "attri", face, "allpy", "", "firstpy", "", "allpinhz", "",
                    "displaytype", 0, "itemtype", 1, "itemvalue", "", "side", side, "nospacevalue", ""));
        }
        c.put("101py", String.valueOf(c.get("101")).toLowerCase());
        c.put("items", items);
    }

    /**
     * Trims the item texts, gives every item an ID and lays out each side that has no layout yet
     * on a 90 x 54 mm white face: the name large and bold at the top, the company under it, the
     * other items in rows below, each with its place and size in mm, the server's first font, its
     * size in pt and black text (the P elements the app's card XML handlers read).
     */
    private String format(String xml) {
        StringBuffer out = new StringBuffer();
        Matcher side = SIDE.matcher(xml);
        int n = 0;
        String font = s.files.fonts.isEmpty() ? "" : s.files.fonts.keySet().iterator().next();
        while (side.find()) {
            StringBuffer items = new StringBuffer();
            Matcher it = ITEM.matcher(side.group(1));
            float row = 26;
            while (it.find()) {
                String body = it.group(1);
                body = body.replaceAll("<T>\\s*(.*?)\\s*</T>", "<T>$1</T>");
                if (!body.contains("<ID>")) body = "<ID>" + (++n) + "</ID>" + body;
                String tp = tag(body, "TP").trim();
                if (!body.contains("<P>")) {
                    float size = "101".equals(tp) ? 14 : "102".equals(tp) ? 9 : 7, y = "101".equals(tp) ? 8 : "102".equals(tp) ? 17 : row;
                    if (size == 7) row += 5;
                    float mm = size * 0.3528f;
                    body += "<P><x>8.0</x><y>" + y + "</y><w>" + Math.min(74, tag(body, "T").length() * mm * 0.6f) + "</w><d>0</d><h>" + mm * 1.2f + "</h><c>0</c><m>0.0</m><f>" + font
                            + "</f><s>" + size + "</s><r>0</r><a>0</a><b>" + ("101".equals(tp) ? 1 : 0) + "</b></P>";
                }
                it.appendReplacement(items, Matcher.quoteReplacement("<I>" + body + "</I>"));
            }
            it.appendTail(items);
            if (!ITEM.matcher(items).replaceAll("").contains("<P>")) items.append("<P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P>");
            side.appendReplacement(out, Matcher.quoteReplacement("<S>" + items + "</S>"));
        }
        side.appendTail(out);
        return out.toString();
    }

    Map<String, Object> detail(Map<String, Object> c) {
        Map<String, Object> v = pick(c, "userid", "cardtype", "cardid", "alias", "precarid", "source", "inputtime", "status", "lasttime", "signcount", "items", "images", "bigdatas");
        v.put("101", c.get("101"));
        v.put("102", c.get("102"));
        return v;
    }

    private Object exInfo(String userid, String exid, int flag) {
        Map<String, Object> ex = exchanges.get(exid);
        if (ex == null || !ex.get("userid").equals(userid)) return err(-1009);
        Map<String, Object> c = card((String) ex.get("peercardid"));
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        if ((flag & 1) != 0 || flag == 0) v.putAll(pick(ex, "exid", "cardid", "userid", "exdate", "acceptaid", "viewprofile", "status", "lasttime"));
        v.put("viewprofile", ex.get("viewprofile"));
        v.put("status", ex.get("status"));
        v.put("lasttime", ex.get("lasttime"));
        v.put("exid", exid);
        if (c != null) {
            // The app reads cardid as the held card (the card whose items follow), not the holder's own.
            if ((flag & 1) != 0 || flag == 0) v.put("cardid", c.get("cardid"));
            v.put("peeruserid", c.get("userid"));
            v.put("cardtype", c.get("cardtype"));
            v.put("source", c.get("source"));
            v.put("peerlasttime", c.get("lasttime"));
            v.put("signcount", c.get("signcount"));
            if ((flag & 2) != 0) { v.put("items", c.get("items")); v.put("images", c.get("images")); v.put("bigdatas", c.get("bigdatas")); }
        }
        return v;
    }

    /** The holder's exchange of a card, if any. */
    public Map<String, Object> held(String holder, String cardid) {
        for (Map<String, Object> ex : exchanges.values()) if (ex.get("userid").equals(holder) && ex.get("peercardid").equals(cardid)) return ex;
        return null;
    }

    /** Gives a card to a holder (status 0 received, 1 held) and tells the holder over the socket. */
    Map<String, Object> give(Map<String, Object> card, String holder, String holderCard, int status) {
        Map<String, Object> ex = held(holder, (String) card.get("cardid"));
        if (ex == null) {
            long t = s.now();
            ex = map("exid", s.newId("x"), "userid", holder, "cardid", holderCard, "peercardid", card.get("cardid"), "peeruserid", card.get("userid"),
                    "exdate", t, "lasttime", t, "acceptaid", "", "viewprofile", 1, "status", status, "foldid", "");
            exchanges.put((String) ex.get("exid"), ex);
        } else if (status == 1) touch(ex).put("status", 1);
        s.chat.notice(holder, (String) card.get("userid"), status == 0 ? 1 : 2, map("cardid", card.get("cardid")));
        return ex;
    }

    private void accept(Map<String, Object> ex, String remark) {
        touch(ex).put("status", 1);
        ex.put("acceptaid", ex.get("userid"));
        if (!remark.isEmpty()) ex.put("remark", remark);
        for (Map<String, Object> l : sendLog) if (l.get("cardid").equals(ex.get("peercardid")) && l.get("paid").equals(ex.get("userid"))) l.put("accepinfo", 1);
    }

    private void drop(Map<String, Object> ex) {
        exchanges.remove(ex.get("exid"));
        tomb((String) ex.get("userid"), (String) ex.get("exid"), HELD);
    }

    /** sendcard / forwardcards: each paid (account, mobile, mail or user id) receives the card. */
    private Object send(BackendServer.Req r, boolean own) {
        Map<String, Object> c = own ? mine(r) : card(r.str("cardid"));
        if (c == null) return err(-701);
        if (!own && held(r.user, r.str("cardid")) == null && !c.get("userid").equals(r.user)) return err(-1008);
        BackendServer.Batch b = new BackendServer.Batch();
        List<String> invites = new ArrayList<String>();
        for (String paid : r.strs("paids")) {
            Map<String, Object> u = s.accounts.users.containsKey(paid) ? s.accounts.users.get(paid) : s.accounts.find(paid);
            // A number without an account (the app writes 0086-139...) is invited by SMS: -90000 leaves it to the "#mobiles" invite list.
            if (u == null) { boolean sms = paid.matches("\\+?[0-9][0-9-]{4,23}"); if (sms) invites.add(paid); b.add(paid, sms ? -90000 : -706, null); continue; }
            String to = (String) u.get("userid");
            if (to.equals(c.get("userid"))) { b.add(paid, own ? -1031 : -1033, null); continue; }
            Map<String, Object> ex = held(to, (String) c.get("cardid"));
            if (ex != null && ex.get("status").equals(1)) { b.add(paid, -1001, null); continue; }
            give(c, to, "", 0);
            Map<String, Object> d = defaultCard(to);
            sendLog.add(map("userid", r.user, "paid", to, "alias", c.get("alias"), "sendtime", s.now(), "type", own ? 0 : 1, "accepinfo", 0, "cardid", c.get("cardid"),
                    "101", c.get("101"), "102", c.get("102"), "a101", d == null ? u.get("name") : d.get("101"), "a102", d == null ? "" : d.get("102")));
            b.add(paid, 0, map("aid", paid, "msgstr", ""));
        }
        if (!invites.isEmpty()) b.add("#mobiles", 0, map("aid", String.join(";", invites), "msgstr", s.accounts.name(r.user) + " sent you a card: " + s.webUrl() + "qr.html?action=1&cardid=" + c.get("cardid")));
        return b;
    }

    /** Adds a remark on a card (the remark list, company remarks). */
    Map<String, Object> remark(String userid, String pcardid, String text, int type, Map<String, Object> extra) {
        long t = s.now();
        // generalid: what the remark is on, the writer's exchange of the card when the writer holds it, else the card.
        Map<String, Object> ex = held(userid, pcardid);
        Map<String, Object> rm = map("remarkid", s.newId("r"), "userid", userid, "pcardid", pcardid, "remark", text, "content", text, "contenttype", 0,
                "remarktype", type, "inputtime", t, "lasttime", t, "addition", "", "generalid", ex == null ? pcardid : ex.get("exid"));
        rm.putAll(extra);
        remarks.put((String) rm.get("remarkid"), rm);
        return rm;
    }

    /** The web host's product lists: list.do (search) and getDyProList.do (newest after pushtime, on the cards the link's userid holds). */
    Object products(String cmd, Map<String, String> q, String user) {
        List<Object> out = new ArrayList<Object>();
        String kw = q.containsKey("keyword") ? q.get("keyword") : "";
        long since = q.containsKey("pushtime") && !q.get("pushtime").isEmpty() ? Long.parseLong(q.get("pushtime")) : 0;
        synchronized (s) {
            for (Map<String, Object> p : products) {
                if (!String.valueOf(p.get("productName")).contains(kw)) continue;
                if (cmd.endsWith("getDyProList.do") && ((Long) p.get("creatTime") <= since || held(q.get("userid"), (String) p.get("cardId")) == null)) continue;
                out.add(p);
            }
        }
        int size = q.containsKey("pagesize") && !q.get("pagesize").isEmpty() ? Integer.parseInt(q.get("pagesize")) : out.size();
        int no = q.containsKey("pageno") && !q.get("pageno").isEmpty() ? Math.max(1, Integer.parseInt(q.get("pageno"))) : 1;
        List<Object> pg = size <= 0 ? out : out.subList(Math.min(out.size(), (no - 1) * size), Math.min(out.size(), no * size));
        Map<String, Object> v = map("productList", listOf(pg), "pageSize", size);
        v.put("pushTime", out.isEmpty() ? since : ((Map<?, ?>) out.get(out.size() - 1)).get("creatTime"));
        return v;
    }

    /** Publishes a product on the web host (there is no app request that adds one). */
    public Map<String, Object> addProduct(String userid, String cardid, String name, String price) {
        synchronized (s) { return product(userid, cardid, name, price); }
    }

    private Map<String, Object> product(String userid, String cardid, String name, String price) {
        Map<String, Object> p = map("productId", s.newId("p"), "productName", name, "cardId", cardid, "price", price, "pictureUrls", new ArrayList<Object>(),
                "originalUrls", new ArrayList<Object>(), "thumbnailUrls", new ArrayList<Object>(), "pictureIds", new ArrayList<Object>(),
                "publisherType", 1, "publishType", 1, "entityType", 1, "creatTime", s.now(), "userId", userid);
        products.add(p);
        return p;
    }
}
