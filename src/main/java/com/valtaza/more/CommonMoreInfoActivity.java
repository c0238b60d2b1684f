package com.valtaza.more;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "more" screen (about, agreements); its title bar's back button goes back.
 */
public class CommonMoreInfoActivity extends AppCompatActivity {
}
