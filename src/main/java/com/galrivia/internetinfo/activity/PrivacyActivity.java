package com.galrivia.internetinfo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galrivia.internetinfo.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
