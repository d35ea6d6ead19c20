/*
 * Orders Buddy entries for sorting: when both are on the client's current world they compare by
 * rank, otherwise the pair goes to compareChecked from ChainedComparator. Each public compare
 * entry point casts its arguments to Buddy and funnels into compareUsers, and reversed, fixed at
 * construction, sets the rank direction. Alongside sit a static sign test and updateActors, which
 * walks a widget tree through nested children and open sub-interfaces to advance model animation
 * frames and rotation by client.elapsedCycles.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator10;

public class UserComparator2 extends ChainedComparator implements RSUserComparator10 {

	public static final String EMPTY_STRING = "";
	public static final int CAPACITY = 1024;
	/**
	 * When true, same-world entries sort by increasing rank, when false by decreasing rank; it
	 * does not affect pairs handed to compareChecked.
	 */
	final boolean reversed;

	public int compareAscending(Object first, Object second) {
		return compareUsers((Buddy) first, (Buddy) second, -1845099347);
	}

	/**
	 * Both world products must equal the current-world product before ranks are used. Every caller
	 * in this class passes a guard below -1191023592, so the IllegalStateException branches are
	 * not taken.
	 */
	int compareUsers(Buddy first, Buddy second, int guard) {
		try {
		if(first.world * 1767210019 == -1786376969 * client.currentWorld) {
		if(guard >= -1191023592) {
		throw new IllegalStateException();
		}
		if(1767210019 * second.world == client.currentWorld * -1786376969) {
		int result;
		// Reversed computes first minus second, so scaled ranks 2 and 5 give -3 and the rank-2
		// entry sorts first; the other branch gives 3, putting the rank-5 entry first.
		if(reversed) {
		if(guard >= -1191023592) {
		throw new IllegalStateException();
		}
		result = first.rank * 1595280059 - second.rank * 1595280059;
		} else {
		result = second.rank * 1595280059 - 1595280059 * first.rank;
		}

		return result;
		}
		}

		// Reached when either entry, or both, is off the current world.
		return compareChecked(first, second, 839178544);
		} catch (RuntimeException e) {
		// A null entry fails on its world field and leaves as the wrapped exception.
		throw ExceptionWrapper.wrap(e, "dx.h(" + ')');
		}
	}

	public int compareDescending(Object first, Object second) {
		return compareUsers((Buddy) first, (Buddy) second, -1845176755);
	}

	// advances animations and model rotations of the widgets below the given parent
	static final void updateActors(ScriptContext2[] widgets, int parentId, int guard) {
		try {
		// With a guard above 1436030867, as every recursive call here passes, null slots and
		// entries of other parents are simply skipped.
		for(int index = 0; index < widgets.length; ++index) {
		ScriptContext2 widget = widgets[index];
		if(null == widget) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		} else if(widget.parentId * 8537723 != parentId) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		} else if(!widget.isNewFormat || !BufferPatcher.isBlocked(widget, -1358269638)) {
		// Type 0 entries are containers; an old-format one that isBlocked reports is skipped
		// unless it is WorldMapMasks.shared.
		if(widget.type * -1540152617 == 0) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		if(!widget.isNewFormat) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		if(BufferPatcher.isBlocked(widget, -1358269638)) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		if(widget != WorldMapMasks.shared) {
		continue;
		}
		}
		}

		// Recursing over the same array with this entry's id as parent reaches its descendants
		// there, and the next call covers the nested children array.
		updateActors(widgets, widget.id * 1023837327, 1790858474);
		if(widget.children != null) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		updateActors(widget.children, 1023837327 * widget.id, 2144767461);
		}

		// An interface open under this entry's id has its group loaded and its top-level
		// components, those with parentId -1, updated; if loading fails the group is skipped this
		// call.
		InterfaceState parent = (InterfaceState)client.openInterfaces.get(1023837327 * widget.id);
		if(null != parent) {
		if(guard <= 1436030867) {
		return;
		}
		int groupId = 545250955 * parent.id;
		if(!PlayerSync.loadModelSet(groupId, 1396196168)) {
		if(guard <= 1436030867) {
		return;
		}
		} else {
		updateActors(WidgetDefinitions.components[groupId], -1, 1635527165);
		}
		}
		}

		if(-1540152617 * widget.type == 6) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		advanceFrames: {
		// With neither animation nor activeAnimation set, frame stepping is skipped and only the
		// rotation step below can run.
		if(-1 == 167495965 * widget.animation) {
		if(guard <= 1436030867) {
		return;
		}
		if(-1094018507 * widget.activeAnimation == -1) {
		break advanceFrames;
		}
		}
		int animationId;
		// activeAnimation wins while ActorState.isActive holds; an id of -1 skips frame stepping.
		if(ActorState.isActive(widget, -969832307)) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		animationId = widget.activeAnimation * -1094018507;
		} else {
		animationId = 167495965 * widget.animation;
		}

		if(-1 != animationId) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		AnimationSequence sequence = BoundingBox.getSequence(animationId, 561195918);
		// Elapsed cycles accumulate in frameCycle and each loop pass spends the current frame's
		// length, so a long pause can advance several frames in one call.
		if(!sequence.hasFrameCount(27653587)) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		widget.frameCycle += 809269899 * client.elapsedCycles;
		while(widget.frameCycle * -736025567 > sequence.frameLengths[widget.frame * -606599493]) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		widget.frameCycle -= sequence.frameLengths[widget.frame * -606599493] * -1818796063;
		widget.frame += 691555955;
		// Past the last frameId the frame steps back by loopOffset, restarting at 0 if that lands
		// below 0 or still past the end, which keeps the next frameLengths lookup in range.
		if(-606599493 * widget.frame >= sequence.frameIds.length) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		widget.frame -= -964986741 * sequence.loopOffset;
		if(widget.frame * -606599493 >= 0) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		if(-606599493 * widget.frame >= sequence.frameIds.length) {
		widget.frame = 0;
		}
		} else {
		widget.frame = 0;
		}
		}

		BufferPatcher.invalidate(widget, (byte) 111);
		}
		} else {
		// Sequences with a frame count advance frame directly by elapsed cycles and wrap the same
		// way against frameCount.
		widget.frame += client.elapsedCycles * 34543761;
		int frameCount = sequence.frameCount((byte) -80);
		if(-606599493 * widget.frame >= frameCount) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		widget.frame -= -964986741 * sequence.loopOffset;
		if(-606599493 * widget.frame >= 0) {
		if(-606599493 * widget.frame >= frameCount) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		widget.frame = 0;
		}
		} else {
		widget.frame = 0;
		}
		}

		BufferPatcher.invalidate(widget, (byte) 76);
		}
		}
		}

		// Rotation applies only to old-format entries with a nonzero rotationSpeed, whether or not
		// an animation ran.
		if(0 != 1603764683 * widget.rotationSpeed) {
		if(guard <= 1436030867) {
		return;
		}
		if(!widget.isNewFormat) {
		if(guard <= 1436030867) {
		throw new IllegalStateException();
		}
		// The high 16 bits of the speed product give the X step per cycle; the sum is masked to
		// 0..2047, so 2040 plus 20 wraps to 12.
		widget.modelRotationX = (413961515 * widget.modelRotationX + (int)((long)(1603764683 * widget.rotationSpeed >> 16) * (long)(client.elapsedCycles * -1594730517)) & 2047) * -1575499389;
		// Shifting left then right by 16 sign-extends the low half as the Y step: a speed product
		// of 0x0003FFFF gives X step 3 and Y step -1.
		widget.modelRotationY = (-1558449129 * widget.modelRotationY + (int)((long)((1603764683 * widget.rotationSpeed << 16) >> 16) * (long)(-1594730517 * client.elapsedCycles)) & 2047) * 1770292135;
		BufferPatcher.invalidate(widget, (byte) 109);
		}
		}
		}
		}

		}
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dx.le(" + ')');
		}
	}

	public int compareFriends(Object first, Object second) {
		return compareUsers((Buddy) first, (Buddy) second, -1806985985);
	}

	public int compareWorlds(Object first, Object second) {
		return compareUsers((Buddy) first, (Buddy) second, -1587136616);
	}

	/**
	 * Unlike the other entry points, the casts sit inside the try, so a ClassCastException is
	 * wrapped too.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
		return compareUsers((Buddy) first, (Buddy) second, -1617310498);
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dx.compare(" + ')');
		}
	}

	/**
	 * Same world test and direction as compareByRank but with a different rank constant, and
	 * without compareUsers' guard or wrapping.
	 */
	int compareByLevel(Buddy first, Buddy second) {
		if(first.world * 1767210019 == -1786376969 * client.currentWorld && 1767210019 * second.world == client.currentWorld * -1786376969) {
		return reversed?first.rank * -894638573 - second.rank * -894638573:second.rank * -894638573 - -894638573 * first.rank;
		} else {
		return compareChecked(first, second, 224310905);
		}
	}

	int compareByRank(Buddy first, Buddy second) {
		if(first.world * 1767210019 == -1786376969 * client.currentWorld && 1767210019 * second.world == client.currentWorld * -1786376969) {
		return reversed?first.rank * 1595280059 - second.rank * 1595280059:second.rank * 1595280059 - 1595280059 * first.rank;
		} else {
		return compareChecked(first, second, -2108610089);
		}
	}

	/**
	 * Reads bit 31, the two's-complement sign bit: -5 gives true, 0 and 7 give false. A guard
	 * other than 1 throws, but only for negative values.
	 */
	public static boolean isNegative(int value, byte guard) {
		try {
		boolean result;
		if(0 != (value >> 31 & 1)) {
		if(guard != 1) {
		throw new IllegalStateException();
		}
		result = true;
		} else {
		result = false;
		}

		return result;
		} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "dx.m(" + ')');
		}
	}

	public UserComparator2(boolean reversed) {
		this.reversed = reversed;
	}

}
