/*
 * Loads the app's index page in a WebView with JavaScript enabled, lets the page upload an image
 * chosen through ImagePick, hands non-http links to other apps and needs a double back press to
 * exit. addWeb sets up both clients before loadUrl. The chrome client stores the page's upload
 * callback, in the single-Uri field from the legacy entry points or the array field from
 * onShowFileChooser, then opens the picker; onActivityResult and the picker's cancel answer it
 * through handleCallback.
 */
package dorterel.swanke.com.dorterel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import dorterel.swanke.com.dorterel.Activity.BaseActivity;
import dorterel.swanke.com.dorterel.Tool.ImagePick;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends BaseActivity{
    WebView webView;
    String url= "http://203.0.113.10/app/index.php?i=10&c=entry&do=index&m=jy_ppp";
    long lastBackTime=0;
    private ImagePick ip;

    /**
     * Pending callback from the single-Uri chooser entry points; at most one is held.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending callback from onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> mFilePathCallbackArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        addWeb();

    }

    public void initView() {
        webView = findViewById(R.id.webview);
    }

    public void addWeb(){
        WebSettings s=webView.getSettings();
        s.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        s.setAllowFileAccess(true);
        s.setDisplayZoomControls(false);//不显示缩放按钮
        s.setSaveFormData(true);//设置在WebView中可以保存表单数据
        s.setSavePassword(true);// 设置在WebView中可以保存密码
        s.setUseWideViewPort(true);//支持viewport
        s.setSupportZoom(true);//设置支持缩放
        webView.setWebChromeClient(new WebChromeClient(){
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                handle(uploadFile);
            }
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                handle(uploadFile);
            }
            // For Android 5.0+
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request that is still pending is answered with null before it is replaced, so
                // every callback the WebView hands over gets an answer.
                if (mFilePathCallbackArray != null) {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = filePathCallback;
                showDialog();
                // Returning true tells the WebView that this code will answer filePathCallback
                // itself.
                return true;
            }

            private void handle(ValueCallback<Uri> uploadFile){
                // For Android < 5.0
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = uploadFile;
                showDialog();
            }

            public void showDialog(){
                if(ip==null){
                    ip=new ImagePick(MainActivity.this);
                }
                // The cancel handler is set on every show, so closing the picker without a choice
                // always answers the page with null.
                ip.setCancel(new ImagePick.MyDismiss() {
                    @Override
                    public void dismiss() {
                        handleCallback(null);
                    }
                });
                ip.show();
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // Any URL not starting with http (https also matches) goes to another app through
                // ACTION_VIEW and stays out of the WebView. If no app can open it, the error is
                // only printed, yet true is still returned.
                if (!url.startsWith("http")){
                    //非http开头的url跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    flag = true;
                }
                // false lets the WebView load http and https links itself.
                return flag;
            }
        });

        webView.loadUrl(url);//加载页面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode== Activity.RESULT_OK){
            // ImagePick turns the activity result into a Uri and passes it to handleCallback;
            // other result codes report no file.
            ip.onActivityResult(requestCode, resultCode, data, new ImagePick.MyUri() {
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
        // The API level picks which field is answered. On 5.0 and later only the array callback is
        // used, and one Uri is wrapped as a one-element array. Below that only the single-Uri
        // callback is used.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // For Android >= 5.0
            if(mFilePathCallbackArray!=null){
                if(u!=null){
                    mFilePathCallbackArray.onReceiveValue(new Uri[]{u});
                }else{
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                // Cleared so each page request is answered exactly once.
                mFilePathCallbackArray = null;
            }

        }else{
            // For Android < 5.0
            if(mFilePathCallback!=null){
                if(u!=null){
                    mFilePathCallback.onReceiveValue(u);
                }else{
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
            }
        }


    }
    /**
     * 拦截返回键，交由onBackPressed处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so every back press goes through the double-press
            // check.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // lastBackTime starts at 0, so the first press always shows the hint. A second press
        // within 2000 ms finishes, for example 1500 ms later. A press 2500 ms later shows the hint
        // again and restarts the window.
        if ((System.currentTimeMillis() - lastBackTime) < 2000) {
            finish();
        } else {
            lastBackTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }
}
