/*
 * Builds a popup entity with a background panel, a close button and an optional shadowed label,
 * and makes the screen, camera and HUD changes around showing it. The constructor hides the HUD
 * layer, reads the current tutorial mission and creates the panel and close button. show() forces
 * camera zoom to 1, centers the popup on the camera, switches the current screen to this popup and
 * attaches it to the popup layer. hide() restores the previous screen and the HUD layer, restores
 * zoom only for a popup with no parent, and leaves detaching to PopupDismisser. Touch areas
 * recorded in touchAreas are registered in onResume() and unregistered in onPause().
 */
package com.zenlenix.sig.dialog;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.utils.TouchLifecycle;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class MissionPopup extends Entity implements TouchLifecycle
{

	/**
	 * Touch areas toggled by onPause() and onResume(); the close button is recorded here when it
	 * is created.
	 */
	public ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();

	/**
	 * Screen that was current before show(); hide() returns control to it.
	 */
	public TouchLifecycle previousHandler = null;

	/**
	 * The popup on screen; AvailOfferScene clears it when it is removed.
	 */
	public static MissionPopup currPopup = null;

	private ChangeableText titleText, shadowText;

	private final int textOffsetY = 25;

	protected Sprite panel, closeButton;

	public Scene scene;

	public SIGMainGameActivity activity;

	/**
	 * Popup that opened this one, or null; dismiss() walks up through it, and only a popup with no
	 * parent restores the saved zoom.
	 */
	protected MissionPopup parent;

	private final int spacing = 30;

	/**
	 * Camera zoom saved by show() before it forces 1.0; hide() restores it only when there is no
	 * parent.
	 */
	protected float savedZoom;
	private EWMission mission = null;

	public MissionPopup(final SIGMainGameActivity activity,
			MissionPopup parentPopup)
	{
		this.activity = activity;

		((GameHud) this.activity.getPlayerHud()).advanceTurn();

		this.scene = this.activity.getEngine().getScene();

		this.parent = parentPopup;
		// The HUD layer stays hidden while the popup exists; hide() makes it visible again.
		this.activity.getScene().getChild(LayerIds.HUD_LAYER)
				.setVisible(false);

		loadMission();

		createViews();

	}

	public Sprite getPanel()
	{
		return panel;
	}

	public void createPanel()
	{
		panel = new PopupPanelSprite(this, 0f, 0f,
				((ResourceLoadScreen) activity.getHudController()).dialogBg);

		this.attachChild(panel);
	}

	/**
	 * Any exception while fetching the mission is printed and leaves mission null, so construction
	 * still completes.
	 */
	private void loadMission()
	{
		try
		{
			mission = ((TutorialController) activity.getBuildingController())
					.currentTutorialMission();
		}
		catch (Exception ex)
		{
			mission = null;
			ex.printStackTrace();
		}
	}

	public void createCloseButton()
	{
		closeButton = new PopupCloseSprite(this, 0f, 0f,
				((ResourceLoadScreen) activity.getHudController()).cross);
		closeButton.setPosition(
				panel.getWidthScaled() - closeButton.getWidthScaled(),
				panel.getScaleY());

		// Registered with the scene now and also recorded in touchAreas, so onPause() can
		// unregister it later.
		scene.registerTouchArea(closeButton);
		addTouchArea(closeButton);
		attachChild(closeButton);
	}

	/**
	 * Each call creates and attaches a new pair of texts whose capacity is this label's length.
	 */
	public void createLabel(String label)
	{
		titleText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).largeFont, label,
				label.length());
		shadowText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).largeFont, label,
				label.length());
		shadowText.setColor(0.2f, 0.2f, 0.2f);
		this.attachChild(shadowText);
		this.attachChild(titleText);

	}

	/**
	 * Works only after showLabel() or createLabel() has created the texts, and does not re-center
	 * them.
	 */
	public void setLabelText(String label)
	{
		titleText.setText(label);
		shadowText.setText(label);
	}

	public void showLabel(String label)
	{
		createLabel(label);
		// Centering example: a panel at x 0, width 800 and a text width of 300 put the title at x
		// 250 and the shadow at x 255, 3 pixels lower.
		titleText.setPosition(this.panel.getX()
				+ (this.panel.getWidthScaled() - titleText.getWidthScaled())
				* 0.5f, this.panel.getY() + textOffsetY);
		shadowText.setPosition(
				this.panel.getX()
						+ (this.panel.getWidthScaled() - titleText
								.getWidthScaled()) * 0.5f + 5,
				this.panel.getY() + textOffsetY + 3);
	}

	/**
	 * Creates the panel and the close button of the dialog
	 */
	public void createViews()
	{
		createPanel();
		createCloseButton();
	}

	public void show()
	{
		((TutorialController) activity.getBuildingController())
				.stopArrowAnimation();
		// The zoom is saved, then forced to 1.0 before the popup is centered.
		this.savedZoom = activity.getZoomCamera().getZoomFactor();
		activity.getZoomCamera().setZoomFactor(1.0f);
		activity.flagBoxed = true;
		activity.getPlayerHud().hideMineBadges();
		activity.getPlayerHud().onResume();
		// Places the panel's center on the camera center: center (400, 240) and a panel 800 by 480
		// give position (0, 0).
		this.setPosition(
				activity.getZoomCamera().getCenterX()
						- panel.getWidthScaled() / 2f,
				activity.getZoomCamera().getCenterY()
						- panel.getHeightScaled() / 2f);
		((GameHud) activity.getPlayerHud()).getInfoPanel().setVisible(false);
		// The current screen is saved before switching to this popup so hide() can return to it.
		previousHandler = ((EWMain) activity).getCurrentScreen()
				.getScreen();
		((EWMain) activity).getCurrentScreen().switchScreen(this);
		scene.getChild(LayerIds.POPUP_LAYER).attachChild(this);
	}

	public void hide()
	{
		// Detaching is queued on the update thread, while the screen, HUD layer and zoom are
		// restored right away.
		scheduleRemoval();
		((EWMain) activity).getCurrentScreen().showScreen(
				previousHandler);

		activity.getScene().getChild(LayerIds.HUD_LAYER)
				.setVisible(true);
		if (this.parent == null)
		{
			this.activity.getZoomCamera().setZoomFactor(savedZoom);
		}
	}

	public void scheduleRemoval()
	{
		activity.runOnUpdateThread(new PopupDismisser(this));
	}

	/**
	 * Hides this popup and then each ancestor, so the whole chain closes.
	 */
	public void dismiss()
	{
		hide();
		if (parent != null)
		{
			parent.dismiss();
		}
	}

	/**
	 * Disables every recorded touch area, then runs the onAfterPause() hook.
	 */
	@Override
	public void onPause()
	{

		unregisterTouchAreas();
		onAfterPause();

	}

	@Override
	public void onResume()
	{
		registerTouchAreas();

		onAfterResume();

	}

	/**
	 * Empty hooks that subclasses can override to act after touch areas are toggled.
	 */
	public void onAfterResume()
	{

	}

	public void onAfterPause()
	{

	}

	protected void addTouchArea(ITouchArea touchArea)
	{
		touchAreas.add(touchArea);
	}

	public void registerTouchAreas()
	{
		for (int i = 0; i < touchAreas.size(); i++)
		{
			activity.getScene().registerTouchArea(touchAreas.get(i));
		}
	}

	public void unregisterTouchAreas()
	{
		for (int i = 0; i < touchAreas.size(); i++)
		{
			activity.getScene().unregisterTouchArea(touchAreas.get(i));
		}
	}

	/**
	 * These change the scene registration and the list together, for use while the popup is
	 * showing; addTouchArea() only records the area.
	 */
	public void registerAndAddTouchArea(ITouchArea touchArea)
	{
		activity.getScene().registerTouchArea(touchArea);
		touchAreas.add(touchArea);
	}

	public void unregisterAndRemoveTouchArea(ITouchArea touchArea)
	{
		activity.getScene().unregisterTouchArea(touchArea);
		touchAreas.remove(touchArea);
	}

}
