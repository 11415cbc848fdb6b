/*
 * Stand-in for the shop's API server, which can't be had: its editor-say and personal calls.
 * The shop's sign-in and trade pages are not rebuilt: each row's code gets a plain page.
 */
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class PersonalRoutes {

    /** The pages of the personal tab's rows, by their code. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("30001", "Cart");
        PAGES.put("30002", "Orders");
        PAGES.put("30003", "Logistics");
        PAGES.put("30004", "After-sale");
        PAGES.put("20005", "Footprints");
        PAGES.put("20006", "Suggestions");
        PAGES.put("20007", "Customer service");
        PAGES.put("20008", "About us");
    }

    private PersonalRoutes() {
    }

    static void register(HttpServer http) {
        http.createContext("/editor/index.html", PersonalRoutes::editorPage);
        http.createContext("/page/", PersonalRoutes::rowPage);
        http.createContext("/download.html", exchange -> html(exchange, "Download",
                "<p>Latest version " + ShopData.LATEST_VERSION[0] + "</p>"));
        http.createContext("/api/version", ApiServer.json(PersonalRoutes::version));
    }

    /** The editors' page: every goods with its price and a link to its page. */
    private static void editorPage(HttpExchange exchange) throws IOException {
        StringBuilder list = new StringBuilder("<ul>");
        for (ShopData.Goods goods : ShopData.GOODS) {
            list.append("<li><a href=\"/goods/").append(goods.id).append(".html\">").append(goods.name)
                    .append("</a> ").append(goods.price).append("</li>");
        }
        html(exchange, "Editors' picks", list.append("</ul>").toString());
    }

    /** page/CODE.html: the plain page of a row's code. */
    private static void rowPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title = PAGES.get(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
        html(exchange, title == null ? "Not found" : title, "");
    }

    /** The latest version and the page it is downloaded from. */
    private static Object version(Map<String, String> form, String baseUrl) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version_name", ShopData.LATEST_VERSION[0]);
        data.put("version_code", Integer.parseInt(ShopData.LATEST_VERSION[1]));
        data.put("download_url", baseUrl + "download.html");
        return ApiServer.answer(0, data);
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
                + "</body></html>";
        ApiServer.send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
