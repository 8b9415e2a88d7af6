// Stand-in for the maker's base library BaseActivity: a plain android.app.Activity base class.
package com.daltedex.dialer.base.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
