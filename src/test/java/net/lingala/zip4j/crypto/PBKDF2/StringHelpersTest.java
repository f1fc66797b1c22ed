/*
 * Checks the helpers: XOR-decoding a slice of a short array, an empty slice at the array's end,
 * the derived key, and the string hash.
 */
package net.lingala.zip4j.crypto.PBKDF2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringHelpersTest {
	@Test
	public void xorSliceKeyAndHashCode() {
		short[] arr = {0, 'a' ^ 7, 'b' ^ 7, 0};
		assertEquals("ab", _u6dfu6e1u6e3u6e4u6e5._ۤۨۦ۠(arr, 1, 2, 7));
		assertEquals("", _u6dfu6e1u6e3u6e4u6e5._ۤۨۦ۠(arr, 4, 0, 7));
		assertEquals(0x155 ^ 116, _u6dfu6e1u6e3u6e4u6e5.ۥۧۤۡ());
		assertEquals("key".hashCode(), _u6dfu6e1u6e3u6e4u6e5._ۣ۠ۤ۠("key"));
	}
}
