/*
 * Serializable type with no state and only a no-argument constructor.
 */
package org.bridedor.perspective.session;

import java.io.Serializable;

public class PlaceholderData implements Serializable {
	
	public PlaceholderData() {}
}
