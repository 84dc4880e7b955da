/*
 * Checks that HttpApi hands each failure to the right callback method. Got stores whatever arrives
 * and sets done from either handler, and await() waits on that flag. A missing car comes back as
 * an ordinary response carrying success 0, while a refused connection comes back as an error with
 * no value.
 */
package com.helper.usedcar.http;

import com.helper.usedcar.AppTestBase;
import com.helper.usedcar.bean.response.BaseDataResponse;
import com.helper.usedcar.http.callback.JsonCallback;
import com.lionbridge.helper.ConfigNew;
import com.lionbridge.helper.bean.DictionaryBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * HttpApi's failures: a missing car's answer and a refused connection reach the callback.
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

    @Test
    public void failuresReachTheCallback() throws Exception {
        // Got is abstract, so the empty braces create an anonymous subclass in order to
        // instantiate it.
        Got<BaseDataResponse> missing = new Got<BaseDataResponse>() {};
        HttpApi.ucGetCarDetaibyId("999", missing);
        assertEquals(0, missing.await().value.getSuccess());
        assertEquals("车辆不存在", missing.value.getInfo());

        // Binding port 0 picks a free loopback port, and closing it at once leaves a port that
        // nothing listens on, so a connection there is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        // The base URL is a static field, so every request made after this line goes to the closed
        // port.
        ConfigNew.SECOND_HAND_CAR_URL_BASE = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        Got<BaseDataResponse<List<DictionaryBean>>> refused = new Got<BaseDataResponse<List<DictionaryBean>>>() {};
        HttpApi.ucGetPrvList(refused);
        assertNotNull(refused.await().error);
        assertNull(refused.value);
    }
}
