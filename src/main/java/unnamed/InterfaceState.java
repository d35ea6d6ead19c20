package unnamed;

/**
 * An interface group opened inside a parent widget. The node's hash is the parent widget id; id
 * is the group opened there and type the way it was opened (0 and 3 are closed together with the
 * other interfaces, see MapSectionType.clearPendingRequests).
 */
public class InterfaceState extends BaseNode
{
	int id;
	int type;
	boolean reopened;

	InterfaceState()
	{
		this.reopened = false;
	}

	/**
	 * Closes every open sub-interface. With unload set the group data is dropped as well; the
	 * open-interface table is empty afterwards.
	 */
	static final void resetInterfaces(boolean unload, byte guard)
	{
		try
		{
			for (InterfaceState state = (InterfaceState) client.openInterfaces.firstNode(); state != null; state = (InterfaceState) client.openInterfaces.nextNode())
			{
				// Every entry is closed with the same unload choice.
				TypeRegistry.closeInterface(state, unload, (byte) 87);
			}
		}
		catch (RuntimeException ex)
		{
			// The short tag in the wrapped exception ties a failure to this method.
			throw ExceptionWrapper.wrap(ex, "ui.is(" + ')');
		}
	}
}
