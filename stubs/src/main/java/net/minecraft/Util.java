// Stand-in for Minecraft's Util (see README).
package net.minecraft;

import java.util.concurrent.*;

public class Util {
	private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});
	public static ExecutorService backgroundExecutor() { return BACKGROUND; }
}
