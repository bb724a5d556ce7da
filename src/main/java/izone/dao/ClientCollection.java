/*
 * getCollections returns the live list, not a copy, so callers fill it in place, as getTrxData
 * does.
 */
package izone.dao;

import java.util.ArrayList;
import java.util.Collection;

/** The transactions that transactionDAO.getTrxData reads. */
public class ClientCollection {

	private Collection<transaction> collections = new ArrayList<transaction>();

	public Collection<transaction> getCollections() {
		return collections;
	}
}
