/*
 * Decodes a skeletal animation frame set from two archives and turns its keyframe channels into
 * per-group transform matrices; the class also runs a per-tick sound-queue processor and two
 * static lookups. The constructor reads the frame file and its skeleton, then decodeGroups fills
 * primaryGroups and secondaryGroups with FrameComponent channels indexed by group and slot. Each
 * applyTransform variant builds one pooled matrix by applying rotation, then scale, then
 * translation, and hands it to ModelTransforms.setRootMatrix. A channel that is absent falls back
 * to a base value from ModelTransforms, and cursor, set during decoding, selects which base entry
 * is used, so decoding must finish before any transform call.
 */
package unnamed;

public class AnimationFrameSet extends DbRowTypeBase {
	public Skeleton skeleton;
	/**
	 * Channels whose mode is anything other than ALPHA, with one row per entry of the skeleton's
	 * count; the transform methods in this class read only primaryGroups.
	 */
	public FrameComponent[][] secondaryGroups = (FrameComponent[][]) null;
	/**
	 * ALPHA-mode channels, one row per group. The apply methods read slots 0 to 2 as X, Y and Z
	 * rotation angles, 3 to 5 as translation and 6 to 8 as scale. A row stays null when its group
	 * got no ALPHA channel.
	 */
	FrameComponent[][] primaryGroups = (FrameComponent[][]) null;
	/**
	 * Becomes true once any channel decodes with DELTA mode and is never reset afterwards.
	 */
	boolean looping;
	int fileId;

	static final int FRAME_SLOTS = 4;

	/**
	 * Set from a header short in the decode methods; the apply methods use it to choose which
	 * base-value entry ModelTransforms returns.
	 */
	int cursor = 0;

	static final int BUFFER_SIZE = 64;

