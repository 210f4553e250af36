package com.bellania.tron;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** A GL10 for tests: hands out texture names 1, 2, 3... and records every call. */
final class RecordingGL implements InvocationHandler {
	record Call(String name, Object[] args) {}

	final List<Call> calls = new ArrayList<>();
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	private int lastTexture;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (int) args[0]; i++) {
				names[(int) args[2] + i] = ++lastTexture;
			}
		}
		calls.add(new Call(method.getName(), args));
		return null;
	}

	long count(String name) {
		return calls.stream().filter(call -> call.name.equals(name)).count();
	}

	/** The texture of each glBindTexture call, in order. */
	List<Integer> boundTextures() {
		List<Integer> bound = new ArrayList<>();
		for (Call call : calls) {
			if (call.name.equals("glBindTexture")) {
				bound.add((Integer) call.args[1]);
			}
		}
		return bound;
	}

	/**
	 * For each glBindTexture, the sum of the x translations since the last glLoadIdentity, less
	 * those undone by glPopMatrix.
	 */
	List<Float> xAtEachBind() {
		List<Float> xs = new ArrayList<>();
		Deque<Float> pushed = new ArrayDeque<>();
		float x = 0;
		for (Call call : calls) {
			switch (call.name) {
				case "glLoadIdentity" -> x = 0;
				case "glTranslatef" -> x += (Float) call.args[0];
				case "glPushMatrix" -> pushed.push(x);
				case "glPopMatrix" -> x = pushed.isEmpty() ? x : pushed.pop();
				case "glBindTexture" -> xs.add(x);
				default -> { }
			}
		}
		return xs;
	}
}
