/*
 * Main chat screen: it loads the saved nickname and account id/key, sets up the friends pager,
 * ads, the socket connection and several delayed or background jobs, and closes itself when
 * analysis tools, an emulator or a debugger are found. Three AsyncTasks post the stored account id
 * and key to a server; VersionCheckTask can show a non-cancelable update dialog. The options menu
 * opens chat rooms and settings, and builds the profile-image dialog. A picked or captured photo
 * goes through onActivityResult, then cropAndSaveImage, then uploadProfileImage, and is saved to
 * the profile path only after upload succeeds. The static instance always refers to the activity
 * most recently created or resumed.
 */
package com.ralrelor.chatpublic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import app.chat.ActivityTaskRunnable;
import app.chat.CameraCaptureListener;
import app.chat.ChatUtils;
import app.chat.FirebaseTokenListener;
import app.chat.GalleryPickListener;
import app.chat.PeriodicTaskRunnable;
import app.chat.StartupCacheWarmer;
import app.chat.adapter.ChatEventListener;
import app.chat.adapter.CompressionCallback;
import app.chat.adapter.ImageCompressor;
import app.chat.screens.BlockedUserDb;
import app.chat.screens.ClientHolder;
import app.chat.screens.FriendsPagerAdapter;
import app.chat.screens.UploadTask;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.guardsquare.dexguard.runtime.detection.DebugBlocker;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Written in onCreate and onResume, so it holds the last activity to reach either; getInstance
     * returns it, and it is null until the first onCreate.
     */
    public static MainActivity instance;

    /**
     * The first call (PERMCAM still 0) asks for camera and storage together and records that it
     * asked. Later calls ask, in one request, only for the permissions the system still allows a rationale for. If
     * either one no longer qualifies, the app details settings screen opens so the user can grant
     * it there. Any exception is swallowed.
     */
    public static void requestCameraPermissions(MainActivity activity) {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add("android.permission.CAMERA");
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");

            // PERMCAM is stored as 1 straight after the first request, so this branch runs once
            // per install.
            if (ChatUtils.getPrefLong(activity, "PERMCAM", 0) == 0) {
                ActivityCompat.requestPermissions(activity, (String[]) arrayList.toArray(new String[arrayList.size()]), 124);
                ChatUtils.putPrefLong(activity, "PERMCAM", 1);
            } else {
                boolean cameraRationale = true;
                // Both go in one request, since only one request is shown at a time.
                arrayList.clear();
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                    arrayList.add("android.permission.CAMERA");
                } else {
                    cameraRationale = false;
                }

                // Stays false unless both permissions can still be asked for
                boolean bothRationale = false;
                if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    bothRationale = cameraRationale;
                }
                if (!arrayList.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, (String[]) arrayList.toArray(new String[arrayList.size()]), 124);
                }


                // If only camera, only storage, or neither can still be asked for, the settings
                // screen opens even when a request was just made.
                if (!bothRationale) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(packageUri);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Request 11 returns a picked image whose file path is read from the "_data" column. Request
     * 12 uses the path the camera wrote to. A cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(int request_code, int result_code, Intent intent) {
        String imagePath;
        super.onActivityResult(request_code, result_code, intent);

        // Any other request code, and any result other than RESULT_OK, falls through without
        // action.
        if ((request_code == 11 || request_code == 12) && result_code == RESULT_OK) {
            try {
                if (request_code == 11) {
                    String[] projection = {"_data"};
                    Cursor managedCursor = managedQuery(intent.getData(), projection, null, null, null);
                    String selectedPath = "";
                    if (managedCursor != null && managedCursor.moveToFirst()) {
                        selectedPath = managedCursor.getString(managedCursor.getColumnIndexOrThrow("_data"));
                    }

                    // Writes the scaled, square-cropped copy to ChatUtils.tempResizePath before
                    // the upload starts; an empty selectedPath makes cropAndSaveImage show its
                    // error toast.
                    cropAndSaveImage(selectedPath);

                    Uri data = intent.getData();
                    String[] columns = {"_data"};
                    // A second lookup of the same "_data" path supplies the original file to
                    // uploadProfileImage; a null cursor or missing row throws and the outer catch
                    // drops the whole result.
                    Cursor cursor = getApplicationContext().getContentResolver().query(data, columns, null, null, null);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(cursor.getColumnIndex(columns[0]));
                    cursor.close();
                } else if (request_code == 12) {
                    // Set by code elsewhere in the program before the camera is launched.
                    imagePath = ChatUtils.tempCameraPath;
                } else {
                    return;
                }

                uploadProfileImage(imagePath);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts on the activity before the base class restores
        // state.
        new ui.support.activity.setup.ActivityPreparer(this).prepare();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;

        FriendsPagerAdapter friendsPagerAdapter = new FriendsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(friendsPagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // These preference values are loaded before any task below; the three server tasks run
        // only when aphId is above 0.
        String savedNickname = ChatUtils.getPrefString(getApplicationContext(), "key_nickname", "");
        MainApplication.nickname = savedNickname;

        MainApplication.aphId = ChatUtils.getPrefLong(getApplicationContext(), "APHID", 0);
        // The default is an empty string, not null, so the accessKey != null checks in the tasks
        // pass even when no key was ever saved.
        MainApplication.accessKey = ChatUtils.getPrefString(getApplicationContext(), "USK", "");

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        try {
            MainApplication.instance.createAppDirectories();
        } catch (Exception e) {
        }

        // Close the app when analysis tools, an emulator or a debugger are found
        try {
            boolean finishApp = true;

            try {
                getPackageManager().getApplicationInfo("mobi.acpm.inspeckage", 0);
            } catch (PackageManager.NameNotFoundException e) {
                finishApp = false;
            }

            if (!finishApp) {
                finishApp = true;
                try {
                    getPackageManager().getApplicationInfo("de.robv.android.xposed.installer", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    finishApp = false;
                }

                if (!finishApp) {
                    finishApp = true;
                    try {
                        getPackageManager().getApplicationInfo("com.introspy.config", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        finishApp = false;
                    }

                    if (!finishApp) {
                        finishApp = true;
                        try {
                            getPackageManager().getApplicationInfo("com.saurik.substrate", 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            finishApp = false;
                        }

                        if (!finishApp) {
                            // Reached only when all four packages are missing; either an emulator
                            // result or a debugger bit then decides.
                            finishApp = AppUtils.isEmulator(this) || isDebuggerAttached();
                        }
                    }
                }
            }

            if (finishApp) {
                // finish() does not end onCreate: the rest of this method still runs before the
                // activity closes.
                finish();
            }
        } catch (Exception e) {
        }

        MainApplication.instance.connectSocket();

        try {
            // With NCNT at 0, the first launch records today's date as "dd/MM/yyyy" in DFT; later
            // launches read DFT back to decide on posting the cache warmer 10 seconds after
            // startup.
            if (ChatUtils.getPrefLong(this, "NCNT", 0) == 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                if (ChatUtils.getPrefLong(this, "FTIME", 0) == 0) {
                    ChatUtils.putPrefString(this, "DFT", simpleDateFormat.format(new Date()));
                    ChatUtils.putPrefLong(this, "FTIME", 1);
                } else {
                    String savedDate = ChatUtils.getPrefString(this, "DFT", null);

                    if (savedDate != null) {
                        // A DFT that fails to parse throws and is caught below, so nothing is
                        // posted.
                        Date firstDate = simpleDateFormat.parse(savedDate);
                        long elapsed = new Date().getTime() - firstDate.getTime();
                        // Whole days, rounded down; for example 36 hours elapsed gives 1.
                        long days = TimeUnit.MILLISECONDS.toDays(elapsed);

                        if (days >= 1 || days <= 1) {
                            new Handler(Looper.getMainLooper()).postDelayed(new StartupCacheWarmer(MainApplication.instance), 10000);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        try {
            // The operator string is MCC followed by MNC, for example "310260" giving a country
            // code of 310 and a network code of 260.
            String networkOperator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            if (networkOperator != null) {
                try {
                    // A failed country-code parse is caught here alone, but a failed network-code
                    // parse, such as substring(3) on a string shorter than 3 characters, is caught
                    // by the outer block.
                    MainApplication.mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
                } catch (Exception e) {
                }
                MainApplication.mobileNetworkCode = Integer.parseInt(networkOperator.substring(3));
            }
        } catch (Exception e) {
        }

        new SessionCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, " ");

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // The same handler is passed in, so the runnable can use it for further posts.
            handler.postDelayed(new PeriodicTaskRunnable(this, handler), 120000);
        } catch (Exception e) {
        }

        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FirebaseTokenListener(this));
        } catch (Exception e) {
        }

        try {
            // Constructed before the query below reads MainApplication.database.
            new BlockedUserDb(this);

            Cursor cursor = null;
            try {
                // If the query throws, cursor stays null and no users are loaded.
                cursor = MainApplication.database.rawQuery("select user_id from BLOCKEDUSER", null);
            } catch (Exception e) {
            }

            if (cursor != null && cursor.moveToNext()) {
                do {
                    // Each blocked user id is stored with value 1; a repeated id just overwrites
                    // its entry.
                    MainApplication.mutedUsers.put(cursor.getString(cursor.getColumnIndex("user_id")), 1);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
        }

        try {

            new VersionCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);

            // The flag task runs only until the server answers key 1, which stores this preference
            // and stops it on later launches.
            if (ChatUtils.getPrefString(this, "KEY_UPD_VER_5a", null) == null) {
                new UpdateFlagTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
            }

        } catch (Exception e) {
        }

        try {
            boolean pushEnabled = false;
            // Local push defaults to on: the stored value must be something other than "1" to turn
            // it off.
            if (ChatUtils.getPrefString(getApplicationContext(), "KEY_NOTIF_LOCALPUSH", "1").equals("1")) {
                pushEnabled = true;
            }
            MainApplication.localPushEnabled = pushEnabled;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SubMenu rooms = menu.addSubMenu(R.string.key_rooms);
        // Twelve room entries in group 1, with ids and order 0 to 11 and titles showing 1 to 12.
        for (int i = 0; i < 12; i++) rooms.add(1, i, i, getString(R.string.key_room, i + 1));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Rooms 0-11 (counts in MainApplication.pvalues): a room joins as roomnumber + 1, leaves and reads as roomserverid.
        if (menuItem.getGroupId() == 1) {
            // For example, the fifth entry has id 4 and opens with roomnumber 4 and roomserverid
            // "5".
            startActivity(new Intent(this, ChatRoomActivity.class).putExtra("roomnumber", itemId).putExtra("roomserverid", String.valueOf(itemId + 1)));
            return true;
        }
        if (itemId != R.id.action_editimage) {
            if (itemId != R.id.action_settings) {
                return super.onOptionsItemSelected(menuItem);
            }
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (getPermissionState() > 0) {
            showPermissionDialog();
            return true;
        } else {
            try {
                try {
                    // Makes sure the directories exist before a picked or captured image is
                    // written.
                    MainApplication.instance.createAppDirectories();
                } catch (Exception e) {
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.key_update_image);

                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.profileimage, null);

                // Shows the last uploaded profile image, which only uploadProfileImage's success
                // path writes.
                if (new File(ChatUtils.profileSvgPath).exists()) {
                    ImageView imageView = dialogView.findViewById(R.id.dialog_imageview);
                    imageView.setClipToOutline(true);

                    imageView.setImageDrawable(Drawable.createFromPath(ChatUtils.profileSvgPath));

                }
                builder.setView(dialogView);
                builder.setMessage(R.string.key_images_moderate);
                // Positive button starts a gallery pick and negative button starts the camera;
                // their results come back through onActivityResult with codes 11 and 12.
                builder.setCancelable(true).setPositiveButton(getString(R.string.mnu_select_image_profile), new GalleryPickListener(this)).setNegativeButton(getString(R.string.mnu_take_photo_profile), new CameraCaptureListener(this));
                AlertDialog dialog = builder.create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

                dialog.show();
            } catch (Exception e) {
            }
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grantResults) {
        // Only request 101 has an action here; the camera and storage request made with code 124
        // does not reach it.
        if (request_code == 101) {
            try {
                ClientHolder.instance.refreshContacts();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        try {
            // Posted rather than run directly, so the title updates after onResume returns.
            new Handler(Looper.getMainLooper()).post(new TitleRefresher(this));
        } catch (Exception e) {
        }
    }

    public final void cropAndSaveImage(String path) {
        try {
            // A null result, such as from an unreadable or empty path, shows the error toast and
            // stops.
            Bitmap bitmap = AppUtils.decodeSampledBitmapFromFile(path, 1000);
            if (bitmap == null) {
                Toast.makeText(this, R.string.msg_err_image, Toast.LENGTH_SHORT).show();
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap croppedBitmap = null;
            try {
                Bitmap bmp;
                // Scale the longer side down to 600 pixels, keeping the aspect ratio
                if (width > height) {
                    int currentWidth = bitmap.getWidth();
                    int currentHeight = bitmap.getHeight();
                    if (currentWidth > 600) {
                        float longSide = currentWidth;
                        float shortSide = currentHeight;
                        float targetSize = 600;
                        Matrix matrix = new Matrix();
                        // Both factors reduce to 600 / longSide, so the aspect ratio is kept; for
                        // example 1000x800 scales by 0.6 to 600x480.
                        matrix.postScale(targetSize / longSide, targetSize / (longSide / shortSide) / shortSide);
                        bmp = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
                        // createBitmap can return the source bitmap itself, and recycling it then
                        // would destroy the bitmap kept below.
                        if (bmp != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = bmp;
                    }
                } else {
                    int currentWidth = bitmap.getWidth();
                    int currentHeight = bitmap.getHeight();
                    if (currentHeight > 600) {
                        float longSide = currentHeight;
                        float shortSide = currentWidth;
                        float targetSize = 600;
                        Matrix matrix = new Matrix();
                        // Same as the landscape case with the axes swapped; for example 800x1200
                        // scales by 0.5 to 400x600.
                        matrix.postScale(targetSize / (longSide / shortSide) / shortSide, targetSize / longSide);
                        bmp = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
                        if (bmp != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = bmp;
                    }
                }
            } catch (Throwable th) {
                // Any failure while scaling, including running out of memory, is reported by the
                // toast below.
                bitmap = null;
            }
            if (bitmap == null) {
                Toast.makeText(this, R.string.msg_err_image, Toast.LENGTH_SHORT).show();
                return;
            }
            int scaledWidth = bitmap.getWidth();
            int scaledHeight = bitmap.getHeight();
            // Square side is the shorter dimension; for 600x480 it is 480, cropped from offset
            // (60, 0), so the middle of the image is kept.
            int side = scaledWidth < scaledHeight ? scaledWidth : scaledHeight;
            try {
                croppedBitmap = Bitmap.createBitmap(bitmap, (scaledWidth - side) / 2, (scaledHeight - side) / 2, side, side, null, true);
            } catch (OutOfMemoryError e) {
            }

            if (croppedBitmap != null) {
                File file = new File(ChatUtils.tempResizePath);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Written as JPEG at quality 100 to the shared temp path, replacing any
                    // earlier file there.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (Exception e) {
                    Toast.makeText(this, R.string.msg_err_image, Toast.LENGTH_SHORT).show();
                    // Returns before either bitmap is recycled.
                    return;
                }
                croppedBitmap.recycle();
            }
            bitmap.recycle();
        } catch (Exception ex) {
        }
    }

    public static MainActivity getInstance() {
        return instance;
    }

    public final void uploadProfileImage(final String originalImagePath) {
        // Name has the form "IMG_<millis>.PNG" and is passed to the compressor along with the temp
        // path and a 600 by 600 bound.
        final String compressedImagePath = new StringBuilder("IMG_").append(System.currentTimeMillis()).append(".PNG").toString();

        new ImageCompressor(getApplicationContext()).compressImage(originalImagePath, compressedImagePath, ChatUtils.tempResizePath, 600.0F, 600.0F, new CompressionCallback() {
            @Override
            public void onCompressed(String resultPath) {
                final Bitmap bitmap;
                try {
                    // Reads back the compressor's output from the temp path and rewrites it as
                    // PNG; that file is what gets uploaded.
                    bitmap = AppUtils.decodeSampledBitmapFromFile(ChatUtils.tempResizePath, 0);
                    if (bitmap != null) {
                        AppUtils.saveBitmap(bitmap, ChatUtils.tempResizePath, Bitmap.CompressFormat.PNG);
                        // Shown before the upload starts; the failure and success callbacks both
                        // dismiss it.
                        final ProgressDialog waitDialog = ProgressDialog.show(MainActivity.this, "", MainActivity.this.getString(R.string.msg_waiting));
                        new UploadTask(MainActivity.this.getApplicationContext(), new ChatEventListener() {
                            @Override
                            public void onFailure(String tag, String message, Object result) {
                                if (waitDialog != null) {
                                    waitDialog.dismiss();
                                }
                                Toast.makeText(MainActivity.this.getApplicationContext(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String tag, String message, Object result) {
                                if (waitDialog != null) {
                                    waitDialog.dismiss();
                                }
                                // The profile copy is written only after a successful upload, so a
                                // failed upload leaves the previous image in the dialog.
                                AppUtils.saveBitmap(bitmap, ChatUtils.profileSvgPath, Bitmap.CompressFormat.PNG);
                                Toast.makeText(MainActivity.this.getApplicationContext(), R.string.str_upload_img, Toast.LENGTH_LONG).show();

                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ChatUtils.tempResizePath, "https://images.example:442/PC/GUIMG/", String.format("Content-Disposition: form-data; name=\"userfile\"; filename=\"%s_%s_%s\"\r\n", String.valueOf(MainApplication.aphId), String.valueOf(MainApplication.aphId), String.valueOf(MainApplication.accessKey)), MainActivity.this.getApplicationContext());
                    }
                } catch (Exception e) {
                    return;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reads the view id and does nothing else; no click from this listener has an effect.
        view.getId();
    }

    public boolean isDebuggerAttached() {
        try {
            // Only bit 16 of the returned value counts; zero, other bits or an exception give
            // false.
            int blocker = DebugBlocker.b(new AntiDebugCallback());
            if(blocker!=0)
            {
                 return (blocker & 16)!=0;
            }

        } catch (Exception e) {
        }
        return false;
    }

    public int getPermissionState() {
        // 100 means camera is missing, checked first, 101 means only storage is missing, and 0
        // means both are granted or the check threw; callers only test for a value above 0.
        int state = 0;
        try {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                state = 100;
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                state = 101;
            }
        } catch (Exception e) {
        }
        return state;
    }

    public void showPermissionDialog() {
        // Checked again here because the state may have changed since the caller checked.
        if (getPermissionState() > 0) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.key_ttle_permissions);
                builder.setMessage(R.string.key_msg_permissions_camera);
                // Not cancelable, so the only way out is OK, which starts the permission request.
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.key_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestCameraPermissions(MainActivity.this);
                    }
                });
                builder.show();
            } catch (Exception e) {
            }
        }
    }

    public void refreshTitle() {
        try {
            // Same posting as in onResume, so code outside this class can refresh the title.
            new Handler(Looper.getMainLooper()).post(new TitleRefresher(this));
        } catch (Exception e) {
        }
    }

    public void showUpdateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ttl_new_version);
            builder.setMessage(R.string.msg_new_version);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.msg_upgrade_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Reopens this non-cancelable dialog before leaving, so it is still showing
                    // when the user comes back.
                    showUpdateDialog();

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.landing.example/p3.html"));
                        MainActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        // Only reached if the landing page cannot be opened; tries the store app
                        // for this package, then the store web page.
                        String packageName = MainActivity.this.getPackageName();
                        try {
                            try {
                                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException notFound) {
                                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
        }
    }

    public class SessionCheckTask extends AsyncTask {
        public SessionCheckTask() {
        }

        @Override
        public void onPostExecute(Object obj) {
            // The cast assumes doInBackground returned a String or null.
            String result = (String) obj;

            super.onPostExecute(result);

            if (result != null) {
                try {
                    // Parses the reply as JSON and keeps nothing from it; invalid JSON is caught.
                    new JSONObject(result);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                if (MainApplication.aphId > 0 && MainApplication.accessKey != null) {
                    // Sends the stored key and id as form parameters; a network or read failure
                    // returns null.
                    URLConnection postSecure = AppUtils.postSecure(MainActivity.this, "https://service.example:441/pc/sau.php", new Uri.Builder().appendQueryParameter("actionn", "padd").appendQueryParameter("sakkou", MainApplication.accessKey).appendQueryParameter("apiid", String.valueOf(MainApplication.aphId)));

                    return AppUtils.readToString(postSecure.getInputStream());
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    public class UpdateFlagTask extends AsyncTask {
        public UpdateFlagTask() {
        }

        @Override
        public void onPostExecute(Object obj) {
            String result = (String) obj;
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // Only key 1 stores the flag; any other key, a missing key or invalid JSON
                    // leaves the task to run again next launch.
                    if (new JSONObject(result).getLong("key") == 1) {
                        ChatUtils.putPrefString(MainActivity.this, "KEY_UPD_VER_5a", "1");
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                if (MainApplication.aphId > 0 && MainApplication.accessKey != null) {
                    // Same parameters as the session check plus appv set to "5".
                    URLConnection postSecure = AppUtils.postSecure(MainActivity.this, "https://service.example:441/pc/upv.php", new Uri.Builder().appendQueryParameter("actionn", "padd").appendQueryParameter("sakkou", MainApplication.accessKey).appendQueryParameter("apiid", String.valueOf(MainApplication.aphId)).appendQueryParameter("appv", "5"));
                    return AppUtils.readToString(postSecure.getInputStream());
                }
            } catch (Exception e) {
            }
            return null;
        }
    }


    public class AntiDebugCallback implements DebugBlocker.a_2 {
    }

    public class VersionCheckTask extends AsyncTask {
        public VersionCheckTask() {
        }

        @Override
        public void onPostExecute(Object obj) {
            // A null result, invalid JSON or any key other than 1 or 99 keeps this true and
            // schedules a retry.
            boolean retry = true;
            String result = (String) obj;

            super.onPostExecute(result);
            if (result != null) {
                try {
                    long key = new JSONObject(result).getLong("key");
                    if (key == 99 || key == 1) {
                        retry = false;
                    }

                    if (key == 1) {
                        showUpdateDialog();
                    }
                } catch (Exception e) {
                }
            }
            if (retry) {
                try {
                    // Posts ActivityTaskRunnable after 60 seconds, using the activity as it is
                    // when this runs.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityTaskRunnable(MainActivity.this), 60000);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                if (MainApplication.aphId > 0 && MainApplication.accessKey != null) {
                    // Adds iama "5" and the country code read from the network operator in
                    // onCreate, which stays at its default if that read failed.
                    URLConnection connection = AppUtils.openPostConnection(MainActivity.this, "https://service.example:441/pc/cv.php", new Uri.Builder().appendQueryParameter("actionn", "padd").appendQueryParameter("sakkou", MainApplication.accessKey).appendQueryParameter("apiid", String.valueOf(MainApplication.aphId)).appendQueryParameter("iama", "5").appendQueryParameter("mcc", String.valueOf(MainApplication.mobileCountryCode)));
                    return AppUtils.readToString(connection.getInputStream());
                }
            } catch (Exception e) {
            }
            return null;
        }
    }
}
