/*
 * Collects bytes in a growing list of byte-array chunks that a Deflater fills, and later writes a
 * range of them to a stream, either plain or through an Encrypter. A range is given by two chunk
 * index and offset pairs, which the chunk and offset getters supply. Growing the buffer never
 * copies stored bytes; only the outer array of chunk references is enlarged. baseLength plus
 * offset is the absolute write position, and mark() saves it so that reset() can rewind and
 * getLengthSinceMark() can measure what was written since.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public class ChunkedBuffer extends Buffer
{
    private static final int BLOCK_SIZE = 512;
    private static final int INITIAL_BLOCK_SIZE = 512;
    /**
     * Chunk references, tripled in size when full; slots after the current chunk may already hold
     * chunks that were allocated before a reset().
     */
    private byte[][] chunks = new byte[5][];
    /**
     * Total size of all chunks before chunkIndex, so baseLength + offset is the absolute write
     * position.
     */
    private int baseLength = 0;
    private int chunkIndex = 0;
    private byte[] currentChunk = new byte[BLOCK_SIZE];
    /**
     * Next free byte in currentChunk; it never exceeds the chunk length, because deflate is only
     * given the remaining space.
     */
    private int offset;
    /**
     * Position saved by mark() and restored by reset().
     */
    private int markChunkIndex = 0;
    private int markOffset = 0;
    private int markBaseLength = 0;

    ChunkedBuffer()
    {
        chunks[0] = currentChunk;
    }

    void advanceChunk()
    {        
        // Moves on only when the current chunk is full, so it can be called before every write.
        if (offset < currentChunk.length)
        {
            return;
        }
        chunkIndex++;

        // 5 slots become 15, then 45; only the references are copied, not the chunk data.
        if (chunkIndex == chunks.length) 
        {
        	byte[][] newChunks = new byte[chunks.length * 3][];
        	System.arraycopy(chunks, 0, newChunks, 0, chunks.length);
        	chunks = newChunks;
         }

        // Here offset equals the full chunk length, so the whole finished chunk is added to the
        // base.
        baseLength += offset;
        offset = 0;

        // Each newly allocated chunk is one block larger than the previous one.
        if (chunks[chunkIndex] == null)
        {
            currentChunk = new byte[currentChunk.length + BLOCK_SIZE];
        	
            chunks[chunkIndex] = currentChunk;
        }
        else
        {
            currentChunk = chunks[chunkIndex];
        }
    }

    void deflateInto(Deflater deflater)
    {
        // Deflates into the free space of the current chunk, moving to a new chunk whenever one
        // fills, until the deflater has used up the input given to it.
        do {
            advanceChunk();
            offset += deflater.deflate(currentChunk, offset, currentChunk.length - offset);
        } while (!deflater.needsInput());
    }

    public void mark() 
    {
        markChunkIndex = chunkIndex;
        markOffset = offset;
        markBaseLength = baseLength;
    }

    void finishDeflate(Deflater deflater)
    {
        // finished() only turns true once finish() has been called on the deflater and all its
        // output is drained; end() then frees the deflater, so it cannot be used again.
        do {
            advanceChunk();
            offset += deflater.deflate(currentChunk, offset, currentChunk.length - offset);
        } while (!deflater.finished());

        deflater.end();
    }

    public void reset() 
    {
        // Rewinds to the mark, so the next bytes written overwrite whatever followed it.
        offset = markOffset;
        chunkIndex = markChunkIndex;
        currentChunk = chunks[chunkIndex];
        baseLength = markBaseLength;
    }

    public int getChunkIndex() 
    {
        return chunkIndex;
    }

    public int getOffset() 
    {
        return offset;
    }

    public int getMarkOffset() 
    {
        return markOffset;
    }

    public int getMarkChunkIndex() 
    {
        return markChunkIndex;
    }

    public int getLengthSinceMark() 
    {
        // Mark at base 512 offset 100, now at base 1536 offset 20: 1536 - 512 + 20 - 100 = 944,
        // which is 924 bytes left in the 1024-byte chunk plus 20.
        return baseLength - markBaseLength + offset - markOffset;
    }

    int getLength()
    {
        return baseLength + offset;
    }
    
    @Override
    public void write( OutputStream oStream, int lastChunk, int lastOffset, int currentChunk, int currentOffset )
	{
        if ( lastChunk == currentChunk )
        {
            try
            {
                oStream.write( chunks[lastChunk], lastOffset, currentOffset - lastOffset );
            }
            catch ( IOException exception )
            {
                throw new GeneratorException( exception.toString() );
            }
        }
        else
        {
            try
            {
                oStream.write( chunks[lastChunk], lastOffset, chunks[lastChunk].length - lastOffset );
            }
            catch ( IOException exception )
            {
                throw new GeneratorException( exception.toString() );
            }

            lastChunk++;

            // With flowMode zero, this loop runs only when at least one whole chunk lies between
            // the first and the last.
            if ( ( DocumentWriter.flowMode != 0 ) || ( lastChunk < currentChunk ) )
            {
                do
                {
                    try
                    {
                        oStream.write( chunks[lastChunk], 0, chunks[lastChunk].length );
                    }
                    catch ( IOException exception )
                    {
                        throw new GeneratorException( exception.toString() );
                    }

                    lastChunk++;
                } while ( lastChunk < currentChunk );
            }

            try
            {
                oStream.write( chunks[currentChunk], 0, currentOffset );
            }
            catch ( IOException exception )
            {
                throw new GeneratorException( exception.toString() );
            }
        }
	}



	@Override
	public void write( OutputStream oStream, int lastChunk, int lastOffset, int currentChunk, int currentOffset, Encrypter encrypter )
	{
		if ( lastChunk == currentChunk )
		{
			// A range inside one chunk is encrypted in a single call.
			encrypter.encrypt( oStream, this.chunks[lastChunk], lastOffset, currentOffset - lastOffset );
		}
		else
		{
			if ( ( encrypter instanceof AesEncrypter ) || ( encrypter instanceof AesCbcEncrypter ) )
			{
				// AES needs the whole range in one contiguous array.
				int totalLength = this.chunks[lastChunk].length - lastOffset;

				int chunk = lastChunk + 1;

				if ( ( DocumentWriter.flowMode != 0 ) || ( chunk < currentChunk ) )
				{
					do
					{
						totalLength += this.chunks[chunk].length;
						chunk++;
					} while ( chunk < currentChunk );
				}

				totalLength += currentOffset;

				byte[] bytes = new byte[ totalLength ];

				System.arraycopy( this.chunks[lastChunk], lastOffset, bytes, 0, this.chunks[lastChunk].length - lastOffset );

				int index = this.chunks[lastChunk].length - lastOffset;

				chunk = lastChunk + 1;

				if ( ( DocumentWriter.flowMode != 0 ) || ( chunk < currentChunk ) )
				{
					do
					{
						System.arraycopy( this.chunks[chunk], 0, bytes, index, this.chunks[chunk].length );
						index += this.chunks[chunk].length;
						chunk++;
					} while ( chunk < currentChunk );
				}

				System.arraycopy( this.chunks[currentChunk], 0, bytes, index, currentOffset );

				encrypter.encrypt( oStream, bytes, 0, totalLength );

				// With flowMode zero, the contiguous copy was the whole output and the method ends
				// here.
				if ( DocumentWriter.flowMode == 0 )
					return;
			}

			// Other encrypters get each piece separately: the first tail, the whole middle chunks,
			// then the last head.
			encrypter.encrypt( oStream, this.chunks[lastChunk], lastOffset, this.chunks[lastChunk].length - lastOffset );

			lastChunk++;

			if ( ( DocumentWriter.flowMode != 0 ) || ( lastChunk < currentChunk ) )
			{
				do
				{
					encrypter.encrypt( oStream, this.chunks[lastChunk], 0, this.chunks[lastChunk].length );
					lastChunk++;
				} while ( lastChunk < currentChunk );
			}

			encrypter.encrypt( oStream, this.chunks[currentChunk], 0, currentOffset );
		}
	}
}
