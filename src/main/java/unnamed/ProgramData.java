package unnamed;

/**
 * Holder of the archive that music tracks are loaded from.
 */
public class ProgramData {

	/**
	 * Static; null until assigned, so loading a track before then fails.
	 */
	static Archive trackArchive;

	ProgramData() {
	}
}
