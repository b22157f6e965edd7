/*
 * Splash screen that asks the server whether to show an advert, then counts down and opens the
 * next screen. Success or Failed calls delay, which stores the choice in startflag and starts
 * runnable ticking once per second on handler. When the count ends, startAty opens AdverAty,
 * GuideActivity on first launch, or WebActivity.
 */
package dorterel.swanke.com.dorterel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import dorterel.swanke.com.dorterel.Listener.AdverListener;
import dorterel.swanke.com.dorterel.R;
import dorterel.swanke.com.dorterel.Request.AdverReqeust;
import dorterel.swanke.com.dorterel.Tool.SPTool;

public class WelComeAty extends BaseActivity implements AdverListener{

    AdverReqeust adverReqeust;
    String Token="";
    Handler handler=new Handler();
    TextView countdown;
    int seconds=3;
    boolean startflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcomview);
        adverReqeust=new AdverReqeust();
        adverReqeust.getAdver(Token,this);
        countdown= findViewById(R.id.countdown);

    }

    @Override
    public void Success(String response) {
        Log.e("TAG", "success");
        try {
            JSONObject jsonObject=new JSONObject(response);
            // Only a result of 1 selects the advert; a missing field reads as 0 through optInt,
            // and unparsable JSON takes the same path as a failure.
            if(jsonObject.optInt("result")==1){
                delay(true);
            }else{
                delay(false);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            delay(false);
        }
    }

    @Override
    public void Failed(String msg) {
        Log.e("TAG", "Failed");
        delay(false);
    }

    public void delay(boolean flag){
        countdown.setVisibility(View.VISIBLE);
        startflag=flag;
        handler.post(runnable);
    }

    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // The next tick is queued before the check, so the final tick must remove it again.
            // Starting from 3, it shows 3s, 2s and then 1s, when seconds reaches 0, so the jump
            // comes about two seconds after delay.
            handler.postDelayed(this, 1000);
            countdown.setText(seconds+"s后跳转");
            seconds--;
            if(seconds==0){
                // 倒计时结束，停止计时再跳转
                handler.removeCallbacks(this);
                startAty(startflag);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so startAty is not called after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void startAty(boolean flag){
        if(flag){
            startActivity(new Intent(WelComeAty.this,AdverAty.class));
            finish();
        }else {

            // The flag reads false on the first run and is written true before branching, so only
            // the first launch sees the guide.
            boolean isFirst= (boolean) SPTool.get(this,"isFirst",false);
            SPTool.put(this,"isFirst",true);
            if(!isFirst){
                startActivity(new Intent(WelComeAty.this,GuideActivity.class));
                finish();
            }else{
                startActivity(new Intent(WelComeAty.this,WebActivity.class));
                finish();
            }



        }

    }
}
