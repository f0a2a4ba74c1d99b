// Stand-in for the Baidu location SDK's LocationClientOption: the settings the app gives the
// LocationClient. The four boolean setters setFlagB..setFlagE stand for members whose names the app's
// calls do not give (they are called b, c, d and e(boolean) there); they are kept as set.
package com.baidu.location;

public class LocationClientOption {
	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;
	String addrType;
	boolean openGps;
	boolean flagB, flagC, flagD, flagE;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setFlagB(boolean value) {
		flagB = value;
	}

	public void setFlagC(boolean value) {
		flagC = value;
	}

	public void setFlagD(boolean value) {
		flagD = value;
	}

	public void setFlagE(boolean value) {
		flagE = value;
	}

	public enum LocationMode {
		Hight_Accuracy
	}
}
