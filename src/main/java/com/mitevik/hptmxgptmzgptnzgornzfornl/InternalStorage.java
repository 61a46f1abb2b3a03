/*
 * Thin helpers over the app's private internal-storage files, reached through AppActivity.context.
 * The open methods return null instead of throwing when a file cannot be opened.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.content.Context;

import calsalio.core.Log;

import java.io.InputStream;
import java.io.OutputStream;

public class InternalStorage {
	public static OutputStream WriteToFile(String csFileName)
	{
		OutputStream fos = null;
		 try
		 {
			// MODE_PRIVATE creates the file or replaces an existing one, so opening for write
			// discards the old contents.
			fos = AppActivity.context.openFileOutput(csFileName, Context.MODE_PRIVATE);
			Log.DEBUG_LOG(16, "Store opened for write sucessfully:" + csFileName);
			
			return fos;
		  }
		  catch (Exception e)
		  { 
			  fos = null;
		  }
		  
		  return fos;
	}
	
	public static InputStream ReadFromFile(String csFileName)
	{
		InputStream fis = null;		
		
		try 
		{
			fis = AppActivity.context.openFileInput(csFileName);
			
			Log.DEBUG_LOG(16, "Store opened for read sucessfully:" + csFileName);
		} 
		catch (Exception e1)
		{   
			Log.DEBUG_LOG(4, "Could not open file: " + csFileName);
			e1.printStackTrace();
		}
		
		return fis;
	}
	
	public static boolean CheckFile(String csFileName)
	{
		boolean bResult = false;
		String[] files = AppActivity.context.fileList();
		
		for(int i=0; i<files.length; i++) 
		{
			// Both strings are interned, so this identity test matches exactly when the two names
			// are equal.
			if (files[i].intern() == csFileName.intern()) {
				bResult = true;
				break;
			}
		}
		
		return bResult;
	}
	
	public static boolean DeleteFile(String csFileName)
	{
		return AppActivity.context.deleteFile(csFileName);
	}
	
}
