/*
 * Hosts the main web page in an X5WebView, exposes a small JavaScript bridge, handles image
 * picking for page uploads and needs a double back press to exit. initViews registers the bridge
 * before loadUrl, so the page can use it from its first script. showDialog, onActivityResult and
 * handleCallback share mFilePathCallback, which holds one pending upload and is cleared once
 * answered.
 */
package dorterel.swanke.com.dorterel.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.smtt.sdk.CookieManager;

import dorterel.swanke.com.dorterel.R;
import dorterel.swanke.com.dorterel.Tool.ImagePick;
import dorterel.swanke.com.dorterel.utils.X5WebView;

public class WebActivity extends BaseActivity{

    ImagePick imagePick;
    String url="http://www.app-host.example/app/index.php?i=10&c=entry&do=login&m=jy_ppp";
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    long lastBackTime=0;
    /**
     * mFilePathCallback用于接收内核回传的图片数据
     */
    private ValueCallback<Uri> mFilePathCallback;
    X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webatyview);
        initViews();
    }



    public void initViews(){
        webView= findViewById(R.id.ttsweb);
        // Page scripts reach the bridge as the global object JSCallAndroid, and only its
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new JSObject(), "JSCallAndroid");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.destroy();
        }
        super.onDestroy();
    }

    public class JSObject{

        @JavascriptInterface
        public String JSCallAndroid() {

            return "This is Android";
        }
    }

    /**
     * 保存上传回调，弹出图片选择框
     */
    public void showDialog(ValueCallback<Uri> uploadFile){
        // An upload that is still pending is answered with null first, so the page is not left
        // waiting on a replaced callback.
        if(mFilePathCallback!=null){
            mFilePathCallback.onReceiveValue(null);
        }

        mFilePathCallback = uploadFile;
        if(imagePick==null){
            imagePick=new ImagePick(this);
        }
        // Closing the picker without a choice answers the page with null.
        imagePick.setCancel(new ImagePick.MyDismiss() {
            @Override
            public void dismiss() {
                handleCallback(null);
            }
        });
        imagePick.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result reports no file; otherwise ImagePick turns the result into a Uri.
        if(resultCode== Activity.RESULT_OK){
            imagePick.onActivityResult(requestCode, resultCode, data, new ImagePick.MyUri() {
                @Override
                public void getUri(Uri u) {
                    handleCallback(u);
                }
            });
        }else{
            handleCallback(null);
        }

    }

    private void handleCallback(Uri u){
        if(mFilePathCallback!=null){
            Log.e("TAG", "mFilePathCallback");
            if(u!=null){
                mFilePathCallback.onReceiveValue(u);
            }else{
                mFilePathCallback.onReceiveValue(null);
            }
            // Cleared after answering, so a later cancel or result cannot answer the same callback
            // twice.
            mFilePathCallback = null;
        }
    }

    /**
     * 拦截返回键，交由onBackPressed处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press 1500 ms after the hint finishes, while one 2500
        // ms after it shows the hint again.
        if ((System.currentTimeMillis() - lastBackTime) < 2000) {
            finish();
        } else {
            lastBackTime = System.currentTimeMillis();
            Toast.makeText(WebActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }
}
