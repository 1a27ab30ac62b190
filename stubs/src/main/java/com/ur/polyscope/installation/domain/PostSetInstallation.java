// Stand-in for the host program's installation hooks.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

/**
 * The host calls postLoad on each bound hook after it has loaded an installation.
 */
public interface PostSetInstallation {

	void postLoad(Installation installation);
}
