package unnamed;

/**
 * Streams of the player's schedule that share one cost budget. load is the cost charged to the
 * group in the current schedule pass; the pass defers a member while load exceeds its level.
 */
public class BucketGroup {

	/**
	 * Grows as members are charged in a pass; members whose level it exceeds are deferred.
	 */
	int load;

	BucketGroup() {
	}
}
