/*
 * Declares four fixed accessors and an index lookup, each returning a PlatformInfo2.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfoProvider;

public interface PlatformInfo extends RSPlatformInfoProvider {

	PlatformInfo2 getPrimaryInfo();

	PlatformInfo2 getSecondaryInfo();

	PlatformInfo2 getTertiaryInfo();

	PlatformInfo2 getQuaternaryInfo();

	PlatformInfo2 getInfoByIndex(byte index);
}
