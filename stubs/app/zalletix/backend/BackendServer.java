// Stand-in for the app's backend: a loopback HTTP server computing the API's answers from backend-data.json.
package app.zalletix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST /api/&lt;Endpoint&gt; with a form body; answers {"code":"0","msg":"","data":{...}}.
 */
public class BackendServer {

    private final JsonObject db;
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/app/zalletix/backend/backend-data.json"),
                StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        server.start();
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        JsonObject res = new JsonObject();
        JsonObject data = new JsonObject();
        res.addProperty("code", "0");
        res.addProperty("msg", "");
        try {
            switch (ex.getRequestURI().getPath().substring("/api/".length())) {
                case "GetSubbranchList":
                    subbranches(p, data);
                    break;
                case "GetAllBrands":
                    brands(data);
                    break;
                case "GetNewSearchProductListByKeyword":
                    search(p, data);
                    break;
                case "GetItemListByCouponRecordId":
                    couponRecord(p, data, res);
                    break;
                case "GetHomeData":
                    home(data);
                    break;
                case "SearchByCode":
                    for (JsonObject g : list("goods")) {
                        if (g.get("barcode").getAsString().equals(p.get("code"))) {
                            data.add("item", g);
                        }
                    }
                    if (!data.has("item")) {
                        notFound(res);
                    }
                    break;
                default:
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
            }
        } catch (RuntimeException e) {
            res.addProperty("code", "2");
            res.addProperty("msg", e.toString());
        }
        res.add("data", data);
        byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * The business's stores, nearest first with "distance" in metres when both coordinates are given.
     */
    private void subbranches(Map<String, String> p, JsonObject data) {
        final double lng = dbl(p.get("longitude")), lat = dbl(p.get("latitude"));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject s : list("stores")) {
            if (s.get("businessId").getAsString().equals(p.get("businessId"))) {
                s = s.deepCopy();
                if (lng != 0 && lat != 0) {
                    s.addProperty("distance", metres(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()));
                }
                stores.add(s);
            }
        }
        if (lng != 0 && lat != 0) {
            Collections.sort(stores, by("distance", 1));
        }
        page(p, data, "list", stores);
    }

    private void brands(JsonObject data) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list("brands")) {
            int n = 0;
            for (JsonObject g : list("goods")) {
                n += g.get("brandId").equals(b.get("brandId")) ? 1 : 0;
            }
            b = b.deepCopy();
            b.addProperty("totalItemNum", n + "");
            out.add(b);
        }
        data.add("list", out);
        data.addProperty("total", out.size());
    }

    /**
     * Goods of any entry of the category JSON (a "null"/"" second id means the whole first category), titled with
     * the first entry's category name.
     */
    private void search(Map<String, String> p, JsonObject data) {
        String keyword = p.get("keyword"), json = p.get("jsonItemCategoryId");
        JsonArray cats = json == null || json.isEmpty() ? new JsonArray()
                : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("CategoryInfo");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : list("goods")) {
            boolean inCategory = cats.size() == 0;
            for (JsonElement c : cats) {
                String first = c.getAsJsonObject().get("FirstCategoryId").getAsString(), second = secondId(c);
                inCategory |= first.equals(g.get("firstCategoryId").getAsString())
                        && (second == null || second.equals(g.get("secondCategoryId").getAsString()));
            }
            if (inCategory && (keyword == null || g.get("title").getAsString().contains(keyword))) {
                goods.add(g);
            }
        }
        String title = "";
        if (cats.size() > 0) {
            JsonObject c = cats.get(0).getAsJsonObject();
            for (JsonObject first : list("categories")) {
                if (first.get("id").getAsString().equals(c.get("FirstCategoryId").getAsString())) {
                    title = first.get("name").getAsString();
                    for (JsonElement second : first.getAsJsonArray("children")) {
                        if (second.getAsJsonObject().get("id").getAsString().equals(secondId(c))) {
                            title = second.getAsJsonObject().get("name").getAsString();
                        }
                    }
                }
            }
        }
        data.addProperty("title", title);
        page(p, data, "localItems", brandAndSort(p, goods));
    }

    private void couponRecord(Map<String, String> p, JsonObject data, JsonObject res) {
        for (JsonObject r : list("couponRecords")) {
            if (r.get("recordId").getAsString().equals(p.get("recordId"))) {
                data.addProperty("title", r.get("name").getAsString());
                page(p, data, "itemList", brandAndSort(p, goodsOf(r)));
                return;
            }
        }
        notFound(res);
    }

    /**
     * headBean as stored; each module's modularDataList and itemTotal come from its itemIds.
     */
    private void home(JsonObject data) {
        JsonObject home = db.getAsJsonObject("home");
        JsonArray modules = new JsonArray();
        for (JsonElement m : home.getAsJsonArray("modules")) {
            JsonObject module = m.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject g : goodsOf(module)) {
                items.add(g);
            }
            module.remove("itemIds");
            module.add("modularDataList", items);
            module.addProperty("itemTotal", items.size());
            modules.add(module);
        }
        JsonObject headBean = home.getAsJsonObject("headBean").deepCopy();
        headBean.addProperty("couponNum", db.getAsJsonArray("couponRecords").size());
        data.add("headBean", headBean);
        data.add("modules", modules);
    }

    /**
     * Keeps the brands of the brand JSON ("" = all), then orders: 1 price (orderTypeIndex 0 descending, 1
     * ascending), 2 sales, 3 likes (descending), others as stored.
     */
    private List<JsonObject> brandAndSort(Map<String, String> p, List<JsonObject> goods) {
        String json = p.get("jsonBrandId");
        if (json != null && !json.isEmpty()) {
            Set<String> ids = new HashSet<>();
            for (JsonElement b : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("BrandInfo")) {
                ids.add(b.getAsJsonObject().get("BrandId").getAsString());
            }
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject g : goods) {
                if (ids.contains(g.get("brandId").getAsString())) {
                    kept.add(g);
                }
            }
            goods = kept;
        }
        switch (num(p, "orderType", 0)) {
            case 1:
                Collections.sort(goods, by("price", num(p, "orderTypeIndex", 0) == 1 ? 1 : -1));
                break;
            case 2:
                Collections.sort(goods, by("salesNum", -1));
                break;
            case 3:
                Collections.sort(goods, by("likeNum", -1));
                break;
        }
        return goods;
    }

    private List<JsonObject> goodsOf(JsonObject holder) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : holder.getAsJsonArray("itemIds")) {
            for (JsonObject g : list("goods")) {
                if (g.get("localItemId").equals(id)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    /**
     * Puts page "page" (1-based) of "pageSize" items under key, and the count of all under "total".
     */
    private static void page(Map<String, String> p, JsonObject data, String key, List<JsonObject> all) {
        int size = num(p, "pageSize", 20), from = (num(p, "page", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            out.add(all.get(i));
        }
        data.add(key, out);
        data.addProperty("total", all.size());
    }

    private static String secondId(JsonElement category) {
        JsonElement e = category.getAsJsonObject().get("SecondCategoryId");
        String id = e == null || e.isJsonNull() ? "" : e.getAsString();
        return id.isEmpty() || "null".equals(id) ? null : id;
    }

    private static Comparator<JsonObject> by(final String key, final int sign) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sign * Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
            }
        };
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private static void notFound(JsonObject res) {
        res.addProperty("code", "1");
        res.addProperty("msg", "not found");
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static double dbl(String v) {
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
