// Stand-in for material-dialogs' dialog class: a framework AlertDialog whose buttons close it and
// then call their SingleButtonCallback with the dialog and the action.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Extends the framework AlertDialog; the library's MaterialDialog does not.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction action);
    }

    /** A dialog showing {@code content}; buttons are added with the inherited setButton. */
    public MaterialDialog(Context context, View content) {
        super(context);
        setView(content);
    }
}
