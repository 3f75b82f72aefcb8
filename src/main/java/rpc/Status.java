/*
 * Holds the code and description a call closed with; only code 0 counts as OK, and toString
 * prints, for example, "Status 14: unavailable".
 */
package rpc;

/** The status a call closes with; code 0 is OK. */
public final class Status {
	public final int code;
	public final String description;

	public Status(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public boolean isOk() {
		return code == 0;
	}

	@Override
	public String toString() {
		return "Status " + code + ": " + description;
	}
}
