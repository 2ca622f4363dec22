// Stand-in for an obfuscated charset-detector library: the ASCII probe; US-ASCII when every byte
// is below 0x80, else null.
package a.a;

import java.nio.charset.Charset;

public class a_2 implements c.Probe {

	public static a_2 a() {
		return new a_2();
	}

	public Charset detect(byte[] data, int length) {
		for (int i = 0; i < length; i++) {
			if ((data[i] & 0x80) != 0) {
				return null;
			}
		}
		return Charset.forName("US-ASCII");
	}
}
