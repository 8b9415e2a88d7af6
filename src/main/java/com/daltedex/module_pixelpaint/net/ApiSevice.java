package com.daltedex.module_pixelpaint.net;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.common.Constants;

import io.reactivex.disposables.Disposable;

/**
 * Lottery server calls. The base URL is Constants.SERVER_HOST unless the system property
 * "pixelpaint.server" names another one (e.g. "http://127.0.0.1:8787/" for the local stand-in).
 */
public class ApiSevice {
    private static final ApiSevice INSTANCE = new ApiSevice();

    public static ApiSevice getInstance() {
        return INSTANCE;
    }

    private static String url(String path) {
        // The system property wins over Constants.SERVER_HOST. A trailing "/" is added when
        // missing, so host and path join with exactly one slash.
        String host = System.getProperty("pixelpaint.server", Constants.SERVER_HOST);
        return (host.endsWith("/") ? host : host + "/") + path;
    }

    /** Current fragment count (prize_count) and exchange count (win_count). */
    public Disposable getLotteryPrize(SimpleCallBack<PrizeInfo> callBack) {
        return DaltedexHttp.get(url("lottery/prize"), callBack);
    }

    /** Draws once; type 0 is a normal draw, 1 the VIP draw. The reply's prize is the drawn code. */
    public Disposable drawLottery(int type, SimpleCallBack<PrizeInfo> callBack) {
        // type goes straight into the query string.
        return DaltedexHttp.get(url("lottery/draw?type=" + type), callBack);
    }

    /** Spends 10 fragments for one phone; fails when fewer are held. */
    public Disposable exchangePrize(SimpleCallBack<PrizeInfo> callBack) {
        return DaltedexHttp.get(url("lottery/exchange"), callBack);
    }
}
