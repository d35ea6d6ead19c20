/*
 * Holds one parsed JSON document as a JSONObject and converts it to and from UTF-8 bytes. Every
 * byte entry point decodes the bytes as UTF-8 and hands the text to parseJson, which accepts text
 * starting with an object brace or an array bracket. A top-level array is stored inside a new
 * object. Malformed input surfaces as UnsupportedEncodingException, and toBytes and encode
 * serialise the stored object back with toString.
 */
package unnamed;

import java.applet.Applet;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentSource {

	static final String ARRAY_KEY = "arrayValues";
	static Archive logger;
	JSONObject json;
	public static Applet applet;

	void loadBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), -1504576072);
	}

	public JSONObject getJson() {
		return this.json;
	}

	@Override
	public byte[] toBytes() throws UnsupportedEncodingException {
		// Gives an empty array instead of throwing when no document has been stored; either
		// constructor that returns normally leaves json set.
		if(this.json == null) {
			return new byte[0];
		} else {
			return this.json.toString().getBytes("UTF-8");
		}
	}

	void parseJson(String text, int check) throws UnsupportedEncodingException {
		try {
			try {
				// 123 is the code of '{'. Only the first character is tested, so text with leading
				// whitespace is rejected as invalid, and an empty string throws
				// StringIndexOutOfBoundsException, which the outer catch wraps.
				if (text.charAt(0) == 123) {
					this.json = new JSONObject(text);
				} else {
					if (text.charAt(0) != 91) {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					// A top-level array is wrapped in an object under a fixed key.
					JSONArray array = new JSONArray(text);
					this.json = new JSONObject();
					// The literal key equals ARRAY_KEY, so readers of an array document must look
					// it up under that key; for example "[1,2]" becomes {"arrayValues":[1,2]}.
					this.json.put("arrayValues", array);
				}
			} catch (JSONException e) {
				// Syntax errors come out as the same checked exception as a wrong first character,
				// keeping the parser's message.
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pf.x(").append(')').toString());
		}
	}

	public JSONObject getJsonRoot(int check) {
		try {
			return this.json;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pf.m(").append(')').toString());
		}
	}

	@Override
	public byte[] encode(byte check) throws UnsupportedEncodingException {
		try {
			if(this.json == null) {
				// Unlike toBytes, a missing document is an error here whenever check is non-zero;
				// only a zero check returns the empty array.
				if(check != 0) {
					throw new IllegalStateException();
				}

				return new byte[0];
			}

			return this.json.toString().getBytes("UTF-8");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pf.h(").append(')').toString());
		}
	}

	public JsonContent(String text) throws UnsupportedEncodingException {
		super();
		this.parseJson(text, -1308508243);
	}

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
		super();
		this.parseUtf8Bytes(bytes, 1750252743);
	}

	void parseBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), -863903727);
	}

	void decodeBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), 693292265);
	}

	/**
	 * Parses the same way as parseJson but has no outer wrapper, so an empty or null text escapes
	 * as a plain runtime exception.
	 */
	void setJson(String text) throws UnsupportedEncodingException {
		try {
			if(text.charAt(0) == 123) {
				this.json = new JSONObject(text);
			} else {
				if(text.charAt(0) != 91) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				this.json = new JSONObject();
				this.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public JSONObject getJsonObject() {
		return this.json;
	}

	void parseUtf8Bytes(byte[] bytes, int check) throws UnsupportedEncodingException {
		try {
			this.parseJson(new String(bytes, "UTF-8"), -757890047);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pf.v(").append(')').toString());
		}
	}
}
