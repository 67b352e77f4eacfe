/*
 * Static state kept for the whole process: the current word and definition, the cached list of
 * names with its count, and a load-once flag.
 */
package com.rennerex.medterms;

public class Global {
    public static String strRowID="";
    public static String strWordName="";
    public static String strDefintion="";
    public static String strWordIndex = "";
    public static Boolean firstTime = true;
    
    public static String[] names;
    public static String[] words;
    public static Integer totalRecordCnt;
    public static String currentDeck="Anatomy";
    public static Integer currentDeckCount=0;
    

	
}
