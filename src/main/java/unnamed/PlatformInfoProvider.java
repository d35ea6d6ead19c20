package unnamed;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.lang.management.ManagementFactory;
import java.util.Locale;

import javax.management.JMException;

/**
 * Describes this machine for the login block: operating system, Java runtime, processors,
 * memory and screen, read once and kept. There is one description, so every entry answers it.
 * Memory is in megabytes; the physical memory comes from the JDK's operating-system bean (module
 * jdk.management). What the runtime cannot tell (processor speed, operating system build, and the
 * physical memory without that module) is 0.
 */
public class PlatformInfoProvider implements PlatformInfo {

	static final int PLATFORM_WINDOWS = 1;

	PlatformInfo2 info;

	public PlatformInfoProvider() {
	}

	@Override
	public PlatformInfo2 getPrimaryInfo() {
		// The machine is read on the first request only, and later calls return the same object.
		if (this.info == null) {
			this.info = readMachine();
		}

		return this.info;
	}

	@Override
	public PlatformInfo2 getSecondaryInfo() {
		return this.getPrimaryInfo();
	}

	@Override
	public PlatformInfo2 getTertiaryInfo() {
		return this.getPrimaryInfo();
	}

	@Override
	public PlatformInfo2 getQuaternaryInfo() {
		return this.getPrimaryInfo();
	}

	@Override
	public PlatformInfo2 getInfoByIndex(byte index) {
		return this.getPrimaryInfo();
	}

	static PlatformInfo2 readMachine() {
		String osName = property("os.name");
		// Lowercasing with Locale.ROOT keeps "WINDOWS" matching "win" under a Turkish default
		// locale, whose dotless i would break it.
		String lowerName = osName.toLowerCase(Locale.ROOT);
		int platformId;
		if (lowerName.startsWith("win")) {
			platformId = PLATFORM_WINDOWS;
		} else if (lowerName.startsWith("mac")) {
			platformId = PlatformInfo2.PLATFORM_MAC;
		} else if (lowerName.startsWith("linux")) {
			platformId = PlatformInfo2.PLATFORM_LINUX;
		} else {
			platformId = PlatformInfo2.PLATFORM_NONE;
		}

		String arch = property("os.arch");
		// os.arch describes the running JVM: amd64 and aarch64 count as 64-bit, x86 as 32-bit.
		boolean is64Bit = arch.contains("64");
		int javaBits = is64Bit ? 64 : 32;
		Runtime runtime = Runtime.getRuntime();
		int megabyte = 1024 * 1024;
		// Whole megabytes, rounded down: 2147483648 bytes gives 2048.
		int maxMemory = (int) (runtime.maxMemory() / megabyte);
		int totalMemory = (int) (runtime.totalMemory() / megabyte);
		int freeMemory = (int) (runtime.freeMemory() / megabyte);
		int ramSize = 0;
		try {
			Object ram = ManagementFactory.getPlatformMBeanServer().getAttribute(ManagementFactory.getOperatingSystemMXBean().getObjectName(), "TotalMemorySize");
			ramSize = (int) ((Long) ram / megabyte);
		} catch (JMException e) {
			// Without the module jdk.management the bean has no such attribute.
		}

		int screenWidth = 0;
		int dpi = 0;
		int screenDepth = 0;
		// getDefaultScreenDevice throws in a headless JVM. Skipping here leaves width, depth and
		// dpi at 0.
		if (!GraphicsEnvironment.isHeadless()) {
			try {
				GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
				screenWidth = device.getDisplayMode().getWidth();
				screenDepth = device.getDefaultConfiguration().getColorModel().getPixelSize();
				dpi = Toolkit.getDefaultToolkit().getScreenResolution();
			} catch (RuntimeException e) {
				// A display that cannot be read is reported as none.
			}
		}

		// The values are positional to PlatformInfo2's constructor, so any change must follow its
		// order. The 0 entries are values the runtime cannot supply.
		return new PlatformInfo2(platformId, is64Bit, 0, ramSize, maxMemory, freeMemory, maxMemory, false, totalMemory, 0, screenWidth, 0,
				osName, property("os.version"), property("java.version"), property("java.vendor"), javaBits, runtime.availableProcessors(),
				0, dpi, property("java.vm.vendor"), property("java.vendor.url"), new int[3], screenDepth, Locale.getDefault().toString(), "");
	}

	/**
	 * A missing property becomes "", so toLowerCase and contains above never meet null.
	 */
	static String property(String name) {
		String value = System.getProperty(name);
		return value == null ? "" : value;
	}
}
