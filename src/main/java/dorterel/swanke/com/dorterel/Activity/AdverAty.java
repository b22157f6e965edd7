/*
 * Shows the advertisement screen; the activity only inflates the adverview layout and holds no
 * logic of its own.
 */
package dorterel.swanke.com.dorterel.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dorterel.swanke.com.dorterel.R;

public class AdverAty extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adverview);
    }
}
