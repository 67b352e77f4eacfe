/*
 * Robolectric tests drive the Main activity and DBAdapter against the words database that start-up
 * puts on disk. They check the loaded word list, the suggestions, the definition lookup, the Clear
 * and Random buttons, and the adapter's insert, update and delete calls. Global's static fields
 * outlive a single test in the same process, so resetStatics restores them before every test.
 * start() then builds the activity and caches the views the tests touch, and storedDefinition
 * reads expected text from the database rather than from hard-coded strings.
 */
package com.rennerex.medterms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Alphabetical list of the 13 words the copied database must hold; it is compared against a
     * sorted copy of Global.names, so its order matters.
     */
    private static final List<String> SHIPPED = Arrays.asList("Abscess", "Anemia", "Angina",
            "Appendicitis", "Arrhythmia", "Bradycardia", "Bronchitis", "Edema", "Fracture",
            "Hypertension", "Hypoglycemia", "Tachycardia", "Thrombosis");

    private ActivityController<Main> controller;
    private Main main;
    private AutoCompleteTextView field;
    private TextView definition;

    @Before
    public void resetStatics() {
        // With firstTime true and names null, each test begins as a first launch; the first test
        // asserts that start() leaves firstTime false.
        Global.firstTime = true;
        Global.names = null;
        Global.strWordName = "";
        Global.strDefintion = "";
    }

    private void start() {
        // setup() runs create, start and resume, so any database copy and name loading finish
        // before start() returns.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        field = main.findViewById(R.id.autocompleteName);
        definition = main.findViewById(R.id.textView2);
    }

    private String storedDefinition(String word) {
        DBAdapter db = new DBAdapter(main).open();
        Cursor c = db.getWord(word);
        // Column 2 is the definition here; a missing word gives null, which the assertions then
        // compare as the expected text.
        String text = c.getCount() > 0 ? c.getString(2) : null;
        c.close();
        db.close();
        return text;
    }

    @Test
    public void startCopiesDatabaseReadsNamesAndRunsThroughStop() {
        start();
        assertNotNull(main.findViewById(R.id.adView));
        assertNotNull(main.findViewById(R.id.ClearButton));
        assertNotNull(main.findViewById(R.id.RandomButton));
        assertNotNull(definition);
        assertTrue(main.getDatabasePath("androidwords5k.db").exists());
        // Sorting a clone leaves the order Main stored in Global.names untouched for later code.
        String[] names = Global.names.clone();
        Arrays.sort(names);
        assertArrayEquals(SHIPPED.toArray(), names);
        assertEquals(Integer.valueOf(SHIPPED.size()), Global.totalRecordCnt);
        assertFalse(Global.firstTime);
        controller.pause().stop().destroy();
    }

    @Test
    public void startWhenCopyFailsShowsToastAndCarriesOn() throws Exception {
        Global.firstTime = false;
        // A one-word names array is preset, and the test expects the suggestion adapter to hold
        // exactly that one entry even though the copy fails.
        Global.names = new String[] {"Edema"};
        Context app = RuntimeEnvironment.getApplication();
        File target = app.getDatabasePath("androidwords5k.db");
        target.getParentFile().mkdirs();
        // The database path becomes a link into a directory that does not exist, so writing the
        // copy fails and Main reports it with the "Error- Disk Space" toast.
        Files.createSymbolicLink(target.toPath(), new File("/nonexistent/dir/words.db").toPath());
        start();
        assertEquals("Error- Disk Space", ShadowToast.getTextOfLatestToast());
        assertEquals(1, field.getAdapter().getCount());
    }

    @Test
    public void typedPrefixOffersMatchingWords() {
        start();
        ListAdapter adapter = field.getAdapter();
        ((Filterable) adapter).getFilter().filter("An");
        // Filter results are posted to the main looper; idling it applies them before the count is
        // read. Of the shipped words only Anemia and Angina start with "An".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertEquals(Arrays.asList("Anemia", "Angina"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
    }

    @Test
    public void pickedSuggestionShowsDefinitionAndHidesKeyboard() throws Exception {
        start();
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        field.setText("Fra");
        shadowOf(Looper.getMainLooper()).idle();
        field.showDropDown();
        // Idling after setText and again after showDropDown lets filtering finish so the popup is
        // actually showing before a row is picked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.isPopupShowing());
        field.setListSelection(0);
        field.performCompletion();
        assertEquals("Fracture", field.getText().toString());
        assertEquals(storedDefinition("Fracture"), definition.getText().toString());
        assertEquals("Fracture", Global.strWordName);
        assertEquals(storedDefinition("Fracture"), Global.strDefintion);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Reflection reaches Main's private dbadapter and its db field to prove the connection was
        // closed after the lookup.
        Field adapterField = Main.class.getDeclaredField("dbadapter");
        Field dbField = DBAdapter.class.getDeclaredField("db");
        adapterField.setAccessible(true);
        dbField.setAccessible(true);
        assertFalse(((SQLiteDatabase) dbField.get(adapterField.get(main))).isOpen());

        // A single space is treated as no word: the "Enter Word" toast appears and
        // Global.strWordName keeps "Fracture".
        field.setText(" ");
        main.ShowDefinition();
        assertEquals("Enter Word", ShadowToast.getTextOfLatestToast());
        assertEquals("Fracture", Global.strWordName);
    }

    @Test
    public void clearEmptiesFieldAndDefinition() {
        start();
        field.setText("Edema");
        main.ShowDefinition();
        main.findViewById(R.id.ClearButton).performClick();
        assertEquals("", field.getText().toString());
        assertEquals("", definition.getText().toString());
    }

    @Test
    public void randomShowsAShippedWordThenKeepsItWhenNoRows() {
        start();
        main.findViewById(R.id.RandomButton).performClick();
        String word = field.getText().toString();
        assertTrue(SHIPPED.contains(word));
        assertEquals(storedDefinition(word), definition.getText().toString());

        // Emptying the table makes the next random pick find no row, so the field keeps the
        // earlier word and "Select again" is shown.
        DBAdapter db = new DBAdapter(main).open();
        db.deleteAll();
        db.close();
        main.findViewById(R.id.RandomButton).performClick();
        assertEquals("Select again", ShadowToast.getTextOfLatestToast());
        assertEquals(word, field.getText().toString());
    }

    @Test
    public void wordStoreWorksOnTheCopiedDatabase() throws Exception {
        start();
        DBAdapter db = new DBAdapter(main).open();
        assertEquals(SHIPPED.size(), db.GetCount());
        Cursor all = db.getAllTitles();
        assertEquals(SHIPPED.size(), all.getCount());
        all.close();

        // insertTitle returns the new row id, which must be positive for the later update, fetch
        // and delete by id.
        int id = (int) db.insertTitle("Sepsis");
        assertTrue(id > 0);
        assertTrue(db.updateTitle(id, "Sepsis", "The body's extreme response to an infection."));
        Cursor c = db.getTitle(id);
        assertEquals("Sepsis", c.getString(1));
        c.close();
        c = db.getWord2("Sepsis");
        assertTrue(c.moveToNext());
        assertEquals("The body's extreme response to an infection.", c.getString(2));
        c.close();
        // The lowercase lookup finds no row, so getWord matches the stored "Sepsis"
        // case-sensitively.
        assertEquals(0, db.getWord("sepsis").getCount());
        assertEquals(SHIPPED.size() + 1, db.getAllNames().length);
        db.close();

        // Called while the file already exists, it leaves the 14 rows in place, as the count below
        // shows.
        DBAdapter.createDatabaseIfNotExists(main);
        db.open();
        assertEquals(SHIPPED.size() + 1, db.GetCount());
        assertTrue(db.deleteTitle(id));
        // The row is already gone, so a second delete, and the update after it, report false.
        assertFalse(db.deleteTitle(id));
        assertFalse(db.updateTitle(id, "Sepsis", "gone"));
        assertEquals(0, db.getTitle(id).getCount());
        db.deleteAll();
        assertEquals(0, db.getAllNames().length);
        db.close();

        // copyDataBase writes the shipped file over the emptied one, bringing back the 13 original
        // rows.
        db.copyDataBase();
        db.open();
        assertEquals(SHIPPED.size(), db.GetCount());
        db.close();
    }
}
