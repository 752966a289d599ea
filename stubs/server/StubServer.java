/*
 * Stand-in for the servers the app talks to and that cannot be had here, on the JDK's
 * com.sun.net.httpserver only, bound to 127.0.0.1 on ports 80, 18080 and 8090 (every port serves
 * every path; stubs/hosts maps the app's host names to 127.0.0.1):
 *  - the AAS sign-in service (.../thirdlogin.do, getDyncPasswd.do, logout.do, authTokenRefresh.do),
 *    accounts and passwords in data/accounts.properties;
 *  - the server-config and update files (/G3Android/..., from data/G3Android/; serverVersion.xml is
 *    the versionCode of serverConfig.xml; Range requests answered with 206);
 *  - the feedback service (outerFeedbackFileUpload.action, the multipart upload to the URL it
 *    returns, feedback.action); what it receives is kept under keepDir/feedback;
 *  - the profile/contacts API (.../proxy/i139group, data/profiles.properties) and the avatar
 *    images it names (/system/avatar/...: a plain solid square per user);
 *  - the network call-log service (.../queryCallLog, data/calllog.txt, plus the calls that the
 *    engine stand-in ends, through recordCall);
 *  - the fee proxy (/miniBuzi/subsProxy/...), a BILLING stand-in: plans and usage from
 *    data/fee.properties; it answers unpaid, so orders (applyPrivilege) are refused, unless test
 *    code sets billingPaid.
 * Run: java stubs/server/StubServer.java [dataDir [keepDir]]   (ports 80/18080 need root)
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {

    /** Ports the app's fixed URLs use (80, 18080) and the one the config files name (8090). */
    public static final int[] PORTS = {80, 18080, 8090};

    /** Billing switch: false answers unpaid. Only test code sets it to true. */
    public static volatile boolean billingPaid = false;

    /** Pause between 2 KB chunks of an .apk download, so a download can be paused. */
    public static volatile int apkChunkDelayMs = 20;

    // AAS answer codes the client maps to messages (LoginActivity.aasLoginFail).
    static final String AAS_NO_ACCOUNT = "9431", AAS_BAD_PASSWORD = "9432", AAS_BAD_SMS_CODE = "200000403",
            AAS_TOKEN_EXPIRED = "4006";
    // Fee proxy codes (FeeActivity.showErrorMsg knows them).
    static final String SUB_NO_USER = "1040", SUB_REFUSED = "1043", SUB_NOT_AVAILABLE = "1044";
    static final String ORDINARY_PLAN = "100001";
    static final long FEEDBACK_MAX_FILE = 5L * 1024 * 1024;
    static final int FEEDBACK_PER_DAY = 10;

    private static final List<HttpServer> servers = new ArrayList<HttpServer>();
    private static final SecureRandom random = new SecureRandom();
    private static File dataDir, keepDir;
    private static Properties accounts, profiles, fee;
    private static List<String[]> callLogs;

    private static final Map<String, String[]> smsCodes = new ConcurrentHashMap<String, String[]>(); // account -> code, expiry
    private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>(); // token -> account
    private static final Map<String, String> nextPlans = new ConcurrentHashMap<String, String>(); // account -> next privID
    private static final Map<String, String> currentPlans = new ConcurrentHashMap<String, String>(); // account -> ordered privID
    private static final Set<String> claimed = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final Map<String, String> uploadTasks = new ConcurrentHashMap<String, String>(); // taskID -> code|fileId|fileName
    private static final Map<String, File> uploadedFiles = new ConcurrentHashMap<String, File>(); // fileId -> kept file
    private static final Map<String, Integer> feedbackCount = new ConcurrentHashMap<String, Integer>();
    private static final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/server/data"),
                new File(args.length > 1 ? args[1] : "target/stub-server"));
        log("data " + dataDir.getAbsolutePath() + ", kept files " + keepDir.getAbsolutePath());
        synchronized (StubServer.class) {
            while (!servers.isEmpty()) {
                try {
                    StubServer.class.wait(); // the server threads are daemons: wait here until killed
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Starts with stubs/server/data and target/stub-server under the working directory. */
    public static void start() throws IOException {
        start(new File("stubs/server/data"), new File("target/stub-server"));
    }

    /** Starts (or restarts with fresh state) on 127.0.0.1; a second call with the same folders does nothing. */
    public static synchronized void start(File data, File keep) throws IOException {
        if (!servers.isEmpty()) {
            if (data.equals(dataDir) && keep.equals(keepDir)) {
                return;
            }
            stop();
        }
        dataDir = data;
        keepDir = keep;
        new File(keepDir, "feedback").mkdirs();
        accounts = load("accounts.properties");
        profiles = load("profiles.properties");
        fee = load("fee.properties");
        callLogs = new CopyOnWriteArrayList<String[]>();
        for (String line : readText(new File(dataDir, "calllog.txt")).split("\n")) {
            if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
                callLogs.add(line.trim().split("\\|", -1));
            }
        }
        smsCodes.clear(); tokens.clear(); nextPlans.clear(); currentPlans.clear(); claimed.clear();
        uploadTasks.clear(); uploadedFiles.clear(); feedbackCount.clear(); feedbacks.clear();
        // Started from a daemon thread, so the servers' own threads are daemons too and never keep a test JVM alive.
        final IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                for (int port : PORTS) {
                    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
                    server.createContext("/", StubServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "StubServer");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                    servers.add(server);
                }
            } catch (IOException e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            stop();
            throw failure[0];
        }
        log("listening on 127.0.0.1 ports 80, 18080, 8090");
    }

    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
        servers.clear();
        dataDir = null;
        StubServer.class.notifyAll();
    }

    /** The SMS password getDyncPasswd.do last issued to the account (null if none): a run delivers it as an SMS. */
    public static String dynamicPassword(String account) {
        String[] entry = smsCodes.get(account);
        return entry == null ? null : entry[0];
    }

    /** Every feedback.action received, in order: its form fields, plus "file" (the kept attachment) when it named one. */
    public static List<Map<String, String>> feedbacks() {
        return new ArrayList<Map<String, String>>(feedbacks);
    }

    /** A call ended on the carrier's network goes into user's call log (logType as in calllog.txt). */
    public static void recordCall(String user, int logType, long startMillis, long durationSeconds, String other,
            int audioVideo) {
        if (callLogs != null) {
            callLogs.add(new String[] {user, String.valueOf(logType), "0", String.valueOf(durationSeconds), other,
                    String.valueOf(audioVideo), String.valueOf(startMillis)});
        }
    }

    /** Folder where received feedback texts and files are kept. */
    public static File feedbackDir() {
        return new File(keepDir, "feedback");
    }

    // ---------------------------------------------------------------- routing

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
            if (path.endsWith("/thirdlogin.do")) {
                send(ex, 200, "text/xml", login(text));
            } else if (path.endsWith("/getDyncPasswd.do")) {
                send(ex, 200, "text/xml", dynamicPasswordRequest(text));
            } else if (path.endsWith("/logout.do")) {
                tokens.remove(tag(text, "token"));
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><return>0</return></root>");
            } else if (path.endsWith("/authTokenRefresh.do")) {
                send(ex, 200, "text/xml", refreshToken(text));
            } else if (path.equals("/G3Android/serverVersion.xml")) {
                String cfg = readText(new File(dataDir, "G3Android/serverConfig.xml"));
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><serverVersion><versionCode>"
                        + tag(cfg, "versionCode") + "</versionCode></serverVersion>");
            } else if (path.startsWith("/G3Android/")) {
                sendFile(ex, new File(dataDir, "G3Android/" + path.substring("/G3Android/".length())));
            } else if (path.endsWith("/outerFeedbackFileUpload.action")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                send(ex, 200, "text/xml", feedbackUploadRequest(form(text), host == null ? "feedback-service.example" : host));
            } else if (path.endsWith("/feedbackFileUpload.action")) {
                feedbackUpload(ex, body);
            } else if (path.endsWith("/feedback.action")) {
                send(ex, 200, "text/xml", feedback(form(text)));
            } else if (path.endsWith("/proxy/i139group")) {
                contacts(ex, text);
            } else if (path.startsWith("/system/avatar/")) {
                avatar(ex, path.substring("/system/avatar/".length()).split("/"));
            } else if (path.endsWith("/queryCallLog")) {
                send(ex, 200, "text/xml", callLog(text));
            } else if (path.contains("/miniBuzi/subsProxy/")) {
                send(ex, 200, "text/xml", feeProxy(path.substring(path.lastIndexOf('/') + 1),
                        ex.getRequestHeaders().getFirst("X-WSSE"), text));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (IOException e) {
            log("connection ended: " + e);
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- AAS sign-in

    static String login(String req) {
        String account = tag(req, "msisdn");
        String secinfo = tag(req, "secinfo");
        String pintype = tag(req, "pintype");
        String password = accounts.getProperty(account);
        if (password == null) {
            return aasCode(AAS_NO_ACCOUNT);
        }
        boolean ok;
        if ("6".equals(pintype)) {
            // SMS password: the one getDyncPasswd.do issued, once, before it expires.
            String[] entry = smsCodes.get(account);
            ok = entry != null && entry[0].equals(tag(req, "dycpwd")) && entry[0].equals(secinfo)
                    && System.currentTimeMillis() < Long.parseLong(entry[1]);
            if (!ok) {
                return aasCode(AAS_BAD_SMS_CODE);
            }
            smsCodes.remove(account);
        } else if ("7".equals(pintype)) {
            // BM password: sha256(account + usrPwd issued at an earlier login + random).
            ok = secinfo.equalsIgnoreCase(hex("SHA-256", account + bmPassword(account) + tag(req, "random")));
        } else {
            ok = secinfo.equalsIgnoreCase(hex("MD5", password));
        }
        if (!ok) {
            return aasCode(AAS_BAD_PASSWORD);
        }
        String token = hex("MD5", account + System.nanoTime() + random.nextLong()).toLowerCase();
        tokens.put(token, account);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><return>0</return><sbc>127.0.0.1:5060</sbc>"
                + "<domain>carrier.example</domain><imspwd>" + hex("SHA-256", account + ":ims").substring(0, 12).toLowerCase()
                + "</imspwd><token>" + token + "</token><expiretime>86400</expiretime><loginid>" + token.substring(0, 16)
                + "</loginid><hearttime>300</hearttime><userid>9" + account + "</userid><usrPwd>" + bmPassword(account)
                + "</usrPwd><expiryDate>" + f.format(new Date(System.currentTimeMillis() + 30L * 86400000L))
                + "</expiryDate></root>";
    }

    static String bmPassword(String account) {
        return hex("SHA-256", account + "|" + accounts.getProperty(account) + "|bm").substring(0, 16).toLowerCase();
    }

    static String dynamicPasswordRequest(String req) {
        String account = tag(req, "account");
        if (accounts.getProperty(account) == null) {
            return aasCode(AAS_NO_ACCOUNT);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(account, new String[] {code, String.valueOf(System.currentTimeMillis() + 10 * 60000L)});
        log("SMS to " + account + ": dynamic password " + code);
        return aasCode("0");
    }

    static String refreshToken(String req) {
        String account = tag(req, "account");
        if (!account.equals(tokens.remove(tag(req, "token")))) {
            return aasCode(AAS_TOKEN_EXPIRED);
        }
        String token = hex("MD5", account + System.nanoTime() + random.nextLong()).toLowerCase();
        tokens.put(token, account);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><return>0</return><token>" + token + "</token></root>";
    }

    static String aasCode(String code) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><return>" + code + "</return></root>";
    }

    // ---------------------------------------------------------------- feedback

    static String feedbackUploadRequest(Map<String, String> f, String host) {
        long size = parseLong(f.get("fileSize"));
        if (isEmpty(f.get("token"))) {
            return "<code>101</code>";
        }
        if (size > FEEDBACK_MAX_FILE) {
            return "<code>203</code>";
        }
        String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String taskId = String.valueOf(uploadTasks.size() + 1);
        String fileId = "F" + System.currentTimeMillis() + taskId;
        uploadTasks.put(taskId, code + "|" + fileId + "|" + f.get("fileName"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><code>0</code><url><![CDATA[http://" + host
                + "/marketPlat/feedback/feedbackFileUpload.action?code=" + code + "&taskID=" + taskId
                + "]]></url><fileId>" + fileId + "</fileId></result>";
    }

    static void feedbackUpload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, files);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String upload = fields.containsKey("uploadCode") ? fields.get("uploadCode").replace("&amp;", "&") : "";
        String code = q.containsKey("code") ? q.get("code") : upload.split("&")[0];
        String taskId = q.containsKey("taskID") ? q.get("taskID") : form(upload).get("taskID");
        String[] task = taskId == null || uploadTasks.get(taskId) == null ? null : uploadTasks.get(taskId).split("\\|", -1);
        if (task == null || !task[0].equals(code) || files.isEmpty()) {
            send(ex, 403, "text/plain", "unknown upload");
            return;
        }
        Map.Entry<String, byte[]> part = files.entrySet().iterator().next();
        File kept = new File(feedbackDir(), taskId + "-" + new File(part.getKey()).getName());
        FileOutputStream out = new FileOutputStream(kept);
        out.write(part.getValue());
        out.close();
        uploadedFiles.put(task[1], kept);
        send(ex, 200, "text/html", "<html><body>uploaded " + part.getValue().length + " bytes</body></html>");
    }

    static String feedback(Map<String, String> f) throws IOException {
        String token = f.get("token");
        String fileId = f.get("fileId");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + token;
        if (isEmpty(token) || isEmpty(f.get("content"))) {
            return "<code>101</code>";
        }
        if (!isEmpty(fileId) && !uploadedFiles.containsKey(fileId)) {
            return "<code>201</code>";
        }
        Integer count = feedbackCount.get(day);
        if (count != null && count >= FEEDBACK_PER_DAY) {
            return "<code>202</code>";
        }
        feedbackCount.put(day, count == null ? 1 : count + 1);
        Map<String, String> kept = new LinkedHashMap<String, String>(f);
        if (!isEmpty(fileId)) {
            kept.put("file", uploadedFiles.get(fileId).getAbsolutePath());
        }
        feedbacks.add(kept);
        Properties p = new Properties();
        p.putAll(kept);
        FileOutputStream out = new FileOutputStream(new File(feedbackDir(), "feedback-" + feedbacks.size() + ".properties"));
        p.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), "feedback.action");
        out.close();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><code>0</code></result>";
    }

    // ---------------------------------------------------------------- profile / contacts API, avatars

    static void contacts(HttpExchange ex, String json) throws IOException {
        String account = basicUser(ex.getRequestHeaders().getFirst("Authorization"));
        if (accounts.getProperty(account) == null) {
            send(ex, 401, "text/plain", "unknown user");
            return;
        }
        String answer;
        if (json.contains("\"getGlobalUserInfo\"")) {
            String[] profile = profile(jsonString(json, "loginId"));
            answer = profile == null ? "{\"error\":{\"code\":\"404\",\"desc\":\"no such user\"}}"
                    : "{\"indexUser\":{\"userId\":\"" + profile[0] + "\",\"loginId\":\"" + jsonString(json, "loginId") + "\"}}";
        } else if (json.contains("\"getSimpleProfile\"")) {
            StringBuilder list = new StringBuilder();
            Matcher ids = Pattern.compile("\"userIdList\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
            for (String id : ids.find() ? ids.group(1).replace("\"", "").split(",") : new String[0]) {
                String[] profile = profileByUid(id.trim());
                if (profile != null) {
                    list.append(list.length() > 0 ? "," : "").append("{\"userId\":\"").append(profile[0])
                            .append("\",\"fullName\":\"").append(profile[1].replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\",\"filePath\":\"").append(profile[2]).append("\"}");
                }
            }
            answer = "{\"simpleProfileList\":[" + list + "]}";
        } else {
            send(ex, 400, "text/plain", "unknown request");
            return;
        }
        send(ex, 200, "text/json", answer);
    }

    /** uid|fullName|filePath of a login account, or null. */
    static String[] profile(String account) {
        String p = profiles.getProperty(account);
        return p == null ? null : p.split("\\|", -1);
    }

    static String[] profileByUid(String uid) {
        for (String account : profiles.stringPropertyNames()) {
            String[] p = profile(account);
            if (p[0].equals(uid)) {
                return p;
            }
        }
        return null;
    }

    /** GET uid/48x48/file: a solid square in a colour of the user's own, if the profile names that file. */
    static void avatar(HttpExchange ex, String[] parts) throws IOException {
        String[] p = parts.length == 3 ? profileByUid(parts[0]) : null;
        Matcher size = Pattern.compile("(\\d+)x(\\d+)").matcher(parts.length == 3 ? parts[1] : "");
        if (p == null || !p[2].equals(parts[2]) || !size.matches()) {
            send(ex, 404, "text/plain", "no such avatar");
            return;
        }
        BufferedImage img = new BufferedImage(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((p[0].hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- network call log

    /** Records of the request's user since startTime, newest first, filtered by state, paged by start/endNumber. */
    static String callLog(String req) {
        String user = tag(req, "user");
        String other = tag(req, "other");
        String state = tag(req, "state");
        String since = tag(req, "startTime");
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        long now = System.currentTimeMillis();
        List<String[]> matching = new ArrayList<String[]>();
        // user|logType|minutesAgo|durationSeconds|otherNumber|audioVideo[|startMillis of a recorded call]
        for (int i = 0; i < callLogs.size(); i++) {
            String[] r = callLogs.get(i);
            String time = f.format(new Date(r.length > 6 ? Long.parseLong(r[6]) : now - Long.parseLong(r[2]) * 60000L));
            int type = localType(Integer.parseInt(r[1]));
            if (r[0].equals(user) && (since.length() == 0 || time.compareTo(since) >= 0)
                    && (other.length() == 0 || r[4].contains(other))
                    && (state.length() == 0 || "0".equals(state) || ("1".equals(state) && type != 3)
                        || ("2".equals(state) && type == 3))) {
                matching.add(new String[] {String.valueOf(i + 1), r[1], time, r[3],
                        type == 2 ? user : r[4], type == 2 ? r[4] : user, r[5]});
            }
        }
        Collections.sort(matching, (a, b) -> b[2].compareTo(a[2]));
        int from = Math.max(1, (int) parseLong(tag(req, "startNumber")));
        int to = Math.min(matching.size(), tag(req, "endNumber").length() == 0 ? matching.size()
                : (int) parseLong(tag(req, "endNumber")));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result resultCode=\"0\"><return>")
                .append(user.length() == 0 ? "1" : "2").append("</return><timeStamp>").append(f.format(new Date(now)))
                .append("</timeStamp><callLog sum=\"").append(matching.size()).append("\">");
        for (int i = from - 1; i < to; i++) {
            String[] m = matching.get(i);
            sb.append("<record id=\"").append(m[0]).append("\" logType=\"").append(m[1]).append("\" time=\"").append(m[2])
                    .append("\" duration=\"").append(m[3]).append("\" caller=\"").append(esc(m[4]))
                    .append("\" callee=\"").append(esc(m[5])).append("\" audioVideo=\"").append(m[6]).append("\"/>");
        }
        return sb.append("</callLog></result>").toString();
    }

    /** The client's own mapping of a server log type: 1 incoming, 2 outgoing, 3 missed. */
    static int localType(int logType) {
        if (logType == 5) {
            return 1;
        }
        return logType < 5 || (logType > 2039 && logType < 2061)
                || ",20,21,17,18,111,30,31,40,110,112,".contains("," + logType + ",") ? 2 : 3;
    }

    // ---------------------------------------------------------------- fee proxy (billing stand-in)

    /** Compact XML only: the client's parsers fail on whitespace text inside pubRet, busRet, privPacks, privilege. */
    static String feeProxy(String op, String wsse, String req) {
        Matcher m = Pattern.compile("Msisdn=\"([^\"]*)\"").matcher(wsse == null ? "" : wsse);
        String account = m.find() ? m.group(1) : "";
        String msisdn = tag(req, "msisdn");
        String formnum = tag(req, "formnum");
        String[] plan = fee.getProperty(account) == null ? null : fee.getProperty(account).split("\\|", -1);
        boolean known = plan != null && (msisdn.length() == 0 || msisdn.equals(account));
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        if ("commonReq".equals(op)) {
            String code = !known ? SUB_NO_USER : "qryUserFlag".equals(tag(req, "busCode")) ? "0" : SUB_NOT_AVAILABLE;
            return head + "<commonRet><pubRet><formnum>" + formnum + "</formnum><retn>" + code + "</retn><desc>"
                    + desc(code) + "</desc></pubRet><busRet><status>" + ("0".equals(code) ? plan[6] : "")
                    + "</status><source>" + tag(req, "source") + "</source><operDate>"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "</operDate></busRet></commonRet>";
        }
        String root = op + "Ret";
        StringBuilder sb = new StringBuilder(head).append('<').append(root).append("><formnum>").append(formnum)
                .append("</formnum>");
        if (!known) {
            return sb.append("<retn>").append(SUB_NO_USER).append("</retn><desc>").append(desc(SUB_NO_USER))
                    .append("</desc></").append(root).append('>').toString();
        }
        if ("getOrderation".equals(op)) {
            // plan: privID|nextPrivID|callTmPerMon|callUsedMon|smsMonthNum|smsUsedMon|registered
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            String monthEnd = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
            String current = currentPlans.containsKey(account) ? currentPlans.get(account) : plan[0];
            String next = nextPlans.containsKey(account) ? nextPlans.get(account) : plan[1];
            sb.append("<retn>0</retn><desc>").append(desc("0")).append("</desc><brand>G3</brand><netchat>1</netchat>")
                    .append("<userType>0</userType><statusdate>").append(monthEnd.substring(0, 6)).append("01</statusdate>")
                    .append("<privPacks><privilege><privID>").append(current).append("</privID><oldPrivEnddate>")
                    .append(monthEnd).append("</oldPrivEnddate><nextPrivID>").append(next)
                    .append("</nextPrivID><nextPrivStartdate>").append(new SimpleDateFormat("yyyyMMdd").format(c.getTime()))
                    .append("</nextPrivStartdate></privilege></privPacks>");
        } else if ("getDataInfoMon".equals(op)) {
            long tm = parseLong(plan[2]), used = parseLong(plan[3]), sms = parseLong(plan[4]), smsUsed = parseLong(plan[5]);
            sb.append("<retn>0</retn><desc>").append(desc("0")).append("</desc><callTmPerMon>").append(tm)
                    .append("</callTmPerMon><callUsedMon>").append(used).append("</callUsedMon><leftCallTmPerMon>")
                    .append(Math.max(0, tm - used)).append("</leftCallTmPerMon><smsMonthNum>").append(sms)
                    .append("</smsMonthNum><smsUsedMon>").append(smsUsed).append("</smsUsedMon><leftSmsMonthNum>")
                    .append(Math.max(0, sms - smsUsed)).append("</leftSmsMonthNum><mmsMonthNum>0</mmsMonthNum>")
                    .append("<mmsUsedMon>0</mmsUsedMon><leftMmsMonthNum>0</leftMmsMonthNum>");
        } else if ("getMarketingActivities".equals(op)) {
            sb.append("<retn>0</retn><desc>").append(desc("0")).append("</desc>");
            for (String[] a : activities()) {
                if (!claimed.contains(account + "|" + a[0])) {
                    sb.append("<marketingActivities><ID>").append(a[0]).append("</ID><period>").append(a[1])
                            .append("</period><startDate>").append(a[2]).append("</startDate><endDate>").append(a[3])
                            .append("</endDate><Mutex>").append(a[4]).append("</Mutex><applyCheckType>").append(a[5])
                            .append("</applyCheckType><applyResultNotice>").append(esc(a[6]))
                            .append("</applyResultNotice><name>").append(esc(a[7])).append("</name><resourceDesc>")
                            .append(esc(a[8])).append("</resourceDesc><linkURL>").append(esc(a[9]))
                            .append("</linkURL></marketingActivities>");
                }
            }
        } else if ("applyMarketingActivities".equals(op)) {
            // Free packages: each listed one can be claimed once per account.
            String id = tag(req, "marketingActivitiesID");
            String[] act = null;
            for (String[] a : activities()) {
                act = a[0].equals(id) ? a : act;
            }
            // applyCheckType other than 0: the claim needs the check number the user was sent.
            boolean checked = act != null && ("0".equals(act[5]) || tag(req, "checkNumber").length() > 0);
            String code = checked && claimed.add(account + "|" + id) ? "0" : SUB_NOT_AVAILABLE;
            sb.append("<retn>").append(code).append("</retn><desc>").append("0".equals(code) ? esc(act[6]) : desc(code))
                    .append("</desc>");
        } else if ("applyPrivilege".equals(op)) {
            String privId = tag(req, "privID");
            String opertype = tag(req, "opertype");
            // Unpaid: every order or cancellation is refused. Paid: an order made on the ordinary plan
            // starts at once; other changes and cancellations take effect from next month.
            String code = billingPaid ? "0" : SUB_REFUSED;
            if (billingPaid) {
                if ("1".equals(opertype) && ORDINARY_PLAN.equals(currentPlans.containsKey(account) ? currentPlans.get(account) : plan[0])) {
                    currentPlans.put(account, privId);
                }
                nextPlans.put(account, "0".equals(opertype) ? ORDINARY_PLAN : privId);
            }
            sb.append("<retn>").append(code).append("</retn><desc>").append(desc(code)).append("</desc><packages><opertype>")
                    .append(opertype).append("</opertype><privID>").append(privId).append("</privID></packages>");
        } else {
            sb.append("<retn>").append(SUB_NOT_AVAILABLE).append("</retn><desc>").append(desc(SUB_NOT_AVAILABLE))
                    .append("</desc>");
        }
        return sb.append("</").append(root).append('>').toString();
    }

    /** activity.N=ID|period|startDate|endDate|Mutex|applyCheckType|applyResultNotice|name|resourceDesc|linkURL */
    static List<String[]> activities() {
        List<String> keys = new ArrayList<String>();
        for (String k : fee.stringPropertyNames()) {
            if (k.startsWith("activity.")) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        List<String[]> list = new ArrayList<String[]>();
        for (String k : keys) {
            list.add(fee.getProperty(k).split("\\|", -1));
        }
        return list;
    }

    static String desc(String code) {
        if ("0".equals(code)) {
            return "success";
        }
        if (SUB_REFUSED.equals(code)) {
            return "order refused: billing is not paid";
        }
        return SUB_NO_USER.equals(code) ? "user not found" : "not available";
    }

    // ---------------------------------------------------------------- files

    /** A file of the data folder; Range: bytes=N- (or N-M) answered with 206 and Content-Range. */
    static void sendFile(HttpExchange ex, File file) throws IOException {
        if (file.getPath().contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        long total = file.length(), from = 0, to = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        boolean partial = m.matches() && m.group(1).length() > 0;
        if (partial) {
            from = Long.parseLong(m.group(1));
            to = m.group(2).length() > 0 ? Math.min(to, Long.parseLong(m.group(2))) : to;
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                send(ex, 416, "text/plain", "range not satisfiable");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        boolean apk = file.getName().endsWith(".apk");
        ex.getResponseHeaders().set("Content-Type", apk ? "application/vnd.android.package-archive" : "text/xml; charset=UTF-8");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream out = ex.getResponseBody();
        try {
            in.seek(from);
            byte[] buf = new byte[2048];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                out.write(buf, 0, n);
                out.flush();
                left -= n;
                if (apk && apkChunkDelayMs > 0 && left > 0) {
                    Thread.sleep(apkChunkDelayMs);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            in.close();
            out.close();
        }
    }

    // ---------------------------------------------------------------- helpers

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Text between the first <name> and </name>, or "". */
    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static String basicUser(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return "";
        }
        String plain = new String(java.util.Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        return plain.contains(":") ? plain.substring(0, plain.indexOf(':')) : plain;
    }

    /** application/x-www-form-urlencoded (UTF-8) fields. */
    static Map<String, String> form(String s) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** multipart/form-data: plain fields into fields, file parts (by file name) into files. */
    static void multipart(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                files.put(new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), bytes);
            } else if (name.find()) {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Upper-case hex digest (MD5, SHA-256). */
    static String hex(String algorithm, String text) {
        StringBuilder sb = new StringBuilder();
        try {
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Properties load(String name) throws IOException {
        Properties p = new Properties();
        Reader r = new InputStreamReader(new FileInputStream(new File(dataDir, name)), StandardCharsets.UTF_8);
        try {
            p.load(r);
        } finally {
            r.close();
        }
        return p;
    }

    static String readText(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String msg) {
        System.out.println("[StubServer] " + msg);
    }
}
