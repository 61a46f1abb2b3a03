/*
 * Hands out texture and buffer names from one rising counter and otherwise does nothing; unlike a
 * real GL, it draws nothing and every query returns zero or false.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the OpenGL ES renderer, which is not rebuilt here: it hands out texture and buffer
 * names and otherwise does nothing, returning zero or false for every query.
 */
public final class StubGL {
	private static int nextName = 1;

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
				new Class<?>[] { GL11.class, GL10.class }, (proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
						int n = (Integer) args[0];
						if (args[1] instanceof int[]) {
							int[] names = (int[]) args[1];
							for (int i = 0; i < n; i++)
								names[(Integer) args[2] + i] = nextName++;
						} else {
							IntBuffer names = (IntBuffer) args[1];
							for (int i = 0; i < n; i++)
								names.put(names.position() + i, nextName++);
						}
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					if (name.equals("toString")) return "StubGL";
					if (name.equals("hashCode")) return System.identityHashCode(proxy);
					if (name.equals("equals")) return proxy == args[0];
					return null;
				});
	}
}
