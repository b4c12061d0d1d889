/*
 * Drives the screens through Robolectric and reads their choices from the static HelpingClass
 * fields, which persist from one activity to the next, so each test sets or taps a SIM type before
 * it checks pack types. A started activity is not run automatically: getNextStartedActivity()
 * takes the Intent that a click queued, and the test builds that screen from it.
 */
package com.ixnoza.solution.allsimpackage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixnoza.solution.allsimpackage.downloadlistofimiages.DownloadAllImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher and the two pack-type screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectPackTypeTest {

    /** Clicks the view and checks the pack type it sets and the screen it opens. */
    void assertPick(Activity activity, int view, String packType) {
        // performClick runs the view's click listener at once, so the static field and the queued
        // Intent are ready on the next lines.
        activity.findViewById(view).performClick();
        assertEquals(packType, HelpingClass.packType);
        // Every pack-type tap on either screen must open DownloadAllImages.
        assertEquals(DownloadAllImages.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the launcher's row, checks that it opens the given screen, and opens it. */
    <T extends Activity> T openAfterTapOn(int position, Class<T> screen) {
        SelectSimType launcher = Robolectric.buildActivity(SelectSimType.class).setup().get();
        // performItemClick calls the list's item listener for that position, here
        // SimClickListener.
        shadowOf((ListView) launcher.findViewById(R.id.list)).performItemClick(position);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen gets the started Intent, though the SIM type reaches it only through
        // HelpingClass.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aTapOnASimTypeOpensItsPackSelection() {
        // Position 2 is Telenor in the launcher's arrays, the only row sent to its own screen.
        openAfterTapOn(2, Telenor_Select_PAckType.class);
        assertEquals("t", HelpingClass.simType);

        SelectPackType jazz = openAfterTapOn(0, SelectPackType.class);
        assertEquals("j", HelpingClass.simType);
        // The Jazz screen's header background must be the same drawable the launcher shows for
        // Jazz.
        assertEquals(R.drawable.jazz_button, shadowOf(jazz.findViewById(R.id.header).getBackground()).getCreatedFromResId());
    }

    @Test
    public void packTypesFollowTheSimType() {
        // The field is set before each build because the net pack type depends on it: "3g" for j,
        // "4g" for z.
        HelpingClass.simType = "j";
        SelectPackType jazz = Robolectric.buildActivity(SelectPackType.class).setup().get();
        assertPick(jazz, R.id.imgCall, "c");
        assertPick(jazz, R.id.imgSms, "s");
        assertPick(jazz, R.id.imgNet, "3g");
        assertPick(jazz, R.id.imgWingle, "w");

        HelpingClass.simType = "z";
        assertPick(Robolectric.buildActivity(SelectPackType.class).setup().get(), R.id.imgNet, "4g");
    }

    @Test
    public void telenorPackTypesFollowTheRadioChoice() {
        // The controller is kept so the same activity can be recreated at the end.
        ActivityController<Telenor_Select_PAckType> controller = Robolectric.buildActivity(Telenor_Select_PAckType.class).setup();
        Telenor_Select_PAckType telenor = controller.get();
        assertPick(telenor, R.id.imgCall, "tc");
        assertPick(telenor, R.id.imgSms, "ts");
        assertPick(telenor, R.id.imgNet, "ti");
        // Wingle gives "dw" under either radio choice, while the other three images take a "t" or
        // a "d" prefix.
        assertPick(telenor, R.id.imgWingle, "dw");

        // Choosing the Djuice radio switches those three from the "t" to the "d" codes.
        telenor.findViewById(R.id.radDjuice).performClick();
        assertPick(telenor, R.id.imgCall, "dc");
        assertPick(telenor, R.id.imgSms, "ds");
        assertPick(telenor, R.id.imgNet, "di");
        assertPick(telenor, R.id.imgWingle, "dw");

        // A recreated screen, after a rotation, keeps the choice that its radio shows.
        assertPick(controller.recreate().get(), R.id.imgCall, "dc");
    }
}
