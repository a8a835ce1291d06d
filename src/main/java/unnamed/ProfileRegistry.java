/*
 * Picks device and software-version objects by matching a name or id against fixed lists of
 * classes. Each lookup creates a fresh instance of every listed class, in list order, through its
 * no-argument constructor. It returns the first instance that matches. A class that cannot be
 * instantiated is skipped silently. When nothing matches, a new default is returned instead of
 * null: UnknownType for devices, Wellano2VersionRange for versions.
 */
package unnamed;

public final class ProfileRegistry {
    
    /**
     * List order decides which class wins when two report the same id or bootload id.
     */
    private static Class[] types = new Class[] { Wellano04Device.class, Wellano05Device.class, Wellano06Device.class, WellanoIgc05Device.class, WellanoIgc06Device.class, PowerWellanoType.class, LX06Type.class, LX06FrType.class, LXNWellanoIgcType.class, LXVType.class, LXVFmType.class, LXVFmIgcType.class, Vl06Type.class, Et06Device.class, EcwIgcDevice.class, OZ06Type.class, OZIgcType.class, FlytecType.class, TrxFlmType.class, SomaxType.class, OemType.class };

    private static Class[] versionRanges = new Class[] { Wellano2VersionRange.class, Wellano21VersionRange.class, Wellano22VersionRange.class, Wellano30VersionRange.class, Wellano40VersionRange.class, Wellano50VersionRange.class, Wellano56VersionRange.class, Wellano60VersionRange.class, Wellano70VersionRange.class };

    /**
     * A null name throws a NullPointerException at the first startsWith. The comparison ignores
     * case: "2.0.3" is first renamed to Wellano05Device.ID, then compared with each device's
     * getId.
     */
    public static Device forHwVersion(String deviceName) {
        
        if (deviceName.startsWith("1.0")) {
            deviceName = Wellano04Device.ID;
        } else if (deviceName.startsWith("2.0")) {
            deviceName = Wellano05Device.ID;
        }
        
        for (int i = 0; i < ProfileRegistry.types.length; ++i) {
            
            try {
                Device device = (Device) types[i].newInstance();
                
                if (deviceName.equalsIgnoreCase(device.getId())) {
                    return device;
                }
                
            } catch (java.lang.IllegalAccessException | java.lang.InstantiationException e) { }
        }
        
        return new UnknownType();
    }

    /**
     * Compares the integer bootload id for exact equality with each device's getBootloadId.
     */
    public static Device forBootloadId(int bootloadId) {
        
        for (int i = 0; i < ProfileRegistry.types.length; ++i) {
            
            try {
                
                Device device = (Device) types[i].newInstance();
                
                if (bootloadId == device.getBootloadId()) {
                    return device;
                }
                
            } catch (java.lang.IllegalAccessException | java.lang.InstantiationException e) { }
        }
        
        return new UnknownType();
    }

    /**
     * Returns the first range whose isCompatible accepts the version string. Because
     * Wellano2VersionRange is first in the list, its answer is checked before every other range.
     */
    public static VersionRangeCheck forSwVersion(String deviceName) {
        for (int i = 0; i < ProfileRegistry.versionRanges.length; ++i) {
            
            try {
                
                VersionRangeCheck versionRange = (VersionRangeCheck) versionRanges[i].newInstance();
                versionRange.getVersionRange();
                
                if (versionRange.isCompatible(deviceName)) {
                    return versionRange;
                }
                
            } catch (java.lang.IllegalAccessException | java.lang.InstantiationException e) { }
        }
        
        return new Wellano2VersionRange();
    }
    
}
