package unnamed;

/**
 * The scene viewport component (content type 1337). The scene itself is drawn by the 3D renderer,
 * a host stand-in here that puts no pixels in the raster, so the viewport shows the scene's
 * background: the area is cleared to black inside its own clip. Over the scene go the actors'
 * overhead texts and hit splats (drawOverlays).
 */
public class SceneView
{
	SceneView()
	{
	}

	/**
	 * Clips to the viewport x, y, width x height and clears it; the caller restores its clip. The
	 * renderer projects from the viewport's centre, and in a loaded scene the camera follows the
	 * local player (TypeRegistry.updateCamera), turns a step toward the pitch and yaw the keys and
	 * the mouse aim at (StringMessage.adjustCamera) and is placed behind its focus point, so that
	 * projecting and picking (WorldProjection, MapRegion.tileAt) see what the viewport shows. Then the
	 * scene is drawn (MapRegion.draw), which picks what lies under the pointer for the menu, and the
	 * 2D pass over it follows.
	 */
	static void draw(int x, int y, int width, int height, int guard)
	{
		// The clip is set before clearing, so the fill and everything drawn after it stay inside
		// the viewport.
		Rasterizer2D.setClip(x, y, x + width, y + height);
		Rasterizer2D.fillRect(x, y, width, height, 0);
		// The centre is relative to the viewport: 512 x 334 gives 256, 167.
		SineTable.centerX = width / 2;
		SineTable.centerY = height / 2;
		// Without a local player or a scene, only the black area shows.
		if (RegionData.localPlayer != null && ReflectionData.scene != null)
		{
			TypeRegistry.updateCamera(0);
			StringMessage.adjustCamera(client.cameraPitchTarget * 1701036907, client.cameraYawTarget * -1633873355, (byte) 1);
			// Placed after adjustCamera, so the position uses this frame's pitch and yaw.
			placeCamera();
			// A new mark cycle, then the players (the local one too) and the NPCs join the scene for this frame.
			client.markCycle += 1639214421;
			HitSplatDefinition.refreshPlayers(0);
			addNpcs();
			// The scene is handed to the renderer, and what lies under the pointer is picked for the menu.
			ReflectionData.scene.draw(-457974623 * NodeKeyComparator.lastValue, 1055725291 * MouseInput.idleCyclesB - x, MouseInput.focusLostCount * -467089053 - y);
			// Overlays come after the scene, so they are drawn over it.
			drawOverlays(x, y);
		}
	}

	/** Height above the ground (scene units) of an actor's overhead text; its hit splats are at half of it. */
	static final int OVERHEAD_HEIGHT = 200;

	/**
	 * The 2D pass after the scene, at the viewport's corner x, y: each player in view (the local one
	 * too) and each NPC shows its overhead text while it lasts and its hit splats while they show,
	 * over its point projected at OVERHEAD_HEIGHT (ClientPreferences.invokeAt); then the hint arrow
	 * over a tile (Renderer.drawDestinationMarker).
	 */
	static void drawOverlays(int x, int y)
	{
		for (int i = 0; i < PlayerSync.activeCount * -316088161; ++i)
		{
			PlayerEntity player = client.players[PlayerSync.activeIndices[i]];
			if (player != null)
			{
				drawOverlay(player, x, y);
			}
		}

		for (int i = 0; i < client.npcCount * 1742658927; ++i)
		{
			SpriteCache npc = client.npcs[client.npcIndices[i]];
			// Only loaded NPCs get overlays, matching the NPCs that addNpcs hands to the scene.
			if (npc != null && npc.isLoaded(0))
			{
				drawOverlay(npc, x, y);
			}
		}

		Renderer.drawDestinationMarker(x, y, (byte) 1);
	}

