/*
 * Part of the stand-in for the app's backend server (see BackendServer): the chat socket of
 * com.quavovo.socket. Frames both ways are [int32 total length incl. itself][1 command][int32
 * action][body]; integers in ORDER (little-endian), strings fixed-width UTF-8 padded with zeros,
 * JSON blocks as [int32 byte length][text]. Requests: 30000 heartbeat, 30001 login, 30004 sync,
 * 31001/31004/31005/31101 send, 31002/31003 resend; each is answered with action + 30000.
 * Pushes: 21001/21007 person, 21003 group, 21004 notice; 22001 kicks out an older login.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChatSocket {
    public static ByteOrder ORDER = ByteOrder.LITTLE_ENDIAN;
    /** Seconds between the server's own heartbeats to each client. */
    public static int HEARTBEAT = 90;
    private final BackendServer s;
    private final Chat chat;
    private ServerSocket server;
    /** Logged-in connections by user id. */
    final Map<String, Conn> online = new ConcurrentHashMap<String, Conn>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "backend-chat-beat"); t.setDaemon(true); return t; });

    ChatSocket(BackendServer s, Chat chat) { this.s = s; this.chat = chat; }

    int start(InetAddress host, int port) throws IOException {
        server = new ServerSocket(port, 50, host);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket sock = server.accept();
                    Thread c = new Thread(() -> new Conn(sock).run(), "backend-chat-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) { /* closed */ }
            }
        }, "backend-chat");
        t.setDaemon(true);
        t.start();
        timer.scheduleAtFixedRate(() -> { for (Conn c : online.values()) c.send(60000, i32(0)); }, HEARTBEAT, HEARTBEAT, TimeUnit.SECONDS);
        return server.getLocalPort();
    }

    void stop() {
        timer.shutdownNow();
        try { server.close(); } catch (IOException e) { /* closing */ }
        for (Conn c : online.values()) c.close();
    }

    /** Whether a user has a logged-in connection now. */
    public boolean isOnline(String userid) { return online.containsKey(userid); }

    void deliver(String userid, int action, byte[] body) {
        Conn c = online.get(userid);
        if (c != null) c.send(action, body);
    }

    // ---- encoding ------------------------------------------------------------------------

    static byte[] i32(int v) { return ByteBuffer.allocate(4).order(ORDER).putInt(v).array(); }

    static void i32(ByteArrayOutputStream b, int v) { b.write(i32(v), 0, 4); }

    static void i64(ByteArrayOutputStream b, long v) { b.write(ByteBuffer.allocate(8).order(ORDER).putLong(v).array(), 0, 8); }

    static void str(ByteArrayOutputStream b, String v, int width) {
        byte[] raw = (v == null ? "" : v).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[width];
        System.arraycopy(raw, 0, out, 0, Math.min(width, raw.length));
        b.write(out, 0, width);
    }

    static void block(ByteArrayOutputStream b, String json) {
        byte[] raw = json.getBytes(StandardCharsets.UTF_8);
        i32(b, raw.length);
        b.write(raw, 0, raw.length);
    }

    private static ByteBuffer buf(byte[] body) { return ByteBuffer.wrap(body).order(ORDER); }

    private static String str(ByteBuffer in, int width) {
        byte[] raw = new byte[Math.min(width, in.remaining())];
        in.get(raw);
        int n = 0;
        while (n < raw.length && raw[n] != 0) n++;
        return new String(raw, 0, n, StandardCharsets.UTF_8).trim();
    }

    private static String block(ByteBuffer in) {
        if (in.remaining() < 4) return "";
        int n = Math.max(0, Math.min(in.getInt(), in.remaining()));
        byte[] raw = new byte[n];
        in.get(raw);
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** One client connection. */
    class Conn {
        final Socket sock;
        final OutputStream out;
        String user;

        Conn(Socket sock) {
            this.sock = sock;
            OutputStream o = null;
            try { o = sock.getOutputStream(); } catch (IOException e) { /* handled by run */ }
            this.out = o;
        }

        synchronized void send(int action, byte[] body) {
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                i32(b, 9 + body.length);
                b.write(40);
                i32(b, action);
                b.write(body, 0, body.length);
                out.write(b.toByteArray());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (user != null) online.remove(user, this);
            try { sock.close(); } catch (IOException e) { /* closing */ }
        }

        void run() {
            try (DataInputStream in = new DataInputStream(sock.getInputStream())) {
                while (true) {
                    byte[] len = new byte[4];
                    in.readFully(len);
                    int n = buf(len).getInt() - 4;
                    if (n < 5) return;
                    byte[] frame = new byte[n];
                    in.readFully(frame);
                    ByteBuffer f = buf(frame);
                    f.get();
                    int action = f.getInt();
                    byte[] body = new byte[f.remaining()];
                    f.get(body);
                    handle(action, body);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        private void handle(int action, byte[] body) {
            ByteBuffer in = buf(body);
            if (action == 30000) { send(60000, i32(0)); return; }
            if (action == 30001) { login(str(in, 40)); return; }
            if (user == null) { send(action + 30000, i32(-903)); return; }
            if (action == 30004) {
                int seq = in.remaining() >= 4 ? in.getInt() : 0;
                send(60004, i32(0));
                List<Object[]> missed;
                synchronized (s) { missed = chat.since(user, seq); }
                for (Object[] p : missed) send((Integer) p[1], (byte[]) p[2]);
                return;
            }
            if (action == 31001 || action == 31004 || action == 31005 || action == 31101 || action == 31002 || action == 31003) message(action, in);
        }

        private void login(String userid) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            boolean known;
            synchronized (s) { known = s.accounts.users.containsKey(userid); }
            if (!known) { send(60001, i32(-901)); return; }
            user = userid;
            Conn old = online.put(userid, this);
            i32(b, 0);
            str(b, UUID.randomUUID().toString(), 36);
            send(60001, b.toByteArray());
            if (old != null && old != this) {
                ByteArrayOutputStream k = new ByteArrayOutputStream();
                k.write(1);
                k.write(i32(1), 0, 2);
                k.write(i32(1), 0, 2);
                str(k, "login elsewhere", 32);
                old.user = null;
                old.send(22001, k.toByteArray());
                old.close();
            }
        }

        /** The message body: int64 size, int32 0, tags JSON, content JSON, then per action a description or a recipient. */
        private void message(int action, ByteBuffer in) {
            long size = in.remaining() >= 8 ? in.getLong() : 0;
            if (in.remaining() >= 4) in.getInt();
            String tags = block(in), content = block(in);
            List<String> to = new ArrayList<String>();
            String group = "";
            if (action == 31002 || action == 31003) {
                to.add(str(in, 40));
                if (in.remaining() > 0) in.get();
                if (action == 31002) group = str(in, 40);
            } else {
                try { for (Object o : (List<?>) Json.parse(tags.isEmpty() ? "[]" : tags)) to.add(String.valueOf(o)); } catch (RuntimeException e) { /* no recipients */ }
            }
            List<List<Object>> result;
            synchronized (s) {
                if (to.size() == 1 && s.groups.group(to.get(0)) != null) { group = to.get(0); to.clear(); }
                result = chat.socketSend(user, to, group, content, size);
            }
            List<Object> ok = result.get(0), failed = result.get(1);
            String chatid = ok.isEmpty() ? "" : String.valueOf(((Map<?, ?>) ok.get(0)).get("chatid"));
            long time = ok.isEmpty() ? System.currentTimeMillis() : (Long) ((Map<?, ?>) ok.get(0)).get("chatdate");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (action == 31002 || action == 31003) {
                i32(b, ok.isEmpty() ? -2001 : 0);
                if (!ok.isEmpty()) { i64(b, size); str(b, chatid, 40); i64(b, time); }
            } else {
                i32(b, ok.isEmpty() && !failed.isEmpty() ? -2001 : 0);
                i64(b, size); // the timestamp the client sent, by which it finds its outgoing row
                str(b, chatid, 40);
                i64(b, time);
                block(b, failed.isEmpty() ? "" : Json.write(failed));
                block(b, "");
                List<Object> brief = new ArrayList<Object>();
                for (Object o : ok) brief.add(BackendServer.pick((Map<String, Object>) o, "aid", "cardid", "userid", "s101"));
                block(b, brief.isEmpty() ? "" : Json.write(brief));
            }
            send(action + 30000, b.toByteArray());
        }
    }
}
