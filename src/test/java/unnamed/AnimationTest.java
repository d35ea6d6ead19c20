package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnimationTest
{
	/** A curve of two keys (0 at time 0, 10 at time 10) with flat tangents, in the frame-set layout. */
	private static FrameComponent easeCurve(int postMode)
	{
		Buffer buffer = new Buffer(64);
		buffer.writeShort(2, 0);
		buffer.writeByte(0, 0); // before the keys: CONSTANT
		buffer.writeByte(postMode, 0);
		buffer.writeByte(0, 0); // cubic segments, not Bezier
		// time, value, in-time, in-value, out-time, out-value
		writeKey(buffer, 0, 0.0F, 3.0F, 0.0F, 3.0F, 0.0F);
		writeKey(buffer, 10, 10.0F, 3.0F, 0.0F, 3.0F, 0.0F);
		FrameComponent curve = new FrameComponent();
		curve.load(new Buffer(buffer.array), 1, 0);
		return curve;
	}

	private static void writeKey(Buffer buffer, int time, float value, float inTime, float inValue, float outTime, float outValue)
	{
		buffer.writeInt(time, 0);
		buffer.writeInt(Float.floatToIntBits(value), 0);
		buffer.writeInt(Float.floatToIntBits(inTime), 0);
		buffer.writeInt(Float.floatToIntBits(inValue), 0);
		buffer.writeInt(Float.floatToIntBits(outTime), 0);
		buffer.writeInt(Float.floatToIntBits(outValue), 0);
	}

	@Test
	public void keyframeCurveEasesBetweenItsKeys()
	{
		FrameComponent curve = easeCurve(0);
		// 3t^2/10 - 2t^3/100: slow at the start, half way at the middle
		assertEquals(1.04F, curve.sample(2, (byte) 0), 1e-4F);
		assertEquals(5.0F, curve.sample(5, (byte) 0), 1e-4F);
		// CONSTANT holds the end keys outside them
		assertEquals(0.0F, curve.sample(-4, (byte) 0), 0.0F);
		assertEquals(10.0F, curve.sample(30, (byte) 0), 0.0F);
	}

	@Test
	public void sequenceFramesAdvanceWithTheCyclesAndLoopBack()
	{
		Buffer buffer = new Buffer(64);
		buffer.writeByte(1, 0); // three frames: lengths, file ids, frame-set groups
		buffer.writeShort(3, 0);
		buffer.writeShort(2, 0);
		buffer.writeShort(3, 0);
		buffer.writeShort(4, 0);
		for (int i = 0; i < 3; ++i)
		{
			buffer.writeShort(i, 0);
		}

		for (int i = 0; i < 3; ++i)
		{
			buffer.writeShort(7, 0);
		}

		buffer.writeByte(2, 0); // past the end, step back one frame
		buffer.writeShort(1, 0);
		buffer.writeByte(0, 0);
		AnimationSequence sequence = new AnimationSequence();
		sequence.decode(new Buffer(buffer.array));
		assertEquals(7 << 16 | 2, sequence.frameIds[2]);
		AnimationSequence.cache.put(sequence, 9000);

		int cycle = 2076486063; // client.cycle is read as cycle * -1399173809
		client.cycle = 0;
		DialogHandler object = new DialogHandler(1, 10, 0, 0, 5, 5, 9000, false, null);
		// six cycles cover frames 0 (2) and 1 (3); frame 2 has shown for one of its four
		client.cycle = 5 * cycle;
		object.advance();
		assertEquals(2, object.frame);
		// seven more: frame 2 ends and the loop steps back onto it
		client.cycle = 12 * cycle;
		object.advance();
		assertEquals(2, object.frame);
		assertEquals(12 - 4, object.frameCycle);
	}

	/** A sequence of one opcode-byte setting (priority 5, restart mode 11), cached under id. */
	private static void cacheSequence(int id, int opcode, int value)
	{
		AnimationSequence sequence = new AnimationSequence();
		sequence.decode(new Buffer(new byte[] {(byte) opcode, (byte) value, 0}));
		AnimationSequence.cache.put(sequence, id);
	}

	@Test
	public void lowerPrioritySequenceDoesNotInterruptAndRestartRewinds()
	{
		cacheSequence(9100, 5, 8); // priority 8, restarts by resetting the loop count
		cacheSequence(9101, 5, 2); // priority 2
		cacheSequence(9102, 11, 1); // priority 5, restarts from the first frame
		SpriteCache npc = new SpriteCache();
		EntityBase.updateAnimation(npc, 9100, 0, (byte) 64);
		npc.animationFrame = 3;
		EntityBase.updateAnimation(npc, 9101, 0, (byte) 64);
		assertEquals(9100, npc.animation * 94737613);
		assertEquals(3, npc.animationFrame);
		// the same sequence again keeps its frame under restart mode 2
		npc.animationLoopCount = 4;
		EntityBase.updateAnimation(npc, 9100, 0, (byte) 64);
		assertEquals(3, npc.animationFrame);
		assertEquals(0, npc.animationLoopCount);

		EntityBase.updateAnimation(npc, -1, 0, (byte) 64);
		EntityBase.updateAnimation(npc, 9102, 0, (byte) 64);
		npc.animationFrame = 3;
		EntityBase.updateAnimation(npc, 9102, 0, (byte) 64);
		assertEquals(0, npc.animationFrame);
	}

	@Test
	public void skeletalSequencePlaysItsCountedFrames()
	{
		AnimationSequence sequence = new AnimationSequence();
		// skeletal animation 3, frames 0..4, then stop
		sequence.decode(new Buffer(new byte[] {14, 0, 0, 0, 3, 15, 0, 0, 0, 4, 0}));
		AnimationSequence.cache.put(sequence, 9200);
		SpriteCache npc = new SpriteCache();
		EntityBase.updateAnimation(npc, 9200, 0, (byte) 64);
		npc.stepAnimation();
		npc.stepAnimation();
		assertEquals(9200, npc.animation * 94737613);
		assertEquals(2, npc.animationFrame);
		npc.stepAnimation();
		npc.stepAnimation();
		assertEquals(-1, npc.animation * 94737613);
	}

	@Test
	public void repeatingCurveStartsOverAfterItsLastKey()
	{
		FrameComponent curve = easeCurve(2);
		assertEquals(curve.sample(2, (byte) 0), curve.sample(12, (byte) 0), 1e-4F);
	}
}
