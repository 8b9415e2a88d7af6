// Stand-in for the maker's HTTP library (com.daltedex.android.http): a plain HTTP GET over
// HttpURLConnection on a background thread. The JSON reply is parsed with Gson into the type
// argument of the callback's SimpleCallBack subclass; the callback runs on the main thread unless
// the returned Disposable was disposed first.
package com.daltedex.android.http;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class DaltedexHttp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> Disposable get(final String url, final SimpleCallBack<T> callBack) {
        final Disposable disposable = Disposables.empty();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = new Gson().fromJson(fetch(url), replyType(callBack));
                } catch (CooHttpException e) {
                    result = e;
                } catch (Exception e) {
                    result = new CooHttpException(-1, String.valueOf(e.getMessage()), e);
                }
                final Object reply = result;
                MAIN.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (disposable.isDisposed() || callBack == null) {
                            return;
                        }
                        if (reply instanceof CooHttpException) {
                            callBack.onError((CooHttpException) reply);
                        } else {
                            callBack.onSuccess((T) reply);
                        }
                    }
                });
            }
        }, "DaltedexHttp").start();
        return disposable;
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new CooHttpException(code, "HTTP " + code + " for " + url, null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The T of the SimpleCallBack<T> that the callback's class extends (Object if unknown). */
    private static Type replyType(Object callBack) {
        for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SimpleCallBack.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
