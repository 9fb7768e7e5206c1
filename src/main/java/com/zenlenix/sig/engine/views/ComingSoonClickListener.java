/*
 * Click handler for a shout-out row's hit-list button that only shows a short "coming soon" toast,
 * using the activity reached through the list runnable's dialog.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.Toast;

class ComingSoonClickListener implements View.OnClickListener {
	final ShoutOutListRunnable owner;

	ComingSoonClickListener(ShoutOutListRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(owner.owner.activity, "Stay tuned; Feature coming soon", Toast.LENGTH_SHORT).show();
		
	}
}
