/*
 * A Runnable that writes the player's current mafia size into the txt_mafia_size label as "Mafia
 * size: N". NeighbourDialog passes it to runOnUiThread.
 */
package com.zenlenix.sig.engine.views;

import android.widget.TextView;

import com.zenlenix.sig.ew.R;

class MafiaSizeUpdater implements Runnable {

	private final NeighbourDialog neighbourDialog;

	MafiaSizeUpdater(NeighbourDialog neighbourDialog) {
		this.neighbourDialog=neighbourDialog;
	}

	@Override
	public void run() {
		((TextView) neighbourDialog.findViewById(R.id.txt_mafia_size)).setText("Mafia size: "
				+ neighbourDialog.activity.getPlayerHud().getUserInfo().getMafiaSize());
	}
}
