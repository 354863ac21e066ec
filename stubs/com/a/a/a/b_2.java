// Stand-in for the (obfuscated) styled header dialog library: b_2.a_2 is its builder, which
// lays out a header picture, an icon, a title and a description and shows them in a
// com.afollestad.materialdialogs.f with a positive and a negative button.
package com.a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.f;

public final class b_2 {
    private b_2() {}

    public static class a_2 {
        private final Context context;
        private int headerRes, iconRes;
        private boolean cancelable = true;
        private CharSequence title, description, positiveText, negativeText;
        private f.k positiveCallback, negativeCallback;

        public a_2(Context context) { this.context = context; }

        /** Header picture resource. */
        public a_2 b(int drawableRes) { headerRes = drawableRes; return this; }
        /** Icon resource. */
        public a_2 a(int drawableRes) { iconRes = drawableRes; return this; }
        /** Cancelable by Back and by a touch outside. */
        public a_2 a(boolean cancelable) { this.cancelable = cancelable; return this; }
        /** Title. */
        public a_2 a(CharSequence text) { title = text; return this; }
        /** Description. */
        public a_2 b(CharSequence text) { description = text; return this; }
        /** Positive button text. */
        public a_2 c(CharSequence text) { positiveText = text; return this; }
        /** Positive button callback. */
        public a_2 a(f.k callback) { positiveCallback = callback; return this; }
        /** Negative button text. */
        public a_2 d(CharSequence text) { negativeText = text; return this; }
        /** Negative button callback. */
        public a_2 b(f.k callback) { negativeCallback = callback; return this; }

        /** Builds the dialog, shows it and returns it. */
        public f b() {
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

            f dialog = new f(context, root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                        button(dialog, com.afollestad.materialdialogs.b_2.POSITIVE, positiveCallback));
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                        button(dialog, com.afollestad.materialdialogs.b_2.NEGATIVE, negativeCallback));
            }
            dialog.show();
            return dialog;
        }

        /** Closes the dialog, then calls the callback with the dialog and the action. */
        private static DialogInterface.OnClickListener button(final f dialog,
                final com.afollestad.materialdialogs.b_2 action, final f.k callback) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dialog.dismiss();
                    if (callback != null) callback.a(dialog, action);
                }
            };
        }
    }
}
