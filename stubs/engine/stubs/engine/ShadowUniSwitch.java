/*
 * Stand-in for the native VoIP engine behind dorranex.UniSwitch (the SIP stack, register, call and
 * media services that FastVoIPImpl loads as native libraries), which cannot be had here. It is a
 * Robolectric shadow of UniSwitch's native methods: commands are answered as the engine would
 * answer them, and notifications go back through UniSwitch.executeCallback on the main looper, a
 * little later, as the engine's own thread would send them. No network traffic: registration and
 * calls are played out locally, and each call that ends goes into the registered user's network
 * call log on the stand-in server (StubServer.recordCall), as the carrier's network records it.
 */
package stubs.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.rcs.baseline.ability.log.Logger;

import dorranex.UniSwitch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

@Implements(value = UniSwitch.class, isInAndroidSdk = false)
public class ShadowUniSwitch {

    private static final String TAG = "ShadowUniSwitch";

    private static final String SYS = "{79A93AC2-47E8-4985-A75B-7EC4C79C0FD0}";

    private static final String SIP = "{3F765D68-5BE7-4BF1-A413-A02AF614461B}";

    private static final String REG = "{8836E13D-A307-43DF-8C88-B7783DC728BF}";

    private static final String CALL = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}";

    private static final String MEDIA = "{9738FC28-424D-4a18-BA87-FCB19C629A14}";

    /** Recordings are written as 8 kHz, 16 bit, mono PCM. */
    private static final int RATE = 8000;

    /** One live call of the engine. */
    private static class Call {
        int id;
        int sessionId;
        String remoteUri;
        List<String> contents = new ArrayList<String>();
        boolean talking;
        boolean held;
        boolean incoming;
        long startMillis = System.currentTimeMillis();
        long talkingSince;
    }

    // Ids are counted up for the whole run, so ids of an earlier test never come back.
    private static int nextId = 1;

    private static int nextSessionId = 1001;

    private static int nextHandle = 1;

    private static int regId = -1;

    private static String aor;

    private static boolean sipCredentials;

    private static int refuseCode;

    private static int autoReject;

    private static int playbackIndex;

    private static boolean muted;

    private static StringBuilder dtmf = new StringBuilder();

    private static final Map<Integer, Call> calls = new LinkedHashMap<Integer, Call>();

    private static final Map<Integer, String> handles = new HashMap<Integer, String>();

    /** session id -> {path, start time}. */
    private static final Map<Integer, Object[]> records = new HashMap<Integer, Object[]>();

    @Implementation
    protected void setSurface(Object surface, Object videoWin) {
    }

    @Implementation
    protected int initializeFrame() {
        return 0;
    }

    @Implementation
    protected void uninitializeFrame() {
    }

    @Implementation
    protected int loadComponent(String comName) {
        return 0;
    }

    @Implementation
    protected int unloadComponent(String comName) {
        return 0;
    }

    @Implementation
    protected int subNotify(String comName, int ntfId) {
        return 0;
    }

    @Implementation
    protected int unSubNotify(String comName, int ntfId) {
        return 0;
    }

    @Implementation
    protected int expressNotify(String comName, int ntfId, String pNtfParam) {
        return 0;
    }

    /** Commands arrive from the main thread and from the SDK's own threads. */
    @Implementation
    protected String executeCommand(String comName, int optId, String paras) {
        synchronized (ShadowUniSwitch.class) {
            String xml = paras == null ? "" : paras;
            String reply;
            if (REG.equals(comName)) {
                reply = "<reg>" + reg(optId, xml) + "</reg>";
            } else if (CALL.equals(comName)) {
                reply = "<call>" + call(optId, xml) + "</call>";
            } else if (MEDIA.equals(comName)) {
                reply = "<media>" + media(optId, xml) + "</media>";
            } else {
                reply = "<ret>" + system(comName, optId, xml) + "</ret>";
            }
            Logger.d(TAG, "executeCommand " + comName + " " + optId + " -> " + reply);
            return reply;
        }
    }

    private static int system(String comName, int optId, String xml) {
        if (SIP.equals(comName) && optId == 2) {
            // the SDK sends "" when a required SIP setting (user-uri, password...) was missing
            sipCredentials = !isEmpty(tag(xml, "user-uri")) && !isEmpty(tag(xml, "password"));
            return xml.length() == 0 ? -1 : 0;
        }
        if (SYS.equals(comName) && optId == 65537) {
            for (Call c : new ArrayList<Call>(calls.values())) {
                end(c);
            }
            regId = -1;
        }
        return 0;
    }

    private static String reg(int optId, String xml) {
        if (optId == 3) {
            if (isEmpty(tag(xml, "aor"))) {
                return "<ret>-1</ret>";
            }
            int id = nextId++;
            int code = refuseCode != 0 ? refuseCode : sipCredentials ? 0 : 401;
            if (code == 0) {
                regId = id;
                aor = tag(xml, "aor");
            }
            send(100, REG, 4096, "<reg><id>" + id + "</id><result>" + (code == 0 ? 0 : 1)
                    + "</result><errorcode>" + code + "</errorcode><state>"
                    + (code == 0 ? "Active" : "Terminated") + "</state><event>"
                    + (code == 0 ? "registered" : "rejected") + "</event></reg>");
            return "<ret>0</ret><id>" + id + "</id>";
        }
        if (optId == 4) {
            String id = tag(xml, "id");
            if (id == null || Integer.parseInt(id) != regId) {
                return "<ret>-1</ret>";
            }
            regId = -1;
            send(50, REG, 4097, "<reg><id>" + id + "</id><result>0</result><state>Terminated</state>"
                    + "<event>unregistered</event></reg>");
        }
        return "<ret>0</ret>";
    }

    private static String call(int optId, String xml) {
        if (optId == 1) {
            String policy = tag(xml, "auto-reject");
            if (policy != null) {
                autoReject = Integer.parseInt(policy);
            }
            return "<ret>0</ret>";
        }
        if (optId == 2) {
            String to = tag(xml, "to");
            if (isEmpty(to)) {
                return "<ret>-1</ret>";
            }
            final Call c = newCall(to, all(xml, "content"));
            send(100, CALL, 4098, "<call><id>" + c.id + "</id><remote-uri>" + c.remoteUri
                    + "</remote-uri><with-sdp>0</with-sdp></call>");
            talk(500, c);
            return "<ret>0</ret><id>" + c.id + "</id><session-id>" + c.sessionId + "</session-id>";
        }
        Call c = calls.get(toInt(tag(xml, "id")));
        if (c == null && optId >= 3 && optId <= 6) {
            return "<ret>-1</ret>";
        }
        if (optId == 3) {
            List<String> answered = all(xml, "content");
            if (!answered.isEmpty()) {
                c.contents = answered;
            }
            talk(100, c);
        } else if (optId == 4) {
            end(c);
            send(50, CALL, 4105, "<call><id>" + c.id + "</id><rspcode>0</rspcode></call>");
        } else if (optId == 5) {
            send(100, CALL, c.held ? 4109 : 4106, "<call><id>" + c.id + "</id></call>");
            c.held = true;
        } else if (optId == 6) {
            send(100, CALL, c.held ? 4108 : 4110, c.held ? talkingXml(c) : "<call><id>" + c.id + "</id></call>");
            c.held = false;
        }
        return "<ret>0</ret>";
    }

    private static String media(int optId, String xml) {
        Integer session = toInt(tag(xml, "session-id"));
        Call c = callOfSession(session);
        switch (optId) {
            case 2:
                // an earpiece (0) and a loudspeaker (1); in-use follows the chosen output
                return "<ret>0</ret><device><capturer-list num=\"1\"><capturer index=\"0\" is-connect=\"1\""
                        + " in-use=\"1\">microphone</capturer></capturer-list><playback-list num=\"2\">"
                        + playback(0, "earpiece") + playback(1, "speaker") + "</playback-list></device><codec/>";
            case 4:
                String index = tag(xml, "playback-index");
                if (index != null) {
                    playbackIndex = Integer.parseInt(index);
                }
                String dvi = tag(xml, "dvi");
                if (dvi != null) {
                    muted = Integer.parseInt(dvi) == 1;
                }
                return "<ret>0</ret>";
            case 76:
                String playback = tag(xml, "playback");
                if (playback != null) {
                    playbackIndex = Integer.parseInt(playback);
                }
                return "<ret>0</ret>";
            case 40:
                String file = tag(xml, "filename");
                if (isEmpty(file) || !new File(file).isFile()) {
                    return "<ret>-1</ret>";
                }
                int handle = nextHandle++;
                handles.put(handle, file);
                return "<ret>0</ret><handle>" + handle + "</handle>";
            case 41:
                return handles.remove(toInt(tag(xml, "handle"))) != null ? "<ret>0</ret>" : "<ret>-1</ret>";
            case 43:
                String path = tag(xml, "filename");
                if (c == null || isEmpty(path) || !writeWav(path, 0)) {
                    return "<ret>-1</ret>";
                }
                records.put(session, new Object[] {path, SystemClock.uptimeMillis()});
                return "<ret>0</ret>";
            case 44:
                return finishRecord(session) ? "<ret>0</ret>" : "<ret>-1</ret>";
            case 62:
                if (c == null || isEmpty(tag(xml, "code"))) {
                    return "<ret>-1</ret>";
                }
                dtmf.append(tag(xml, "code"));
                return "<ret>0</ret>";
            default:
                return "<ret>0</ret>";
        }
    }

    private static Call newCall(String remoteUri, List<String> contents) {
        Call c = new Call();
        c.id = nextId++;
        c.sessionId = nextSessionId++;
        c.remoteUri = remoteUri;
        c.contents = contents.isEmpty() ? java.util.Collections.singletonList("audio") : contents;
        calls.put(c.id, c);
        return c;
    }

    /** The remote side answers (or the local answer takes effect) after delayMs. */
    private static void talk(long delayMs, final Call c) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String xml;
                synchronized (ShadowUniSwitch.class) {
                    if (calls.get(c.id) != c) {
                        return; // closed before it was answered
                    }
                    c.talking = true;
                    c.talkingSince = SystemClock.uptimeMillis();
                    xml = talkingXml(c);
                }
                UniSwitch.getInstance().executeCallback(CALL, 4104, xml);
            }
        }, delayMs);
    }

    private static String talkingXml(Call c) {
        StringBuilder b = new StringBuilder("<call><id>" + c.id + "</id><remote-uri>" + c.remoteUri
                + "</remote-uri><session count=\"" + c.contents.size() + "\">");
        for (String content : c.contents) {
            b.append("<content sendmode=\"sendrecv\">").append(content).append("</content>");
        }
        return b.append("</session></call>").toString();
    }

    private static String playback(int index, String name) {
        return "<playback index=\"" + index + "\" is-connect=\"1\" in-use=\"" + (playbackIndex == index ? 1 : 0)
                + "\">" + name + "</playback>";
    }

    private static Call callOfSession(Integer session) {
        for (Call c : calls.values()) {
            if (session != null && c.sessionId == session) {
                return c;
            }
        }
        return null;
    }

    /** Drops a call; a recording still running on it is finished; the call goes into the registered user's log. */
    private static void end(Call c) {
        calls.remove(c.id);
        finishRecord(c.sessionId);
        if (aor != null) {
            // logType as calllog.txt has it: 1 outgoing, 5 incoming answered, 6 missed (rejected or never answered)
            StubServer.recordCall(number(aor), !c.incoming ? 1 : c.talking ? 5 : 6, c.startMillis,
                    c.talking ? (SystemClock.uptimeMillis() - c.talkingSince) / 1000 : 0, number(c.remoteUri),
                    c.contents.contains("video") ? 1 : 0);
        }
    }

    /** The number of a SIP URI or aor: sip:+8613800138000@domain;user=phone gives 13800138000. */
    private static String number(String uri) {
        return uri.replaceFirst("^sip:", "").replaceFirst("[@;].*$", "").replaceFirst("^\\+86", "");
    }

    private static boolean finishRecord(Integer session) {
        Object[] record = records.remove(session);
        if (record == null) {
            return false;
        }
        long ms = SystemClock.uptimeMillis() - (Long) record[1];
        // the recorded time, at least a second and at most a minute of silence
        return writeWav((String) record[0], Math.max(1000, Math.min(60000, ms)));
    }

    /** Writes a RIFF/WAVE file of ms milliseconds of silence. */
    private static boolean writeWav(String path, long ms) {
        int data = (int) (RATE * ms / 1000) * 2;
        byte[] b = new byte[44 + data];
        System.arraycopy("RIFF".getBytes(), 0, b, 0, 4);
        le(b, 4, 36 + data, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, b, 8, 8);
        le(b, 16, 16, 4);          // fmt chunk size
        le(b, 20, 1, 2);           // PCM
        le(b, 22, 1, 2);           // mono
        le(b, 24, RATE, 4);
        le(b, 28, RATE * 2, 4);    // byte rate
        le(b, 32, 2, 2);           // block align
        le(b, 34, 16, 2);          // bits per sample
        System.arraycopy("data".getBytes(), 0, b, 36, 4);
        le(b, 40, data, 4);
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(b);
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "writeWav " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(TAG, "writeWav close", e);
                }
            }
        }
    }

    private static void le(byte[] b, int at, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void send(long delayMs, final String com, final int id, final String xml) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                UniSwitch.getInstance().executeCallback(com, id, xml);
            }
        }, delayMs);
    }

    /** Text of the first element with this name, entities decoded; null when absent. */
    private static String tag(String xml, String name) {
        List<String> found = all(xml, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<String> all(String xml, String name) {
        List<String> found = new ArrayList<String>();
        Matcher m = Pattern.compile("<" + Pattern.quote(name) + "(\\s[^>]*)?>([^<]*)</" + Pattern.quote(name) + ">")
                .matcher(xml);
        while (m.find()) {
            found.add(m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&").trim());
        }
        return found;
    }

    private static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // ---- for runs and tests ----

    /**
     * A call from number arrives (notification 4102, posted on the main looper). Returns its call
     * id, or -1 when the engine turns it away itself because auto-reject (call config
     * auto-reject 1) is on; the app then hears nothing of it.
     */
    public static synchronized int raiseIncomingCall(String number) {
        String domain = aor != null && aor.indexOf('@') >= 0 ? aor.substring(aor.indexOf('@')) : "";
        Call c = newCall("sip:" + number + domain, new ArrayList<String>());
        c.incoming = true;
        if (autoReject == 1) {
            end(c);
            return -1;
        }
        String own = aor == null ? "sip:unregistered" : aor.startsWith("sip:") ? aor : "sip:" + aor;
        send(0, CALL, 4102, "<call><id>" + c.id + "</id><to-uri>" + own + "</to-uri><remote-uri>"
                + c.remoteUri + "</remote-uri><remote-number>" + number + "</remote-number><session-id>"
                + c.sessionId + "</session-id><session count=\"1\"><content sendmode=\"sendrecv\">audio"
                + "</content></session></call>");
        return c.id;
    }

    /** The remote side ends every live call (4105 with reason and SIP code, e.g. null and 0). */
    public static synchronized void remoteHangUp(String reason, int rspcode) {
        for (Call c : new ArrayList<Call>(calls.values())) {
            end(c);
            send(0, CALL, 4105, "<call><id>" + c.id + "</id>" + (reason == null ? "" : "<reason>" + reason
                    + "</reason>") + "<rspcode>" + rspcode + "</rspcode></call>");
        }
    }

    /** Network quality report (4169) for every talking call, the same MOS both ways. */
    public static synchronized void reportNetQuality(float mos) {
        String info = "<loss>0</loss><delay>0</delay><jitter>0</jitter><mos>" + mos + "</mos>";
        for (Call c : calls.values()) {
            if (c.talking) {
                send(0, MEDIA, 4169, "<media><session-id>" + c.sessionId + "</session-id><send>" + info
                        + "</send><receive>" + info + "</receive></media>");
            }
        }
    }

    /** The registrar ends the registration because the account signed in elsewhere (4098). */
    public static synchronized void kickOut() {
        if (regId != -1) {
            send(0, REG, 4098, "<reg><id>" + regId + "</id><result>0</result><state>Terminated</state>"
                    + "<event>deactivated</event></reg>");
            regId = -1;
        }
    }

    /** Later registrations are refused with this SIP code; 0 accepts them again. */
    public static synchronized void refuseRegistration(int sipCode) {
        refuseCode = sipCode;
    }

    /** Last auto-reject value of the call config (1 on, 2 off, 0 never set). */
    public static synchronized int getAutoReject() {
        return autoReject;
    }

    /** Output device in use: 0 earpiece, 1 loudspeaker. */
    public static synchronized int getPlaybackIndex() {
        return playbackIndex;
    }

    public static synchronized boolean isMuted() {
        return muted;
    }

    /** DTMF codes received, as sent ('*' arrives as 10, '#' as 11). */
    public static synchronized String getDtmf() {
        return dtmf.toString();
    }

    public static synchronized boolean isRegistered() {
        return regId != -1;
    }

    @Resetter
    public static synchronized void reset() {
        regId = -1;
        sipCredentials = false;
        refuseCode = 0;
        autoReject = 0;
        playbackIndex = 0;
        muted = false;
        dtmf = new StringBuilder();
        calls.clear();
        handles.clear();
        records.clear();
    }
}
