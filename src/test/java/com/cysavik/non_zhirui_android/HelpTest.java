/*
 * Robolectric tests that walk the help, feedback, about and app update screens from tab 2 of the
 * signed-in main screen, and start the account, service and password screens straight from an
 * intent. Each test signs in with its own phone number and drives views by id. Started screens are
 * read from the next started intent, which launch turns into a live activity. Effects that depend
 * on a backend reply are waited for before they are checked.
 */
package com.cysavik.non_zhirui_android;

import static com.cysavik.non_zhirui_android.MeTest.open;
import static com.cysavik.non_zhirui_android.MeTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavik.non_zhirui_android.core.manager.RenvatixManager;
import com.cysavik.non_zhirui_android.ui.setting.AccountActivity;
import com.cysavik.non_zhirui_android.ui.setting.HelpLightActivity;
import com.cysavik.non_zhirui_android.ui.setting.ServiceActivity;
import com.cysavik.non_zhirui_android.ui.setting.SettingPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help and feedback, about, app update, and the settings screens that nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTest {

    /**
     * Signs in with the given phone number and switches the main screen to tab 2, whose rows the
     * tests open; the main activity is returned so open can tap a row on it.
     */
    private Activity me(String phone) throws Exception {
        Activity main = startSignedIn(phone);
        showTab(main, 2);
        return main;
    }

    /** Row pos of a list, once the list has it and is laid out. */
    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // The rows arrive after the screen opens, so this waits until the adapter holds more than
        // pos items; for example, pos 1 needs a count of at least 2.
        waitFor(() -> rv.getAdapter().getItemCount() > pos);
        // A RecyclerView creates view holders only during layout, so the list is measured to an
        // exact 1080 by 1920 and laid out by hand; without that, findViewHolderForAdapterPosition
        // gives null even when the adapter holds the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Clicks the row and returns the intent it started, which the caller checks or launches.
     */
    private static Intent tapRow(Activity a, int list, int pos) {
        row(a, list, pos).performClick();
        return nextStarted(a);
    }

    /**
     * Row 1 of the help list opens the light screen for its section, with the section title passed
     * as the helpname extra; that screen's first question then opens a detail screen that holds
     * both texts.
     */
    @Test
    public void helpSectionListsItsQuestionsAndOpensAnAnswer() throws Exception {
        Activity help = open(me("13500000001"), R.id.ll_help_callback);
        Intent section = tapRow(help, R.id.rv_help, 1);
        assertEquals(HelpLightActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("Wi-Fi problems", section.getStringExtra("helpname"));

        Activity light = launch(section);
        assertEquals("Wi-Fi problems", text(light, R.id.tv_light_name));
        Activity detail = launch(tapRow(light, R.id.rv_help_light, 0));
        assertEquals("A 2.4 GHz network; 5 GHz networks are not supported.", text(detail, R.id.tv_title_help));
        assertEquals("Which Wi-Fi can a lamp join", text(detail, R.id.tv_content_help));
    }

    /**
     * Checks three outcomes of sending feedback, in order: empty content is stopped on the screen
     * with a tip, blank content reaches the server and fails, and real content succeeds and closes
     * the form.
     */
    @Test
    public void feedbackNeedsContentThenReachesTheServer() throws Exception {
        Activity light = launch(new Intent(me("13500000002"), HelpLightActivity.class).putExtra("helpname", "Using scenes"));
        Activity feedback = open(light, R.id.btn_feedback);
        assertEquals("Using scenes", text(feedback, R.id.tv_light_name));
        feedback.findViewById(R.id.btn_feedback).performClick();
        // No wait is needed here because the empty check shows its toast at once, before any
        // request.
        assertEquals(text(R.string.help_tip_content), toast());
        // Spaces pass the form's check but the server refuses them: the form stays with a failure toast.
        ((EditText) feedback.findViewById(R.id.ed_feedback_content)).setText("   ");
        feedback.findViewById(R.id.btn_feedback).performClick();
        // The failure toast comes only after the server reply, so the test waits for it instead of
        // asserting straight after the click.
        waitFor(() -> text(R.string.feedback_failed).equals(toast()));
        assertEquals(text(R.string.feedback_failed), toast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.ed_feedback_content)).setText("The scene does not start");
        feedback.findViewById(R.id.btn_feedback).performClick();
        waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertEquals(text(R.string.feedback_success), toast());
    }

    /**
     * Experience mode is the boolean sp.key.is.experience in the sp.name preferences; four taps on
     * the version leave it false, and the fifth sets it and shows the in_experience toast.
     */
    @Test
    public void fiveQuickTapsOnTheVersionSwitchOnExperienceMode() throws Exception {
        Activity about = open(me("13500000003"), R.id.ll_about_us);
        assertEquals("V-3.1.14", text(about, R.id.tv_version));
        for (int i = 0; i < 4; i++) {
            about.findViewById(R.id.tv_version).performClick();
        }
        assertFalse(about.getSharedPreferences("sp.name", Context.MODE_PRIVATE).getBoolean("sp.key.is.experience", false));
        about.findViewById(R.id.tv_version).performClick();
        assertEquals(text(R.string.in_experience), toast());
        assertTrue(about.getSharedPreferences("sp.name", Context.MODE_PRIVATE).getBoolean("sp.key.is.experience", false));
    }

    @Test
    public void appUpdateShowsTheServerVersionAndNoButtonWhenNotNewer() throws Exception {
        Activity update = open(me("13500000004"), R.id.ll_update);
        // tv_new_version is filled only after the server replies. The server's 3.1.14 equals the
        // installed version, so the update button stays gone.
        waitFor(() -> !text(update, R.id.tv_new_version).isEmpty());
        assertEquals("3.1.14", text(update, R.id.tv_current_version));
        assertEquals(String.format(text(R.string.new_version), "3.1.14"), text(update, R.id.tv_new_version));
        assertEquals("You have the latest version.", text(update, R.id.tv_update_content));
        assertEquals(View.GONE, update.findViewById(R.id.btn_update).getVisibility());
    }

    /**
     * These screens are started by intent alone, after me has signed in so that their data is
     * present.
     */
    @Test
    public void screensNothingOpensWorkWhenStarted() throws Exception {
        me("13500000005");
        // The account screen shows the full name of the person held by RenvatixManager, so the
        // name set here is what tv_account_num must show.
        RenvatixManager.getInstance().getPeople().setFullName("Wang Wu");
        assertEquals("Wang Wu", text(launch(new Intent(context(), AccountActivity.class)), R.id.tv_account_num));
        Activity service = launch(new Intent(context(), ServiceActivity.class));
        assertEquals(2, ((RecyclerView) service.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // No location is picked, so no row shows a check.
        assertFalse(((CompoundButton) row(service, R.id.recycler_view, 0).findViewById(R.id.iv_checked)).isChecked());
        assertFalse(((CompoundButton) row(service, R.id.recycler_view, 1).findViewById(R.id.iv_checked)).isChecked());

        // The three saves trace the order of the form's checks: all fields empty gives
        // password_not_null, a new and a confirm password that differ give confirm_password_same,
        // and a matching but weak pair gives password_rule.
        Activity password = launch(new Intent(context(), SettingPasswordActivity.class));
        assertEquals("13500000005", text(password, R.id.tv_account));
        View save = password.findViewById(R.id.btn_save);
        save.performClick();
        assertEquals(text(R.string.password_not_null), toast());
        ((EditText) password.findViewById(R.id.et_current_password)).setText("Old12345");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("weak");
        ((EditText) password.findViewById(R.id.et_confirm_new_password)).setText("weaker");
        save.performClick();
        assertEquals(text(R.string.confirm_password_same), toast());
        ((EditText) password.findViewById(R.id.et_confirm_new_password)).setText("weak");
        save.performClick();
        assertEquals(text(R.string.password_rule), toast());
    }
}
