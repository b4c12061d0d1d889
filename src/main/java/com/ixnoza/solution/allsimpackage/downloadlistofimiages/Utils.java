/*
 * Copies everything from an input stream to an output stream in 1500-byte chunks until read
 * returns -1, writing only the bytes each read returned; neither stream is closed here, so the
 * caller closes both.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	public static void CopyStream(InputStream is, OutputStream os) throws IOException
    {
        try
        {
            byte[] bytes = new byte[1500];
            for (;;) {
              int count=is.read(bytes, 0, bytes.length);
              if (count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(IOException ex){
            // The caller must know that the copy is incomplete.
            throw ex;
        }
    }
}
