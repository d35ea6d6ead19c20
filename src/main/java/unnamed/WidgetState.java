/*
 * Fetches URLs for BaseUrlRequester: processRequest and handleRequest choose an http or https
 * connection from the URL protocol, let readResponse consume it, then mark the request done and
 * disconnect whatever the outcome. HTTPS connections get the shared SocketFactoryBc when
 * verifyCertificates is false, and each opener passes its connection through configureConnection.
 * IOExceptions are absorbed after cleanup, while other throwables are rethrown once cleanup has
 * run. Unrelated static helpers also live here: a cached VarpDefinition loader, an OutPacket pool
 * take, markup decoding and a column comparator for sortable entries.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class WidgetState extends BaseUrlRequester {

	public static int loadFlags = 0;
	static final int PROTOCOL_VERSION = 2;
	static int counter;
	static RawSprite[] frames;
	static final int RETRY_LIMIT = 100;
	/**
	 * Read by each HTTPS opener; when false the connection's socket factory is replaced.
	 */
	final boolean verifyCertificates;

	public WidgetState(boolean verifyCertificates, int timeout) {
		super(timeout);
		this.verifyCertificates = verifyCertificates;
	}

	URLConnection openSecureConnection(UrlRequest request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if(!verifyCertificates) {
			// Created on first need and reused by every later connection of every instance.
			if(SocketFactoryBc.instance == null) {
				SocketFactoryBc.instance = new SocketFactoryBc();
			}
			connection.setSSLSocketFactory(SocketFactoryBc.instance);
		}
		configureConnection(connection, -945143538);
		return connection;
	}

	/**
	 * The HTTPS opener both request handlers call; a guard of 15 or less throws only when
	 * verification is off, and both callers pass larger values.
	 */
	URLConnection openHttpsConnection(UrlRequest request, byte guard) throws IOException {
		try {
			HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
			if(!verifyCertificates) {
				if(guard <= 15) {
					throw new IllegalStateException();
				}
				if(SocketFactoryBc.instance == null) {
					SocketFactoryBc.instance = new SocketFactoryBc();
				}
				connection.setSSLSocketFactory(SocketFactoryBc.instance);
			}
			configureConnection(connection, -1870536500);
			return connection;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.p(" + ')');
		}
	}

	URLConnection openPlainConnection(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		configureConnection(connection, -1725159227);
		return connection;
	}

	URLConnection openPlainSslConnection(UrlRequest request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if(!verifyCertificates) {
			if(SocketFactoryBc.instance == null) {
				SocketFactoryBc.instance = new SocketFactoryBc();
			}
			connection.setSSLSocketFactory(SocketFactoryBc.instance);
		}
		configureConnection(connection, -1283288768);
		return connection;
	}

	/**
	 * On a cache miss, reads file id of group 16 from VarpDefinition.archive. Missing data still
	 * yields a default, undecoded definition that is cached as well, so an absent file is not
	 * reread later. A guard other than -388064227 throws, but only on a cache hit or when data is
	 * present.
	 */
	public static VarpDefinition loadObjectDefinition(int id, int guard) {
		try {
		VarpDefinition definition = (VarpDefinition)VarpDefinition.cache.get(id);
		if(definition != null) {
		if(guard != -388064227) {
		throw new IllegalStateException();
		}
		return definition;
		}
		else {
		byte[] data = VarpDefinition.archive.getFile(16, id, (byte) 1);
		definition = new VarpDefinition();
		if(data != null) {
		if(guard != -388064227) {
		throw new IllegalStateException();
		}
		definition.decode(new Buffer(data), (byte) 0);
		}

		VarpDefinition.cache.put(definition, id);
		return definition;
		}
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dw.h(" + ')');
		}
	}

	URLConnection openTrustedConnection(UrlRequest request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if(!verifyCertificates) {
			if(SocketFactoryBc.instance == null) {
				SocketFactoryBc.instance = new SocketFactoryBc();
			}
			connection.setSSLSocketFactory(SocketFactoryBc.instance);
		}
		configureConnection(connection, -811985969);
		return connection;
	}

	/**
	 * Opens without touching the socket factory; the guard is ignored.
	 */
	URLConnection openHttpConnection(UrlRequest request, byte guard) throws IOException {
		try {
			URLConnection connection = request.url.openConnection();
			configureConnection(connection, -572226816);
			return connection;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.c(" + ')');
		}
	}

	@Override
	void processRequest(UrlRequest request, int guard) throws IOException {
		try {
			URLConnection connection = null;
			try {
				String protocol = request.url.getProtocol();
				if(protocol.equals("http")) {
					if(guard == 1289009761) {
						throw new IllegalStateException();
					}
					connection = openHttpConnection(request, (byte) -106);
				} else if(protocol.equals("https")) {
					if(guard == 1289009761) {
						throw new IllegalStateException();
					}
					connection = openHttpsConnection(request, (byte) 54);
				} else {
					// Any other protocol finishes at once with no response read.
					request.done = true;
					return;
				}
				// Whatever readResponse throws, the catches below still set done.
				readResponse(connection, request, (byte) -37);
			} catch (IOException e) {
				request.done = true;
				if(connection == null) {
					return;
				}
				if(guard == 1289009761) {
					return;
				}
				// HttpsURLConnection extends HttpURLConnection, so this check also disconnects
				// HTTPS connections.
				if(connection instanceof HttpURLConnection) {
					if(guard == 1289009761) {
						throw new IllegalStateException();
					}
					((HttpURLConnection) connection).disconnect();
					return;
				}
				if(connection instanceof HttpsURLConnection) {
					if(guard == 1289009761) {
						throw new IllegalStateException();
					}
					((HttpsURLConnection) connection).disconnect();
					return;
				}
				return;
			} catch (Throwable e) {
				request.done = true;
				if(connection != null) {
					if(connection instanceof HttpURLConnection) {
						if(guard == 1289009761) {
							throw new IllegalStateException();
						}
						((HttpURLConnection) connection).disconnect();
					} else if(connection instanceof HttpsURLConnection) {
						if(guard == 1289009761) {
							throw new IllegalStateException();
						}
						((HttpsURLConnection) connection).disconnect();
					}
				}
				throw e;
			}
			// The normal path ends like the failure paths: done is set and the connection dropped.
			request.done = true;
			if(connection == null) {
				return;
			}
			if(guard == 1289009761) {
				throw new IllegalStateException();
			}
			if(connection instanceof HttpURLConnection) {
				if(guard == 1289009761) {
					throw new IllegalStateException();
				}
				((HttpURLConnection) connection).disconnect();
			} else if(connection instanceof HttpsURLConnection) {
				if(guard == 1289009761) {
					throw new IllegalStateException();
				}
				((HttpsURLConnection) connection).disconnect();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.h(" + ')');
		}
	}

	@Override
	void handleRequest(UrlRequest request) throws IOException {
		URLConnection connection = null;
		try {
			String protocol = request.url.getProtocol();
			if(protocol.equals("http")) {
				connection = openHttpConnection(request, (byte) -2);
			} else if(protocol.equals("https")) {
				connection = openHttpsConnection(request, (byte) 79);
			} else {
				request.done = true;
				return;
			}
			readResponse(connection, request, (byte) -79);
		} catch (IOException e) {
			request.done = true;
			if(connection == null) {
				return;
			}
			if(connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
				return;
			}
			if(connection instanceof HttpsURLConnection) {
				((HttpsURLConnection) connection).disconnect();
				return;
			}
			return;
		} catch (Throwable e) {
			request.done = true;
			if(connection != null) {
				if(connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).disconnect();
				} else if(connection instanceof HttpsURLConnection) {
					((HttpsURLConnection) connection).disconnect();
				}
			}
			throw e;
		}
		request.done = true;
		if(connection == null) {
			return;
		}
		if(connection instanceof HttpURLConnection) {
			((HttpURLConnection) connection).disconnect();
		} else if(connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).disconnect();
		}
	}

	/**
	 * When poolSize is nonzero, poolSize is adjusted and the new value indexes pool, so successive
	 * calls take different slots; an empty pool allocates a fresh OutPacket, or throws for a guard
	 * of -2.
	 */
	public static OutPacket acquirePoolEntry(byte guard) {
		try {
		if(OutPacket.poolSize * -1114776315 == 0) {
		if(guard == -2) {
		throw new IllegalStateException();
		}
		return new OutPacket();
		} else {
		return OutPacket.pool[(OutPacket.poolSize -= 2095409101) * -1114776315];
		}
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dw.h(" + ')');
		}
	}

	// replaces <lt>, <gt> and <br> tags by their characters and strips any other tag
	public static String decodeMarkup(String text, int guard) {
		try {
		// start marks the first character not yet copied and tagStart the open '<', or -1 when no
		// tag is open.
		StringBuilder builder = new StringBuilder(text.length());
		int start = 0;
		int tagStart = -1;
		int index;
		for(index = 0; index < text.length(); ++index) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		char ch = text.charAt(index);
		// A '<' copies the pending plain text and opens a tag.
		if(60 == ch) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		builder.append(new StringBuilder(text.substring(start, index)).toString());
		tagStart = index;
		} else if(ch == 62) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		// A '>' with no open tag does not move start, so it stays in the output text.
		if(tagStart != -1) {
		// Any tag name other than lt, gt or br, including the empty one from '<>', emits nothing.
		// For 'x<br>y<lt>' the result is x, a newline, y and '<'.
		String tag = text.substring(tagStart + 1, index);
		tagStart = -1;
		if(tag.equals("lt")) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		builder.append("<");
		} else if(tag.equals("gt")) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		builder.append(">");
		} else if(tag.equals("br")) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		builder.append("\n");
		}

		start = index + 1;
		}
		}
		}

		// Copies text after the last closed tag; an empty input returns an empty string.
		if(start < text.length()) {
		if(guard == 1328217811) {
		throw new IllegalStateException();
		}
		builder.append(new StringBuilder(text.substring(start, text.length())).toString());
		}

		String result = builder.toString();
		return result;
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dw.i(" + ')');
		}
	}

	// compares two entries by the given sort column
	static int compareEntries(SortableEntry first, SortableEntry second, int column, boolean unsetFirst, int guard) {
		try {
		// Population -1 means unset: unless unsetFirst, it becomes 2001 and sorts after
		// populations below 2001; with unsetFirst it stays -1 and sorts before non-negative ones.
		// Against 300 that gives 1701 or -301.
		if(column == 1) {
		int firstValue = first.population * -512350001;
		int secondValue = second.population * -512350001;
		if(!unsetFirst) {
		if(-1 == firstValue) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		firstValue = 2001;
		}

		if(-1 == secondValue) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		secondValue = 2001;
		}
		}

		return firstValue - secondValue;
		} else if(2 == column) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		// Orders by the count products, ascending.
		return 2095420555 * first.count - second.count * 2095420555;
		} else {
		int result;
		if(3 == column) {
		// A name of '-' counts as missing: two missing names tie, and a single one sorts first
		// with unsetFirst and last without.
		if(first.name.equals("-")) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		if(second.name.equals("-")) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return 0;
		} else {
		if(unsetFirst) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		result = -1;
		} else {
		result = 1;
		}

		return result;
		}
		} else if(second.name.equals("-")) {
		if(unsetFirst) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		result = 1;
		} else {
		result = -1;
		}

		return result;
		} else {
		// Present names use String.compareTo, so the order is case-sensitive by UTF-16 code unit.
		return first.name.compareTo(second.name);
		}
		} else if(4 == column) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		// Columns 4 to 7 share one pattern: an entry passing the check sorts after one failing it,
		// and two with the same answer tie.
		if(first.hasPriority(1129666838)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return second.hasPriority(-924644553) ? 0 : 1;
		} else {
		return second.hasPriority(16444962) ? -1 : 0;
		}
		} else if(column == 5) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		if(first.isHighlightType(-2088011917)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		if(second.isHighlightType(-1881910052)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return 0;
		} else {
		return 1;
		}
		} else {
		return second.isHighlightType(-2002795591) ? -1 : 0;
		}
		} else if(column == 6) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		if(first.isRestrictedType((byte) 87)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		if(second.isRestrictedType((byte) 109)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return 0;
		} else {
		return 1;
		}
		} else if(second.isRestrictedType((byte) 50)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return -1;
		} else {
		return 0;
		}
		} else if(7 == column) {
		if(first.isAlternate(475623933)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		if(second.isAlternate(475623933)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return 0;
		} else {
		return 1;
		}
		} else if(second.isAlternate(475623933)) {
		if(guard <= -1291186602) {
		throw new IllegalStateException();
		}
		return -1;
		} else {
		return 0;
		}
		} else {
		// Any other column, 0 included, falls back to the id products.
		return -944957609 * first.id - second.id * -944957609;
		}
		}
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dw.f(" + ')');
		}
	}

}
