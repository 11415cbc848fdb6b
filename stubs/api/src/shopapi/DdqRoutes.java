/*
 * Stand-in for the shop's API server, which can't be had: its hourly rush (ddq) calls.
 */
package shopapi;

import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DdqRoutes {

    /** Today's rounds start at these hours; each lasts two hours. */
    private static final int[] HOURS = {8, 10, 12, 14, 16, 18, 20, 22};
    private static final long ROUND_SECONDS = 2 * 3600;

    private DdqRoutes() {
    }

    static void register(HttpServer http) {
        http.createContext("/api/ddq_rounds", ApiServer.json(DdqRoutes::rounds));
        http.createContext("/api/ddq_goods", ApiServer.json(DdqRoutes::goods));
    }

    private static String name(int hour) {
        return String.format(Locale.US, "%02d:00", hour);
    }

    private static Calendar start(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Today's rounds with their state against the clock: 0 over, 1 under way, 2 to come. */
    private static Object rounds(Map<String, String> form, String baseUrl) {
        long now = ApiServer.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int hour : HOURS) {
            long start = start(hour).getTimeInMillis() / 1000;
            Map<String, Object> round = new LinkedHashMap<>();
            round.put("name", name(hour));
            round.put("state", now < start ? 2 : now < start + ROUND_SECONDS ? 1 : 0);
            list.add(round);
        }
        return ApiServer.answer(0, list);
    }

    /** The goods of the round named in "round": those whose id modulo 4 is the round's index modulo 4. */
    private static Object goods(Map<String, String> form, String baseUrl) {
        for (int i = 0; i < HOURS.length; i++) {
            if (name(HOURS[i]).equals(form.get("round"))) {
                final int slot = i % 4;
                String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start(HOURS[i]).getTime());
                List<Map<String, Object>> list = new ArrayList<>();
                for (ShopData.Goods goods : ShopData.where(g -> Integer.parseInt(g.id) % 4 == slot)) {
                    Map<String, Object> json = ApiServer.goodsJson(goods, baseUrl);
                    json.put("start_time", start);
                    list.add(json);
                }
                return ApiServer.answer(0, list);
            }
        }
        return ApiServer.answer(1, null);
    }
}
