/*
 * Plain bean with one getter and setter per field and no checks, so ints start at 0 and Strings at
 * null until set, and duplicate ids or negative values pass through unchanged. DbSqlTest fills id,
 * simType, packType and packName and reads them back.
 */
package com.ixnoza.solution.allsimpackage.DbClassess;

/**
 * One package row: what DbSql stores and DownloadAllImages lists.
 */
public class Video_Property {

	private int id, newOffer;
	private String simType, packType, packName, imgPath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNewOffer() {
		return newOffer;
	}

	public void setNewOffer(int newOffer) {
		this.newOffer = newOffer;
	}

	public String getSimType() {
		return simType;
	}

	public void setSimType(String simType) {
		this.simType = simType;
	}

	public String getPackType() {
		return packType;
	}

	public void setPackType(String packType) {
		this.packType = packType;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