	/**
	 * Builds one group's matrix for the given frame: rotation and scale are multiplied into a
	 * pooled matrix, and translation is then written straight into its last column, so the final
	 * elements 12 to 14 hold the translation whatever rotation and scale produced. The matrix goes
	 * back to the pool only after setRootMatrix has received it.
	 */
	public void applyTransform(int frame, ModelTransforms trs, int groupIndex, int unusedParam, int unusedFlag) {
		try {
			BufferPool matrix = ModeEnum.acquireBuffer((byte) 1);
			this.applyRotation(matrix, groupIndex, trs, frame, 826275338);
			this.applyScale(matrix, groupIndex, trs, frame, 292297142);
			this.applyTranslation(matrix, groupIndex, trs, frame, 704346834);
			trs.setRootMatrix(matrix, -969750342);
			matrix.addToPool(-1020610059);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.x(" + ')');
		}
	}

	/**
	 * Reads the animation header, then numG channel records in sequence. Each record is a mode
	 * short, an unsigned group short and a type short, followed by whatever FrameComponent.load
	 * consumes, so every record must be read completely for the next one to line up. The
	 * constructor passes -5453 as flag, which is below 128, so the flag checks in the loop pass.
	 */
	void decodeGroups(Buffer header, int version, short flag) {
		try {
			// Two header bytes are read and discarded purely to advance the stream position.
			header.readUnsignedByte((byte) 81);
			header.readUnsignedByte((byte) 13);
			this.cursor = header.readShort((byte) -49) * 1595690625;
			int numG = header.readUnsignedByte((byte) -20);
			// Both tables are reallocated here, so decoding twice discards any earlier channels.
			this.primaryGroups = new FrameComponent[this.skeleton.findSubData(-15204379).getCapacity(-294189999)][];
			this.secondaryGroups = new FrameComponent[this.skeleton.getCountAt(-2112065673)][];
			for (int index = 0; index < numG; index++) {
				if (flag >= 128)
					throw new IllegalStateException();
				RenderMode mode = DensityMapRenderer.selectMode(header.readShort((byte) -116), -1969198767);
				int group = header.readUnsignedShort((byte) 71);
				GroupType type = ConditionEvaluator.loadDefinition(header.readShort((byte) -33), -1802972375);
				FrameComponent component = new FrameComponent();
				component.load(header, version, -978416029);
				int prioLv = mode.getCostScaled(1367110649);
				FrameComponent[][] compentArray;
				if (RenderMode.ALPHA == mode)
					if (flag >= 128)
						throw new IllegalStateException();
					else
						compentArray = this.primaryGroups;
				else
					compentArray = this.secondaryGroups;
				// Rows are created lazily with a length taken from the mode. A group index past
				// the table length throws ArrayIndexOutOfBoundsException, which the catch below
				// wraps.
				if (compentArray[group] == null)
					compentArray[group] = new FrameComponent[prioLv];
				// The type's priority level picks the slot. A second record with the same group
				// and slot overwrites the first.
				compentArray[group][type.getPriorityLevel(1674730219)] = component;
				if (RenderMode.DELTA == mode)
					if (flag >= 128)
						throw new IllegalStateException();
					else
						this.looping = true;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.h(" + ')');
		}
	}

	/**
	 * The frame file is located by splitting a value derived from fileId: its upper 16 bits name
	 * the archive group and its lower 16 bits the file. flag decides whether the skeleton id is
	 * used as the file inside group 0 or as the group with file 0. The buffer then starts with a
	 * version short and a skeleton-id byte, and decodeGroups continues from that position.
	 */
	public AnimationFrameSet(Archive archiveA, Archive archiveB, int fileId, boolean flag) {
		this.fileId = fileId * 1902894851;
		byte[] temp = archiveA.getFile(-1966668885 * this.fileId >> 16 & 0xffff,
				-1966668885 * this.fileId & 0xffff, (byte) 1);
		Buffer buf = new Buffer(temp);
		int version = buf.readShort((byte) -12);
		int skeletonId = buf.readUnsignedByte((byte) -1);
		byte[] skelData;
		if (flag)
			skelData = archiveB.getFile(0, skeletonId, (byte) 1);
		else
			skelData = archiveB.getFile(skeletonId, 0, (byte) 1);
		this.skeleton = new Skeleton(skeletonId, skelData);
		this.decodeGroups(buf, version, (short) -5453);
	}

	/**
	 * Returns the same flag as isLooping and isAnimated; the byte argument is not read.
	 */
	public boolean isLoopingFlag(byte dummy) {
		try {
			return this.looping;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.v(" + ')');
		}
	}

	/**
	 * Writes translation channels 3 to 5, or the base offsets for a missing channel, directly into
	 * matrix elements 12 to 14 without multiplying, so it replaces whatever translation the matrix
	 * held before.
	 */
	void applyOffsetNoCheck(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getLocalOffsetArray(this.cursor * 1549136257, -2114194963);
		float x = arr[0];
		float y = arr[1];
		float z = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][3];
			FrameComponent compY = this.primaryGroups[j][4];
			FrameComponent compZ = this.primaryGroups[j][5];
			if (compX != null)
				x = compX.sample(cutoff, (byte) -120);
			if (compY != null)
				y = compY.sample(cutoff, (byte) -6);
			if (null != compZ)
				z = compZ.sample(cutoff, (byte) -9);
		}
		matrix.bufferData[12] = x;
		matrix.bufferData[13] = y;
		matrix.bufferData[14] = z;
	}

	/**
	 * Each axis angle starts from the base transform entry picked by cursor and is replaced by its
	 * channel's sample when slot 0, 1 or 2 holds one. Three axis-angle quaternions are composed
	 * into a fourth, which is turned into a pooled rotation matrix and multiplied into matrix.
	 */
	void applyRotation(BufferPool matrix, int j, ModelTransforms trs, int cutoff, int dummy) {
		try {
			float[] arr;
			arr = trs.getWorldTransform(this.cursor * 1549136257, (byte) 0);
			float angleX = arr[0];
			float angleY = arr[1];
			float angleZ = arr[2];
			if (null != this.primaryGroups[j]) {
				if (dummy <= -244936515)
					throw new IllegalStateException();
				FrameComponent compX = this.primaryGroups[j][0];
				FrameComponent compY = this.primaryGroups[j][1];
				FrameComponent compZ = this.primaryGroups[j][2];
				if (null != compX) {
					if (dummy <= -244936515)
						return;
					angleX = compX.sample(cutoff, (byte) -51);
				}
				if (compY != null)
					if (dummy <= -244936515)
						throw new IllegalStateException();
					else
						angleY = compY.sample(cutoff, (byte) -71);
				if (compZ != null)
					if (dummy <= -244936515)
						throw new IllegalStateException();
					else
						angleZ = compZ.sample(cutoff, (byte) -23);
			}
			Quaternion q1 = MathUtil.acquireBuffer(-1315664177);
			q1.setAxisAngleChecked(1.0F, 0.0F, 0.0F, angleX, -733251402);
			Quaternion q2 = MathUtil.acquireBuffer(-13521979);
			q2.setAxisAngleChecked(0.0F, 1.0F, 0.0F, angleY, -733251402);
			Quaternion q3 = MathUtil.acquireBuffer(-794029499);
			q3.setAxisAngleChecked(0.0F, 0.0F, 1.0F, angleZ, -733251402);
			// The combination applies Z, then X, then Y. Quaternion multiplication does not
			// commute, so changing this order changes the resulting rotation.
			Quaternion q4 = MathUtil.acquireBuffer(699502151);
			q4.multiply(q3, 665164038);
			q4.multiply(q1, 1420950618);
			q4.multiply(q2, 1241791532);
			BufferPool rotationMatrix = ModeEnum.acquireBuffer((byte) 1);
			rotationMatrix.setRotationFromQuaternion(q4, (byte) 8);
			matrix.multiplyBy(rotationMatrix, 1208100370);
			// All four quaternions and the temporary matrix are released only after multiplyBy has
			// used them; releasing them earlier would hand still-used objects back to their pools.
			q1.releaseWithCheck(1171063218);
			q2.releaseWithCheck(1595876012);
			q3.releaseWithCheck(1259736452);
			q4.releaseWithCheck(393476511);
			rotationMatrix.addToPool(797853340);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.m(" + ')');
		}
	}

	/**
	 * Same as the other translation writers: slots 3 to 5 override the base offsets, and the
	 * result is stored into elements 12 to 14. For example, with base offsets (0, 5, 0) and only a
	 * Y channel that samples 8, the column becomes (0, 8, 0).
	 */
	void applyTranslation(BufferPool matrix, int j, ModelTransforms trs, int cutoff, int type) {
		try {
			float[] arr;
			arr = trs.getLocalOffsetArray(this.cursor * 1549136257, -2100029248);
			float x = arr[0];
			float y = arr[1];
			float z = arr[2];
			if (null != this.primaryGroups[j]) {
				FrameComponent compX = this.primaryGroups[j][3];
				FrameComponent compY = this.primaryGroups[j][4];
				FrameComponent compZ = this.primaryGroups[j][5];
				if (compX != null) {
					if (type != 704346834)
						throw new IllegalStateException();
					x = compX.sample(cutoff, (byte) -95);
				}
				if (compY != null)
					y = compY.sample(cutoff, (byte) -30);
				if (null != compZ) {
					if (type != 704346834)
						throw new IllegalStateException();
					else
						z = compZ.sample(cutoff, (byte) -74);
				}
			}
			matrix.bufferData[12] = x;
			matrix.bufferData[13] = y;
			matrix.bufferData[14] = z;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.q(" + ')');
		}
	}

	/**
	 * Scale starts from the bind-pose entry picked by cursor, and slots 6 to 8 override it per
	 * axis. A non-null row must therefore have at least nine slots, or the slot reads throw
	 * ArrayIndexOutOfBoundsException. The scale is built in a pooled matrix, multiplied into
	 * matrix, and that temporary matrix is then returned to the pool.
	 */
	void applyScale(BufferPool matrix, int j, ModelTransforms trs, int cutoff, int flag) {
		try {
			float[] arr;
			arr = trs.getBindPoseArray(1549136257 * this.cursor, (short) 1900);
			float x = arr[0];
			float y = arr[1];
			float z = arr[2];
			if (null != this.primaryGroups[j]) {
				FrameComponent compX = this.primaryGroups[j][6];
				FrameComponent compY = this.primaryGroups[j][7];
				FrameComponent compZ = this.primaryGroups[j][8];
				if (null != compX) {
					if (flag <= -1134948133)
						throw new IllegalStateException();
					x = compX.sample(cutoff, (byte) -121);
				}
				if (null != compY)
					if (flag <= -1134948133)
						throw new IllegalStateException();
					else
						y = compY.sample(cutoff, (byte) -96);
				if (compZ != null)
					if (flag <= -1134948133)
						throw new IllegalStateException();
					else
						z = compZ.sample(cutoff, (byte) -9);
			}
			BufferPool transform = ModeEnum.acquireBuffer((byte) 1);
			transform.setScale(x, y, z, -504827889);
			matrix.multiplyBy(transform, 867045261);
			transform.addToPool(1199902601);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.f(" + ')');
		}
	}

	/**
	 * Fetches the entry registered under ttlI and returns its line for frameEntry.
	 */
	static ConfigEntry lookupAnimation(int ttlI, int frameEntry, byte dummy) {
		try {
			return ConfigRegistry.entries.get(ttlI).getLine(frameEntry, -370186174);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.v(" + ')');
		}
	}

	/**
	 * Reads the same record layout as decodeGroups with no flag checks; mode ALPHA routes a
	 * channel to primaryGroups, any other mode to secondaryGroups, and DELTA also sets looping.
	 */
	void decodeGroupsAlt(Buffer header, int version) {
		header.readUnsignedByte((byte) 11);
		header.readUnsignedByte((byte) -77);
		this.cursor = header.readShort((byte) -8) * 1595690625;
		int numG = header.readUnsignedByte((byte) -52);
		this.primaryGroups = new FrameComponent[this.skeleton.findSubData(1208596610).getCapacity(-1068268003)][];
		this.secondaryGroups = new FrameComponent[this.skeleton.getCountAt(-2095996838)][];
		for (int index = 0; index < numG; index++) {
			RenderMode mode = DensityMapRenderer.selectMode(header.readShort((byte) -121), -1969198767);
			int group = header.readUnsignedShort((byte) -63);
			GroupType type = ConditionEvaluator.loadDefinition(header.readShort((byte) -27), -1802972375);
			FrameComponent component = new FrameComponent();
			component.load(header, version, -876893058);
			int prioLv = mode.getCostScaled(1307524940);
			FrameComponent[][] compArray;
			if (RenderMode.ALPHA == mode)
				compArray = this.primaryGroups;
			else
				compArray = this.secondaryGroups;
			if (compArray[group] == null)
				compArray[group] = new FrameComponent[prioLv];
			compArray[group][type.getPriorityLevel(1674730219)] = component;
			if (RenderMode.DELTA == mode)
				this.looping = true;
		}
	}

	/**
	 * Identical in layout and routing to decodeGroupsAlt, so the three decoders produce the same
	 * tables from the same bytes.
	 */
	void decodeGroupsOther(Buffer header, int version) {
		header.readUnsignedByte((byte) -30);
		header.readUnsignedByte((byte) 94);
		this.cursor = header.readShort((byte) -104) * 1595690625;
		int numG = header.readUnsignedByte((byte) 30);
		this.primaryGroups = new FrameComponent[this.skeleton.findSubData(-1735054627).getCapacity(771852095)][];
		this.secondaryGroups = new FrameComponent[this.skeleton.getCountAt(-1880541135)][];
		for (int index = 0; index < numG; index++) {
			RenderMode mode = DensityMapRenderer.selectMode(header.readShort((byte) -91), -1969198767);
			int group = header.readUnsignedShort((byte) 19);
			GroupType type = ConditionEvaluator.loadDefinition(header.readShort((byte) -70), -1802972375);
			FrameComponent component = new FrameComponent();
			component.load(header, version, 70669874);
			int prioLv = mode.getCostScaled(1255908595);
			FrameComponent[][] compArray;
			if (RenderMode.ALPHA == mode)
				compArray = this.primaryGroups;
			else
				compArray = this.secondaryGroups;
			if (compArray[group] == null)
				compArray[group] = new FrameComponent[prioLv];
			compArray[group][type.getPriorityLevel(1674730219)] = component;
			if (RenderMode.DELTA == mode)
				this.looping = true;
		}
	}

	/**
	 * Scales cursor by a different constant from the one used by getFrameIndex and getFrameCount.
	 */
	public int getOffset() {
		return -1233106062 * this.cursor;
	}

	public int getStride() {
		return -1832729741 * this.cursor;
	}

	/**
	 * isLooping and isAnimated both report the DELTA flag set during decoding.
	 */
	public boolean isLooping() {
		return this.looping;
	}

	public boolean isAnimated() {
		return this.looping;
	}

	/**
	 * Same sequence as applyTransform: rotation, scale, then translation written last, then the
	 * matrix is passed to setRootMatrix and returned to its pool.
	 */
	public void applyTransformN(int cutoffA, ModelTransforms trs, int groupIndex, int unusedParam) {
		BufferPool matrix = ModeEnum.acquireBuffer((byte) 1);
		this.applyRotation(matrix, groupIndex, trs, cutoffA, 1607914116);
		this.applyScale(matrix, groupIndex, trs, cutoffA, 94726042);
		this.applyTranslation(matrix, groupIndex, trs, cutoffA, 704346834);
		trs.setRootMatrix(matrix, -1028205621);
		matrix.addToPool(243895657);
	}

	/**
	 * Unchecked version of applyScale: the same base values, the same slots 6 to 8 and the same
	 * pooled scale matrix.
	 */
	void applyScaleOnly(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getBindPoseArray(1549136257 * this.cursor, (short) 1900);
		float x = arr[0];
		float y = arr[1];
		float z = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][6];
			FrameComponent compY = this.primaryGroups[j][7];
			FrameComponent compZ = this.primaryGroups[j][8];
			if (null != compX)
				x = compX.sample(cutoff, (byte) -85);
			if (null != compY)
				y = compY.sample(cutoff, (byte) -86);
			if (compZ != null)
				z = compZ.sample(cutoff, (byte) -61);
		}
		BufferPool transform = ModeEnum.acquireBuffer((byte) 1);
		transform.setScale(x, y, z, -504827889);
		matrix.multiplyBy(transform, -1550275911);
		transform.addToPool(551954329);
	}

	void applyScaleAlt(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getBindPoseArray(1549136257 * this.cursor, (short) 1900);
		float x = arr[0];
		float y = arr[1];
		float z = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][6];
			FrameComponent compY = this.primaryGroups[j][7];
			FrameComponent compZ = this.primaryGroups[j][8];
			if (null != compX)
				x = compX.sample(cutoff, (byte) -103);
			if (null != compY)
				y = compY.sample(cutoff, (byte) -69);
			if (compZ != null)
				z = compZ.sample(cutoff, (byte) -42);
		}
		BufferPool transform = ModeEnum.acquireBuffer((byte) 1);
		transform.setScale(x, y, z, -504827889);
		matrix.multiplyBy(transform, -1580641069);
		transform.addToPool(-981633597);
	}

	/**
	 * Composes the rotation in the same Z, X, Y order as applyRotation, so both produce the same
	 * matrix for the same inputs.
	 */
	void applyRotationAlt(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getWorldTransform(this.cursor * 1549136257, (byte) 0);
		float angleX = arr[0];
		float angleY = arr[1];
		float angleZ = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][0];
			FrameComponent compY = this.primaryGroups[j][1];
			FrameComponent compZ = this.primaryGroups[j][2];
			if (null != compX)
				angleX = compX.sample(cutoff, (byte) -20);
			if (compY != null)
				angleY = compY.sample(cutoff, (byte) -11);
			if (compZ != null)
				angleZ = compZ.sample(cutoff, (byte) -86);
		}
		Quaternion quatX = MathUtil.acquireBuffer(-1427092868);
		quatX.setAxisAngleChecked(1.0F, 0.0F, 0.0F, angleX, -733251402);
		Quaternion quatY = MathUtil.acquireBuffer(-200903040);
		quatY.setAxisAngleChecked(0.0F, 1.0F, 0.0F, angleY, -733251402);
		Quaternion quatZ = MathUtil.acquireBuffer(3893902);
		quatZ.setAxisAngleChecked(0.0F, 0.0F, 1.0F, angleZ, -733251402);
		Quaternion quatCombined = MathUtil.acquireBuffer(541355615);
		quatCombined.multiply(quatZ, 1553896165);
		quatCombined.multiply(quatX, 712052314);
		quatCombined.multiply(quatY, 1780722408);
		BufferPool transform = ModeEnum.acquireBuffer((byte) 1);
		transform.setRotationFromQuaternion(quatCombined, (byte) 8);
		matrix.multiplyBy(transform, -574155819);
		quatX.releaseWithCheck(423163356);
		quatY.releaseWithCheck(924638607);
		quatZ.releaseWithCheck(1512476988);
		quatCombined.releaseWithCheck(846103549);
		transform.addToPool(781593488);
	}

