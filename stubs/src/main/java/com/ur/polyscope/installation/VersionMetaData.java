// Stand-in for the host program's installation meta data.
package com.ur.polyscope.installation;

import com.ur.polyscope.version.Version;

public interface VersionMetaData {

	Version getCreatedInVersion();
}
