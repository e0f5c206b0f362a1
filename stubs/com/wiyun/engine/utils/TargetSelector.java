// Stand-in for the 2D engine: a public method of a target, named by a signature such as "update(float)".
package com.wiyun.engine.utils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.wiyun.engine.BaseObject;

/**
 * Invoked by reflection with its arguments; when scheduled on a node, with the frame delta as its
 * float argument. A method that does not exist is ignored.
 */
public class TargetSelector extends BaseObject
{
	private final Object target;
	private final String name;
	private final String[] types;
	private final Object[] args;
	private volatile boolean resolved;
	private volatile Method method;

	public TargetSelector(Object target, String signature, Object[] args)
	{
		this.target = target;
		this.args = args;
		int open = signature.indexOf('(');
		int close = signature.lastIndexOf(')');
		name = (open < 0 ? signature : signature.substring(0, open)).trim();
		String list = open < 0 ? "" : signature.substring(open + 1, close < open ? signature.length() : close).trim();
		types = list.isEmpty() ? new String[0] : list.split("\\s*,\\s*");
	}

	@Override
	protected float onEngineStep(float dt)
	{
		Method m = resolve();
		if (m == null)
			return dt;
		Class<?>[] params = m.getParameterTypes();
		Object[] values = new Object[params.length];
		boolean deltaPlaced = Float.isNaN(dt);
		for (int i = 0; i < params.length; i++) {
			if (!deltaPlaced && params[i] == float.class) {
				values[i] = dt;
				deltaPlaced = true;
			} else if (args != null && i < args.length && args[i] != null)
				values[i] = args[i];
			else if (params[i].isPrimitive())
				values[i] = Array.get(Array.newInstance(params[i], 1), 0);
		}
		try {
			m.invoke(target, values);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return dt;
	}

	private Method resolve()
	{
		if (resolved)
			return method;
		Method found = null;
		if (target != null) {
			for (Method m : target.getClass().getMethods()) {
				if (m.getName().equals(name) && matches(m.getParameterTypes())) {
					found = m;
					break;
				}
			}
		}
		if (found != null) {
			try {
				found.setAccessible(true);
			} catch (RuntimeException e) {
				// a public method of a public class needs no access change
			}
		}
		method = found;
		resolved = true;
		return found;
	}

	private boolean matches(Class<?>[] params)
	{
		if (params.length != types.length)
			return false;
		for (int i = 0; i < params.length; i++) {
			if (!types[i].equals(params[i].getName()) && !types[i].equals(params[i].getSimpleName()))
				return false;
		}
		return true;
	}
}
