// Stand-in for an obfuscated charset-detector library: the statistical probe, handed on to
// juniversalchardet (org.mozilla.universalchardet); null when it finds nothing Java can read.
package a.a;

import java.nio.charset.Charset;

import org.mozilla.universalchardet.UniversalDetector;

public class e implements c.Probe {

	public static e a() {
		return new e();
	}

	public Charset detect(byte[] data, int length) {
		UniversalDetector detector = new UniversalDetector(null);
		detector.handleData(data, 0, length);
		detector.dataEnd();
		String name = detector.getDetectedCharset();
		try {
			return name != null && Charset.isSupported(name) ? Charset.forName(name) : null;
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
}
