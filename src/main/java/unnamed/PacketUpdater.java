package unnamed;

import java.util.concurrent.Callable;

/**
 * One run of an AsyncLoader: on the loader's worker thread it hands the input to the provider and
 * returns the Buffer that comes back (the value of the loader's Future).
 */
public class PacketUpdater implements Callable
{
	final AsyncLoader owner;
	final Buffer input;
	final ConfigProvider provider;

	PacketUpdater(AsyncLoader owner, Buffer input, ConfigProvider provider)
	{
		this.owner = owner;
		this.input = input;
		this.provider = provider;
	}

	@Override
	public Object call()
	{
		// Runs on the worker thread; anything provide throws becomes the Future's failure.
		return provider.provide(input);
	}
}
