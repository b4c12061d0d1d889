/*
 * Declares an activity that adds no behaviour to Activity's defaults.
 */
package com.ixnoza.solution.allsimpackage;

import android.app.Activity;

public class ShowInformation extends Activity {
}
