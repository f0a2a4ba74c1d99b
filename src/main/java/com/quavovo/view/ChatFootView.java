/*
 * Runs the chat input footer. It holds a text box with emoji support, a record button, a
 * voice/keyboard toggle, a send button, a "more" button, an emote and attachment panel, and an
 * expand panel. updateSendButton shows send when there is trimmed text or an attachment, and the
 * voice button otherwise. setAttach and resetAttach swap the attachment row with the emote grid
 * and keep hasAttach, the send button and the more icon in step. toggleVoiceMode switches between
 * the text box and the record button and opens or closes the keyboard. showKeyboard also closes
 * the emote and expand panels through hideEmote. The more, voice and send buttons and the text box
 * each get a distinct tag and share one click listener.
 */
package com.quavovo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.adapter.AttachMenuAdapter;
import com.quavovo.util.FileUtils;
import com.quavovo.view.emoji.EmoticonClickListener;
import com.quavovo.view.emoji.EmoticonLongClickListener;
import com.quavovo.view.emoji.EmoticonPanel;
import com.cyretro.widght.EmojiconEditText;

import java.io.File;

public class ChatFootView extends LinearLayout {
	
	public OnRefreshListener editFocusListener;
	
	EmojiconEditText contentEditText;
	public RecordButton audioButton;
	ImageButton voiceButton;
	private ImageButton sendButton, moreButton;
	LinearLayout expandLayout, emoteLayout;
	int pageIndex = 0;
	
	private LinearLayout editorLayout, attachLayout;
	private TextView fileNameView;
	private ImageView fileTypeView, fileDeleteView;
	private GridView emoteGrid;
	private AttachMenuAdapter emoteAdapter;
	private View rootView;
	private boolean hasAttach = false;
	String attachPath = "";//文件路径
	
