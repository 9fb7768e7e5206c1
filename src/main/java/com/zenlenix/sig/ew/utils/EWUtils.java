package com.zenlenix.sig.ew.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

import java.util.HashMap;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Static helpers shared by the game's screens: the wait dialog, analytics of dialog choices and
 * closed screens, text wrapping, sprite placement and names.
 */
public class EWUtils {

	/**
	 * One wait dialog for the whole game; showProgress does nothing while it is up. Both run on
	 * the UI thread, in the order they are called (sync threads call them too).
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * The check runs later on the UI thread. Two calls in a row still give one dialog, since the
	 * second finds the first showing.
	 */
	public static void showProgress(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!isProgressShowing(activity)) {
					progressDialog = Dialogs.showWaitDialog(activity, "Please wait...");
				}
			}
		});
	}

	/**
	 * This runs after any showProgress queued before it, so a show followed by a hide leaves no
	 * dialog.
	 */
	public static void hideProgress(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	public static boolean isProgressShowing(Activity activity) {
		// A dialog dismissed some other way counts as not showing, and showProgress then replaces
		// it.
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * Logs the player's answer to a yes/no dialog under the dialog's name.
	 */
	public static void trackDialogChoice(String dialogName, boolean accepted) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Choice", accepted ? "Yes" : "No");
		// The dialog's name is the event name, and the choice is its only parameter.
		Analytics.logEventWithParams(dialogName, params);
	}

	/**
	 * Logs that the screen of the given class was closed.
	 */
	public static void markScreenClosed(String className) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Screen Name", getShortClassName(className));
		Analytics.logEventWithParams("Close", params);
	}

	/**
	 * The class name without its package, e.g. "EWMain" for "com.example.EWMain".
	 */
	public static String getShortClassName(String className) {
		// A name without a dot comes back whole, since lastIndexOf gives -1 and the substring
		// starts at 0.
		return className.substring(className.lastIndexOf('.') + 1);
	}

	/**
	 * True when the touch, in the sprite's own coordinates, lies outside the sprite: the buttons
	 * then reset their frame and ignore the touch.
	 */
	public static boolean shouldIgnoreTouch(BaseSprite sprite, float localX, float localY) {
		// The edges count as inside, so localX equal to the width is not ignored.
		return localX < 0 || localY < 0 || localX > sprite.getWidth() || localY > sprite.getHeight();
	}

	/**
	 * Every line, the last one included, ends with a newline. A break falls after the first space
	 * found at least size characters past the previous search point, so lines can run longer than
	 * size. For example, with size 5, "aaa bbbbbb cc" becomes "aaa bbbbbb \ncc\n". A null text is
	 * logged and gives "".
	 */
	public static String wrapText(String text, int size) {
		String resultString = "";

		int i = 0;
		int indexOfSpace = 0;
		int limit = size;
		try {
			while (true) {
				// Measured from the start of the current line, so the last piece is kept whole
				// once fewer than size characters are left.
				limit = i + size;
				if (limit < text.length()) {

					// break after the first space at least size characters past the last break
					indexOfSpace = text.indexOf(" ", indexOfSpace + size) + 1;
					// indexOf gave -1, so no space is left; the rest of the text becomes the last
					// line.
					if (indexOfSpace != 0) {
						resultString += text.substring(i, indexOfSpace) + "\n";
						i = indexOfSpace;
					} else {
						resultString += text.substring(i, text.length()) + "\n";
						break;
					}
				} else {
					resultString += text.substring(i, text.length()) + "\n";
					if (resultString.length() == 0) {
						resultString = text;
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		return resultString;
	}

	/**
	 * Centres icon on parent, in the parent's coordinates, moved by offsetX and offsetY. Returns
	 * the icon so that it can be attached to the parent at once.
	 */
	public static BaseSprite positionIcon(BaseSprite parent, BaseSprite icon, float offsetX,
			float offsetY) {
		// A parent 100 wide and an icon 40 wide put the icon at x 30 before the offset is added.
		icon.setPosition((parent.getWidth() - icon.getWidth()) / 2 + offsetX,
				(parent.getHeight() - icon.getHeight()) / 2 + offsetY);
		return icon;
	}

	/**
	 * Puts icon at x and y moved by offsetX and offsetY.
	 */
	public static void positionIcon(float x, float y, BaseSprite icon, float offsetX, float offsetY) {
		icon.setPosition(x + offsetX, y + offsetY);
	}

	/**
	 * A new sprite of the region, centred on parent as positionIcon does.
	 */
	public static Sprite createCenteredSprite(BaseSprite parent, TextureRegion region, float offsetX,
			float offsetY) {
		Sprite sprite = new Sprite(0, 0, region);
		positionIcon(parent, sprite, offsetX, offsetY);
		return sprite;
	}

	/**
	 * Ranks 1 to 5 run from captain up to general, as the rank badges do. Any other rank has no
	 * name.
	 */
	public static String getRankName(int rank) {
		switch (rank) {
		case 1:
			return "Captain";
		case 2:
			return "Major";
		case 3:
			return "Colonel";
		case 4:
			return "Major General";
		case 5:
			return "General";
		default:
			return "";
		}
	}

	/**
	 * The order a factory takes for the unit: the unit's id, name, image, cost and training time
	 * (its armor, kept as the item's slot count), and the factory's id.
	 */
	public static InventoryItem createOrderItem(LevelInfo unit, FactorySprite factory) {
		InventoryItem item = new InventoryItem();
		// getStock gives the id, both of the unit and of the factory.
		item.setId(unit.getStock());
		item.setName(unit.getName());
		item.setImageName(unit.getImageName());
		item.setCost(unit.getMinValue());
		item.setSlotCount(unit.getArmor());
		item.setFactoryId(factory.getLevelInfo().getStock());
		return item;
	}
}
