// Stand-in for the NetEase IM UIKit's base activity UI.
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;

public class UI extends AppCompatActivity {
}
