/*
 * start() is synchronized and checks started, so repeated or parallel calls start everything only
 * once. Because started is set before anything starts, a failed start is not tried again. run()
 * runs a bash script from stubs/prosody, passing it the data directory (system property
 * prosody.dir, default target/prosody), and throws on a non-zero exit.
 */
package com.brinero.jiawu;

import java.io.File;

import stubserver.StubServer;

/**
 * Starts what the app talks to, once per JVM: the backend replacement (stubs/server) in this JVM
 * and the chat server (stubs/prosody), which is stopped when the JVM ends.
 */
public final class StandIns {

	private static boolean started;

	private StandIns() {
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		StubServer.start();
		run("start.sh");
		// stop.sh runs only when the JVM exits, so the chat server stays up for every test in the
		// run.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> run("stop.sh")));
	}

	private static void run(String script) {
		try {
			int code = new ProcessBuilder("bash", new File("stubs/prosody", script).getPath(),
					System.getProperty("prosody.dir", "target/prosody")).inheritIO().start().waitFor();
			// A failing script stops the run with the script's name and exit code.
			if (code != 0) {
				throw new IllegalStateException("stubs/prosody/" + script + " exited " + code);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
