/*
 * Wraps one internal-storage file as either a DataInputStream for reading or a DataOutputStream
 * for writing, because each factory passes null for the other side. openStoreToRead and
 * openStoreToWrite return null when the file cannot be opened, so callers check before using the
 * streams. close releases whichever stream was opened.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import calsalio.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BGStore 
{	
    private DataInputStream		in;
    private DataOutputStream	out;
    
    
    private String	storeName;
    
    public DataOutputStream getOutStream()
    {
    	return out;
    }
    
    public DataInputStream getInStream()
    {
    	return in;
    }
    
    /**
     * Private, so stores are made only through the two factories, and each store has at most one
     * non-null stream.
     */
    private BGStore(InputStream in, OutputStream out, String storeName) 
    {
    	this.storeName = storeName;
    	
    	if(in != null)
    		this.in = new DataInputStream(in);
    	
    	if(out != null)
    		this.out = new DataOutputStream(out);
    }
    
    public void close()
    {
    	try
    	{
	    	if (in != null)
	    	{
	    		in.close();
	    		in = null;
	    	}
	    	
	    	if(out != null)
	    	{
	    		out.close();
	    		out = null;
	    	}
    	}
    	catch(IOException e)
    	{
    		// A failed close is only logged, and the field of the stream that threw is left set.
    		Log.DEBUG_LOG(4, "Failed to close store + name: " + storeName);
    		e.printStackTrace();
    	}
    }

    public static boolean checkStoreExists(String storeName)
    {
    	return InternalStorage.CheckFile(storeName);
    }
    
    public static void delete(String storeName) 
    {
    	InternalStorage.DeleteFile(storeName);
    }
    
    public static BGStore openStoreToRead(String storeName)
    {
    	InputStream fIn = InternalStorage.ReadFromFile(storeName);
    	
    	if(fIn != null)
    	{
    		return new BGStore(fIn, null, storeName);
    	}
    	
    	return null;
    }
    
    public static BGStore openStoreToWrite(String storeName)
    {
    	OutputStream fOut = InternalStorage.WriteToFile(storeName);
    	
    	if(fOut != null)
    	{
    		return new BGStore(null, fOut, storeName);
    	}
    	
    	return null;
    }
}
