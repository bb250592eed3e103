/*
 * Keeps an eight-byte scratch buffer and a varint reader, and reads runs of up to eight input
 * bytes as one unsigned big-endian number.
 */
package app.media.ebml;

import java.io.IOException;
import java.util.ArrayDeque;

import extractor.ExtractorInput;

public final class EbmlReader {

  public final byte[] buffer = new byte[8];
  public final ArrayDeque pending = new ArrayDeque<>();
  public final VarintReader reader = new VarintReader();

  public com.bumptech.glide.CleanDatabaseDao owner;
  public int depth;
  public int bytesNeeded;
  public long elementValue;

  // Reads byteCount bytes and combines them into an unsigned big-endian value.
  public final long readBigEndianLong(ExtractorInput input, int byteCount) throws IOException {
    // byteCount may not exceed 8, the size of buffer.
    input.readFully(buffer, 0, byteCount);
    long value = 0;
    for (int i = 0; i < byteCount; i++) {
      // Each pass shifts the earlier bytes up by one byte: 0x01 then 0x02 give 0x0102, which is
      // 258.
      value = (value << 8) | (buffer[i] & 0xff);
    }
    return value;
  }
}
