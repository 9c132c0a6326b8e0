/*
 * Computes a 16-bit char checksum of a string by XOR-folding each character after rotating its low
 * 15 bits, then mixing in the length and a fixed constant; printBits writes a char's bit groups
 * and hex form to standard output.
 */
package com.tf.calcview.util;

public class ChecksumUtil {

    public ChecksumUtil() {
    }

    public static char checksum(String src) {
        char ret = 0;
        char src_a[] = src.toCharArray();
        int i = 0;
        while (i < src_a.length) {
            // The index is incremented before the second argument is read, so the character at
            // index k is rotated by k+1: for "A" (65), a shift of 1 gives 130.
            ret ^= rotateBits(src_a[i++], i);
        }
        ret ^= src_a.length;
        
        // 0xCE4B, bit pattern 11001110 01001011
        ret ^= 52811;
        
        return ret;
    }

    /**
     * Rotates the low 15 bits of {@code src} left by {@code length % 15} positions.
     */
    public static char rotateBits(char src, int length) {
        String bin_src = Integer.toBinaryString((int)src & 0x7FFF);
        StringBuffer src_sb = new StringBuffer(bin_src);
        while (src_sb.length() < 15){
            src_sb.insert(0,0);
        }
        // Shifts wrap every 15 positions, so length 16 rotates the same as length 1, and the top
        // bit of the result is always 0.
        int pos = length % 15;
        String s1 = src_sb.substring(0,pos);
        String s2 = src_sb.substring(pos,15);
        src_sb = new StringBuffer();
        src_sb.append("0");
        src_sb.append(s2);
        src_sb.append(s1);
        bin_src = src_sb.toString();
        return (char)Integer.parseInt(bin_src, 2);
    }

    public static void printBits(char src) {
        String bin_src = Integer.toBinaryString(src);
        StringBuffer src_sb = new StringBuffer(bin_src);
        while (src_sb.length() < 16) {
            src_sb.insert(0,0);
        }
        for (int i = 0 ; i < 16 ; i += 4) {
            System.out.print(src_sb.substring(i, i+4));
            System.out.print(' ');
        }
        System.out.println('\n');
        System.out.println("Hex : "+ Integer.toHexString(src));
        return;
    }
}
