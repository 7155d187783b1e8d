package com.tallevik.whatwebehold;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that Play on the dashboard opens once the interstitial ad has finished. */
public class MainActivity extends AppCompatActivity {
}
