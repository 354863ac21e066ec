// Stand-in for material-dialogs' dialog action type: which button was tapped.
package com.afollestad.materialdialogs;

/**
 * Has no NEUTRAL, which the library's enum has.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
