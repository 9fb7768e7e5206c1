/*
 * Builds an in-battle dialog entity with a background panel, a close button and a shadowed title,
 * and runs its open and close steps on the battle field. The constructor hides the battle sync
 * display, locks battle-field touch and builds the views. show() attaches the dialog under the
 * scene's child at index 2 and installs it as the dialog callback, saving the previous one. hide()
 * puts that callback back, unlocks touch, re-enables the parent menu's touch areas and queues
 * detachment on the update thread. Menus chain through parentMenu: opening a child disables the
 * parent's touch areas, and dismiss() closes the chain upward.
 */
package com.zenlenix.sig.dialog;

import com.zenlenix.sig.empirewar.views.EWBattleField;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

/**
 * Generic dialog box class for displaying a title and having a close button
 * 
 */
public class BattleMenu extends Entity {

	/**
	 * Dialog callback that was active before show(); hide() restores it, so show() must run before
	 * hide().
	 */
	protected BattleMenu savedHandler;
	protected Sprite panel, closeButton;
	public Font font = null;
	private ChangeableText titleText, shadowText;

	private final int textOffsetY = 25;
	private final int buttonOffsetY = 22;

	public EWBattleField battleField;

	protected Scene scene;

	/**
	 * Character capacity given to both title texts when they are created.
	 */
	private final int textSize = 30;
	private String colorHex = "#FFFFFF";

	/**
	 * Menu that opened this one, or null for a top-level menu; its touch areas stay disabled while
	 * this menu is open.
	 */
	protected BattleMenu parentMenu;

	/**
	 * Entities whose touch areas registerTouchAreas() and unregisterTouchAreas() toggle; each
	 * entry is cast to ITouchArea, so it must implement that interface.
	 */
	public ArrayList<Entity> children;

	/**
	 * @param battleField
	 *            Battle field activity
	 * @param parentMenu
	 *            Menu that opened this one, or null
	 */
	public BattleMenu(EWBattleField battleField, BattleMenu parentMenu) {

		this.battleField = battleField;

		this.scene = this.battleField.getEngine().getScene();
		this.parentMenu = parentMenu;

		children = new ArrayList<Entity>();

		// Disables the parent's touch areas so taps reach only this menu; hide() registers them
		// again.
		if (this.parentMenu != null) {
			this.parentMenu.unregisterTouchAreas();
		}

		this.battleField.getBattleSync().hide();
		this.battleField.setTouchLocked(true);
		// Views are built last because they read battleField, which must already be set.
		createViews();

	}

	public Sprite getPanel() {
		return panel;
	}

	/*
	 * Dialog box layout
	 */
	/**
	 * Create the background panel
	 */
	public void createPanel() {
		panel = new BattleMenuPanelSprite(this, 0f, 0f,
				this.battleField.getBattleSetup().dialogBg);
		// Forces the panel width to 800 and keeps the texture's height; the close button and title
		// are placed from this width.
		panel.setSize(800, panel.getHeight());
		attachChild(panel);
	}

	/**
	 * Create the close button
	 */
	public void createCloseButton() {
		closeButton = new BattleMenuCloseSprite(this, 0f, 0f,
				this.battleField.getBattleSetup().cross);
		// Puts the button's right edge on the panel's right edge: a panel 800 wide and a button 64
		// wide give x = 736.
		closeButton.setPosition(
				panel.getWidthScaled() - closeButton.getWidthScaled(),
				panel.getScaleY());

		// Registered directly with the scene rather than through children, so scheduleRemoval()
		// unregisters it separately.
		scene.registerTouchArea(closeButton);
		attachChild(closeButton);
	}

	public void createTexts() {
		titleText = new ChangeableText(0, 0,
				this.battleField.getUnitMenu().largeFont, "TITLE", textSize);
		shadowText = new ChangeableText(0, 0,
				this.battleField.getUnitMenu().largeFont, "TITLE", textSize);
		shadowText.setColor(0.2f, 0.2f, 0.2f);
		attachChild(shadowText);
		attachChild(titleText);
	}
	
	/**
	 * Needs createViews() to have run, since it uses titleText and panel. With the panel at x 0,
	 * width 800 and text width 200, the title goes to x 300, y 25 and the shadow to x 305, y 28.
	 */
	public void setLabelText(String label)
	{
		this.titleText.setText(label);
		this.shadowText.setText(label);
		this.titleText.setPosition(
				this.panel.getX()
				+ (this.panel.getWidthScaled() - this.titleText.getWidthScaled())
				* 0.5f,
				this.panel.getY() + textOffsetY); 
		this.shadowText.setPosition(
				this.panel.getX()
				+ (this.panel.getWidthScaled() - this.titleText.getWidthScaled())
				* 0.5f + 5,
				this.panel.getY() + textOffsetY + 3); 
	}

	/**
	 * Creates all the views and texts of the dialog
	 */
	public void createViews() {
		// The close button positions itself from the panel's width, so the panel must be created
		// first.
		createPanel();
		createCloseButton();
		createTexts();

	}

	/**
	 * Display dialog
	 */
	public void show() {
		// BattleMenuDismisser detaches from the same child index, so the two must agree.
		scene.getChild(2).attachChild(this);
		savedHandler = this.battleField.getDialogCallback();
		this.battleField.setDialogCallback(this);
	}

	/**
	 * Hide dialog
	 */
	public void hide() {
		if (parentMenu != null)
			parentMenu.registerTouchAreas();
		// Touch areas are dropped at once, while detaching from the scene is deferred to the
		// update thread through BattleMenuDismisser.
		scheduleRemoval();
		this.battleField.setDialogCallback(savedHandler);
		this.battleField.setTouchLocked(false);
	}
	
	public void scheduleRemoval() {	
		unregisterTouchAreas();
		scene.unregisterTouchArea(closeButton);
		this.battleField.runOnUpdateThread(new BattleMenuDismisser(this));
	}
	
	/**
	 * Hides this menu and then each ancestor in turn, ending at the menu whose parentMenu is null.
	 */
	public void dismiss()
	{
		hide();

		if (parentMenu != null) {
				parentMenu.dismiss();
		}
	}
	
	
	public void registerTouchAreas() {
		for (int i = 0; i < children.size(); i++) {
			this.battleField.getScene().registerTouchArea(
					(ITouchArea) children.get(i));
		}
	}

	public void unregisterTouchAreas() {
		for (int i = 0; i < children.size(); i++) {
			this.battleField.getScene().unregisterTouchArea(
					(ITouchArea) children.get(i));	
		}
	}

}
