/*
 * Each request is handled under the object's lock. handle() splits the query into decoded pairs
 * and reads the whole body, then answer() picks a reply by path, changing the in-memory maps for
 * the add, modify, save and upload paths. An unknown path gives null, which becomes a 404 with no
 * body; any other reply is sent as UTF-8 JSON. When the appVersion header, read as 0 if absent, is
 * below minAppVersion, the request still takes effect, but the reply's success becomes 10 and its
 * data becomes a key-10 notice. New car ids continue from the largest seeded id, and file ids
 * start at 1.
 */
package com.helper.usedcar.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台服务的替身（不是真正的后台，真后台在此拿不到）：测试和启动在本机 127.0.0.1 随机端口上运行它。
 * 字典和列表来自 standin-data.json，车辆、检测信息、事故结果、上传文件存在内存里。
 */
public class StandInServer implements HttpHandler {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> cars = new LinkedHashMap<>();
    private final Map<String, JsonArray> checkInfos = new HashMap<>();
    private final Map<String, JsonObject> scoreResults = new HashMap<>();
    private final Map<String, JsonArray> files = new HashMap<>();
    private int lastId;
    private int fileId;
    private int minAppVersion;

    private StandInServer() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("cars")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            cars.put(id, e.getAsJsonObject());
            lastId = Math.max(lastId, Integer.parseInt(id));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject car(String id) {
        return cars.get(id);
    }

    public synchronized String lastCarId() {
        return String.valueOf(lastId);
    }

    public synchronized List<String> fileNames(String pkId, String cfgCd) {
        List<String> names = new ArrayList<>();
        JsonArray list = files.get(pkId + "/" + cfgCd);
        if (list != null) {
            for (JsonElement e : list) {
                names.add(e.getAsJsonObject().get("fileRem").getAsString());
            }
        }
        return names;
    }

    public synchronized void setMinAppVersion(int minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            body.write(b, 0, n);
        }
        byte[] out = new byte[0];
        int status = 200;
        JsonObject res = answer(path, q, body.toByteArray());
        String version = ex.getRequestHeaders().getFirst("appVersion");
        if (res != null && (version == null ? 0 : Integer.parseInt(version)) < minAppVersion) {
            // 版本过低：照常处理，但返回10和升级提示
            JsonObject update = new JsonObject();
            update.addProperty("key", "10");
            update.addProperty("value", "当前版本过低，请升级到最新版本");
            res.addProperty("success", 10);
            res.add("data", update);
        }
        if (res == null) {
            status = 404;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            out = new Gson().toJson(res).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject answer(String path, Map<String, String> q, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        switch (path) {
            case "usedcar/vehicleTypes":
                return ok(data.get("vehicleTypes"));
            case "usedcar/brands":
                return ok(filter("brands", "carType", q.get("carType")));
            case "usedcar/series":
                return ok(filter("series", "brandId", q.get("brandId")));
            case "usedcar/models":
                return ok(filter("models", "seriesId", q.get("seriesId")));
            case "usedcar/groups":
                return ok(data.get("groups"));
            case "usedcar/groupModels":
                return ok(filter("groupModels", "groupId", q.get("groupId")));
            case "usedcar/provinces":
                return ok(data.get("provinces"));
            case "usedcar/cities":
                return ok(filter("cities", "prvCode", q.get("prvCode")));
            case "usedcar/dealers":
                return ok(data.get("dealers"));
            case "usedcar/dropDown":
                String group = "CARTYPE".equals(q.get("type")) ? "configRows" : "dicts";
                return ok(data.getAsJsonObject(group).get(q.get("code")));
            case "usedcar/car/add": {
                JsonObject car = JsonParser.parseString(text).getAsJsonObject();
                for (JsonObject c : cars.values()) {
                    if (c.has("vin") && c.get("vin").equals(car.get("vin"))) {
                        return reply(9, "该VIN已存在");
                    }
                }
                String id = String.valueOf(++lastId);
                car.addProperty("id", id);
                cars.put(id, car);
                JsonObject res = reply(1, "保存成功");
                res.addProperty("id", id);
                return res;
            }
            case "usedcar/car/modify":
            case "usedcar/check/modify": {
                JsonObject posted = JsonParser.parseString(text).getAsJsonObject();
                JsonObject car = posted.has("id") ? cars.get(posted.get("id").getAsString()) : null;
                if (car == null) {
                    return reply(0, "车辆不存在");
                }
                for (Map.Entry<String, JsonElement> e : posted.entrySet()) {
                    car.add(e.getKey(), e.getValue());
                }
                return reply(1, "修改成功");
            }
            case "usedcar/car/detail": {
                JsonObject car = cars.get(q.get("id"));
                if (car == null) {
                    return reply(0, "车辆不存在");
                }
                JsonObject detail = car.deepCopy();
                detail.addProperty("fuelTypeNm", name(data.getAsJsonObject("dicts").get("CVM0004"), "code", "codeNm", car.get("fuelTypeId")));
                detail.addProperty("prvName", name(data.get("provinces"), "key", "value", car.get("prvCode")));
                String city = name(data.get("cities"), "key", "value", car.get("cityCode"));
                detail.addProperty("cityName", city != null ? city : name(data.getAsJsonObject("dicts").get("VEH0029"), "code", "codeNm", car.get("cityCode")));
                return ok(detail);
            }
            case "usedcar/check/cacheScore":
                return ok(checkInfos.get(q.get("carId")));
            case "usedcar/check/saveCheckInfo":
                checkInfos.put(q.get("carId"), JsonParser.parseString(text).getAsJsonArray());
                return reply(1, "保存成功");
            case "usedcar/check/scoreResult":
                return ok(scoreResults.get(q.get("carId")));
            case "usedcar/check/saveScoreResult": {
                JsonObject result = JsonParser.parseString(text).getAsJsonObject();
                result.addProperty("carId", q.get("carId"));
                scoreResults.put(q.get("carId"), result);
                return reply(1, "保存成功");
            }
            case "file/list": {
                JsonArray list = files.get(q.get("pkId") + "/" + q.get("cfgCd"));
                return ok(list != null ? list : new JsonArray());
            }
            case "file/upload": {
                String id = String.valueOf(++fileId);
                JsonObject file = new JsonObject();
                file.addProperty("id", id);
                file.addProperty("pkId", q.get("pkId"));
                file.addProperty("cfgCd", q.get("cfgCd"));
                file.addProperty("fileRem", q.get("fileName"));
                file.addProperty("size", body.length);
                file.addProperty("crtTm", String.valueOf(System.currentTimeMillis()));
                file.addProperty("filePath", baseUrl() + "file/" + id);
                String key = q.get("pkId") + "/" + q.get("cfgCd");
                if (!files.containsKey(key)) {
                    files.put(key, new JsonArray());
                }
                files.get(key).add(file);
                return ok(file);
            }
            default:
                return null;
        }
    }

    // 列表中字段 field 等于 value 的项
    private JsonArray filter(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    // 按代码查名称，没有为 null
    private static String name(JsonElement list, String codeKey, String nameKey, JsonElement code) {
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(codeKey).equals(code)) {
                return e.getAsJsonObject().get(nameKey).getAsString();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject res = reply(1, "查询成功");
        res.add("data", data);
        return res;
    }

    private static JsonObject reply(int success, String info) {
        JsonObject res = new JsonObject();
        res.addProperty("success", success);
        res.addProperty("info", info);
        return res;
    }
}
