// Stand-in for the maker's HTTP library callback (com.daltedex.android.http): subclass it with the
// reply type as T; DaltedexHttp parses the JSON reply into T and calls back on the main thread.
package com.daltedex.android.http.callback;

import com.daltedex.android.http.exception.CooHttpException;

public abstract class SimpleCallBack<T> {
    public abstract void onError(CooHttpException e);

    public abstract void onSuccess(T t);
}
