/*
 * Runs one profile install step chosen by the tag given to the constructor; tag 0 writes the
 * profile for the stored context, and any other tag does nothing.
 */
package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/** Runs one profile install step chosen by tag. */
public final class InstallRunnable implements Runnable {
	final Context context;
	final int tag;

	public InstallRunnable(Context context, int tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public void run() {
		switch (tag) {
			case 0:
				// The write happens on whatever thread runs this Runnable.
				ProfileInstaller.writeProfile(context);
				return;
		}
	}
}
