package com.tencent.zsxyy.utils;

import android.content.Context;

public class Tool {
	/** Converts dp to pixels by the display's density, rounded to the nearest pixel. */
	public static int dip2px(Context context, int dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