	/**
	 * One actor's overhead text (yellow, in the game font, centred with its baseline on the point)
	 * and its hit splats: those of a type (-1 is none) past their delay and not ended (each shows
	 * for 70 cycles, Actor.addHitSplat), slot 0 on the point and each further slot 20 pixels
	 * higher, a splat's second part (type2) right of its first.
	 */
	static void drawOverlay(Actor actor, int x, int y)
	{
		if (actor.overheadText != null && actor.overheadTextCycle * -230070813 > 0 && Fonts.defaultFont != null)
		{
			ClientPreferences.invokeAt(actor, OVERHEAD_HEIGHT, 0);
			// A projected x of -1 or below means there is no screen point, so nothing is drawn.
			if (client.projectedX * -1444752263 > -1)
			{
				Fonts.defaultFont.drawCentered(actor.overheadText, x + client.projectedX * -1444752263, y + client.projectedY * -1136866163, 16776960, 0);
			}
		}

		int now = client.cycle * -1399173809;
		for (int slot = 0; slot < 4; ++slot)
		{
			int end = actor.hitSplatCycles[slot];
			// A splat ending at cycle 1070 shows while now is 1000 to 1069. Before 1000 it is
			// still delayed, and from 1070 on it has ended.
			if (end <= now || end - 70 > now || actor.hitSplatTypes[slot] < 0)
			{
				continue;
			}

			ClientPreferences.invokeAt(actor, OVERHEAD_HEIGHT / 2, 0);
			if (client.projectedX * -1444752263 > -1)
			{
				int splatX = x + client.projectedX * -1444752263;
				// Slot 3 sits 60 pixels above slot 0.
				int splatY = y + client.projectedY * -1136866163 - slot * 20;
				int width = drawHitSplat(actor.hitSplatTypes[slot], actor.hitSplatValues[slot], splatX, splatY);
				if (actor.hitSplatTypes2[slot] >= 0)
				{
					// The second part is centred on the first's right edge: a first width of 31
					// moves it 16 pixels right.
					drawHitSplat(actor.hitSplatTypes2[slot], actor.hitSplatValues2[slot], splatX + (width + 1) / 2, splatY);
				}
			}
		}
	}

	/**
	 * Draws one hit splat of type (a hit splat definition, morphed by its var when it has a morph
	 * table) showing value, centred on x, y; returns its width. Its text (the definition's, "%1"
	 * standing for the value) is drawn in its colour (opcode 2) with its font (opcode 1; else the
	 * game font) over its sprites: the left piece (opcode 3), the middle piece (opcode 6) repeated
	 * under the text, the right piece (opcode 5), and the background (opcode 4) centred under all.
	 */
	static int drawHitSplat(int type, int value, int x, int y)
	{
		HitSplatDefinition definition = HitSplatDefinition.loadDefinition(type);
		if (definition.morphTargets != null)
		{
			definition = definition.resolveMorph((byte) 0);
			if (definition == null)
			{
				// A morph that resolves to nothing draws nothing and takes no width.
				return 0;
			}
		}

		String text = definition.formatTextA(value, 0);
		Edit font = definition.getModelA((byte) 0);
		if (font == null)
		{
			font = Fonts.defaultFont;
		}

		Frame background = definition.getSpriteA();
		Frame left = definition.getSpriteE((short) 0);
		Frame middle = definition.getSpriteB();
		Frame right = definition.getSpriteF((short) 0);
		int textWidth = font == null ? 0 : font.textWidth(text);
		// The middle is rounded up to whole pieces, with at least one. Text 25 wide with 8-pixel
		// pieces gives 4 pieces, 32 pixels, and empty text still gets one piece.
		int middleWidth = middle == null ? textWidth : Math.max(1, (textWidth + middle.width - 1) / middle.width) * middle.width;
		int width = (left == null ? 0 : left.width) + middleWidth + (right == null ? 0 : right.width);
		int start = x - width / 2;
		if (background != null)
		{
			// start was fixed before this, so the pieces stay centred on their own sum even when a
			// wider background widens the returned width.
			width = Math.max(width, background.width);
			background.draw(x - background.width / 2, y - background.height / 2);
		}

		if (left != null)
		{
			left.draw(start, y - left.height / 2);
			start += left.width;
		}

		if (middle != null)
		{
			for (int piece = 0; piece < middleWidth; piece += middle.width)
			{
				middle.draw(start + piece, y - middle.height / 2);
			}
		}

		if (right != null)
		{
			right.draw(start + middleWidth, y - right.height / 2);
		}

		if (font != null)
		{
			font.drawCentered(text, x, y + font.ascent / 2, definition.damageType * 29790821, 0);
		}

		return width;
	}

