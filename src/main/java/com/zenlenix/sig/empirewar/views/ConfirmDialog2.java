/*
 * Modal yes/no popup built on MissionPopup. The constructors store two click listeners and their
 * labels, then layoutButtons builds the wrapped message and two labelled buttons on the panel.
 * show saves the camera zoom, resets it, takes over the current screen and registers the buttons.
 * A button release calls restoreZoom, the button's listener and hide. hide unregisters the
 * buttons, returns to the previous screen and passes removal to DialogDismissTask on the update
 * thread.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.utils.EWUtils;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

/**
 * Dialog box showing yes/no dialog.
 * 
 */
public class ConfirmDialog2 extends MissionPopup {
	Sprite primaryButton;
	Sprite secondaryButton;
	ChangeableText messageText;
	/**
	 * Set only by the second constructor; when true, show calls hideSecondaryButton.
	 */
	boolean hasSecondaryButton = false;

	DialogInterface.OnClickListener primaryListener;
	DialogInterface.OnClickListener secondaryListener;
	String primaryLabel;
	String secondaryLabel;

	public ConfirmDialog2(final SIGMainGameActivity activity,
			final String message,
			DialogInterface.OnClickListener primaryClickListener,
			String primaryButtonLabel,
			DialogInterface.OnClickListener secondaryClickListener,
			String secondaryButtonLabel, MissionPopup parent) {
		super(activity, parent);

		// The labels are stored before layoutButtons runs because it reads the primaryLabel and
		// secondaryLabel fields, not its parameters.
		primaryListener = primaryClickListener;
		secondaryListener = secondaryClickListener;
		primaryLabel = primaryButtonLabel;
		secondaryLabel = secondaryButtonLabel;

		// The message is wrapped with a width of 30 before it becomes the panel's text.
		String message2 = EWUtils.wrapText(message, 30);
		layoutButtons(message2, primaryListener, secondaryListener);
	}

	public ConfirmDialog2(final SIGMainGameActivity activity,
			final String message,
			DialogInterface.OnClickListener primaryClickListener,
			String primaryButtonLabel,
			DialogInterface.OnClickListener secondaryClickListener,
			String secondaryButtonLabel, MissionPopup parent,
			boolean hasSecondaryButton) {
		super(activity, parent);

		primaryListener = primaryClickListener;
		secondaryListener = secondaryClickListener;
		primaryLabel = primaryButtonLabel;
		secondaryLabel = secondaryButtonLabel;
		// Despite its name, true makes show hide the secondary button and centre the primary one.
		this.hasSecondaryButton = hasSecondaryButton;

		String message2 = EWUtils.wrapText(message, 30);
		layoutButtons(message2, primaryListener, secondaryListener);
	}

	@Override
	public void createPanel() {
		// The position subtracts half the unscaled size, so the panel's centre lands at x 266 and
		// y screenWidth / 3.5, which is about 228.6 for a width of 800.
		panel = new Sprite(0, 0,
				((ResourceLoadScreen) activity.getHudController()).panel1Bg);
		panel.setScale(0.8f);
		panel.setPosition(
				(266 - (panel.getWidth() / 2)),
				((ScreenScale.screenWidth / 3.5f) - (panel.getHeight() / 2)));
		this.attachChild(panel);
	}

	@Override
	public void createViews() {
		createPanel();
	}

