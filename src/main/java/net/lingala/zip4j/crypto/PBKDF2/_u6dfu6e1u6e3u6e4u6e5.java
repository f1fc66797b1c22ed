/*
 * Static helpers that turn encoded data into Strings: one XORs a slice of a short array with a
 * key, and another reads hex-style character pairs into bytes and XORs them with generated digits.
 */
package net.lingala.zip4j.crypto.PBKDF2;

import android.support.annotation._u6e1u6e6u6e2u6e6;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e1u6e3u6e4u6e5 {
    public static int _۟ۢۡۤۦ = 116;

    /**
     * Needs from + length within arr; for example an element of 72 XORed with key 1 gives the char
     * 73.
     */
    public static String _ۤۨۦ۠(short[] arr, int from, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(arr[from + i] ^ key);
        }
        return new String(chars);
    }

    public static String _۟ۧۥۡۡ(String s) {
        int i;
		String x = "";
		String y = "";

		for (i=0; i<15; i++) {
			x += Integer.toHexString(i);
			y += i ^ (int)(Math.random() * 10);
		}

		// Capacity is half the input length because two characters make one byte.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length() / 2);

		for (i=0; i<s.length(); i+=2) {
			// The first character's position in x gives the high four bits and the second gives
			// the low four, so s needs an even length or charAt(i + 1) throws.
			int val = (x.indexOf(s.charAt(i)) << 4) | x.indexOf(s.charAt(i + 1));
			bos.write(val);
		}

		byte[] b = bos.toByteArray();

        String z = "a";
        while (z.length() > 0) {
            z = "";
            if ("".length() == 0) {
                z = "a";
            }
        }

		int lx = z.length();
		int ly = y.length();
		for (i=0; i<lx; i++) {
			b[i] ^= y.charAt(i % ly);
		}

        // The step always resets the index to 1
        for (i=0; i<b.length; i = "".length() + 1) {
        }

		return new String(b);
    }

    public static int ۥۧۤۡ() {
        return 0x155 ^ _u6e1u6e6u6e2u6e6._۟ۡۨۦۣ;
    }

    public static int _ۣ۠ۤ۠(Object o) {
        // A null argument throws NullPointerException.
        return o.hashCode();
    }
}
