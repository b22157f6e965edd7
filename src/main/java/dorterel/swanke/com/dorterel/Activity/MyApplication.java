/*
 * Initializes xUtils and the X5 web engine once per process, before any activity runs, with no X5
 * completion callback.
 */
package dorterel.swanke.com.dorterel.Activity;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

import org.xutils.x;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        //初始化X5浏览器
        QbSdk.initX5Environment(getApplicationContext(), null);
    }
}
