/*
 * Keeps the client's login and audio preferences in memory, reads them from a disk file at startup
 * and writes them back out in a versioned byte layout. loadFromDisk reads the whole file into a
 * Buffer and hands it to the parsing constructor, falling back to defaults on any failure. Most
 * setters store a value and then call SettingsTracker.markChanged; the four public setters near
 * the end do not. sendPreferences serializes the shared FileState.preferences instance and writes
 * it back. Saved accounts are keyed by a case-insensitive name hash and capped at ten, oldest
 * first out.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.rs.api.RSClientPreferences;

public class ClientPreferences implements RSClientPreferences {
	/**
	 * The serializers write the literal 10 as the version byte and the parsing constructor accepts
	 * versions up to the literal 10, so changing the format means changing those literals together
	 * with this constant.
	 */
	static final int PREFERENCES_VERSION = 10;
	static final int DEFAULT_CAPACITY = 320;
	static DiskArchive sharedInstance;
	boolean hideUsername = false;
	boolean autoLogin;
	boolean rememberUsername;
	boolean muted = false;
	/**
	 * LinkedHashMap from an Integer name hash to an Integer value; its insertion order decides
	 * which entry the put methods evict once ten entries exist.
	 */
	final Map savedAccounts;
	/**
	 * Holds the world id multiplied by -837511755; every getter and the serializers multiply by
	 * 150827165 to read it. The volume fields and loginAttempts below follow the same pattern with
	 * their own pair of constants, so write them only through the matching setters or the stored
	 * and read values stop agreeing.
	 */
	int worldId;
	int musicVolume;
	int soundEffectVolume;
	int areaSoundEffectVolume;
	int interfaceVolume;
	String rememberedUsername;
	int loginAttempts;
	/**
	 * Kept as a double in memory but persisted as whole hundredths in a single byte, so precision
	 * finer than 0.01 is lost on a save and reload.
	 */
	double brightness;
	static final int MAX_SAVED_ACCOUNTS = 10;

	/**
	 * Reads the entire preference file into memory and parses it; any exception from opening,
	 * sizing, reading or parsing yields a default-valued instance instead, so callers always get a
	 * non-null result.
	 */
	static ClientPreferences loadFromDisk() {
		DataStore file = null;

		ClientPreferences preferences;
		try {
			file = ExecutionStack.open("", LoginPacket.pendingLoginState.name, false, 975139242);
			// Sizes the array from the file's reported length, so the file is read in one pass
			// without growing a buffer.
			byte[] data = new byte[(int)file.diskSizeChecked(-2065885248)];

			int read;
			// A single read may return fewer bytes than asked for, so the loop keeps reading into
			// the unfilled tail until the array is full.
			for (int offset = 0; offset < data.length; offset += read) {
				read = file.readChecked(data, offset, data.length - offset, 1181782400);
				// A -1 means the file ended before its reported size was reached; throwing sends
				// control to the catch below, which substitutes defaults.
				if (-1 == read) {
					throw new IOException();
				}
			}

			// The parsing constructor checks the version byte and reads only the fields that
			// version contains.
			preferences = new ClientPreferences(new Buffer(data));
		} catch (Exception e) {
			// Unreadable or missing file: fall back to defaults
			preferences = new ClientPreferences();
		}

		try {
			// Runs after both the success and the fallback path, so the file is closed even when
			// parsing failed; errors while closing are swallowed and do not change the returned
			// preferences.
			if (file != null) {
				file.close(-1993179558);
			}
		} catch (Exception e) {
		}

		return preferences;
	}

	void invalidate(boolean force, byte guard) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.h(").append(')').toString());
		}
	}

	/**
	 * Builds the version 10 byte layout: version, autoLogin, rememberUsername, loginAttempts,
	 * account count, then an int key and int value per account, username string, hideUsername,
	 * brightness, four volume bytes, muted, and the world id as an int.
	 */
	Buffer serialize(int guard) {
		try {
			Buffer buffer = new Buffer(417, true);
			buffer.writeByte(10, -2025264385);
			int autoLoginFlag;
			if (this.autoLogin) {
				// Throws when guard is at or below -2120263190 and autoLogin is set; the shown
				// callers pass positive guards.
				if (guard <= -2120263190) {
					throw new IllegalStateException();
				}

				autoLoginFlag = 1;
			} else {
				autoLoginFlag = 0;
			}

			buffer.writeByte(autoLoginFlag, -1346880160);
			buffer.writeByte(this.rememberUsername ? 1 : 0, -1487949986);
			buffer.writeByte(-628738235 * this.loginAttempts, -1311851468);
			// The count is written as one byte, ahead of the key/value int pairs, which the
			// constructor reads back in the same order.
			buffer.writeByte(this.savedAccounts.size(), -2057293979);
			Iterator iterator = this.savedAccounts.entrySet().iterator();

			while (iterator.hasNext()) {
				// The same guard check runs once per account entry, so it only fires when the map
				// is non-empty.
				if (guard <= -2120263190) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				buffer.writeInt((Integer)entry.getKey(), (byte)8);
				buffer.writeInt((Integer)entry.getValue(), (byte)58);
			}

			String username;
			if (null != this.rememberedUsername) {
				if (guard <= -2120263190) {
					throw new IllegalStateException();
				}

				username = this.rememberedUsername;
			} else {
				// A null username is written as an empty string, so the layout always has a string
				// at this position.
				username = "";
			}

			buffer.writeString(username, (byte)116);
			buffer.writeBoolean(this.hideUsername, 1237672989);
			// Brightness becomes hundredths and is truncated, so 0.8 becomes the byte 80, which
			// the constructor divides by 100 to get 0.8 back.
			buffer.writeByte((int)(this.brightness * 100.0D), -1448536217);
			buffer.writeByte(musicVolume * -631517997, -1825727153);
			buffer.writeByte(this.soundEffectVolume * 1737283137, -1490367450);
			buffer.writeByte(-1250836455 * this.areaSoundEffectVolume, -1937989126);
			buffer.writeByte(this.interfaceVolume * -1676041029, -2106652466);
			buffer.writeByte(this.muted ? 1 : 0, -1549252921);
			// The world id is the only field after the account pairs that takes four bytes rather
			// than one.
			buffer.writeInt(150827165 * this.worldId, (byte)117);
			return buffer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.e(").append(')').toString());
		}
	}

	void setAutoLogin(boolean autoLogin) {
		// Marks the settings as changed so the change can be picked up by whatever watches
		// SettingsTracker.
		this.autoLogin = autoLogin;
		SettingsTracker.markChanged(1595440207);
	}

	boolean isAutoLoginChecked(int guard) {
		try {
			return this.autoLogin;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.q(").append(')').toString());
		}
	}

	boolean isUsernameHiddenChecked(int guard) {
		try {
			return this.hideUsername;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.r(").append(')').toString());
		}
	}

	boolean isAutoLogin() {
		return this.autoLogin;
	}

	boolean isRememberUsername() {
		return this.rememberUsername;
	}

	boolean isRememberUsernameChecked(byte guard) {
		try {
			return this.rememberUsername;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.b(").append(')').toString());
		}
	}

	void setRememberUsername(boolean rememberUsername) {
		this.rememberUsername = rememberUsername;
		SettingsTracker.markChanged(1595440207);
	}

	boolean isMuted() {
		return this.muted;
	}

	boolean isMutedChecked(int guard) {
		try {
			return this.muted;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.i(").append(')').toString());
		}
	}

	void toggleMuted() {
		// Routes through setMutedChecked, so toggling also marks the settings changed.
		this.setMutedChecked(!this.muted, (short)642);
	}

	void toggleMutedChecked(int guard) {
		try {
			boolean newMuted;
			if (!this.muted) {
				// Throws only when unmuting is not the case (muted is false) and guard is not
				// 141048333.
				if (guard != 141048333) {
					throw new IllegalStateException();
				}

				newMuted = true;
			} else {
				newMuted = false;
			}

			// Both branches pass through setMutedChecked, so toggling in either direction marks
			// the settings changed.
			this.setMutedChecked(newMuted, (short)-16801);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.g(").append(')').toString());
		}
	}

	void setMutedState(boolean muted) {
		this.muted = muted;
		SettingsTracker.markChanged(1595440207);
	}

	void setMutedChecked(boolean muted, short guard) {
		try {
			this.muted = muted;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.j(").append(')').toString());
		}
	}

	void setWorldId(int worldId, byte guard) {
		try {
			// Stores the id in scaled form; getWorldId multiplies by 150827165 to read it back.
			this.worldId = -837511755 * worldId;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.o(").append(')').toString());
		}
	}

	int getWorldId(int guard) {
		try {
			// Returns the stored world id after applying the read multiplier that pairs with the
			// setter's -837511755.
			return 150827165 * this.worldId;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.n(").append(')').toString());
		}
	}

	void placeholderA(boolean flag) {
	}

	void setUnusedFlag(boolean flag) {
	}

	void setMusicVolumeChecked(int volume, short guard) {
		try {
			// Scaled by 284584795 on write; every music-volume getter and the serializers multiply
			// by -631517997 to read it.
			this.musicVolume = 284584795 * volume;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.s(").append(')').toString());
		}
	}

	int getMusicVolumeChecked(short guard) {
		try {
			return -631517997 * this.musicVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.l(").append(')').toString());
		}
	}

	void setSoundEffectVolumeChecked(int volume, byte guard) {
		try {
			// Scaled by -1751238207 on write; the sound-effect getters read with 1737283137.
			this.soundEffectVolume = -1751238207 * volume;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.t(").append(')').toString());
		}
	}

	int getSoundEffectVolumeChecked(int guard) {
		try {
			return 1737283137 * this.soundEffectVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.c(").append(')').toString());
		}
	}

	void setAreaVolume(int volume, int guard) {
		try {
			// Scaled by 1352768553 on write; the area sound-effect getters read with -1250836455.
			this.areaSoundEffectVolume = volume * 1352768553;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.p(").append(')').toString());
		}
	}

	int getAreaSoundEffectVolumeChecked(int guard) {
		try {
			return -1250836455 * this.areaSoundEffectVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.d(").append(')').toString());
		}
	}

	void setInterfaceVolumeChecked(int volume, int guard) {
		try {
			// Scaled by -683605901 on write; the interface-volume getters read with -1676041029.
			this.interfaceVolume = volume * -683605901;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.w(").append(')').toString());
		}
	}

	int getInterfaceVolumeChecked(int guard) {
		try {
			return -1676041029 * this.interfaceVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.as(").append(')').toString());
		}
	}

	void setUsernameWithFlag(String username, int guard) {
		try {
			this.rememberedUsername = username;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.y(").append(')').toString());
		}
	}

	String getRememberedUsernameByte(byte guard) {
		try {
			return this.rememberedUsername;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.z(").append(')').toString());
		}
	}

	void setLoginCounter(int attempts) {
		// Scaled by -1296907379 on write; the getters and serializers read with -628738235.
		this.loginAttempts = -1296907379 * attempts;
		SettingsTracker.markChanged(1595440207);
	}

	int getLoginCounter(int guard) {
		try {
			return -628738235 * this.loginAttempts;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.ao(").append(')').toString());
		}
	}

	void setLoginAttemptsChecked(int attempts, short guard) {
		try {
			this.loginAttempts = -1296907379 * attempts;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.ad(").append(')').toString());
		}
	}

	double getBrightnessChecked(int guard) {
		try {
			return this.brightness;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.a(").append(')').toString());
		}
	}

	void setBrightnessChecked(double brightness) {
		try {
			this.brightness = brightness;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.k(").append(')').toString());
		}
	}

	void setAutoLoginChecked(boolean autoLogin, int guard) {
		try {
			this.autoLogin = autoLogin;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.m(").append(')').toString());
		}
	}

	void setRememberUsernameChecked(boolean rememberUsername, byte guard) {
		try {
			this.rememberUsername = rememberUsername;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.u(").append(')').toString());
		}
	}

	void setHideUsernameChecked(boolean hideUsername, byte guard) {
		try {
			this.hideUsername = hideUsername;
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.f(").append(')').toString());
		}
	}

	// Keeps at most ten saved accounts, evicting the oldest entry first
	void putSavedAccount(String name, int value, int guard) {
		try {
			// Accounts are keyed by the case-insensitive hash, so names differing only in case
			// share one slot, and two different names with equal hashes also share one.
			int hash = this.hashName(name, (byte)114);
			if (this.savedAccounts.size() >= 10) {
				// Throws when the map is full and guard is at or below -431286324.
				if (guard <= -431286324) {
					throw new IllegalStateException();
				}

				// Eviction is skipped when the key already exists, because the put below then
				// replaces a value without growing the map.
				if (!this.savedAccounts.containsKey(hash)) {
					if (guard <= -431286324) {
						throw new IllegalStateException();
					}

					Iterator iterator = this.savedAccounts.entrySet().iterator();
					// The first entry in a LinkedHashMap's insertion order is the oldest inserted
					// key; updating an existing key keeps its original position, so it is not
					// refreshed against eviction.
					iterator.next();
					iterator.remove();
				}
			}

			this.savedAccounts.put(hash, value);
			SettingsTracker.markChanged(1595440207);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.am(").append(')').toString());
		}
	}

	boolean hasAccount(String name, int guard) {
		try {
			int hash = this.hashName(name, (byte)51);
			return this.savedAccounts.containsKey(hash);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.av(").append(')').toString());
		}
	}

	int getAccount(String name, int guard) {
		try {
			int hash = this.hashName(name, (byte)41);
			// Returns 0 for an unknown name, so a stored 0 and a missing account look the same;
			// use hasAccount to tell them apart.
			return !this.savedAccounts.containsKey(hash) ? 0 : (Integer)this.savedAccounts.get(hash);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.au(").append(')').toString());
		}
	}

	// Case-insensitive 31-based string hash
	int hashName(String name, byte guard) {
		try {
			CharSequence lowerName = name.toLowerCase();
			int length = lowerName.length();
			int hash = 0;

			int index;
			for (index = 0; index < length; ++index) {
				// Throws when guard is zero or negative and the name has at least one character;
				// the shown callers all pass positive byte values.
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				char character = lowerName.charAt(index);
				// The shift and subtract multiply by 31 before adding the character, so "Ab"
				// lowercases to "ab" and hashes to 97, then 97 * 31 + 98 = 3105; long names wrap
				// around in int arithmetic.
				hash = (hash << 5) - hash + character;
			}

			index = hash;
			return index;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.ar(").append(')').toString());
		}
	}

	/**
	 * Writes the same layout as serialize, without the guard checks.
	 */
	Buffer serializeFull() {
		Buffer buffer = new Buffer(417, true);
		buffer.writeByte(10, -1892882194);
		buffer.writeByte(this.autoLogin ? 1 : 0, -1927650138);
		buffer.writeByte(this.rememberUsername ? 1 : 0, -1153287939);
		buffer.writeByte(-628738235 * this.loginAttempts, -1661075429);
		buffer.writeByte(this.savedAccounts.size(), -2076255946);
		Iterator iterator = this.savedAccounts.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			buffer.writeInt((Integer)entry.getKey(), (byte)63);
			buffer.writeInt((Integer)entry.getValue(), (byte)9);
		}

		buffer.writeString(null != this.rememberedUsername ? this.rememberedUsername : "", (byte)111);
		buffer.writeBoolean(this.hideUsername, 1315021286);
		buffer.writeByte((int)(this.brightness * 100.0D), -1474072291);
		buffer.writeByte(musicVolume * -631517997, -1590207737);
		buffer.writeByte(this.soundEffectVolume * 1737283137, -1370470166);
		buffer.writeByte(-1250836455 * this.areaSoundEffectVolume, -2106669040);
		buffer.writeByte(this.interfaceVolume * -1676041029, -1830501540);
		buffer.writeByte(this.muted ? 1 : 0, -1682704316);
		buffer.writeInt(150827165 * this.worldId, (byte)66);
		return buffer;
	}

	/**
	 * Writes the same layout as serialize, without the guard checks.
	 */
	Buffer serializeCompact() {
		Buffer buffer = new Buffer(417, true);
		buffer.writeByte(10, -1507873045);
		buffer.writeByte(this.autoLogin ? 1 : 0, -1487001541);
		buffer.writeByte(this.rememberUsername ? 1 : 0, -1691023636);
		buffer.writeByte(-628738235 * this.loginAttempts, -1982895288);
		buffer.writeByte(this.savedAccounts.size(), -2121621554);
		Iterator iterator = this.savedAccounts.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			buffer.writeInt((Integer)entry.getKey(), (byte)61);
			buffer.writeInt((Integer)entry.getValue(), (byte)117);
		}

		buffer.writeString(null != this.rememberedUsername ? this.rememberedUsername : "", (byte)110);
		buffer.writeBoolean(this.hideUsername, 1884581491);
		buffer.writeByte((int)(this.brightness * 100.0D), -1706610801);
		buffer.writeByte(musicVolume * -631517997, -1833311632);
		buffer.writeByte(this.soundEffectVolume * 1737283137, -1609865103);
		buffer.writeByte(-1250836455 * this.areaSoundEffectVolume, -1934309829);
		buffer.writeByte(this.interfaceVolume * -1676041029, -1569580402);
		buffer.writeByte(this.muted ? 1 : 0, -1288454751);
		buffer.writeInt(150827165 * this.worldId, (byte)65);
		return buffer;
	}

	/**
	 * Writes the same layout as serialize, without the guard checks.
	 */
	Buffer serializeLegacy() {
		Buffer buffer = new Buffer(417, true);
		buffer.writeByte(10, -1871111011);
		buffer.writeByte(this.autoLogin ? 1 : 0, -1596596776);
		buffer.writeByte(this.rememberUsername ? 1 : 0, -1911375150);
		buffer.writeByte(-628738235 * this.loginAttempts, -1404184135);
		buffer.writeByte(this.savedAccounts.size(), -1831669497);
		Iterator iterator = this.savedAccounts.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			buffer.writeInt((Integer)entry.getKey(), (byte)59);
			buffer.writeInt((Integer)entry.getValue(), (byte)114);
		}

		buffer.writeString(null != this.rememberedUsername ? this.rememberedUsername : "", (byte)48);
		buffer.writeBoolean(this.hideUsername, 731726675);
		buffer.writeByte((int)(this.brightness * 100.0D), -2112733915);
		buffer.writeByte(musicVolume * -631517997, -1180422179);
		buffer.writeByte(this.soundEffectVolume * 1737283137, -1139030911);
		buffer.writeByte(-1250836455 * this.areaSoundEffectVolume, -2005841120);
		buffer.writeByte(this.interfaceVolume * -1676041029, -1666416003);
		buffer.writeByte(this.muted ? 1 : 0, -1850539161);
		buffer.writeInt(150827165 * this.worldId, (byte)75);
		return buffer;
	}

	boolean isMutedFlag() {
		return this.muted;
	}

	void setAutoLoginValue(boolean autoLogin) {
		this.autoLogin = autoLogin;
		SettingsTracker.markChanged(1595440207);
	}

	/**
	 * Writes the shared FileState.preferences instance, not a particular receiver, to the
	 * preference file; a failure while opening, serializing or writing is swallowed, so the caller
	 * gets no sign the save failed.
	 */
	static void sendPreferences() {
		DataStore file = null;

		try {
			file = ExecutionStack.open("", LoginPacket.pendingLoginState.name, true, 1765220791);
			Buffer buffer = FileState.preferences.serialize(675444262);
			// The number of bytes written is the buffer's write position read through its
			// multiplier, so only the bytes serialize produced are saved.
			file.writeChecked(buffer.array, 0, -1969198767 * buffer.offset, -1805233665);
		} catch (Exception e) {
		}

		try {
			if (file != null) {
				// Closing is attempted even after a failed write, and errors while closing are
				// also ignored.
				file.closeInternal(true, (byte) -105);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Performs the same save as sendPreferences, differing only in the guard arguments passed
	 * along.
	 */
	static void sendPreferencesAlt() {
		DataStore file = null;

		try {
			file = ExecutionStack.open("", LoginPacket.pendingLoginState.name, true, 1073347227);
			Buffer buffer = FileState.preferences.serialize(997636105);
			file.writeChecked(buffer.array, 0, -1969198767 * buffer.offset, -1805233665);
		} catch (Exception e) {
		}

		try {
			if (file != null) {
				file.closeInternal(true, (byte) -65);
			}
		} catch (Exception e) {
		}

	}

	boolean isUsernameHidden() {
		return this.hideUsername;
	}

	int getSoundEffectVolumeValue() {
		return 1737283137 * this.soundEffectVolume;
	}

	boolean isAutoLoginEnabled() {
		return this.autoLogin;
	}

	void storeHideUsername(boolean hideUsername) {
		this.hideUsername = hideUsername;
		SettingsTracker.markChanged(1595440207);
	}

	void setUsernameHidden(boolean hideUsername) {
		this.hideUsername = hideUsername;
		SettingsTracker.markChanged(1595440207);
	}

	boolean isHideUsername() {
		return this.hideUsername;
	}

	void setRememberUsernameValue(boolean rememberUsername) {
		this.rememberUsername = rememberUsername;
		SettingsTracker.markChanged(1595440207);
	}

	int getAccountValue(String name) {
		int hash = this.hashName(name, (byte)21);
		if (!this.savedAccounts.containsKey(hash)) {
			return 0;
		}
		return (Integer)this.savedAccounts.get(hash);
	}

	boolean getAutoLogin() {
		return this.autoLogin;
	}

	void setInterfaceVolume(int volume) {
		this.interfaceVolume = volume * -683605901;
		SettingsTracker.markChanged(1595440207);
	}

	void setMuted(boolean muted) {
		this.muted = muted;
		SettingsTracker.markChanged(1595440207);
	}

	void setMutedValue(boolean muted) {
		this.muted = muted;
		SettingsTracker.markChanged(1595440207);
	}

	void updateMuted(boolean muted) {
		this.muted = muted;
		SettingsTracker.markChanged(1595440207);
	}

	void applyMuted(boolean muted) {
		this.muted = muted;
		SettingsTracker.markChanged(1595440207);
	}

	boolean getRememberUsername() {
		return this.rememberUsername;
	}

	boolean getMuted() {
		return this.muted;
	}

	String getUsername() {
		return this.rememberedUsername;
	}

	int getSoundEffectLevel() {
		return 1737283137 * this.soundEffectVolume;
	}

	void setWorldIdValue(int worldId) {
		this.worldId = -837511755 * worldId;
		SettingsTracker.markChanged(1595440207);
	}

	void updateWorldId(int worldId) {
		this.worldId = -837511755 * worldId;
		SettingsTracker.markChanged(1595440207);
	}

	int getWorldIdVariant() {
		return 150827165 * this.worldId;
	}

	/**
	 * Computes the same case-insensitive 31-based hash as hashName, without a guard check.
	 */
	int hashNameUnchecked(String name) {
		CharSequence lowerName = name.toLowerCase();
		int length = lowerName.length();
		int hash = 0;
		for (int index = 0; index < length; index++) {
			hash = (hash << 5) - hash + lowerName.charAt(index);
		}
		return hash;
	}

	int getWorldIdMultiplied() {
		return 150827165 * this.worldId;
	}

	void setBrightness(double brightness) {
		this.brightness = brightness;
		SettingsTracker.markChanged(1595440207);
	}

	double getBrightness() {
		return this.brightness;
	}

	void setMusicVolumeValue(int volume) {
		this.musicVolume = 284584795 * volume;
		SettingsTracker.markChanged(1595440207);
	}

	void updateMusicVolume(int volume) {
		this.musicVolume = 284584795 * volume;
		SettingsTracker.markChanged(1595440207);
	}

	int getMusicVolumeValue() {
		return -631517997 * this.musicVolume;
	}

	void setSoundEffectVolumeValue(int volume) {
		this.soundEffectVolume = -1751238207 * volume;
		SettingsTracker.markChanged(1595440207);
	}

	void updateSoundEffectVolume(int volume) {
		this.soundEffectVolume = -1751238207 * volume;
		SettingsTracker.markChanged(1595440207);
	}

	int getSoundEffectVolumeLevel() {
		return 1737283137 * this.soundEffectVolume;
	}

	int getSoundEffectVolumeScaled() {
		return 1737283137 * this.soundEffectVolume;
	}

	boolean containsAccount(String name) {
		int hash = this.hashName(name, (byte)119);
		return this.savedAccounts.containsKey(hash);
	}

	void setAreaSoundEffectVolumeValue(int volume) {
		this.areaSoundEffectVolume = volume * 1352768553;
		SettingsTracker.markChanged(1595440207);
	}

	int getAreaSoundEffectVolumeValue() {
		return -1250836455 * this.areaSoundEffectVolume;
	}

	void setUsername(String username) {
		this.rememberedUsername = username;
		SettingsTracker.markChanged(1595440207);
	}

	void updateRememberedUsername(String username) {
		this.rememberedUsername = username;
		SettingsTracker.markChanged(1595440207);
	}

	boolean hasSavedAccount(String name) {
		int hash = this.hashName(name, (byte)86);
		return this.savedAccounts.containsKey(hash);
	}

	void updateInterfaceVolume(int volume) {
		this.interfaceVolume = volume * -683605901;
		SettingsTracker.markChanged(1595440207);
	}

	int getWorldIdValue() {
		return 150827165 * this.worldId;
	}

	void applyInterfaceVolume(int volume) {
		this.interfaceVolume = volume * -683605901;
		SettingsTracker.markChanged(1595440207);
	}

	int getInterfaceVolumeScaled() {
		return -1676041029 * this.interfaceVolume;
	}

	int getInterfaceVolume() {
		return -1676041029 * this.interfaceVolume;
	}

	boolean isMutedValue() {
		return this.muted;
	}

	void setLoginAttempts(int attempts) {
		this.loginAttempts = -1296907379 * attempts;
		SettingsTracker.markChanged(1595440207);
	}

	void updateLoginAttempts(int attempts) {
		this.loginAttempts = -1296907379 * attempts;
		SettingsTracker.markChanged(1595440207);
	}

	int getLoginAttempts() {
		return -628738235 * this.loginAttempts;
	}

	int getLoginAttemptsValue() {
		return -628738235 * this.loginAttempts;
	}

	/**
	 * Applies the same ten-entry limit and oldest-first eviction as putSavedAccount, without a
	 * guard check.
	 */
	void saveAccount(String name, int value) {
		int hash = this.hashName(name, (byte)126);
		if (this.savedAccounts.size() >= 10 && !this.savedAccounts.containsKey(hash)) {
			Iterator iterator = this.savedAccounts.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}
		this.savedAccounts.put(hash, value);
		SettingsTracker.markChanged(1595440207);
	}

	/**
	 * Applies the same ten-entry limit and oldest-first eviction as putSavedAccount, without a
	 * guard check.
	 */
	void storeAccount(String name, int value) {
		int hash = this.hashName(name, (byte)50);
		if (this.savedAccounts.size() >= 10 && !this.savedAccounts.containsKey(hash)) {
			Iterator iterator = this.savedAccounts.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}
		this.savedAccounts.put(hash, value);
		SettingsTracker.markChanged(1595440207);
	}

	boolean isRememberUsernameEnabled() {
		return this.rememberUsername;
	}

	boolean isAccountSaved(String name) {
		int hash = this.hashName(name, (byte)58);
		return this.savedAccounts.containsKey(hash);
	}

	int lookupAccount(String name) {
		int hash = this.hashName(name, (byte)116);
		if (!this.savedAccounts.containsKey(hash)) {
			return 0;
		}
		return (Integer)this.savedAccounts.get(hash);
	}

	void applyWorldId(int worldId) {
		this.worldId = -837511755 * worldId;
		SettingsTracker.markChanged(1595440207);
	}

	void updateBrightness(double brightness) {
		this.brightness = brightness;
		SettingsTracker.markChanged(1595440207);
	}

	/**
	 * Computes the same hash as hashName, without a guard check.
	 */
	int computeNameHash(String name) {
		CharSequence lowerName = name.toLowerCase();
		int length = lowerName.length();
		int hash = 0;
		for (int index = 0; index < length; index++) {
			hash = (hash << 5) - hash + lowerName.charAt(index);
		}
		return hash;
	}

	/**
	 * Passes the actor's local coordinates, read through their multipliers, together with value to
	 * WorldProjection.worldToScreen.
	 */
	static final void invokeAt(Actor target, int value, int guard) {
		try {
			WorldProjection.worldToScreen(target.localX * -389894911, 65440413 * target.localY, value, (byte) 69);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.iz(").append(')').toString());
		}
	}

	// Returns the entry at index of the definition with the given id, or 0 when absent
	static int getDefinitionValue(int id, int index, int guard) {
		try {
			ComponentRenderer definition = (ComponentRenderer) ComponentRenderer.cache.get(id);
			if (definition == null) {
				return 0;
			}
			// A negative index or one at or past the end of quantities falls through to return 0,
			// so an out-of-range index and a stored 0 give the same result.
			if (index >= 0) {
				// Throws when guard equals -1708310081 and the index is not negative.
				if (guard == -1708310081) {
					throw new IllegalStateException();
				}
				if (index < definition.quantities.length) {
					return definition.quantities[index];
				}
				if (guard == -1708310081) {
					throw new IllegalStateException();
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ch.e(").append(')').toString());
		}
	}

	/**
	 * Sets every scaled field directly to its already-multiplied default literal, so it must stay
	 * consistent with the multipliers the setters use.
	 */
	ClientPreferences() {
		this.musicVolume = 1782530597;
		this.soundEffectVolume = 931047103;
		this.areaSoundEffectVolume = 2914391;
		this.interfaceVolume = 683605901;
		this.rememberedUsername = null;
		this.loginAttempts = -1296907379;
		this.brightness = 0.8D;
		this.savedAccounts = new LinkedHashMap();
		this.invalidate(true, (byte)1);
	}

	/**
	 * Starts from the same defaults as the no-argument constructor, then overwrites only the
	 * fields the stored version includes. A null buffer, a null array or a version outside 0 to 10
	 * leaves every field at its default.
	 */
	ClientPreferences(Buffer buffer) {
		this.musicVolume = 1782530597;
		this.soundEffectVolume = 931047103;
		this.areaSoundEffectVolume = 2914391;
		this.interfaceVolume = 683605901;
		this.rememberedUsername = null;
		this.loginAttempts = -1296907379;
		this.brightness = 0.8D;
		this.savedAccounts = new LinkedHashMap();
		if (null != buffer && buffer.array != null) {
			int version = buffer.readUnsignedByte((byte) -28);
			if (version >= 0 && version <= 10) {
				// autoLogin is set only when this byte is exactly 1; any other value leaves it
				// false.
				if (buffer.readUnsignedByte((byte) -88) == 1) {
					this.autoLogin = true;
				}

				if (version > 1) {
					this.rememberUsername = buffer.readUnsignedByte((byte) -49) == 1;
				}

				// Fields are read in file order, but each one is gated on the version that added
				// it, so loginAttempts (after version 3) is read before the accounts (after
				// version 2); a version 3 file therefore has accounts but no attempts byte.
				if (version > 3) {
					this.loginAttempts = buffer.readUnsignedByte((byte) -87) * -1296907379;
				}

				int accountCount;
				if (version > 2) {
					accountCount = buffer.readUnsignedByte((byte) -87);

					// The loop loads as many pairs as the count byte states, up to 255, without
					// applying the ten-entry limit that the put methods enforce.
					for (int index = 0; index < accountCount; ++index) {
						int key = buffer.readInt((byte) -74);
						int value = buffer.readInt((byte) -50);
						this.savedAccounts.put(key, value);
					}
				}

				if (version > 4) {
					this.rememberedUsername = buffer.readString(-1953129170);
				}

				if (version > 5) {
					this.hideUsername = buffer.readBoolean(-86010976);
				}

				// Versions 7 and later store brightness and three volumes as single bytes; a
				// version 7 file keeps the default interface volume, because that byte only exists
				// from version 8.
				if (version > 6) {
					this.brightness = buffer.readUnsignedByte((byte) -55) / 100.0D;
					this.musicVolume = buffer.readUnsignedByte((byte) -22) * 284584795;
					this.soundEffectVolume = buffer.readUnsignedByte((byte) -90) * -1751238207;
					this.areaSoundEffectVolume = buffer.readUnsignedByte((byte) -29) * 1352768553;
				}

				if (version > 7) {
					this.interfaceVolume = buffer.readUnsignedByte((byte) -16) * -683605901;
				}

				if (version > 8) {
					this.muted = buffer.readUnsignedByte((byte) -30) == 1;
				}

				// Only version 10 stores the world id, as a full int.
				if (version > 9) {
					this.worldId = buffer.readInt((byte) -58) * -837511755;
				}

			} else {
				this.invalidate(true, (byte)1);
			}
		} else {
			this.invalidate(true, (byte)1);
		}
	}

	public boolean getHideUsername() {
		return this.hideUsername;
	}

	@Override
	public int getMusicVolume() {
		return this.musicVolume * -631517997;
	}

	@Override
	public void setMusicVolume(int volume) {
		// Unlike the package-level volume setters, this does not call SettingsTracker.markChanged.
		this.musicVolume = volume * 284584795;
	}

	@Override
	public int getSoundEffectVolume() {
		return this.soundEffectVolume * 1737283137;
	}

	public void setSoundEffectVolume(int volume) {
		// Stores the scaled value without calling SettingsTracker.markChanged.
		this.soundEffectVolume = volume * -1751238207;
	}

	public int getAreaSoundEffectVolume() {
		return this.areaSoundEffectVolume * -1250836455;
	}

	public void setAreaSoundEffectVolume(int volume) {
		// Stores the scaled value without calling SettingsTracker.markChanged.
		this.areaSoundEffectVolume = volume * 1352768553;
	}

	public String getRememberedUsername() {
		return this.rememberedUsername;
	}

	public void setRememberedUsername(String username) {
		// Replaces the username without calling SettingsTracker.markChanged, unlike setUsername
		// and updateRememberedUsername.
		this.rememberedUsername = username;
	}
}
