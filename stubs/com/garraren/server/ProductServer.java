/*
 * Stand-in for the maker's product server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers under /adminhg/ what the app asks, from products.json beside it.
 * It counts the checks of each batch while it runs.
 */
package com.garraren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductServer {

	private static final String CONTEXT = "/adminhg/";

	private final HttpServer server;
	private final JSONObject data;
	private final Map<String, Integer> checks = new HashMap<String, Integer>();

	/** Port 0 takes a free port. */
	public ProductServer(int port) throws IOException, JSONException {
		data = new JSONObject(new String(read(ProductServer.class.getResourceAsStream("products.json")), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(CONTEXT, this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The address that Constants.URL_CONTEXTPATH takes. */
	public String url() {
		return "http://127.0.0.1:" + port() + CONTEXT;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(CONTEXT.length());
		Map<String, String> form = parseForm(new String(read(exchange.getRequestBody()), "UTF-8"));
		String[] label = form.getOrDefault("info", "").split("\\|");
		int status = 200;
		Object body;
		try {
			JSONObject version = data.getJSONObject("version");
			JSONObject batch = data.getJSONObject("batches").optJSONObject(label[0]);
			if (action.equals("mobile!version.action")) {
				body = new JSONObject().put("name", version.getString("name")).put("url", url() + "download.action");
			} else if (action.equals("download.action")) {
				send(exchange, 200, "application/vnd.android.package-archive",
						Files.readAllBytes(Paths.get(version.getString("apk"))));
				return;
			} else if (action.equals("mobile!queryLabel.action")) {
				body = batch == null ? new JSONArray() : batch.getJSONArray("label");
			} else if (batch == null) {
				status = 404;
				body = new JSONObject().put("error", "未找到批号 " + label[0] + " 的出厂记录");
			} else if (action.equals("mobile!queryV2.action") && "1".equals(form.get("qureytype"))) {
				body = batch.getJSONArray("query");
			} else if (action.equals("mobile!checkQuery.action")) {
				body = check(label, batch);
			} else {
				status = 404;
				body = new JSONObject().put("error", "不支持的请求 " + action);
			}
		} catch (JSONException e) {
			status = 500;
			body = "{\"error\":\"服务器数据有误\"}";
		}
		send(exchange, status, "application/json; charset=UTF-8", body.toString().getBytes("UTF-8"));
	}

	/** Compares the label's fields with the batch on file and counts this check. */
	private synchronized JSONArray check(String[] label, JSONObject batch) throws JSONException {
		JSONArray names = data.getJSONArray("fieldNames");
		JSONArray fields = batch.getJSONArray("fields");
		List<String> differing = new ArrayList<String>();
		for (int i = 0; i < names.length(); i++) {
			if (i >= label.length || !label[i].equals(fields.getString(i))) {
				differing.add(names.getString(i));
			}
		}
		int count = checks.getOrDefault(label[0], 0) + 1;
		checks.put(label[0], count);
		return new JSONArray()
				.put(row("核对结果", differing.isEmpty() ? "标签与出厂记录一致" : "标签与出厂记录不符：" + String.join("、", differing)))
				.put(row("查询次数", "该批号第" + count + "次查询"));
	}

	private static JSONObject row(String name, String value) throws JSONException {
		return new JSONObject().put("name", name).put("value", value);
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
