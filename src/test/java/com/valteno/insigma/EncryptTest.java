/*
 * Checks that base.encrypt applies Base64 twice, each pass ending in a line break.
 */
package com.valteno.insigma;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {
    @Test
    public void encodesTwiceWithLineBreaks() {
        // "abc" -> "YWJj\n" -> "WVdKago=\n"
        assertEquals("WVdKago=\n", base.encrypt("abc"));
    }
}
