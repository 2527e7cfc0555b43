package com.dorrirel.business.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrirel.business.R;

/**
 * The new-version dialog: title, version and what is new, with a cancel and an update button.
 * The update button calls its listener and turns the dialog into a progress bar, which the screen
 * moves with {@link #setProgress(int, String)} while the package downloads and closes with
 * dismiss. A forced update has no cancel button and can't be closed.
 */
public class CustomMultiChoiceDialog extends Dialog {

    private final View mView;
    private final Button mCancel;
    private final Button mOk;
    private final LinearLayout mButtons;
    private final LinearLayout mProgressLayout;
    private final ProgressBar mProgressBar;
    private final TextView mProgressText;

    public CustomMultiChoiceDialog(Context context, String title, String versionName, String content,
                                   boolean isForceUpdate) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.view_update_dialog, null);
        ((TextView) mView.findViewById(R.id.update_title)).setText(title);
        ((TextView) mView.findViewById(R.id.update_version)).setText("最新版本：" + versionName);
        ((TextView) mView.findViewById(R.id.update_content)).setText(content);
        mCancel = (Button) mView.findViewById(R.id.update_cancel);
        mOk = (Button) mView.findViewById(R.id.update_ok);
        mButtons = (LinearLayout) mView.findViewById(R.id.update_button_ll);
        mProgressLayout = (LinearLayout) mView.findViewById(R.id.update_progress_ll);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.update_progress);
        mProgressText = (TextView) mView.findViewById(R.id.update_progress_tv);
        if (isForceUpdate) {
            mCancel.setVisibility(View.GONE);
            setCancelable(false);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    /**
     * Text of the cancel button; the button closes the dialog after calling listener, if any.
     */
    public CustomMultiChoiceDialog setButton_cancel_text(int textId, final DialogInterface.OnClickListener listener) {
        mCancel.setText(textId);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomMultiChoiceDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Text of the update button; the button calls listener and shows the download progress.
     */
    public CustomMultiChoiceDialog setButton_ok_text(int textId, final DialogInterface.OnClickListener listener) {
        mOk.setText(textId);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtons.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.VISIBLE);
                setProgress(0, "0%");
                setCancelable(false);
                if (listener != null) {
                    listener.onClick(CustomMultiChoiceDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        return this;
    }

    /**
     * Download progress, 0 to 100, and the text shown beside the bar.
     */
    public void setProgress(int progress, String text) {
        mProgressBar.setProgress(progress);
        mProgressText.setText(text);
    }
}
