/*
 * Decides at launch whether the local database needs seeding, then moves on to FirstStartActivity.
 * onCreate sets up the Facebook SDK and the ad test device, builds the StickerStore helper and
 * calls decideNextScreen, which seeds only when the helper reports zero rows. Seeding runs as a
 * chain of SeedTask instances, one per category string array resource. Each task inserts its names
 * in a background transaction, and its onPostExecute starts the task for the next category, so the
 * seven categories are written strictly one after another. The last category, piercing, ends the
 * chain by opening FirstStartActivity, so the user leaves the splash screen only after every task
 * has finished.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex_Bridel.R;

import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends Activity {

    /**
     * Names for the category being seeded. It is replaced with a fresh list before each new
     * SeedTask, and each task keeps its own reference, so reassigning this field never changes a
     * list a running task is still reading.
     */
    ArrayList<String> dirNames;
    /**
     * Opened and closed inside each SeedTask run. One activity-level field serves all tasks, which
     * works because the tasks are chained and never run at the same time.
     */
    SQLiteDatabase database;
    /**
     * Built in onCreate before decideNextScreen, whose row count chooses between seeding and
     * skipping straight on.
     */
    StickerStore dbHelper;

    private void decideNextScreen() {
        // A zero count starts the seeding chain. Any nonzero count skips seeding and goes directly
        // to FirstStartActivity.
        if(dbHelper.getRowCount() == 0) {
            startSeeding();
        } else {
            openFirstStart();
        }
    }

    public void startSeeding() {
        // Starts the chain with the mangalsutra category. The other six categories are queued one
        // by one from onInsertDone, not here.
        dirNames = new ArrayList<>();

                Collections.addAll(dirNames, getResources().getStringArray(R.array.mangalsutra));

                // The category string picks both the target table in insertRows and the next step
                // in onInsertDone. It must match one of the names compared there; case is ignored.
                new SeedTask(dirNames,"mangalsutra").execute();


    }

    public void openFirstStart() {
        Intent intent = new Intent(this, FirstStartActivity.class);
        // finish() removes the splash from the back stack, so Back does not return to it.
        // overridePendingTransition, called right after, replaces the default transition with the
        // slide animations.
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        // The SDK is initialized before activateApp logs the app-activation event, because that
        // call needs an initialized SDK.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        // Registers the configured device as an ad test device, so ads requested on it are served
        // as test ads.
        AdSettings.addTestDevice(AdConfig.fbTestDeviceId);





        // The helper must exist before decideNextScreen, which queries it for the row count.
        dbHelper = new StickerStore(this);
        decideNextScreen();
    }
    // Inserts one category's names into its table, then chains to the next category.
    public class SeedTask extends AsyncTask {

        /**
         * List and category are fixed for each task at construction, so each chained task works
         * only on its own data.
         */
        ArrayList<String> dirNames;
        String category;


        public SeedTask(ArrayList<String> dirNames,String category) {
            this.dirNames = dirNames;
            this.category = category;
        }

        /**
         * Runs on the background thread. It opens the database and picks the table for the
         * category (mangalsutra to Hair, nekless to Beard, earrings to Glass, taj to Hat, bindi to
         * Mooch, crawn to Tatoo, piercing to Turben). It then inserts the names with one reused
         * compiled statement inside a single transaction. It returns null; the result only
         * triggers onPostExecute.
         */
        protected String insertRows(Object... param) {
            try  {
                database = openOrCreateDatabase(StickerStore.DB_NAME, Context.MODE_PRIVATE,null);
                if(category.equalsIgnoreCase("mangalsutra")) {
                    String sql = "INSERT INTO Hair(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            // clearBindings resets the previous row's values before the reused
                            // statement is bound again.
                            statement.clearBindings();

                            // The index sets LockFlag. Indexes 0 through 10, the first 11 names,
                            // get "0", and every later index gets "1". With 15 names, 11 rows get
                            // "0" and 4 get "1".
                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }
                        }

                        Log.e("mangalsutra "," :: mangalsutra");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(category.equalsIgnoreCase("nekless")) {

                    // Same steps as the mangalsutra branch, writing to the Beard table.
                    String sql = "INSERT INTO Beard(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            statement.clearBindings();

                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }

                        }

                        Log.e("nekless "," :: nekless");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(category.equalsIgnoreCase("earrings")) {

                    // Same steps, writing to the Glass table.
                    String sql = "INSERT INTO Glass(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            statement.clearBindings();

                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }

                        }

                        Log.e("earrings "," :: earrings");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(category.equalsIgnoreCase("taj")) {

                    // Same steps, writing to the Hat table.
                    String sql = "INSERT INTO Hat(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            statement.clearBindings();

                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }
                        }

                        Log.e("taj "," :: taj");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(category.equalsIgnoreCase("bindi")) {

                    // Same steps, writing to the Mooch table.
                    String sql = "INSERT INTO Mooch(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            statement.clearBindings();

                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }
                        }

                        Log.e("bindi "," :: bindi");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(category.equalsIgnoreCase("crawn")) {

                    // Same steps, writing to the Tatoo table.
                    String sql = "INSERT INTO Tatoo(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            statement.clearBindings();

                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }
                        }

                        Log.e("crawn "," :: crawn");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(category.equalsIgnoreCase("piercing")) {

                    // Same steps, writing to the Turben table.
                    String sql = "INSERT INTO Turben(DirName,LockFlag) VALUES (?,?);";
                    SQLiteStatement statement = database.compileStatement(sql);
                    // Starting a transaction
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < dirNames.size(); i++) {
                            statement.clearBindings();

                            if(i > 10) {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"1");
                                statement.execute();
                            } else {
                                statement.bindString(1,dirNames.get(i));
                                statement.bindString(2,"0");
                                statement.execute();

                            }
                        }

                        Log.e("piercing "," :: piercing");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The branches only begin the transaction. This single commit-and-end pair closes
                // it for whichever branch ran.
                database.setTransactionSuccessful();
                database.endTransaction();

            } catch (Exception ex) {
                ex.printStackTrace();
                System.gc();
            } finally{
                Log.e("Insert ","Success");
                // The connection is closed after both success and failure, so each chained task
                // reopens it at the start of insertRows.
                database.close();
            }

            return null;
        }


        @Override
        protected Object doInBackground(Object[] params) {
            // Delegates to insertRows off the main thread. The null it returns is passed on to
            // onPostExecute.
            return insertRows(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        /**
         * Runs on the main thread after a category finishes. It starts the task for the next
         * category in the fixed order mangalsutra, nekless, earrings, taj, bindi, crawn, piercing,
         * and after piercing it opens FirstStartActivity. Each step loads the next string array
         * into a fresh outer dirNames list.
         */
        protected void onInsertDone(String result ) {
            super.onPostExecute(result);

            if(category.equalsIgnoreCase("mangalsutra")) {
                SplashActivity.this.dirNames = new ArrayList<>();
                Collections.addAll(SplashActivity.this.dirNames, getResources().getStringArray(R.array.nekless));
                new SeedTask(SplashActivity.this.dirNames,"nekless").execute();
            }

            // The first three checks are separate ifs rather than else-ifs. A task has exactly one
            // category, so at most one branch fires.
            if(category.equalsIgnoreCase("nekless")) {
                SplashActivity.this.dirNames = new ArrayList<>();
                Collections.addAll(SplashActivity.this.dirNames, getResources().getStringArray(R.array.earrings));

                new SeedTask(SplashActivity.this.dirNames,"earrings").execute();
            }
            if(category.equalsIgnoreCase("earrings")) {
                SplashActivity.this.dirNames = new ArrayList<>();
                Collections.addAll(SplashActivity.this.dirNames, getResources().getStringArray(R.array.taj));

                new SeedTask(SplashActivity.this.dirNames,"taj").execute();
            }

            if(category.equalsIgnoreCase("taj")) {
                SplashActivity.this.dirNames = new ArrayList<>();
                Collections.addAll(SplashActivity.this.dirNames, getResources().getStringArray(R.array.bindi));

                new SeedTask(SplashActivity.this.dirNames,"bindi").execute();
            }
            else if(category.equalsIgnoreCase("bindi")) {
                SplashActivity.this.dirNames = new ArrayList<>();
                Collections.addAll(SplashActivity.this.dirNames, getResources().getStringArray(R.array.crawn));

                new SeedTask(SplashActivity.this.dirNames,"crawn").execute();
            }
            else if(category.equalsIgnoreCase("crawn")) {
                SplashActivity.this.dirNames = new ArrayList<>();
                Collections.addAll(SplashActivity.this.dirNames, getResources().getStringArray(R.array.piercing));

                new SeedTask(SplashActivity.this.dirNames,"piercing").execute();
            }
            else if(category.equalsIgnoreCase("piercing")) {
                // End of the chain. Only here does the activity leave, so it waits for all seven
                // inserts.
                openFirstStart();
            }


        }

        @Override
        protected void onPostExecute(Object result) {
            // insertRows returns null, and casting null to String is allowed.
            onInsertDone((String) result);
        }
    }
}
