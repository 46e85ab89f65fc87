/*
 * Robolectric tests that drive two widgets through their own buttons: a birthday picker's confirm
 * button, and a CommonDialog given no cancel label. Listeners record what they receive into local
 * arrays or lists, and the asserts check those records. A toast is checked when a date is refused.
 */
package cn.belrovio.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.timerpicker.CalendarViewSelectDate;
import cn.belrovio.widget.view.CommonDialog;

/** The birthday picker's confirm, and the confirm dialog confirming itself. */
@RunWith(RobolectricTestRunner.class)
public class PickersAndDialogsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * set-up Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmHandsOnThePickedBirthday() {
        // An array is used because the lambda can capture only effectively final locals, but may
        // still write into their elements.
        final int[] picked = new int[3];
        CalendarViewSelectDate picker = new CalendarViewSelectDate(activity, 1995, 6, 15);
        picker.setOnConfirmListener((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        // The asserts expect 1995-2-28, so wheel item 1 is month 2 and item 27 is day 28. The year
        // wheel is left at the 1995 the picker was built with.
        picker.monthWheel.setCurrentItem(1);
        picker.dayWheel.setCurrentItem(27);
        picker.popView.findViewById(cn.belrovio.R.id.sure).performClick();

        assertEquals(1995, picked[0]);
        assertEquals(2, picked[1]);
        assertEquals(28, picked[2]);
    }

    @Test
    public void aBirthdayInTheFutureIsRefused() {
        final List<String> picked = new ArrayList<>();
        // The picker is opened on a date in the future. Confirming must show a toast and never
        // call the listener, which leaves the list empty.
        CalendarViewSelectDate picker = new CalendarViewSelectDate(activity, 2049, 12, 1);
        picker.setOnConfirmListener((year, month, day) -> picked.add(year + "-" + month + "-" + day));
        picker.popView.findViewById(cn.belrovio.R.id.sure).performClick();

        assertEquals(0, picked.size());
        assertEquals("请选择正确的出生日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutACancelLabelTheDialogConfirmsItself() {
        final List<String> answers = new ArrayList<>();
        // The fourth argument, the cancel label, is null. This is the case in which the dialog
        // answers by itself.
        CommonDialog dialog = new CommonDialog(activity, "发布成功", "确定", null);
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                answers.add("sure");
            }

            @Override
            public void selectCancel() {
                answers.add("cancel");
            }
        });
        dialog.show();
        // Showing alone records nothing. The answer comes only once the main looper runs its
        // delayed work.
        assertEquals(0, answers.size());
        // Idling the main looper for 3 seconds runs the work posted during that time. The assert
        // then sees exactly one sure and no cancel.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of("sure"), answers);
    }
}
