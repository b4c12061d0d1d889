/*
 * Prints each launcher row's label, asking the adapter for a row per position with no view to
 * reuse, while the local packages server runs for the length of the test.
 */
package com.ixnoza.solution.allsimpackage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import packagesserver.PackagesServer;

/**
 * Starts the app as its host does: the packages server stand-in, then the launcher under
 * Robolectric, printing the rows it shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackagesServer server = new PackagesServer(PackagesServer.DATA);
        try {
            ListView list = Robolectric.buildActivity(SelectSimType.class).setup().get().findViewById(R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(((TextView) row.findViewById(R.id.list_text)).getText());
            }
        } finally {
            // Runs even when a lookup fails, freeing the port for later runs.
            server.stop();
        }
    }
}
