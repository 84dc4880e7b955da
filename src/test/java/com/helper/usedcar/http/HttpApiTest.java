package com.helper.usedcar.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.helper.usedcar.AppTestBase;
import com.helper.usedcar.activity.CarAddActivity;
import com.helper.usedcar.bean.CheckBean;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.ConfigNew;
import com.lionbridge.helper.bean.DictionaryBean;
import com.lionbridge.helper.bean.GroupBean;
import com.lionbridge.helper.bean.MakeBean;
import com.lionbridge.helper.bean.ModelBean;
import com.lionbridge.helper.bean.StyleBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * HttpApi against the server stand-in: the lists, a car's round trip, and the failures.
 */
public class HttpApiTest extends AppTestBase {

    /** Keeps what reached the callback; await() idles the main looper until it is there. */
    abstract static class Got<T> extends JsonCallback<T> {
        T value;
        Throwable error;
        boolean done;

        Got() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void handleStart() {
        }

        @Override
        public void handleSuccess(T response) {
            value = response;
            done = true;
        }

        @Override
        public void handleError(Throwable e) {
            error = e;
            done = true;
        }

        Got<T> await() {
            until(() -> done);
            return this;
        }
    }

    private static List<CheckBean.DataBean> dropDown(CarAddActivity.DropDownMenu type, String code) throws Exception {
        Got<BaseDataResponse<List<CheckBean.DataBean>>> got = new Got<BaseDataResponse<List<CheckBean.DataBean>>>() {};
        HttpApi.ucGetDropDownMenuList(type, code, got);
        return got.await().value.getData();
    }

    @Test
    public void listsAreFilteredByTheIdAsked() throws Exception {
        Got<BaseDataResponse<List<DictionaryBean>>> types = new Got<BaseDataResponse<List<DictionaryBean>>>() {};
        HttpApi.ucGetVechileMakeList(types);
        assertEquals("9", types.await().value.getData().get(2).getKey());

        Got<BaseDataResponse<List<MakeBean>>> brands = new Got<BaseDataResponse<List<MakeBean>>>() {};
        HttpApi.selectBr(types.value.getData().get(0).getKey(), brands);
        assertEquals("解放", brands.await().value.getData().get(0).getMakename());
        Got<BaseDataResponse<List<ModelBean>>> series = new Got<BaseDataResponse<List<ModelBean>>>() {};
        HttpApi.selectMake(brands.value.getData().get(0).getMakeid(), series);
        assertEquals(2, series.await().value.getData().size());
        Got<BaseDataResponse<List<StyleBean>>> models = new Got<BaseDataResponse<List<StyleBean>>>() {};
        HttpApi.selectModel(series.value.getData().get(0).getMakeid(), models);
        for (StyleBean model : models.await().value.getData()) {
            assertTrue(model.getMakename().contains("马力"));
        }

        Got<BaseDataResponse<List<GroupBean>>> groups = new Got<BaseDataResponse<List<GroupBean>>>() {};
        HttpApi.selectTtailerManu(groups);
        Got<BaseDataResponse<List<StyleBean>>> groupModels = new Got<BaseDataResponse<List<StyleBean>>>() {};
        HttpApi.selectGroupStyleList(groups.await().value.getData().get(1).getId(), groupModels);
        assertEquals("三轴 自卸半挂车", groupModels.await().value.getData().get(0).getMakename());

        assertEquals("柴油", dropDown(CarAddActivity.DropDownMenu.FUElTYPE, "CVM0004").get(0).getCodeNm());
        assertEquals("济南市", dropDown(CarAddActivity.DropDownMenu.CONFIGUR, "VEH0029").get(0).getCodeNm());
        List<CheckBean.DataBean> rows = dropDown(CarAddActivity.DropDownMenu.CARTYPE, "1");
        assertEquals("styleDriveMode", rows.get(0).getCode());
        assertEquals("6X4", dropDown(CarAddActivity.DropDownMenu.CONFIGUR, rows.get(0).getCodeDesc()).get(2).getCodeNm());
        assertEquals("volume", dropDown(CarAddActivity.DropDownMenu.CARTYPE, "9").get(4).getCode());
    }

    @Test
    public void aCarIsAddedReadAndChanged() throws Exception {
        Map<String, Object> car = new HashMap<>();
        car.put("carType", "2");
        car.put("vin", "LZZ5ELND8KW000002");
        car.put("fuelTypeId", "2");
        car.put("prvCode", "320000");
        car.put("cityCode", "320100");
        car.put("loadweight", "18");
        car.put("styleDriveMode", "4X2");
        Got<BaseDataResponse<DictionaryBean>> added = new Got<BaseDataResponse<DictionaryBean>>() {};
        HttpApi.ucAddCar(new Gson().toJson(car), added);
        String id = added.await().value.getId();
        assertEquals(1, added.value.getSuccess());

        car.put("id", id);
        car.put("loadweight", "20");
        Got<BaseDataResponse> modified = new Got<BaseDataResponse>() {};
        HttpApi.ucModifyCar(new Gson().toJson(car), modified);
        assertEquals(1, modified.await().value.getSuccess());
        Got<BaseDataResponse> checked = new Got<BaseDataResponse>() {};
        HttpApi.usedCarCheckModify("{\"id\":\"" + id + "\",\"state\":\"2\"}", checked);
        assertEquals(1, checked.await().value.getSuccess());

        Got<String> detail = new Got<String>() {};
        HttpApi.ucGetCarDetaibyId(id, detail);
        JsonObject data = new Gson().fromJson(detail.await().value, JsonObject.class).getAsJsonObject("data");
        for (Map.Entry<String, Object> e : car.entrySet()) {
            assertEquals(e.getKey(), e.getValue(), data.get(e.getKey()).getAsString());
        }
        assertEquals("2", data.get("state").getAsString());
        assertEquals("汽油", data.get("fuelTypeNm").getAsString());
        assertEquals("江苏省/南京市", data.get("prvName").getAsString() + "/" + data.get("cityName").getAsString());
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        Got<BaseDataResponse> missing = new Got<BaseDataResponse>() {};
        HttpApi.ucGetCarDetaibyId("999", missing);
        assertEquals(0, missing.await().value.getSuccess());
        assertEquals("车辆不存在", missing.value.getInfo());

        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        ConfigNew.SECOND_HAND_CAR_URL_BASE = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        Got<BaseDataResponse<List<DictionaryBean>>> refused = new Got<BaseDataResponse<List<DictionaryBean>>>() {};
        HttpApi.ucGetPrvList(refused);
        assertNotNull(refused.await().error);
        assertNull(refused.value);
    }
}
