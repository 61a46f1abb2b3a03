/*
 * Carries input from the UI thread to the GL thread through one queue, in arrival order, mixing
 * key and touch events.
 */
package calsalio.core;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread-safe input queue: the UI thread adds key and touch events, ApplicationData.Step drains
 * them on the GL thread.
 */
public class MsgManager {
	/**
	 * Unbounded and non-blocking, so the UI thread never waits when adding and Step never waits
	 * when polling.
	 */
	private static final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<Object>();

	public static void onKey(int key, boolean pressed) {
		queue.add(new KeyCommand(key, pressed));
	}

	public static void onTouch(int x, int y, boolean pressed) {
		queue.add(new TouchCommand(x, y, pressed));
	}

	/**
	 * Oldest queued KeyCommand or TouchCommand, or null when the queue is empty.
	 */
	public static Object poll() {
		return queue.poll();
	}
}
