/*
 * Holds the settings for a custom alert dialog as public mutable fields, and apply pushes the ones
 * that are set onto a CustomAlertController; a null or default field means that part is left out.
 * When items, a cursor or an adapter is present, createListView inflates a RecycleListView, picks
 * an adapter by choice mode and data source, and attaches click listeners that read back from this
 * same object. It then stores the adapter, checked position and list view on the controller. Fill
 * the fields before calling apply; afterwards the dialog sees this object only through those
 * adapters and listeners.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.quavovo.activity.R;

public class AlertParams{
	public final Context context;
	public final LayoutInflater inflater;
	
	/**
	 * -1 marks no icon resource; apply uses iconId only when it is 0 or more.
	 */
	public int iconId = -1;
	public Drawable icon;
	public CharSequence title;
	public CharSequence message;
	//图标
	public Drawable positiveIcon;
	public Drawable negativeIcon;
	public Drawable neutralIcon;
	//按钮
	public CharSequence positiveText;
	public DialogInterface.OnClickListener positiveListener;
	public CharSequence negativeText;
	public DialogInterface.OnClickListener negativeListener;
	public CharSequence neutralText;
	public DialogInterface.OnClickListener neutralListener;
	public boolean forceInverseBackground;
	
	public CharSequence[] items;
	public ListAdapter adapter;
	public DialogInterface.OnClickListener onItemClickListener;
	public Cursor cursor;
	public String labelColumn;
	public String checkedColumn;
	public boolean isMultiChoice;
	public ListPreparer listPreparer;
	
	public View view;
	public int viewSpacingLeft;
	public int viewSpacingTop;
	public int viewSpacingRight;
	public int viewSpacingBottom;
	/**
	 * Only when true does apply pass the four spacing values; otherwise the view is set without
	 * spacing.
	 */
	public boolean viewSpacingSpecified = false;
	
	public boolean[] checkedItems;
	public boolean isSingleChoice;
	/**
	 * -1 means no item starts checked; createListView copies it to the controller's
	 * checkedItemPosition.
	 */
	public int checkedItem = -1;
	public DialogInterface.OnMultiChoiceClickListener onMultiChoiceListener;
	
	public boolean cancelable;
	public DialogInterface.OnCancelListener onCancelListener;
	public DialogInterface.OnKeyListener onKeyListener;
	public AdapterView.OnItemSelectedListener onItemSelectedListener;
	
	/**
	 * Copied onto the list view's recycleOnMeasure field at the end of createListView.
	 */
	public boolean recycleOnMeasure = true;
	
	public View customView;
	
	public AlertParams(Context context) {
		this.context = context;
        // Dialogs start out cancelable unless the field is changed afterwards.
        this.cancelable = true;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void apply(CustomAlertController dialog) {
    //Set custom title, if exists
    if (customView != null) {
        dialog.setCustomTitle(customView);
    }
    else {
        //Set title, if exists
        if (title != null) {
            dialog.setTitle(title);
        }
        //Set icon, if exists
        if (icon != null) {
            dialog.setIcon(icon);
        }
        // If both icon and iconId are set, setIcon(icon) runs first and setIcon(iconId) second.
        if (iconId >= 0) {
            dialog.setIcon(iconId);
        }
    }
    //Set message, if exists
    if (message != null) {
        dialog.setMessage(message);
    }
    //Set up positive button, if exists
    if (positiveText != null) {
        // A button is added only when its text is non-null; its icon is passed along with it and
        // the Message argument is null.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                positiveListener, null, positiveIcon);
    }
    //Set up negative button, if exists
    if (negativeText != null) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                negativeListener, null, negativeIcon);
    }
    //Set up neutral button, if exists
    if (neutralText != null) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText,
                neutralListener, null, neutralIcon);
    }
    //Inverses the background, if needed
    if (forceInverseBackground) {
        dialog.setInverseBackgroundForced(forceInverseBackground);
    }
    //If using a ListView or similar
    if (items != null || cursor != null || adapter != null) {
    	createListView(dialog);
    }
    //Add a custom view, if exists
    if (view != null) {
        if (viewSpacingSpecified) {
            dialog.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
        } else {
            dialog.setView(view);
        }
    }
}
    
    /**
     * Builds the list and leaves it on the controller rather than returning it.
     */
    private void createListView(final CustomAlertController dialog) {
    final CustomAlertController.RecycleListView listView =
            (CustomAlertController.RecycleListView) inflater
                    .inflate(R.layout.custom_select_dialog, null);
 
    //If we have a Cursor, need to use CursorAdapter
    ListAdapter adapter;
    // Multi-choice ignores the adapter field: it uses ListChoiceAdapter over items, or
    // CursorChoiceAdapter when a cursor is given, which needs labelColumn and checkedColumn in
    // that cursor.
    if (isMultiChoice) {
        if (cursor == null) {
            adapter = new ListChoiceAdapter(
                    this,
                    context, R.layout.custom_select_dialog_multichoice,
                    android.R.id.text1, items, listView);
        } else {
            adapter = new CursorChoiceAdapter(
                    this,
                    context, cursor, false, listView);
        }
    } else {
        // Example: isSingleChoice true with items {"A","B"}, no cursor and no adapter gives an
        // ArrayAdapter on the single-choice layout with two rows.
        int layout = isSingleChoice ? R.layout.custom_select_dialog_singlechoice
                : R.layout.custom_select_dialog_item;
        // With no cursor a caller's adapter wins over items; with a cursor the adapter field is
        // unused and only labelColumn is mapped to text1.
        if (cursor == null) {
            //Use user's AdapterListView
            if(this.adapter != null)
            adapter = this.adapter;
            else
            //Fall back to list of items
            adapter = new ArrayAdapter<CharSequence>(context, layout,
                    android.R.id.text1, items);
        } else {
            //Use cursor supplied
            adapter = new SimpleCursorAdapter(
                    context, layout, cursor,
                    new String[] { labelColumn },
                    new int[] { android.R.id.text1 });
        }
    }
    //Inform the implementing Activity if they supplied one
    if (listPreparer != null) {
        // Called on the freshly inflated list before any listener or choice mode is set here.
        listPreparer
                .customizeList(listView);
    }
    // The adapter is handed to the controller; it is not set on the list view in this method.
    dialog.listAdapter = adapter;
    dialog.checkedItemPosition = checkedItem;
    // At most one item click listener is attached, and onItemClickListener takes precedence over
    // onMultiChoiceListener.
    if (onItemClickListener != null ) {
        listView
                .setOnItemClickListener(new SingleChoiceClickListener(this,dialog));
    } 
    else if(onMultiChoiceListener != null)
    {
        listView.setOnItemClickListener(new MultiChoiceClickListener(this,listView,dialog));
    }
    //Inform when an item is selected
    if (onItemSelectedListener != null) {
        listView.setOnItemSelectedListener(onItemSelectedListener);
    }
 
    //Switch if user going to choose one or
    //multiple items in the list
    if (isSingleChoice) {
        // If both isSingleChoice and isMultiChoice are true, the list gets single choice mode even
        // though the adapter was built for multi-choice.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    } else if (isMultiChoice) {
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }
    listView.recycleOnMeasure = recycleOnMeasure;
    // Stored last, after every setting above has been applied to the list.
    dialog.listView = listView;
}
}
