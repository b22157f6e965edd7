/*
 * Runs the first-launch guide: three inflated pages are paged in a ViewPager, with a row of dot
 * indicators kept in step with the selected page. initView builds the pages, adds one dot per page
 * through addDot and registers this activity as page listener, so onPageSelected can call
 * switchDot. The images list and currentDotPosition link the dots to the pages.
 */
package dorterel.swanke.com.dorterel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import dorterel.swanke.com.dorterel.Adapter.VipAdapter;
import dorterel.swanke.com.dorterel.R;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    ViewPager viewPager;
    /**
     * Dot views in page order; index i is the indicator for page i.
     */
    ArrayList<ImageView> images;
    /**
     * Index of the dot currently drawn as selected; it starts at 0 because addDot highlights dot
     * 0.
     */
    int currentDotPosition=0;
    LinearLayout indicator;
    List<View> views;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guideview);

        initView();


    }

    public void initView(){
        viewPager= findViewById(R.id.viewpager);
        indicator= findViewById(R.id.indicator);

        views=new ArrayList<View>();
        images=new ArrayList<ImageView>();

        View view01=getLayoutInflater().inflate(R.layout.item_1,null);
        views.add(view01);
        View view02=getLayoutInflater().inflate(R.layout.item_2,null);
        views.add(view02);
        View view03=getLayoutInflater().inflate(R.layout.item_3,null);
        views.add(view03);

        // Dots are added in page order so that images indices line up with ViewPager positions.
        for (int i = 0; i < views.size(); i++) {
            addDot(i,indicator);
        }
        button= view03.findViewById(R.id.intoApp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this,WebActivity.class));
                // Finishing removes the guide from the back stack, so back from WebActivity does
                // not return here.
                finish();
            }
        });


        viewPager.setCurrentItem(0);
        VipAdapter myAdapter=new VipAdapter(this,views);
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(this);

    }

    private void addDot(int position, LinearLayout dotLayout) {
        ImageView dotView = new ImageView(this);
        // ViewGroup.LayoutParams takes raw pixels, so the 15 by 15 dot and 5 px margins are not
        // scaled by screen density.
        dotView.setLayoutParams(new ViewGroup.LayoutParams(15,15));
        if (position == 0) {
            dotView.setImageResource(R.mipmap.diannobai);
        } else {
            dotView.setImageResource(R.mipmap.dianno);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
        params.leftMargin = 5;
        params.rightMargin = 5;
        dotLayout.addView(dotView, params);
        images.add(position, dotView);
    }
    /**
     * The old dot is reset before the index moves: going from page 0 to page 2 resets dot 0 and
     * then highlights dot 2.
     */
    private void switchDot(int selectDotPosition) {
        images.get(currentDotPosition).setImageResource(R.mipmap.dianno);
        currentDotPosition = selectDotPosition;
        images.get(currentDotPosition).setImageResource(R.mipmap.diannobai);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 改变位置标志，切换位置标志
        switchDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
