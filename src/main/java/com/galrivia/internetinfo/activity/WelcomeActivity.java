/*
 * Shows an agreement dialog before the app starts and remembers acceptance in a "data" preferences
 * file. On create, if the saved "agree" flag is already true, it forwards straight to
 * SplashActivity; otherwise the dialog stays up. Tapping the enter view saves the flag and
 * forwards, and cancel just closes the dialog. Two other views swap the text shown in mContent,
 * and one opens PrivacyActivity.
 */
package com.galrivia.internetinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mAgree;
    private TextView mCancel;
    private TextView mPrivacy;
    private TextView mYinsi;
    private TextView mXieyi;
    private TextView mContent;
    private SharedPreferencesHelper sharedPreferencesHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_dialog);
        // Any code that reads the "agree" flag elsewhere must use this same "data" file name.
        sharedPreferencesHelper = new SharedPreferencesHelper(
                this,
                "data");
        mCancel = findViewById(R.id.cancel);
        mAgree = findViewById(R.id.tv_enter_app);
        mPrivacy = findViewById(R.id.text_yhxy_more);
        mXieyi = findViewById(R.id.xieyi);
        mYinsi = findViewById(R.id.yinsi);
        mContent = findViewById(R.id.content);

        mCancel.setOnClickListener(this);
        mAgree.setOnClickListener(this);

        mPrivacy.setOnClickListener(this);
        mXieyi.setOnClickListener(this);
        mYinsi.setOnClickListener(this);

        // The default is false, so a first launch or cleared app data shows the dialog.
        boolean agree = sharedPreferencesHelper.getBoolean("agree", false);
        if(agree){
            goToMainScreen();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        // These are separate checks rather than else-if, but each click matches one view id, so
        // only one branch runs.
        if (view.getId() == R.id.cancel) {
            finish();
        }
        if (view.getId() == R.id.tv_enter_app) {
            //变更SP
            sharedPreferencesHelper.putBoolean("agree", true);
            goToMainScreen();
        }
        if(view.getId() == R.id.text_yhxy_more){
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            startActivity(intent);
        }

        if(view.getId() == R.id.yinsi){

            // mYinsi and mXieyi do not navigate; they only replace mContent's text in place.
            mContent.setText(getResources().getString(R.string.yszc));
        }

        if(view.getId() == R.id.xieyi){

            mContent.setText(getResources().getString(R.string.yhxy));
        }
    }

    private void goToMainScreen(){
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back from the splash
        // screen does not return here.
        finish();
    }

}
