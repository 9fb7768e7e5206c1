/*
 * Gives the rating dialog its own layout and passes a rating on to sendRating only when at least
 * one star is given.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.views.GameDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;

public class EWRatingDialog extends com.zenlenix.sig.engine.views.RatingDialog {

	public EWRatingDialog(SIGMainGameActivity activity,
			GameDialog parentDialog) {
		super(activity, parentDialog);
	}

	@Override
	public void setupLayout() {
		setContentView(R.layout.ew_dialog_rating);
	}

	
	@Override
	public void submitRating(int starCount,String ratingReview) {
		// A zero star count is refused with a short toast and is not sent.
		if (starCount != 0)
			sendRating(starCount,ratingReview);
		else
			Dialogs.showShortToast(activity,
					"You can not give zero rating");
	}
}
