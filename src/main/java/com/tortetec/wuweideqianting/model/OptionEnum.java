package com.tortetec.wuweideqianting.model;

public enum OptionEnum {

	/**
	 * Preference file and keys. USER_SCORE, USER_LIFE, USER_WEAPON and USER_WEAPON_NUM are
	 * followed by the gate number, e.g. user_score2.
	 */
	PREFS_NAME("wuweideqianting"), SOUND_OPTION("sound_option"), USER_CURRENT_GATE(
			"user_current_gate"), USER_SCORE("user_score"), USER_LIFE("user_life"), USER_WEAPON(
			"user_weapon"), USER_WEAPON_NUM("user_weapon_num");

	private String name;

	OptionEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
