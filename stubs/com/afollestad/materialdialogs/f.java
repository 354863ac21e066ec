// Stand-in for material-dialogs' (obfuscated) dialog class: a framework AlertDialog whose buttons
// close it and then call their f.k callback with the dialog and the action.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class f extends AlertDialog {

    /** Button callback. */
    public interface k {
        void a(f dialog, b_2 action);
    }

    /** A dialog showing {@code content}; buttons are added with the inherited setButton. */
    public f(Context context, View content) {
        super(context);
        setView(content);
    }
}
