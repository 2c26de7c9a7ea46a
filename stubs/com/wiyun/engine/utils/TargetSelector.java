/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

/** Calls the target's method named by a signature such as "checkUpdate(float,int)" with args. */
public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		this.args = args;
		String name = signature.substring(0, signature.indexOf('('));
		String params = signature.substring(name.length() + 1, signature.length() - 1);
		Method found = null;
		for (Class<?> c = target.getClass(); found == null && c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				StringBuilder types = new StringBuilder();
				for (Class<?> p : m.getParameterTypes()) {
					types.append(types.length() > 0 ? "," : "").append(p.getSimpleName());
				}
				if (m.getName().equals(name) && types.toString().equals(params)) {
					found = m;
				}
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("no method " + signature + " in " + target.getClass());
		}
		found.setAccessible(true);
		method = found;
	}

	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
