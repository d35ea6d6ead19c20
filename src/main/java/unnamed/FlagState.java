/*
 * Wraps one signed byte as a Coded value, with four shared instances for -1, 0, 1 and 2, and every
 * read method returns that byte widened to int. A static routine walks the client's
 * pending-request list: it resets and re-processes each request whose scaled requestId equals -1,
 * and unlinks every other request.
 */
package unnamed;

public class FlagState implements Coded {

	public static final FlagState NEGATIVE = new FlagState((byte) -1);
	public static final FlagState ZERO = new FlagState((byte) 0);
	public static final FlagState ONE = new FlagState((byte) 1);
	public static final FlagState TWO = new FlagState((byte) 2);

	static final void refreshQueue(int check) {
		try {
			for (PendingRequest request = (PendingRequest) client.pendingRequests.first(); request != null; request = (PendingRequest) client.pendingRequests.next()) {
				if (check >= 1291845378) {
					throw new IllegalStateException();
				}
				if (request.requestId * 1183420635 == -1) {
					request.status = 0;
					QueueUtil.processRequest(request, (byte) 0);
				} else {
					request.removeFromList();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gs.je(").append(')').toString());
		}
	}

	public byte value;

	@Override
	public int readFirst() {
		final int value = this.value;
		return value;
	}

	/**
	 * The check argument is never read. As with the other readers, the byte is sign-extended, so
	 * NEGATIVE yields -1 rather than 255.
	 */
	@Override
	public int readByteScaled(final byte check) {
		try {
			final int value = this.value;
			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gs.e(").append(')').toString());
		}
	}

	@Override
	public int readSecond() {
		final int value = this.value;
		return value;
	}

	@Override
	public int readThird() {
		final int value = this.value;
		return value;
	}

	FlagState(final byte flag) {
		value = flag;
	}
}
