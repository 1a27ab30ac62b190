// Stand-in for the host program's software version.
package com.ur.polyscope.version;

public class Version {

	public static final Version POLYSCOPE_VERSION_3_0 = new Version(3, 0, 0);

	private final int major;
	private final int minor;
	private final int patch;

	public Version(int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	/**
	 * Compares major, then minor, then patch.
	 */
	public static boolean isLessThan(Version version, Version other) {
		if (version.major != other.major) {
			return version.major < other.major;
		}
		if (version.minor != other.minor) {
			return version.minor < other.minor;
		}
		return version.patch < other.patch;
	}
}
