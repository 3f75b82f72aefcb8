// Stand-in for the V2Ray core, a native proxy engine: parses the config, times one direct HTTP request.
package core;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class V2rayCore {
	/** The milliseconds one request to the url takes; any failure throws. */
	public static long measureDelay(String config, String url) throws Exception {
		new JSONObject(config);
		long start = System.currentTimeMillis();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
		return System.currentTimeMillis() - start;
	}
}
