// Stand-in for a renamed UtilCode internal; only unreached branches of the merged classes name it.
package buildinfo;

public class BuildConfigFields {
    public static java.lang.reflect.Field versionCodeField;
    public static java.lang.reflect.Field versionNameField;
    public static Class findBuildConfig(android.content.Context a0) { return null; }
}
