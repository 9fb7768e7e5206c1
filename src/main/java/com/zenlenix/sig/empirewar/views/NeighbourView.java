/*
 * Shows the player's stored neighbours as a paged, scrollable list inside a popup, where each row
 * offers buttons that either load that neighbour's scene or send an invitation decision to the
 * server. The constructor saves the camera zoom and forces it to 1, counts the stored neighbours
 * and loads the first page before buildLayout creates the panel, the scroll view and the paging
 * arrows; hide restores the saved zoom. The scroll view reads rows through getNodes and
 * createNode, so visibleItems is the state that paging empties and refills. Paging clears the list
 * on the engine update thread and spins on loadReady until that clear finishes, then repopulates.
 * Every row button shares touchDownY, tapDetected and canInteract.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.view.Display;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.NeighbourRepository;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ListPanel;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.ew.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * The Class NeighbourView Class is used to create scroll view using
 * MissionScrollview class.
 */
public class NeighbourView extends MissionPopup implements MapNodeFactory {

	/** The neighbour container. */
	private Entity neighbourContainer;

	/** The neighbour list. */
	public MissionScrollView neighbourList;

	/** The layer. */
	private ListPanel neighbourLayer;

	/** The menu left region. */
	private TextureRegion menuLeftRegion;

	/** The touch y. */
	public float touchDownY = 0, touchUpY = 0;

	/** The tap detected. */
	public boolean tapDetected = false;

	/** The column count. */
	final protected int columnCount = 2;

	/** The min rows. */
	private final int minRows = 1;

	/** The max rows. */
	private final int maxRows = 2;

	/** The page offset. */
	int pageOffset = 0;

	/** The max neighbours. */
	private int maxNeighbours = 0;

	/** The page size. */
	int pageSize = 10;

	/** The has more below. */
	boolean hasMoreBelow = false;

	/** The handler ready. */
	volatile boolean loadReady = false;

	/** The saved zoom factor. */
	private float savedZoomFactor = 1.0f;
	
	/** The can interact. */
	boolean canInteract=true;

	/** The request params. */
	private HashMap<String, String> requestParams = new HashMap<String, String>();

	/** The current mission. */
	EWMission currentMission=null;
	
	/** The selected index. */
	private int selectedIndex = 0;
	
	/** Vertical offset added to the arrow buttons. */
	private int itemGap = 40;

	/**
	 * Instantiates a new neighbour view.
	 * 
	 * @param activity
	 *            the activity
	 * @param parent
	 *            the parent
	 */
	public NeighbourView(final SIGMainGameActivity activity, MissionPopup parent) {
		super(activity, parent);
		// The zoom is saved before it is forced to 1 so that hide can restore it, and buildLayout
		// reads the camera centre and bounds under this zoom.
		savedZoomFactor = activity.getZoomCamera().getZoomFactor();
		activity.getZoomCamera().setZoomFactor(1);
		// Both fields are declared below the constructor but must be assigned here, before init,
		// because init reads the loader through countNeighbours and loadPage.
		neighbourLoader=new NeighbourRepository(activity); 
		neighbourData = new ArrayList<SIGNeighbourData>();
		init();

	}
	@Override
	public void detachChildren() {
		// Each detach also runs clearState, which resets two static scales, unbinds scroll touch
		// and empties the visible page.
		super.detachChildren();
		clearState();
	}

	/** The neighbour loader. */
	NeighbourRepository neighbourLoader;

	/** The neighbour data. */
	private List<SIGNeighbourData> neighbourData;

	/**
	 * Inits the.
	 */
	private void init() {
		// maxNeighbours must be set before loadPage, which stops adding to allItems at this count;
		// with zero stored neighbours the first page stays empty. buildLayout later uses the same
		// count to decide whether the arrows appear.
		maxNeighbours = neighbourLoader.countNeighbours(activity);
		loadPage();
		setAssetBasePath();
		buildLayout();
	}

	/**
	 * Sets the asset base path.
	 */
	public void setAssetBasePath() {
		// This is a static setting on TextureRegionFactory, so it affects every region created
		// through that factory afterwards, not only those of this view.
		TextureRegionFactory.setAssetBasePath("gfx/");
	}

	/** Loads the current mission. */
	private void loadMission() {
		// Any failure here, including the cast of the building controller to TutorialController,
		// leaves currentMission null, so isMissionActive returns false and every row button gets
		// registered for touch.
		try {
			currentMission = ((TutorialController) activity
					.getBuildingController()).currentTutorialMission();
		} catch (Exception e) {
			currentMission = null;
			Logger.logException(e);
		}
	}

