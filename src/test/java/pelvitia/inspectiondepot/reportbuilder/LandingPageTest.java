/*
 * Checks that the app's launcher entry resolves to the landing screen, that the screen shows a
 * version text containing 3.0.2, and that its OK button starts the sign-in screen MainActivity.
 */
package pelvitia.inspectiondepot.reportbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Test
    public void launcherOpensAndOkLeadsToSignIn() {
        // The package manager builds the launch intent from the manifest's launcher entry, so this
        // asserts which activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Landing_page.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<Landing_page> controller = Robolectric.buildActivity(Landing_page.class, launch).setup()) {
            Landing_page page = controller.get();
            // Drains main-looper work left over from setup before the version label is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((TextView) page.findViewById(R.id.versionname)).getText().toString().contains("3.0.2"));
            page.findViewById(R.id.landing_ok).performClick();
            // getNextStartedActivity returns the intent the OK click recorded. Robolectric records
            // it but does not start that activity.
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
