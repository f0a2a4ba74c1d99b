/*
 * Part of the stand-in for the app's backend server (see BackendServer): bootstrap and config,
 * accounts, sessions, verification codes, mobile/mail binding, password change and reset,
 * photos, feedback, share and QR. Verification codes are "sent" by keeping them here; a test
 * reads them with lastCode(target).
 */
package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Accounts {
    /** The number the app shows for sending an SMS to the service. */
    public static final String SMS_NUMBER = "10690000";
    private final BackendServer s;
    /** Users by user id; each a record with the reply field names. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** Verification codes by target (mobile, mail or account name). */
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    /** Accounts whose reset code was checked, until the new password is set. */
    private final java.util.Set<String> confirmed = new java.util.HashSet<String>();
    public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    /** Web sign-in codes the web page shows in a QR code (action 101): code to the user who confirmed it, "" while waiting. */
    public final Map<String, String> webLogins = new LinkedHashMap<String, String>();
    private final Random random = new Random();
    private int userNo = 100000;

    Accounts(BackendServer s) {
        this.s = s;
        s.on("getconfigurl", false, r -> BackendServer.code(s.versionCode(r.str("version")), s.config(new LinkedHashMap<String, Object>())));
        s.on("getserverauthcode", true, r -> ok("authcode", token(r.user), "timestamp", s.now()));
        s.on("getauthcode", true, r -> ok("authcode", token(r.user)));
        s.on("checkuser", false, r -> BackendServer.code(checkName(r.str("username")), null));
        s.on("register", false, r -> register(r, false));
        s.on("visregister", false, r -> register(r, true));
        s.on("login", false, this::login);
        s.on("logout", true, r -> { s.sessions.remove(r.sid); return ok(); });
        s.on("mobileregok", false, this::mobileRegOk);
        s.on("getmobileok", false, this::getMobileOk);
        s.on("bindmobile", true, r -> {
            Map<String, Object> u = users.get(r.user);
            String m = r.has("mobile") ? r.str("mobile") : String.valueOf(u.get("pendingmobile"));
            if (m.isEmpty() || "null".equals(m)) return err(-301);
            if (find(m) != null) return err(-302);
            u.put("pendingmobile", m);
            issue(m);
            return ok("authcode", "", "sendmobile", SMS_NUMBER);
        });
        s.on("bindmobileok", true, r -> {
            Map<String, Object> u = users.get(r.user);
            String m = String.valueOf(u.get("pendingmobile"));
            int c = check(m, r.str("authcode"));
            if (c != 0) return err(c);
            strings(u, "mobiles").add(m);
            u.remove("pendingmobile");
            return ok();
        });
        s.on("unbindmobile", true, r -> unbind(r, "mobiles", r.str("mobile"), -303));
        s.on("bindmail", true, r -> {
            String m = r.str("mail");
            if (!m.contains("@")) return err(-401);
            if (find(m) != null) return err(-402);
            users.get(r.user).put("pendingmail", m);
            issue(m);
            return ok();
        });
        s.on("unbindmail", true, r -> unbind(r, "mails", r.str("mail"), -403));
        s.on("modifyuser", true, r -> {
            Map<String, Object> u = users.get(r.user);
            if (!u.get("password").equals(r.str("password"))) return err(-905);
            int c = checkName(r.str("username"));
            if (c != 0) return err(c);
            u.put("username", r.str("username"));
            return ok();
        });
        s.on("modifypass", true, r -> {
            Map<String, Object> u = users.get(r.user);
            if (!u.get("password").equals(r.str("oldpass"))) return err(-905);
            u.put("password", r.str("newpass"));
            return ok();
        });
        s.on("sendpassauthcode", false, r -> {
            Map<String, Object> u = find(r.str("aid"));
            if (u == null) return err(-901);
            issue(r.str("aid"));
            return ok("authcode", "", "sendmobile", SMS_NUMBER);
        });
        // A code checked here confirms the reset that follows: the app then sends the code it keeps
        // from an SMS it sent itself, which is empty after a code typed in.
        s.on("checkauthcode", false, r -> find(r.str("aid")) == null ? err(-901) : BackendServer.code(confirm(r.str("aid"), r.str("authcode")), null));
        s.on("authcodemodipass", false, r -> {
            Map<String, Object> u = find(r.str("aid"));
            if (u == null) return err(-901);
            int c = confirmed.remove(r.str("aid")) ? 0 : check(r.str("aid"), r.str("authcode"));
            if (c != 0) return err(c);
            u.put("password", r.str("newpass"));
            u.put("tries", 0);
            return ok();
        });
        s.on("getuserinfo", true, r -> {
            Map<String, Object> u = users.get(r.user);
            return ok("mobiles", strings(u, "mobiles"), "mails", strings(u, "mails"), "username", u.get("username"), "usertype", u.get("usertype"));
        });
        s.on("setphoto", true, r -> {
            Map<String, Object> u = users.get(r.user);
            u.put("photo", r.str("photo"));
            u.put("addtime", s.now());
            return ok("addtime", u.get("addtime"));
        });
        s.on("addfeedback", true, r -> { feedback.add(map("userid", r.user, "content", r.str("content"), "contact", r.str("contact"))); return ok(); });
        s.on("sharecard", true, r -> s.cards.card(r.str("cardid")) == null ? err(-701)
                : ok("result", s.webUrl() + "qr.html?action=1&cardid=" + r.str("cardid"), "url", s.webUrl() + "qr.html?action=1&cardid=" + r.str("cardid")));
        s.on("sendqr_q", true, this::qr);
    }

    /** A new web sign-in code, as the web page shows it to be scanned. */
    public String newWebLogin() { synchronized (s) { String c = s.newId("w"); webLogins.put(c, ""); return c; } }

    /** The last verification code the server sent to a mobile, mail or account name. */
    public String lastCode(String target) { synchronized (s) { return codes.get(target); } }

    /** What the link in the confirmation mail does: binds the pending mail when the code matches (0, or -501/-502/-403). */
    public int confirmMail(String mail, String code) {
        synchronized (s) {
            for (Map<String, Object> u : users.values()) if (mail.equals(u.get("pendingmail"))) {
                int c = check(mail, code);
                if (c != 0) return c;
                strings(u, "mails").add(mail);
                u.remove("pendingmail");
                return 0;
            }
            return -403;
        }
    }

    /** The user record for an account name, user number, mobile or mail (null if none). */
    public Map<String, Object> find(String aid) {
        synchronized (s) {
            if (aid == null || aid.isEmpty()) return null;
            for (Map<String, Object> u : users.values()) {
                if (aid.equals(u.get("username")) || aid.equals(String.valueOf(u.get("userno"))) || aid.equals(u.get("userid"))
                        || strings(u, "mobiles").contains(aid) || strings(u, "mails").contains(aid)) return u;
            }
            return null;
        }
    }

    String name(String userid) {
        Map<String, Object> u = users.get(userid);
        return u == null ? "" : String.valueOf(u.get("name"));
    }

    @SuppressWarnings("unchecked")
    static List<String> strings(Map<String, Object> rec, String key) {
        Object v = rec.get(key);
        if (!(v instanceof List)) { v = new ArrayList<String>(); rec.put(key, v); }
        return (List<String>) v;
    }

    private String token(String userid) {
        Map<String, Object> u = users.get(userid);
        if (!u.containsKey("token")) u.put("token", Long.toHexString(random.nextLong()));
        return String.valueOf(u.get("token"));
    }

    private void issue(String target) {
        codes.put(target, String.format("%06d", random.nextInt(1000000)));
    }

    /** 0 if the code matches the one sent to target (and uses it up), else -501 / -502. */
    private int check(String target, String code) {
        int c = peek(target, code);
        if (c == 0) codes.remove(target);
        return c;
    }

    private int confirm(String target, String code) {
        int c = check(target, code);
        if (c == 0) confirmed.add(target);
        return c;
    }

    private int peek(String target, String code) {
        String want = codes.get(target);
        if (want == null) return -501;
        return want.equals(code) ? 0 : -502;
    }

    /** Account name rules: -201 empty, -202 not starting with a letter, -203 a mail, -205 length, -208 characters, -204 taken. */
    private int checkName(String n) {
        if (n.isEmpty()) return -201;
        if (n.contains("@")) return -203;
        if (!Character.isLetter(n.charAt(0))) return -202;
        if (n.length() < 4 || n.length() > 20) return -205;
        if (!n.matches("[A-Za-z0-9_.]+")) return -208;
        return find(n) != null ? -204 : 0;
    }

    private Object register(BackendServer.Req r, boolean visitor) {
        String username = r.str("username"), mail = r.str("mail"), mobile = r.str("mobile");
        if (!username.isEmpty()) { int c = checkName(username); if (c != 0) return err(c); }
        else if (!mail.isEmpty()) { if (!mail.contains("@")) return err(-401); if (find(mail) != null) return err(-402); }
        else if (!mobile.isEmpty()) { if (!mobile.matches("(\\+|00[0-9]{1,4}-)?[0-9]{5,20}")) return err(-301); if (find(mobile) != null) return err(-302); }
        else if (!visitor) return err(-201);
        // A mobile registration gets its password with the SMS code (mobileregok).
        if (r.str("password").isEmpty() && !visitor && mobile.isEmpty()) return err(-909);
        Map<String, Object> u = newUser(username, r.str("password"), r.str("name"), r.num("type", 0));
        if (!mail.isEmpty()) { u.put("pendingmail", mail); issue(mail); }
        if (!mobile.isEmpty()) { u.put("pendingmobile", mobile); issue(mobile); }
        // Registering by an SMS the user sends (authmode 1): the answer gives the code to send to SMS_NUMBER.
        return ok("userno", u.get("userno"), "userid", u.get("userid"), "url", s.baseUrl(), "authcode", mobile.isEmpty() || r.num("authmode", 0) != 1 ? "" : codes.get(mobile), "sendmobile", mobile.isEmpty() ? "" : SMS_NUMBER);
    }

    /** Makes an account; tests may also call it to set up a user. */
    public Map<String, Object> newUser(String username, String password, String name, int type) {
        synchronized (s) {
            Map<String, Object> u = map("userid", s.newId("u"), "userno", ++userNo, "username", username, "password", password,
                    "name", name, "usertype", type, "tries", 0, "mobiles", new ArrayList<String>(), "mails", new ArrayList<String>());
            users.put((String) u.get("userid"), u);
            return u;
        }
    }

    private Object login(BackendServer.Req r) {
        Map<String, Object> u;
        if (r.has("appcode")) {
            // Third-party sign-in: the account is the app code plus that service's user name.
            String aid = r.str("appcode") + ":" + r.str("username");
            u = find(aid);
            if (u == null) u = newUser(aid, "", r.str("username"), 0);
            u.put("nextrandom", Long.toHexString(random.nextLong()));
        } else {
            u = find(r.str("aid"));
            if (u == null) return err(-901);
            int tries = ((Number) u.get("tries")).intValue();
            if (tries >= 5) return err(-906);
            if (!u.get("password").equals(r.str("password"))) { u.put("tries", tries + 1); return err(u.get("tries").equals(5) ? -906 : -905); }
            u.put("tries", 0);
        }
        int version = s.versionCode(r.str("version"));
        if (version == -4) return err(-4);
        String uid = (String) u.get("userid");
        r.newSession = s.openSession(uid);
        Map<String, Object> v = map("userid", uid, "usertype", u.get("usertype"), "name", u.get("name"), "userno", u.get("userno"),
                "tries", u.get("tries"), "companycount", s.company.count(uid), "nextrandom", u.containsKey("nextrandom") ? u.get("nextrandom") : "");
        int code = version != 0 ? version : s.cards.ownCards(uid).isEmpty() ? 101 : 0;
        return BackendServer.code(code, s.config(v));
    }

    private Object mobileRegOk(BackendServer.Req r) {
        String mobile = r.str("mobile");
        Map<String, Object> u = null;
        for (Map<String, Object> x : users.values()) if (mobile.equals(x.get("pendingmobile"))) u = x;
        if (u == null) return err(-303);
        int c = check(mobile, r.str("authcode"));
        if (c != 0) return err(c);
        if (r.has("password")) u.put("password", r.str("password"));
        strings(u, "mobiles").add(mobile);
        u.remove("pendingmobile");
        return ok("userno", u.get("userno"));
    }

    /** Confirms a code sent to a mobile (or the pending mobile of the session's account). */
    private Object getMobileOk(BackendServer.Req r) {
        Map<String, Object> me = r.user == null ? null : users.get(r.user);
        String mobile = r.has("mobile") ? r.str("mobile") : me == null ? "" : String.valueOf(me.get("pendingmobile"));
        Map<String, Object> u = me;
        for (Map<String, Object> x : users.values()) if (mobile.equals(x.get("pendingmobile"))) u = x;
        // The screen waiting for the SMS the user sends asks by the new account's user id, with the
        // code of the register answer; that code, once taken, confirms the password set next (authcodemodipass).
        Map<String, Object> sender = users.get(mobile);
        if (sender != null && sender.get("pendingmobile") != null) { u = sender; mobile = String.valueOf(u.get("pendingmobile")); }
        if (u == null) return err(-501);
        Map<String, Object> owner = find(mobile);
        if (owner != null && owner != u) return err(-302);
        if (!r.has("authcode")) { issue(mobile); return ok("sendmobile", SMS_NUMBER, "mobile", mobile); }
        int c = u == sender ? confirm(mobile, r.str("authcode")) : check(mobile, r.str("authcode"));
        if (c != 0) return err(c);
        if (!strings(u, "mobiles").contains(mobile)) strings(u, "mobiles").add(mobile);
        u.remove("pendingmobile");
        return ok("sendmobile", SMS_NUMBER, "mobile", mobile);
    }

    private Object unbind(BackendServer.Req r, String key, String value, int missing) {
        Map<String, Object> u = users.get(r.user);
        if (!u.get("password").equals(r.str("password"))) return err(-905);
        if (!strings(u, key).remove(value)) return err(missing);
        return ok();
    }

    /** A scanned code: a card (action=1, cardid) or a group (action=2, groupid) in param. */
    private Object qr(BackendServer.Req r) throws Exception {
        Map<String, String> q = BackendServer.query(r.str("param").replaceFirst("^[^?]*\\?", ""));
        if ("".equals(webLogins.get(q.get("code")))) {
            // Type 0 asks what the code does; type 1 confirms it: the web page is signed in as this user.
            if (r.num("type", 0) != 1) return BackendServer.code(501, map("tipstr", "Sign in on the web as " + name(r.user) + "?", "buttonstr", "Sign in", "tipstr0", "", "buttonstr0", ""));
            webLogins.put(q.get("code"), r.user);
            return ok("tipstr", "Signed in on the web", "buttonstr", "", "tipstr0", "", "buttonstr0", "");
        }
        if (q.containsKey("cardid") && s.cards.card(q.get("cardid")) != null) {
            Map<String, Object> c = s.cards.card(q.get("cardid"));
            return BackendServer.code(501, map("tipstr", String.valueOf(c.get("101")), "buttonstr", "exchange", "tipstr0", String.valueOf(c.get("102")), "buttonstr0", "view"));
        }
        if (q.containsKey("groupid") && s.groups.group(q.get("groupid")) != null) {
            Map<String, Object> g = s.groups.group(q.get("groupid"));
            return BackendServer.code(501, map("tipstr", String.valueOf(g.get("groupname")), "buttonstr", "join", "tipstr0", String.valueOf(g.get("groupremark")), "buttonstr0", "view"));
        }
        return err(-1016);
    }
}
