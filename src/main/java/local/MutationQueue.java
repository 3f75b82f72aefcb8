/*
 * Keeps the unacknowledged batch ids in order, plus the latest stream token.
 */
package local;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

public final class MutationQueue {
	/** The ids of the write batches not yet acknowledged, in order. */
	public final List<Integer> batchIds = new ArrayList<>();
	public ByteString streamToken;

	/** The last pending batch id, or -1 when none. */
	public int highestPendingBatchId() {
		// Reads the last element, not the maximum, so the result is the highest id only while ids
		// are appended in rising order; [2, 3] gives 3.
		return batchIds.isEmpty() ? -1 : batchIds.get(batchIds.size() - 1);
	}

	public void setStreamToken(ByteString streamToken) {
		this.streamToken = streamToken;
	}
}
