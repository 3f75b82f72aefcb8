/*
 * A single-method callback for a ready Typeface, so a lambda or method reference can serve as one.
 */
package fonts;

import android.graphics.Typeface;

public interface FontRequestCallback {
	void onTypefaceReady(Typeface typeface);
}
