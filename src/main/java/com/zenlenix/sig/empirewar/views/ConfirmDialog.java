/*
 * Shows a modal yes/no confirmation over the battle field: a scaled panel holding a wrapped
 * message and two labelled buttons that each play a sound, call their listener and close the
 * dialog. The constructor wraps the message and builds the buttons on the panel, which must
 * already exist. show() makes the buttons touchable, centers the dialog on the camera, flags the
 * dialog as open and disables the saved handler's touch areas. hide() undoes this and restores
 * either the saved handler's touch areas or the battle sync view.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class ConfirmDialog extends BattleMenu {
  Sprite okButton, cancelButton;
  ChangeableText messageText;
  DialogInterface.OnClickListener positiveListener;

  DialogInterface.OnClickListener negativeListener;
  String positiveLabel, negativeLabel;

  /**
   * The listeners and labels are stored in fields before buildButtons runs, because the button
   * labels are read from those fields.
   */
  public ConfirmDialog(EWBattleField battleField, String message, final DialogInterface.OnClickListener positive,
      String posLabel, final DialogInterface.OnClickListener negative, String negLabel, BattleMenu menuSaved) {
    super(battleField, null);
    positiveListener = positive;
    negativeListener = negative;
    positiveLabel = posLabel;
    negativeLabel = negLabel;
    buildButtons(wrapText(message, 30), positiveListener, negativeListener);
  }

  // Breaks the text into lines at the first space found after every lineLength characters.
  public String wrapText(String input, int lineLength) {
    int index = 0;
    int old = 0;
    String res = "";
    try {
      // Each pass jumps lineLength characters ahead and breaks after the next space, keeping the
      // space at the end of the line; for "aaaa bbbb cc" with lineLength 3 the result is "aaaa
      // \nbbbb \ncc\n".
      while (index + lineLength < input.length()) {
        // When no space remains, indexOf returns -1, so index becomes 0 and the rest of the text
        // is appended as one last line.
        index = input.indexOf(" ", index + lineLength) + 1;
        if (index != 0) {
          res += input.substring(old, index) + "\n";
          old = index;
        } else {
          res += input.substring(old, input.length()) + "\n";
          return res;
        }
      }
      res += input.substring(old, input.length()) + "\n";
      if (res.length() == 0) return input;
    } catch (Exception ex) {
      Logger.logException(ex);
    }
    return res;
  }

  @Override
  public void createPanel() {
    panel = new Sprite(0, 0, battleField.getBattleSetup().bgPanel3);
    panel.setScale(0.8f);
    // Centers the scaled panel horizontally on x = 266 and vertically on a point derived from the
    // screen width; show() later moves the whole dialog to the camera center.
    panel.setPosition(266 - panel.getWidth() / 2, ScreenScale.screenWidth / 3.5f - panel.getHeight() / 2);
    attachChild(panel);
  }

  @Override
  public void createViews() {
    createPanel();
  }

  private void buildButtons(String msg, final DialogInterface.OnClickListener positive,
      final DialogInterface.OnClickListener negative) {
    // The message starts a quarter of the way into the panel on both axes and is drawn at 1.4
    // times its size.
    messageText = new ChangeableText(getPanel().getWidth() * 0.25f, getPanel().getHeight() * 0.25f, battleField
        .getUnitMenu().whiteFont, msg);
    messageText.setScale(1.4f);

    okButton = new Sprite(getPanel().getWidth() * 0.5f, getPanel().getHeight() * 0.75f, battleField.getBattleSetup()
        .bgButton3) {
      @Override
      public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
          final float pTouchAreaLocalY) {

        // Only the finger lifting off triggers the action, so one tap calls the listener once; the
        // dialog argument is always null and the button index always 0.
        if (pSceneTouchEvent.isActionUp()) {
          battleField.getFightController().playSound(6, false);
          positive.onClick(null, 0);
          ConfirmDialog.this.hide();
        }
        // The touch is consumed only while the button is visible.
        return isVisible();
      }
    };
    cancelButton = new Sprite(getPanel().getWidth() * 0.2f, getPanel().getHeight() * 0.75f, battleField.getBattleSetup()
        .bgButton3) {
      @Override
      public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
          final float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionUp()) {
          battleField.getFightController().playSound(6, false);
          negative.onClick(null, 0);
          ConfirmDialog.this.hide();
        }
        return isVisible();
      }
    };

    ChangeableText posLabel = new ChangeableText(0, 0, battleField.getFont(), positiveLabel);
    ChangeableText negLabel = new ChangeableText(0, 0, battleField.getFont(), negativeLabel);
    // Centers the label on its button; a 200-wide button with an 80-wide label puts the label at x
    // = 60.
    posLabel.setPosition(okButton.getWidth() / 2 - posLabel.getWidth() / 2, okButton.getHeight() / 2
        - posLabel.getHeight() / 2);
    negLabel.setPosition(cancelButton.getWidth() / 2 - negLabel.getWidth() / 2, cancelButton.getHeight() / 2
        - negLabel.getHeight() / 2);
    okButton.attachChild(posLabel);

    cancelButton.attachChild(negLabel);
    getPanel().attachChild(messageText);
    getPanel().attachChild(okButton);
    getPanel().attachChild(cancelButton);
  }

  @Override
  public void show() {
    registerButton(okButton);
    registerButton(cancelButton);
    setPosition(battleField.getEngine().getCamera().getCenterX() - panel.getWidthScaled() / 2, battleField.getEngine()
        .getCamera().getCenterY()
        - panel.getHeightScaled() / 2);
    battleField.setDialogOpen(true);
    super.show();
    // Turning off the saved handler's touch areas keeps touches from reaching the menu underneath
    // while the dialog is open.
    if (savedHandler != null) savedHandler.unregisterTouchAreas();

  }

  private void registerButton(Sprite button) {
    battleField.getScene().registerTouchArea(button);
    // Adding the button to children lets the base menu manage it together with the dialog's other
    // items.
    children.add(button);
  }

  @Override
  public void hide() {
    super.hide();
    battleField.setDialogOpen(false);
    // With no saved handler to restore, the battle sync view is shown instead.
    if (savedHandler != null)
      savedHandler.registerTouchAreas();
    else
      battleField.getBattleSync().show();
  }
}
