package com.welvolin.tools;

import android.content.Context;
import android.util.TypedValue;

public class ScreenTools {
	/**
	 * Same conversion as FsgdtFs.dp2px: dp times the display density, truncated toward zero.
	 */
	public static int dp2px(Context ctx, float dp) {
		// For example, 10 dp at density 2.75 gives 27.5, which becomes 27.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
	}
}
