/*
 * Builds the app's alert dialogs on top of AlertDialog.Builder, but keeps every chosen option in
 * its own AlertParams instead of in the framework builder's state. Each overridden Builder setter
 * forwards to a named method, such as setTitleText or setItemsArray, which writes one or more
 * params fields and returns this. create() builds a CustomAlertDialog and passes params to its
 * controller, so options take effect only through this class's create() or show(). Setting a title
 * also sets the logo icon, and the WithIcon button setters exist only here.
 */
package com.quavovo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.quavovo.activity.R;

public class CustomAlertBuilder extends AlertDialog.Builder {
    /**
     * Holds every option collected so far. It is created in the constructor from the same context,
     * which the resource-based setters use for getText and getTextArray, and it is read again on
     * each create() call. Calling create() twice applies the same params to two new dialogs.
     */
    private final AlertParams params;
    /**
     * Each override below only forwards to its named method. The overrides keep the
     * AlertDialog.Builder return type, so a chain started through them cannot reach
     * CustomAlertBuilder-only methods such as setPositiveButtonWithIcon without a cast.
     */
    @Override
    public AlertDialog.Builder setAdapter(ListAdapter adapter,
            DialogInterface.OnClickListener listener) {
        return setItemsAdapter(adapter, listener);
    }
    @Override
    public AlertDialog.Builder setCancelable(boolean cancelable) {
        return setCancelableFlag(cancelable);
    }
    /**
     * The argument order matches Builder.setCursor, with the listener before labelColumn, and
     * setItemsCursor keeps that order; the multi- and single-choice cursor variants take
     * labelColumn before the listener.
     */
    @Override
    public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener,
            String labelColumn) {
        return setItemsCursor(cursor, listener, labelColumn);
    }
    @Override
    public AlertDialog.Builder setCustomTitle(View customTitleView) {
        return setCustomTitleView(customTitleView);
    }
    @Override
    public AlertDialog.Builder setIcon(int iconId) {
        return setIconResource(iconId);
    }
    @Override
    public AlertDialog.Builder setIcon(Drawable icon) {
        return setIconDrawable(icon);
    }
    @Override
    public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
        return setInverseBackgroundFlag(useInverseBackground);
    }
    @Override
    public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        return setItemsResource(itemsId, listener);
    }
    @Override
    public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        return setItemsArray(items, listener);
    }
    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return setMessageResource(messageId);
    }
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }
    @Override
    public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        return setMultiChoiceItemsResource(itemsId, checkedItems, listener);
    }
    @Override
    public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn,
            String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        return setMultiChoiceItemsCursor(cursor, isCheckedColumn, labelColumn, listener);
    }
    @Override
    public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        return setMultiChoiceItemsArray(items, checkedItems, listener);
    }
    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButtonResource(textId, listener);
    }
    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButtonText(text, listener);
    }
    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButtonResource(textId, listener);
    }
    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNeutralButtonText(text, listener);
    }
    @Override
    public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        return setCancelListenerField(onCancelListener);
    }
    @Override
    public AlertDialog.Builder setOnItemSelectedListener(
            AdapterView.OnItemSelectedListener listener) {
        return setItemSelectedListenerField(listener);
    }
    @Override
    public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        return setKeyListenerField(onKeyListener);
    }
    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButtonResource(textId, listener);
    }
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButtonText(text, listener);
    }
    @Override
    public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItemsResource(itemsId, checkedItem, listener);
    }
    @Override
    public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
            String labelColumn,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItemsCursor(cursor, checkedItem, labelColumn, listener);
    }
    @Override
    public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItemsAdapter(adapter, checkedItem, listener);
    }
    @Override
    public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItemsArray(items, checkedItem, listener);
    }
    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        return setTitleResource(titleId);
    }
    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return setTitleText(title);
    }
    @Override
    public AlertDialog.Builder setView(View view) {
        return setViewField(view);
    }
    /**
     * The super constructor still runs so this stays a valid Builder, but dialog content comes
     * only from params. params is created here with the same context, so the setters' resource
     * lookups use it.
     */
    public CustomAlertBuilder(Context context) {
        super(context);
        params = new AlertParams(context);
    }
    /**
     * Resolves the title through params.context.getText, which throws Resources.NotFoundException
     * for an unknown id, and then forces the icon to R.drawable.ic_logo.
     */
    public CustomAlertBuilder setTitleResource(int resId) {
        params.title = params.context.getText(resId);
        // Overwrites any icon id set earlier: setIcon(someId) followed by setTitle(...) leaves
        // iconId at ic_logo, so a different icon id has to be set after the title.
        setIconResource(R.drawable.ic_logo);
        return this;
    }
    /**
     * Follows the same icon rule as setTitleResource, so a text title also resets iconId to the
     * logo. The text is stored as given, including null.
     */
    public CustomAlertBuilder setTitleText(CharSequence text) {
        params.title = text;
        setIconResource(R.drawable.ic_logo);
        return this;
    }
    /**
     * Stores only the custom title view and does not touch title or iconId, so a title set earlier
     * stays in params alongside it.
     */
    public CustomAlertBuilder setCustomTitleView(View customTitleView) {
        params.customView = customTitleView;
        return this;
    }
    /**
     * The text is resolved at once; the id itself is not kept.
     */
    public CustomAlertBuilder setMessageResource(int resId) {
        params.message = params.context.getText(resId);
        return this;
    }
    public CustomAlertBuilder setMessageText(CharSequence text) {
        params.message = text;
        return this;
    }
    /**
     * Sets only the resource id. The drawable from setIconDrawable lives in a separate field, and
     * neither setter clears the other.
     */
    public CustomAlertBuilder setIconResource(int resId) {
        params.iconId = resId;
        return this;
    }
    public CustomAlertBuilder setIconDrawable(Drawable icon) {
        params.icon = icon;
        return this;
    }
    /**
     * Text and listener are always replaced together, and a null listener is stored unchanged.
     */
    public CustomAlertBuilder setPositiveButtonResource(int textId, DialogInterface.OnClickListener listener) {
        params.positiveText = params.context.getText(textId);
        params.positiveListener = listener;
        return this;
    }
    /**
     * Works like setPositiveButtonResource and also stores positiveIcon. There is no Builder
     * equivalent, so it can only be reached through a CustomAlertBuilder reference. A later
     * setPositiveButtonResource or setPositiveButtonText call keeps this icon, because neither
     * touches positiveIcon.
     */
    public CustomAlertBuilder setPositiveButtonWithIcon(int textId, Drawable icon, DialogInterface.OnClickListener listener) {
        params.positiveText = params.context.getText(textId);
        params.positiveListener = listener;
        params.positiveIcon = icon;
        return this;
    }
    public CustomAlertBuilder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }
    public CustomAlertBuilder setNegativeButtonResource(int textId, DialogInterface.OnClickListener listener) {
        params.negativeText = params.context.getText(textId);
        params.negativeListener = listener;
        return this;
    }
    /**
     * Negative counterpart of setPositiveButtonWithIcon; negativeIcon likewise survives later
     * calls to the plain negative setters.
     */
    public CustomAlertBuilder setNegativeButtonWithIcon(int textId, Drawable icon, DialogInterface.OnClickListener listener) {
        params.negativeText = params.context.getText(textId);
        params.negativeListener = listener;
        params.negativeIcon = icon;
        return this;
    }
    public CustomAlertBuilder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }
    /**
     * Neutral buttons have no WithIcon variant here.
     */
    public CustomAlertBuilder setNeutralButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }
    public CustomAlertBuilder setNeutralButtonResource(int textId, DialogInterface.OnClickListener listener) {
        params.neutralText = params.context.getText(textId);
        params.neutralListener = listener;
        return this;
    }
    /**
     * The value is only stored here; create() copies it onto the dialog with setCancelable.
     */
    public CustomAlertBuilder setCancelableFlag(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }
    /**
     * The listener is always passed to the dialog in create(), even when it is null.
     */
    public CustomAlertBuilder setCancelListenerField(DialogInterface.OnCancelListener onCancelListener) {
        params.onCancelListener = onCancelListener;
        return this;
    }
    /**
     * Unlike the cancel listener, create() installs this one only when it is non-null.
     */
    public CustomAlertBuilder setKeyListenerField(DialogInterface.OnKeyListener onKeyListener) {
        params.onKeyListener = onKeyListener;
        return this;
    }
    /**
     * Loads the array at once with getTextArray. items, adapter and cursor are separate params
     * fields and none of these setters clears the others, so which source is shown when several
     * are set is decided inside AlertParams.apply.
     */
    public CustomAlertBuilder setItemsResource(int itemsId, DialogInterface.OnClickListener listener) {
        params.items = params.context.getResources().getTextArray(itemsId);
        params.onItemClickListener = listener;
        return this;
    }
    public CustomAlertBuilder setItemsArray(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.onItemClickListener = listener;
        return this;
    }
    public CustomAlertBuilder setItemsAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        params.adapter = adapter;
        params.onItemClickListener = listener;
        return this;
    }
    /**
     * Shares onItemClickListener with the other item and single-choice setters, so the listener
     * from the last such call is the one kept.
     */
    public CustomAlertBuilder setItemsCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        params.cursor = cursor;
        params.labelColumn = labelColumn;
        params.onItemClickListener = listener;
        return this;
    }
    public CustomAlertBuilder setMultiChoiceItemsResource(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        params.items = params.context.getResources().getTextArray(itemsId);
        params.onMultiChoiceListener = listener;
        params.checkedItems = checkedItems;
        // isMultiChoice and isSingleChoice are only ever set to true in this class; no setter
        // resets them.
        params.isMultiChoice = true;
        return this;
    }
    public CustomAlertBuilder setMultiChoiceItemsArray(CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        params.items = items;
        params.onMultiChoiceListener = listener;
        params.checkedItems = checkedItems;
        params.isMultiChoice = true;
        return this;
    }
    /**
     * Checked state comes from isCheckedColumn of the cursor instead of a checkedItems array; any
     * checkedItems set earlier stays in params.
     */
    public CustomAlertBuilder setMultiChoiceItemsCursor(Cursor cursor, String isCheckedColumn, String labelColumn,
            DialogInterface.OnMultiChoiceClickListener listener) {
        params.cursor = cursor;
        params.onMultiChoiceListener = listener;
        params.checkedColumn = isCheckedColumn;
        params.labelColumn = labelColumn;
        params.isMultiChoice = true;
        return this;
    }
    /**
     * checkedItem is the preselected index and is stored without a range check.
     */
    public CustomAlertBuilder setSingleChoiceItemsResource(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        params.items = params.context.getResources().getTextArray(itemsId);
        params.onItemClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }
    public CustomAlertBuilder setSingleChoiceItemsCursor(Cursor cursor, int checkedItem, String labelColumn,
            DialogInterface.OnClickListener listener) {
        params.cursor = cursor;
        params.onItemClickListener = listener;
        params.checkedItem = checkedItem;
        params.labelColumn = labelColumn;
        params.isSingleChoice = true;
        return this;
    }
    public CustomAlertBuilder setSingleChoiceItemsArray(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.onItemClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }
    public CustomAlertBuilder setSingleChoiceItemsAdapter(ListAdapter adapter, int checkedItem,
            DialogInterface.OnClickListener listener) {
        params.adapter = adapter;
        params.onItemClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }
    public CustomAlertBuilder setItemSelectedListenerField(AdapterView.OnItemSelectedListener listener) {
        params.onItemSelectedListener = listener;
        return this;
    }
    /**
     * Each time a view is set, it is marked as having no custom spacing.
     */
    public CustomAlertBuilder setViewField(View view) {
        params.view = view;
        params.viewSpacingSpecified = false;
        return this;
    }
    public CustomAlertBuilder setInverseBackgroundFlag(boolean useInverseBackground) {
        params.forceInverseBackground = useInverseBackground;
        return this;
    }
    @Override
    public AlertDialog create() {
        // Builds a fresh CustomAlertDialog from params.context on every call. params is applied to
        // its controller first, and then the cancel and key settings are set on the dialog itself.
        final CustomAlertDialog dialog = new CustomAlertDialog(params.context);
        params.apply(dialog.controller);
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.onCancelListener);
        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener);
        }
        return dialog;
    }
    /**
     * Creates a new dialog and shows it, so each call produces a separate dialog.
     */
    @Override
    public AlertDialog show() {
        AlertDialog alert = create();
        alert.show();
        return alert;
    }

}