	private void layoutButtons(String message,
			DialogInterface.OnClickListener primaryClickListener,
			DialogInterface.OnClickListener secondaryClickListener) {
		// Reads getPanel() sizes, so the panel must already exist. The message sits at a quarter
		// of the panel's width and height. The primary button sits at half the width and the
		// secondary at a fifth, both at three quarters of the height.
		messageText = new ChangeableText(getPanel().getWidth() * .25f,
				0.25f * getPanel().getHeight(),
				((FontLoader) activity.getDataController()).whiteFont,
				message);
		messageText.setScale(1.4f);

		primaryButton = new DialogPrimaryButton(this, getPanel()
				.getWidth() * 0.5f, getPanel().getHeight() * 0.75f,
				((ResourceLoadScreen) activity.getHudController()).button3Bg,
				primaryClickListener);
		secondaryButton = new DialogSecondaryButton(this, getPanel()
				.getWidth() * 0.2f, getPanel().getHeight() * 0.75f,
				((ResourceLoadScreen) activity.getHudController()).button3Bg,
				secondaryClickListener);

		ChangeableText primaryLabelText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).labelFont,
				primaryLabel);
		ChangeableText secondaryLabelText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).labelFont,
				secondaryLabel);

		// Each label is centred inside its button: a 200-wide button with an 80-wide label puts
		// the label at x 60.
		primaryLabelText.setPosition(
				primaryButton.getWidth() / 2 - primaryLabelText.getWidth() / 2,
				primaryButton.getHeight() / 2 - primaryLabelText.getHeight()
						/ 2);
		secondaryLabelText
				.setPosition(
						secondaryButton.getWidth() / 2
								- secondaryLabelText.getWidth() / 2,
						secondaryButton.getHeight() / 2
								- secondaryLabelText.getHeight() / 2);

		primaryButton.attachChild(primaryLabelText);
		secondaryButton.attachChild(secondaryLabelText);

		getPanel().attachChild(this.messageText);
		getPanel().attachChild(primaryButton);
		getPanel().attachChild(secondaryButton);
	}

	@Override
	public void show() {
		// hide arrow
		((TutorialController) activity.getBuildingController())
				.stopArrowAnimation();
		// getArrow can return null, so visibility is changed only when an arrow exists; hide makes
		// it visible again.
		if (((TutorialController) activity.getBuildingController()).getArrow() != null) {
			((TutorialController) activity.getBuildingController())
					.getArrow().setVisible(false);
		}

		// save camera zoom

		savedZoom = activity.getZoomCamera().getZoomFactor();

		// reset camera zoom for the popup
		activity.getZoomCamera().setZoomFactor(1.0f);

		// flagBoxed stays true until DialogDismissTask finds both the overlay and popup layers
		// empty.
		activity.flagBoxed = true;

		activity.getPlayerHud().hideMineBadges();
		// This onResume pairs with the onPause that DialogDismissTask calls once the last popup is
		// gone.
		activity.getPlayerHud().onResume();

		// center the dialog

		this.setPosition(
				activity.getZoomCamera().getCenterX() - panel.getWidthScaled()
						/ 2,
				activity.getZoomCamera().getCenterY() - panel.getHeightScaled()
						/ 2);

		((GameHud) activity.getPlayerHud()).getToolbar().setVisible(false);

		// The current screen handler is kept so hide can show it again after switchScreen hands
		// input to this dialog.
		previousHandler = ((EWMain) activity).getCurrentScreen().getScreen();

		((EWMain) activity).getCurrentScreen().switchScreen(this);

		scene.getChild(LayerIds.POPUP_LAYER).attachChild(this);

		// Both buttons are registered first; hideSecondaryButton then unregisters the secondary
		// one when the flag asks for it.
		registerAndAddTouchArea(primaryButton);
		registerAndAddTouchArea(secondaryButton);

		if (hasSecondaryButton) {
			hideSecondaryButton();
		}

		((EWMain) activity).setSplashShowing(true);

	}

	/**
	 * Unregistering keeps the invisible button from taking taps. The primary button is recentred
	 * and keeps its y: a 400-wide panel and a 120-wide button give x 140.
	 */
	private void hideSecondaryButton() {
		unregisterAndRemoveTouchArea(secondaryButton);
		secondaryButton.setVisible(false);

		primaryButton.setPosition((getPanel().getWidth() / 2)
				- (primaryButton.getWidth() / 2), primaryButton.getY());
	}

	@Override
	public void hide() {
		// The splash flag is cleared in finally, so a failure in any step still releases it.
		try {
			if (((TutorialController) activity.getBuildingController()).getArrow() != null) {
				((TutorialController) activity.getBuildingController())
						.getArrow().setVisible(true);
			}
			activity.getScene().unregisterTouchArea(primaryButton);
			activity.getScene().unregisterTouchArea(secondaryButton);

			// Detaching happens later on the update thread, while the screen switch and HUD
			// visibility below take effect at once.
			scheduleRemoval();

			((EWMain) activity).getCurrentScreen().showScreen(previousHandler);

			activity.getScene().getChild(LayerIds.HUD_LAYER)
					.setVisible(true);

		} catch (Exception e) {
			Logger.logException(e);
		} finally {

			((EWMain) activity).setSplashShowing(false);
		}
	}

	/**
	 * Only a top-level dialog, one with no parent, restores the zoom saved in show; a nested
	 * dialog leaves the camera as it is.
	 */
	public void restoreZoom() {
		// restore camera
		if (parent == null) {
			activity.getZoomCamera().setZoomFactor(savedZoom);
		}
	}

	/**
	 * Removal is deferred to the engine update thread through DialogDismissTask instead of
	 * detaching on the caller's thread.
	 */
	@Override
	public void scheduleRemoval() {
		activity.runOnUpdateThread(new DialogDismissTask(this));
	}
}
