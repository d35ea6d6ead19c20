/*
 * Holds a record of ints, two booleans, eight strings and an int array describing the running
 * platform, and writes it into a Buffer in one fixed order. The constructor stores most ints
 * multiplied by a fixed factor, and the write methods multiply each by another factor as they
 * write it. encodeTo and writeTo emit the same sequence; getSize and estimateSize return 39 plus
 * FaceNormal.computeHash of the eight strings, and computeHash adds those same terms to a
 * different constant.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfo;

public class PlatformInfo2 extends BaseNode implements RSPlatformInfo {

	String javaVendor;
	static final int PLATFORM_JAVA = 2;
	String javaVersion;
	static final int PLATFORM_NONE = 0;
	static final int PLATFORM_LINUX = 2;
	static final int PLATFORM_MAC = 3;
	static final int PLATFORM_ANDROID = 3;
	static final int PLATFORM_WEB = 9;
	int platformId;
	int cpuCount;
	int cpuSpeed;
	String vendorName;
	int heapSize;
	int freeMemory;
	int maxMemory;
	String locale;
	int totalMemory;
	int osBuild;
	int screenWidth;
	static final int FIELD_COUNT = 6;
	boolean is64Bit;
	int dpi;
	int ramSize;
	static final int FLAG_SET = 1;
	int javaBits;
	String osName;
	String vendorUrl;
	boolean isLowMemory;
	int clientDepth;
	String osVersion;
	/**
	 * The constructor replaces this default with the caller's array, whose length decides how many
	 * bytes the write methods emit.
	 */
	int[] memoryFlags = new int[3];
	int screenDepth;
	int screenHeight;
	String userAgent;
	static final int BUFFER_SIZE = 512;

	/**
	 * Same string terms as getSize, added to 1306058444 instead of 39; int addition wraps on
	 * overflow.
	 */
	public int computeHash() {
		return 1306058444 + FaceNormal.computeHash(this.osName, (byte) 10) + FaceNormal.computeHash(this.osVersion, (byte) 10) + FaceNormal.computeHash(this.javaVersion, (byte) 10) + FaceNormal.computeHash(this.javaVendor, (byte) 10) + FaceNormal.computeHash(this.vendorName, (byte) 10)
				+ FaceNormal.computeHash(this.vendorUrl, (byte) 10) + FaceNormal.computeHash(this.locale, (byte) 10) + FaceNormal.computeHash(this.userAgent, (byte) 10);
	}

	/**
	 * Writes the constant 9 first, then the fields in a fixed order: the two booleans as ints 1 or
	 * 0, screenWidth through writeShort, cpuSpeed, totalMemory, screenHeight and javaBits through
	 * writeVarInt, one byte per memoryFlags element, screenDepth as a byte, and locale and
	 * userAgent last. Reordering any call or changing a width changes the byte layout.
	 */
	public void encodeTo(Buffer buffer, byte check) {
		try {
			buffer.writeInt(9, -2012773943);
			buffer.writeInt(1696581137 * this.platformId, -1301296578);
			int is64BitFlag;
			if (this.is64Bit) {
				// A nonzero check throws here, in the low-memory branch and in the memoryFlags
				// loop, and the error surfaces through ExceptionWrapper.wrap.
				if (check != 0)
					throw new IllegalStateException();
				is64BitFlag = 1;
			} else
				is64BitFlag = 0;
			buffer.writeInt(is64BitFlag, -1996022920);
			buffer.writeVarInt(this.cpuSpeed * -616314079, -1270707611);
			buffer.writeInt(-1322171453 * this.ramSize, -1219999856);
			buffer.writeInt(1721213915 * this.heapSize, -2137285851);
			buffer.writeInt(-1060935769 * this.freeMemory, -2022985145);
			buffer.writeInt(-1680914369 * this.maxMemory, -1926090492);
			int lowMemoryFlag;
			if (this.isLowMemory) {
				if (check != 0)
					throw new IllegalStateException();
				lowMemoryFlag = 1;
			} else
				lowMemoryFlag = 0;
			buffer.writeInt(lowMemoryFlag, -2145370786);
			buffer.writeVarInt(totalMemory * -1977940473, 15243111);
			buffer.writeInt(1625606725 * this.osBuild, -1764635321);
			buffer.writeShort(1936122295 * this.screenWidth, (byte) -49);
			buffer.writeVarInt(-325910601 * this.screenHeight, -24716059);
			buffer.writeString(this.osName, 1568672467);
			buffer.writeString(this.osVersion, -517270283);
			buffer.writeString(this.javaVersion, -873882904);
			buffer.writeString(this.javaVendor, 1634218604);
			buffer.writeInt(730782471 * this.cpuCount, -1407436736);
			buffer.writeVarInt(javaBits * 1556899685, -1312376452);
			buffer.writeString(this.vendorName, -1172079797);
			buffer.writeString(this.vendorUrl, -230247911);
			buffer.writeInt(966550467 * clientDepth, -1188139649);
			buffer.writeInt(1361935411 * this.dpi, -1143127670);
			// One byte per element, so an empty array adds nothing and a longer one shifts every
			// later field.
			for (int index = 0; index < this.memoryFlags.length; index++) {
				if (check != 0)
					throw new IllegalStateException();
				buffer.writeByte(this.memoryFlags[index], (byte) 80);
			}
			buffer.writeByte(-315982999 * this.screenDepth, (byte) 69);
			buffer.writeString(locale, 1017194413);
			buffer.writeString(userAgent, 24065289);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "pk.h(" + ')');
		}
	}

	/**
	 * memoryFlags is kept by reference, so later changes to the caller's array show up in the next
	 * encoding.
	 */
	PlatformInfo2(int platformId, boolean is64Bit, int cpuSpeed, int ramSize, int heapSize, int freeMemory, int maxMemory, boolean isLowMemory, int totalMemory, int osBuild, int screenWidth, int reserved, String osName, String osVersion, String javaVersion, String javaVendor, int javaBits, int cpuCount, int clientDepth, int dpi, String vendorName, String vendorUrl, int[] memoryFlags, int screenDepth, String locale, String userAgent) {
		this.platformId = platformId * -1168381199;
		this.is64Bit = is64Bit;
		this.cpuSpeed = 1456699617 * cpuSpeed;
		this.ramSize = ramSize * 1034765547;
		this.heapSize = 89628755 * heapSize;
		this.freeMemory = freeMemory * 725012503;
		this.maxMemory = 701015999 * maxMemory;
		this.isLowMemory = isLowMemory;
		this.totalMemory = totalMemory * -1388869705;
		this.osBuild = osBuild * 761247885;
		this.screenWidth = 1581173767 * screenWidth;
		this.screenHeight = 8 * 1677266439;
		this.osName = osName;
		this.osVersion = osVersion;
		this.javaVersion = javaVersion;
		this.javaVendor = javaVendor;
		this.javaBits = 753496685 * javaBits;
		this.cpuCount = 2059510455 * cpuCount;
		this.clientDepth = -1721555733 * clientDepth;
		this.dpi = 461496059 * dpi;
		this.vendorName = vendorName;
		this.vendorUrl = vendorUrl;
		this.memoryFlags = memoryFlags;
		this.screenDepth = screenDepth * 559531225;
		this.locale = locale;
		this.userAgent = userAgent;
	}

	/**
	 * Same calls in the same order as encodeTo, without the check argument or the exception
	 * wrapping.
	 */
	public void writeTo(Buffer buffer) {
		buffer.writeInt(9, -2087394159);
		buffer.writeInt(1696581137 * this.platformId, -1391552761);
		int is64BitFlag;
		if (this.is64Bit)
			is64BitFlag = 1;
		else
			is64BitFlag = 0;
		buffer.writeInt(is64BitFlag, -1163826395);
		buffer.writeVarInt(this.cpuSpeed * -616314079, -359802022);
		buffer.writeInt(-1322171453 * this.ramSize, -1860633253);
		buffer.writeInt(1721213915 * this.heapSize, -1425557434);
		buffer.writeInt(-1060935769 * this.freeMemory, -1967259061);
		buffer.writeInt(-1680914369 * this.maxMemory, -1149574813);
		int lowMemoryFlag;
		if (this.isLowMemory)
			lowMemoryFlag = 1;
		else
			lowMemoryFlag = 0;
		buffer.writeInt(lowMemoryFlag, -1751728071);
		buffer.writeVarInt(totalMemory * -1977940473, -557077825);
		buffer.writeInt(1625606725 * this.osBuild, -1682282814);
		buffer.writeShort(1936122295 * this.screenWidth, (byte) -98);
		buffer.writeVarInt(-325910601 * this.screenHeight, -361951410);
		buffer.writeString(this.osName, 255663161);
		buffer.writeString(this.osVersion, -315734042);
		buffer.writeString(this.javaVersion, -1734228961);
		buffer.writeString(this.javaVendor, 969923598);
		buffer.writeInt(730782471 * this.cpuCount, -1698484270);
		buffer.writeVarInt(javaBits * 1556899685, -721971792);
		buffer.writeString(this.vendorName, 92848429);
		buffer.writeString(this.vendorUrl, 1298088352);
		buffer.writeInt(966550467 * clientDepth, -1201917767);
		buffer.writeInt(1361935411 * this.dpi, -1439256515);
		for (int index = 0; index < this.memoryFlags.length; index++)
			buffer.writeByte(this.memoryFlags[index], (byte) 75);
		buffer.writeByte(-315982999 * this.screenDepth, (byte) 57);
		buffer.writeString(locale, -801301419);
		buffer.writeString(this.userAgent, -1879919991);
	}

	/**
	 * The check argument is ignored; estimateSize returns the same sum without the exception
	 * wrapping.
	 */
	public int getSize(int check) {
		try {
			return 39 + FaceNormal.computeHash(this.osName, (byte) 10) + FaceNormal.computeHash(this.osVersion, (byte) 10) + FaceNormal.computeHash(this.javaVersion, (byte) 10) + FaceNormal.computeHash(this.javaVendor, (byte) 10) + FaceNormal.computeHash(this.vendorName, (byte) 10)
					+ FaceNormal.computeHash(this.vendorUrl, (byte) 10) + FaceNormal.computeHash(this.locale, (byte) 10) + FaceNormal.computeHash(this.userAgent, (byte) 10);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "pk.e(" + ')');
		}
	}

	public int estimateSize() {
		return 39 + FaceNormal.computeHash(this.osName, (byte) 10) + FaceNormal.computeHash(this.osVersion, (byte) 10) + FaceNormal.computeHash(this.javaVersion, (byte) 10) + FaceNormal.computeHash(this.javaVendor, (byte) 10) + FaceNormal.computeHash(this.vendorName, (byte) 10)
				+ FaceNormal.computeHash(this.vendorUrl, (byte) 10) + FaceNormal.computeHash(this.locale, (byte) 10)
				+ FaceNormal.computeHash(this.userAgent, (byte) 10);
	}

}
