/*
 * Five bomb kinds, each with an id equal to its ordinal.
 */
package com.tortetec.wuweideqianting.model;

public enum BoomEunm {
	BOOM1(0), BOOM2(1), BOOM3(2), BOOM4(3), BOOM5(4);

	public int id;

	BoomEunm(int id) {
		this.id = id;
	}
}