	/**
	 * Hands the NPCs in view to the scene for this frame, as WorldMapArea.tickEntityPath does for a
	 * player: a loaded NPC on the map is added over the tiles its size covers, tagged as an NPC (type
	 * 1 with its index) for picking; of the size 1 actors centred on a tile, one is drawn per mark cycle.
	 */
	static void addNpcs()
	{
		int plane = -457974623 * NodeKeyComparator.lastValue;
		for (int i = 0; i < client.npcCount * 1742658927; ++i)
		{
			int index = client.npcIndices[i];
			SpriteCache npc = client.npcs[index];
			if (npc == null || !npc.isLoaded(0))
			{
				continue;
			}

			int localX = -389894911 * npc.localX;
			int localY = 65440413 * npc.localY;
			int x = localX >> 7;
			int y = localY >> 7;
			// NPCs outside the 104 x 104 scene are skipped, since tileMarks and the scene cover
			// only that area.
			if (x < 0 || x >= 104 || y < 0 || y >= 104)
			{
				continue;
			}

			int size = npc.definition.size * -1021399127;
			// Tiles are 128 units wide, so a remainder of 64 is a tile's centre: localX 6464 is
			// tile 50's centre. Larger NPCs, and NPCs between centres, are always added.
			if (size == 1 && (localX & 127) == 64 && (localY & 127) == 64)
			{
				// A tile already marked this mark cycle was given to another actor, and draw
				// advanced the cycle, so older marks no longer match.
				if (client.tileMarks[x][y] == 1676158973 * client.markCycle)
				{
					continue;
				}

				client.tileMarks[x][y] = 1676158973 * client.markCycle;
			}

			long tag = DigitFilter.packEvent(0, 0, 1, !npc.definition.isInteractable, index);
			npc.sceneHeight = 603172815 * MathUtil.interpolateHeight(localX, localY, plane, -1246832274);
			// The extent passed grows 64 per tile of size: 60 for size 1, 124 for size 2.
			ReflectionData.scene.addEntity(plane, localX, localY, 1958672175 * npc.sceneHeight, 60 + (size - 1) * 64, npc, 1214343763 * npc.orientation, tag, npc.drawFlag);
		}
	}

	/**
	 * Puts the camera (Camera.cameraX/Y/Z) at a distance of 600 + 3 * pitch from the focus point,
	 * turned away from it by the yaw and raised by the pitch, so that the focus projects onto the
	 * viewport's centre.
	 */
	static void placeCamera()
	{
		// Masking keeps each angle at 0 to 2047 for indexing the trig tables.
		int pitch = Camera.pitch * -1117488829 & 2047;
		int yaw = Camera.yaw * 1444608091 & 2047;
		// A pitch of 128 puts the camera 984 units from its focus.
		int distance = 600 + 3 * pitch;
		// The trig tables are scaled by 65536, so >> 16 brings each product back to scene units.
		int across = distance * SmallTrigTable.cosTable[pitch] >> 16;
		int up = distance * SmallTrigTable.sinTable[pitch] >> 16;
		int focusX = Camera.cameraFocusX * 1655404347;
		int focusY = Camera.cameraFocusY * -866172123;
		int focusZ = Camera.cameraFocusZ * -1206385217;
		Camera.cameraX = (focusX + (across * SmallTrigTable.sinTable[yaw] >> 16)) * -319398045;
		Camera.cameraY = (focusY - (across * SmallTrigTable.cosTable[yaw] >> 16)) * 2063552347;
		// Subtracting raises the camera, since smaller heights are higher.
		Camera.cameraZ = (focusZ - up) * -1707959167;
	}
}
