/*
 * Stand-in for the shop's API server, which can't be had: its today tab and nine-nine calls.
 */
package shopapi;

import com.sun.net.httpserver.HttpServer;

final class TodayRoutes {

    private TodayRoutes() {
    }

    static void register(HttpServer http) {
    }
}
