package versioning;

public class JavaVersion {

  public static final int featureVersion;

  static {
    // Splitting on dots and underscores makes "1.8.0_292" yield ["1","8","0","292"] and "11.2.3"
    // yield ["11","2","3"].
    final String[] versionList = System.getProperty("java.version").split("[._]");
    //
    // 2 cases:
    //
    // 1. "1.8.X_YYY"
    //    Java version <= 8
    //    Has a leading 1 that needs to be dropped.
    //
    // 2. "9.1.2_2", "11.2.3"
    //    Java version >= 9
    //

    // featureVersion == major, except in the 1.X.YY case.
    final int majorVersion = Integer.parseInt(versionList[0]);

    // Only a leading 1 followed by more parts is the old scheme; a bare "1" stays feature version
    // 1.
    if (majorVersion == 1 && versionList.length > 1) {
      // Case 1.
      featureVersion = Integer.parseInt(versionList[1]);
    } else {
      // Case 2.
      featureVersion = majorVersion;
    }
  }
}
