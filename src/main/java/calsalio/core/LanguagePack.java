/*
 * Loads every translation from one tab-separated text file into a table keyed by text ID. Lookups
 * pick one column by language and fall back to the key itself. A file that fails to open or read
 * leaves whatever rows were read before the failure.
 */
package calsalio.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import com.mitevik.hptmxgptmzgptnzgornzfornl.FileManager;

/**
 * Translated texts of the game. The file is UTF-8 text, one key a line:
 * KEY, then a tab and the text for each language (0 EN, 1 FR, 2 DE, 3 IT, 4 ES, 5 PT).
 * Blank lines and lines starting with '#' are skipped. "+" inside a text is a line break.
 */
public class LanguagePack
{
	/** Language the last created pack was made for (Options compares it with languageID). */
	public static int currentLanguageID = 0;

	private Hashtable<String, String[]> texts = new Hashtable<String, String[]>();
	/**
	 * The largest number of text columns found on any line, not a count of languages that are
	 * complete.
	 */
	private int numLanguages = 0;

	public static LanguagePack create(String file, int langID)
	{
		LanguagePack lp = new LanguagePack();
		try
		{
			InputStream is = FileManager.OpenFile(file);
			BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = r.readLine()) != null)
			{
				if (line.length() == 0 || line.charAt(0) == '#')
					continue;
				// Example: "PLAY\tPlay\tJouer" gives the key PLAY and the row {"Play", "Jouer"}. A
				// line with no tab gives an empty row, and a repeated key replaces the earlier
				// row.
				String[] cols = line.split("\t");
				String[] row = new String[cols.length - 1];
				System.arraycopy(cols, 1, row, 0, row.length);
				lp.texts.put(cols[0], row);
				if (row.length > lp.numLanguages)
					lp.numLanguages = row.length;
			}
			r.close();
		}
		catch (Exception e)
		{
			// The exception is only logged, and currentLanguageID is still set below, so callers
			// always get a pack, possibly empty.
			Log.DEBUG_LOG(4, "LanguagePack: cannot read " + file + ": " + e);
		}
		currentLanguageID = langID;
		return lp;
	}

	/** Text of key in language langID, or the key itself if it has none. */
	public String getTranslatedString(int langID, String key)
	{
		String[] row = texts.get(key);
		// Also falls back to the key when the cell is empty, as with two tabs in a row in the
		// file.
		if (row == null || langID < 0 || langID >= row.length || row[langID].length() == 0)
			return key;
		return row[langID];
	}

	public int getNumLanguages()
	{
		return numLanguages;
	}
}
