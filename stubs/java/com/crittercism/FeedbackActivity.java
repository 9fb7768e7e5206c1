// Stand-in for Crittercism's feedback screen (com.crittercism.FeedbackActivity): an empty
// activity; no feedback service is reached.
package com.crittercism;

import android.app.Activity;

public class FeedbackActivity extends Activity {
}
