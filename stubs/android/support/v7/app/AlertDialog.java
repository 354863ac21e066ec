// Stand-in for the support library's android.support.v7.app.AlertDialog, handing on to the framework's android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builder.show() gives the framework AlertDialog here, not the support library's AlertDialog.
 */
public class AlertDialog {
    private AlertDialog() {}

    public static class Builder {
        private final android.app.AlertDialog.Builder d;

        public Builder(Context context) { d = new android.app.AlertDialog.Builder(context); }

        public Builder setTitle(CharSequence title) { d.setTitle(title); return this; }

        public Builder setMessage(CharSequence message) { d.setMessage(message); return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) { d.setPositiveButton(text, listener); return this; }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) { d.setNegativeButton(text, listener); return this; }

        public android.app.AlertDialog show() { return d.show(); }
    }
}
