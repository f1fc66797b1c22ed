/*
 * Builds, shows and returns a custom dialog from R.layout.dialog with a title, a message and one
 * or two buttons. showDialog fills in the text and hides any part whose text is empty. Each button
 * gets a small View.OnClickListener that forwards the click to the caller's
 * DialogInterface.OnClickListener, along with the dialog and the matching button constant.
 */
package com.tencent.zsxyy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.zsxyy.utils.Tool;

public class Alert {
	/**
	 * Static and synchronized, so concurrent calls build their dialogs one at a time under the
	 * Alert class lock. The dialog is already showing when it is returned. The caller must dismiss
	 * it, because neither button wrapper does.
	 */
	public static synchronized AlertDialog showDialog(Context context, String title,
			String content, String negativeText, String positiveText,
			boolean cancelable, DialogInterface.OnClickListener nCancelListener,
			DialogInterface.OnClickListener pConfirmListener) {

		final AlertDialog dialog = new AlertDialog.Builder(context).create();

		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);

		final View layout = View.inflate(context, R.layout.dialog, null);
		TextView tvAlertTitle = (TextView) layout.findViewById(R.id.tv_alert_title);
		TextView tvAlertContent = (TextView) layout.findViewById(R.id.tv_alert_content);
		Button btnAlertCancel = (Button) layout.findViewById(R.id.btn_alert_cancel);
		Button btnAlertConfirm = (Button) layout.findViewById(R.id.btn_alert_ok);
		View vLine = layout.findViewById(R.id.v_alert_line);
		if (TextUtils.isEmpty(title)) {
			tvAlertTitle.setVisibility(View.GONE);
		} else {
			tvAlertTitle.setText(title);
		}
		tvAlertContent.setText(TextUtils.isEmpty(content) ? "" : content);
		// An empty negative label removes both the cancel button and the divider line, which
		// leaves only the confirm button.
		if (TextUtils.isEmpty(negativeText)) {
			btnAlertCancel.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
		} else {
			btnAlertCancel.setText(negativeText);
		}
		// A null or empty positive label falls back to a fixed default, so the confirm button
		// always has text.
		btnAlertConfirm.setText(TextUtils.isEmpty(positiveText) ? "确定"
				: positiveText);
		btnAlertCancel.setOnClickListener(new CancelClickListener(
				nCancelListener, dialog));
		btnAlertConfirm.setOnClickListener(new ConfirmClickListener(
				pConfirmListener, dialog));
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// The window width and the custom content are set only after show(), once the dialog
		// window is in place. The width comes from Tool.dip2px(context, 300) and the height wraps
		// the content.
		dialog.show();
		dialog.getWindow().setLayout(Tool.dip2px(context, 300),
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(layout);
		return dialog;
	}

	static class CancelClickListener implements View.OnClickListener {
		private final DialogInterface.OnClickListener cancelListener;
		private final AlertDialog dialog;

		CancelClickListener(DialogInterface.OnClickListener nCancelListener,
				AlertDialog dialog) {
			this.cancelListener = nCancelListener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Passing BUTTON_NEGATIVE here and BUTTON_POSITIVE in ConfirmClickListener lets a
			// single DialogInterface listener tell which button fired.
			cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}

	static class ConfirmClickListener implements View.OnClickListener {
		private final DialogInterface.OnClickListener confirmListener;
		private final AlertDialog dialog;

		ConfirmClickListener(DialogInterface.OnClickListener pConfirmListener,
				AlertDialog dialog) {
			this.confirmListener = pConfirmListener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			this.confirmListener
					.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
		}

	}

}
