// Stand-in for an obfuscated charset-detector library (API as StorageUtils calls it): a.a.c.a()
// gives a detector, detector.a(probe) adds one of the probes a.a.e (statistical, handed on to
// juniversalchardet), a.a.a_2 (plain ASCII) and a.a.f (Unicode byte-order mark), and
// detector.a(URL) reads the URL's content and answers the first probe's Charset, or null.
package a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class c {
	/** Largest amount of content the probes look at. */
	private static final int MAX_BYTES = 1 << 20;

	/** One detection method: the charset of the data, or null when it cannot tell. */
	public interface Probe {
		Charset detect(byte[] data, int length);
	}

	private final List<Probe> probes = new ArrayList<Probe>();

	public static c a() {
		return new c();
	}

	public void a(Probe probe) {
		probes.add(probe);
	}

	public Charset a(URL url) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		InputStream in = url.openStream();
		try {
			byte[] buf = new byte[8192];
			for (int n; data.size() < MAX_BYTES && (n = in.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		if (data.size() == 0) {
			return null;
		}
		byte[] bytes = data.toByteArray();
		for (Probe probe : probes) {
			Charset charset = probe.detect(bytes, bytes.length);
			if (charset != null) {
				return charset;
			}
		}
		return null;
	}
}
