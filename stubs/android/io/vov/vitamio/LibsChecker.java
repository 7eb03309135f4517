// Stand-in for Vitamio's LibsChecker (not served by a registry). Vitamio's native decoder libraries
// can't run here; playback goes through android.widget.VideoView, so the check always passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
