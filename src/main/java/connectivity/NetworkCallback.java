/*
 * An empty subclass, so every callback keeps the platform's do-nothing defaults.
 */
package connectivity;

import android.net.ConnectivityManager;

public class NetworkCallback extends ConnectivityManager.NetworkCallback {
}
