/*
 * Part of the stand-in for the app's backend server (see BackendServer): groups ("circles"),
 * their members, applications and invitations with approval, and the group resources.
 * memlevel 10 is the owner, 0 an ordinary member.
 */
package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Groups {
    static final int OWNER = 10, MEMBER = 0;
    static final String[] SETTINGS = {"groupname", "groupremark", "memtype", "addmode", "cansearch", "grouplogo", "grouptype", "inviteauth", "autoex", "memvisual"};
    private final BackendServer s;
    public final Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
    /** Members by group id; each member record keyed by its member id. */
    public final Map<String, Map<String, Map<String, Object>>> members = new LinkedHashMap<String, Map<String, Map<String, Object>>>();
    /** Applications (type apply) and invitations (type invite) waiting for an answer. */
    public final Map<String, Map<String, Object>> auths = new LinkedHashMap<String, Map<String, Object>>();
    private int groupNo = 500000;

    Groups(BackendServer s) {
        this.s = s;
        s.on("creategroup", true, r -> {
            // Without a card id the group is made with the owner's default card, as agreeinvitregroup does.
            Map<String, Object> c = r.str("cardid").isEmpty() ? s.cards.defaultCard(r.user) : s.cards.card(r.str("cardid"));
            if (c == null || !c.get("userid").equals(r.user)) return err(-701);
            Map<String, Object> g = create(r, r.user, c);
            return view(g, r.user);
        });
        s.on("modifygroup", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            if (level(g, r.user) != OWNER) return err(-2321);
            for (String k : SETTINGS) if (r.p.containsKey(k)) g.put(k, r.p.get(k));
            return ok();
        });
        s.on("getgroupinfo", true, r -> group(r.str("groupid")) == null ? err(-2314) : view(group(r.str("groupid")), r.user));
        s.on("enumgroup", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> g : groups.values()) if (member(g, r.user) != null) out.add(view(g, r.user));
            return ok("groups", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("searchgroup", true, r -> {
            List<Object> out = new ArrayList<Object>();
            String like = r.str("like");
            for (Map<String, Object> g : groups.values())
                if (!Integer.valueOf(0).equals(num(g, "cansearch")) && (String.valueOf(g.get("groupname")).contains(like) || String.valueOf(g.get("groupno")).equals(like)))
                    out.add(view(g, r.user));
            return ok("groups", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("jointogroup", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            Map<String, Object> c = s.cards.card(r.str("cardid"));
            if (g == null) return err(-2314);
            if (c == null || !c.get("userid").equals(r.user)) return err(-701);
            if (member(g, r.user) != null) return err(-2318);
            if (num(g, "status") == 1) return err(-2324);
            if (num(g, "addmode") == 1) {
                auth("apply", g, r.user, c, (String) g.get("owner"), r.str("remark"));
                return BackendServer.code(202, null);
            }
            join(g, r.user, c, MEMBER);
            return ok();
        });
        s.on("invitejoingroup", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            if (member(g, r.user) == null) return err(-2315);
            BackendServer.Batch b = new BackendServer.Batch();
            Map<String, Object> mine = s.cards.card((String) member(g, r.user).get("cardid"));
            for (String id : r.strs("ids")) {
                Map<String, Object> c = s.cards.card(id);
                Map<String, Object> u = c != null ? s.accounts.users.get(c.get("userid")) : s.accounts.users.containsKey(id) ? s.accounts.users.get(id) : s.accounts.find(id);
                if (u == null) { b.add(id, -911, null); continue; }
                if (member(g, (String) u.get("userid")) != null) { b.add(id, -2318, null); continue; }
                auth("invite", g, r.user, mine, (String) u.get("userid"), r.str("remark"));
                b.add(id, 0, map("aid", id, "msgstr", ""));
            }
            return b;
        });
        s.on("agreegroup", true, r -> {
            Map<String, Object> a = auths.get(r.str("authid"));
            if (a == null || !"apply".equals(a.get("kind"))) return err(-2316);
            Map<String, Object> g = group((String) a.get("groupid"));
            if (g == null) return err(-2314);
            if (level(g, r.user) != OWNER) return err(-2321);
            auths.remove(a.get("authid"));
            // The app sends flag 0 to agree and 1 to refuse (SysMessageActivity's apply dialog).
            if (r.num("flag", 0) == 0 && member(g, (String) a.get("from")) == null) join(g, (String) a.get("from"), s.cards.card((String) a.get("peerid")), MEMBER);
            s.chat.notice((String) a.get("from"), r.user, 7, map("groupid", g.get("groupid"), "groupname", g.get("groupname")));
            return ok();
        });
        s.on("agreeinvitregroup", true, r -> {
            Map<String, Object> a = auths.get(r.str("authid"));
            if (a == null || !"invite".equals(a.get("kind")) || !r.user.equals(a.get("to"))) return err(-2316);
            Map<String, Object> g = group((String) a.get("groupid"));
            if (g == null) return err(-2314);
            auths.remove(a.get("authid"));
            // The app sends flag 0 to agree and 1 to refuse (GroupInvitationHandleActivity).
            if (r.num("flag", 0) != 0) return ok();
            if (member(g, r.user) != null) return err(-2318);
            Map<String, Object> c = s.cards.card(r.str("cardid"));
            if (c == null || !c.get("userid").equals(r.user)) c = s.cards.defaultCard(r.user);
            if (c == null) return err(-701);
            if (num(g, "addmode") == 1 && level(g, (String) a.get("from")) != OWNER) {
                auth("apply", g, r.user, c, (String) g.get("owner"), "");
                return BackendServer.code(202, null);
            }
            join(g, r.user, c, MEMBER);
            return ok();
        });
        s.on("exitgroup", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            Map<String, Object> m = member(g, r.user);
            if (m == null) return err(-2315);
            if (num(m, "memlevel") == OWNER) return err(-2322);
            members.get(g.get("groupid")).remove(m.get("id"));
            return ok();
        });
        s.on("outgroup", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            if (level(g, r.user) != OWNER) return err(-2321);
            Map<String, Object> m = members.get(g.get("groupid")).get(r.str("generalid"));
            if (m == null) return err(-2320);
            members.get(g.get("groupid")).remove(m.get("id"));
            return ok();
        });
        s.on("enumgroupmember", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> m : members.get(g.get("groupid")).values())
                if (String.valueOf(m.get("101")).contains(r.str("like")) || String.valueOf(m.get("102")).contains(r.str("like"))) out.add(memberView(m));
            return ok("members", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("enumgroupcontact", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> m : members.get(g.get("groupid")).values()) if (num(m, "memlevel") > MEMBER) out.add(memberView(m));
            return ok("contacts", out);
        });
        s.on("enuminvitegroup", true, r -> auths(r, "invite", "invites"));
        s.on("enumapplygroup", true, r -> auths(r, "apply", "applies"));
        s.on("changememstatus", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            if (level(g, r.user) != OWNER) return err(-2321);
            Map<String, Object> m = members.get(g.get("groupid")).get(r.str("generalid"));
            if (m == null) return err(-2320);
            m.put("status", r.num("status", 0));
            return ok();
        });
        s.on("changegroupstatus", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            if (g == null) return err(-2314);
            if (level(g, r.user) != OWNER) return err(-2321);
            g.put("status", r.num("status", 0));
            return ok();
        });
        s.on("changecard", true, r -> {
            Map<String, Object> g = group(r.str("groupid"));
            Map<String, Object> c = s.cards.card(r.str("newcardid"));
            if (g == null) return err(-2314);
            if (c == null || !c.get("userid").equals(r.user)) return err(-701);
            Map<String, Object> m = member(g, r.user);
            if (m == null) return err(-2315);
            m.put("cardid", c.get("cardid"));
            m.put("101", c.get("101"));
            m.put("102", c.get("102"));
            return ok();
        });
        s.on("addfixgroupdatum", true, r -> datum(r));
        s.on("addgroupresource", true, r -> datum(r));
    }

    public Map<String, Object> group(String id) { return id == null ? null : groups.get(id); }

    static int num(Map<String, Object> rec, String k) {
        Object v = rec.get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        try { return Integer.parseInt(String.valueOf(v)); } catch (NumberFormatException e) { return 0; }
    }

    Map<String, Object> create(BackendServer.Req r, String owner, Map<String, Object> card) {
        Map<String, Object> g = map("groupid", s.newId("g"), "groupno", ++groupNo, "owner", owner, "createname", s.accounts.name(owner), "status", 0, "contact", 0, "config", 0);
        for (String k : SETTINGS) g.put(k, r.p.containsKey(k) ? r.p.get(k) : "");
        for (String k : new String[]{"memtype", "addmode", "cansearch", "grouptype", "inviteauth", "autoex", "memvisual"}) g.put(k, num(g, k));
        groups.put((String) g.get("groupid"), g);
        members.put((String) g.get("groupid"), new LinkedHashMap<String, Map<String, Object>>());
        if (card != null) join(g, owner, card, OWNER);
        return g;
    }

    /** The user's member record in the group, or null. */
    public Map<String, Object> member(Map<String, Object> g, String userid) {
        for (Map<String, Object> m : members.get(g.get("groupid")).values()) if (m.get("userid").equals(userid)) return m;
        return null;
    }

    List<String> memberIds(String groupid) {
        List<String> out = new ArrayList<String>();
        if (members.containsKey(groupid)) for (Map<String, Object> m : members.get(groupid).values()) out.add((String) m.get("userid"));
        return out;
    }

    private int level(Map<String, Object> g, String userid) {
        Map<String, Object> m = member(g, userid);
        return m == null ? -1 : num(m, "memlevel");
    }

    Map<String, Object> join(Map<String, Object> g, String userid, Map<String, Object> card, int level) {
        // A member's id is its card's id (the app opens the member's card and compares its own card by it).
        Map<String, Object> m = map("id", card == null ? s.newId("m") : card.get("cardid"), "cardid", card == null ? "" : card.get("cardid"), "101", card == null ? s.accounts.name(userid) : card.get("101"),
                "type", 0, "role", level, "102", card == null ? "" : card.get("102"), "adddate", s.now(), "status", 0, "memlevel", level,
                "contactcount", 0, "config", 0, "recoging", 0, "userid", userid);
        members.get(g.get("groupid")).put((String) m.get("id"), m);
        // With autoex set, the new member and every member exchange cards.
        if (num(g, "autoex") == 1 && card != null) for (Map<String, Object> o : members.get(g.get("groupid")).values()) {
            Map<String, Object> oc = s.cards.card((String) o.get("cardid"));
            if (oc == null || o == m) continue;
            s.cards.give(oc, userid, (String) card.get("cardid"), 1);
            s.cards.give(card, (String) o.get("userid"), (String) oc.get("cardid"), 1);
        }
        return m;
    }

    Map<String, Object> view(Map<String, Object> g, String userid) {
        Map<String, Object> v = pick(g, "groupid", "groupname", "groupno", "owner", "groupremark", "contact", "grouplogo", "inviteauth", "memvisual", "memtype",
                "addmode", "cansearch", "createname", "status", "autoex", "grouptype", "config");
        Map<String, Object> m = member(g, userid);
        v.put("memlevel", m == null ? -1 : m.get("memlevel"));
        v.put("memcount", members.get(g.get("groupid")).size());
        v.put("mycardid", m == null ? "" : m.get("cardid"));
        v.put("ismember", m == null ? 0 : 1);
        v.put("cardalias", m == null ? "" : m.get("101"));
        return v;
    }

    private static Map<String, Object> memberView(Map<String, Object> m) {
        return pick(m, "id", "cardid", "101", "type", "role", "102", "adddate", "status", "memlevel", "contactcount", "config", "recoging", "userid");
    }

    private void auth(String kind, Map<String, Object> g, String from, Map<String, Object> card, String to, String remark) {
        Map<String, Object> a = map("authid", s.newId("a"), "kind", kind, "groupid", g.get("groupid"), "groupname", g.get("groupname"), "remark", remark,
                "peerid", card == null ? "" : card.get("cardid"), "peer101", card == null ? s.accounts.name(from) : card.get("101"), "peer102", card == null ? "" : card.get("102"),
                "reqtime", s.now(), "peerlevel", level(g, from), "from", from, "to", to);
        auths.put((String) a.get("authid"), a);
        s.chat.notice(to, from, "apply".equals(kind) ? 5 : 6, map("groupid", g.get("groupid"), "groupname", g.get("groupname")));
    }

    private Object auths(BackendServer.Req r, String kind, String key) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : auths.values()) if (kind.equals(a.get("kind")) && r.user.equals(a.get("to")))
            out.add(pick(a, "authid", "groupid", "groupname", "remark", "peerid", "peer101", "peer102", "reqtime", "peerlevel"));
        return ok(key, BackendServer.page(r, out), "tcount", out.size());
    }

    /** A group resource (title, remark, type and uploaded attachments). */
    private Object datum(BackendServer.Req r) {
        Map<String, Object> g = group(r.str("groupid"));
        if (g == null) return err(-2314);
        if (member(g, r.user) == null) return err(-2702);
        List<Object> files = new ArrayList<Object>();
        for (String resid : r.strs("attaches")) {
            if (!s.files.files.containsKey(resid)) return err(-2701);
            files.add(resid);
        }
        Map<String, Object> d = map("datumid", s.newId("d"), "title", r.str("title"), "remark", r.str("remark"), "restype", r.num("restype", 0),
                "attaches", files, "uploaddate", s.now(), "userid", r.user, "flag", r.num("flag", 0));
        @SuppressWarnings("unchecked") List<Object> list = (List<Object>) g.computeIfAbsent("datums", k -> new ArrayList<Object>());
        list.add(d);
        return ok("datumid", d.get("datumid"));
    }
}
