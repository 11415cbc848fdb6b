/*
 * Stand-in for the shop's API server, which can't be had: its editor-say and personal calls.
 */
package shopapi;

import com.sun.net.httpserver.HttpServer;

final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static void register(HttpServer http) {
    }
}
