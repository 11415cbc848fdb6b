/*
 * Stand-in for the shop's API server, which can't be had: its hourly rush (ddq) calls.
 */
package shopapi;

import com.sun.net.httpserver.HttpServer;

final class DdqRoutes {

    private DdqRoutes() {
    }

    static void register(HttpServer http) {
    }
}
