/*
 * The four phases of a game: ready, running, paused, stopped.
 */
package com.tortetec.wuweideqianting.model;

public enum GameState {
	READY, RUN, PAUSE, STOP
}
