/*
 * Stores package records in one SQLite table, simpack, and serves them back by sim type and pack
 * type. Rows are written from Video_Property lists and read back into new Video_Property objects,
 * with the id, simType, packType, packName, imgPath and newOffer columns mapped one to one. The
 * query and write methods open the database themselves and close it before their normal return, so
 * no connection is held between calls. GetOldPackages, dropTable and InsertPackages let a caller
 * swap a sim type's stored packs for a fresh set.
 */
package com.ixnoza.solution.allsimpackage.DbClassess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbSql extends SQLiteOpenHelper {

	/**
	 * Every argument but the context is ignored: the helper always opens the file named by
	 * ConstatnClass.DbName at schema version 1 with the default cursor factory.
	 */
	public DbSql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, ConstatnClass.DbName, null, 1);
	}


	
	/**
	 * These names are both the table's column names and the keys used for ContentValues and cursor
	 * lookups, so renaming one changes the schema and the mapping together.
	 */
	private String id="id" , newOffer = "newOffer" , simType="simType" , packType="packType" , packName="packName" , imgPath="imgPath", fav = "fav";
	private String[] col= {id, simType, packType, packName, imgPath, newOffer};

	
	private ContentValues contentValues;
	private String tblName="simpack";
	
	
	/**
	 * id has no key or unique constraint, so the same id can be stored in more than one row;
	 * newOffer is stored as an integer.
	 */
	private String Create_Table= "create table "+tblName+" ("+id+" integer  ,"+simType+" text ,"+packType+" text ,"+packName+" text ,"+imgPath+" text ,"+newOffer+" integer " + " )";

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs once, when the database file is first created.
		db.execSQL(Create_Table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+tblName);
	}
	

	
	/// insert point
	public long InsertPackages(ArrayList<Video_Property> dWSC)
	{
		SQLiteDatabase db=getWritableDatabase();
        long numofRow=0;
	try {
		   int i;
		// One insert per list item, in list order; an empty list inserts nothing and returns 0.
		for ( i=0;i<dWSC.size();i++)
				{

					
					contentValues=new ContentValues();
					contentValues.put(id, dWSC.get(i).getId());
					contentValues.put(simType, dWSC.get(i).getSimType());
					contentValues.put(packType, dWSC.get(i).getPackType());
					contentValues.put(packName, dWSC.get(i).getPackName());
					contentValues.put(newOffer , dWSC.get(i).getNewOffer());
					contentValues.put(imgPath, dWSC.get(i).getImgPath());
				    db.insert(tblName,null,contentValues);

					// Ends equal to dWSC.size() when the loop completes.
					numofRow++;
				}

	}
		catch (OutOfMemoryError E){
			// An OutOfMemoryError during the loop returns -1, and rows already inserted stay in
			// the table.
			return -1;
		}
			
		
		
		db.close();
        return numofRow;

	}

	// delete the rows of one sim type and pack type
	public int dropTable(String simTypeRec, String packTypeParm)
	{
		// Stays -1 unless the delete completes, and becomes 0 after it does.
		int i = -1;
		try {
		SQLiteDatabase db=getWritableDatabase();

			// Both values are bound as arguments; String.valueOf turns a null argument into the
			// text "null", which matches only rows holding that text.
			db.execSQL("delete from "+ tblName+" where simType = ? and packType = ?", new Object[]{String.valueOf(simTypeRec), String.valueOf(packTypeParm)});
		db.close();
			i = 0;
		}
		catch (UnsupportedOperationException e) {

		}
		return i;

	}

	// next free id (max id + 1)
	public int GetMaxId() {
	
		SQLiteDatabase db=getReadableDatabase();
		
		// With stored ids 3, 5 and 9, MAX gives 9 and the method returns 10.
		Cursor val =db.rawQuery("select Max(id) as id from "+tblName, null);
		
		val.moveToFirst();
		
		int idd =  val.getInt( val.getColumnIndex(id));
		val.close();
		db.close();
		
		return idd + 1;
	}

	// all stored packages of one sim type and pack type
	public ArrayList<Video_Property> GetAllPackages(String simTypeRec, String packTypeParm)
	{

		SQLiteDatabase db=getReadableDatabase();

		// selecting records from here
		Cursor val =db.rawQuery("select * from "+tblName +" where simType = ? and packType = ?", new String[]{String.valueOf(simTypeRec), String.valueOf(packTypeParm)});
		val.moveToFirst();

		ArrayList<Video_Property> rcs =new ArrayList<Video_Property>();

		// With no matching rows the loop is skipped and an empty list is returned.
		if (val.getCount()>0) {

			// Walks every row from the first; each becomes a new Video_Property with all six
			// columns copied.
			for(;val.isAfterLast() == false; )
			{
				Video_Property dwSc = new Video_Property();
				dwSc.setId(val.getInt( val.getColumnIndex(id)));
				dwSc.setNewOffer( val.getInt( val.getColumnIndex(newOffer)));
				dwSc.setSimType( val.getString( val.getColumnIndex(simType)));
				dwSc.setPackType( val.getString( val.getColumnIndex(packType)));
				dwSc.setPackName( val.getString( val.getColumnIndex(packName)));
				dwSc.setImgPath( val.getString( val.getColumnIndex(imgPath)));
				rcs.add(dwSc);
				val.moveToNext();
			}

		}

		val.close();
		db.close();
		
		return rcs;
	}
	
	// getUnAvailable Packages
	public ArrayList<Video_Property> GetOldPackages(String simTypeRec,   ArrayList<Integer> newPackIds)
	{
		
		

		// Only simTypeRec is bound; the ids are appended as integer literals, and packType is not
		// filtered, so obsolete packs of every pack type of that sim type are returned.
		String ids = "";
		for (int i = 0; i < newPackIds.size(); i++) {

		// For ids [3, 5, 9] the clause becomes " and id != 3 and id != 5 and id != 9"; no ids
		// leave every package of the sim type.
		ids = ids + " and id != " + String.valueOf(newPackIds.get(i)) ;
		}

		SQLiteDatabase db=getReadableDatabase();

		// selecting records from here
		Cursor val =db.rawQuery("select * from "+tblName +" where simType = ?"+ids, new String[]{String.valueOf(simTypeRec)});


		val.moveToFirst();

		ArrayList<Video_Property> rcs =new ArrayList<Video_Property>();

		if (val.getCount()>0) {

			for(;val.isAfterLast() == false; )
			{
				Video_Property dwSc = new Video_Property();
				dwSc.setId(val.getInt( val.getColumnIndex(id)));
				dwSc.setNewOffer( val.getInt( val.getColumnIndex(newOffer)));
				dwSc.setSimType( val.getString( val.getColumnIndex(simType)));
				dwSc.setPackType( val.getString( val.getColumnIndex(packType)));
				dwSc.setPackName( val.getString( val.getColumnIndex(packName)));
				dwSc.setImgPath( val.getString( val.getColumnIndex(imgPath)));
				rcs.add(dwSc);
				val.moveToNext();
			}

		}

		val.close();
		db.close();

		return rcs;
	}

	

	
}
