/*
 * Declares a callback with an int-taking onSymbol method and an onEnd method.
 */
package unnamed;

public interface SymbolListener {
	void onSymbol(int l);
	void onEnd();
}
