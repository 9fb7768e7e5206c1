// Stand-in for RadiumOne's offer wall (com.radiumone.Publisher): an empty activity; no offer
// service is reached.
package com.radiumone;

import android.app.Activity;

public class Publisher extends Activity {
}
