/*
 * An abstract BroadcastReceiver that adds nothing; subclasses still supply onReceive.
 */
package connectivity;

import android.content.BroadcastReceiver;

public abstract class NetworkReceiver extends BroadcastReceiver {
}
