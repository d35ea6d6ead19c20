package unnamed;

/**
 * One Grand Exchange offer: item, unit price and quantities, and a state byte whose low three
 * bits are the status and whose bit 3 marks a sell offer.
 */
public class OfferDetails {

	byte state;
	/**
	 * Stored times 1776553395, read as * -512398981.
	 */
	public int itemId;
	/**
	 * Stored times -1611355875, read as * -1186373323.
	 */
	public int unitPrice;
	/**
	 * Stored times 1943303829, read as * -717642563.
	 */
	public int totalQuantity;
	/**
	 * Stored times 878664035, read as * -1074991029.
	 */
	public int currentQuantity;
	/**
	 * Stored times 971174861, read as * 1552101637.
	 */
	public int currentPrice;

	OfferDetails() {
	}

	/**
	 * The status held in the low three bits (0 empty, 1 and 2 in progress, 5 done).
	 */
	int status(byte guard) {
		return this.state & 7;
	}

	/**
	 * 1 for a sell offer, 0 for a buy offer.
	 */
	int type(int guard) {
		return (this.state & 8) == 8 ? 1 : 0;
	}

	void setState(int status, byte guard) {
		// Keeps bit 3 and the bits above. A status above 7 is cut to its low three bits, so 13
		// stores 5.
		this.state = (byte) (this.state & ~7 | status & 7);
	}

	void setType(int type, int guard) {
		// Clears the sell bit and every bit above the status before setting it again.
		this.state = (byte) (this.state & 7);
		if (type == 1) {
			this.state = (byte) (this.state | 8);
		}
	}
}
