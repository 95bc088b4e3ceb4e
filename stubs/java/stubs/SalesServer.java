/*
 * Stand-in for the app's HTTP server (www.sales-portal.example and www.orderdesk.example, with their
 * image hosts), which can't be had here. It listens on 127.0.0.1 and is reached through the JVM's
 * http.proxyHost / http.proxyPort, so the app keeps its own URLs; it answers each call of
 * com.beldevik.Modal.API by the last part of the path, over the data of stubs/seed.json, which it
 * changes while it runs. Images are not served: they get 404. A call named in fail gets 500.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SalesServer {
    static final Gson GSON = new Gson();
    final HttpServer server;
    final JsonObject db;
    int lastId = 1000;
    final Set<String> failing = new HashSet<>();

    SalesServer() throws IOException {
        try (Reader seed = Files.newBufferedReader(Paths.get("stubs/seed.json"))) {
            db = GSON.fromJson(seed, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with the seed data and points the JVM's HTTP proxy setting at it. */
    public static SalesServer start() throws IOException {
        SalesServer s = new SalesServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on, answers these calls with a server error and no body. */
    public void fail(String... calls) {
        failing.addAll(Arrays.asList(calls));
    }

    /** The stored rows of one table of the seed, as the server holds them now. */
    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String call = path.substring(path.lastIndexOf('/') + 1);
        boolean failed = failing.contains(call);
        JsonObject reply = failed ? null : answer(call, p);
        byte[] out = reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(failed ? 500 : reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    JsonObject answer(String call, Map<String, String> p) {
        JsonObject r = new JsonObject();
        switch (call) {
            case "checklogin": {
                JsonObject user = find("salesmen", "username", p.get("username"));
                if (user != null && user.get("password").getAsString().equals(p.get("password"))) {
                    r.add("userdetails", user);
                    return msg(r, "success");
                }
                return msg(r, "Invalid username or password");
            }
            case "dilear":
                r.add("data", table("dealers"));
                return r;
            case "category":
                r.add("data", table("categories"));
                return r;
            case "product": {
                JsonObject category = find("categories", "id", p.get("category_id"));
                JsonArray data = new JsonArray();
                for (JsonElement e : table("products")) {
                    JsonObject product = e.getAsJsonObject().deepCopy();
                    if (category != null && product.get("category_id").getAsString().equals(p.get("category_id"))) {
                        product.add("category_name", category.get("category_name"));
                        data.add(product);
                    }
                }
                r.add("data", data);
                return r;
            }
            case "area":
                r.add("areadata", table("areas"));
                return r;
            case "arearegister": {
                JsonObject area = new JsonObject();
                area.addProperty("id", String.valueOf(++lastId));
                area.addProperty("area", p.get("area"));
                table("areas").add(area);
                return msg(r, "success");
            }
            case "areaedit": {
                JsonObject area = find("areas", "id", p.get("id"));
                if (area == null) return msg(r, "No such area");
                area.addProperty("area", p.get("area"));
                return msg(r, "success");
            }
            case "areadelete": {
                JsonObject area = find("areas", "id", p.get("id"));
                return msg(r, area != null && table("areas").remove(area) ? "success" : "No such area");
            }
            case "addcustomer": {
                for (JsonElement e : table("customers")) {
                    if (e.getAsJsonObject().get("emailid").getAsString().equalsIgnoreCase(p.get("emailid"))) {
                        return msg(r, "Email id already registered");
                    }
                }
                JsonObject customer = new JsonObject();
                customer.addProperty("id", String.valueOf(++lastId));
                for (String key : new String[]{"firstname", "lastname", "city", "address", "contactno", "emailid"}) {
                    customer.addProperty(key, p.get(key));
                }
                table("customers").add(customer);
                return msg(r, "success");
            }
            case "bookorder":
                r.addProperty("status", 200);
                r.add("productdata", table("products"));
                r.add("deleardata", table("dealers"));
                r.add("customerdata", table("customers"));
                return r;
            case "placeorder": {
                JsonObject order = new JsonObject();
                order.addProperty("id", String.valueOf(++lastId));
                for (String key : new String[]{"userid", "delear_id", "customer_id", "area_id"}) {
                    order.addProperty(key, p.get(key));
                }
                order.addProperty("date", LocalDate.now().toString());
                order.add("orderdetails", new JsonArray());
                table("orders").add(order);
                r.addProperty("order_id", order.get("id").getAsString());
                return r;
            }
            case "placeorderdetails": {
                JsonArray lines = GSON.fromJson(p.get("orderdetails"), JsonObject.class).getAsJsonArray("orderdetails");
                for (JsonElement e : lines) {
                    if (find("orders", "id", e.getAsJsonObject().get("orderid").getAsString()) == null) {
                        return msg(r, "No such order");
                    }
                }
                for (JsonElement e : lines) {
                    JsonObject line = e.getAsJsonObject();
                    find("orders", "id", line.get("orderid").getAsString()).getAsJsonArray("orderdetails").add(line);
                }
                return msg(r, "success");
            }
            case "getdate":
                return report(p.get("userid"), day(p.get("date1")), day(p.get("date2")));
            case "datetoday":
                return report(p.get("userid"), LocalDate.now(), LocalDate.now());
            default:
                return null;
        }
    }

    /** The user's orders dated from..to, each with the names of its customer, area and dealer. */
    JsonObject report(String userid, LocalDate from, LocalDate to) {
        JsonArray data = new JsonArray();
        for (JsonElement e : table("orders")) {
            JsonObject order = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(order.get("date").getAsString());
            if (order.get("userid").getAsString().equals(userid) && !date.isBefore(from) && !date.isAfter(to)) {
                JsonObject header = new JsonObject();
                header.add("id", order.get("id"));
                header.add("date", order.get("date"));
                header.addProperty("customer", name(find("customers", "id", text(order, "customer_id"))));
                JsonObject area = find("areas", "id", text(order, "area_id"));
                header.addProperty("area", area == null ? "" : area.get("area").getAsString());
                header.addProperty("delear", name(find("dealers", "id", text(order, "delear_id"))));
                header.add("orderdetails", order.get("orderdetails"));
                data.add(header);
            }
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    /** A date as the app's date pickers write it, year/month/day. */
    static LocalDate day(String ymd) {
        String[] f = ymd.split("[/-]");
        return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
    }

    JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String name(JsonObject person) {
        return person == null ? "" : person.get("firstname").getAsString() + " " + person.get("lastname").getAsString();
    }

    static JsonObject msg(JsonObject r, String msg) {
        r.addProperty("msg", msg);
        return r;
    }
}
