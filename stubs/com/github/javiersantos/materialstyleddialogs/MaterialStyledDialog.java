// Stand-in for the styled header dialog library: MaterialStyledDialog.Builder lays out a header
// picture, an icon, a title and a description and shows them in a material-dialogs MaterialDialog
// with a positive and a negative button.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only a holder for Builder in this stub, whereas the library's MaterialStyledDialog is itself the
 * dialog that Builder.show() returns; here show() returns the MaterialDialog.
 */
public final class MaterialStyledDialog {
    private MaterialStyledDialog() {}

    public static class Builder {
        private final Context context;
        private int headerRes, iconRes;
        private boolean cancelable = true;
        private CharSequence title, description, positiveText, negativeText;
        private MaterialDialog.SingleButtonCallback positiveCallback, negativeCallback;

        public Builder(Context context) { this.context = context; }

        public Builder setHeaderDrawable(int drawableRes) { headerRes = drawableRes; return this; }
        public Builder setIcon(int drawableRes) { iconRes = drawableRes; return this; }
        /** Cancelable by Back and by a touch outside. */
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setTitle(CharSequence text) { title = text; return this; }
        public Builder setDescription(CharSequence text) { description = text; return this; }
        public Builder setPositiveText(CharSequence text) { positiveText = text; return this; }
        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) { positiveCallback = callback; return this; }
        public Builder setNegativeText(CharSequence text) { negativeText = text; return this; }
        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) { negativeCallback = callback; return this; }

        /** Builds the dialog, shows it and returns it. */
        public MaterialDialog show() {
            int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics()));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            if (headerRes != 0) {
                ImageView header = new ImageView(context);
                header.setImageResource(headerRes);
                header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                header.setAdjustViewBounds(true);
                root.addView(header, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                icon.setPadding(0, pad, 0, 0);
                root.addView(icon);
            }
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            descriptionView.setGravity(Gravity.CENTER);
            descriptionView.setPadding(pad, pad / 2, pad, pad);
            root.addView(descriptionView);

            MaterialDialog dialog = new MaterialDialog(context, root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                        button(dialog, DialogAction.POSITIVE, positiveCallback));
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                        button(dialog, DialogAction.NEGATIVE, negativeCallback));
            }
            dialog.show();
            return dialog;
        }

        /** Closes the dialog, then calls the callback with the dialog and the action. */
        private static DialogInterface.OnClickListener button(final MaterialDialog dialog,
                final DialogAction action, final MaterialDialog.SingleButtonCallback callback) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dialog.dismiss();
                    if (callback != null) callback.onClick(dialog, action);
                }
            };
        }
    }
}
