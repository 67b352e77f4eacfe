/*
 * Keeps one SQLite database of words and definitions in the table Words and offers insert, update,
 * delete and query methods over it. createDatabaseIfNotExists fills the database file from a
 * bundled asset before the nested SQLiteOpenHelper first opens it. open() must run before any
 * other instance method, because each of them uses the db field it sets, and close() should
 * follow. Every returned Cursor belongs to the caller, who must close it.
 */
package com.rennerex.medterms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAdapter {
    public static final String KEY_ROWID = "_id";        // compulsory and create as auto_increment
    public static final String KEY_FIELD1 = "WordName";
    public static final String KEY_FIELD2 = "Definition";
    public static final String KEY_FIELD3 = "WordIndex";    
    private static final String TAG = "DBAdapter";
    /**
     * The helper and both asset-copy methods find the file under this same name, so the copied
     * data is the database the helper opens.
     */
    private static final String DATABASE_NAME = "androidwords5k.db";
    private static final String DATABASE_TABLE = "Words";
    private static final int DATABASE_VERSION = 1;
    /**
     * The prefilled file must be placed here under DATABASE_NAME so the helper opens it rather
     * than creating a new, empty database; set to the helper's own folder from the context.
     */
    private static String DATABASE_PATH = "/data/data/com.rennerex.medterms/databases/";
    
    /**
     * Run by onCreate only when the helper has to build a new database; autoincrement gives each
     * inserted word a fresh row id.
     */
    private static final String DATABASE_CREATE =
        "create table Words(_id integer primary key autoincrement, WordName text,Definition text,WordIndex text);";
    private final Context context;
     
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
 
    public DBAdapter(Context ctx) 
    {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
    }
	
    private static class DatabaseHelper extends SQLiteOpenHelper 
    { 
        DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
       
        @Override
        public void onCreate(SQLiteDatabase db) 
        {    
        		db.execSQL(DATABASE_CREATE);
        }
   
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS titles");
            onCreate(db);
        }
    }    
    
    //---opens the database---
    public DBAdapter open() throws SQLException 
    {
        // getWritableDatabase creates or upgrades the file through the helper on first use and
        // throws SQLException if it cannot be opened; returning this allows new
        // DBAdapter(ctx).open().
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---    
    public void close() 
    {
        DBHelper.close();
    }
    
    

    //---insert a title into the database---
    public long insertTitle(String wordName) 
    {
        // Only WordName is set, so Definition and WordIndex stay NULL; insert returns the new row
        // id, or -1 on failure.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_FIELD1, wordName);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

   

    //---deletes a particular title---
    public boolean deleteTitle(int rowId) 
    {
        // The int id is concatenated straight into the where clause; false means no row had that
        // id.
        return db.delete(DATABASE_TABLE, KEY_ROWID + 
                         "=" + rowId, null) > 0;
    }

    //---delete all records---
    public void deleteAll() 
    {
        db.delete(DATABASE_TABLE, null, null);
    }

    
    
    public Cursor getAllTitles() 
    {
        return db.query(DATABASE_TABLE, new String[] {
                KEY_ROWID, 
                KEY_FIELD1, 
                KEY_FIELD2}, 
                null, 
                null, 
                null, 
                null, 
                null);
    }
    
    public Cursor getRandomWord() throws SQLException 
    {
		// The order-by text follows ORDER BY, so the statement ends in ORDER BY Random() Limit 1:
		// rows are shuffled and at most one comes back, none on an empty table. The cursor is left
		// before that row, and the caller moves to it.
		Cursor mCursor = 
				db.query(DATABASE_TABLE, new String[] {
                KEY_ROWID, 
                KEY_FIELD1,KEY_FIELD2
                }, 
                 null, 
                 null, 
                 null, 
                 null, 
                 "Random() Limit 1");
        return mCursor;
    }    
    
    public Cursor getTitle(int rowId) throws SQLException 
    {
        // Because _id is the primary key, at most one row matches; with no match moveToFirst
        // returns false and reading columns would throw.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[] {
                		 KEY_ROWID, 
                         KEY_FIELD1,KEY_FIELD2
                }, 
                KEY_ROWID + "=" + rowId, 
                null,
                null, 
                null, 
                null, 
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public Cursor getWord(String strWord) throws SQLException 
    {
        // The name is bound through the ? placeholder and matched exactly, case-sensitively under
        // SQLite's default comparison.
        Cursor mCursor =
                db.query(false, DATABASE_TABLE, new String[] {
                		 KEY_ROWID, 
                         KEY_FIELD1,KEY_FIELD2
                }, 
                KEY_FIELD1 + "=?", 
                new String[] {strWord},
                null, 
                null, 
                null, 
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }    
    
    /**
     * Same query as getWord, but the cursor stays before the first row, which suits the moveToNext
     * loop in Main.ShowDefinition.
     */
    public Cursor getWord2(String strWord)
    {
    	String table = DATABASE_TABLE;
    	String[] columns = {KEY_ROWID, KEY_FIELD1,KEY_FIELD2};
    	String condition = KEY_FIELD1 + "=?";
    	String[] args = {strWord};
    	String groupby = null;
    	String having = null;
    	String order = null;
        Cursor c =
                db.query(table,columns,condition,args,groupby,having,order);
       
        return c;
    }
    
	
    
    //---updates a title---
    public boolean updateTitle(int rowId, String wordName, 
            String definition) 
    {
        ContentValues args = new ContentValues();
        args.put(KEY_FIELD1, wordName);
        args.put(KEY_FIELD2, definition);
        
        return db.update(DATABASE_TABLE, args, 
                         KEY_ROWID + "=" + rowId, null) > 0;
    }
    
    //---gets All Words from table--

    public String[] getAllNames() 
    {
    	// Only _id and WordName are fetched; an empty table yields a zero-length array, never
    	// null, and both paths close the cursor.
    	Cursor cr = db.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_FIELD1}, null,null,null,null,null);
    	
    	// extract the names to a String array
    	if(cr.getCount()>0)
    	{
        	// Sized from getCount, so each row fills one slot; moveToNext first lands on row 0,
        	// and with 3 rows counter runs 0, 1, 2 and ends at 3.
        	String[] names = new String[cr.getCount()];
        	int counter = 0;
        	while (cr.moveToNext()) 
        	{
        	  names[counter] = cr.getString(cr.getColumnIndex(KEY_FIELD1));
          	   counter++;
        	}
        	cr.close();
        	return names;
    	}
    	else
    	{
    		String[] names = new String[] {}; // empty
    		cr.close();
    		return names; 
    	}

    }
	
    //---gets Count of rows in table--
    public int GetCount()
    {
    	Cursor cr = db.query(DATABASE_TABLE, new String[] {KEY_ROWID}, null,null,null,null,null);
    	int count = cr.getCount();
    	cr.close();
    	return count;
    }
    
    /**
     * Copies the shipped asset androidwords.jpg byte for byte onto the database path. Errors are
     * only logged.
     */
    public void copyDataBase() 
    {
        InputStream myInput = null;


        try {

            myInput = context.getAssets().open("androidwords.jpg");
        } catch (IOException e) {
            Log.i(this.toString(),e.toString());
            return;
        }
        // Rewrites the shared static path from this context's database folder, which also changes
        // it for every later caller.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = null; 
        try {
            // FileOutputStream truncates an existing file, so any database already there is
            // overwritten.
            myOutput = new FileOutputStream(outFileName);
        } catch (FileNotFoundException e1) {
            Log.i(this.toString(),e1.toString());
            try {
                myInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
         //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
       int length;
       try {
            // Copies until read returns 0 or less, writing only the bytes just read: a 2500-byte
            // asset is written as 1024, 1024 and 452.
            while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
        	Log.i(this.toString(),e.toString());
        }
 
    //Close the streams
        try {
            myOutput.flush();
        } catch (IOException e) {
        	Log.i(this.toString(),e.toString());
        }
        try {
            myOutput.close();
        } catch (IOException e) {
        	Log.i(this.toString(),e.toString());
        }
        try {
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
 
    }
    
    
    /**
     * Copies the asset only when the database folder or file is missing, so an existing database
     * and its changes survive later launches. It has to run before the first DBAdapter.open(),
     * because once the helper has created a file here, the check finds it and copies nothing.
     * Unlike copyDataBase, it passes I/O errors to the caller, and finally closes both streams
     * once the copy loop has started.
     */
    public static void createDatabaseIfNotExists(Context context) throws IOException
    {
        boolean createDb = false;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    	File dbDir = new File(DBAdapter.DATABASE_PATH);
    	File dbFile = new File(DBAdapter.DATABASE_PATH+DATABASE_NAME);
    	if (!dbDir.exists()) 
    	{  
    	    dbDir.mkdir();  
    	    createDb= true;
    	}
    	else if (!dbFile.exists())
    	{
    	    createDb= true;
    	}
	    else
	    {
        	boolean doUpgrade = false;
        	if(doUpgrade)
        	{
        	    dbFile.delete();
        	    createDb= true;
        	}
	    }
	    if(createDb)
	    {
	    	//Copy Database from Assets
	        InputStream myInput = context.getAssets().open("androidwords.jpg");
	        OutputStream myOutput = new FileOutputStream(dbFile);
	        //transfer bytes from the inputfile to the outputfile
	        byte[] buffer = new byte[1024];
	       int length;
	       try {
	       while ((length = myInput.read(buffer))>0)
	       {
	    	   myOutput.write(buffer, 0, length);
	       }
	 
	        myOutput.flush();
	       } finally {
	        //Close the streams
	        myOutput.close();
	        myInput.close();
	       }
	    }
    }
}
