/*
 * Builds a popup with two forms. One takes an empire name and sends an add-friend request to the
 * game server. The other takes an email address and opens the mail composer through MessageSender.
 * The constructor loads the textures and the font, then nests a dimming sprite, a panel, two
 * boxes, two text fields and two animated buttons as children. It registers the buttons and the
 * two text-box sprites as touch areas. Touching a text box moves keyboard focus to its field,
 * while a button checks the input, acts on it and then hides the popup.
 */
package com.zenlenix.sig.dialog;

import android.graphics.Color;

import com.zenlenix.share.MessageSender;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class FriendInvitePanel  extends MissionPopup{

	
	
	
	
	/**
	 * Created in the constructor from the game activity; in this class only the invite button uses
	 * it.
	 */
	protected MessageSender messenger ;

	private TextureRegion panelRegion;
	private Text titleText;
	private Text text2;
	private Font font;
	private Sprite opacity;
	private Sprite panel;
	private Sprite box1;
	private Text boxText1;
	private Text boxText2;
	private Text addBtn;
	private Sprite iconSprite;
	private AnimatedSprite addBtnSprite;
	private AnimatedSprite inviteBtnSprite;

	TextInputField edit1;
	TextInputField edit2;
	private Sprite box2;
	public final int spacing2 = 12;

	private String textColor = "#FFFFFF";

	/**
	 * topOffset sets the dimming sprite's vertical placement against the parent panel, and
	 * labelOffset sets the title's distance below that sprite's y.
	 */
	private int topOffset = 20;
	private int labelOffset = 25;
	private int buttonOffset = 40;

	TextureRegion textBoxRegion = null;

	TextureRegion transparentRegion = null;

	public FriendInvitePanel(final SIGMainGameActivity context,MissionPopup popupOwner) {
		super(context,popupOwner);
		messenger = new MessageSender(context);
		TextureRegionFactory.setAssetBasePath("gfx/");
		panelRegion = context.getTextureLoader().loadTextureRegionFrom("bg_panel5",true);
		transparentRegion = context.getTextureLoader().loadTextureRegionFrom("bg_pane_transparent",true);
		textBoxRegion = context.getTextureLoader().loadTextureRegionFrom("bg_text_box",true);
		// The HUD controller must be a ResourceLoadScreen or these casts throw ClassCastException;
		// the font is built on its secondary texture.
		font = FontFactory.createFromAsset(((ResourceLoadScreen)context.getHudController()).secondaryTexture,context, "HVD_Poster.ttf", 15, true, Color.parseColor("#f2ead4"));
		titleText = new Text(0, 0, font, GameConfig.MSG_TERRIFIC_JOB);
		text2 = new Text(0, 0, font, GameConfig.MSG_ENTER_EMPIRE_NAME);
		boxText1 = new Text(0, 0, font,GameConfig.MSG_ENTER_EMAIL); 
		boxText2 = new Text(0, 0, font, "Invite");
		addBtn = new Text(0, 0, font, "Invite");
		// The font is loaded into the engine's font manager after the five Text objects above have
		// been built from it.
		context.getEngine().getFontManager().loadFont(font);

		opacity = new Sprite(0, 0, ((ResourceLoadScreen)context.getHudController()).opacityRegion);
		// Horizontal centring: with panel x 0, width 800 and sprite width 600, x = (0 + 800 - 600)
		// * 0.5 = 100. The y places the sprite's far edge topOffset pixels short of the panel's
		// far edge.
		opacity.setPosition((getPanel().getX() + getPanel().getWidthScaled() - opacity.getWidth()) * 0.5f,
				getPanel().getY() + getPanel().getHeightScaled() - opacity.getHeightScaled() - topOffset);
		// The title is a direct child of the popup, not of the dimming sprite, so it is centred
		// using the dimming sprite's absolute x and y.
		titleText.setPosition(opacity.getX() + opacity.getWidthScaled() / 2 - titleText.getWidthScaled() / 2,
				opacity.getY() + labelOffset);

		panel = new Sprite(0, 0, panelRegion);
		// Both boxes use an x of 17% of the panel width, and box2 starts 11% of the panel height
		// past box1's end. For example, a 500x400 panel puts box1 at (85, 36) and box2 at y = 36 +
		// box1 height + 44.
		box1 = new Sprite(panel.getWidth()*0.17f, panel.getHeight()*0.09f, transparentRegion);
		box2 = new Sprite(panel.getWidth()*0.17f, box1.getY() + box1.getHeight()+(panel.getHeight()*0.11f), transparentRegion);

		iconSprite = new Sprite(0, 0, ((ResourceLoadScreen)context.getHudController()).girlBg);
		iconSprite.setScaleCenter(0, 0);
		iconSprite.setScale(0.7f);
		// Shifts the icon left by 30% and up by 5% of its unscaled width, so it overhangs the
		// panel's corner.
		iconSprite.setPosition(0 - iconSprite.getWidth() * 0.3f, 0 - iconSprite.getWidth() * 0.05f);
		// Each button gets its own clone of the HUD's animated region, so the two buttons do not
		// share one region object.
		addBtnSprite = new  AnimatedSprite(0, 0, ((ResourceLoadScreen)context.getHudController()).btnAnimated.clone()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                
               // A touch outside the button only resets its frame; the action runs from the else
               // branch.
               if(EWUtils.shouldIgnoreTouch(this, pTouchAreaLocalX, pTouchAreaLocalY))
                    stopAnimation(1);
               else
               {
              
                // On release the button returns to frame 1, and the checks run in order; a failed
                // check shows a toast and returns early with the popup still open.
                if(pSceneTouchEvent.isActionUp())
                {
                	stopAnimation(1);
                	if(edit1!=null && edit1.getInputView().getText().toString().equals(""))
                	{
                		Dialogs.showToast(context, "Please Enter Friend Name");
                		return true;
                	}
                	// Compares the name to the player's own name to reject a self-add; the empty
                	// check above reads the input view instead.
                	if(edit1!=null && edit1.getText().equals(context.getPlayerHud().getUserInfo().getName()))
                	{
                		Dialogs.showToast(context, "You can't add yourself");
                		return true;
                	}
                	// edit1 is read when the touch happens, and it stays null until it is assigned
                	// later in the constructor, after this button is registered.
                	if(edit1!=null)
                	{
                		// A progress indicator is shown first. Then pageName, name and userId are
                		// sent as string parameters through ServerRequestTask, with this panel as
                		// its owner.
                		EWUtils.showProgress(context);
                		HashMap<String, String> parameters = new HashMap<String,String>();
                     	parameters.put("pageName",GameConfig.addFriendUrl);
                     	parameters.put("name",edit1.getText());
                     	parameters.put("userId",context.getPlayerHud().getUserInfo().getId()+"");
                     	new ServerRequestTask(FriendInvitePanel.this).execute(parameters);
                	}
                	// The popup hides even when edit1 is null and no request was sent.
                	hide();
                }
                // A press shows frame 0 as the pressed look, while a release or an ignored touch
                // puts the button back on frame 1.
                if(pSceneTouchEvent.isActionDown())
                    stopAnimation(0);
               }
                return true;
            }    
        };
		inviteBtnSprite = new AnimatedSprite(0, 0, ((ResourceLoadScreen)context.getHudController()).btnAnimated.clone()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                
               if(EWUtils.shouldIgnoreTouch(this, pTouchAreaLocalX, pTouchAreaLocalY))
                    stopAnimation(1);
               else
               {
              
                if(pSceneTouchEvent.isActionUp())
                {
                	stopAnimation(1);
                	// Compares the trimmed field to the player's email, but the send below passes
                	// the untrimmed text with an empty body.
                	if(edit2!=null && context.getPlayerHud().getUserInfo().getEmailId().equals(edit2.getText().trim()))
                	{
                		Dialogs.showToast(context, "You Can't Invitation To Yourself");
                		return true;
                	}
                	if(edit2!=null)
                	{
                		// MessageSender swallows failures, so the popup hides whether or not a
                		// composer opened.
                		messenger.sendEmail(edit2.getText(),"");
                	}
                	hide();
                }
                if(pSceneTouchEvent.isActionDown())
                    stopAnimation(0);
               }
                return true;
            }
            
        };
		// Registered before edit1 and edit2 exist, which is why both button handlers null-check
		// the fields.
		registerAndAddTouchArea(addBtnSprite);
		registerAndAddTouchArea(inviteBtnSprite);
		inviteBtnSprite.attachChild(boxText2);
		addBtnSprite.attachChild(addBtn);
		// Centres each label on its button and raises it by 2 pixels. For example, a 120x40 button
		// with a 50x16 label gives (35, 20 - 8 - 2 = 10).
		boxText2.setPosition(inviteBtnSprite.getWidth() / 2 - boxText2.getWidth() / 2, inviteBtnSprite.getHeight()
				/ 2 - boxText2.getHeight() / 2 - 2);
		addBtn.setPosition(addBtnSprite.getWidth() / 2 - addBtn.getWidth() / 2,
				addBtnSprite.getHeight() / 2 - addBtn.getHeight() / 2 - 2);
		// Frame 1 is the idle frame used whenever a button is not pressed.
		addBtnSprite.stopAnimation(1);
		inviteBtnSprite.stopAnimation(1);
		
		// The panel is centred inside the dimming sprite, and the boxes and icon are its children,
		// so their coordinates are relative to the panel.
		opacity.attachChild(panel);
		panel.setPosition(opacity.getWidth() / 2 - panel.getWidth() / 2, opacity.getHeight() / 2
				- panel.getHeight() / 2);
		panel.attachChild(box1);
		panel.attachChild(box2);
		panel.attachChild(iconSprite);

		attachChild(opacity);attachChild(titleText);

		edit1 = new TextInputField(0,0,font, "EMPIRE NAME",25, context,R.id.edt_temp_username_text);
		edit2 = new TextInputField(0,0,font, "EMAIL ADDRESS",25, context,R.id.edt_temp_email_text);
		
		final Sprite one = new Sprite(0, 0, textBoxRegion){
            @Override
            public boolean onAreaTouched(
                    TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {

                // On release, edit2's keyboard is turned off before edit1's is turned on, so only
                // one field takes input; commitText then runs on edit1.
                switch(pSceneTouchEvent.getAction()) {
                  case TouchEvent.ACTION_DOWN:
                    break;
                  case TouchEvent.ACTION_UP:
                	  edit2.setShowKeyboard(false);
                  	edit1.setShowKeyboard(true);
                  	edit1.commitText();
                										
                  case TouchEvent.ACTION_MOVE:
                    break;
                }
                return true;
            }
		};
		one.attachChild(edit1);

		box1.attachChild(text2);
		text2.setPosition(box2.getHeight()*0.07f, box2.getHeight()*0.04f);
		box1.attachChild(addBtnSprite);
		// Centres the add button on box1's far edge, so half the button extends past the box.
		addBtnSprite.setPosition(box1.getWidth() / 2 - addBtnSprite.getWidth() / 2, box1.getHeight()
				- addBtnSprite.getHeight() / 2);

		box1.attachChild(one);
		one.setPosition(box1.getWidth() / 2 - one.getWidth() / 2, box1.getHeight() / 2
				- one.getHeight() / 2);

		// Centres the field inside its text-box sprite; edit2 is centred the same way further
		// down.
		edit1.setPosition((one.getWidth() - edit1.getWidth()) * 0.5f,
				(one.getHeight() - edit1.getHeight()) * 0.5f);
		// The text-box sprite, not the field itself, is the touch area that gives the field focus.
		registerAndAddTouchArea(one);

		// The initial position copies the first box's x and sits 15 pixels below it, but the
		// setPosition call further down replaces it.
		final Sprite two = new Sprite(one.getX(), one.getY() + one.getHeight()+15, textBoxRegion){
            @Override
            public boolean onAreaTouched(
                    TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {

                switch(pSceneTouchEvent.getAction()) {
                  case TouchEvent.ACTION_DOWN:
                    break;
                  case TouchEvent.ACTION_UP:
                  	edit1.setShowKeyboard(false);
                  	edit2.setShowKeyboard(true);
                  	edit2.commitText();
                  	break;
                  case TouchEvent.ACTION_MOVE:
                    break;
                }
                return true;
            }
		};
		two.attachChild(edit2);
		box2.attachChild(boxText1);
		boxText1.setPosition(box2.getHeight()*0.07f, box2.getHeight()*0.04f);
		edit2.setPosition((two.getWidth() - edit2.getWidth()) * 0.5f,(two.getHeight() - edit2.getHeight()) * 0.5f);
		// Like the add button, the invite button is centred on its box's far edge.
		inviteBtnSprite.setPosition(box2.getWidth() / 2 - inviteBtnSprite.getWidth() / 2, box2.getHeight() - inviteBtnSprite.getHeight()/2);
		box2.attachChild(two);
		two.setPosition(box2.getWidth() / 2 - two.getWidth() / 2, box2.getHeight() /2
				- two.getHeight()/ 2);

		// Attached after the text box, so it draws above it wherever the two overlap.
		box2.attachChild(inviteBtnSprite);
		registerAndAddTouchArea(two);

		showLabel("Invite");

	}

	



	@Override
	public void scheduleRemoval() {
		
		// Input is cleared while the fields are still attached, before the parent's removal runs.
		edit2.clearInput();
		edit1.clearInput();
		super.scheduleRemoval();
	}
}
