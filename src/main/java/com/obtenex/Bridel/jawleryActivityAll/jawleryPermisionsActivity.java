/*
 * Gates entry to SplashActivity behind the camera and external storage read and write permissions
 * on API levels above 22, and forwards straight to it on older ones. onCreate checks all three. If
 * any is missing, it shows one of three things: a rationale dialog, a dialog that opens the app's
 * settings screen, or the system request. Which one depends on whether a rationale is due and
 * whether a stored flag says the user was asked before. Direct requests report back in
 * onRequestPermissionsResult, and a settings visit reports back in onActivityResult and
 * onPostResume. Each grant path calls goToSplash.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.obtenex_Bridel.R;

public class jawleryPermisionsActivity extends Activity {
    /**
     * Order matters. Index 0 is CAMERA, the only permission checked after a settings visit and the
     * key of the asked-before flag.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Set when the user is sent to the settings screen, so onPostResume rechecks the camera
     * permission on return.
     */
    private boolean sentToSettings = false;


    private void goToSplash() {
        // finish() removes this activity, so Back from the splash does not return to the
        // permission screen.
        finish();
        startActivity(new Intent(this, SplashActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the settings intent. Only CAMERA is checked here.
        if (requestCode == 101 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            goToSplash();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // LOLLIPOP_MR1 is API 22, so the runtime checks run only from API 23 on, where dangerous
        // permissions are granted at run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            prefs = getSharedPreferences("permissionStatus",MODE_PRIVATE);

            // All three must be granted to skip the prompts. A single missing permission leads to
            // the dialogs below.
            if(ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                goToSplash();

            } else {

                // A rationale is due for a permission the user denied before without opting out of
                // further prompts. In that case the dialog explains, and Grant requests all three
                // again with code 100.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(jawleryPermisionsActivity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Location permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(jawleryPermisionsActivity.this, permissions, 100);
                        }


                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } else {
                    // Asked before and rationale no longer shown: send the user to the app settings
                    if (prefs.getBoolean(permissions[0], false)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(jawleryPermisionsActivity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs Camera and Location permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Marks the settings visit, so onPostResume can move on once the
                                // user comes back with CAMERA granted.
                                sentToSettings=true;

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // Code 101 routes the return through onActivityResult.
                                startActivityForResult(intent, 101);
                                Toast.makeText(getBaseContext(), "Go to Permissions to Grant  Camera and Location", Toast.LENGTH_LONG).show();

                            } // end onClick
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();

                    } else {
                        // No rationale is due and the asked-before flag is unset, so the system
                        // dialog is shown directly with code 100.
                        ActivityCompat.requestPermissions(this, permissions, 100);
                    }
                }



                // The flag is written on every launch that reaches this branch, after the prompt
                // has been chosen. So the first launch takes the direct request, and later ones
                // can take the settings route.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.commit();
            }
        } else {
            Log.e("Lower Version","Lower Version");
            finish();
            startActivity(new Intent(this, SplashActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
    /**
     * Opened from the permissionStatus file only on API levels above 22, the only path that reads
     * it.
     */
    private SharedPreferences prefs;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // After returning from settings, moves on only if CAMERA is now granted; otherwise the
        // activity stays where it is.
        if (sentToSettings) {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                goToSplash();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String requestedPermissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        switch (requestCode) {
            case 100: {
                // allGranted starts false, so an empty result array counts as not granted. For
                // example, results GRANTED, DENIED, GRANTED set it true, then false at the second
                // entry, where the loop stops.
                boolean allGranted = false;
                // If request is cancelled, the result arrays are empty.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        allGranted = true;
                    } else {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    goToSplash();
                } else {
                    // Still denied. If a rationale is due, the dialog offers another request;
                    // otherwise no further prompt is made and only a toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(jawleryPermisionsActivity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs Camera and Location permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(jawleryPermisionsActivity.this, permissions, 100);

                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();

                    } else {
                        Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            // Request codes other than 100 are ignored here.
            default:
                break;
        }
    }


}
