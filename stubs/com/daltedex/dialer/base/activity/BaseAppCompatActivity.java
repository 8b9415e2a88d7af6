// Stand-in for the maker's base library BaseAppCompatActivity: a plain AppCompatActivity base class.
package com.daltedex.dialer.base.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
