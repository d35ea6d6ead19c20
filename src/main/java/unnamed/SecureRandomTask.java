package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * The background task of SecureRandomLoader: makes a SecureRandom and draws one value from it, so
 * that its seeding is done on the worker and not on the first later use.
 */
public class SecureRandomTask implements Callable {

	SecureRandomTask() {
	}

	@Override
	public Object call() {
		SecureRandom random = new SecureRandom();
		// The drawn value is dropped; the call only makes the generator seed itself here, on the
		// worker.
		random.nextInt();
		return random;
	}
}
