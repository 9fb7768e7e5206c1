/*
 * Full-screen dialog with three tabs (messages, news and shout-outs) that share one list
 * container, ll_news_messages. Messages and news share a MessageDao whose message type (0 for
 * messages, 1 for news) decides what fetch, load and delete act on, so the type must be set before
 * those calls. showMessages draws rows from the store, and fetchMessages builds request parameters
 * and starts MessagesFetchTask. Shout-outs are fetched on ShoutOutFetchThread and drawn by
 * ShoutOutListRunnable, posted on mainHandler. Row buttons call back into handleMessageAction,
 * which opens reply, neighbour, city-visit or fight flows.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.MessageDao;
import com.zenlenix.sig.engine.remote.ShoutOutRequests;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;
import java.util.List;

public class MessagesDialog extends GameDialog implements android.view.View.OnClickListener{
	

		/**
		 * Row view last targeted by a delete click; DeleteMessageClickListener both sets it and
		 * removes it from the list.
		 */
		protected View pendingView;
		/**
		 * Button currently shown as selected (black text). Tab clicks compare its id to ignore a
		 * re-click of the open tab, and refresh uses it to choose between shout-outs and messages.
		 */
		protected Button activeTab;
protected MessageDao messageStore;
		/**
		 * Written by ShoutOutFetchThread on its worker thread. A fetch that throws leaves it
		 * unchanged, so the previous list (null at first) is drawn again.
		 */
		List<SIGShoutOutDTO> shoutOuts;
	    /**
	     * Spinner created by showWaitDialog; the shout-out and fight paths close it through this
	     * field.
	     */
	    ProgressDialog progressDialog = null;
	/**
	 * Holds up to three of the current player's own shout-out texts, filled by
	 * ShoutOutListRunnable and handed to ShoutOutDialog; slots hold empty strings when cleared.
	 */
	protected String[] shoutOutMessages = new String[3];
		ShoutOutRequests shoutOutLoader = new ShoutOutRequests();

		private ProgressDialog loadingDialog = null;

		/**
		 * A Handler built with no looper binds to the looper of the thread that constructs the
		 * dialog, so runnables posted from worker threads run on that thread.
		 */
		final Handler mainHandler = new Handler();
		
		private final Handler comingSoonHandler = new Handler();

		/**
		 * One map is reused for every fetch; each fetch overwrites its keys but never clears the
		 * map.
		 */
		HashMap<String, String> requestParams = new HashMap<String, String>();
		protected boolean shoutOutMode = false;

		/**
		 * shoutOutMode only changes which tab starts highlighted and whether stored messages are
		 * drawn at start.
		 */
		public MessagesDialog(SIGMainGameActivity activity, GameDialog parentDialog, boolean shoutOutMode){
			super(activity, parentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			// The store must exist before setupViews, which sets its type, counts and loads from
			// it.
			this.messageStore = new MessageDao(this.activity);
			this.shoutOutMode = shoutOutMode;
			this.setupViews(shoutOutMode);
			
		}
		
		/**
		 * Queues a plain (not load-more) fetch on mainHandler, so it can be called from any
		 * thread.
		 */
		public void refreshLater(){
			mainHandler.post(new RefreshMessagesRunnable(this));
		}
		
		public void setupViews(boolean shoutOutMode){
			setContentView(R.layout.news_messages);
			
			// Attach this dialog as the click listener for the buttons
			findViewById(R.id.btn_cancel).setOnClickListener(this);
			findViewById(R.id.btn_menu_messages).setOnClickListener(this);
			findViewById(R.id.btn_menu_news).setOnClickListener(this);
			findViewById(R.id.btn_menu_shoutout).setOnClickListener(this);
			findViewById(R.id.btn_messages_refresh).setOnClickListener(this);
			findViewById(R.id.btn_message_delete).setOnClickListener(this);
			findViewById(R.id.btn_shoutout).setOnClickListener(this);
			// The messages tab starts selected; in shout-out mode this is changed below.
			this.activeTab = (Button) findViewById(R.id.btn_menu_messages);
			 /** By Default It ll load message tab  */
			this.messageStore.setMessageType(0);
			
			// The bulk delete button only appears once the store's count reaches 100.
			if(this.messageStore.countMessages()>=100)
			{
				findViewById(R.id.btn_message_delete).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
			}
			
			// In shout-out mode activeTab becomes the compose button btn_shoutout, not
			// btn_menu_shoutout, so a later click on the shout-out tab still passes its "differs
			// from active" check.
			if(this.shoutOutMode)
			{
				this.activeTab.setTextColor(Color.parseColor("#666666"));
				this.activeTab = (Button) findViewById(R.id.btn_shoutout);
				this.activeTab.setTextColor(Color.parseColor("#000000"));
				
			}
			 // In shout-out mode nothing is loaded here; the list stays empty until a tab or
			 // refresh click.
			 if(!this.shoutOutMode)
			 {
				 showCachedMessages();
				
		         }
			 if(!shoutOutMode)
			 {
		    	 clearShoutOutMessages();
		    	
		     }
			
		}


		
		/**
		 * Resets every slot to an empty string rather than null, so ShoutOutDialog always receives
		 * three non-null strings.
		 */
		public void clearShoutOutMessages()
		{
			for(int i=0;i<shoutOutMessages.length;i++) {
				shoutOutMessages[i]="";
			}	
		}

		/**
		 * Dispatches on the clicked view's id. Each tab branch does nothing when that tab is
		 * already active.
		 */
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_cancel) {
				dismiss();			
			}
			else if(v.getId() == R.id.btn_shoutout){
				new ShoutOutDialog(activity,MessagesDialog.this,"",shoutOutMessages).show();
			}
			else if (v.getId() == R.id.btn_menu_messages) {
				// Switching to messages clears the list, updates the delete button, hides
				// relativeLayout3 and the compose button, sets store type 0 and fetches. The type
				// must be set before fetchMessages, which reads it to choose the page and id key.
				if(this.activeTab.getId()!=v.getId()){
					Analytics.logEvent("Msgs Dialog - MSG Tab");
					((LinearLayout)findViewById(R.id.ll_news_messages)).removeAllViews();
					this.selectTab(v);
					
					if(this.messageStore.countMessages()>=100){
						findViewById(R.id.btn_message_delete).setVisibility(View.VISIBLE);
					}
					else
					{
						findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
					}
					findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
					findViewById(R.id.btn_shoutout).setVisibility(View.GONE);
					this.messageStore.setMessageType(0);
	            	this.fetchMessages(false);
					}
			
			}
			else if (v.getId() == R.id.btn_menu_news) {
				// Same sequence as the messages tab, with store type 1.
				if(this.activeTab.getId()!=v.getId()){
				Analytics.logEvent("Msgs Dialog - News Tab");
				((LinearLayout)findViewById(R.id.ll_news_messages)).removeAllViews();
				this.selectTab(v);
				if(this.messageStore.countMessages()>=100){
					findViewById(R.id.btn_message_delete).setVisibility(View.VISIBLE);
				}
				else
				{
					findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
				}
				findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
				findViewById(R.id.btn_shoutout).setVisibility(View.GONE);
				this.messageStore.setMessageType(1);
            	this.fetchMessages(false);
				}
			}
			else if(v.getId() == R.id.btn_menu_shoutout){
				// The shout-out tab does not clear the list here; ShoutOutListRunnable clears it
				// when the fetched result is drawn.
				if(this.activeTab.getId()!=v.getId()){
					Analytics.logEvent("Msgs Dialog - ShoutOut Tab");
					this.selectTab(v);
					findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
					findViewById(R.id.btn_shoutout).setVisibility(View.VISIBLE);
					findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
					loadShoutOuts();
				}
			}
			
			else if (v.getId() == R.id.btn_messages_refresh) {
				Analytics.logEvent("Msgs Dialog - Refresh Tab");
				
				// Refresh reloads shout-outs when the shout-out tab is active; otherwise it
				// fetches with isLoadMore true for the current store type.
				if(this.activeTab.getId()==R.id.btn_menu_shoutout){
					loadShoutOuts();
				}
				else
				{
					this.fetchMessages(true);
				}
			}
			else if (v.getId() == R.id.btn_message_delete) {
				Analytics.logEvent("Msgs Dialog - Delete Tab");
				// Deletes the records of the current message type. The button is hidden and the
				// list cleared only when the store reports that something was deleted.
				boolean isDeleted = this.messageStore.deleteByMessageType();
				if(isDeleted){
				findViewById(R.id.btn_message_delete).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.ll_news_messages)).removeAllViews();
				
				}
			}
		}

		/**
		 * Shows the spinner and starts a worker that fetches shout-outs, then posts the spinner
		 * dismissal and the list drawing to mainHandler.
		 */
		public void loadShoutOuts() {
			try {
				this.showWaitDialog();
				(new ShoutOutFetchThread(this)).start();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}

		/**
		 * Can be called from the worker thread, because the drawing happens in the runnable posted
		 * to mainHandler.
		 */
		protected void showShoutOuts(List<SIGShoutOutDTO> shoutouts) {
			mainHandler.post(new ShoutOutListRunnable(this, shoutouts));
		}

		/**
		 * Appends whatever loadMessages returns for the current type after the rows already shown,
		 * without clearing the list; SeeMoreClickListener relies on this to extend the list.
		 */
		protected void showCachedMessages(){
			List<SIGMessagesDTO> messages = this.messageStore.loadMessages(activity);
			this.showMessages(messages);
		}

		void fetchMessages(boolean isLoadMore) {
			// The refresh button is disabled before the fetch is set up; this method does not
			// enable it again.
			findViewById(R.id.btn_messages_refresh).setEnabled(false);
			
			
			// A missing HUD, user info or user shows up as a NullPointerException. The fetch is
			// then dropped with an error dialog, and refresh stays disabled.
			try{
				this.requestParams.put("userid", Integer.toString(this.activity.getPlayerHud().getUserInfo().getId()));
	
			} catch (NullPointerException e){
				Dialogs.showErrorDialogOnUiThread(activity, "We Are Missing User Info Please Try Later");
				return;
			}
			// Type 0 targets the message page and type 1 the news page, each with the store's
			// highest id. For example, a max id of 42 sends "42". Any other type leaves pagename
			// as set by the previous fetch.
			if(this.messageStore.getMessageType() == 0){
				this.requestParams.put("pagename", GameConfig.messageUrl);
	            this.requestParams.put("lastMessageId", Integer.toString(messageStore.getMaxId()));
			}
			else if(this.messageStore.getMessageType() == 1){
				this.requestParams.put("pagename", GameConfig.newsUrl);
				this.requestParams.put("lastNewsId", Integer.toString(messageStore.getMaxId()));
			}
			
			// The spinner is shown before the task starts; the task receives this dialog, the
			// isLoadMore flag and the shared parameter map.
			this.showWaitDialog();
			new MessagesFetchTask(this,isLoadMore).execute(this.requestParams);
			
		}
		
		/**
		 * Inflates one row per message and appends it after any rows already present, then may add
		 * a footer row as the last child.
		 */
		protected void showMessages(List<SIGMessagesDTO> messages){
			if(messages!=null && messages.size()>0){
				for(int i=0;i<messages.size(); i++){
					SIGMessagesDTO currentMessage =messages.get(i);
					LayoutInflater li =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = li.inflate(R.layout.news_messages_element,null);	
					String name =currentMessage.getName();
					String message =currentMessage.getMessage();
					// The stored time is divided by 1000 before formatting, so 90000 becomes 90.
					long duration = (long) (currentMessage.getTime()/1000);
					String time = TimeFormatter.formatShortDuration(duration);
					
					TextView newsName = (TextView) (view.findViewById(R.id.tv_name));
					TextView newsMessage = (TextView) (view.findViewById(R.id.tv_message));
					TextView newsTime = (TextView) (view.findViewById(R.id.tv_time));
					Button btnActionBack = (Button) view.findViewById(R.id.btn_action_back);
					Button btnDelete = (Button) view.findViewById(R.id.btn_delete);

					newsName.setText(name);
					newsMessage.setText(message);
					newsTime.setText(time + " ago");
					btnActionBack.setOnClickListener(new ActionBackClickListener(this, currentMessage));
					btnDelete.setOnClickListener(new DeleteMessageClickListener(this, currentMessage,view));
					
					// The avatar drawable is looked up by the name "img" plus the profile id.
					// getIdentifier returns 0 when no such drawable exists, and getDrawable then
					// throws. A null profile id throws on unboxing. In each case the error is
					// logged and the row keeps the layout's image.
					try{
						Integer profileNumber = currentMessage.getProfileId();
						String imageName =  "img"+ Integer.toString(profileNumber);
						int imagePath = activity.getResources().getIdentifier(imageName, "drawable",activity.getPackageName());
						ImageView entityImage = (ImageView) view.findViewById(R.id.iv_entity);
						entityImage.setImageDrawable(activity.getResources().getDrawable(imagePath));	
					} catch(Exception e){
						Logger.logError("MessageList Causes Problem when getting profile image from asset");
					}
					// Must run after the texts are set, since it may hide the avatar and name and
					// restyles the action button per type.
					styleMessageButton(currentMessage, view);
					
					LinearLayout messageLayout = ((LinearLayout)findViewById(R.id.ll_news_messages));
					// Adding at the current child count keeps rows in list order, after those
					// already present.
					messageLayout.addView(view, messageLayout.getChildCount());
				}
			}
			
			// A footer is added when this batch has 10 or more messages, or when the list is still
			// empty. With 10 or more it reads "See More" and gets a click listener. An empty list
			// shows "No messages" or "No news" with no listener. Example: 4 messages into a
			// non-empty list add no footer; 0 messages into an empty list add the empty notice.
			if((messages!=null && messages.size()>=10) || ((LinearLayout)findViewById(R.id.ll_news_messages)).getChildCount()<=0){
				// more messages may exist, or the list is empty: add a footer row
				String messageContent = "See More";
				LayoutInflater li =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = li.inflate(R.layout.news_messages_element,null);	
				TextView newsName = (TextView) (view.findViewById(R.id.tv_name));
				newsName.setVisibility(View.GONE);
				TextView newsMessage = (TextView) (view.findViewById(R.id.tv_message));
				newsMessage.setVisibility(View.GONE);
				TextView newsTime = (TextView) (view.findViewById(R.id.tv_time));
				newsTime.setVisibility(View.GONE);
				Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
				btnDelete.setVisibility(View.INVISIBLE);
				Button btnActionBack = (Button) view.findViewById(R.id.btn_action_back);
				btnActionBack.setVisibility(View.INVISIBLE);
				if(((LinearLayout)findViewById(R.id.ll_news_messages)).getChildCount() <=0){
					messageContent = (this.messageStore.getMessageType() == 0)?"No messages to display":"No news to display";
				}
				if(messages!=null && messages.size()>=10){
					view.setOnClickListener(new SeeMoreClickListener(this));
				}
				((LinearLayout)view.findViewById(R.id.ll_message)).setGravity(Gravity.CENTER);
				((TextView)view.findViewById(R.id.tv_message)).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.tv_message)).setText(messageContent);
				((LinearLayout)findViewById(R.id.ll_news_messages)).addView(view);	
				
			}
			// The list is never empty here, because an empty list always gets a footer, so the
			// index is at least 0. The last child is enabled only when this batch had 10 or more
			// messages. When no footer was added, that child is an ordinary row.
			int seeMoreId = ((LinearLayout)findViewById(R.id.ll_news_messages)).getChildCount()-1;
			((LinearLayout)findViewById(R.id.ll_news_messages)).getChildAt(seeMoreId).setEnabled((messages!=null && messages.size()>=10));
			
		}
	    
		/**
		 * Type 0 (message) opens a comment dialog addressed to the sender. Type 1 (news) branches
		 * on news type: 2 opens neighbours, 3 visits the sender's city, 5 replies like a message
		 * and 6 starts a fight. Other types do nothing, and styleMessageButton hides the button
		 * for 1, 4, 7, 8 and 9.
		 */
		void handleMessageAction(SIGMessagesDTO message){
			if(message.getMessageType()==0) // It is message view
			{
				FightCommentDialog fightCommentDialog = new FightCommentDialog(activity,MessagesDialog.this, message.getSenderId());
				fightCommentDialog.show();
			}
			else if(message.getMessageType()==1) // It is news view
			{
				switch (message.getNewsType()) {
					case 2:
						new NeighbourDialog(activity,MessagesDialog.this).show();
						break;
					case 3:
						Analytics.logEvent("Neighbours Dialog - Members Tab - Detail Button");
						// The dialog chain is dismissed and the splash shown before the worker
						// loads the sender's city. The loading dialog is shown on the activity and
						// closed by the thread's posted runnables.
						this.prepareForSceneLoad();
						ProgressDialog detailProgressDialog = Dialogs.showLoadingDialog(activity, UiMessages.LOADING_FRIEND_EMPIRE);
						(new NeighbourDetailThread(this,message,detailProgressDialog)).start();
		                 break;
					case 5:
						FightCommentDialog fightCommentDialog = new FightCommentDialog(activity,MessagesDialog.this, message.getSenderId());
						fightCommentDialog.show();
						break;
					case 6:
							// start the fight against the sender
							this.showWaitDialog();
							(new Thread(new FightChallengeRunnable(this, message))).start();
						  break;
					default:
						 break;
				}
			}
		}
		
		/**
		 * Message rows keep the avatar and name and get a reply button. News rows hide both and
		 * pick the button face by news type; the button stays visible but unchanged for types
		 * outside 1 to 9.
		 */
		private void styleMessageButton(SIGMessagesDTO message, View messageView){
			Button back = (Button) messageView.findViewById(R.id.btn_action_back);
			ImageView userImage = (ImageView) messageView.findViewById(R.id.iv_entity);
			TextView userName = (TextView) messageView.findViewById(R.id.tv_name);
			
			if(message.getMessageType()==0){
				back.setBackgroundResource(R.drawable.btn_reply);
			}
			else if(message.getMessageType()==1) // It is news view
			{
				userImage.setVisibility(View.GONE);
				userName.setVisibility(View.GONE);
				switch (message.getNewsType()) {
					case 1:
						back.setVisibility(View.INVISIBLE);
						break;
					case 2:
						back.setBackgroundResource(R.drawable.btn_neigbour);
						break;
					case 3:
						back.setBackgroundResource(R.drawable.bg_rate);
		                 break;
					case 4:
						back.setVisibility(View.INVISIBLE);
						break;
					case 5:
						back.setBackgroundResource(R.drawable.btn_reply);
						break;
					case 6:
						back.setBackgroundResource(R.drawable.bg_fight);
						break;
					case 7:
						back.setVisibility(View.INVISIBLE);
						break;
					case 8:
						back.setVisibility(View.INVISIBLE);
						break;
					case 9:
						back.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}
			}
		}
		
		/**
		 * Greys out the old tab and colours the new one black; callers check that the new tab
		 * differs from the old one first.
		 */
		private void selectTab(View button){
			this.activeTab.setTextColor(Color.parseColor("#666666"));
			this.activeTab = (Button)button;
			this.activeTab.setTextColor(Color.parseColor("#000000"));
		}

		/**
		 * Closes the dialogs and shows the splash before another city loads, as the neighbour
		 * dialog does before its visit.
		 */
		private void prepareForSceneLoad() {
			this.dismissChain();
			activity.showSplash();
		}

		/**
		 * Each call creates a new dialog and overwrites progressDialog, so only the latest one can
		 * be closed through the field.
		 */
		private void showWaitDialog() {
			progressDialog = new ProgressDialog(activity);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("Please Wait....");
				progressDialog.show();
			
		}
		
		
}
