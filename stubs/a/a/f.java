// Stand-in for an obfuscated charset-detector library: the Unicode probe; reads a byte-order mark
// (UTF-8, UTF-16BE, UTF-16LE), else null.
package a.a;

import java.nio.charset.Charset;

public class f implements c.Probe {

	public static f a() {
		return new f();
	}

	public Charset detect(byte[] data, int length) {
		if (length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
			return Charset.forName("UTF-8");
		}
		if (length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
			return Charset.forName("UTF-16BE");
		}
		if (length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
			return Charset.forName("UTF-16LE");
		}
		return null;
	}
}
