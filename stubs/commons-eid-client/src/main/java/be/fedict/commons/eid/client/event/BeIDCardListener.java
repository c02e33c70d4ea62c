/*
 * Stand-in for the commons eID card library, which no registry serves: what a card tells its
 * listeners while it reads and signs.
 */
package be.fedict.commons.eid.client.event;

import be.fedict.commons.eid.client.FileType;

public interface BeIDCardListener {

	void notifyReadProgress(FileType fileType, int offset, int estimatedMaxSize);

	void notifySigningBegin(FileType fileType);

	void notifySigningEnd(FileType fileType);
}
