package com.ralnenix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stand-in for the payment plug-in's gateway (com.calmeto: consult.action and mobileBiz.action
 * under the plug-in's base address), a billing service. It speaks the plug-in's transport: the
 * session request is 3DES-encrypted with the plug-in's fixed session key and answered with a
 * session id and this stand-in's RSA public key; each later request carries a random 3DES key
 * encrypted with that public key, its JSON body encrypted with the random key, and the session id
 * as JSESSIONID; replies are "x=" and the Base64 of the 3DES-encrypted JSON.
 * It keeps the members a test adds (phone, uid, trade password, balance, the device they are bound
 * to) and the orders the plug-in checks (2005), and answers the commands from them. Paying (2001)
 * answers code 537, "not paid", unless a test's own call setPaid(true) lets payments through; a
 * paid order is taken from the member's balance. Every decoded request is logged: requests().
 */
public final class PayGatewayStandIn {

    /** The plug-in's fixed key for the session request (RequestManager). */
    private static final String SESSION_KEY = "REPLACE_WITH_24_CHAR_KEY";

    private static final class Member {
        String phoneNo, uid, trxPsd, balance, imei;
    }

    private final HttpServer server;
    private final KeyPair keyPair;
    private final String config;
    private final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, Member> members = Collections.synchronizedMap(new HashMap<String, Member>());
    private final Map<String, JSONObject> orders = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    private volatile boolean paid = false;

    private PayGatewayStandIn(String config) throws Exception {
        this.config = config;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobile-app-server/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1; config is the 8006 configuration (bank lists, SMS gateways) it hands out. */
    public static PayGatewayStandIn start(String config) throws Exception {
        return new PayGatewayStandIn(config);
    }

    /** The plug-in's base address for this stand-in (AppConfig's host settings take it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile-app-server/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Only a test's own call lets payments through. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A member account, bound to the device with this IMEI. */
    public void addMember(String phoneNo, String uid, String trxPsd, String balance, String imei) {
        Member member = new Member();
        member.phoneNo = phoneNo;
        member.uid = uid;
        member.trxPsd = trxPsd;
        member.balance = balance;
        member.imei = imei;
        members.put(phoneNo, member);
    }

    /** The decoded requests, in order. */
    public List<JSONObject> requests() {
        synchronized (requests) {
            return new ArrayList<JSONObject>(requests);
        }
    }

    /** The commands ("cmd") received, in order. */
    public List<String> commands() {
        List<String> commands = new ArrayList<String>();
        for (JSONObject request : requests()) {
            commands.add(request.optString("cmd"));
        }
        return commands;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> form = parseForm(new String(StandInServer.readAll(exchange.getRequestBody()), "GBK"));
            byte[] data = Base64.getMimeDecoder().decode(form.get("data"));
            if (exchange.getRequestURI().getPath().endsWith("/consult.action")) {
                String body = new String(des(Cipher.DECRYPT_MODE, SESSION_KEY.getBytes(), data), "UTF-8");
                requests.add(new JSONObject().put("cmd", "").put("session", body));
                String sessionId = UUID.randomUUID().toString();
                sessions.add(sessionId);
                JSONObject answer = new JSONObject().put("rCode", 0).put("sessionId", sessionId)
                        .put("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                reply = "x=" + Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, SESSION_KEY.getBytes(), answer.toString().getBytes("UTF-8")));
            } else {
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                if (cookie == null || !sessions.contains(cookie.replace("JSESSIONID=", "").trim())) {
                    reply = "NO CONSULT DATA";
                } else {
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                    byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(form.get("key")));
                    JSONObject request = new JSONObject(new String(des(Cipher.DECRYPT_MODE, key, data), "UTF-8"));
                    requests.add(request);
                    JSONObject answer = answer(request);
                    reply = "x=" + Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, answer.toString().getBytes("UTF-8")));
                }
            }
        } catch (Exception e) {
            reply = "Request Data ERROR";
        }
        byte[] bytes = reply.getBytes("GBK");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(JSONObject request) throws Exception {
        String cmd = request.optString("cmd");
        if (cmd.equals("1009")) {
            return ok();
        } else if (cmd.equals("8006")) {
            return ok().put("result", config);
        } else if (cmd.equals("2005")) {
            for (String field : new String[] {"customerNumber", "requestId", "amount", "hmac"}) {
                if (request.optString(field).isEmpty()) {
                    return error(601, "order has no " + field);
                }
            }
            orders.put(request.getString("requestId"), request);
            return ok().put("check", false);
        } else if (cmd.equals("1001")) {
            Member member = memberByImei(request.optString("imei"));
            if (member == null) {
                return ok().put("isMember", "false").put("isChecked", "false").put("model", "")
                        .put("needPsd", "true").put("phoneNo", "").put("uid", "");
            }
            return ok().put("isMember", "true").put("isChecked", "true").put("model", "")
                    .put("needPsd", "true").put("phoneNo", member.phoneNo).put("uid", member.uid);
        } else if (cmd.equals("2002")) {
            Member member = memberByUid(request.optString("uid"));
            if (member == null) {
                return error(502, "no such member");
            }
            return ok().put("uid", member.uid).put("balance", member.balance).put("aLimit", "5000.00")
                    .put("bLimit", "5000.00").put("limit", "5000.00").put("uLimit", "0.00").put("daySum", "0.00")
                    .put("needPsd", "true").put("fastPayData", "").put("initial", member.phoneNo)
                    .put("phoneNos", member.phoneNo);
        } else if (cmd.equals("8008")) {
            Member member = members.get(request.optString("phoneNo"));
            boolean verified = member != null && member.trxPsd.equals(request.optString("trxPsd"));
            return verified ? ok().put("errorMsg", "").put("TRX_PWD_VARIFY", "true") : error(505, "wrong trade password");
        } else if (cmd.equals("2001")) {
            Member member = members.get(request.optString("phoneNo"));
            JSONObject order = orders.get(request.optString("requestId"));
            if (member == null || order == null) {
                return error(502, "no such member or order");
            }
            if (!member.trxPsd.equals(request.optString("trxPsd"))) {
                return error(505, "wrong trade password");
            }
            if (!paid) {
                return error(537, "stand-in gateway: not paid");
            }
            double balance = Double.parseDouble(member.balance) - Double.parseDouble(order.getString("amount"));
            if (balance < 0) {
                return error(537, "balance too low");
            }
            member.balance = String.format("%.2f", balance);
            String time = String.valueOf(System.currentTimeMillis());
            return ok().put("customerNumber", order.getString("customerNumber")).put("requestId", order.getString("requestId"))
                    .put("amount", order.getString("amount")).put("externalId", UUID.randomUUID().toString())
                    .put("appID", request.optString("appID")).put("time", time).put("balance", member.balance)
                    .put("hmac", md5(order.getString("customerNumber") + "$" + order.getString("requestId") + "$"
                            + order.getString("amount") + "$" + time));
        }
        return error(999, "stand-in gateway has no command " + cmd);
    }

    private Member memberByImei(String imei) {
        synchronized (members) {
            for (Member member : members.values()) {
                if (member.imei.equals(imei)) return member;
            }
        }
        return null;
    }

    private Member memberByUid(String uid) {
        synchronized (members) {
            for (Member member : members.values()) {
                if (member.uid.equals(uid)) return member;
            }
        }
        return null;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("rCode", 0);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("rCode", code).put("errorMsg", message);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
        return cipher.doFinal(data);
    }

    private static String md5(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
            }
        }
        return form;
    }
}