	/**
	 * Returns the cursor-derived index that the apply methods pass to ModelTransforms; the
	 * argument is not read.
	 */
	public int getFrameIndex(int i) {
		try {
			return 1549136257 * this.cursor;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.e(" + ')');
		}
	}

	/**
	 * Same rotation build as applyRotationAlt, reading angle slots 0 to 2 over the base transform
	 * entry.
	 */
	void applyRotationOnly(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getWorldTransform(this.cursor * 1549136257, (byte) 0);
		float angleX = arr[0];
		float angleY = arr[1];
		float angleZ = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][0];
			FrameComponent compY = this.primaryGroups[j][1];
			FrameComponent compZ = this.primaryGroups[j][2];
			if (null != compX)
				angleX = compX.sample(cutoff, (byte) -34);
			if (compY != null)
				angleY = compY.sample(cutoff, (byte) -74);
			if (compZ != null)
				angleZ = compZ.sample(cutoff, (byte) -95);
		}
		Quaternion quatX = MathUtil.acquireBuffer(-1681935928);
		quatX.setAxisAngleChecked(1.0F, 0.0F, 0.0F, angleX, -733251402);
		Quaternion quatY = MathUtil.acquireBuffer(1819371212);
		quatY.setAxisAngleChecked(0.0F, 1.0F, 0.0F, angleY, -733251402);
		Quaternion quatZ = MathUtil.acquireBuffer(-1720104702);
		quatZ.setAxisAngleChecked(0.0F, 0.0F, 1.0F, angleZ, -733251402);
		Quaternion quatCombined = MathUtil.acquireBuffer(-1676196909);
		quatCombined.multiply(quatZ, 1825578396);
		quatCombined.multiply(quatX, 1824527633);
		quatCombined.multiply(quatY, 826892993);
		BufferPool transform = ModeEnum.acquireBuffer((byte) 1);
		transform.setRotationFromQuaternion(quatCombined, (byte) 8);
		matrix.multiplyBy(transform, 1494034601);
		quatX.releaseWithCheck(1571520660);
		quatY.releaseWithCheck(216544812);
		quatZ.releaseWithCheck(728841004);
		quatCombined.releaseWithCheck(1698262864);
		transform.addToPool(548331146);
	}

	/**
	 * Same rotation build again; every pooled quaternion and the temporary matrix are released
	 * after the multiply.
	 */
	void applyRotationLite(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getWorldTransform(this.cursor * 1549136257, (byte) 0);
		float angleX = arr[0];
		float angleY = arr[1];
		float angleZ = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][0];
			FrameComponent compY = this.primaryGroups[j][1];
			FrameComponent compZ = this.primaryGroups[j][2];
			if (null != compX)
				angleX = compX.sample(cutoff, (byte) -113);
			if (compY != null)
				angleY = compY.sample(cutoff, (byte) -107);
			if (compZ != null)
				angleZ = compZ.sample(cutoff, (byte) -19);
		}
		Quaternion quatX = MathUtil.acquireBuffer(1336857025);
		quatX.setAxisAngleChecked(1.0F, 0.0F, 0.0F, angleX, -733251402);
		Quaternion quatY = MathUtil.acquireBuffer(264910500);
		quatY.setAxisAngleChecked(0.0F, 1.0F, 0.0F, angleY, -733251402);
		Quaternion quatZ = MathUtil.acquireBuffer(-610990829);
		quatZ.setAxisAngleChecked(0.0F, 0.0F, 1.0F, angleZ, -733251402);
		Quaternion quatCombined = MathUtil.acquireBuffer(78660332);
		quatCombined.multiply(quatZ, 1615656215);
		quatCombined.multiply(quatX, 1074575686);
		quatCombined.multiply(quatY, 700126152);
		BufferPool temp = ModeEnum.acquireBuffer((byte) 1);
		temp.setRotationFromQuaternion(quatCombined, (byte) 8);
		matrix.multiplyBy(temp, 143074262);
		quatX.releaseWithCheck(1596502623);
		quatY.releaseWithCheck(1952581741);
		quatZ.releaseWithCheck(417325627);
		quatCombined.releaseWithCheck(1174979020);
		temp.addToPool(143065166);
	}

	/**
	 * Replaces elements 12 to 14 with the sampled or base offsets, exactly as applyTranslation
	 * does.
	 */
	void applyTranslationOnly(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getLocalOffsetArray(this.cursor * 1549136257, -1872830897);
		float x = arr[0];
		float y = arr[1];
		float z = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][3];
			FrameComponent compY = this.primaryGroups[j][4];
			FrameComponent compZ = this.primaryGroups[j][5];
			if (compX != null)
				x = compX.sample(cutoff, (byte) -87);
			if (compY != null)
				y = compY.sample(cutoff, (byte) -72);
			if (null != compZ)
				z = compZ.sample(cutoff, (byte) -16);
		}
		matrix.bufferData[12] = x;
		matrix.bufferData[13] = y;
		matrix.bufferData[14] = z;
	}

	/**
	 * Same translation write; it overwrites elements 12 to 14 rather than combining with them.
	 */
	void applyTranslationAlt(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getLocalOffsetArray(this.cursor * 1549136257, -1970765886);
		float x = arr[0];
		float y = arr[1];
		float z = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][3];
			FrameComponent compY = this.primaryGroups[j][4];
			FrameComponent compZ = this.primaryGroups[j][5];
			if (compX != null)
				x = compX.sample(cutoff, (byte) -50);
			if (compY != null)
				y = compY.sample(cutoff, (byte) 3);
			if (null != compZ)
				z = compZ.sample(cutoff, (byte) -56);
		}
		matrix.bufferData[12] = x;
		matrix.bufferData[13] = y;
		matrix.bufferData[14] = z;
	}

	/**
	 * Gives the same value as getFrameIndex.
	 */
	public int getFrameCount() {
		return 1549136257 * this.cursor;
	}

	/**
	 * Same scale build as applyScale; missing axes keep the bind-pose value.
	 */
	void applyScaleLite(BufferPool matrix, int j, ModelTransforms trs, int cutoff) {
		float[] arr;
		arr = trs.getBindPoseArray(1549136257 * this.cursor, (short) 1900);
		float x = arr[0];
		float y = arr[1];
		float z = arr[2];
		if (null != this.primaryGroups[j]) {
			FrameComponent compX = this.primaryGroups[j][6];
			FrameComponent compY = this.primaryGroups[j][7];
			FrameComponent compZ = this.primaryGroups[j][8];
			if (null != compX)
				x = compX.sample(cutoff, (byte) -24);
			if (null != compY)
				y = compY.sample(cutoff, (byte) -40);
			if (compZ != null)
				z = compZ.sample(cutoff, (byte) -103);
		}
		BufferPool temp = ModeEnum.acquireBuffer((byte) 1);
		temp.setScale(x, y, z, -504827889);
		matrix.multiplyBy(temp, -2113444645);
		temp.addToPool(1249195684);
	}

	/**
	 * Same build order as applyTransform: rotation, scale, then translation.
	 */
	public void applyTransformA(int cutoffA, ModelTransforms trs, int groupIndex, int unusedParam) {
		BufferPool matrix = ModeEnum.acquireBuffer((byte) 1);
		this.applyRotation(matrix, groupIndex, trs, cutoffA, 418376635);
		this.applyScale(matrix, groupIndex, trs, cutoffA, -1011168342);
		this.applyTranslation(matrix, groupIndex, trs, cutoffA, 704346834);
		trs.setRootMatrix(matrix, -1944382350);
		matrix.addToPool(844207584);
	}

	/**
	 * Runs once per call over the queued sounds. Each entry's delay is decremented; an entry whose
	 * delay falls below -10 is removed by shifting every later entry down one place, and i is
	 * decremented so the entry that moved into i is examined next. After an entry plays or is
	 * judged out of range its delay is set to -100, so the next pass drops it.
	 */
	static final void processSoundQueue(int dummy) {
		try {
			for (int i = 0; i < -604972557 * client.queuedSoundCount; i++) {
				if (dummy >= -1831238927)
					throw new IllegalStateException();

				client.queuedSoundDelays[i]--;

				// Removal shifts all five parallel arrays together, so an entry's id, effect,
				// offset, delay and location stay aligned.
				if (client.queuedSoundDelays[i] < -10) {
					if (dummy >= -1831238927)
						throw new IllegalStateException();

					client.queuedSoundCount -= 1732208443;
					client.queuedSoundEffectCountChanged(-1);

					for (int i2 = i; i2 < client.queuedSoundCount * -604972557; i2++) {
						if (dummy >= -1831238927)
							throw new IllegalStateException();

						client.queuedSoundIds[i2] = client.queuedSoundIds[i2 + 1];
						client.queuedSounds[i2] = client.queuedSounds[1 + i2];
						client.queuedSoundOffsets[i2] = client.queuedSoundOffsets[i2 + 1];
						client.queuedSoundDelays[i2] = client.queuedSoundDelays[i2 + 1];
						client.queuedSoundLocations[i2] = client.queuedSoundLocations[i2 + 1];
					}

					i--;
				} else {
					SoundEffect effect;

					// The effect is loaded lazily. If it is not yet available, the entry is
					// skipped and tried again on a later pass while its delay keeps counting down.
					// Once loaded, trimStart is added to the delay.
					if ((effect = client.queuedSounds[i]) == null) {
						if (dummy >= -1831238927)
							throw new IllegalStateException();

						SoundEffect unusedEffect = (SoundEffect) null;
						effect = SoundEffect.loadEffect(WorldMapLayerSimple.sectorCache, client.queuedSoundIds[i], 0);
						if (null == effect)
							continue;

						if (dummy >= -1831238927)
							throw new IllegalStateException();

						client.queuedSoundDelays[i] += effect.trimStart();
						client.queuedSounds[i] = effect;
					}

					if (client.queuedSoundDelays[i] < 0) {
						if (dummy >= -1831238927)
							throw new IllegalStateException();

						int volume;

						// A nonzero location packs the x tile in bits 16 to 23, the y tile in bits
						// 8 to 15 and the range in tiles in the low byte; a zero location plays at
						// the plain sound-effect volume.
						if (client.queuedSoundLocations[i] != 0) {
							if (dummy >= -1831238927)
								throw new IllegalStateException();

							// positional sound: volume fades with distance from the local player
							int range = (client.queuedSoundLocations[i] & 0xff) * 128;
							int dx = 64 + 128 * (client.queuedSoundLocations[i] >> 16 & 0xff)
									- -389894911 * RegionData.localPlayer.localX;

							if (dx < 0) {
								if (dummy >= -1831238927)
									return;
								else
									dx = -dx;
							}

							int dy = 64 + (client.queuedSoundLocations[i] >> 8 & 0xff) * 128
									- 65440413 * RegionData.localPlayer.localY;

							if (dy < 0) {
								if (dummy >= -1831238927)
									throw new IllegalStateException();

								dy = -dy;
							}

							// Manhattan distance from the tile centre minus one tile. For example,
							// range byte 5 gives range 640; a tile x of 10 gives 1344, so with
							// player x 1000 dx is 344, and with dy 100 distance is 344 + 100 - 128
							// = 316. With area volume 127, volume is (640 - 316) * 127 / 640 = 64.
							int distance = dx + dy - 128;

							if (distance > range) {
								if (dummy >= -1831238927)
									return;

								client.queuedSoundDelays[i] = -100;
								continue;
							}

							// Clamping to zero keeps the volume from exceeding the area volume
							// setting when the player stands inside the first tile.
							if (distance < 0) {
								if (dummy >= -1831238927)
									throw new IllegalStateException();

								distance = 0;
							}

							volume = (range - distance) * FileState.preferences.getAreaSoundEffectVolumeChecked(1912659352) / range;
						} else
							volume = FileState.preferences.getSoundEffectVolumeChecked(1444608091);

						// Volume 0 plays nothing, but the entry is still marked with -100 below,
						// so it is dropped either way.
						if (volume > 0) {
							if (dummy >= -1831238927)
								return;

							PcmSampleBuffer sample = PcmSampleBuffer.create(effect.toSample().readRate(ClientConstants.resampler),
									100, volume);
							// The stored offset is passed as the loop count minus one.
							sample.setLoopCount(client.queuedSoundOffsets[i] - 1);
							RouteSearchStrategy.cachedAudio.addStream(sample);
						}

						client.queuedSoundDelays[i] = -100;
					}
				}
			}

			// The music restart waits until no session is busy. The flag is cleared only in that
			// branch, so a busy session defers the restart to a later call, and a zero music
			// volume or a track of -1 clears the flag without starting anything.
			if (client.pendingMusicRestart) {
				if (dummy >= -1831238927)
					throw new IllegalStateException();

				if (!SessionManager.isBusy()) {
					if (FileState.preferences.getMusicVolumeChecked((short) -5026) != 0) {
						if (dummy >= -1831238927)
							throw new IllegalStateException();

						if (-1 != client.currentMusicTrack * 421577261)
							SessionManager.beginSession(ProgramData.trackArchive, client.currentMusicTrack * 421577261, 0,
									FileState.preferences.getMusicVolumeChecked((short) 6734), false);
					}

					client.pendingMusicRestart = false;
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.gx(" + ')');
		}
	}

	/**
	 * Same build order as applyTransform: rotation, scale, then translation, then setRootMatrix
	 * and return of the matrix to its pool.
	 */
	public void applyTransformK(int cutoffA, ModelTransforms trs, int groupIndex, int unusedParam) {
		BufferPool matrix = ModeEnum.acquireBuffer((byte) 1);
		this.applyRotation(matrix, groupIndex, trs, cutoffA, 1139333719);
		this.applyScale(matrix, groupIndex, trs, cutoffA, 1331411068);
		this.applyTranslation(matrix, groupIndex, trs, cutoffA, 704346834);
		trs.setRootMatrix(matrix, -1783432022);
		matrix.addToPool(-454997287);
	}

	/**
	 * Finds the ReplyMode whose id matches ord and returns the cached object stored for it.
	 */
	static Object loadCachedObject(int ord, int identifier) {
		try {
			return ObjectCache2.getObject((ReplyMode) EnumLookup.findById(ReplyMode.valuesArray((short) 155), ord,
					-516108923), (byte) 6);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ew.bc(" + ')');
		}
	}
}
