/*
 * Reads a text file of name=value lines and splits it on \r, \n or \r\n. It parses the text after
 * the first '=' in each line as a float and logs the name with its value. Lines without '=' are
 * skipped.
 */
package calsalio.engine;

import calsalio.core.Log;

import com.mitevik.hptmxgptmzgptnzgornzfornl.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GameParamsFile
{
	GameParamsFile()
	{
	}//GameParamsFile()
	protected void loadFile(String fileName)
	{
		StringBuffer sb = new StringBuffer();
		InputStream is = FileManager.OpenFile(fileName);
		try
		{
			while(true)
			{
				// Each byte becomes one char, so multi-byte characters are not decoded. A read
				// error ends the loop, and the text read so far is still parsed.
				int ch = is.read();
				if (ch==-1) break;
				sb.append((char)ch);
			}
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
	    try
		{
			is.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	    Vector vector = new Vector();
	    StringBuffer sub = new StringBuffer();
		int i = 0,nLength = sb.length();
		for (;i < nLength;++i)
		{
			char c = sb.charAt(i);
			// '\r', '\n' or '\r\n' ends a line.
			if (c != '\r' && c != '\n')
			{
				sub.append(c);
			}
			else
			{
				vector.addElement(sub.toString());
				sub.delete(0,sb.length());	
				if (c == '\r' && i + 1 < nLength && sb.charAt(i + 1) == '\n')
					++i;
			}
			
		}//for (;i < nLength;++i)
		// Keeps a last line that has no line break after it.
		if (sub.length() > 0)
		{
			vector.addElement(sub.toString());
			sub.delete(0,sb.length());	
		}
		for (i = 0;i < vector.size();++i)
		{
			String str = (String) vector.elementAt(i);
			int nL = str.length();
			int j = 0;
			int nOffset = 0;
			boolean bOK=false;
			String szParam = null;
			for(;j < nL;++j)
			{
				char cc = str.charAt(j);
				if (cc=='=')
				{
					// The name keeps any spaces typed before '=', and later '=' signs stay in the
					// value.
					szParam = sub.toString();
					++j;
					nOffset = j;
					sub.delete(0,sub.length());
					bOK = true;
					break;
				}
				else
				{
					sub.append(cc);
				}
			}//for(;j < nL;++j)
			if (bOK)
			{
				for(j = nOffset;j < nL;++j)
				{
					char cc = str.charAt(j);
					sub.append(cc);
				}//for(j = nOffset;j < nL;++j)
				// Float.parseFloat trims surrounding whitespace. An empty or non-numeric value
				// throws NumberFormatException, which nothing here catches, so it leaves loadFile
				// and LoadFrom.
				float fValue = Float.parseFloat(sub.toString());
				sub.delete(0,sub.length());	
				Log.DEBUG_LOG(16,szParam+" = "+fValue);
			}
			else
			{
				sub.delete(0,sub.length());
			}
		}//for (i = 0;i < vector.size();++i)
	}//protected void loadFile(String fileName)

	public void LoadFrom(String szTextFile)
	{
		loadFile(szTextFile);
		Log.DEBUG_LOG(16,"ParamsFile loadFile OK...");
	}//public void LoadFrom(String szTextFile)
}//class GameParamsFile
