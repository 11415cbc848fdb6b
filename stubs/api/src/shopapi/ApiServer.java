/*
 * Stand-in for the shop's API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * computes every answer from its own data set (ShopData), the request and the clock.
 * See stubs/README.md for its calls.
 */
package shopapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ApiServer {

    private static final Gson GSON = new Gson();
    private final HttpServer server;

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the given port (0: any free port). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer api = new ApiServer(http);
        http.createContext("/api/every_rush", json(ApiServer::everyRush));
        http.createContext("/api/every_rush_detail", json(ApiServer::everyRushDetail));
        http.createContext("/pic/", ApiServer::picture);
        http.createContext("/goods/", ApiServer::goodsPage);
        TodayRoutes.register(http);
        DdqRoutes.register(http);
        PersonalRoutes.register(http);
        http.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop API stand-in at " + api.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    interface JsonCall {
        Object answer(Map<String, String> form, String baseUrl);
    }

    static HttpHandler json(JsonCall call) {
        return exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = GSON.toJson(call.answer(form(exchange), base)).getBytes(StandardCharsets.UTF_8);
            send(exchange, "application/json; charset=utf-8", body);
        };
    }

    /** The form fields (and query) of a request; the app's field names may be empty. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String text = (query == null ? "" : query + "&") + readAll(exchange.getRequestBody());
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> answer(int status, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("data", data);
        return answer;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Start of the goods' rush round: the current hour plus its offset. */
    static Date roundStart(ShopData.Goods goods) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, goods.roundOffset);
        return calendar.getTime();
    }

    static Map<String, Object> goodsJson(ShopData.Goods goods, String baseUrl) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", goods.id);
        json.put("name", goods.name);
        json.put("pic_url", baseUrl + "pic/" + goods.id + ".png");
        json.put("sale_price", goods.price);
        json.put("item_sold_num", goods.sold);
        json.put("activity_type", goods.activityType);
        json.put("yijuhua", goods.yijuhua);
        json.put("hd_leixing", goods.hdLeixing);
        json.put("substract", goods.substract);
        json.put("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(roundStart(goods)));
        json.put("server_time", now());
        return json;
    }

    /** Every-rush list: type "1" gives the rounds under way, "2" those still to start. */
    private static Object everyRush(Map<String, String> form, String baseUrl) {
        String type = form.get("");
        long now = now();
        List<Map<String, Object>> list = new ArrayList<>();
        List<ShopData.Goods> goods = new ArrayList<>(ShopData.GOODS);
        goods.sort((a, b) -> Integer.compare(a.roundOffset, b.roundOffset));
        for (ShopData.Goods item : goods) {
            boolean started = roundStart(item).getTime() / 1000 <= now;
            if ("1".equals(type) ? started : "2".equals(type) && !started) {
                list.add(goodsJson(item, baseUrl));
            }
        }
        return answer(0, list);
    }

    /** The page of a known goods id; status 1 for an unknown one. */
    private static Object everyRushDetail(Map<String, String> form, String baseUrl) {
        ShopData.Goods goods = ShopData.find(form.get(""));
        if (goods == null) {
            return answer(1, null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("url", baseUrl + "goods/" + goods.id + ".html");
        return answer(0, data);
    }

    /** A plain generated picture: one solid colour taken from the file name. */
    private static void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        graphics.fillRect(0, 0, 160, 160);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, "image/png", out.toByteArray());
    }

    /** A goods' page: its name and price. */
    private static void goodsPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ShopData.Goods goods = ShopData.find(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
        String html = goods == null ? "<html><body><h1>Not found</h1></body></html>"
                : "<html><body><h1>" + goods.name + "</h1><p>" + goods.price + "</p></body></html>";
        send(exchange, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
