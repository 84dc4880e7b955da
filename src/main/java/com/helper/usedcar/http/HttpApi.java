/*
 * Each public method maps one server endpoint onto the private request method, which builds the
 * query string, opens an HttpURLConnection, optionally writes a body, and returns the response
 * text. Nothing is sent from the calling thread: request calls the callback's handleStart there,
 * then hands the network work to JsonCallback.execute. Parsing and the success or error callbacks
 * happen there too. Most paths sit under a fixed base plus "usedcar/". The two file methods use a
 * caller-given baseUrl instead. GET calls send only query parameters. Most POST calls send a UTF-8
 * JSON string with the JSON content type.
 */
package com.helper.usedcar.http;

import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.ConfigNew;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * 二手车接口，地址为 ConfigNew.SECOND_HAND_CAR_URL_BASE（上传文件用传入的 baseUrl）
 */
public class HttpApi {
    private static final String JSON = "application/json;charset=utf-8";

    /**
     * Joins the base and path with no separator check, so path must not start with a slash.
     */
    private static String url(String path) {
        return ConfigNew.SECOND_HAND_CAR_URL_BASE + "usedcar/" + path;
    }

    /**
     * Bodies are always encoded as UTF-8, to match the charset in the JSON content type.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // 车辆类型
    public static void ucGetVechileMakeList(JsonCallback callback) {
        request("GET", url("vehicleTypes"), null, null, callback);
    }

    // 品牌
    public static void selectBr(String carType, JsonCallback callback) {
        request("GET", url("brands"), null, null, callback, "carType", carType);
    }

    // 车系
    public static void selectMake(String brandId, JsonCallback callback) {
        request("GET", url("series"), null, null, callback, "brandId", brandId);
    }

    // 车型
    public static void selectModel(String seriesId, JsonCallback callback) {
        request("GET", url("models"), null, null, callback, "seriesId", seriesId);
    }

    // 生产集团
    public static void selectTtailerManu(JsonCallback callback) {
        request("GET", url("groups"), null, null, callback);
    }

    // 生产集团下的车型
    public static void selectGroupStyleList(String groupId, JsonCallback callback) {
        request("GET", url("groupModels"), null, null, callback, "groupId", groupId);
    }

    public static void ucGetPrvList(JsonCallback callback) {
        request("GET", url("provinces"), null, null, callback);
    }

    public static void ucGetCityList(String prvCode, JsonCallback callback) {
        request("GET", url("cities"), null, null, callback, "prvCode", prvCode);
    }

    // 车商
    public static void searchSplByList(JsonCallback callback) {
        request("GET", url("dealers"), null, null, callback);
    }

    // CARTYPE：车辆类型的配置项；其他：字典组
    public static void ucGetDropDownMenuList(CarAddActivity.DropDownMenu type, String code, JsonCallback callback) {
        // The enum name is sent as the text of the type parameter.
        request("GET", url("dropDown"), null, null, callback, "type", type.name(), "code", code);
    }

    public static void ucGetBrdOrSerList(String carType, String brandId, JsonCallback callback) {
        request("GET", url("brdOrSer"), null, null, callback, "carType", carType, "brandId", brandId);
    }

    public static void ucGetPrdMdlList(String modelid, JsonCallback callback) {
        request("GET", url("prdMdl"), null, null, callback, "modelid", modelid);
    }

    public static void ucAddCar(String json, JsonCallback callback) {
        // The JSON string from the caller becomes the raw POST body.
        request("POST", url("car/add"), bytes(json), JSON, callback);
    }

    public static void ucModifyCar(String json, JsonCallback callback) {
        request("POST", url("car/modify"), bytes(json), JSON, callback);
    }

    public static void usedCarCheckModify(String json, JsonCallback callback) {
        request("POST", url("check/modify"), bytes(json), JSON, callback);
    }

    public static void ucGetCarDetaibyId(String id, JsonCallback callback) {
        request("GET", url("car/detail"), null, null, callback, "id", id);
    }

    // 检测信息
    public static void usedCarCheckSysscorerecGetCacheScoreData(String carId, JsonCallback callback) {
        request("GET", url("check/cacheScore"), null, null, callback, "carId", carId);
    }

    public static void usedCarCheckSaveCheckInfo(String carId, String json, JsonCallback callback) {
        // carId goes in the query string, separately from the JSON body.
        request("POST", url("check/saveCheckInfo"), bytes(json), JSON, callback, "carId", carId);
    }

    // 标准事故
    public static void usedCarCheckGetScoreResult(String carId, JsonCallback callback) {
        request("GET", url("check/scoreResult"), null, null, callback, "carId", carId);
    }

    public static void usedCarCheckSaveScoreResult(String carId, String json, JsonCallback callback) {
        request("POST", url("check/saveScoreResult"), bytes(json), JSON, callback, "carId", carId);
    }

    // 已上传文件
    public static void getUploadFileList(String baseUrl, String pkId, String cfgCd, JsonCallback callback) {
        // baseUrl is used as given and must end with a separator before "file/list".
        request("GET", baseUrl + "file/list", null, null, callback, "pkId", pkId, "cfgCd", cfgCd);
    }

    public static void uploadFile(String baseUrl, String pkId, String cfgCd, String fileName, byte[] bytes, JsonCallback callback) {
        // Sends the raw file bytes as octet-stream. The file name travels only in the query.
        request("POST", baseUrl + "file/upload", bytes, "application/octet-stream", callback, "pkId", pkId, "cfgCd", cfgCd, "fileName", fileName);
    }

    /**
     * 发一个请求：query 为参数名、值交替；请求头 appVersion 带上应用版本号
     */
    private static void request(final String method, final String url, final byte[] body, final String contentType, final JsonCallback callback, final String... query) {
        // Read on the caller's thread before the background work starts, and sent as the
        // appVersion header.
        final int versionCode = callback.getVersionCode();
        // Runs on the calling thread before the request is queued, which is why pages can show a
        // dialog here.
        callback.handleStart();
        callback.execute(new Callable<String>() {
            @Override
            public String call() throws Exception {
                StringBuilder fullUrl = new StringBuilder(url);
                // Reads names and values in pairs, and a trailing unpaired name is skipped. For
                // example, ("carId", "a b") gives "?carId=a+b". A null value gives "carId=".
                for (int i = 0; i + 1 < query.length; i += 2) {
                    fullUrl.append(i == 0 ? "?" : "&").append(query[i]).append("=")
                            .append(URLEncoder.encode(query[i + 1] == null ? "" : query[i + 1], "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl.toString()).openConnection();
                // Allows 10 seconds to connect and 20 seconds per read. A timeout throws and ends
                // up in handleError.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod(method);
                conn.setRequestProperty("appVersion", String.valueOf(versionCode));
                // Output is enabled only when there is a body, so GET requests send no
                // Content-Type.
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                // getInputStream throws for HTTP status 400 and above, so those replies reach
                // handleError rather than handleSuccess.
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    // Copies the reply in 4 KB chunks until read returns -1.
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    return new String(buf.toByteArray(), StandardCharsets.UTF_8);
                } finally {
                    conn.disconnect();
                }
            }
        });
    }
}
