package unnamed;

/**
 * Builds the menu rows for an NPC or a player under the mouse: "use" with the selected item, the
 * selected spell on it, or its own actions and (for NPCs) examine. Rows use the opcodes the menu
 * action handler expects: NPC 7 (use), 8 (spell), 9-13 (actions), 1003 (examine); player 14 (use),
 * 15 (spell), 44-51 (actions; runPlayerAction). A chosen scene row other than a player option runs
 * runEntityAction.
 */
public class MenuBuilder
{
	MenuBuilder()
	{
	}

	static final void copy$addNpcToMenu(SpriteCache npc, int index, int x, int y, byte guard)
	{
		BufferSource definition = npc.definition;
		// An NPC without a definition, or one that is not interactable, gets no rows at all, not
		// even examine.
		if (definition == null || !definition.isInteractable)
		{
			return;
		}

		String name = definition.name;
		if (definition.combatLevel > 0)
		{
			name = name + " (" + definition.combatLevel + ")";
		}

		String target = ColorTags.colorTag(16776960, (byte) 0) + name;
		// Selection mode 1 is "use with" an item, read decoded; it is checked before spell
		// targeting, so an item selection wins.
		if (client.selectionMode * -1639704995 == 1)
		{
			CacheNode2.addMenuEntry(PrefixStrings.useAction, client.selectedItemName + " " + Separators.joiner + " " + target, 7, index, x, y, (byte) 0);
		}
		else if (client.isTargeting)
		{
			CacheNode2.addMenuEntry(client.chatTarget, client.targetTitle + " " + Separators.joiner + " " + target, 8, index, x, y, (byte) 0);
		}
		else
		{
			// Going down from index 4 adds the lower-numbered actions later, so they sit higher in
			// the menu; action i becomes opcode 9 + i.
			for (int i = 4; i >= 0; --i)
			{
				if (definition.actions[i] != null)
				{
					CacheNode2.addMenuEntry(definition.actions[i], target, 9 + i, index, x, y, (byte) 0);
				}
			}

			// Examine is added after the actions, so it is the last NPC row added.
			CacheNode2.addMenuEntry(PrefixStrings.examineAction, target, 1003, index, x, y, (byte) 0);
		}
	}

	static final void copy$addPlayerToMenu(Actor actor, int index, int x, int y, int guard)
	{
		// The local player never gets rows on itself, and a player without a name gets none
		// either.
		if (!(actor instanceof PlayerEntity) || actor == RegionData.localPlayer)
		{
			return;
		}

		PlayerEntity player = (PlayerEntity) actor;
		if (player.username == null)
		{
			return;
		}

		String target = ColorTags.colorTag(16777215, (byte) 0) + player.username.getDisplayName(0);
		if (player.combatLevel != 0)
		{
			target = target + " (" + player.combatLevel + ")";
		}

		if (client.selectionMode * -1639704995 == 1)
		{
			CacheNode2.addMenuEntry(PrefixStrings.useAction, client.selectedItemName + " " + Separators.joiner + " " + target, 14, index, x, y, (byte) 0);
		}
		else if (client.isTargeting)
		{
			CacheNode2.addMenuEntry(client.chatTarget, client.targetTitle + " " + Separators.joiner + " " + target, 15, index, x, y, (byte) 0);
		}
		else
		{
			// Options 0 to 7 become opcodes 44 to 51, the range runPlayerAction accepts.
			for (int i = 7; i >= 0; --i)
			{
				if (client.playerActions[i] != null)
				{
					CacheNode2.addMenuEntry(client.playerActions[i], target, 44 + i, index, x, y, (byte) 0);
				}
			}
		}
	}

	/**
	 * A chosen row on what lies on scene tile (param0, param1): an object (1 use, 2 spell, 3 to 6
	 * and 1001 its actions) or a ground item (16 use, 17 spell, 18 to 22 its actions, 20 take); or
	 * on the NPC (7 use, 8 spell, 9 to 13 its actions) or player (14 use, 15 spell) whose index
	 * the row holds (their scene tags carry no tile, so the tile is the actor's own). The local
	 * player walks toward the tile as the walk row does, then the choice goes to the server
	 * (MenuRenderer.sendMenuAction); the examine rows 1002 to 1004 only send it. Returns whether
	 * the opcode was one of them.
	 */
	static boolean runEntityAction(int param0, int param1, int opcode, int identifier)
	{
		boolean examine = opcode >= 1002 && opcode <= 1004;
		// Accepted codes are 1 to 22, 1001 and the examine rows 1002 to 1004; anything else
		// returns false for other handlers.
		if (!examine && (opcode < 1 || opcode > 22) && opcode != 1001)
		{
			return false;
		}

		if (opcode >= 7 && opcode <= 15)
		{
			// Codes 7 to 13 index client.npcs and 14 and 15 index client.players; a missing actor
			// skips the walk, but the action is still sent.
			Actor actor = opcode <= 13 ? client.npcs[identifier] : client.players[identifier];
			if (actor != null)
			{
				// The actor's own tile, path slot 0, is walked to; the row's params are not used
				// for actors.
				Walking.walkTo(actor.pathX[0], actor.pathY[0], false);
			}
		}
		else if (!examine)
		{
			Walking.walkTo(param0, param1, false);
		}

		MenuRenderer.sendMenuAction(opcode, identifier, param0, param1);
		return true;
	}

	/**
	 * A chosen player row: 44 to 51 are the options 1 to 8 (client.playerActions 0 to 7) on the
	 * player whose index the row holds; the option goes to the server by the player's name
	 * (CollisionData.dispatchPlayerAction, which has packets for options 1, 4, 6 and 7). Returns
	 * whether the opcode was one of them.
	 */
	static boolean runPlayerAction(int opcode, int index)
	{
		if (opcode < 44 || opcode > 51)
		{
			return false;
		}

		PlayerEntity player = client.players[index];
		if (player != null && player.username != null)
		{
			// opcode - 43 maps 44..51 to options 1..8. A player that is gone or has no name sends
			// nothing, but the row still counts as handled.
			CollisionData.dispatchPlayerAction(opcode - 43, player.username.getDisplayName(0), (byte) 18);
		}

		return true;
	}
}
