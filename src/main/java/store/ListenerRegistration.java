/*
 * Ties a registration to the QueuedListener it was made for; the link is fixed once built.
 */
package store;

import client.QueuedListener;

public final class ListenerRegistration {
	public final QueuedListener source;

	public ListenerRegistration(QueuedListener source) {
		this.source = source;
	}
}
