// Stand-in for the lottery server that net.ApiSevice talks to: a small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver) that draws prize codes the app maps and keeps the phone-fragment
// count and the exchange count in memory. Run standalone: java ... LotteryServer <port>.
//   GET /lottery/prize          -> {"prize":0,"prize_count":F,"win_count":N}  (current totals)
//   GET /lottery/draw?type=0|1  -> {"prize":CODE,...}  (0 normal, 1 VIP with better odds)
//   GET /lottery/exchange       -> spends 10 fragments for one phone; 409 when fewer are held
package com.daltedex.lottery.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Random;

public class LotteryServer implements HttpHandler {
    /** Prize codes: 10/20 = 1/2 fragments, 30/40/50 = 0.5/0.2/0.1 fragment, 60/70 = props, 8 = nothing. */
    static final int[] CODES = {10, 20, 30, 40, 50, 60, 70, 8};
    /** Fragments each code adds, in tenths. */
    static final int[] TENTHS = {10, 20, 5, 2, 1, 0, 0, 0};
    static final int[] NORMAL_WEIGHTS = {2, 1, 5, 12, 25, 15, 15, 25};
    static final int[] VIP_WEIGHTS = {6, 3, 12, 20, 24, 12, 12, 11};
    static final int EXCHANGE_TENTHS = 100;

    private final HttpServer server;
    private final Random random = new Random();
    private int fragmentTenths;
    private int winCount;
    private Integer nextPrize;

    public LotteryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lottery/", this);
    }

    public static void main(String[] args) throws IOException {
        LotteryServer s = new LotteryServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        s.start();
        System.out.println("Lottery server on http://127.0.0.1:" + s.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bound port (useful when created with port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Makes the next draw return this code instead of a random one. */
    public synchronized void setNextPrize(int code) {
        nextPrize = code;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int status = 200;
        String body;
        synchronized (this) {
            if (path.endsWith("/prize")) {
                body = reply(0);
            } else if (path.endsWith("/draw")) {
                body = reply(draw(query.contains("type=1")));
            } else if (path.endsWith("/exchange") && fragmentTenths >= EXCHANGE_TENTHS) {
                fragmentTenths -= EXCHANGE_TENTHS;
                winCount++;
                body = reply(0);
            } else if (path.endsWith("/exchange")) {
                status = 409;
                body = "{\"error\":\"not enough fragments\"}";
            } else {
                status = 404;
                body = "{\"error\":\"unknown endpoint\"}";
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int draw(boolean vip) {
        int index = 0;
        if (nextPrize != null) {
            while (index < CODES.length - 1 && CODES[index] != nextPrize) index++;
            nextPrize = null;
        } else {
            int[] weights = vip ? VIP_WEIGHTS : NORMAL_WEIGHTS;
            int total = 0;
            for (int w : weights) total += w;
            int roll = random.nextInt(total);
            while (roll >= weights[index]) roll -= weights[index++];
        }
        fragmentTenths += TENTHS[index];
        return CODES[index];
    }

    private String reply(int prize) {
        return String.format(Locale.US, "{\"prize\":%d,\"prize_count\":%.1f,\"win_count\":%d}", prize, fragmentTenths / 10f, winCount);
    }
}