	/**
	 * Check is in bottom area.
	 * 
	 * @param y
	 *            the y
	 * @return true, if successful
	 */
	private boolean isInBottomArea(float y) {
		// The threshold is the background sprite's top edge (computed the same way as h in
		// buildLayout) moved down by 1375. For example, with panel y 0, panel height 800 and
		// background height 500 it is 0 + 800 - 500 - 20 + 1375 = 1655, and a release only
		// triggers an action at scene y 1655 or more.
		return y >= getPanel().getY()
				+ getPanel().getHeight()
				- ((ResourceLoadScreen) activity.getHudController()).panel1Bg
						.getHeight() - 20 + 1375;
	}

	/** The visible items. */
	public ArrayList<Object> visibleItems = new ArrayList<Object>();

	/** The all items. */
	public ArrayList<Object> allItems = new ArrayList<Object>();

	/**
	 * Builds the layout.
	 */
	public void buildLayout() {
		// The mission is loaded before the scroll view exists, so rows created from it can check
		// the tutorial target. The camera centre is fixed at (200, 1560), and both left and top
		// below are derived from it.
		loadMission();
		activity.getZoomCamera().setCenter(200, 1560);

		neighbourContainer = new Entity();

		// px centres the background horizontally in the panel; with panel x 0, panel width 480 and
		// background width 400 it is 40. h places the background so that its bottom edge sits 20
		// units above the panel's bottom.
		float px = (getPanel().getX() + (getPanel().getWidth() - ((ResourceLoadScreen) this.activity
				.getHudController()).panel1Bg.getWidth()) / 2);
		float py = getPanel().getY();

		float h = py + getPanel().getHeight()
				- ((ResourceLoadScreen) this.activity.getHudController()).panel1Bg
						.getHeight() - 20;
		TextureRegion bgReg = ((ResourceLoadScreen) this.activity
				.getHudController()).panel1Bg;
		Sprite bgSprite = new Sprite(px, h, bgReg);

		showLabel("NEIGHBOR");

		EWMain edf = (EWMain) this.activity;
		// This view is passed as the scroll view's source because it implements getNodes and
		// createNode.
		neighbourList = new MissionScrollView(edf, this);

		final Display display = this.activity.getWindowManager()
				.getDefaultDisplay();
		float screenwidth = display.getWidth();
		float screenheight = display.getHeight();
		DisplayMetrics metricsB = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metricsB);
		float presentHeight = metricsB.heightPixels;

		// The ratio of the DisplayMetrics height to the Display height scales the list height;
		// when both report the same pixel height, the ratio is 1.
		float intialHeightFactor = (float) presentHeight
				/ (float) screenheight;
		// With the camera centre x at 200, left is (int)(200 - 300.07504) = -100, because the cast
		// truncates toward zero. The width is twice the screen width.
		int left = (int) ((int) activity.getZoomCamera().getCenterX() - 300.07504f);
		int height = (int) (screenheight * 0.58f * intialHeightFactor);
		int width = 2 * (int) screenwidth;

		// The default top offset is 0.33 of ScreenScale.screenWidth below the camera centre,
		// measured from the camera's max y. For example, with max y 2000 and screen width 480:
		// 2000 - (1560 + 158.4) = 281.6, cast to 281. This value and the 0.58 height fraction stay
		// in place for any density the switch does not list.
		int top = (int) (activity.getZoomCamera().getMaxY() - ((int) activity
				.getZoomCamera().getCenterY() + 0.33f * ScreenScale.screenWidth));
		// Each listed density changes the height fraction and the top offset. Medium density also
		// splits on screen height, using 0.22 above 700 pixels and 0.39 otherwise.
		switch (activity.getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			height = (int) (screenheight * 0.54f * intialHeightFactor);
			top = (int) (activity.getZoomCamera().getMaxY() - ((int) activity
					.getZoomCamera().getCenterY() + 0.39f * ScreenScale.screenWidth));
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			height = (int) (screenheight * 0.54f * intialHeightFactor);
			if (screenheight > 700) {
				top = (int) (activity.getZoomCamera().getMaxY() - ((int) activity
						.getZoomCamera().getCenterY() + 0.22f * ScreenScale.screenWidth));
			} else {
				top = (int) (activity.getZoomCamera().getMaxY() - ((int) activity
						.getZoomCamera().getCenterY() + 0.39f * ScreenScale.screenWidth));
			}
			break;
		case DisplayMetrics.DENSITY_HIGH:
			height = (int) (screenheight * 0.57f * intialHeightFactor);
			top = (int) (activity.getZoomCamera().getMaxY() - ((int) activity
					.getZoomCamera().getCenterY() + 0.33f * ScreenScale.screenWidth));
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			height = (int) (screenheight * 0.6f * intialHeightFactor);
			top = (int) (activity.getZoomCamera().getMaxY() - ((int) activity
					.getZoomCamera().getCenterY() + 0.31f * ScreenScale.screenWidth));
			break;
		default:
			break;
		}
		// The list panel is a child of the background sprite, so left and top are measured in that
		// sprite's local coordinates.
		this.neighbourLayer = new ListPanel(left, top, width, height);

