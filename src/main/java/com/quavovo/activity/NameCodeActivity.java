/*
 * Shows a list of CountryInfo entries grouped under letter headers, with a LetterList side bar
 * bound to the ListView. onCreate calls initViews first because initEvents and initData use the
 * list, adapter and bar that it creates. initData reads the "type", "data" and "code" extras, then
 * starts NameCodeLoadTask. refreshList turns the contacts field into header and entry rows for
 * CodeListAdapter. Dialog 700 asks the user to confirm a code change through
 * NameCodeConfirmListener and NameCodeCancelListener. finishWithResult returns resultContact to
 * the caller under "data" with RESULT_OK.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.adapter.CodeListAdapter;
import com.quavovo.model.ModelItem;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.LetterList;

import java.util.ArrayList;
import java.util.HashMap;

public class NameCodeActivity extends BaseActivity {

    private android.support.v7.app.ActionBar actionBar;
    private ListView listView;
    /**
     * The default of 700 equals the only dialog id that onCreateDialog configures.
     */
    int type = 700;
    ArrayList<CountryInfo> contacts = new ArrayList<CountryInfo>();
    LetterList letterList;
    CodeListAdapter adapter;
    AlertDialog dialog;
    /**
     * Becomes true only when the "code" extra is present and non-empty.
     */
    boolean hasCode = false;
    String code = "";
    /**
     * selectedContact comes from the "data" extra; resultContact is what finishWithResult sends
     * back, and it stays null until assigned.
     */
    CountryInfo selectedContact, resultContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_code);
        initViews();
        initEvents();
        initData();
    }

    /**
     * Each extra is read only when present, so missing extras keep the field defaults (type 700,
     * code "", selectedContact null).
     */
    protected void initData() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", type);
        }
        if (getIntent().hasExtra("data")) {
            selectedContact = (CountryInfo) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("code")) {
            code = getIntent().getStringExtra("code");
        }
        if (!TextUtils.isEmpty(code)) {
            hasCode = true;
        }
        new NameCodeLoadTask(this).execute();
    }

    /**
     * A null or empty contacts list hides the letter bar; buildLetterList also handles null by
     * clearing the adapter.
     */
    final void refreshList() {
        buildLetterList();
        if (contacts != null && contacts.size() > 0) {
            letterList.setVisibility(ListView.VISIBLE);
        } else {
            letterList.setVisibility(ListView.GONE);
        }
    }

    // Groups the entries under their upper-case initial; '#' below 'A', '*' above 'Z'
    private void buildLetterList() {
        if (contacts != null) {
            ArrayList<ModelItem> list = new ArrayList<ModelItem>();
            ModelItem modelItem;
            HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
            int size = contacts.size();
            // Counts headers, not rows. For "Albania", "Algeria", "Brazil" the rows are [A,
            // Albania, Algeria, B, Brazil] and letterIndex is {A:0, B:1}.
            int letterPosition = 0;
            for (int i = 0; i < size; i++) {
                CountryInfo country = contacts.get(i);
                // An entry with an empty name gets no header and letter "", so its row falls under
                // whichever header came before it.
                String letter = "";
                String name = country.getName();
                if (!TextUtils.isEmpty(name)) {
                    char ch = Character.toUpperCase(name.charAt(0));
                    if (ch < 'A') {
                        ch = '#';
                    } else if (ch > 'Z') {
                        ch = '*';
                    }
                    letter = String.valueOf(ch);
                    // containsKey allows one header per letter, so a letter that comes back later
                    // in an unsorted list adds no second header.
                    if (!letterIndex.containsKey(letter)) {
                        modelItem = new ModelItem();
                        modelItem.itemType = 1;
                        modelItem.subtitle = letter;
                        list.add(modelItem);
                        letterIndex.put(letter, letterPosition);
                        letterPosition++;
                    }
                }
                modelItem = new ModelItem();
                modelItem.model = country;
                modelItem.itemType = 0;
                modelItem.subtitle = letter;
                list.add(modelItem);
            }
            // The letter bar is updated before the adapter gets the rows, so adapter.sectionLetters
            // matches the headers being shown.
            applyLetterIndex(letterIndex);
            adapter.setItems(list);
        } else {
            // Null contacts clears the adapter's rows.
            adapter.setItems(null);
        }
    }

    private void applyLetterIndex(HashMap<String, Integer> letterIndex) {
        letterList.updateLetters(letterIndex, false);
        adapter.sectionLetters = letterList.getLetter();
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new NameCodeItemClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The dialog field is overwritten below, so any earlier dialog that is still showing is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new CustomAlertBuilder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
        TextView contentTV = (TextView) layout.findViewById(R.id.message_tv);
        // An id other than 700 gets a dialog with no title, no buttons and an empty message.
        switch (id) {
        case 700:
            builder.setTitle(R.string.country_code_set);
            contentTV.setText(R.string.country_code_change);
            // Save sits on the negative slot and cancel on the positive slot, so each listener
            // matches its button label, not the slot name.
            builder.setNegativeButton(R.string.save, new NameCodeConfirmListener(this));
            builder.setPositiveButton(R.string.cancel,
                    new NameCodeCancelListener(this));
            break;
        }
        // create dialog
        dialog = builder.create();
        // Zero spacing lets the inflated layout fill the dialog body.
        dialog.setView(layout, 0, 0, 0, 0);
        return dialog;
    }

    protected void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("data", resultContact);
        // The caller receives RESULT_OK even when resultContact is still null.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.namecode_title);
        listView = (ListView) findViewById(R.id.name_code);
        adapter = new CodeListAdapter(this);
        listView.setAdapter(adapter);
        letterList = (LetterList) findViewById(R.id.letter_list);
        letterList.setListView(listView);
    }
}
