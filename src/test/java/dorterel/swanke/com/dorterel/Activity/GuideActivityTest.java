/*
 * Builds GuideActivity under Robolectric and checks three things: it has three guide pages, the
 * indicator marks the current page with diannobai and the others with dianno, and the enter button
 * on the last page starts WebActivity and finishes the guide.
 */
package dorterel.swanke.com.dorterel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorterel.swanke.com.dorterel.R;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Returns the mipmap resource id that the i-th indicator ImageView's drawable was created
     * from, as recorded by Robolectric's drawable shadow.
     */
    private static int dot(LinearLayout indicator, int i) {
        return shadowOf(((ImageView) indicator.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void threePagesWithDotsAndIntoApp() {
        GuideActivity aty = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = aty.findViewById(R.id.viewpager);
        LinearLayout indicator = aty.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        assertEquals(R.mipmap.diannobai, dot(indicator, 0));
        assertEquals(R.mipmap.dianno, dot(indicator, 2));

        // Moving to the last page must move the highlight from dot 0 to dot 2.
        pager.setCurrentItem(2);
        assertEquals(R.mipmap.dianno, dot(indicator, 0));
        assertEquals(R.mipmap.diannobai, dot(indicator, 2));

        // intoApp is searched among the views the pager has attached, which after
        // setCurrentItem(2) include the last page.
        pager.findViewById(R.id.intoApp).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aty.isFinishing());
    }
}
