/*
 * Declares conversion of content to bytes, either whole or from a single byte.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface ContentSource {
	byte[] toBytes() throws UnsupportedEncodingException;

	byte[] encode(byte dat) throws UnsupportedEncodingException;
}
