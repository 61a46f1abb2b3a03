/*
 * Opens files from the APK assets through AppActivity.context, and returns null after printing an
 * error when an asset cannot be opened. An empty name throws at charAt(0).
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import java.io.InputStream;

public class FileManager {
	public static InputStream OpenFile(String csFileName )
	{
		//Asset paths are relative, so strip a leading "/"
		if ( csFileName.charAt( 0 ) == '/' ) 
		{
			csFileName = csFileName.substring( 1 );
		}

		String csTmp = csFileName;
		
		InputStream is = null;

		try
		{
			is = AppActivity.context.getAssets().open( csTmp );
		} 
		catch ( Exception e ) 
		{ 
			System.out.println("ERROR: COULD NOT OPEN FILE " + csTmp);
		}

		return is;
	}
	
	public static InputStream OpenFileUpper(String csFileName )
	{
		//Asset paths are relative, so strip a leading "/"
		if ( csFileName.charAt( 0 ) == '/' ) 
		{
			csFileName = csFileName.substring( 1 );
		}

		// The whole path is uppercased, so "/data/Level1.dat" opens "DATA/LEVEL1.DAT".
		String csTmp = csFileName.toUpperCase();

		InputStream is = null;

		try
		{
			is = AppActivity.context.getAssets().open( csTmp );
		} 
		catch ( Exception e ) 
		{ 
			System.out.println("ERROR: COULD NOT OPEN FILE " + csTmp);
		}

		return is;
	}
}
