/*
 * Checks the guide's enter button. On the first three pages of the four-page ViewPager it only
 * turns the page. On the last page it starts MainActivity and finishes the guide.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The guide: its four pages one by one, then the tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pagesThenTabs() {
        GuideActivity guide = Host.launch(GuideActivity.class, new Intent(Host.context(), GuideActivity.class)).get();
        assertEquals(4, guide.vpGuide.getAdapter().getCount());
        View enter = guide.findViewById(R.id.btn_enter_main);
        // Three taps move the pager from page 0 to pages 1, 2 and 3, and none of them starts an
        // activity, as the null check after the loop confirms.
        for (int page = 1; page <= 3; page++) {
            enter.performClick();
            assertEquals(page, guide.vpGuide.getCurrentItem());
        }
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
        // The fourth tap, made on page 3, leaves the guide.
        enter.performClick();
        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
