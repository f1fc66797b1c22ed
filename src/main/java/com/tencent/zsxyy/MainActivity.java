package com.tencent.zsxyy;

import android.app.Activity;

/** The screen that MYyzdl opens after a good login. */
public class MainActivity extends Activity {
}
