/*
 * Part of the stand-in for the app's backend server (see BackendServer): companies with their
 * departments and members, department groups, the team card pool with clients and remarks,
 * and company documents with their approval flow. Companies are registered on the web, not
 * from the app, so tests set them up through addCompany / addDepart / addMember / addClient.
 * Document status: 0 draft, 1 waiting for approval, 2 approved, 3 rejected.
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

public class Company {
    static final int DRAFT = 0, WAITING = 1, APPROVED = 2, REJECTED = 3;
    private final BackendServer s;
    public final Map<String, Map<String, Object>> companies = new LinkedHashMap<String, Map<String, Object>>();
    public final Map<String, Map<String, Object>> departs = new LinkedHashMap<String, Map<String, Object>>();
    /** Company members: companyid, departid, userid, cardid. */
    public final List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
    public final Map<String, Map<String, Object>> clients = new LinkedHashMap<String, Map<String, Object>>();
    /** The team card pool: companyid, cardid, clientid, departid, source. */
    public final List<Map<String, Object>> pool = new ArrayList<Map<String, Object>>();
    public final Map<String, Map<String, Object>> docs = new LinkedHashMap<String, Map<String, Object>>();
    public final List<Map<String, Object>> flows = new ArrayList<Map<String, Object>>();
    public final Map<String, Map<String, Object>> docTypes = new LinkedHashMap<String, Map<String, Object>>();

    Company(BackendServer s) {
        this.s = s;
        s.on("enummycompany", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> c : companies.values()) if (staffOf((String) c.get("companyid"), r.user) != null) {
                Map<String, Object> v = pick(c, "companyid", "name", "cardid", "contactperson", "contacttel");
                List<Object> ds = new ArrayList<Object>(), gs = new ArrayList<Object>();
                for (Map<String, Object> d : departs.values()) if (d.get("companyid").equals(c.get("companyid"))) ds.add(pick(d, "departid", "departname"));
                for (Map<String, Object> g : s.groups.groups.values()) if (c.get("companyid").equals(g.get("companyid"))) gs.add(pick(g, "groupid", "groupremark", "grouptype", "groupno"));
                v.put("departs", ds);
                v.put("fixgroups", gs);
                out.add(v);
            }
            return ok("companys", out);
        });
        s.on("getcompanybaseinfo", true, r -> companies.containsKey(r.str("companyid")) ? pick(companies.get(r.str("companyid")), "companyid", "name", "cardid", "contactperson", "contacttel") : err(-714));
        s.on("enumdepartmember", true, r -> {
            Map<String, Object> d = departs.get(r.str("departid"));
            // The hierarchy screen opens a company by its id: that is its top department.
            if (d == null) for (Map<String, Object> top : departs.values()) if (r.str("departid").equals(top.get("companyid")) && "".equals(top.get("parent"))) d = top;
            List<Object> out = new ArrayList<Object>();
            // With a groupid (the picker inviting into a company group) the department is listed and members already in the group have status 1.
            Map<String, Object> g = r.has("groupid") ? s.groups.group(r.str("groupid")) : null;
            if (d == null) return err(-714);
            for (Map<String, Object> sub : departs.values()) if (d.get("departid").equals(sub.get("parent")))
                out.add(map("generalid", sub.get("departid"), "101", sub.get("departname"), "102", "", "type", 1, "count", inDepart((String) sub.get("departid")).size(), "departcount", subDeparts((String) sub.get("departid")), "status", 0, "userid", ""));
            for (Map<String, Object> m : inDepart((String) d.get("departid"))) {
                Map<String, Object> c = s.cards.card((String) m.get("cardid"));
                out.add(map("generalid", m.get("cardid"), "101", c == null ? s.accounts.name((String) m.get("userid")) : c.get("101"), "102", c == null ? "" : c.get("102"),
                        "type", 0, "count", 0, "departcount", 0, "status", g != null && s.groups.member(g, (String) m.get("userid")) != null ? 1 : 0, "userid", m.get("userid")));
            }
            return ok("members", BackendServer.page(r, out));
        });
        s.on("enumcompanygroup", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> g : s.groups.groups.values()) if (r.str("companyid").equals(g.get("companyid"))) out.add(s.groups.view(g, r.user));
            return ok("groups", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("createcompanygroup", true, r -> {
            Map<String, Object> me = staffOf(r.str("companyid"), r.user);
            if (me == null) return err(-714);
            Map<String, Object> g = s.groups.create(r, r.user, s.cards.card((String) me.get("cardid")));
            g.put("companyid", r.str("companyid"));
            g.put("grouptype", 2);
            for (Object o : r.list("ids")) addToGroup(g, (Map<?, ?>) o);
            return ok("groupid", g.get("groupid"), "groupremark", g.get("groupremark"), "grouptype", g.get("grouptype"), "groupno", g.get("groupno"));
        });
        s.on("addgroupmember", true, r -> {
            Map<String, Object> g = s.groups.group(r.str("groupid"));
            if (g == null) return err(-2314);
            BackendServer.Batch b = new BackendServer.Batch();
            for (Object o : r.list("ids")) b.add(String.valueOf(((Map<?, ?>) o).get("generalid")), addToGroup(g, (Map<?, ?>) o), null);
            return b;
        });
        s.on("addcardtocompany", true, r -> {
            String co = r.str("companyid");
            if (staffOf(co, r.user) == null) return err(-714);
            List<Object> same = new ArrayList<Object>();
            for (String id : r.strs("cardids")) {
                Map<String, Object> c = s.cards.card(id);
                if (c == null) continue;
                for (Map<String, Object> p : pool) {
                    Map<String, Object> pc = s.cards.card((String) p.get("cardid"));
                    if (p.get("companyid").equals(co) && pc != null && !pc.get("cardid").equals(id) && !java.util.Collections.disjoint(pairedBy(pc), pairedBy(c)))
                        same.add(map("cardid", id, "scardid", pc.get("cardid"), "scarddata", pc.get("carddata")));
                }
                if (inPool(co, id) == null) pool.add(map("companyid", co, "cardid", id, "clientid", r.str("clientid"), "departid", r.str("departid"), "source", 0, "userid", r.user));
            }
            return ok("samecards", same);
        });
        s.on("unitecompanycard", true, r -> {
            String co = r.str("companyid"), to = r.str("tocardid");
            if (inPool(co, to) == null) return err(-701);
            for (String from : r.strs("fromcardids")) {
                Map<String, Object> p = inPool(co, from);
                if (p == null || from.equals(to)) continue;
                pool.remove(p);
                for (Map<String, Object> rm : s.cards.remarks.values()) if (from.equals(rm.get("pcardid")) && co.equals(rm.get("companyid"))) rm.put("pcardid", to);
            }
            return ok();
        });
        s.on("enumclient", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> c : clients.values()) if (c.get("companyid").equals(r.str("companyid")) && c.get("pclientid").equals(r.str("pclientid"))) {
                Map<String, Object> v = pick(c, "clientid", "clientname", "type");
                v.put("subcount", subClients((String) c.get("clientid")));
                out.add(v);
            }
            return ok("clients", BackendServer.page(r, out));
        });
        s.on("enumclientcard", true, r -> {
            List<Object> out = new ArrayList<Object>();
            int flag = r.num("flag", 1);
            // flag 0 walks the client tree: the clients under pclientid (type 10), then the cards filed there; 2 is my uploads; 1 all cards.
            if (flag == 0) for (Map<String, Object> cl : clients.values()) if (cl.get("companyid").equals(r.str("companyid")) && cl.get("pclientid").equals(r.str("pclientid")))
                out.add(map("id", cl.get("clientid"), "101", cl.get("clientname"), "102", "", "type", 10, "subcount", subClients((String) cl.get("clientid")), "linkcount", 0, "source", 0));
            for (Map<String, Object> p : pool) {
                Map<String, Object> c = s.cards.card((String) p.get("cardid"));
                if (c == null || !p.get("companyid").equals(r.str("companyid"))) continue;
                if ((r.has("pclientid") || flag == 0) && !r.str("pclientid").equals(p.get("clientid"))) continue;
                if (flag == 2 && !r.user.equals(p.get("userid"))) continue;
                if (!(String.valueOf(c.get("101")) + c.get("102")).contains(r.str("like"))) continue;
                int links = 0;
                for (Map<String, Object> rm : s.cards.remarks.values()) if (c.get("cardid").equals(rm.get("pcardid"))) links++;
                out.add(map("id", c.get("cardid"), "101", c.get("101"), "102", c.get("102"), "type", 0, "subcount", 0, "linkcount", links, "source", p.get("source")));
            }
            return ok("clientlinks", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("downclientcard", true, r -> {
            Map<String, Object> c = s.cards.card(r.str("cardid"));
            if (c == null || inPool(r.str("companyid"), r.str("cardid")) == null) return err(-701);
            return ok("cardtype", c.get("cardtype"), "carddata", c.get("carddata"), "signcount", c.get("signcount"), "hasex", s.cards.held(r.user, r.str("cardid")) != null ? 1 : 0);
        });
        s.on("viewcardremarknew", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> rm : s.cards.remarks.values()) if (r.str("pcardid").equals(rm.get("pcardid")) && (!r.has("companyid") || r.str("companyid").equals(rm.get("companyid")))) {
                Map<String, Object> v = pick(rm, "remarkid", "remark", "remarktype", "clientid", "clientname");
                Map<String, Object> by = s.cards.defaultCard((String) rm.get("userid"));
                v.put("recordtime", rm.get("inputtime"));
                v.put("recordcardid", by == null ? "" : by.get("cardid"));
                v.put("record101", by == null ? s.accounts.name((String) rm.get("userid")) : by.get("101"));
                out.add(v);
            }
            return ok("remarks", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("addcardremarknew", true, r -> {
            if (s.cards.card(r.str("pcardid")) == null) return err(-701);
            Map<String, Object> d = departs.get(r.str("departid"));
            Map<String, Object> p = null;
            for (Map<String, Object> x : pool) if (x.get("cardid").equals(r.str("pcardid"))) p = x;
            Map<String, Object> cl = p == null ? null : clients.get(p.get("clientid"));
            s.cards.remark(r.user, r.str("pcardid"), r.str("remark"), 0, map("departid", r.str("departid"), "companyid", d == null ? (p == null ? "" : p.get("companyid")) : d.get("companyid"),
                    "clientid", cl == null ? "" : cl.get("clientid"), "clientname", cl == null ? "" : cl.get("clientname")));
            return ok();
        });
        // documents
        s.on("addcompanydoc", true, r -> {
            Map<String, Object> me = staffOf(r.str("companyid"), r.user);
            if (me == null) return err(-3007);
            if (!docTypes.containsKey(r.str("companyid") + "/" + r.str("doctype"))) return err(-3015);
            Map<String, Object> d = map("docid", s.newId("doc"), "companyid", r.str("companyid"), "userid", r.user, "status", DRAFT,
                    "uploaddate", s.now(), "uploadcardid", me.get("cardid"), "upload101", name101((String) me.get("cardid"), r.user), "attachfiles", new ArrayList<Object>());
            Object bad = fill(d, r);
            if (bad != null) return bad;
            for (String resid : r.strs("attaches")) attach(d, resid);
            docs.put((String) d.get("docid"), d);
            return ok("docid", d.get("docid"));
        });
        s.on("updatecompanydoc", true, r -> {
            Map<String, Object> d = docs.get(r.str("docid"));
            if (d == null) return err(-3001);
            if (!d.get("userid").equals(r.user)) return err(-3003);
            if (Groups.num(d, "status") == WAITING || Groups.num(d, "status") == APPROVED) return err(-3002);
            Object bad = fill(d, r);
            return bad != null ? bad : ok("docid", d.get("docid"));
        });
        s.on("submitcompanydoc", true, r -> {
            Map<String, Object> d = docs.get(r.str("docid"));
            if (d == null) return err(-3001);
            if (!d.get("userid").equals(r.user)) return err(-3003);
            if (Groups.num(d, "status") == WAITING || Groups.num(d, "status") == APPROVED) return err(-3002);
            String checker = r.has("checkcardid") ? r.str("checkcardid") : String.valueOf(d.get("checkcardid"));
            if (staffByCard((String) d.get("companyid"), checker) == null) return err(-3007);
            d.put("checkcardid", checker);
            d.put("check101", name101(checker, null));
            d.put("status", WAITING);
            flow(d, checker);
            return ok("docid", d.get("docid"));
        });
        s.on("checkcompanydoc", true, r -> {
            Map<String, Object> d = docs.get(r.str("docid"));
            if (d == null) return err(-3001);
            Map<String, Object> me = staffByCard((String) d.get("companyid"), (String) d.get("checkcardid"));
            if (me == null || !me.get("userid").equals(r.user)) return err(-3004);
            if (Groups.num(d, "status") != WAITING) return err(-3005);
            Map<String, Object> open = null;
            for (Map<String, Object> f : flows) if (f.get("docid").equals(d.get("docid")) && Long.valueOf(0).equals(f.get("endtime"))) open = f;
            boolean approve = r.num("flag", 1) == 1;
            if (open != null) { open.put("endtime", s.now()); open.put("status", approve ? APPROVED : REJECTED); open.put("remark", r.str("remark")); }
            String next = r.str("nextcheckcardid");
            if (approve && !next.isEmpty()) {
                if (staffByCard((String) d.get("companyid"), next) == null) return err(-3007);
                d.put("checkcardid", next);
                d.put("check101", name101(next, null));
                flow(d, next);
            } else d.put("status", approve ? APPROVED : REJECTED);
            return ok();
        });
        s.on("delcompanydoc", true, r -> {
            for (String id : r.strs("docids")) {
                Map<String, Object> d = docs.get(id);
                if (d == null) return err(-3001);
                if (!d.get("userid").equals(r.user)) return err(-3003);
                if (Groups.num(d, "status") == WAITING || Groups.num(d, "status") == APPROVED) return err(-3013);
            }
            for (String id : r.strs("docids")) docs.remove(id);
            return ok();
        });
        s.on("deldocattach", true, r -> {
            Map<String, Object> d = docs.get(r.str("docid"));
            if (d == null) return err(-3001);
            if (!d.get("userid").equals(r.user)) return err(-3003);
            if (Groups.num(d, "status") == WAITING || Groups.num(d, "status") == APPROVED) return err(-3014);
            @SuppressWarnings("unchecked") List<Map<String, Object>> files = (List<Map<String, Object>>) d.get("attachfiles");
            List<String> gone = r.strs("attaches");
            files.removeIf(f -> gone.contains(String.valueOf(f.get("resid"))));
            return ok();
        });
        s.on("enumcompanydoc", true, r -> {
            String co = r.str("companyid");
            Map<String, Object> me = staffOf(co, r.user);
            if (me == null) return err(-3007);
            List<String> statuses = r.strs("statuses");
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> d : docs.values()) {
                boolean mine = d.get("userid").equals(r.user), toCheck = me.get("cardid").equals(d.get("checkcardid")) && Groups.num(d, "status") != DRAFT;
                if (!d.get("companyid").equals(co) || !(mine || toCheck)) continue;
                if (r.has("doctype") && r.num("doctype", -1) > 0 && r.num("doctype", -1) != Groups.num(d, "doctype")) continue;
                if (!statuses.isEmpty() && !statuses.contains(String.valueOf(d.get("status")))) continue;
                if (!(String.valueOf(d.get("title")) + d.get("remark")).contains(r.str("like"))) continue;
                if (!BackendServer.inRange(r, (Long) d.get("uploaddate"))) continue;
                out.add(docView(d, r.user));
            }
            return ok("docs", BackendServer.page(r, out), "tcount", out.size());
        });
        s.on("viewdocdetail", true, r -> docs.containsKey(r.str("docid")) ? docView(docs.get(r.str("docid")), r.user) : err(-3001));
        s.on("enumcompanydocflow", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : flows) if (f.get("docid").equals(r.str("docid"))) out.add(f);
            return ok("flows", BackendServer.page(r, out));
        });
        s.on("enumdoctype", true, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> t : docTypes.values()) if (t.get("companyid").equals(r.str("companyid"))) out.add(pick(t, "doctype", "name", "tempdata"));
            return ok("doctypes", out);
        });
        s.on("getdoctypeinfo", true, r -> {
            Map<String, Object> t = docTypes.get(r.str("companyid") + "/" + r.str("doctype"));
            return t == null ? err(-3015) : pick(t, "doctype", "name", "tempdata");
        });
        s.on("enummoneytype", true, r -> ok("moneytypes", java.util.Arrays.asList(map("code", "CNY", "name", "RMB"), map("code", "USD", "name", "US dollar"), map("code", "EUR", "name", "Euro"))));
    }

    // ---- set-up (companies are registered on the web) ------------------------------------

    public Map<String, Object> addCompany(String name, String ownerUserid, String ownerCardid) {
        synchronized (s) {
            Map<String, Object> c = map("companyid", s.newId("co"), "name", name, "cardid", ownerCardid, "contactperson", s.accounts.name(ownerUserid), "contacttel", "");
            companies.put((String) c.get("companyid"), c);
            Map<String, Object> top = addDepart((String) c.get("companyid"), "", name);
            addMember((String) c.get("companyid"), (String) top.get("departid"), ownerUserid, ownerCardid);
            // One form to start with: an expense claim with an amount and a reason.
            addDocType((String) c.get("companyid"), 1, "expense", "[{\"id\":\"amount\",\"prefix\":\"Amount\",\"datatype\":2,\"length\":12,\"suffix\":\"\",\"multi\":0,\"status\":1,\"sort\":1,\"must\":1},"
                    + "{\"id\":\"reason\",\"prefix\":\"Reason\",\"datatype\":1,\"length\":200,\"suffix\":\"\",\"multi\":1,\"status\":1,\"sort\":2,\"must\":0}]");
            return c;
        }
    }

    public Map<String, Object> addDepart(String companyid, String parent, String name) {
        synchronized (s) {
            Map<String, Object> d = map("departid", s.newId("dp"), "companyid", companyid, "parent", parent, "departname", name);
            departs.put((String) d.get("departid"), d);
            return d;
        }
    }

    public Map<String, Object> addMember(String companyid, String departid, String userid, String cardid) {
        synchronized (s) {
            Map<String, Object> m = map("companyid", companyid, "departid", departid, "userid", userid, "cardid", cardid);
            staff.add(m);
            return m;
        }
    }

    public Map<String, Object> addClient(String companyid, String parent, String name) {
        synchronized (s) {
            Map<String, Object> c = map("clientid", s.newId("cl"), "companyid", companyid, "pclientid", parent, "clientname", name, "type", 0);
            clients.put((String) c.get("clientid"), c);
            return c;
        }
    }

    /** A document form: tempdata is the JSON text of its fields (id prefix datatype length suffix multi option status sort must). */
    public Map<String, Object> addDocType(String companyid, int doctype, String name, String tempdata) {
        synchronized (s) {
            Map<String, Object> t = map("companyid", companyid, "doctype", doctype, "name", name, "tempdata", tempdata);
            docTypes.put(companyid + "/" + doctype, t);
            return t;
        }
    }

    int count(String userid) {
        int n = 0;
        for (Map<String, Object> c : companies.values()) if (staffOf((String) c.get("companyid"), userid) != null) n++;
        return n;
    }

    // ---- helpers -------------------------------------------------------------------------

    Map<String, Object> staffOf(String companyid, String userid) {
        for (Map<String, Object> m : staff) if (m.get("companyid").equals(companyid) && m.get("userid").equals(userid)) return m;
        return null;
    }

    private Map<String, Object> staffByCard(String companyid, String cardid) {
        for (Map<String, Object> m : staff) if (m.get("companyid").equals(companyid) && m.get("cardid").equals(cardid)) return m;
        return null;
    }

    private List<Map<String, Object>> inDepart(String departid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : staff) if (m.get("departid").equals(departid)) out.add(m);
        return out;
    }

    private int subDeparts(String departid) {
        int n = 0;
        for (Map<String, Object> d : departs.values()) if (departid.equals(d.get("parent"))) n++;
        return n;
    }

    private int subClients(String clientid) {
        int n = 0;
        for (Map<String, Object> c : clients.values()) if (clientid.equals(c.get("pclientid"))) n++;
        return n;
    }

    private Map<String, Object> inPool(String companyid, String cardid) {
        for (Map<String, Object> p : pool) if (p.get("companyid").equals(companyid) && p.get("cardid").equals(cardid)) return p;
        return null;
    }

    /** What pairs two cards in the pool: the name (101) and the phone numbers (items 179, 181); a card kept as photos has none. */
    private static List<Object> pairedBy(Map<String, Object> c) {
        List<Object> out = new ArrayList<Object>();
        if (!"".equals(c.get("101"))) out.add(c.get("101"));
        for (Object o : (List<?>) c.get("items")) {
            Map<?, ?> i = (Map<?, ?>) o;
            if (!"".equals(i.get("nospacevalue")) && (Integer.valueOf(179).equals(i.get("itemtype")) || Integer.valueOf(181).equals(i.get("itemtype")))) out.add("tel:" + i.get("nospacevalue"));
        }
        return out;
    }

    private String name101(String cardid, String userid) {
        Map<String, Object> c = s.cards.card(cardid);
        return c != null ? String.valueOf(c.get("101")) : s.accounts.name(userid);
    }

    /** generalid with type 0 is a member's card, type 1 a department (all its members). */
    private int addToGroup(Map<String, Object> g, Map<?, ?> id) {
        String gid = String.valueOf(id.get("generalid"));
        int type = id.get("type") instanceof Number ? ((Number) id.get("type")).intValue() : 0;
        List<Map<String, Object>> who = new ArrayList<Map<String, Object>>();
        if (type == 1) who.addAll(inDepart(gid));
        else { Map<String, Object> m = staffByCard(String.valueOf(g.get("companyid")), gid); if (m != null) who.add(m); }
        if (who.isEmpty()) return -2320;
        for (Map<String, Object> m : who) if (s.groups.member(g, (String) m.get("userid")) == null) s.groups.join(g, (String) m.get("userid"), s.cards.card((String) m.get("cardid")), Groups.MEMBER);
        return 0;
    }

    private Object fill(Map<String, Object> d, BackendServer.Req r) {
        for (String k : new String[]{"title", "remark", "checkcardid"}) if (r.p.containsKey(k)) d.put(k, r.str(k));
        if (r.p.containsKey("doctype")) d.put("doctype", r.num("doctype", 0));
        Map<String, Object> t = docTypes.get(d.get("companyid") + "/" + d.get("doctype"));
        if (t == null) return err(-3015);
        d.put("doctypename", t.get("name"));
        if (r.has("data")) {
            Object data = r.p.get("data");
            try { if (data instanceof String) Json.parse((String) data); } catch (RuntimeException e) { return err(-3016); }
            d.put("data", data instanceof String ? data : Json.write(data));
        }
        d.put("check101", name101(String.valueOf(d.get("checkcardid")), null));
        return null;
    }

    private void attach(Map<String, Object> d, String resid) {
        Map<String, Object> f = s.files.files.get(resid);
        if (f == null) return;
        @SuppressWarnings("unchecked") List<Object> files = (List<Object>) d.get("attachfiles");
        files.add(pick(f, "resid", "filename", "checkstr", "param", "size"));
    }

    /** Files uploaded with uploaddocfile for this document join its attachments. */
    void attached(String docid, String resid) {
        Map<String, Object> d = docs.get(docid);
        if (d != null) attach(d, resid);
    }

    private void flow(Map<String, Object> d, String checker) {
        flows.add(map("starttime", s.now(), "endtime", 0L, "docid", d.get("docid"), "status", WAITING, "remark", "", "checkcardid", checker, "check101", name101(checker, null)));
    }

    private Map<String, Object> docView(Map<String, Object> d, String userid) {
        Map<String, Object> v = pick(d, "docid", "title", "remark", "uploaddate", "uploadcardid", "upload101", "checkcardid", "check101", "doctype", "doctypename", "status", "attachfiles");
        v.put("self", d.get("userid").equals(userid) ? 1 : 0);
        v.put("data", d.containsKey("data") ? d.get("data") : "[]");
        return v;
    }
}
