/*
 * Reads variable-length integers of one to eight bytes whose first byte marks the total length
 * with its highest set bit. readVarint reads that byte, finds the length, then reads the rest.
 * pendingState and varintLength persist between calls, so a call that throws after the first byte
 * continues with the remaining bytes on the next call.
 */
package app.media.ebml;

import java.io.IOException;

import extractor.ExtractorInput;

public final class VarintReader {

  private static final int STATE_BEGIN_READING = 0;
  private static final int STATE_READ_CONTENTS = 1;

  private static final int EBML_MAX_SIZE_LENGTH_BYTES = 8;
  /**
   * Entry i is the marker bit for a length of i + 1 bytes.
   */
  public static final long[] lengthMasks = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
  public final byte[] scratch = new byte[EBML_MAX_SIZE_LENGTH_BYTES];

  public int pendingState;
  public int varintLength;

  // Returns -1 at end of input and -2 when the varint is longer than maxLength.
  public final long readVarint(ExtractorInput input, boolean maybeEndOfInput, boolean removeLengthMask, int maxLength)
      throws IOException {
    if (pendingState == STATE_BEGIN_READING) {
      if (!input.readFully(scratch, 0, 1, maybeEndOfInput)) {
        return -1L;
      }
      // For a first byte of 0x42 the first match is 64 at index 1, so the varint is two bytes
      // long.
      varintLength = findLengthMask(scratch[0] & 0xFF);
      if (varintLength == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      pendingState = STATE_READ_CONTENTS;
    }

    // The first byte is already consumed here; the reset makes the next call start on a fresh
    // first byte.
    if (varintLength > maxLength) {
      pendingState = STATE_BEGIN_READING;
      return -2L;
    }

    if (varintLength != 1) {
      input.readFully(scratch, 1, varintLength - 1);
    }

    pendingState = STATE_BEGIN_READING;
    return decodeVarint(scratch, varintLength, removeLengthMask);
  }

  public static long decodeVarint(byte[] varintBytes, int length, boolean removeLengthMask) {
    long value = varintBytes[0] & 0xFF;
    if (removeLengthMask) {
      // With removeLengthMask, 0x42 0x10 decodes to 0x0210 = 528; without it the marker stays and
      // the result is 0x4210 = 16912.
      value &= ~lengthMasks[length - 1];
    }
    for (int i = 1; i < length; i++) {
      value = (value << 8) | (varintBytes[i] & 0xFF);
    }
    return value;
  }

  public static int findLengthMask(int firstByteValue) {
    for (int i = 0; i < EBML_MAX_SIZE_LENGTH_BYTES; i++) {
      if ((firstByteValue & lengthMasks[i]) != 0) {
        return i + 1;
      }
    }
    return -1;
  }
}
