/*
 * When an installation is loaded, one created before version 3.0 gets its analog input range set
 * through its IOService component, while newer installations are left as they are.
 */
package com.ur.polyscope.pin.installation;

import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.VersionMetaData;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.version.Version;

public class InitializeAnalogDomainForPre3_0Installations implements PostSetInstallation {

	@Override
	public void postLoad(Installation newInstallation) {

		VersionMetaData version = (VersionMetaData) newInstallation.getMetaData(VersionMetaData.class);
		Version createdInVersion = version.getCreatedInVersion();

		// Only creation versions below 3.0 qualify; an installation created in 3.0 itself skips
		// this step.
		if (Version.isLessThan(createdInVersion, Version.POLYSCOPE_VERSION_3_0)) {
			IOService service = (IOService) newInstallation.getComponent(IOService.class);
			service.setAnalogInputRange(PrimitiveUtils.initArray(1, 4));
		}
	}

}
