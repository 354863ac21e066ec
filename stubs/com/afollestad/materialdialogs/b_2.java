// Stand-in for material-dialogs' (obfuscated) dialog action type: which button was tapped.
package com.afollestad.materialdialogs;

public enum b_2 {
    POSITIVE,
    NEGATIVE
}
