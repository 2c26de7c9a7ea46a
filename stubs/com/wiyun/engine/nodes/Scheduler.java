/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

/** Fires the scheduled timers from the Director's frames. */
public class Scheduler {
	private static final Scheduler INSTANCE = new Scheduler();
	private final List<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance() {
		return INSTANCE;
	}

	public void schedule(Timer timer) {
		timer.elapsed = 0;
		timers.add(timer);
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void tick(float delta) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			timer.elapsed += delta;
			while (timer.elapsed >= timer.interval && timers.contains(timer)) {
				timer.elapsed -= timer.interval;
				timer.selector.invoke();
			}
		}
	}
}
