// Stand-in for the host's backend: answers the module's seven functionIds from /backend/data.json.
package com.weltetia.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST http://host/client.action?functionId=ID with the form field body=JSON of the request
 * params; answers 200 with a JSON object, or an HTTP error status when the data has no answer.
 * GET /img/NAME.png serves the placeholder images. "{host}" in the data becomes http://host.
 */
public final class BackendServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;
    /** ruleIds of the coupons received so far. */
    private final Set<String> received = ConcurrentHashMap.newKeySet();

    private BackendServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
        this.executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new Handler(this));
        server.start();
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        JSONObject data = JSON.parseObject(new String(HttpGroup.read(BackendServer.class.getResourceAsStream("/backend/data.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        return new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), data);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.getPort());
    }

    /** The answer for one request, or null when the data holds none. */
    JSONObject answer(String functionId, JSONObject req) {
        if ("jzTab".equals(functionId)) {
            Integer source = req.getInteger("source");
            JSONObject tabs = source == null ? null : source == 1 ? data.getJSONObject("homeTabs")
                    : source == 2 ? data.getJSONObject("rankTabs") : null;
            if (tabs == null) {
                return null;
            }
            JSONObject out = copy(tabs);
            out.put("shareInfo", data.get("shareInfo"));
            return out;
        } else if ("jzHome".equals(functionId)) {
            JSONObject tab = data.getJSONObject("home").getJSONObject(req.getString("tabId"));
            if (tab == null) {
                return null;
            }
            JSONObject out = copy(tab);
            // a received coupon shows as received (status 2) from then on
            for (Object floor : out.getJSONArray("floorList")) {
                JSONArray coupons = ((JSONObject) floor).getJSONArray("couponList");
                for (int i = 0; coupons != null && i < coupons.size(); i++) {
                    if (received.contains(coupons.getJSONObject(i).getString("ruleId"))) {
                        coupons.getJSONObject(i).put("couponStatus", 2);
                    }
                }
            }
            return out;
        } else if ("jzYouLikeGoods".equals(functionId)) {
            JSONObject like = data.getJSONObject("youLike");
            JSONObject out = new JSONObject(true);
            if (req.getIntValue("page") == 1) {
                out.put("allGoodsSkuId", like.get("allGoodsSkuId"));
                out.put("skuList", goods(like.getJSONArray("firstSkuIds")));
                out.put("uLikeUrl", like.get("uLikeUrl"));
                out.put("uLikeWidth", like.get("uLikeWidth"));
                out.put("uLikeHeight", like.get("uLikeHeight"));
                out.put("floorTitle", like.get("floorTitle"));
            } else {
                // later pages: the skus named by the id slice the client sends
                JSONArray skus = goods(req.getJSONArray("allGoodsSkuId"));
                if (req.getIntValue("page") < 1 || skus == null || skus.isEmpty()) {
                    return null;
                }
                out.put("skuList", skus);
            }
            return out;
        } else if ("jzAllGoods".equals(functionId)) {
            JSONObject all = data.getJSONObject("allGoods");
            JSONArray ids = all.getJSONArray("skuIds");
            int size = all.getIntValue("pageSize");
            int page = req.getIntValue("page");
            int from = (page - 1) * size;
            int to = Math.min(from + size, ids.size());
            // goodsStr is the cursor given with the page before: the last skuId it held
            if (page < 1 || from >= ids.size() || (page > 1 && !ids.getString(from - 1).equals(req.getString("goodsStr")))) {
                return null;
            }
            JSONObject out = new JSONObject(true);
            out.put("shareInfo", data.get("shareInfo"));
            out.put("goodsStr", ids.getString(to - 1));
            out.put("endPage", to == ids.size() ? 1 : 0);
            out.put("bottomImg", all.get("bottomImg"));
            out.put("skuList", goods(new JSONArray(ids.subList(from, to))));
            return out;
        } else if ("jzThemeAggregate".equals(functionId)) {
            JSONObject out = copy(data.getJSONObject("theme"));
            out.put("shareInfo", data.get("shareInfo"));
            return out;
        } else if ("jzPopularityRank".equals(functionId)) {
            return data.getJSONObject("ranking").getJSONObject(req.getString("tabId"));
        } else if ("newReceiveRvcCoupon".equals(functionId)) {
            return receive(req.getString("actId"), req.getString("ckey"));
        }
        return null;
    }

    /** First receipt succeeds (9000); then already received (9002/14); sold out is 9002/17. */
    private JSONObject receive(String ruleId, String ruleKey) {
        JSONObject coupon = null;
        for (Object tab : data.getJSONObject("home").values()) {
            for (Object floor : ((JSONObject) tab).getJSONArray("floorList")) {
                JSONArray coupons = ((JSONObject) floor).getJSONArray("couponList");
                for (int i = 0; coupons != null && i < coupons.size(); i++) {
                    JSONObject c = coupons.getJSONObject(i);
                    if (c.getString("ruleId").equals(ruleId) && c.getString("ruleKey").equals(ruleKey)) {
                        coupon = c;
                    }
                }
            }
        }
        if (coupon == null) {
            return null;
        }
        JSONObject result = new JSONObject(true);
        JSONArray infos = new JSONArray();
        if (coupon.getIntValue("couponStatus") == 0 || data.getJSONArray("soldOutCoupons").contains(ruleId)) {
            result.put("processStatus", "17");
            result.put("desc", "Sold out");
            result.put("optCode", "9002");
        } else if (coupon.getIntValue("couponStatus") == 2 || !received.add(ruleId)) {
            result.put("processStatus", "14");
            result.put("desc", "Already received");
            result.put("optCode", "9002");
        } else {
            result.put("processStatus", "1");
            result.put("desc", "Received");
            result.put("optCode", "9000");
            JSONObject info = new JSONObject(true);
            info.put("discount", coupon.get("discount"));
            info.put("quota", coupon.get("quota"));
            info.put("beginTime", System.currentTimeMillis());
            info.put("endTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
            info.put("type", coupon.get("couponType"));
            info.put("style", 0);
            info.put("batchId", coupon.getIntValue("batchId"));
            info.put("couponId", "C" + ruleId);
            infos.add(info);
        }
        result.put("url", "");
        result.put("evc", "");
        result.put("batchld", coupon.get("batchId"));
        result.put("couponInfoList", infos);
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }

    /** The catalog skus named by ids, in order; null if an id names none. */
    private JSONArray goods(JSONArray ids) {
        if (ids == null) {
            return null;
        }
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject found = null;
            for (Object sku : data.getJSONArray("goods")) {
                if (((JSONObject) sku).getString("skuId").equals(String.valueOf(id))) {
                    found = (JSONObject) sku;
                }
            }
            if (found == null) {
                return null;
            }
            out.add(found);
        }
        return out;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    private static final class Handler implements HttpHandler {
        private final BackendServer backend;

        Handler(BackendServer backend) {
            this.backend = backend;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                byte[] body = HttpGroup.read(ex.getRequestBody());
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    InputStream in = BackendServer.class.getResourceAsStream("/backend" + path);
                    if (in == null) {
                        send(ex, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "image/png", HttpGroup.read(in));
                    }
                    return;
                }
                String functionId = param(ex.getRequestURI().getRawQuery(), "functionId");
                String json = param(new String(body, StandardCharsets.UTF_8), "body");
                JSONObject req = json == null || json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
                JSONObject answer = "/client.action".equals(path) ? backend.answer(functionId, req) : null;
                if (answer == null) {
                    send(ex, 404, "text/plain", ("no answer for " + functionId).getBytes(StandardCharsets.UTF_8));
                } else {
                    String text = answer.toJSONString().replace("{host}", "http://" + backend.getHost());
                    send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }

        private static String param(String form, String name) throws IOException {
            if (form == null) {
                return null;
            }
            for (String pair : form.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
            return null;
        }

        private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
