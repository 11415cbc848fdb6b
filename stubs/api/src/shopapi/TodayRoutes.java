/*
 * Stand-in for the shop's API server, which can't be had: its today tab and nine-nine calls.
 */
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TodayRoutes {

    /** Goods added fewer days ago than this are new arrivals. */
    private static final int NEW_DAYS = 3;

    private TodayRoutes() {
    }

    static void register(HttpServer http) {
        http.createContext("/api/classify", ApiServer.json(TodayRoutes::classify));
        http.createContext("/api/goods_list", ApiServer.json(TodayRoutes::goodsList));
        http.createContext("/api/promo", ApiServer.json(TodayRoutes::promo));
        http.createContext("/search", TodayRoutes::searchPage);
    }

    /** The categories that hold goods, in data set order. */
    private static Object classify(Map<String, String> form, String baseUrl) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] category : ShopData.CATEGORIES) {
            if (!ShopData.where(g -> g.cid.equals(category[0])).isEmpty()) {
                Map<String, String> json = new LinkedHashMap<>();
                json.put("cid", category[0]);
                json.put("name", category[1]);
                list.add(json);
            }
        }
        return ApiServer.answer(0, list);
    }

    /** Goods of a cid or a tag (or the new arrivals), sorted by the order code. */
    private static Object goodsList(Map<String, String> form, String baseUrl) {
        String cid = form.get("cid");
        String tag = form.get("tag");
        boolean fresh = "1".equals(form.get("new"));
        List<ShopData.Goods> goods = ShopData.where(g -> (cid == null || g.cid.equals(cid))
                && (tag == null || g.tag.equals(tag)) && (!fresh || g.addedDaysAgo < NEW_DAYS));
        goods.sort(order(form.get("order")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopData.Goods item : goods) {
            list.add(ApiServer.goodsJson(item, baseUrl));
        }
        return ApiServer.answer(0, list);
    }

    /** "1" newest, "2" sales (most first), "3" price (lowest first), else by id. */
    private static Comparator<ShopData.Goods> order(String code) {
        Comparator<ShopData.Goods> byId = Comparator.comparing(g -> g.id);
        switch (code == null ? "0" : code) {
            case "1":
                return Comparator.<ShopData.Goods>comparingInt(g -> g.addedDaysAgo).thenComparing(byId);
            case "2":
                return Comparator.<ShopData.Goods>comparingInt(g -> -g.sold).thenComparing(byId);
            case "3":
                return Comparator.<ShopData.Goods>comparingDouble(g -> g.price).thenComparing(byId);
            default:
                return byId;
        }
    }

    /** The best seller of the rush round under way this hour, or no promo when none. */
    private static Object promo(Map<String, String> form, String baseUrl) {
        List<ShopData.Goods> round = ShopData.where(g -> g.roundOffset == 0);
        round.sort(order("2"));
        if (round.isEmpty()) {
            return ApiServer.answer(0, null);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("pic_url", baseUrl + "pic/promo-" + round.get(0).id + ".png");
        data.put("url", baseUrl + "goods/" + round.get(0).id + ".html");
        return ApiServer.answer(0, data);
    }

    /** The search page: a search box and the goods whose name holds the query q. */
    private static void searchPage(HttpExchange exchange) throws IOException {
        String q = ApiServer.form(exchange).getOrDefault("q", "").toLowerCase();
        StringBuilder html = new StringBuilder("<html><body><form><input name=\"q\" value=\"")
                .append(q.replace("\"", "&quot;").replace("<", "&lt;")).append("\"></form><ul>");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        for (ShopData.Goods goods : ShopData.where(g -> g.name.toLowerCase().contains(q))) {
            html.append("<li><a href=\"").append(base).append("goods/").append(goods.id).append(".html\">")
                    .append(goods.name).append("</a></li>");
        }
        ApiServer.send(exchange, "text/html; charset=utf-8",
                html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
