/*
 * Input stream wrapper whose skip() advances the full requested count unless the stream ends
 * first.
 */
package com.ellatro.eventbar.view;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// skip() that keeps going when the underlying stream skips nothing, reading a byte instead
public class SkipInputStream extends FilterInputStream
{
    public SkipInputStream(InputStream inputStream){
        super(inputStream);
    }

    @Override
    public long skip(long totalSkip)
        throws IOException
    {
        long len = 0L;
        while (len < totalSkip)
        {
            long skip = in.skip(totalSkip - len);
            if (skip == 0L)
            {
                // Reads one byte through the wrapped stream to make progress when skip returns 0.
                int b = read();
                if (b < 0)
                {
                    // At end of stream it returns the count skipped so far, which may be less than
                    // requested.
                    return len;
                }
                skip = 1L;
            }
            len += skip;
        }
        return len;
    }
}
