package unnamed;

/**
 * The work an AsyncLoader runs on its worker thread: it makes the result Buffer from the loader's
 * input Buffer. The files show only that a Buffer comes back from the input and this provider.
 */
public interface ConfigProvider
{
	/**
	 * Runs on the loader's worker thread; the Buffer it returns is the loader's result.
	 */
	Buffer provide(Buffer input);
}
