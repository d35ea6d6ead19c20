/*
 * Adds item menu entries and posts chat messages; the class itself cannot be instantiated.
 */
package unnamed;

import net.runelite.rs.api.RSItemComposition;

public final class ItemMenus {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_FIVE = 5;
    public static final int FLAG_NINE = 9;
    public static final int FLAG_ONE_B = 1;
    public static final int FLAG_THIRTY_TWO = 32;
    public static final int FLAG_THIRTY_FIVE = 35;
    public static final int FLAG_FOURTEEN = 14;
    static final int FLAG_NINE_B = 9;

    /**
     * Forwards to client.copy$addWidgetItemMenuItem only when the item's inventory action array
     * has an entry at menuIndex, passing 229 in place of extra; with a two-entry array, menuIndex
     * 0 and 1 are forwarded and 2 is skipped.
     */
    static final void addItemMenuIfPresent(ScriptContext2 context, ItemDefinition item, int slot, int menuIndex, boolean flag, short extra) {
        RSItemComposition rsItem = (RSItemComposition) item;
        if (rsItem.getInventoryActions().length > menuIndex) {
            client.copy$addWidgetItemMenuItem(context, item, slot, menuIndex, flag, (short) 229);
        }
    }

    ItemMenus() throws Throwable {
        throw new Error();
    }

    static final void sendChatMessage(String message, int type) {
        try {
            PrefixStrings strings = null;
            // Posts the message as type 30 with an empty name, with PrefixStrings.suffix appended
            // to the text.
            ChatLog.addMessage(30, "", message + PrefixStrings.suffix, 1365388558);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lp.o(" + ')');
        }
    }
}
