/*
 * Base class for a confirm/cancel dialog. The constructor inflates dialog_login, binds the views
 * with ButterKnife and fills in the tip and button labels. Each button dismisses the dialog and
 * then calls the subclass's submit or cancel.
 */
package com.com.zhaoqh.zhuabao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhaoqh.zhuabao.R;

public abstract class TipCenterDialog extends CenterDialog {

    @BindView(R.id.dialog_tv_dl)
    TextView dialogTvDl;
    @BindView(R.id.dialog_queren)
    LinearLayout dialogQueren;

    @BindView(R.id.dialog_tv_qx)
    TextView dialogTvQx;
    @BindView(R.id.dialog_qx)
    LinearLayout dialogQx;
    @BindView(R.id.dialog_tv)
    TextView dialogTv;

    public TipCenterDialog(Context context, String tip, String submit, String cancel) {

        super(context);
        setContentView(R.layout.dialog_login);
        // Binding must follow setContentView, since it looks up each annotated field's view in the
        // dialog's content and fails if one is missing.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);

        // A null or empty argument leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tip)) {
            dialogTv.setText(tip);
        }
        if (!TextUtils.isEmpty(submit)) {
            dialogTvDl.setText(submit);

        }
        if (!TextUtils.isEmpty(cancel)) {
            dialogTvQx.setText(cancel);

        }

    }

    @OnClick(R.id.dialog_qx)
    public void onCancelClick(View v) {
        dismiss();
        // dismiss runs before the callback, so the dialog is already closed when the subclass code
        // runs.
        cancel();
    }

    @OnClick(R.id.dialog_queren)
    public void onSubmitClick(View v) {
        dismiss();
        submit();
    }

    public abstract void submit();

    /**
     * Redeclaring the dialog's cancel() as abstract means every call to cancel() on this dialog,
     * not only the cancel button, runs the subclass's code.
     */
    @Override
    public abstract void cancel();
}
