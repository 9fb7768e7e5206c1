/*
 * Supplies message rows to a list through MapNodeFactory: getNodes returns the message objects,
 * and createNode turns one of them into a background sprite carrying the sender name, the message
 * text and a revenge button. loadResources puts every texture and font these rows draw with into
 * the engine's texture and font managers. It must run before createNode, which otherwise reads
 * null regions and fonts. The messages themselves are generated in buildMessages.
 */
package com.zenlenix.sig.empirewar.views;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.ew.constants.Tunables;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class MessageAdapter implements MapNodeFactory {

		EWMain activity;
		private TextureRegion dialogBgRegion;
		private TextureRegion panelBgRegion;
		private TextureRegion itemBgRegion;
		private TextureRegion tabRegion;
		private Font titleFont;
		private Font nameFont;
		private Font messageFont;
		private TextureRegion revengeButtonRegion;
		
		
		private float scale=1.0f;
		
		/**
		 * Public and shared; buildMessages appends to this list and returns the same list.
		 */
		public ArrayList<Object> messages=new ArrayList<Object>();
		
		public MessageAdapter(EWMain a){
			activity=a;
		}
		
		public void loadResources(){
		
        	// The asset names below resolve under gfx/.
        	TextureRegionFactory.setAssetBasePath("gfx/");
            
            // Each image sits at 0,0 in a texture of its own and is loaded into the engine's
            // texture manager so its region can be drawn.
            Texture bgTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.dialogBgRegion = TextureRegionFactory.createFromAsset(bgTexture, activity, "dialog_bg.png", 0, 0);
            this.activity.getEngine().getTextureManager().loadTexture(bgTexture); 
               
            Texture panelBgTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.panelBgRegion = TextureRegionFactory.createFromAsset(panelBgTexture, activity, "bg_panel1.png", 0, 0);
            this.activity.getEngine().getTextureManager().loadTexture(panelBgTexture);
            
            Texture tabTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.tabRegion = TextureRegionFactory.createFromAsset(tabTexture, activity, "tab9.png", 0, 0);
            this.activity.getEngine().getTextureManager().loadTexture(tabTexture);
            
            Texture itemBgTexture = new Texture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.itemBgRegion = TextureRegionFactory.createFromAsset(itemBgTexture, activity, "item_bg.png", 0, 0);
            this.activity.getEngine().getTextureManager().loadTexture(itemBgTexture);
            
            Texture revengeBtnTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.revengeButtonRegion = TextureRegionFactory.createFromAsset(revengeBtnTexture, activity, "btn_revenge.png", 0, 0);
            this.activity.getEngine().getTextureManager().loadTexture(revengeBtnTexture);
            
            // Each font has its own 128x128 texture, and both the texture and the font are
            // registered with the engine. The sizes are 35 for titles, 28 for names and 18 for
            // message text; titles and names are yellow, message text is black.
            Texture titleTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.titleFont = new Font(titleTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 35, true, Color.YELLOW);
            this.activity.getEngine().getTextureManager().loadTexture(titleTexture);
            this.activity.getEngine().getFontManager().loadFont(titleFont);
            
            Texture nameTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.nameFont = new Font(nameTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 28, true, Color.YELLOW);
            this.activity.getEngine().getTextureManager().loadTexture(nameTexture);
            this.activity.getEngine().getFontManager().loadFont(nameFont);
            
            Texture messageTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            this.messageFont = new Font(messageTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18, true, Color.BLACK);
            this.activity.getEngine().getTextureManager().loadTexture(messageTexture);
            this.activity.getEngine().getFontManager().loadFont(messageFont);
        }

		
		@Override
		public ArrayList<Object> getNodes() {
			return buildMessages();
		}
		
		private ArrayList<Object> buildMessages(){		
		      // Each call appends Tunables.maxShift entries to the same list, named Message1
		      // through MessageN with text "message text1" onward. With maxShift 3, a first call
		      // returns three entries and a second call returns six.
		      for (int i = 1;i<=Tunables.maxShift;i++)
		      {
		    	  SIGMessagesDTO message = new SIGMessagesDTO();
		    	  message.setName("Message"+i);
		    	  message.setMessage("message text"+i);
		    	  messages.add(message);
		      }
		      
			
			return messages;
		}

		@Override
		public Entity createNode(Object node,
				int offset, int currentYpos) {
			
			// The row background sits 50 units from the left at currentYpos. Its children are
			// placed in its local space as fractions of its size: on a 1000x100 background the
			// name lands at (50,5), the text at (50,40) and the button at (700,40).
			Sprite parentEntity = new Sprite(50,currentYpos,itemBgRegion);
			// The node must be a SIGMessagesDTO, otherwise this cast throws ClassCastException.
			SIGMessagesDTO message = (SIGMessagesDTO)node;
			
			String name=message.getName();
			// The capacity equals the string's length, so a later change to this text can hold no
			// more characters than that.
			Text t= new ChangeableText(parentEntity.getWidth()*0.05f,parentEntity.getHeight()*0.05f,this.nameFont,name,name.length());
			parentEntity.attachChild(t);
			
			String messageText=message.getMessage();
			Text m= new ChangeableText(parentEntity.getWidth()*0.05f,parentEntity.getHeight()*0.40f,this.messageFont,messageText,messageText.length());
			parentEntity.attachChild(m);
			
			parentEntity.attachChild(new Sprite(parentEntity.getWidth()*0.7f,parentEntity.getHeight()*0.4f,revengeButtonRegion));
			
			return parentEntity;
		}



}
