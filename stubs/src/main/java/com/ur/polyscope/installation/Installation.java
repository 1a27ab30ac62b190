// Stand-in for the host program's installation.
package com.ur.polyscope.installation;

public interface Installation {

	Object getMetaData(Class<?> type);

	Object getComponent(Class<?> type);
}
