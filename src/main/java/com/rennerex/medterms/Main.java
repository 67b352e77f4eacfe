/*
 * Runs the lookup screen. On creation it puts the prefilled database in place, loads every word
 * name once into Global.names and feeds them to an autocomplete field. Picking a suggestion shows
 * that word's definition, the random button shows one random row, and the clear button empties
 * both fields. Each lookup opens a new DBAdapter, reads a cursor, then closes the cursor and the
 * adapter, keeping the last word and definition in Global.
 */
package com.rennerex.medterms;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;

public class Main extends Activity {

    static final String dbName="androidwords.db";
    static final String wordsTable="Words";
    static final String colID ="-id";
    static final String colWordName = "WordName";
    static final String colDefinition = "Definition";
    static final String colWordIndex = "WordIndex";
    private Integer tempCtr=0;
    private AutoCompleteTextView textview;		// declare texview varible 
	private TextView myText;  
    private Button AboutButton;
  	private Button MainButton;
    private Button DailyButton;
  	private Button clearButton;
  	private Button RandomWordButton;
  	
    
    private DBAdapter dbadapter;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);	//Set the main layout -- main.xml
      //Create and Add Admob Ads
        AdView adview = (AdView)findViewById(R.id.adView);
        AdRequest re = new AdRequest();
        re.setTesting(true);
        re.setGender(AdRequest.Gender.MALE);
        adview.loadAd(re);
        
		textview = (AutoCompleteTextView) findViewById(R.id.autocompleteName);	// get reference --- Link to Text view Activity Form

		textview.setThreshold(0);								// this will specify the minimum number of characters the user has to type in order to display the drop down hint. (default=2)

		//  Copy Database into Directory

		try {
			// Must come before the adapter below opens the database so the asset copy lands first;
			// an I/O failure shows a toast and startup continues.
			DBAdapter.createDatabaseIfNotExists(this);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Error- Disk Space",Toast.LENGTH_LONG).show();
		} 
		
	// Get array of Names from DB Table for autocomplete
        
        if(Global.firstTime)
        {
    		// Global.firstTime limits this read to once per process, so a recreated activity, for
    		// example after rotation, reuses Global.names.
    		dbadapter = new DBAdapter(this);
    		dbadapter.open();
    		Global.names = dbadapter.getAllNames();
    		Global.totalRecordCnt=Global.names.length;
    		dbadapter.close();
    		Global.firstTime=false;
        }
        
        // Populates adapter array with All words list for autocomplete.
        
		try{
		
				// get reference to The Textview's adapter
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						this, R.layout.list_item, Global.names);

				//set adapter to Text view
				textview.setAdapter(adapter);
		}
		catch (Exception e)
		{
			// ignored
		}
		
// declare Listener for clicking one of the drop down items       	
		textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// ShowDefinition reads the word back from the text field rather than from this
				// value, then overwrites it.
				Global.strWordName = parent.getItemAtPosition(pos).toString();
				ShowDefinition();
			}
		});
		
		myText = (TextView)findViewById(R.id.textView2); 
		
		clearButton = (Button) findViewById(R.id.ClearButton);
		clearButton.setOnClickListener(clearButtonListener); 

		RandomWordButton = (Button) findViewById(R.id.RandomButton);
		RandomWordButton.setOnClickListener(randomButtonListener); 
		
    }
    
	//create clearbutton Listener
    private View.OnClickListener clearButtonListener = new View.OnClickListener() {
         // Clears only the two views; the Global word and definition keep their values.
         public void onClick(View v) {
         	AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.autocompleteName);
        	 textView.setText("");
        	 myText.setText("");
         }
    };
    
	//create randombutton Listener
    private View.OnClickListener randomButtonListener = new View.OnClickListener() {
         public void onClick(View v) {
         	dbadapter = new DBAdapter(Main.this);
         	dbadapter.open();
         	Cursor c= dbadapter.getRandomWord();
        	// With no row returned, a toast asks to try again and the views show the previous word
        	// and definition still held in Global.
        	if (c.moveToFirst()) 
			{
        		Global.strWordName=c.getString(1);
				Global.strDefintion=c.getString(2);
				
			}
			else{
					Toast.makeText(Main.this, "Select again", Toast.LENGTH_LONG).show();
			}
        	myText.setText(Global.strDefintion);
        	textview.setText(Global.strWordName);
        	c.close();
    		dbadapter.close();
         }
    };
    
	 public void ShowDefinition() {
		 	String tempDefinition = "";
		 	String tempWordName ="";
			AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.autocompleteName);
			tempWordName = textView.getText().toString();
			Log.i(this.toString(), tempWordName.toString());
			//open connection to db to get definition for current word
			dbadapter = new DBAdapter(this);
			dbadapter.open();
			// Every exact match is visited and the last one's name and definition are kept; with
			// no match the definition stays empty and the typed text stays as the name.
			Cursor c= dbadapter.getWord2(tempWordName.toString());
			if (c.getCount()>0) {
				int i=0;
				while (c.moveToNext()) {
					tempWordName=c.getString(1);  
					tempDefinition=c.getString(2);
					i+=1;
				}
			}
			c.close();
			dbadapter.close();
			Log.i(this.toString(), tempDefinition.toString());
			// Only text that is exactly one space gets the prompt; any other text, even an empty
			// field, shows the looked-up definition, which is empty when nothing matched.
			if (textView.getText().toString().equals(" ")) {
				Toast.makeText(this, "Enter Word", Toast.LENGTH_LONG).show();
			}
			else{
				Global.strWordName=tempWordName.toString();
				Global.strDefintion=tempDefinition.toString();
		         myText.setText(Global.strDefintion); 

		        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			       imm.hideSoftInputFromWindow(textview.getWindowToken(), 0);
			}// end else
	 }
	 
	 @Override
	  public void onStart() {
	      super.onStart();
	      
	      // Paired with onEndSession in onStop so that each analytics session spans the time the
	      // activity is visible.
	      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	  }

	  @Override
	  public void onStop() {
	      super.onStop();
	      
	      FlurryAgent.onEndSession(this);
	  }

	

}
