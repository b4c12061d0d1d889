/*
 * Shows one pack's info image with a banner ad, taking the image URL and name from the launching
 * intent. A background task looks for a cached JPEG in a folder on external storage, or in
 * app-private storage when none is mounted, and decodes it downsampled. If the file is missing or
 * cannot be decoded and some network is connected, it downloads the image into that file first and
 * decodes the saved copy. A progress dialog blocks the screen while the task runs, and its result
 * either fills the ImageView or shows an error toast.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnoza.solution.allsimpackage.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Show_Package_Info extends Activity {
    ImageView imgPackageInfo;
    Bitmap bmp;
    /**
     * Read once at class load and shared by all instances; getFile appends newFolder to it, or to
     * the app files directory.
     */
    private static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    private static String newFolder = "/pictures/allsimpackages";
    ProgressDialog pDialog;
    String path, name;
    RelativeLayout rl;
    // Ads
    private LinearLayout adLayout;
    private AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_package_info);

        rl = (RelativeLayout) findViewById(R.id.AddRelativeLayout);
        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(this.getString(R.string.adMobId));

        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Start loading the ad.
        adview.loadAd(adRequestBuilder.build());

        adview.bringToFront();

        // The layout holding the ad is made visible only when some network is connected.
        if (isConnectingToInternet()) {
            rl.setVisibility(View.VISIBLE);
            rl.bringToFront();
        }

        imgPackageInfo = (ImageView) findViewById(R.id.imgPackageInfo);

        Intent i = getIntent();
        path = i.getStringExtra("path");
        // The intent must carry a "name" extra, or replace throws NullPointerException; spaces are
        // stripped, so a name such as "Call Pack" is stored as CallPack.JPEG.
        name = i.getStringExtra("name").replace(" ", "");

        // Runs after path and name are set, because the task reads both on its background thread.
        saveImageAscynchTask();

    }

    /**************
     * Loads the image from local storage if it is there; otherwise, when a connection is available,
     * downloads it, stores it locally and loads it from there.
     *********************/
    void saveImageAscynchTask() {
        class saveTask extends AsyncTask<Void, Void, Boolean> {

            @Override
            protected void onPreExecute() {
                // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
                pDialog = new ProgressDialog(Show_Package_Info.this);
                pDialog.setTitle("Downloading Image");
                pDialog.setMessage("You Need To Download this Image Only For Once...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();

                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... arg0) {
                try {

                    // The local file is tried first so the network is used only when no decodable
                    // copy exists; a file that exists but decodes to null is downloaded again and
                    // overwritten.
                    File f = getFile(name);
                    if (f.exists()) {
                        bmp = decodeFile(f);
                        if (bmp == null) {
                            if (isConnectingToInternet())
                                bmp = getBitmap();
                            else  // nither local nor internet availablr - external problem
                                return false;
                        } else {
                            return true;
                        }
                    } else {
                        if (isConnectingToInternet())
                            bmp = getBitmap();
                        else
                            return false;
                    }
                    // Reached only after a download attempt, so true means getBitmap saved and
                    // decoded the image.
                    return bmp == null ? false : true;
                } catch (Exception e) {
                    // Any exception, including an IllegalArgumentException from getFile for a
                    // rejected name, ends as false and the download error toast.
                    Log.e("Show_Package_Info", e.getMessage());
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean image) {
                pDialog.dismiss();
                if (image)
                    try {
                        imgPackageInfo.setImageBitmap(bmp);
                    } catch (NullPointerException ne) {
                        Toast.makeText(Show_Package_Info.this, "Error In Saving Image. Please Make Sure Your Memory is available for saving Image", Toast.LENGTH_SHORT).show();
                    }
                else
                    Toast.makeText(Show_Package_Info.this, "Error In Downloading", Toast.LENGTH_SHORT).show();

                super.onPostExecute(image);
            }
        }
        saveTask st = new saveTask();
        st.execute();
    }


    //check wheater SD CARD AVAILABLE OR NOT
    private boolean isSdPresent() {

        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns true as soon as any network known to ConnectivityManager is CONNECTED, whatever its
     * type; it does not test that a server is reachable.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    //Download the image to local storage and decode it
    private Bitmap getBitmap() {
        // from web
        Bitmap bitmap = null;
        File f = getFile(name);
        try {
            // The response body is written straight into the cache file and then decoded from
            // disk, so the returned bitmap is the downsampled copy and the next visit finds the
            // file without using the network.
            URL imageUrl = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            // Both timeouts are 30 seconds; exceeding either throws, which ends in the catch
            // below.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            Utils.CopyStream(is, os);
            os.close();
            conn.disconnect();
            bitmap = decodeFile(f);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // A download cut off midway must not stay cached as the picture.
            f.delete();
            if (ex instanceof OutOfMemoryError)
                new MemoryCache().clear();
            bitmap = null;
        }
        return bitmap;
    }

    //decode the image from a local file
    private Bitmap decodeFile(File f) {

        try {


            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into o without allocating pixels; the
            // file is opened a second time because the first stream has been consumed.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 85;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves both sides while both halves stay at or above 85, doubling the sample size
            // each time: a 400x300 image becomes 200x150 with scale 2, then stops because 150/2 =
            // 75 is under 85.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with the computed sample size
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file cannot be opened or read; a readable but undecodable file gets
        // null from decodeStream above instead.
        return null;
    }


    //prepare Path and grt it
    public File getFile(String name) {
        String _location;
        // External storage is used only while it is mounted; otherwise the same subfolder is
        // created under the app's private files directory.
        if (isSdPresent()) {
            File folder = new File(extStorageDirectory + newFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            _location = extStorageDirectory + newFolder;
        } else {
            try {
                File myNewFolder = new File(getFilesDir() + newFolder);
                if (!myNewFolder.exists()) {
                    myNewFolder.mkdirs();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
                e.printStackTrace();

            }
            _location = getFilesDir() + newFolder;
        }

        // create a File object for the image inside that folder
        File file = new File(_location + "/" + name + ".JPEG");
        try {
            String base = new File(_location).getCanonicalPath();
            // Comparing canonical paths rejects any name that resolves outside the folder, such as
            // one containing "../", by throwing IllegalArgumentException; a name that stays inside
            // passes even if the file does not exist yet.
            if (!file.getCanonicalPath().startsWith(base + File.separator)) {
                throw new IllegalArgumentException("Invalid image name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid image name: " + name, e);
        }
        return file;
    }
}
