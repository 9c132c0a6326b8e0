package com.tf.calcview.control.text;

import java.io.UnsupportedEncodingException;

/**
 * Construct a one-to-one character to byte mapping. 
 * This class can have the data in the character to byte mapping and 
 * be able to deliver the information upon request.
 * Note - The default charset is used if none is specified.
 */

public class CharByteMap {
    private String text;
    private String charset;
    /**
     * bytes[i] holds the encoding of charAt(i) alone. A surrogate pair is encoded one char at a
     * time, so its bytes can differ from encoding the whole string.
     */
    private byte[][] bytes;
    
    /**
     * constructor for CharByteMap.
     * @param text
     */
    public CharByteMap(String text) {
        this.text = text;
        setCharset(null);
    }
    
    /**
     * constructor for CharByteMap.
     * @param text
     * @param charset
     */
    public CharByteMap(String text, String charset) {
        this.text = text;
        setCharset(charset);
    }

    /**
     * Rebuilds the whole table for the current text. A null charset uses the platform default.
     */
    public void setCharset(String charset) {
        this.charset = charset;
        
        if (text != null) {
            
            this.bytes = new byte[text.length()][];
            
            for(int i = 0; i < text.length(); i++) {                
                String character = "" + text.charAt(i);
                try {
                    bytes[i] = charset == null ? 
                                    character.getBytes() : character.getBytes(charset);
                                    
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException("unsupported charset: " + charset, e);
                }
            }
        }    
    }
    
    /**
     * Get the character position from the original string based on the 
     * specified byte position.
     * @return int    Character position
     */
    public int charIndexForByte(int bPos) {
        // Returns the character whose bytes cover bPos. Example: UTF-8 "aé" has sizes 1 and 2, so
        // byte 0 maps to 0 and bytes 1–2 map to 1.
        if(bPos < 0) {
            throw new IllegalArgumentException("negative character position");
        }
        
        int b = 0;
        for(int k = 0; k < text.length(); k++) {
            b += bytes[k].length;
            if(b > bPos) {
                return k;
            }
        }
        
        // A byte position past the end maps to the last character, or to -1 when the text is
        // empty.
        return text.length() - 1;
        
    }
    
    /**
     * Get the byte position from the based on the 
     * specified character position.
     * @return int    Byte position
     */
    public int byteOffsetOf(int cIndex) {
        // Sums the byte sizes before cIndex, e.g. UTF-8 "aé" with cIndex 2 gives 3. A cIndex
        // beyond the text length throws ArrayIndexOutOfBoundsException.
        if(cIndex < 0) {
            throw new IllegalArgumentException("negative character position");
        }
        
        int bPos = 0;
        for(int k = 0; k < cIndex; k++) {
            bPos += bytes[k].length;
        }
        
        return bPos;
    }
    
    /**
     * Accessor for the original string which the <code>CharByteMap</code>
     * represents.
     */
    public final String getText() {
        return this.text;
    }
    
    /**
     * Return true if a multi-byte character was
     * discovered when the mapping was performed.
     */
    public final boolean isMultiByte() {
        // True when any single character encodes to more than one byte.
        for(int k = 0; k < bytes.length; k++) {
            if(bytes[k].length > 1) {
                return true;
            }
        }
        
        return false;
    }

}
