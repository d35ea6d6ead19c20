package net.runelite.rs.api;

import java.util.Map;

import net.runelite.api.MenuEntry;
import net.runelite.api.ObjectComposition;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

import org.slf4j.Logger;

/**
 * Stand-in for the host program's RSClient type: the host-side view of the client object. Only the
 * members that the client's classes call are declared; the client implements them.
 */
public interface RSClient
{
	Callbacks getCallbacks();

	DrawCallbacks getDrawCallbacks();

	Logger getLogger();

	boolean isGpu();

	boolean shouldRenderLoginScreenFire();

	/**
	 * The client's scene state below is answered by the client once it holds it; until then the
	 * stand-in answers null (no scene, no chat channels, no pending menu action, no definitions).
	 */
	default byte[][][] getTileSettings()
	{
		return null;
	}

	short[][][] getTileOverlays();

	boolean isLowMemory();

	void setLowMemory(boolean lowMemory);

	int getPlane();

	default Map<Integer, RSChatChannel> getChatLineMap()
	{
		return null;
	}

	ClanRank getClanRankFromRs(int rank);

	default ObjectComposition getObjectDefinition(int objectId)
	{
		return null;
	}

	int getMenuOptionCount();

	void setMenuOptionCount(int count);

	int[] getMenuOpcodes();

	int[] getMenuIdentifiers();

	int[] getMenuArguments1();

	int[] getMenuArguments2();

	int[] getMenuItemIds();

	String[] getMenuOptions();

	String[] getMenuTargets();

	boolean[] getMenuForceLeftClick();

	default RSMenuAction getTempMenuAction()
	{
		return null;
	}

	MenuEntry createMenuEntry(String option, String target, int identifier, int opcode, int param1, int param2, int itemId, boolean forceLeftClick);
}