		neighbourLayer.attachChild(neighbourList);
		bgSprite.attachChild(neighbourLayer);

		TextureRegion pg = ((ResourceLoadScreen) this.activity
				.getHudController()).panel1GradientBg;
		Sprite bgpainSprite = new Sprite(0, 0, pg);
		// The gradient is attached after the list layer, so it is drawn after the list.
		bgSprite.attachChild(bgpainSprite);

		neighbourContainer.attachChild(bgSprite);
		// The region must be loaded here, because both arrow sprites below read its height, and
		// the left arrow also clones it.
		loadMenuRegion();
		// On release, the right arrow schedules the list clear on the update thread, empties
		// visibleItems and loads the page starting at pageOffset. It then blocks until the clear
		// has finished before repopulating, and it consumes every touch.
		Sprite rightMove = new Sprite(
				getPanel().getWidth() * 0.83f,
				(getPanel().getHeight() / 2 - this.menuLeftRegion.getHeight() / 2 +itemGap),
				menuLeftRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					reloadOnUpdateThread();
					visibleItems.clear();
					loadPage();
					waitUntilReady();
					neighbourList.populate();
				}
				return true;
			}
		};
		// Both arrows use the same menu_left artwork; this one is mirrored so it points the other
		// way.
		rightMove.setFlippedHorizontal(true);
		Sprite leftMove = new Sprite(getPanel().getWidth() * 0.1f,
				(getPanel().getHeight() / 2 - this.menuLeftRegion.getHeight() / 2 +itemGap),
				menuLeftRegion.clone()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean touched = true;
				if (pSceneTouchEvent.isActionUp()) {
					// Going back is only possible after at least two forward pages, or after a
					// short last page. With pageOffset 20 and pageSize 10 it proceeds; at
					// pageOffset 10 with hasMoreBelow false nothing happens.
					if (pageOffset > pageSize || hasMoreBelow) {
						reloadOnUpdateThread();
						visibleItems.clear();
						shiftPage();
						waitUntilReady();
						neighbourList.populate();

					}
					// After a release the arrow consumes the touch only while visible; other
					// actions always return true.
					touched = isVisible();
				}
				return touched;
			}

		};
		// The literal 10 equals the default pageSize, so arrows are attached and registered only
		// when more neighbours are stored than fit on one page.
		if (maxNeighbours > 10) {
			neighbourContainer.attachChild(rightMove);
			registerAndAddTouchArea(rightMove);
			neighbourContainer.attachChild(leftMove);
			registerAndAddTouchArea(leftMove);
		}
		attachChild(neighbourContainer);

	}

	/**
	 * Wait until ready.
	 */
	final void waitUntilReady() {

		// The flag is set by the runnable that reloadOnUpdateThread posts, and the volatile field
		// makes that write visible here. Resetting it afterwards means the next wait blocks again,
		// so each call pairs with one earlier reloadOnUpdateThread.
		while (!loadReady) {
		}
		loadReady = false;

	}

	/**
	 * Load menu region.
	 */
	private void loadMenuRegion() {
		try {
			this.menuLeftRegion = activity.getTextureLoader().loadTextureRegionFrom(
					"menu_left", true);
		} catch (Exception e) {
			// If loading fails, menuLeftRegion stays null.
			Logger.logException(e);
		}
	}

	/**
	 * Reload on update thread.
	 */
	public void reloadOnUpdateThread() {
		// clearItems runs on the engine's update thread, not the caller's thread. loadReady is set
		// once clearItems has finished, even if it throws.
		activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					neighbourList.clearItems();
				} catch (Exception e) {
					Logger.logException(e);
				} finally {
					loadReady = true;
				}
			}

		});
	}

	/**
	 * Clear state.
	 */
	public void clearState() {
		// These scales live in static Tunables fields, so resetting them affects any other code
		// that reads them.
		Tunables.scaleA = 0f;
		Tunables.scaleC = 0f;
		this.neighbourList.unbindTouch();
		visibleItems.clear();
	}

	@Override
	public ArrayList<Object> getNodes() {
		// The live visibleItems list is returned, not a copy, so the clear and refill done by
		// paging change exactly what the scroll view populates from.
		return getVisibleItems();
	}

	/**
	 * Gets the visible items.
	 * 
	 * @return the visible items
	 */
	private ArrayList<Object> getVisibleItems() {
		return this.visibleItems;
	}

	/**
	 * Request server.
	 * 
	 * @return the server response, or null if the request failed
	 */
	public SIGServerResponse requestServer() {
		SIGServerResponse response = null;
		try {
			// The request is built from the shared requestParams that sendAccept or sendReject
			// fill just before starting their thread. Any exception from fetching or parsing is
			// logged and yields null.
			final String result = ServerClient.fetchData(requestParams);
			response = new ServerResponseParser().parseResponse(result);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return response;

	}

	/**
	 * Load page.
	 */
	final void loadPage() {
		// The repository is read in full on every call. A neighbour is appended only when its id
		// differs from the last item appended, and only while allItems holds fewer than
		// maxNeighbours. For example, with maxNeighbours 2 and ids [3, 3, 5], allItems becomes [3,
		// 5]; a later call adds nothing because the cap is reached.
		neighbourData = neighbourLoader.fetchNeighbours(activity);
		for (int i = 0; i < neighbourData.size(); i++) {
			if (allItems.size() < maxNeighbours) {
				if (allItems.size() == 0) {
					allItems.add(neighbourData.get(i));
				} else if (neighbourData.get(i).getId() != ((SIGNeighbourData) allItems
						.get(allItems.size() - 1)).getId()) {
					allItems.add(neighbourData.get(i));
				}
			}
		}
		// count starts at 1 and rises once for each copied item, so a full page of 10 ends at 11.
		// An index past the end of allItems throws, and the exception is swallowed, so that slot
		// is skipped.
		int count = 1;
		for (int i = pageOffset; i < pageSize + pageOffset; i++) {
			try {
				visibleItems.add(allItems.get(i));
				count++;
			} catch (Exception e) {

			}
		}
		// With 25 items: offset 0 copies items 0 to 9, count reaches 11 and the offset moves to
		// 10. Offset 20 copies items 20 to 24, count is 6, so hasMoreBelow is set and the offset
		// stays at 20. A page of 9 gives count 10 and still advances the offset.
		if (count >= pageSize) {
			pageOffset = (pageOffset + pageSize);
		} else {
			hasMoreBelow = true;
		}

	}

	/**
	 * Shift page.
	 */
	final void shiftPage() {
		// After a short page the offset was not advanced, so the page just before pageOffset is
		// shown and the flag is cleared. Otherwise the page two back is shown and the offset moves
		// back one page. With 25 items at offset 20 and the flag set, items 10 to 19 are shown;
		// the next left tap shows 0 to 9 and sets the offset to 10. Negative indices throw and are
		// skipped.
		if (hasMoreBelow) {
			for (int i = pageOffset - pageSize; i < pageOffset; i++) {
				try {
					visibleItems.add(allItems.get(i));
				} catch (Exception e) {
				}
			}
			hasMoreBelow = false;
		} else {
			for (int i = pageOffset - 2 * pageSize; i < pageOffset - pageSize; i++) {
				try {
					visibleItems.add(allItems.get(i));
				} catch (Exception e) {
				}
			}
			pageOffset = (pageOffset - pageSize);
		}
	}

	@Override
	public Entity createNode(Object node, int nodeIndex, int yPos) {
		// Builds one row at yPos. Status 1 rows get VISIT and FIGHT buttons, status 0 rows get
		// ACCEPT and REJECT, and any other status gets only the background and name.
		final SIGNeighbourData data = (SIGNeighbourData) node;
		final Sprite txtArea = new Sprite(50, yPos,
				((ResourceLoadScreen) activity.getHudController()).itemBg);

		// Concatenating with the empty string turns a null name into the text "null" instead of
		// failing. The text's capacity equals its length.
		String name = data.getName() + "";
		ChangeableText txtName = new ChangeableText(txtArea.getWidth() * 0.05f,
				txtArea.getHeight() * 0.35f,
				((FontLoader) activity.getDataController()).brownFont, name,
				name.length());
		txtArea.attachChild(txtName);

		String level = "Level " + data.getLevel();
		ChangeableText txtLevel = new ChangeableText(txtArea.getWidth() * 0.07f,
				txtArea.getHeight() * 0.60f,
				((FontLoader) activity.getDataController()).brownFont, level,
				level.length());

		if (data.getStatus() == 1) {
			// On touch down the button records y, clears tapDetected and shows frame 1. On release
			// it records y, marks a tap when the finger moved less than 50 units, and shows frame
			// 0. Because a release is not a down event, the else-if branch runs during that same
			// release, so the action fires then, provided canInteract holds and y lies in the
			// bottom area.
			AnimatedSprite visitBtn = new AnimatedSprite(
					txtArea.getWidth() * 0.70f, txtArea.getHeight() * 0.3f,
					((ResourceLoadScreen) activity.getHudController()).btnAnimated
							.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean touched = true;
					if (pSceneTouchEvent.isActionUp()) {
						touchUpY = pSceneTouchEvent.getY();
						if (Math.abs(touchDownY - touchUpY) < 50) {
							tapDetected = true;
						}

						this.stopAnimation(0);
					}
					if (pSceneTouchEvent.isActionDown()) {

						touchDownY = pSceneTouchEvent.getY();
						tapDetected = false;
						this.stopAnimation(1);
						touched = isVisible();
					} else if (tapDetected) {
						if (canInteract && isInBottomArea(pSceneTouchEvent.getY())) {
							((EWMain) activity).getSoundManager()
							.playSound(7, false);
							
							Logger.logInfo(" touch  button visit ");
							
							if (ServerClient.isNetworkAvailable(activity)) {
								// Clearing canInteract blocks further actions from every row,
								// since the flag is shared. Within this class, only the offline
								// branches set it back to true.
								canInteract=false;
								NeighbourView.this.hide();

								Analytics.logEvent("Neighbour, Visit");
								
								// The neighbour's user id is passed as the job id of the scene to
								// load.
								startFight(data.getUserId());

							} else {
								canInteract=true;
								((EWMain) activity).getFriendsManager()
										.show(
												"YOUR NETWORK CONNECTION IS LOST.");
							}
							tapDetected=false;
						}
					}
					return touched;
				}
			};
			visitBtn.stopAnimation(0);
			ChangeableText txtDesc = new ChangeableText(
					visitBtn.getWidth() * 0.2f, visitBtn.getHeight() * 0.10f,
					((FontLoader) activity.getDataController()).creamFont,
					"VISIT", "VISIT".length());
			txtDesc.setPosition(visitBtn.getWidth() / 2 - txtDesc.getWidth()
					/ 2, visitBtn.getHeight() / 2 - txtDesc.getHeight() / 2);
			visitBtn.attachChild(txtDesc);

			// When the active tutorial mission names this neighbour with target id 1, the arrow
			// points at VISIT. During such a mission only the pointed button is registered, so the
			// other buttons ignore touches.
			if (isMissionActive() && currentMission.getBuildingID() == data.getUserId()
					&& currentMission.getTargetID() == 1) {
				((TutorialController) activity.getBuildingController())
						.pointArrowAt(visitBtn, true);
			}
			if (!isMissionActive()) {
				registerAndAddTouchArea(visitBtn);
			}
			if (isMissionActive() && currentMission.getBuildingID() == data.getUserId()
					&& currentMission.getTargetID() == 1) {
				registerAndAddTouchArea(visitBtn);
			}

			// FIGHT uses the same tap detection. It logs analytics before the network check, then
			// hides the popup and starts a mission sync with false and the neighbour's user id.
			AnimatedSprite fightBtn = new AnimatedSprite(
					txtArea.getWidth() * 0.50f, txtArea.getHeight() * 0.3f,
					((ResourceLoadScreen) activity.getHudController()).btnAnimated
							.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean touched = true;
					if (pSceneTouchEvent.isActionUp()) {
						touchUpY = pSceneTouchEvent.getY();
						if (Math.abs(touchDownY - touchUpY) < 50) {
							tapDetected = true;
						}
						this.stopAnimation(0);
					}
					if (pSceneTouchEvent.isActionDown()) {
						touchDownY = pSceneTouchEvent.getY();
						tapDetected = false;
						this.stopAnimation(1);
						touched = isVisible();
					} else if (tapDetected) {
						if (canInteract && isInBottomArea(pSceneTouchEvent.getY())) {
							((EWMain) activity).getSoundManager()
							.playSound(7, false);
							Logger.logInfo(" touch  button");
							Analytics.logEvent("Neighbour, Fight"); 
							if (ServerClient.isNetworkAvailable(activity)) {
								canInteract=false;
									NeighbourView.this.hide();
									 ((EWMain) activity).startMissionSync(false,data.getUserId());
							} else {
								canInteract=true;
								((EWMain) activity).getFriendsManager()
										.show(
												"YOUR NETWORK CONNECTION IS LOST.");
							}
							 tapDetected=false;
						}
					}
					return touched;
				}
			};

			fightBtn.stopAnimation(0);
			ChangeableText txtDesc2 = new ChangeableText(
					fightBtn.getWidth() * 0.2f, fightBtn.getHeight() * 0.10f,
					((FontLoader) activity.getDataController()).creamFont,
					"FIGHT", "FIGHT".length());
			txtDesc2.setPosition(fightBtn.getWidth() / 2 - txtDesc2.getWidth()
					/ 2, fightBtn.getHeight() / 2 - txtDesc2.getHeight() / 2);
			fightBtn.attachChild(txtDesc2);
			// FIGHT is pointed at and registered during the mission only for target id 2.
			if (isMissionActive() && currentMission.getBuildingID() == data.getUserId()
					&& currentMission.getTargetID() == 2) {
				((TutorialController) activity.getBuildingController())
						.pointArrowAt(fightBtn, true);
			}
			if (!isMissionActive()) {
				registerAndAddTouchArea(fightBtn);
			}
			if (isMissionActive() && currentMission.getBuildingID() == data.getUserId()
					&& currentMission.getTargetID() == 2) {
				registerAndAddTouchArea(fightBtn);
			}

			txtArea.attachChild(fightBtn);
			txtArea.attachChild(visitBtn);
		}

		else if (data.getStatus() == 0) {
			// ACCEPT appears for status 0 rows and, on a valid tap with network, hides the popup
			// and sends the acceptance through sendAccept.
			AnimatedSprite accBtn = new AnimatedSprite(
					txtArea.getWidth() * 0.70f, txtArea.getHeight() * 0.3f,
					((ResourceLoadScreen) activity.getHudController()).btnAnimated
							.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean touched = true;
					if (pSceneTouchEvent.isActionUp()) {
						touchUpY = pSceneTouchEvent.getY();
						if (Math.abs(touchDownY - touchUpY) < 50) {
							tapDetected = true;
						}

						this.stopAnimation(0);

					}
					if (pSceneTouchEvent.isActionDown()) {

						touchDownY = pSceneTouchEvent.getY();
						tapDetected = false;
						this.stopAnimation(1);
						touched = isVisible();

					} else if (tapDetected) {
						if (canInteract && isInBottomArea(pSceneTouchEvent.getY())) {
							((EWMain) activity).getSoundManager()
							.playSound(7, false);
							if (ServerClient.isNetworkAvailable(activity)) {
								canInteract=false;
								NeighbourView.this.hide();
								Analytics.logEvent("Neighbour, Accept");
								sendAccept(data);
								Logger.logInfo(" touch  button");

							} else {
								canInteract=true;
								((EWMain) activity).getFriendsManager()
										.show(
												"YOUR NETWORK CONNECTION IS LOST.");
							}
							tapDetected=false;
						}
					}
					return touched;
				}
			};
			accBtn.stopAnimation(0);
			ChangeableText accTxt = new ChangeableText(
					accBtn.getWidth() * 0.2f, accBtn.getHeight() * 0.10f,
					((FontLoader) activity.getDataController()).creamFont,
					"ACCEPT", "ACCEPT".length());
			accTxt.setPosition(accBtn.getWidth() / 2 - accTxt.getWidth() / 2,
					accBtn.getHeight() / 2 - accTxt.getHeight() / 2);
			accBtn.attachChild(accTxt);
			// ACCEPT shares target id 1 with VISIT for tutorial pointing and registration.
			if(isMissionActive()&&currentMission.getBuildingID() == data.getUserId()&&currentMission.getTargetID() == 1){
				((TutorialController) activity.getBuildingController()).pointArrowAt(accBtn,true);
			}
			if (!isMissionActive()) {
				registerAndAddTouchArea(accBtn);
			}
			if (isMissionActive()&&currentMission.getBuildingID() == data.getUserId()&&currentMission.getTargetID() == 1) {
				registerAndAddTouchArea(accBtn);
			}

			AnimatedSprite rejectBtn = new AnimatedSprite(
					txtArea.getWidth() * 0.5f, txtArea.getHeight() * 0.3f,
					((ResourceLoadScreen) activity.getHudController()).btnAnimated
							.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean touched = true;
					if (pSceneTouchEvent.isActionUp()) {
						touchUpY = pSceneTouchEvent.getY();
						if (Math.abs(touchDownY - touchUpY) < 50) {
							tapDetected = true;
						}

						this.stopAnimation(0);

					}
					if (pSceneTouchEvent.isActionDown()) {

						touchDownY = pSceneTouchEvent.getY();
						tapDetected = false;
						this.stopAnimation(1);
						touched = isVisible();
						
					} else if (tapDetected) {
						if (canInteract && isInBottomArea(pSceneTouchEvent.getY())) {
							((EWMain) activity).getSoundManager()
							.playSound(7, false);
							if (ServerClient.isNetworkAvailable(activity)) {
								canInteract=false;

								Logger.logInfo(" touch  button");
								
								NeighbourView.this.hide();
								Analytics.logEvent("Neighbour, Reject");
								sendReject(data);

							} else {
								canInteract=true;
								((EWMain) activity).getFriendsManager()
										.show(
												"YOUR NETWORK CONNECTION IS LOST.");
							}
							tapDetected=false;
						}
					}
					return touched;
				}
			};
			rejectBtn.stopAnimation(0);
			ChangeableText rejTxt = new ChangeableText(
					rejectBtn.getWidth() * 0.2f, rejectBtn.getHeight() * 0.10f,
					((FontLoader) activity.getDataController()).creamFont,
					"REJECT", "REJECT".length());
			rejTxt.setPosition(rejectBtn.getWidth() / 2 - rejTxt.getWidth() / 2,
					rejectBtn.getHeight() / 2 - rejTxt.getHeight() / 2);
			rejectBtn.attachChild(rejTxt);
			// REJECT is registered only when no tutorial mission is active, so during such a
			// mission it never responds.
			if (!isMissionActive()) {
				registerAndAddTouchArea(rejectBtn);
			}

			txtArea.attachChild(rejectBtn);
			txtArea.attachChild(accBtn);
		}
		// The buttons are children of the row, so their positions are fractions of the row's width
		// and height.
		return txtArea;
	}
	/* (non-Javadoc)
	 * @see com.zenlenix.sig.dialog.MissionPopup#hide()
	 */
	@Override
	public void hide() {
		// The row actions call this before starting a load or request, so the zoom saved in the
		// constructor is restored as the popup goes away.
		super.hide();
		activity.getZoomCamera().setZoomFactor(this.savedZoomFactor);
	}

	/**
	 * Checks if is mission active.
	 * 
	 * @return true, if is mission active
	 */
	final boolean isMissionActive() {
		// Returns true only for a non-null mission whose mission type is 8 and building type is 1.
		return (this.currentMission != null ) ? 
		( (this.currentMission.getMissionType() == 8) && (this.currentMission.getBuildingType() == 1) )
		: false;
	}

	@Override
	public void onAfterResume() {
		// Touch on the scroll view is rebound on resume and unbound on pause.
		this.neighbourList.bindTouch();
	}

	@Override
	public void onAfterPause() {
		this.neighbourList.unbindTouch();
	}

	/**
	 * Loads the scene of the given neighbour.
	 * 
	 * @param jobID
	 *            the job id passed to the scene loader
	 */
	public void startFight(final int jobID) {
		// The splash and loading dialog appear on the calling thread. Only when no scene load is
		// already running does a background thread record the job and set the loading flag before
		// loading.
		activity.showSplash();
		final ProgressDialog progressDialog = Dialogs.showLoadingDialog(
				activity, UiMessages.LOADING_FRIEND_EMPIRE);
		if (!activity.isLoadingScene()) {
			new Thread() {

				@Override
				public void run() {
					activity.setLoadedJob(jobID);
					activity.setLoadingScene(true);

					// When performance is syncable, it is synced first. Status code 11 applies the
					// server's unit list and user data and replaces the performance object; any
					// other code resets the loading flag and sets the job to 0.
					if (activity.getUserPerformance().isSyncable()) {
						try {
							SIGServerResponse response = activity.getUserPerformance()
									.sync();
							if (response.getStatusCode() == 11) {
								((EWMain)activity).getUserUnitManager().setProgressList(response.getData()
										.getEWuserdata().getListUserUnits());
								activity.getPlayerHud().syncFromServer(
										response.getData().getUserData());
								activity.setUserPerformance(new SycnableUserGamePerformance(
										activity));
							} else {
								activity.setLoadingScene(false);
								activity.setLoadedJob(0);
							}
						} catch (CodedException e) {
							// On a CodedException the error dialog is posted to the UI thread and
							// shown only while the loading dialog is still up; onLoadScene below
							// still runs afterwards.
							activity.uiHandler.post(new Runnable() {

								@Override
								public void run() {
									if (progressDialog.isShowing()) {
										Dialogs.showMessageDialog(
												activity,
												UiMessages.EMPIRE_LOAD_ERROR);
										progressDialog.dismiss();
									}
								}
							});
						}
					}
					activity.onLoadScene();

					// Dismissal is posted because this is not the UI thread. The isShowing check
					// skips a dialog already dismissed by the error path.
					activity.uiHandler.post(new Runnable() {

						@Override
						public void run() {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Send accept.
	 * 
	 * @param data
	 *            the data
	 */
	public void sendAccept(final SIGNeighbourData data) {
		// The parameters are filled on the calling thread before the worker starts, so
		// requestServer reads a complete map.
		requestParams.clear();
		requestParams.put("pageName", GameConfig.acceptInvitationUrl);
		requestParams.put("neid", Integer.toString(data.getUserId()));
		requestParams.put("userId", Integer.toString(activity.getPlayerHud()
				.getUserInfo().getId()));
		// Appending the empty string makes the IMEI a string, and a null IMEI becomes "null".
		final String imei_no = activity.getPlayerHud().getUserInfo().getImei()
				+ "";
		requestParams.put("imei_Number", imei_no);
		new Thread(new Runnable() {
			@Override
			public void run() {
				((GameHud) activity.getPlayerHud()).setWaitVisible(true);
				try {
					SIGServerResponse response = requestServer();
					// On success the row's status becomes 1, the player's mafia size grows by one,
					// the repository is updated and, during the tutorial mission, a reward view is
					// shown. A null response reaches the else branch, where getMessage throws and
					// the catch shows the generic network toast.
					if (response != null && response.getStatus()) {
						data.setStatus(1);
						Dialogs.showToast(activity,
								data.getName() + " " + ErrorMessages.NEIGHBOUR_ACCEPTED);
						activity.getPlayerHud()
								.getUserInfo()
								.setMafiaSize(
										activity.getPlayerHud().getUserInfo()
												.getMafiaSize() + 1);
						neighbourLoader.updateNeighbour(activity, data);
						if (isMissionActive()) {
							new MissionRewardView(activity, null,
									NeighbourView.this.currentMission).show();
						}
					} else {
						Dialogs.showToast(activity, response.getMessage());
					}
				} catch (Exception e) {
					Dialogs.showToast(
							activity,
							"Unable to perform this action, Please check your internet connection");
				} finally {
					((GameHud) activity.getPlayerHud()).setWaitVisible(false);
				}
			}
		}).start();

	}

	/**
	 * Send reject.
	 * 
	 * @param data
	 *            the data
	 */
	public void sendReject(final SIGNeighbourData data) {
		// Same parameter shape as sendAccept, but it targets the reject page and builds userId by
		// string concatenation.
		requestParams.clear();
		requestParams.put("pageName", GameConfig.rejectInvitationUrl);
		requestParams.put("neid", Integer.toString(data.getUserId()));
		requestParams.put("userId", activity.getPlayerHud().getUserInfo()
				.getId()
				+ "");
		final String imei_no = activity.getPlayerHud().getUserInfo().getImei()
				+ "";
		requestParams.put("imei_Number", imei_no);
		new Thread(new Runnable() {
			@Override
			public void run() {
				((GameHud) activity.getPlayerHud()).setWaitVisible(true);
				try {
					SIGServerResponse response = requestServer();
					// On success the neighbour is deleted from the repository by user id. A null
					// response falls to the else branch and ends in the generic toast through the
					// catch.
					if (response != null && response.getStatus()) {
						neighbourLoader
								.deleteNeighbour(activity, data.getUserId());
						Dialogs.showToast(activity, ErrorMessages.NEIGHBOUR_REJECTED);
					} else {
						Dialogs.showToast(activity, response.getMessage());
					}
				} catch (Exception e) {
					Dialogs.showToast(
							activity,
							"Unable to perform this action, Please check your internet connection");
				} finally {
					((GameHud) activity.getPlayerHud()).setWaitVisible(false);
				}
			}
		}).start();

	}
	
}
