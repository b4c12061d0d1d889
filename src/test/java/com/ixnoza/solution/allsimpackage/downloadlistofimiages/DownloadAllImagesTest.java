/*
 * Exercises the package list screen and the package picture screen against the local
 * PackagesServer: the first download, later listing from SQLite, refresh, failed and offline
 * cases, and the picture cache in the app's files directory. AsyncTask work goes to a
 * PausedExecutorService, so no background step runs until settle() or runNext() is called. Each
 * test starts with j/c in HelpingClass and a server on port 80; answerWith swaps it for a raw
 * HttpServer that gives bad answers, and stopServer stops whichever is running.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnoza.solution.allsimpackage.DbClassess.DbSql;
import com.ixnoza.solution.allsimpackage.DbClassess.Video_Property;
import com.ixnoza.solution.allsimpackage.HelpingClass;
import com.ixnoza.solution.allsimpackage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import packagesserver.PackagesServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadAllImagesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds every AsyncTask the screens start until the test runs it, which lets a test order the
     * background steps itself.
     */
    PausedExecutorService background = new PausedExecutorService();
    /**
     * At most one of these two listens on port 80 at a time; the other is null.
     */
    PackagesServer server;
    HttpServer other;

    @Before
    public void startServer() throws Exception {
        // Must run before any activity is built, so that its tasks go to the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        server = new PackagesServer(PackagesServer.DATA);
        // The list screen's download and storedIds both use j/c, so these values must match the
        // rows the tests expect.
        HelpingClass.simType = "j";
        HelpingClass.packType = "c";
    }

    @After
    public void stopServer() {
        // Tests that stop the server null the field, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
        if (other != null) {
            other.stop(0);
        }
    }

    /** Stops the packages server and answers every request with the body, cut off before its end when cut. */
    void answerWith(byte[] body, boolean cut) throws IOException {
        server.stop();
        server = null;
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        other.createContext("/", exchange -> {
            // Length 0 means a chunked body with no declared size, so the client cannot tell a
            // short body by its length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body);
            exchange.getResponseBody().flush();
            if (cut) {
                // Throwing before close leaves the response unfinished after the bytes already
                // written.
                throw new IOException("Connection cut");
            }
            exchange.close();
        });
        other.start();
    }

    void refresh(DownloadAllImages activity) {
        // Clicking button1 starts the refresh, and settle lets it finish before the test reads
        // rows.
        activity.findViewById(R.id.button1).performClick();
        settle();
    }

    /** Runs the background tasks and what they post to the main thread, until none is left. */
    void settle() {
        // The looper goes first because finished tasks post their results there, which may start
        // more tasks; the loop ends once runAll finds nothing to run.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the shadow's active network as disconnected, so a connectivity check by the
        // screens reports no connection.
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }

    DownloadAllImages open() {
        DownloadAllImages activity = Robolectric.buildActivity(DownloadAllImages.class).setup().get();
        // Opening starts the download, so settling here makes the returned rows final.
        settle();
        return activity;
    }

    View row(DownloadAllImages activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // A fresh row view, not the one on screen. Clicking it starts Show_Package_Info, so
        // getView attaches that listener to the row itself.
        return list.getAdapter().getView(position, null, list);
    }

    /** "name / type label" of each listed row. */
    List<String> rows(DownloadAllImages activity) {
        ListView list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // The null check counts a screen that never set an adapter as having no rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = row(activity, i);
            rows.add(((TextView) row.findViewById(R.id.tvPackageName)).getText() + " / " + ((TextView) row.findViewById(R.id.tvPackType)).getText());
        }
        return rows;
    }

    List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        // A separate DbSql on the same database name reads what the screen stored.
        for (Video_Property row : new DbSql(context, "Packages", null, 0).GetAllPackages("j", "c")) {
            ids.add(row.getId());
        }
        return ids;
    }

    Show_Package_Info showPackage(Intent intent) {
        Show_Package_Info activity = Robolectric.buildActivity(Show_Package_Info.class, intent).setup().get();
        settle();
        return activity;
    }

    File cached(String name) {
        // Callers pass the package name without spaces, e.g. "Jazz Super Hour" as JazzSuperHour,
        // giving pictures/allsimpackages/JazzSuperHour.JPEG.
        return new File(context.getFilesDir(), "pictures/allsimpackages/" + name + ".JPEG");
    }

    @Test
    public void firstOpenDownloadsStoresAndListsNewestFirstThenListsFromSqlite() {
        // The expected order is newest first; with the server stopped, the second open can only
        // have read these rows from SQLite.
        List<String> expected = List.of("Jazz Weekly Call / Call Package", "Jazz Daily Minutes / Call Package", "Jazz Super Hour / Call Package");
        assertEquals(expected, rows(open()));
        assertEquals(List.of(1, 2, 3), storedIds());

        server.stop();
        server = null;
        assertEquals(expected, rows(open()));
    }

    @Test
    public void aFailedFirstDownloadOrOfflineWithNothingStoredToastsAndListsNothing() {
        server.stop();
        server = null;
        // With no server and nothing stored, the screen lists nothing, shows the toast and has
        // dismissed its progress dialog.
        assertEquals(List.of(), rows(open()));
        assertEquals("Error in Downloading . Please Connect to Wifi", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the recorded toast shows that the offline case raises a toast of its own.
        ShadowToast.reset();
        goOffline();
        assertEquals(List.of(), rows(open()));
        assertEquals("Error in Downloading . Please Connect to Wifi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshReplacesTheRowsAndDeletesTheObsoletePicture() throws Exception {
        File data = temp.newFile();
        // A temporary copy lets the test edit the data between requests, since the server reads
        // its file anew on each one.
        Files.copy(PackagesServer.DATA.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server.data = data;
        DownloadAllImages activity = open();
        // Showing the third row's package caches its picture, so the refresh has a file to delete.
        row(activity, 2).performClick();
        showPackage(shadowOf(activity).getNextStartedActivity());
        assertTrue(cached("JazzSuperHour").exists());

        List<String> lines = new ArrayList<>(Files.readAllLines(data.toPath()));
        // Dropping the first line removes Jazz Super Hour, and id 12 is added, so the refresh has
        // one row to drop and one to add.
        lines.remove(0);
        lines.add("12\t1\tj\tc\tJazz Night Call\thttp://packages-host.example/pictures/call.jpg");
        Files.write(data.toPath(), lines);
        activity.findViewById(R.id.button1).performClick();
        // As on a device, the table task ends before the list task has filled the list.
        background.runNext();
        // Only the main looper runs between the two tasks, so the first task's result is handled
        // before the second task starts.
        shadowOf(Looper.getMainLooper()).idle();
        background.runNext();
        settle();

        assertEquals(List.of("Jazz Night Call / Call Package", "Jazz Weekly Call / Call Package", "Jazz Daily Minutes / Call Package"), rows(activity));
        // storedIds gives the table order 2, 3, 12, while the screen lists id 12 first.
        assertEquals(List.of(2, 3, 12), storedIds());
        // The dropped package's cached picture must be gone.
        assertFalse(cached("JazzSuperHour").exists());

        goOffline();
        // Offline, the refresh toasts at once, with no task run, and with a message that differs
        // from a failed download's.
        activity.findViewById(R.id.button1).performClick();
        assertEquals("Please Conect To Wifi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRefreshKeepsTheStoredPackagesAndAnEmptyOneDropsThem() throws Exception {
        DownloadAllImages activity = open();
        // A 200 answer whose body is not the expected JSON must count as a failed download.
        answerWith("<html>Busy</html>".getBytes(), false);
        refresh(activity);
        assertEquals("Error in Downloading . Please Connect to Wifi", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed after a failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        other.stop(0);
        other = null;
        ShadowToast.reset();
        refresh(activity);
        assertEquals("Error in Downloading . Please Connect to Wifi", ShadowToast.getTextOfLatestToast());
        // Neither failure may touch the table, so ids 1, 2 and 3 remain.
        assertEquals(List.of(1, 2, 3), storedIds());

        // An empty data file gives a valid answer with no packages, which empties both the list
        // and the table, unlike the failures above.
        server = new PackagesServer(temp.newFile());
        refresh(activity);
        assertEquals(List.of(), rows(activity));
        assertEquals(List.of(), storedIds());
    }

    @Test
    public void aTappedPackageShowsItsPictureDownloadedOnceThenFromTheCache() {
        DownloadAllImages list = open();
        row(list, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Show_Package_Info.class.getName(), intent.getComponent().getClassName());
        // A row tap passes the package's picture address as "path" and its name as "name".
        assertEquals("http://packages-host.example/pictures/call.jpg", intent.getStringExtra("path"));
        assertEquals("Jazz Weekly Call", intent.getStringExtra("name"));

        ImageView picture = showPackage(intent).findViewById(R.id.imgPackageInfo);
        // The bitmap's width shows the downloaded picture itself was decoded and shown.
        assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(cached("JazzWeeklyCall").exists());

        // Offline, the second showing can only come from the cached file, and it must raise no
        // toast.
        goOffline();
        picture = showPackage(intent).findViewById(R.id.imgPackageInfo);
        assertNotNull(picture.getDrawable());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureCutOffNeitherCachedNorDownloadableOrBadlyNamedToasts() throws Exception {
        Intent intent = new Intent().putExtra("path", "http://packages-host.example/pictures/sms.jpg");
        // Only the first 2000 bytes of the picture are sent before the connection breaks.
        answerWith(Arrays.copyOf(Files.readAllBytes(new File("stubs/pictures/sms.jpg").toPath()), 2000), true);
        showPackage(new Intent(intent).putExtra("name", "Jazz SMS Bundle"));
        assertEquals("Error In Downloading", ShadowToast.getTextOfLatestToast());
        // A broken download must leave no cache file behind.
        assertFalse(cached("JazzSMSBundle").exists());

        // pictures/allsimpackages/../../outside.JPEG resolves to outside.JPEG directly in the
        // files directory, which must not exist afterwards.
        showPackage(new Intent(intent).putExtra("name", "../../outside"));
        assertEquals("Error In Downloading", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(context.getFilesDir(), "outside.JPEG").exists());

        goOffline();
        // Offline with no cached file, the image stays empty and the same toast appears.
        ImageView picture = showPackage(new Intent(intent).putExtra("name", "Jazz SMS Bundle")).findViewById(R.id.imgPackageInfo);
        assertNull(picture.getDrawable());
        assertEquals("Error In Downloading", ShadowToast.getTextOfLatestToast());
    }
}
