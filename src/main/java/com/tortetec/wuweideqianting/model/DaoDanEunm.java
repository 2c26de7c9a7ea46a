/*
 * Six missile kinds, each with an id equal to its ordinal.
 */
package com.tortetec.wuweideqianting.model;

public enum DaoDanEunm {

	DaoDan1(0), DaoDan2(1), DaoDan3(2), DaoDan4(3), DaoDan5(4), DaoDan6(5);

	public int id;

	DaoDanEunm(int id) {
		this.id = id;
	}
}
