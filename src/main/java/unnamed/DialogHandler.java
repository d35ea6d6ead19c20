package unnamed;

/**
 * An animated or changing scene object: it keeps the object id, shape, orientation and tile, and
 * the sequence it plays; each draw asks the object definition (after its transforms) for the model
 * at the current frame. Also the host hook called when a dialog option is chosen.
 */
public class DialogHandler extends Renderable
{
	final int objectId;
	final int shape;
	final int orientation;
	final int plane;
	final int x;
	final int y;
	AnimationSequence sequence;
	int frame;
	int frameCycle;

	DialogHandler(int objectId, int shape, int orientation, int plane, int x, int y, int animationId, boolean randomStart, Renderable previous)
	{
		this.objectId = objectId;
		this.shape = shape;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		if (animationId != -1)
		{
			sequence = BoundingBox.getSequence(animationId, 0);
			frame = 0;
			// Starts one cycle back, so the first advance sees one elapsed cycle.
			frameCycle = client.cycle * -1399173809 - 1;
			if (randomStart && sequence.frameIds != null && sequence.frameIds.length > 1)
			{
				// A random frame, and a random point within it, so objects built together are not
				// all on the same frame.
				frame = (int) (Math.random() * sequence.frameIds.length);
				// frameCycle moves back by up to the length of the frame, so that frame counts as
				// partly played.
				frameCycle -= (int) (Math.random() * sequence.frameLengths[frame]);
			}
		}
	}

	/** Host hook: a dialog option was chosen (before the packet is sent). */
	static void onDialogProcessed(int dialogId, int option)
	{
	}

	/** Moves the animation on by the cycles passed since the last draw. */
	void advance()
	{
		if (sequence == null || sequence.frameIds == null)
		{
			return;
		}

		int elapsed = client.cycle * -1399173809 - frameCycle;
		// After a long gap, a looping sequence moves at most 100 cycles ahead instead of playing
		// through every missed frame.
		if (elapsed > 100 && sequence.loopOffset * 2135707529 > 0)
		{
			elapsed = 100;
		}

		while (elapsed > sequence.frameLengths[frame])
		{
			elapsed -= sequence.frameLengths[frame];
			++frame;
			if (frame >= sequence.frameIds.length)
			{
				// Steps back by loopOffset; with 10 frames and loopOffset 4, frame 10 becomes 6.
				// An offset of 0 or less, or one too large, ends the animation.
				frame -= sequence.loopOffset * 2135707529;
				if (frame < 0 || frame >= sequence.frameIds.length)
				{
					sequence = null;
					frame = 0;
					break;
				}
			}
		}

		// Keeps the leftover cycles, so the next draw resumes partway through the frame.
		frameCycle = client.cycle * -1399173809 - elapsed;
	}

	@Override
	protected Model createChild(int guard)
	{
		// Advancing first makes the drawn frame match the current cycle.
		advance();
		ArchiveInfo definition = ArchiveInfo.getInfo(objectId, 0).getElement((byte) 0);
		if (definition == null)
		{
			return null;
		}

		// Tile centre in fine units: tile * 128 + 64.
		Renderable renderable = definition.getRenderable(shape, orientation, MapData.tileHeights[plane], (x << 7) + 64, 0, (y << 7) + 64, 0);
		if (!(renderable instanceof Model))
		{
			return null;
		}

		Model model = (Model) renderable;
		// With no sequence, or after it ended, the static model is drawn.
		return sequence == null ? model : sequence.applyFrame(model, frame, 0);
	}
}
