/*
 * Starts LastClass with an Intent and checks that its image view shows the drawable whose resource
 * id is the int extra "id", and shows none when that extra is missing.
 */
package com.ixnoza.solution.allsimpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastClassTest {

    ImageView shown(Intent intent) {
        // setup() runs create, start and resume, so the image is already set when the view is
        // looked up.
        return (ImageView) Robolectric.buildActivity(LastClass.class, intent).setup().get().findViewById(R.id.its);
    }

    @Test
    public void showsTheDrawableOfTheIdExtraAndNoneWithoutIt() {
        ImageView its = shown(new Intent().putExtra("id", R.drawable.a));
        // getCreatedFromResId is Robolectric's record of the resource that built the drawable.
        assertEquals(R.drawable.a, shadowOf(its.getDrawable()).getCreatedFromResId());

        assertNull(shown(new Intent().putExtra("other", 1)).getDrawable());
    }
}
