/*
 * Each collect call runs logcat -d once, reads its output line by line and returns, in log order,
 * the lines that contain the package name; one shared instance serves every caller.
 */
package logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Reads the device log. */
public final class LogCollector {
	private static final LogCollector INSTANCE = new LogCollector();

	public static LogCollector getInstance() {
		return INSTANCE;
	}

	/** The lines of {@code logcat -d} that name the package. */
	public List<String> collect(String packageName) throws IOException {
		// With -d, logcat dumps the current buffer and exits, so the read loop reaches end of
		// stream instead of waiting for new lines.
		Process process = new ProcessBuilder("logcat", "-d").start();
		List<String> lines = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			for (String line; (line = reader.readLine()) != null; ) {
				// contains matches anywhere in the line, so the name app also picks up lines that
				// mention app.x.
				if (line.contains(packageName)) {
					lines.add(line);
				}
			}
		}
		return lines;
	}
}
