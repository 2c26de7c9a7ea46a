/*
 * Five enemy kinds, each with an id equal to its ordinal.
 */
package com.tortetec.wuweideqianting.model;

public enum EnemyEnum {

	Enemy1(0), Enemy2(1), Enemy3(2), Enemy4(3), Enemy5(4);

	public int id;

	EnemyEnum(int id) {
		this.id = id;
	}
}
