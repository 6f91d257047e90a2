// Part of the game server stand-in (GameServer): the paths of pay (orders, SKUs, pay history, role and zone reports).
// The cashier is a billing service: orders are made and kept here, and none is ever marked paid by
// this stand-in.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PayRoutes {
    static final String ORDER_CREATE = "/pay/papi/client/order/create";
    static final String ORDER_QUERY = "/pay/papi/client/order/query";
    static final String HISTORY = "/pay/gapi/client/query.history.order";
    /** order_no -> the order (uid, out_trade_no, product_id, pay_amount, currency, status, pay_time). */
    static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    /** The cashier page: it asks the app for the order, makes it here and shows it; paying happens at the billing service. */
    private static final String CASHIER_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Cashier</title></head><body>"
            + "<h3>Cashier</h3><p id=\"order\"></p><p id=\"status\">unpaid</p>"
            + "<button onclick=\"GSJSBridge.closeWeb()\">Close</button>"
            + "<script>"
            + "function post(path,p,fn){var x=new XMLHttpRequest();x.open('POST',path);"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
            + "x.onload=function(){fn(JSON.parse(x.responseText));};"
            + "x.send(Object.keys(p).map(function(k){return k+'='+encodeURIComponent(p[k]);}).join('&'));}"
            + "function onGetParams(s){var p=JSON.parse(decodeURIComponent(s));"
            + "post('" + ORDER_CREATE + "',p,function(a){if(a.code!=0){GSJSBridge.onPayResponse(a.code,a.message);return;}"
            + "document.getElementById('order').textContent=a.data.orderData.order_no+' '+p.product_id+' '+p.pay_amount+' '+p.pay_currency;"
            + "GSJSBridge.onAddOrderSuccess(JSON.stringify(a.data));"
            + "setInterval(function(){post('" + ORDER_QUERY + "',{access_key:p.access_key,order_no:a.data.orderData.order_no},"
            + "function(q){if(q.code==0&&q.data.status=='paid'){GSJSBridge.onPayResponse(0,q.data.order_no);GSJSBridge.closeWeb();}});},3000);});}"
            + "GSJSBridge.onShowCloseButton(true);GSJSBridge.onGetParams();"
            + "</script></body></html>";

    private PayRoutes() {
    }

    static void add(GameServer server) {
        orders.clear();
        server.pages.put("/sdk/pay/", r -> CASHIER_PAGE);
        server.routes.put(ORDER_CREATE, r -> {
            GameServer.Account account = server.byKey(r);
            if (account == null) {
                return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
            }
            if (account.tourist) {
                return GameServer.error(-15, "bind an account before paying");
            }
            double amount = Double.parseDouble(r.params.getOrDefault("pay_amount", "0"));
            if (GameServer.isEmpty(r.params.get("out_trade_no")) || amount <= 0) {
                return GameServer.error(GameServer.CODE_MISSING_PARAM, "out_trade_no and pay_amount are needed");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "GS" + server.hex(8));
            order.addProperty("uid", account.uid);
            order.addProperty("out_trade_no", r.params.get("out_trade_no"));
            order.addProperty("product_id", r.params.get("product_id"));
            order.addProperty("pay_amount", r.params.get("pay_amount"));
            order.addProperty("currency", r.params.get("pay_currency"));
            order.addProperty("status", "unpaid");
            orders.put(order.get("order_no").getAsString(), order);
            JsonObject orderData = new JsonObject();
            orderData.addProperty("order_no", order.get("order_no").getAsString());
            orderData.addProperty("callbackUrl", "");
            orderData.addProperty("paytype", "");
            orderData.addProperty("payMode", -1);
            JsonObject data = new JsonObject();
            data.add("orderData", orderData);
            return GameServer.ok(data);
        });
        server.routes.put(ORDER_QUERY, r -> {
            GameServer.Account account = server.byKey(r);
            JsonObject order = orders.get(String.valueOf(r.params.get("order_no")));
            if (account == null || order == null || !order.get("uid").getAsString().equals(account.uid)) {
                return GameServer.error(GameServer.CODE_MISSING_PARAM, "no such order");
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_no", order.get("order_no").getAsString());
            data.addProperty("status", order.get("status").getAsString());
            return GameServer.ok(data);
        });
        server.routes.put(HISTORY, r -> {
            GameServer.Account account = server.byKey(r);
            if (account == null) {
                return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
            }
            int from = GameServer.isEmpty(r.params.get("next_page_token")) ? 0 : Integer.parseInt(r.params.get("next_page_token"));
            int max = GameServer.isEmpty(r.params.get("max_results")) ? 20 : Integer.parseInt(r.params.get("max_results"));
            JsonArray page = new JsonArray();
            int index = 0;
            String next = "";
            for (JsonObject order : orders.values()) {
                if (!order.get("uid").getAsString().equals(account.uid) || !"paid".equals(order.get("status").getAsString())) {
                    continue;
                }
                if (index >= from && page.size() < max) {
                    JsonObject item = new JsonObject();
                    item.addProperty("order_no", order.get("order_no").getAsString());
                    item.addProperty("product_id", order.get("product_id").getAsString());
                    item.addProperty("pay_time", order.has("pay_time") ? order.get("pay_time").getAsString() : "");
                    page.add(item);
                } else if (index >= from) {
                    next = String.valueOf(index);
                    break;
                }
                index++;
            }
            JsonObject data = new JsonObject();
            data.add("history_paid_orders", page);
            data.addProperty("data_sign", sign(server, page.toString()));
            data.addProperty("next_page_token", next);
            return GameServer.ok(data);
        });
        server.routes.put(GameServer.PASSPORT + "/create.role", r -> report(server, r));
        server.routes.put(GameServer.PASSPORT + "/notify.zone", r -> report(server, r));
    }

    /** A role or zone report: taken from a logged-in user and printed for the person at the keyboard. */
    private static JsonObject report(GameServer server, GameServer.Received r) {
        GameServer.Account account = server.byKey(r);
        if (account == null) {
            return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
        }
        System.out.println("[game server] " + r.path + " uid " + account.uid + " role " + r.params.get("role_id")
                + " " + r.params.get("role_name") + " server " + r.params.get("cp_server_id") + " " + r.params.get("cp_server_name"));
        return GameServer.ok(null);
    }

    /** content signed with the server's key pair (the one rsa_public hands out), SHA1withRSA in Base64. */
    static String sign(GameServer server, String content) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(server.rsaKeys.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
