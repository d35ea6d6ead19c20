/*
 * Turns a map of string parameters into a URL-encoded query string and its UTF-8 bytes for
 * ContentSource. Each key and value goes through URLEncoder in UTF-8, pairs are joined as
 * key=value with '&' between them, and the result is prefixed with '?'; an empty map gives an
 * empty string. Four builder methods produce the same text, and encode and toBytes convert
 * toQueryString's result to bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class FormEncoder implements ContentSource {

	/**
	 * Keys and values are cast to String before encoding, so any other type fails with
	 * ClassCastException; the map's iteration order sets the pair order.
	 */
	final Map params;

	@Override
	public byte[] encode(byte check) throws UnsupportedEncodingException {
		try {
			return this.toQueryString(1995090155).getBytes("UTF-8");
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "pn.h(" + ')');
		}
	}

	public FormEncoder(Map params) {
		this.params = params;
	}

	/**
	 * check must exceed 859325795, otherwise the call throws IllegalStateException at the first
	 * parameter, or at the empty check when there are none.
	 */
	public String toQueryString(int check) throws UnsupportedEncodingException {
		try {
			StringBuilder builder = new StringBuilder();
			Iterator iterator = this.params.entrySet().iterator();
			while (iterator.hasNext()) {
				if (check <= 859325795)
					throw new IllegalStateException();
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
				String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
				// For a map yielding a to 1 and then b to "x y", this builds "a=1&b=x+y&", since
				// URLEncoder turns a space into '+'.
				builder.append(key).append("=").append(value).append("&");
			}
			if (builder.length() == 0) {
				if (check <= 859325795)
					throw new IllegalStateException();
				return "";
			}
			// Dropping the trailing '&' and prepending '?' turns the example into "?a=1&b=x+y".
			builder.deleteCharAt(builder.length() - 1);
			builder.insert(0, "?");
			return builder.toString();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "pn.v(" + ')');
		}
	}

	@Override
	public byte[] toBytes() throws UnsupportedEncodingException {
		return toQueryString(1219419622).getBytes("UTF-8");
	}

	/**
	 * Same output as toQueryString, without the argument check or the exception wrapping.
	 */
	public String buildQuery() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		Iterator<Map.Entry> iterator = params.entrySet().iterator();

		Map.Entry entry;
		String key, value;

		while (iterator.hasNext()) {
			entry = iterator.next();
			key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
			value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
			builder.append(key).append("=").append(value).append("&");
		}

		if (builder.length() == 0)
			return "";

		builder.deleteCharAt(builder.length() - 1);
		builder.insert(0, "?");
		return builder.toString();
	}

	public String buildFormBody() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		Iterator<Map.Entry> iterator = params.entrySet().iterator();

		Map.Entry entry;
		String key, value;

		while (iterator.hasNext()) {
			entry = iterator.next();
			key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
			value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
			builder.append(key).append("=").append(value).append("&");
		}

		if (builder.length() == 0)
			return "";

		builder.deleteCharAt(builder.length() - 1);
		builder.insert(0, "?");
		return builder.toString();
	}

	public String buildQueryString() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		Iterator<Map.Entry> iterator = params.entrySet().iterator();

		Map.Entry entry;
		String key, value;

		while (iterator.hasNext()) {
			entry = iterator.next();
			key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
			value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
			builder.append(key).append("=").append(value).append("&");
		}

		if (builder.length() == 0)
			return "";

		builder.deleteCharAt(builder.length() - 1);
		builder.insert(0, "?");
		return builder.toString();
	}

}
