// Stand-in server (not the real server): the start. Loads every jar in plugins/ and the hook stand-ins named by
// --plugins, ticks 20 times a second, and reads console lines from standard input; "wait N" holds the reading
// for N ticks, and the end of the input stops the server as "stop" does.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;

public final class Main {
	private Main() {}

	public static void main(String[] args) throws Exception {
		List<String> hooks = new ArrayList<>();
		for (int i = 0; i < args.length - 1; i++) {
			if (args[i].equals("--plugins")) hooks.addAll(Arrays.asList(args[i + 1].split(",")));
		}
		File root = new File(".").getAbsoluteFile();
		List<File> jars = new ArrayList<>();
		File[] files = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (files != null) jars.addAll(Arrays.asList(files));
		CraftServer server = new CraftServer(root);
		server.start(jars, hooks);

		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().startsWith("wait ")) Thread.sleep(50L * Integer.parseInt(line.trim().substring(5).trim()));
					else lines.put(line);
					if (line.trim().equals("stop")) return;
				}
				lines.put("stop");
			} catch (Exception e) {
				lines.add("stop");
			}
		}, "Console reader");
		reader.setDaemon(true);
		reader.start();
		long next = System.currentTimeMillis();
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				Console.print("> " + line);
				server.execute(line);
				if (line.trim().equals("stop")) {
					System.exit(0);
				}
			}
			server.tick();
			next += 50;
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}
}
