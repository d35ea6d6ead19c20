package unnamed;

/** The quantity of an item in the "name x quantity" texts of item components: the whole number. */
public class ErrorReporter2
{
	ErrorReporter2()
	{
	}

	static String formatQuantity(int quantity, int guard)
	{
		// No grouping or abbreviation: 1500000 gives "1500000".
		return String.valueOf(quantity);
	}
}
