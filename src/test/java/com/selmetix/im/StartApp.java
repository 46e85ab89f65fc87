package com.selmetix.im;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: Robolectric plays the host. It resolves the manifest's launcher activity by its
 * MAIN/LAUNCHER intent, launches it as a phone would, and prints the visible text of the screen
 * that it lands on. Not one of the tests: `mvn test -Dtest=StartApp` runs it (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + Host.server().baseUrl());
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the manifest.");
            return;
        }
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + name + " is not built yet.");
            return;
        }
        main.setClassName(context, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity shown = Host.launch(launcher, main).get();
        // The launcher may hand on to another screen and finish: follow the started activities.
        Intent next;
        for (int hops = 0; hops < 5 && (next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity()) != null
                && next.getComponent() != null; hops++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Host.launch(cls, next).get();
        }
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
