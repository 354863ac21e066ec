// Stand-in for the support library's android.support.v7.app.AlertDialog, handing on to the framework's android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private AlertDialog() {}

    public static class Builder {
        private final android.app.AlertDialog.Builder d;

        public Builder(Context context) { d = new android.app.AlertDialog.Builder(context); }

        /** Title. */
        public Builder a(CharSequence title) { d.setTitle(title); return this; }

        /** Message. */
        public Builder b(CharSequence message) { d.setMessage(message); return this; }

        /** Positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) { d.setPositiveButton(text, listener); return this; }

        /** Negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) { d.setNegativeButton(text, listener); return this; }

        /** Builds and shows the dialog. */
        public android.app.AlertDialog c() { return d.show(); }
    }
}
