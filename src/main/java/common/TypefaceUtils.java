/*
 * Loads a sample font by its code from the app's assets through the application instance.
 */
package common;

import android.graphics.Typeface;

import com.ralsano.android.lzqm.MyApplication;

/**
 * The sample fonts, shipped as assets/fonts/&lt;code&gt;.ttf.
 */
public class TypefaceUtils {

	/**
	 * A null code gives the default typeface.
	 */
	public static Typeface getTypeface(String code) {
		if (code == null) {
			return Typeface.DEFAULT;
		}
		// A new Typeface is loaded on every call, with no caching. For example, code "type007"
		// reads "fonts/type007.ttf".
		return Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "fonts/" + code + ".ttf");
	}
}
