/*
 * Reads records from an in-memory byte array for the RecordStream base. Each record is a 4-byte
 * header holding a 16-bit type and a 16-bit length, both little-endian, followed by that many body
 * bytes. offset walks buffer. The header is copied to the start of the inherited recordBuffer and
 * the body after it.
 */
package com.tf.calcview.io;

import com.tf.ccfilter.RecordStream;

import java.io.IOException;

/**
 * Reads records from an in-memory byte buffer.
 */
public class RecordReader extends RecordStream {
    
    /**
     * Must be assigned before the first read; it is null by default.
     */
    protected byte[] buffer;
    protected int offset = 0;

    protected void readRecord() throws IOException {
        this.readHeader();
        // The body lands after the header, so the header bytes stay in recordBuffer[0..3].
        super.bufferPosition = 4;
        this.readBytes(super.recordBuffer, super.recordLength);
    }

    protected void readHeader() throws IOException {
        if (this.offset < 0 || this.buffer.length - this.offset < 4) {
            throw new IOException("Truncated record header at offset " + this.offset);
        }
        System.arraycopy(this.buffer, this.offset, super.recordBuffer, 0, 4);
        // record type and length, little-endian
        super.recordType = (short)(((super.recordBuffer[0] & 255) | (super.recordBuffer[1] & 255) << 8));
        // Bytes 0x10 0x00 give length 16; the largest length is 65535.
        super.recordLength = ((super.recordBuffer[2] & 255) | (super.recordBuffer[3] & 255) << 8);
        this.offset += 4;
    }

    protected void readBytes(byte[] dest, int length) throws IOException {
        // The length must fit both in the bytes left in buffer and in the room left in
        // recordBuffer; offset has already moved past the header when this throws.
        if (length < 0
                || length > this.buffer.length - this.offset
                || length > super.recordBuffer.length - super.bufferPosition) {
            throw new IOException("Invalid record length: " + length);
        }
        System.arraycopy(this.buffer, this.offset, super.recordBuffer, super.bufferPosition, length);
        this.offset += length;
    }
}
