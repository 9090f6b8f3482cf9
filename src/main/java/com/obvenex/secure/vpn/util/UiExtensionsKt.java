/*
 * Static helpers that show a short-duration Toast for a Context, or a short-duration Snackbar
 * attached to the given view.
 */
package com.obvenex.secure.vpn.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public final class UiExtensionsKt {
	public static final void showToast(Context $this$toast, String message) {
		Toast.makeText($this$toast, message, Toast.LENGTH_SHORT)
				.show();
	}


	public static final void showSnackbar(Context $this$snackBar, View view,
			String message) {
		Snackbar.make(view, message,
				Snackbar.LENGTH_SHORT).show();
	}
}
