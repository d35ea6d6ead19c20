package unnamed;

/**
 * The scene viewport component (content type 1337). The scene itself is drawn by the 3D renderer,
 * a host stand-in here that puts no pixels in the raster, so the viewport shows the scene's
 * background: the area is cleared to black inside its own clip.
 */
public class SceneView
{
	SceneView()
	{
	}

	/**
	 * Clips to the viewport x, y, width x height and clears it; the caller restores its clip. The
	 * renderer projects from the viewport's centre, and in a loaded scene the camera follows the
	 * local player (TypeRegistry.updateCamera) and is placed behind its focus point, so that
	 * projecting and picking (WorldProjection, MapRegion.tileAt) see what the viewport shows. Then the
	 * scene is drawn (MapRegion.draw), which picks what lies under the pointer for the menu.
	 */
	static void draw(int x, int y, int width, int height, int guard)
	{
		Rasterizer2D.setClip(x, y, x + width, y + height);
		Rasterizer2D.fillRect(x, y, width, height, 0);
		SineTable.centerX = width / 2;
		SineTable.centerY = height / 2;
		if (RegionData.localPlayer != null && ReflectionData.scene != null)
		{
			TypeRegistry.updateCamera(0);
			placeCamera();
			// A new mark cycle, then the players (the local one too) and the NPCs join the scene for this frame.
			client.markCycle += 1639214421;
			HitSplatDefinition.refreshPlayers(0);
			addNpcs();
			// The scene is handed to the renderer, and what lies under the pointer is picked for the menu.
			ReflectionData.scene.draw(-457974623 * NodeKeyComparator.lastValue, 1055725291 * MouseInput.idleCyclesB - x, MouseInput.focusLostCount * -467089053 - y);
		}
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
			if (x < 0 || x >= 104 || y < 0 || y >= 104)
			{
				continue;
			}

			int size = npc.definition.size * -1021399127;
			if (size == 1 && (localX & 127) == 64 && (localY & 127) == 64)
			{
				if (client.tileMarks[x][y] == 1676158973 * client.markCycle)
				{
					continue;
				}

				client.tileMarks[x][y] = 1676158973 * client.markCycle;
			}

			long tag = DigitFilter.packEvent(0, 0, 1, !npc.definition.isInteractable, index);
			npc.sceneHeight = 603172815 * MathUtil.interpolateHeight(localX, localY, plane, -1246832274);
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
		int pitch = Camera.pitch * -1117488829 & 2047;
		int yaw = Camera.yaw * 1444608091 & 2047;
		int distance = 600 + 3 * pitch;
		int across = distance * SmallTrigTable.cosTable[pitch] >> 16;
		int up = distance * SmallTrigTable.sinTable[pitch] >> 16;
		int focusX = Camera.cameraFocusX * 1655404347;
		int focusY = Camera.cameraFocusY * -866172123;
		int focusZ = Camera.cameraFocusZ * -1206385217;
		Camera.cameraX = (focusX + (across * SmallTrigTable.sinTable[yaw] >> 16)) * -319398045;
		Camera.cameraY = (focusY - (across * SmallTrigTable.cosTable[yaw] >> 16)) * 2063552347;
		Camera.cameraZ = (focusZ - up) * -1707959167;
	}
}
