/*
 * Fetches the advert answer with an xUtils GET that carries the token as a query parameter, then
 * hands the body or an error text to the given listener.
 */
package dorterel.swanke.com.dorterel.Request;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import dorterel.swanke.com.dorterel.Listener.AdverListener;

public class AdverReqeust {
    /** 广告服务地址 */
    public static String url = "http://www.app-host.example/app/index.php?i=10&c=entry&do=adver&m=jy_ppp";

    public void getAdver(String token, final AdverListener listener) {
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("token", token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.Success(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null message into the text "null", so Failed never
                // receives a null string from this path.
                listener.Failed(String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request is reported the same way as an error, so listeners see only
                // success or failure.
                listener.Failed(String.valueOf(cex.getMessage()));
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
