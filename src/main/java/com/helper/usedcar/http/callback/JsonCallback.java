/*
 * The network work runs on a shared background pool, and every handleSuccess or handleError call
 * is posted back to the main thread. Between them it turns the response text into T. T is read at
 * runtime from the subclass's generic superclass, so callers must create an anonymous subclass
 * with a concrete type argument. The Context is used only to read the app's version code.
 * handleStart is not called here; HttpApi.request calls it directly.
 */
package com.helper.usedcar.http.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求回调：T 取自匿名子类的类型参数（String 即原样返回响应体）
 */
public abstract class JsonCallback<T> {
    /**
     * Three threads are shared by every callback, so at most three requests run at once and the
     * rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so callbacks can touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Context context;

    public JsonCallback(Context context) {
        this.context = context;
    }

    public abstract void handleStart();

    public abstract void handleSuccess(T response);

    public abstract void handleError(Throwable error);

    // 应用版本号，取不到为0
    public int getVersionCode() {
        // A null context or a missing package falls into the catch, and 0 is returned.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    // 后台执行请求，结果在主线程回调
    public void execute(final Callable<String> request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request, its I/O and the JSON parsing all run inside this try. Any of
                    // them failing posts handleError instead of handleSuccess.
                    final T result = parse(request.call());
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            handleSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            handleError(e);
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) {
        Type type = getClass().getGenericSuperclass();
        // For new JsonCallback<BaseDataResponse<List<X>>>(ctx) {...}, t is the full nested type,
        // so Gson fills data as a List<X>. If the superclass is not parameterized, the body is
        // returned as a String.
        Type t = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
        // A String type argument skips Gson and returns the raw body.
        if (t == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, t);
    }
}