	Context context;

	
	public ChatFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// Assigned before initViews and bindEvents, even though the field is declared further
		// down; the keyboard methods depend on it.
		inputMethodManager = 
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// initViews must run first because bindEvents uses the views it finds.
		initViews();
		bindEvents();
	}
	
	@Override
    protected void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
    	// Ignores the given bounds. Each child keeps its current left and top and gets its
    	// measured size.
    	int i = 0;
    
    	while (true) {
    		if (i >= getChildCount())
    			return;

    		View child = getChildAt(i);
    		int childLeft = child.getLeft();
    		int childTop = child.getTop();
    		int height = child.getMeasuredHeight();
    		int width = child.getMeasuredWidth();
    		// right and bottom are the measured size itself, not offset by the child's position
    		child.layout(childLeft, childTop, width, height);
    		
    		i++;
    	}
    }
	
	private void bindEvents(){
		moreButton.setTag(504);
		moreButton.setOnClickListener(buttonClickListener);
		
		voiceButton.setTag(523);
		voiceButton.setOnClickListener(buttonClickListener);
		
		sendButton.setTag(311);
		sendButton.setOnClickListener(buttonClickListener);
		
		contentEditText.setTag(252);
		contentEditText.setOnClickListener(buttonClickListener);
		contentEditText.setOnFocusChangeListener(new ChatFootFocusListener(this));
		contentEditText.addTextChangedListener(new ChatFootTextWatcher(this));
 		
		emoteGrid.setOnItemClickListener(new ChatFootItemClickListener(this));
		
		// The delete icon is only tagged here; its click listener comes from setOnDeleteListener.
		fileDeleteView.setTag(518);
	}
	
	/**
	 * Initialised before the constructor body runs, so bindEvents can attach it.
	 */
	OnClickListener buttonClickListener = new ChatFootClickListener(this);
	
	/**
	 * Opens the expand layout and the emoticon panel and hides the emote layout, so these panels
	 * do not show together. The null checks matter because emoticonPanel starts null and
	 * releaseEmoticon sets it back to null.
	 */
	final void showExpand(){
		if(expandLayout != null && expandLayout.getVisibility() != View.VISIBLE){
			expandLayout.setVisibility(View.VISIBLE);
		}
		
		if(emoticonPanel != null && emoticonPanel.getVisibility() != View.VISIBLE){
			emoticonPanel.show();
		}
		
		emoteLayout.setVisibility(View.GONE);
	}
	
	final void hideExpand(){
		if(expandLayout != null && expandLayout.getVisibility() == View.VISIBLE){
			expandLayout.setVisibility(View.GONE);
		}
		
		if(emoticonPanel != null && emoticonPanel.getVisibility() == View.VISIBLE){
			emoticonPanel.hide();
		}
	}
	
	protected void updateSendButton(){
		String content = contentEditText.getText().toString().trim();
		// The text is trimmed, so whitespace such as "   " with no attachment still shows the
		// voice button.
		if ((TextUtils.isEmpty(content) || content.equals("")) && !hasAttachment()) {
			voiceButton.setVisibility(VISIBLE);
			sendButton.setVisibility(GONE);
		}else{
			voiceButton.setVisibility(GONE);
			sendButton.setVisibility(VISIBLE);
		}
	}
	
	public void setOnDeleteListener(View.OnClickListener listener){
		fileDeleteView.setOnClickListener(listener);
	}
	
	public void resetAttach(){	
		// Passing null removes the icon set by setAttach.
		fileTypeView.setBackgroundDrawable(null);
		fileNameView.setText("");
		
		attachLayout.setVisibility(GONE);
		emoteGrid.setVisibility(VISIBLE);
		// hasAttach is cleared first because both updates below read hasAttachment().
		setHasAttach(false);
		
		updateSendButton();
		updateMoreButton();
	}
	
	public void resetAll(){
		resetAttach();	
		clearContent();
	}
	
	/**
	 * The file name is the text after the last '/'. "/sdcard/a/b.txt" gives "b.txt", and a path
	 * with no slash gives offset -1 and so the whole string. An empty or null argument changes
	 * nothing.
	 */
	public void setAttach(final String content) {
		if (!TextUtils.isEmpty(content)) {
			
			int offset = content.lastIndexOf("/");
			int end = content.length();
			String name = content.substring(offset + 1, end);

			int iconId = FileUtils.getFileIconResId(name);

			fileTypeView.setBackgroundResource(iconId);
			fileNameView.setText(name);

			attachLayout.setVisibility(VISIBLE);
			// INVISIBLE rather than GONE keeps the grid's space in the layout.
			emoteGrid.setVisibility(INVISIBLE);
			setHasAttach(true);
			updateSendButton();
			updateMoreButton();
		}
	}
	
	/**
	 * Matches the text branch of toggleVoiceMode but does not request focus.
	 */
	public void showVoiceInput(){
		showKeyboard();
		audioButton.setVisibility(GONE);
		contentEditText.setVisibility(VISIBLE);
		voiceButton.setImageResource(R.drawable.chatfoot_voice_selector);
	}
	
	public void updateMoreButton(){
		if(hasAttachment()){
			moreButton.setImageResource(R.drawable.chatfoot_append_selector);
		}else{
			moreButton.setImageResource(R.drawable.chatfoot_add_selector);
		}
	}
	
	final void toggleVoiceMode() {
		// Whether the text box is visible decides which mode is current.
		if (contentEditText.getVisibility() == VISIBLE) {
			audioButton.setVisibility(VISIBLE);
			hideKeyboard();
			voiceButton.setImageResource(R.drawable.chatfoot_keyboard_selector);
			emoteLayout.setVisibility(GONE);
		
			contentEditText.setVisibility(GONE);
		} else {
			showKeyboard();
			
			audioButton.setVisibility(GONE);
			contentEditText.setVisibility(VISIBLE);
			voiceButton.setImageResource(R.drawable.chatfoot_voice_selector);
			
			contentEditText.requestFocus();
		}
	}
	
	public void setOnSendClickListener(View.OnClickListener listener){
		sendButton.setOnClickListener(listener);
	}
	
	public void setAudioPress(boolean pressed){
		audioButton.setPressed(pressed);
	}
	
	InputMethodManager inputMethodManager;

	/**
     * 隐藏软键盘
     */
    public void hideKeyboard() {    	
    	if(inputMethodManager.isActive()){
        	inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }
    
    /**
     * 显示软键盘	
     */
    public void showKeyboard() {
    	// The keyboard is shown only when the input method is inactive, but the panels are closed
    	// in every case.
    	if(!inputMethodManager.isActive()){
			inputMethodManager.showSoftInput(contentEditText,
					InputMethodManager.SHOW_FORCED);
    	}
    	
    	hideEmote();
    }
    
    public String getContent(){
    	return contentEditText.getText().toString().trim();
    }
    
    public void clearContent(){
    	contentEditText.setText("");
    }
    
    /**
     * A touch at y on the message list above: the keyboard goes away, and the list, no longer
     * sharing the screen with an open panel, keeps no bottom margin.
     */
    public void setContentMargin(ListView list, int y){
    	// The keyboard is hidden only for y from 0 to the list height inclusive. The margin is
    	// reset whatever y is, and setLayoutParams runs only when the margin was nonzero, which
    	// avoids a needless relayout.
    	if (y >= 0 && y <= list.getHeight()) {
    		hideKeyboard();
    	}
    	if (list.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
    		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) list.getLayoutParams();
    		if (params.bottomMargin != 0) {
    			params.bottomMargin = 0;
    			list.setLayoutParams(params);
    		}
    	}
    }
    
    public boolean isPanelShowing(){
    	// True when the emote layout or the expand layout is visible.
    	return emoteLayout.getVisibility() == View.VISIBLE || isExpandShowing();
    }
    
    public boolean isExpandShowing(){
    	return expandLayout.getVisibility() == View.VISIBLE;
    }
    
    public void hideEmote(){
    	if (emoteLayout.getVisibility() == VISIBLE) {
			emoteLayout.setVisibility(GONE);
		}
		hideExpand();
    }
    
    EmoticonPanel emoticonPanel = null;
    
    /**
     * After release the field is null, so showExpand and hideExpand skip the panel.
     */
    public void releaseEmoticon(){
		if (emoticonPanel != null) {
			emoticonPanel.release();
			emoticonPanel = null;
		}
    }
    
    EmoticonClickListener emojiListener = new ChatFootEmojiListener(this);
    EmoticonLongClickListener emojiEventListener = new ChatFootEmojiDeleteListener(this);

	public boolean hasAttachment() {
		return hasAttach;
	}

	public void setHasAttach(boolean hasAttach) {
		this.hasAttach = hasAttach;
	}
	
	/**
	 * Returns attachPath only when a file exists at that path, and null otherwise.
	 */
	public String getFilePath(){
		String path = null;
		File file = new File(attachPath);
		
		if(file.exists()){
			path = attachPath;
		}
		return path;
	}

	public void setText(CharSequence text) {
		contentEditText.setText(text);
		// Moves the cursor to the end; text must not be null.
		contentEditText.setSelection(text.length());
	}

	private void initViews(){
		rootView = LayoutInflater.from(context).inflate(R.layout.view_chat_footer, this, true);
		
		editorLayout = (LinearLayout) rootView.findViewById(R.id.chat_editor);
		
		moreButton = (ImageButton) editorLayout.findViewById(R.id.more_ib);
		voiceButton = (ImageButton) editorLayout.findViewById(R.id.open_record);
		contentEditText = (EmojiconEditText) editorLayout.findViewById(R.id.content_et);
		audioButton = (RecordButton) editorLayout.findViewById(R.id.audio_iv);
		sendButton = (ImageButton) editorLayout.findViewById(R.id.send_ib);
		
		emoteLayout = (LinearLayout) rootView.findViewById(R.id.chat_emote);
		attachLayout = (LinearLayout) emoteLayout.findViewById(R.id.attach_layout);
		fileTypeView = (ImageView) emoteLayout.findViewById(R.id.file_type_iv);
		fileNameView = (TextView) emoteLayout.findViewById(R.id.file_name_tv);
		fileDeleteView = (ImageView) emoteLayout.findViewById(R.id.file_del_iv);
		
		emoteGrid = (GridView) emoteLayout.findViewById(R.id.emotes_gv);
		emoteGrid.getSelectedView();
		emoteAdapter = new AttachMenuAdapter(context);
		emoteGrid.setAdapter(emoteAdapter);
		
		expandLayout = (LinearLayout) rootView.findViewById(R.id.expand_layout);
	}
	
	public void setOnEditTextFocusChange(OnRefreshListener listener){
		this.editFocusListener = listener;
	}
	
	public EmojiconEditText getEtContent(){
		return this.contentEditText;
	}
	
	public void clickMore(){
		moreButton.performClick();
	}

	public void setHint(String hint) {
		contentEditText.setHint(hint);
	}
	
	public void setHint(int resId){
		contentEditText.setHint(resId);
	}
	
	public String getHint(){
		return contentEditText.getHint() != null ? contentEditText.getHint().toString() : "";
	}
	
	/**
	 * Makes the box focusable in touch mode before requesting focus. Unlike showKeyboard, it
	 * forces the keyboard even when the input method is active and leaves the panels open.
	 */
	public void focusInput(){
		contentEditText.setFocusable(true);
		contentEditText.setFocusableInTouchMode(true);
		contentEditText.requestFocus();
		if(inputMethodManager != null)
			inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Reply mode drops any attachment, closes the panels, shows send, hides more, and switches out
	 * of voice mode if it was on. Non-reply mode brings back the voice and more buttons.
	 */
	public void setIsReply(boolean isReply) {
		if(isReply){
			
			this.resetAttach();
			hideEmote();
			
			// These are set after resetAttach, whose updateSendButton call would otherwise show
			// voice for empty text.
			voiceButton.setVisibility(GONE);
			sendButton.setVisibility(VISIBLE);
			setMoreButtonVisibility(View.GONE);
			if(contentEditText.getVisibility() != VISIBLE){
				this.showKeyboard();
				
				audioButton.setVisibility(GONE);
				contentEditText.setVisibility(VISIBLE);
				voiceButton.setImageResource(R.drawable.chatfoot_voice_selector);
				
				contentEditText.requestFocus();
				// This forced show runs even when the input method is already active, a case that
				// showKeyboard skips.
				inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
			}
		}else{
			voiceButton.setVisibility(VISIBLE);
			sendButton.setVisibility(GONE);
			setMoreButtonVisibility(View.VISIBLE);
		}
	}
	
	public void setMoreButtonVisibility(int visibility){
		moreButton.setVisibility(visibility);
	}

}
