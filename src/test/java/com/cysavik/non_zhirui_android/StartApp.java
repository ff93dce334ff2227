/*
 * Runs the app end to end under Robolectric against a local backend on port 8360. It resolves the
 * launcher activity from the package manager, builds it, and keeps following whatever activity
 * each one starts, until none is started or ten hops pass. It then prints the final activity's
 * class name and the visible text in its view tree. If the latest dialog is showing, it prints
 * that dialog's text as well. The backend is stopped in the finally block even when a step throws.
 */
package com.cysavik.non_zhirui_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/**
 * The README's start command: the backend stand-in, then the app as a phone starts it (the Application
 * class, then the launcher activity and whatever it opens), and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(8360);
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
            // The resolved class name makes the intent explicit, so the loop can read
            // getComponent() from it, just as from intents the activities start themselves.
            intent.setClassName(context, launcher.activityInfo.name);
            Activity activity = null;
            // The cap of 10 stops a redirect cycle. The loop ends early once an activity starts
            // nothing within the polling window below, leaving intent null.
            for (int step = 0; intent != null && step < 10; step++) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // Polls up to 50 times at 100 ms, about five seconds, idling the main looper each
                // time so work posted to the main thread can run and start the next activity.
                for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // activity is always the last one built, whether the loop stopped because nothing new
            // started or because the step cap was reached.
            System.out.println("Activity: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each nonempty TextView, including buttons and edit
     * fields since they extend TextView, indented two spaces. A view that is not VISIBLE is
     * skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
