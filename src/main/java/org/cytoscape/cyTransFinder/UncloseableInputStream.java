package org.cytoscape.cyTransFinder;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Lets a reader over one zip entry be closed without closing the zip stream under it.
 */
public class UncloseableInputStream extends FilterInputStream {

	public UncloseableInputStream(InputStream in) {
		super(in);
	}

	@Override
	public void close() {
	}
}
