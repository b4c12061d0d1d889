/*
 * Shows the packages of one sim type and pack type in a list, loading them from the local database
 * or, when none are stored, downloading them as JSON from a server and saving them. onCreate picks
 * the path; both download tasks fill packageList, and showList moves its contents into the static
 * packagesDetail, reverses it and hands it to LazyImageLoadAdapter. The refresh button runs
 * getNewPackages, which replaces the stored rows for the current sim and pack type and deletes the
 * saved images of packages absent from the response. onItemClick opens Show_Package_Info with a
 * package's image path and name. The tasks share packageList, packagesDetail, newPackIDs and the
 * progress dialog through activity fields.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnoza.solution.allsimpackage.DbClassess.DbSql;
import com.ixnoza.solution.allsimpackage.DbClassess.Video_Property;
import com.ixnoza.solution.allsimpackage.HelpingClass;
import com.ixnoza.solution.allsimpackage.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAllImages extends Activity {


	// JSON node names



	private static final String TAG_ID = "id";
	/**
	 * JSON keys read from each element of the "packages" array; the newOffer value arrives under
	 * the key "new".
	 */
	private static final String TAG_NEWOFFER = "new";
	private static final String TAG_SIMTYPE = "simType";
	private static final String TAG_PACKTYPE = "packType";
	private static final String TAG_PACKNAME = "packName";
	private static final String TAG_RESULTS ="packages";
	private static final String TAG_IMGPATH = "imgPath";

	/**
	 * Holds the array from the most recent parse; each download overwrites it.
	 */
	JSONArray packages = null;
	ProgressDialog pDialog;
	/**
	 * Ids from the latest refresh response, reset in getNewPackages and passed to GetOldPackages.
	 */
	ArrayList<Integer> newPackIDs;
	  String simTypeRec, packType;
	LazyImageLoadAdapter adapter;


	private LinearLayout adLayout;
	private AdView adview;


	/**
	 * Computed once, when the class is loaded, and shared by getFile and isInsideFolder.
	 */
	private static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	private static String newFolder = "/pictures/allsimpackages";


	String myJSON;

	ListView list;

	DbSql db;
	/**
	 * Staging list: filled from the database or a download, then drained into packagesDetail by
	 * showList.
	 */
	ArrayList<Video_Property> packageList;
	/**
	 * Set once a download task shows the progress dialog; showList dismisses the dialog only when
	 * it is true.
	 */
	Boolean downloading;
	ArrayList<Video_Property> oldPackages;
    RelativeLayout rl;

	// arraylist
	static ArrayList<Video_Property> packagesDetail ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

        rl = (RelativeLayout) findViewById(R.id.AddRelativeLayout);

		// add ads

			adview = new AdView(DownloadAllImages.this);
			adview.setAdSize(AdSize.BANNER);
			adview.setAdUnitId(getString(R.string.adMobId));

			adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.addView(adview);
			AdRequest request = new AdRequest.Builder().build();
			adview.loadAd(request);
			adview.bringToFront();

			// The RelativeLayout is shown only when a network is connected at start-up.
			if (isConnectingToInternet()) {

                rl.setVisibility(View.VISIBLE);
                rl.bringToFront();
            }



		// The name, factory and version passed here are not used by DbSql.
		db = new DbSql(getApplicationContext(), "Packages", null, 0);

		// The static values are copied once here, so later changes to them do not affect this
		// screen.
		simTypeRec = HelpingClass.simType;
		packType = HelpingClass.packType;
       packageList = new ArrayList<Video_Property>();
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("All Sim Packages");
		pDialog.setMessage("Downloading Available Packages...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);

		//Load from sql if available, if not then download from server
		packageList = db.GetAllPackages(simTypeRec, packType);
		downloading = false;
		packagesDetail = new ArrayList<Video_Property>();

		// An empty table for this sim and pack type triggers a download; offline, a toast is shown
		// and the list stays empty.
		if (packageList.size() <= 0) {
			// need to download the packages
			if (isConnectingToInternet()) {
			getData();
			} else {
			Toast.makeText(getApplicationContext(), "Error in Downloading . Please Connect to Wifi", Toast.LENGTH_LONG).show();
			}
		} else {

		showList();
		}

	
	// Assigned after the tasks start but before they finish, because their onPostExecute runs on
	// the main thread only after onCreate returns.
	list= (ListView) findViewById(R.id.list);
	ImageView b = (ImageView) findViewById(R.id.button1);
	b.setOnClickListener(listener);
	
		
	}

	@Override
	public void onDestroy() {

		// Detaches the adapter before the activity is destroyed.
		list.setAdapter(null);
		super.onDestroy();
	}


	public void onItemClick(int mPosition)
	{
		// mPosition indexes packagesDetail, which holds the packages in reversed order.
		String tempValues = packagesDetail.get(mPosition).getImgPath();

		// Starting single package activity
		Intent i = new Intent(DownloadAllImages.this, Show_Package_Info.class);
		i.putExtra("path", tempValues);
		i.putExtra("name", packagesDetail.get(mPosition).getPackName());
		startActivity(i);

	}

	/**
	 * Moves packageList into packagesDetail off the main thread, then reverses it and sets a new
	 * adapter on the main thread. For packageList [A, B, C] the list shows C, B, A, and
	 * packageList ends empty.
	 */
	protected void showList() {


		// A fresh list replaces the old one on every call. Items are moved out of packageList,
		// which is cleared afterwards.
		packagesDetail = new ArrayList<Video_Property>();
		class populatAsynch extends AsyncTask<Void, Void, Void>
		{

			@Override
			protected Void doInBackground(Void... params) {
				          if (packageList.size() > 0) {
					for (int i = 0; i < packageList.size(); i++) {
						packagesDetail.add(packageList.get(i));
					}
					packageList.clear();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
								if (downloading) {
					pDialog.dismiss();
				}
				Collections.reverse(packagesDetail);
				adapter = new LazyImageLoadAdapter(DownloadAllImages.this, packagesDetail);

				list.setAdapter(adapter);

				super.onPostExecute(result);
			}

		}
		populatAsynch populat = new populatAsynch();
		populat.execute();

	}


	/**
	 * First-time download: posts to the server with sim and pack type in the query string, parses
	 * the response, stores every parsed package and shows the list.
	 */
	public void getData() {

		class GetDataJSON extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {

				pDialog.show();
				downloading = true;
				super.onPreExecute();
			}


			@Override
			protected String doInBackground(String... params) {

				DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
				HttpPost httppost = new HttpPost("http://packages-host.example/downloadallpackages.php?id=" + simTypeRec + "&p=" + packType);
				httppost.setHeader("Content-type", "application/json");


				InputStream inputStream = null;
				String result = null;
				try {
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();

					inputStream = entity.getContent();

					// Reads the whole body line by line, adding a newline after each line; any
					// exception in the request leaves result null.
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
					StringBuilder sb = new StringBuilder();
					String line1 = null;
					while ((line1 = reader.readLine()) != null) {
						sb.append(line1 + "\n");
					}
					result = sb.toString();
				} catch (Exception e) {

				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception squish) {
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {

				myJSON = result;


				try {
					// A null result from a failed request becomes a JSONException, so it takes the
					// same toast path as malformed JSON.
					if (myJSON == null) {
						throw new JSONException("No response");
					}
					JSONObject jsonObj = new JSONObject(myJSON);
					packages = jsonObj.getJSONArray(TAG_RESULTS);

					for (int i = 0; i < packages.length(); i++) {
						JSONObject c = packages.getJSONObject(i);


						// Each key is required; a missing key or wrong type throws and ends the
						// loop, with earlier packages still in packageList but not saved, since
						// the insert comes after the loop.
						int id = c.getInt(TAG_ID);
						int newOffer = c.getInt(TAG_NEWOFFER);
						String simType = c.getString(TAG_SIMTYPE);
						String packType = c.getString(TAG_PACKTYPE);
						String packName = c.getString(TAG_PACKNAME);
						String imgPath = c.getString(TAG_IMGPATH);


						Video_Property pack = new Video_Property();

						pack.setId(id);
						pack.setNewOffer(newOffer);
						pack.setSimType(simType);
						pack.setPackType(packType);
						pack.setPackName(packName);
						pack.setImgPath(imgPath);

						//  adding package to the list
						packageList.add(pack);


					}
					// add all records
					db.InsertPackages(packageList);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Error in Downloading . Please Connect to Wifi", Toast.LENGTH_LONG).show();
				}
				// Runs even when the download or parsing fails, showing whatever packages were added
				// before the error.
				showList();
			}

		}
		GetDataJSON g = new GetDataJSON();
		g.execute();


	}


	

	
	
	/**
	 * Refresh button: when a network is connected it clears the list and fetches the current
	 * packages; otherwise it only shows a toast.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			if (isConnectingToInternet()) {
			list.setAdapter(null);
			getNewPackages();
			} else {
				Toast.makeText(getApplicationContext(), "Please Conect To Wifi", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Same request and parsing as getData, but it also collects each id into newPackIDs and, on
	 * success, hands off to getAllPackFromTable instead of inserting directly.
	 */
	void getNewPackages() {
		class GetDataJSON extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {

				pDialog.show();
				downloading = true;
				// A fresh id list for each refresh, so ids from an earlier run never keep a
				// package out of the obsolete set.
				newPackIDs = new ArrayList<Integer>();
				super.onPreExecute();
			}


			@Override
			protected String doInBackground(String... params) {


				DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
				HttpPost httppost = new HttpPost("http://packages-host.example/downloadallpackages.php?id=" + simTypeRec + "&p=" + packType);
				httppost.setHeader("Content-type", "application/json");


				InputStream inputStream = null;
				String result = null;
				try {
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();

					inputStream = entity.getContent();

					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
					StringBuilder sb = new StringBuilder();
					String line1 = null;
					while ((line1 = reader.readLine()) != null) {
						sb.append(line1 + "\n");
					}
					result = sb.toString();
				} catch (Exception e) {

				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception squish) {
					}
				}
				return result;


			}


			@Override
			protected void onPostExecute(String result) {

				myJSON = result;

				try {
					if (myJSON == null) {
						throw new JSONException("No response");
					}
					JSONObject jsonObj = new JSONObject(myJSON);
					packages = jsonObj.getJSONArray(TAG_RESULTS);

					for (int i = 0; i < packages.length(); i++) {
						JSONObject c = packages.getJSONObject(i);


						int id = c.getInt(TAG_ID);
						int newOffer = c.getInt(TAG_NEWOFFER);
						String simType = c.getString(TAG_SIMTYPE);
						String packType = c.getString(TAG_PACKTYPE);
						String packName = c.getString(TAG_PACKNAME);
						String imgPath = c.getString(TAG_IMGPATH);


						Video_Property pack = new Video_Property();

						newPackIDs.add(id);
						pack.setId(id);
						pack.setNewOffer(newOffer);
						pack.setSimType(simType);
						pack.setPackType(packType);
						pack.setPackName(packName);
						pack.setImgPath(imgPath);

						//  adding package to the list
						packageList.add(pack);


					}
					// replace the stored packs and remove the obsolete ones
					getAllPackFromTable();

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Error in Downloading . Please Connect to Wifi", Toast.LENGTH_LONG).show();
				}
				// Runs on failure too, so that the dialog is dismissed; the stored packs stay.
				showList();

			}

		}
		GetDataJSON g = new GetDataJSON();
		g.execute();


	}

	//
	void  getAllPackFromTable() {


		// Finds obsolete packages in the background, then on the main thread deletes this sim and
		// pack type's rows, inserts the new set and deletes each obsolete package's image.
		// GetOldPackages must run before dropTable, while the old rows still exist to be found.
		class deleteImage extends  AsyncTask<Void , Void , Void >
		{


			// The downloaded packs, copied before showList moves them out of packageList.
			ArrayList<Video_Property> newPackages;

			@Override
			protected void onPreExecute() {
				oldPackages = new ArrayList<Video_Property>();
				// execute() runs onPreExecute at once on the calling thread, so this copy is taken
				// before showList's background task clears packageList.
				newPackages = new ArrayList<Video_Property>(packageList);
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {

				// With no packages in the response, every package of the sim type is obsolete.
				oldPackages = db.GetOldPackages(simTypeRec, newPackIDs);

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				//delete old obsolete records
				db.dropTable(simTypeRec, packType);
				db.InsertPackages(newPackages);
				for (int i = 0; i < oldPackages.size(); i++) {
					// Spaces are stripped to form the image name: a pack named "Super Pack 100"
					// maps to SuperPack100.JPEG.
					String name = oldPackages.get(i).getPackName().replace(" ","");

					deleteExistingOldPackages(name);
				}

				super.onPostExecute(aVoid);

			}
		}
new deleteImage().execute();

	}

	//delete old deprecated packages
	void deleteExistingOldPackages(String imgName) {



		// Deletes one saved image in the background; the file is removed only when its canonical
		// path lies inside the packages folder and it exists, and any exception is logged and
		// otherwise ignored.
		class deleteImage extends  AsyncTask<Void , Void , Void >
		{
        String name;
			@Override
			protected void onPreExecute() {
			// Copies the captured argument into the task; imgName is effectively final, which lets
			// the local class read it.
			name = imgName;
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {

				try {
					File f = getFile(name);
						// check if file exists inside the package folder
						if (isInsideFolder(f) && f.exists()) {
							// if  then delete it
							f.delete();

						}

				} catch (Exception e) {
					// Logs error
					Log.d("File", "Not Delted");
				}

				return null;

			}

			@Override
			protected void onPostExecute(Void aVoid) {
				// Logged whether or not a file was actually removed.
				Log.d("Deleted", name);
				super.onPostExecute(aVoid);
			}
		}
new deleteImage().execute();

	}

	/**
	 * Builds folder/name.JPEG, creating the folder first if missing. With storage mounted, "Pack1"
	 * resolves to the external storage root plus /pictures/allsimpackages/Pack1.JPEG; otherwise
	 * the same subpath sits under the app's files directory.
	 */
	public  File getFile(String name) {
		String _location;

		// use external storage when mounted, else the app's files dir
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
				} catch (Exception e1) {
				Toast.makeText(this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
				e1.printStackTrace();
			}
			_location = getFilesDir() + newFolder;
		}
		File file = new File(_location + "/" + name + ".JPEG");

		return file;
	}


	private boolean isSdPresent() {

		// True only for the MEDIA_MOUNTED state, so a read-only mount falls back to the app's
		// files directory.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private boolean isInsideFolder(File file) throws IOException {
		// The base folder is chosen by the same test as in getFile. Canonical paths resolve "..",
		// so a name of "../x" yields a file in the pictures folder, which fails the prefix check.
		String base = new File(isSdPresent() ? extStorageDirectory + newFolder : getFilesDir() + newFolder).getCanonicalPath();
		// Appending the separator stops a sibling folder such as "allsimpackagesX" from matching
		// the base "allsimpackages".
		return file.getCanonicalPath().startsWith(base + File.separator);
	}


    /**
     * Returns true as soon as any network reports CONNECTED; false when the service or its network
     * list is null.
     */
    public boolean  isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {

                        return true;
                    }
                }
        }
        return false;
    }

	
}
