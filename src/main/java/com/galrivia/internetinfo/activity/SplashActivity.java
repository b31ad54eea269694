/*
 * Gates entry to HomeActivity behind two grants: the usage-stats app op must be MODE_ALLOWED and
 * READ_PHONE_STATE must be granted. One button opens the system usage access settings and the
 * other requests the phone-state permission. Both onResume and the permission callback re-check
 * the grants and move on once both hold. Meanwhile the ads SDK is initialized on a background
 * thread, and the application's ad load is started back on the UI thread. The splash image is
 * chosen by the locale's country.
 */
package com.galrivia.internetinfo.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.galrivia.internetinfo.MyApplication;
import com.galrivia.internetinfo.R;

public class SplashActivity extends AppCompatActivity {

    private Button mPermissionButton, mPermissionSetButton;
    private ImageView mIndict;
    /**
     * Request code checked in onActivityResult; a result carrying this code asks for phone state
     * again.
     */
    private static final int NOT_NOTICE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mPermissionButton = findViewById(R.id.OpenButton);
        mPermissionSetButton = findViewById(R.id.button_usageAccess);
        mIndict = findViewById(R.id.idee);

        // CN and TW get the apptime_widget image, and any other country gets the _en variant.
        String country = getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("TW")) {
            mIndict.setImageResource(R.drawable.apptime_widget);
        }else {
            mIndict.setImageResource(R.drawable.apptime_widget_en);
        }

        // loadAd is posted to the UI thread as soon as initialize returns, without waiting for its
        // empty completion callback.
        new Thread(() -> {

            MobileAds.initialize(SplashActivity.this, initializationStatus -> {});

            runOnUiThread(() -> {
                MyApplication application = (MyApplication) getApplication();
                application.loadAd(SplashActivity.this);
            });
        }).start();

        mPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the settings screen only while the op is not allowed; once it is
                    // allowed, the tap does nothing.
                    if (!isStatAccessPermissionSet(SplashActivity.this)) {
                        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        mPermissionSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check if Usage access permission to track apps is turned on

        try {
            // Checked on every resume, so returning from the settings screen or the permission
            // dialog moves on once both grants hold; finish removes the splash from the back
            // stack.
            if (isStatAccessPermissionSet(this) &&  ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED) {

                startActivity(
                        new Intent(this, HomeActivity.class));
               finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    // Function to check if Usage access permission is on
    private boolean isStatAccessPermissionSet(Context context) throws PackageManager.NameNotFoundException {
        // NameNotFoundException propagates to the callers, and each of them catches it and prints
        // the stack trace.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Reports the op mode for this app's uid and package; any mode other than MODE_ALLOWED,
        // including MODE_DEFAULT, counts as not set.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName);

        return (mode == AppOpsManager.MODE_ALLOWED);
    }


    private void requestPermission() {
        // Asks with request code 1, which onRequestPermissionsResult matches; if phone state is
        // already granted, only a toast is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }else {
            Toast.makeText(this, getResources().getString(R.string.permissioned), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // For each granted entry the usage-stats op is checked as well, so granting phone
                // state alone does not leave this screen.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //用户同意授权
                        try {
                            Log.e("gucdxj", "(isStatAccessPermissionSet(this))=" + isStatAccessPermissionSet(this));
                            if (isStatAccessPermissionSet(this)) {

                                startActivity(
                                        new Intent(this, HomeActivity.class));
                                finish();
                            }
                        }catch (PackageManager.NameNotFoundException e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NOT_NOTICE:
                requestPermission();
                break;
            default:
                break;
        }
    }
}
