/*
 * Stand-in for the GameFriend (GF) account server, which cannot be had here: a small HTTP server
 * (GET /gf/<cmd>?k=v&..., reply text/plain "key=value" lines) keeping apps, devices, accounts, tokens,
 * SMS codes and orders in memory. Its apps come from stubs/gfserver-apps.txt. The carrier and the
 * phone's owner are played through receiveSms and lastSmsTo.
 */
package org.zaltador.gfserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GFServer {

	/** the number that one-key SMS go to */
	public static final String ONEKEY_NUMBER = "10690001001";
	private static final String APPS_FILE = "stubs/gfserver-apps.txt";

	private static class Account {
		String passport, password, userid, phone;
	}

	private final HttpServer mServer;
	private final SecureRandom mRandom = new SecureRandom();
	private final Map<String, String[]> mApps = new HashMap<String, String[]>();
	private final Map<String, Account> mAccounts = new HashMap<String, Account>();
	private final Map<String, Account> mTokens = new HashMap<String, Account>();
	private final Map<String, Long> mAutoLoginTimes = new HashMap<String, Long>();
	private final Map<String, String> mOneKeySenders = new HashMap<String, String>();
	private final Map<String, String> mCodes = new HashMap<String, String>();
	private final Set<String> mVerified = new HashSet<String>();
	private final Map<String, String> mSmsInbox = new HashMap<String, String>();
	private final Map<String, Account> mOrders = new HashMap<String, Account>();

	private GFServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get(APPS_FILE), StandardCharsets.UTF_8)) {
			String[] app = line.split("=", 2);
			if (app.length == 2 && !line.startsWith("#")) {
				mApps.put(app[0].trim(), app[1].trim().split(",", -1));
			}
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/gf/", this::handle);
		mServer.start();
	}

	/** starts the server on the port (0: any free port) */
	public static GFServer start(int port) throws IOException {
		return new GFServer(port);
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public synchronized void setApp(String appId, String version, boolean forceUpdate, String updateUri) {
		mApps.put(appId, new String[] { version, forceUpdate ? "1" : "0", updateUri });
	}

	/** the carrier delivers a text from a phone to the one-key number */
	public synchronized void receiveSms(String fromPhone, String text) {
		if (text.startsWith("onekey_")) {
			String[] parts = text.substring("onekey_".length()).split("#");
			mOneKeySenders.put(parts[0] + "#" + parts[1], fromPhone);
		}
	}

	/** the last text that the server sent to the phone */
	public synchronized String lastSmsTo(String phone) {
		return mSmsInbox.get(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		String cmd = exchange.getRequestURI().getPath().substring("/gf/".length());
		String type = "text/plain; charset=utf-8";
		StringBuilder body = new StringBuilder();
		synchronized (this) {
			if (cmd.equals("recharge")) {
				type = "text/html; charset=utf-8";
				body.append(recharge(params));
			} else {
				for (Map.Entry<String, String> entry : reply(cmd, params).entrySet()) {
					body.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
				}
			}
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> result(String success, String content, String msg) {
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("success", success);
		reply.put("content", content);
		reply.put("msg", msg);
		return reply;
	}

	private static Map<String, String> refused(String msg) {
		return result("2", "", msg);
	}

	private String random(int digits) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			code.append(mRandom.nextInt(10));
		}
		return code.toString();
	}

	private Map<String, String> loggedIn(Account account) {
		String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
		mTokens.put(token, account);
		Map<String, String> reply = result("1", "", "");
		reply.put("token", token);
		reply.put("userid", account.userid);
		reply.put("passport", account.passport);
		return reply;
	}

	private Account create(String passport, String password, String phone) {
		Account account = new Account();
		account.passport = passport;
		account.password = password;
		account.phone = phone;
		account.userid = String.valueOf(10001 + mAccounts.size());
		mAccounts.put(passport, account);
		return account;
	}

	private Account accountWithPhone(String phone) {
		for (Account account : mAccounts.values()) {
			if (phone.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	private void sendCode(String phone, String key) {
		String code = random(6);
		mCodes.put(key, code);
		mSmsInbox.put(phone, "【好玩友】您的验证码是" + code);
	}

	private Map<String, String> reply(String cmd, Map<String, String> p) {
		String appId = p.getOrDefault("appid", "");
		String[] app = mApps.get(appId);
		if (app == null) {
			return refused("应用" + appId + "不存在");
		}
		String uuid = p.getOrDefault("uuid", "");
		String passport = p.getOrDefault("passport", "");
		String password = p.getOrDefault("password", "");
		String mobile = p.getOrDefault("mobile", "");
		String code = p.getOrDefault("verifycode", "");
		Account account = mAccounts.get(passport);
		Map<String, String> reply;
		switch (cmd) {
		case "init":
			reply = result("1", "", "");
			reply.put("uuid", uuid.isEmpty() ? Long.toHexString(mRandom.nextLong()) : uuid);
			return reply;
		case "appcheck":
			reply = result("1", "", "");
			reply.put("version", app[0]);
			reply.put("forceupdate", app[1]);
			reply.put("forceupdateuri", app[2]);
			return reply;
		case "register":
			if (passport.isEmpty() || password.isEmpty()) {
				return refused("帐号和密码不能为空");
			}
			if (account != null) {
				return refused("帐号" + passport + "已被注册");
			}
			return loggedIn(create(passport, password, null));
		case "login":
			if (account == null || !account.password.equals(password)) {
				return refused("帐号或密码错误");
			}
			return loggedIn(account);
		case "autologin":
			long now = System.currentTimeMillis();
			Long last = mAutoLoginTimes.put(uuid, now);
			if (last != null && now - last < 1000) {
				return result("0", "10007", "");
			}
			account = mTokens.remove(p.getOrDefault("token", ""));
			return account == null ? result("0", "10001", "") : loggedIn(account);
		case "sendinfo":
			reply = result("1", "", "");
			reply.put("mobile", ONEKEY_NUMBER);
			return reply;
		case "onekeycheck":
			String phone = mOneKeySenders.remove(code + "#" + appId);
			if (phone == null) {
				return result("0", "", "短信尚未到达");
			}
			account = accountWithPhone(phone);
			return loggedIn(account != null ? account : create(phone, random(12), phone));
		case "receivecheckcode":
			if (accountWithPhone(mobile) != null) {
				return refused("手机号" + mobile + "已注册");
			}
			sendCode(mobile, "reg:" + mobile);
			return result("1", "", "");
		case "mobileregcheck":
			if (mVerified.contains("reg:" + mobile)) {
				if (password.isEmpty() || mAccounts.containsKey(mobile)) {
					return refused("手机号" + mobile + "不能注册");
				}
				mVerified.remove("reg:" + mobile);
				return loggedIn(create(mobile, password, mobile));
			}
			return verify("reg:" + mobile, code);
		case "mobilefindpwd":
			if (account == null || account.phone == null) {
				return refused("帐号" + passport + "没有绑定手机");
			}
			sendCode(account.phone, "pwd:" + passport);
			reply = result("1", "", "");
			reply.put("mobilekey", passport + "|" + account.phone);
			return reply;
		case "mobileresetpwd":
			if (account != null && mVerified.remove("pwd:" + passport)) {
				account.password = password;
				return result("1", "", "");
			}
			return verify("pwd:" + passport, code);
		case "logout":
			mTokens.remove(p.getOrDefault("token", ""));
			return result("1", "", "");
		default:
			return refused("未知请求" + cmd);
		}
	}

	private Map<String, String> verify(String key, String code) {
		if (code.isEmpty() || !code.equals(mCodes.get(key))) {
			return refused("验证码错误");
		}
		mCodes.remove(key);
		mVerified.add(key);
		return result("1", "", "");
	}

	private String recharge(Map<String, String> p) {
		Account account = mTokens.get(p.getOrDefault("token", ""));
		if (account == null || !mApps.containsKey(p.getOrDefault("appid", ""))) {
			return "<html><body><p>充值失败：请先登录</p></body></html>";
		}
		String order = p.getOrDefault("apporderno", "");
		if (mOrders.containsKey(order)) {
			return "<html><body><p>订单" + order + "已存在</p></body></html>";
		}
		mOrders.put(order, account);
		return "<html><body><p>订单" + order + "：" + account.passport + "购买" + p.getOrDefault("amount", "")
				+ p.getOrDefault("goodsname", "") + "，支付" + p.getOrDefault("money", "") + "元</p></body></html>";
	}
}
